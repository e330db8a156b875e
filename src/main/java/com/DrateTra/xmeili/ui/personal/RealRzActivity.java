/*
 * Runs the real-person check: the user takes or picks a photo, which is cropped square, compressed
 * and uploaded, and the uploaded image path is then sent to the server to get a token for the
 * RPSDK face check. onClick opens a photo dialog that requests permissions and then launches the
 * camera with request code 4 or a picker with request code 5. onActivityResult sends both results
 * to UCrop, and the crop result reaches compressPic through the ON_CROP callback registered in
 * init. compressPic stores the uploaded path in imageUrl, which btnSure requires before addFace
 * runs. When RPSDK reports a pass, the screen switches to its success state and btnSure is rewired
 * to post UpdatePersonalEvent and close.
 */
package com.DrateTra.xmeili.ui.personal;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.FaceBean;
import com.DrateTra.entity.ImageResultBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.event.UpdatePersonalEvent;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.utils.MyImageUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.security.rp.RPSDK;
import com.me.commlib.base.BasePermissionActivity;
import com.me.commlib.utils.ImageUtils;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.view.camera.CameraImageBean;
import com.me.commlib.view.camera.UcropUtils;
import com.me.commlib.view.camera.callback.CallbackManager;
import com.me.commlib.view.camera.callback.CallbackType;
import com.me.commlib.view.camera.callback.IGlobalCallback;
import com.me.commlib.view.dialog.BottomListDialog;
import com.me.commlib.view.dialog.CommonLoadingDialog;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.yalantis.ucrop.UCrop;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@Route(path = "/projcet/zhenren_rz")
public class RealRzActivity extends BaseActivity {

    /**
     * Intent extra key read in init; the value "1" selects the already-verified panel.
     */
    public final static String IS_HAS_REAL_FACE = "is_has_real_face";
    @BindView(R.id.rlOne)
    RelativeLayout rlOne;
    @BindView(R.id.ivImage)
    QMUIRadiusImageView ivImage;
    @BindView(R.id.llNoRz)
    LinearLayout llNoRz;
    @BindView(R.id.ivLine1)
    ImageView ivLine1;
    @BindView(R.id.ivLine2)
    ImageView ivLine2;
    @BindView(R.id.tvMianRong)
    TextView tvMianRong;
    @BindView(R.id.tvSucess)
    TextView tvSucess;
    @BindView(R.id.btnSure)
    TextView btnSure;
    @BindView(R.id.rlRzSucess)
    RelativeLayout rlRzSucess;
    @BindView(R.id.llHasRz)
    LinearLayout llHasRz;

    /**
     * Server-side path of the last uploaded photo, set only by a successful upload in compressPic;
     * btnSure refuses to continue while it is null or empty.
     */
    private String imageUrl;
    /**
     * Raw value of the IS_HAS_REAL_FACE extra; it is null when the extra is absent, which falls
     * into the not-verified branch.
     */
    private String isHasRealFace;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhenren_rz;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("真人认证");
        isHasRealFace = getIntent().getStringExtra(IS_HAS_REAL_FACE);
        // Only the exact string "1" counts as verified; for example "0", "true" or a missing extra
        // all show llNoRz.
        if ("1".equals(isHasRealFace)) {
            //已认证
            llHasRz.setVisibility(View.VISIBLE);
            llNoRz.setVisibility(View.GONE);
        } else {
            //未认证
            llHasRz.setVisibility(View.GONE);
            llNoRz.setVisibility(View.VISIBLE);
        }
        // Registers under the ON_CROP key of the shared CallbackManager singleton;
        // onActivityResult looks this callback up after UCrop returns, and that is the only path
        // from a finished crop to compressPic.
        CallbackManager.getInstance().addCallback(CallbackType.ON_CROP, new IGlobalCallback<Uri>() {
            @Override
            public void executeCallback(@Nullable Uri args) {
                compressPic(args);
            }
        });
    }

    /**
     * Compresses twice before uploading. First the image is re-encoded as JPEG at quality 20 and
     * written back over the cropped file. Then Luban compresses it into the app's files directory,
     * and the file Luban reports is uploaded.
     */
    private void compressPic(@Nullable Uri args) {
        try {
            // The bitmap is decoded from the crop Uri and passed to compressByQuality with quality
            // 20; an IOException from decoding or writing lands in the catch below and shows the
            // same warning as a Luban failure.
            Bitmap bitmap = ImageUtils.compressByQuality(MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), args),
                    20);//压缩
            //把压缩后的图片保存到源文件
            File file = new File(args.getPath());
            // The file at args.getPath() is overwritten in place, so the crop output must resolve
            // to a writable local path; the stream is flushed and closed before Luban reads the
            // file.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, bos);

            bos.flush();
            bos.close();
            // Luban runs asynchronously and reports through the listener: onStart does nothing,
            // onSuccess uploads the compressed file, and onError shows the warning toast.
            Luban.with(getContext())
                    .load(file)
                    .ignoreBy(100)
                    .setTargetDir(getContext().getFilesDir().getAbsolutePath())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            // After a handled success, the displayed image uses the server address
                            // prefixed to the returned path, while imageUrl keeps the relative
                            // path that addFace later sends.
                            XmlRequest.uploadOneImg(file, new ResultCallBack<ResultBean<ImageResultBean>>() {
                                @Override
                                public void onSuccess(ResultBean<ImageResultBean> result) {
                                    if (HttpResultHandler.handler(getContext(), result)) {
                                        ImageResultBean imageResultBean = result.getData();
                                        MyImageUtils.setHeadImage(ivImage, "http://api.example" + imageResultBean.getImage_url());
                                        imageUrl = imageResultBean.getImage_url();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            MyToastUtils.showWarnToast("图片选择失败");
                        }
                    }).launch();
        } catch (IOException e) {
            MyToastUtils.showWarnToast("图片选择失败");
        }
    }

    /**
     * Handles three ids: ivImage opens the photo source dialog, btnUpdate switches from the
     * verified panel back to the upload panel, and btnSure starts addFace once a photo is
     * uploaded. btnSure reaches this case only until a passed check replaces its listener.
     */
    @OnClick({R.id.ivImage, R.id.btnUpdate, R.id.btnSure})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivImage:
                BottomListDialog bottomListDialog = new BottomListDialog(getContext());
                bottomListDialog.setBottomText("拍照", "从相册选取");
                bottomListDialog.show();
                bottomListDialog.setBottomClickInterface(new BottomListDialog.BottomClickInterface() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position) {
                            case 0:
                                // From API 23 the camera path needs CAMERA plus both storage
                                // permissions granted at run time; older versions skip the request
                                // and open the camera directly.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestRuntimePermission(new String[]{
                                                    Manifest.permission.CAMERA,
                                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            },
                                            new BasePermissionActivity.PermissionListener() {
                                                @Override
                                                public void onGranted() {
                                                    takePhoto();

                                                }

                                                @Override
                                                public void onDenied(List<String> deniedPermissions) {
                                                    // When permission is denied, a toast is shown and
                                                    // the camera is not opened.
                                                    MyToastUtils.showInfoToast("请开启文件存储权限！！！");
                                                }
                                            });
                                } else {
                                    takePhoto();
                                }
                                break;
                            case 1:
                                // The gallery path asks only for the two storage permissions.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestRuntimePermission(new String[]{
                                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            },
                                            new BasePermissionActivity.PermissionListener() {
                                                @Override
                                                public void onGranted() {
                                                    pickPhoto();
                                                }

                                                @Override
                                                public void onDenied(List<String> deniedPermissions) {
                                                    MyToastUtils.showInfoToast("请开启文件存储权限！！！");
                                                }
                                            });
                                } else {
                                    pickPhoto();
                                }
                                break;
                        }
                    }
                });
                break;
            case R.id.btnUpdate:
                llNoRz.setVisibility(View.VISIBLE);
                llHasRz.setVisibility(View.GONE);
                break;
            case R.id.btnSure:
                if (TextUtils.isEmpty(imageUrl)) {
                    MyToastUtils.showWarnToast("请先上传本人照片");
                    return;
                } else {
                    addFace(imageUrl);
                }
                break;
        }
    }

    /**
     * Prepares a timestamped file in UcropUtils.CAMERA_PHOTO_DIR and passes an output Uri to the
     * camera. It also stores a Uri in the CameraImageBean singleton so onActivityResult can find
     * the photo under request code 4.
     */
    private void takePhoto() {
        String currentPhotoName = getPhotoName();
        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File tempFile = new File(UcropUtils.CAMERA_PHOTO_DIR, currentPhotoName);
        // The directory must exist before the camera writes to it; mkdirs also creates any missing
        // parent directories.
        if (!new File(UcropUtils.CAMERA_PHOTO_DIR).exists()) {
            new File(UcropUtils.CAMERA_PHOTO_DIR).mkdirs();
        }
        // From API 24 a file Uri can't be handed to another app, so the path is inserted into
        // MediaStore and the resulting content Uri goes to the camera. The singleton instead
        // stores a file Uri resolved back from that content Uri, for UCrop to use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, tempFile.getPath());
            Logger.i(MessageFormat.format("----tempFile.getPath():{0}", tempFile.getPath()));
            Uri uri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            File realFile = UcropUtils.getFileByPath(UcropUtils.getRealFilePath(getContext(), uri));
            Uri realUri = Uri.fromFile(realFile);
            CameraImageBean.getInstance().setPath(realUri);
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            Uri uri = Uri.fromFile(tempFile);
            CameraImageBean.getInstance().setPath(uri);
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        // onActivityResult matches request code 4 as the camera result.
        startActivityForResult(takeIntent, 4);
    }

    private String getPhotoName() {
        return UcropUtils.getFileNameByTime("IMG", "jpg");
    }

    /**
     * Opens a chooser for any openable image content; the result comes back with request code 5
     * and carries the chosen Uri in data.
     */
    private void pickPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");// 选择图片
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // 关键的一句，设置类型为可以打开
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "选择获取图片的方式"), 5);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, including the call to super.onActivityResult.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5://选取单个图片
                    if (data != null) {
                        Uri uri = data.getData();
                        // Gallery images are cropped into a new file from
                        // UcropUtils.createCropFile, so the picked original is left untouched.
                        String dPath = UcropUtils.createCropFile().getPath();
                        Uri destinationUri = Uri.parse(dPath);
                        //裁切图片
                        UCrop.of(uri, destinationUri).withAspectRatio(1, 1).start(this);
                    }
                    break;
                case 4://拍照
                    // Camera photos are cropped in place, with the same Uri as source and
                    // destination; both the camera and gallery paths fix a 1:1 aspect ratio.
                    Uri uri = CameraImageBean.getInstance().getPath();
                    //裁切图片
                    UCrop.of(uri, uri).withAspectRatio(1, 1).start(this);
                    break;
                case UCrop.REQUEST_CROP:
                    // The cropped Uri goes to the callback registered in init; if no callback is
                    // registered, the crop result is dropped.
                    Uri cropUri = UCrop.getOutput(data);
                    IGlobalCallback<Uri> callback = CallbackManager.getInstance().getCallback(CallbackType.ON_CROP);
                    if (callback != null) {
                        callback.executeCallback(cropUri);
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends the uploaded image path to the server while showing a loading dialog, then starts
     * RPSDK with the verify token from the response; the audit result decides whether the success
     * layout is shown.
     */
    private void addFace(String img_url) {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.addFace(getRequestId(), img_url, new ResultCallBack<ResultBean<FaceBean>>(getContext(),
                commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<FaceBean> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    RPSDK.start(result.getData().getVerify_token(), RealRzActivity.this,
                            new RPSDK.RPCompletedListener() {
                                @Override
                                public void onAuditResult(RPSDK.AUDIT audit, String s) {
                                    // On a pass, getFRResult reports to the server and the layout
                                    // switches to its success state: rlOne is hidden, rlRzSucess
                                    // is shown, and both step lines and labels turn red.
                                    if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                                        //认证通过
                                        getFRResult();
                                        MyToastUtils.showSuccessToast("认证成功");
                                        rlOne.setVisibility(View.GONE);
                                        rlRzSucess.setVisibility(View.VISIBLE);
                                        ivLine1.setImageResource(R.mipmap.icon_red_line);
                                        ivLine2.setImageResource(R.mipmap.icon_red_line);
                                        tvMianRong.setBackgroundResource(R.mipmap.icon_real_btn_red);
                                        tvSucess.setBackgroundResource(R.mipmap.icon_real_btn_red);
                                        tvMianRong.setTextColor(Color.parseColor("#ffffff"));
                                        tvSucess.setTextColor(Color.parseColor("#ffffff"));
                                        btnSure.setText("返回");
                                        // Replaces the listener bound to btnSure, so from now on a
                                        // tap posts UpdatePersonalEvent and finishes instead of
                                        // calling addFace again.
                                        btnSure.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                EventBus.getDefault().post(new UpdatePersonalEvent());
                                                finish();
                                            }
                                        });
                                    } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                                        // The fail and not-done results show the same error toast
                                        // and leave the layout and imageUrl unchanged, so the user
                                        // can tap btnSure again.
                                        MyToastUtils.showErrorToast("认证失败");
                                    } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                                        MyToastUtils.showErrorToast("认证失败");
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * 返回认证结果
     */
    private void getFRResult() {
        // The callback body is empty, so this request's result has no effect on the screen.
        XmlRequest.getFRResult(getRequestId(), new ResultCallBack<ResultBean<Object>>() {
            @Override
            public void onSuccess(ResultBean<Object> result) {

            }
        });
    }
}
