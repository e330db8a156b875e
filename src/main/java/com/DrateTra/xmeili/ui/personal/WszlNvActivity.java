/*
 * Collects a female user's profile and submits it in one request with the sex fixed to "女". Wheel
 * dialogs and the date picker fill some private fields directly. Routed selection screens send
 * their results back as EventBus events that fill others. The avatar goes through a chain: camera
 * or gallery, then a square UCrop, then compressPic via the ON_CROP callback registered in init,
 * then compression and upload, which stores the returned image path. Pressing the confirm button
 * reads the text fields, validates them and calls savePersonalData. On success it marks the
 * profile filled in SPUtils and routes to the main screen.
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
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.ImageResultBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.event.SelectDatasEvent;
import com.DrateTra.xmeili.event.SelectZhiyeEvent;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.utils.MyImageUtils;
import com.DrateTra.xmeili.utils.SlectSingleDialogUtils;
import com.DrateTra.xmeili.utils.XmUtils;
import com.DrateTra.xmeili.view.dialog.TimePickerBuilder;
import com.DrateTra.xmeili.view.dialog.TimePikerDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.me.commlib.base.BasePermissionActivity;
import com.me.commlib.utils.ImageUtils;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.SPUtils;
import com.me.commlib.utils.TimeUtil;
import com.me.commlib.view.camera.CameraImageBean;
import com.me.commlib.view.camera.UcropUtils;
import com.me.commlib.view.camera.callback.CallbackManager;
import com.me.commlib.view.camera.callback.CallbackType;
import com.me.commlib.view.camera.callback.IGlobalCallback;
import com.me.commlib.view.dialog.BottomListDialog;
import com.me.commlib.view.dialog.CommonLoadingDialog;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.suke.widget.SwitchButton;
import com.yalantis.ucrop.UCrop;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@Route(path = "/projcet/wszl_nv")
public class WszlNvActivity extends BaseActivity {
    @BindView(R.id.etNickName)
    EditText etNickName;
    @BindView(R.id.etGrjs)
    EditText etGrjs;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.tvJyjm)
    TextView tvJyjm;
    @BindView(R.id.tvQwdx)
    TextView tvQwdx;
    @BindView(R.id.tvHeight)
    TextView tvHeight;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.tvZhiYe)
    TextView tvZhiYe;
    @BindView(R.id.switchBtn)
    SwitchButton switchBtn;
    /**
     * Built once by setPickerView during init, so it is non-null before the birthday row can be
     * clicked.
     */
    TimePikerDialog pvTime;
    @BindView(R.id.ivHeadImg)
    QMUIRadiusImageView ivHeadImg;
    /**
     * Relative image path from the upload response. It stays null until an upload succeeds and is
     * sent as the avatar; the displayed image uses a host prefix.
     */
    private String headImg;
    /**
     * czCity, jyJm and qwdx hold the "/"-joined selections delivered by onEvent(SelectDatasEvent).
     * czCity and jyJm must be non-empty to submit.
     */
    private String czCity;
    private String jyJm;
    private String qwdx;
    /**
     * Wheel selections and the picked date are stored exactly as shown to the user; any that were
     * never chosen are sent as null.
     */
    private String weight;
    private String height, birthday, zhiye;
    /**
     * Copied from the text fields only when confirm is pressed, so typing alone never changes
     * them.
     */
    private String nickName, grjs, qq, wx;
    @BindView(R.id.etQQ)
    EditText etQQ;
    @BindView(R.id.etWx)
    EditText etWx;
    @BindView(R.id.tvWeight)
    TextView tvWeight;
    /**
     * Passed through unchanged from the launching intent into the save request.
     */
    private String info_fill_info;


    @Override
    public int getLayoutId() {
        return R.layout.activity_wszl_nv;
    }


    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("完善资料");
        // Registration lets the selection screens opened from onClick deliver their results to the
        // onEvent methods on the main thread.
        EventBus.getDefault().register(this);
        setPickerView();
        info_fill_info = getIntent().getStringExtra("info_fill_info");

        // onActivityResult fetches this callback by type after UCrop returns and hands it the
        // cropped Uri, which leads into compressPic.
        CallbackManager.getInstance()
                .addCallback(CallbackType.ON_CROP, new IGlobalCallback<Uri>() {
                    @Override
                    public void executeCallback(@Nullable Uri args) {

                        compressPic(args);
                    }
                });
    }

    @OnClick({R.id.llCity, R.id.llZhiye, R.id.llJyjm, R.id.llQwdx, R.id.tvSure, R.id.ivHeadImg, R.id.llHeight, R.id.llBirthday, R.id.llWeight})
    void onClick(View v) {
        switch (v.getId()) {
            // These rows only navigate; each chosen value comes back later through an EventBus
            // event, not a return value.
            case R.id.llCity://常驻城市
                ARouter.getInstance().build("/project/cz_city").navigation();
                break;
            case R.id.llBirthday://生日
                pvTime.show();
                break;
            case R.id.llZhiye://职业
                ARouter.getInstance().build("/project/select_zhiye").navigation();
                break;
            case R.id.llJyjm://交友节目
                ARouter.getInstance().build("/project/select_jyjm").navigation();
                break;
            case R.id.llQwdx://期望对象
                ARouter.getInstance().build("/projcet/select_qwdx").navigation();
                break;
            case R.id.llHeight://身高
                // The choice is written to both the field and the label, so what is submitted
                // always matches what is displayed.
                SlectSingleDialogUtils.showSingleWheelDialg(this, "选择身高", XmUtils.getShenGao(false), new SlectSingleDialogUtils.SlectSingleWhellInterface() {
                    @Override
                    public void selectData(String selectData, int position) {
                        height = selectData;
                        tvHeight.setText(selectData);
                    }
                });
                break;
            case R.id.llWeight://选择体重
                SlectSingleDialogUtils.showSingleWheelDialg(this, "选择体重", XmUtils.getWeight(false), new SlectSingleDialogUtils.SlectSingleWhellInterface() {
                    @Override
                    public void selectData(String selectData, int position) {
                        weight = selectData;
                        tvWeight.setText(selectData);
                    }
                });
                break;
            case R.id.tvSure:
                // Trimming means input of only spaces counts as empty in the checks below.
                nickName = etNickName.getText().toString().trim();
                grjs = etGrjs.getText().toString().trim();
                qq = etQQ.getText().toString().trim();
                wx = etWx.getText().toString().trim();
                // Checks run in order and only the first failure is toasted. For example, qq empty
                // and wx "abc" passes the contact rule; both empty fails it. Nickname, height,
                // birthday and the other values are not required.
                if (TextUtils.isEmpty(czCity)) {
                    MyToastUtils.showWarnToast("请先选择常驻城市");
                } else if (TextUtils.isEmpty(jyJm)) {
                    MyToastUtils.showWarnToast("请先选择交友节目");
                } else if (TextUtils.isEmpty(qq) && TextUtils.isEmpty(wx)) {
                    MyToastUtils.showWarnToast("qq和微信至少填写一个");
                } else {
                    //完善资料
                    savePersonalData("女",
                            nickName,
                            headImg,
                            weight,
                            height,
                            czCity,
                            jyJm,
                            qq,
                            wx,
                            grjs,
                            birthday,
                            zhiye,
                            qwdx,
                            switchBtn.isChecked() ? "1" : "0",
                            info_fill_info);
                }
                break;
            case R.id.ivHeadImg://选择头像
                //选择相册还是拍照
                BottomListDialog bottomListDialog = new BottomListDialog(getContext());
                bottomListDialog.setBottomText("拍照", "从相册选取");
                bottomListDialog.show();
                bottomListDialog.setBottomClickInterface(new BottomListDialog.BottomClickInterface() {
                    @Override
                    public void onItemClick(int pos) {
                        switch (pos) {
                            case 0://拍照
                                // On Android 6.0 and later, dangerous permissions must be granted
                                // at runtime. Below that they are granted at install, so the
                                // camera opens directly.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    //动态申请权限
                                    requestRuntimePermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new BasePermissionActivity.PermissionListener() {
                                        @Override
                                        public void onGranted() {
                                            takePhoto();
                                        }

                                        @Override
                                        public void onDenied(List<String> deniedPermissions) {
                                            MyToastUtils.showInfoToast("请开启文件存储权限！！！");
                                        }
                                    });
                                } else {
                                    takePhoto();
                                }
                                break;
                            case 1://从相册选择
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    //动态申请权限
                                    requestRuntimePermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new BasePermissionActivity.PermissionListener() {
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
        }
    }

    /**
     * Limits birthdays to the range from 1950-01-01 up to this day ten years ago, and opens the
     * picker on that latest allowed day.
     */
    private void setPickerView() {
        Calendar startDate = Calendar.getInstance();
        Date startD = TimeUtil.getDateByFormat("1950-01-01", "yyyy-MM-dd");
        Calendar endDate = Calendar.getInstance();
        String currentDay = TimeUtil.getCurrentDate("yyyy-MM-dd");
        Integer currentYear = Integer.valueOf(currentDay.substring(0, 4));
        // Subtracts ten from the year prefix and keeps the "-MM-dd" suffix. For a current date in
        // year Y, the result is year Y-10 with the same month and day.
        String endTime = (currentYear - 10) + currentDay.substring(4, currentDay.length());
        // 控制时间范围：1950-01-01 至十年前的今天
        startDate.setTime(startD);
        endDate.setTime(TimeUtil.getDateByFormat(endTime, "yyyy-MM-dd"));
        //时间选择器
        pvTime = new TimePickerBuilder(this, (date, v) -> {//选中事件回调
            birthday = TimeUtil.getStringTime(date, "yyyy-MM-dd");
            tvBirthday.setText(TimeUtil.getStringTime(date, "yyyy-MM-dd"));
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                //是否只显示中间选中项的lable文字，false则每项item全部都带有label
                .isCenterLabel(false)
                //设置分割线的颜色
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(21)
                .setRangDate(startDate, endDate)
                .setDate(endDate)
                .setOutSideColor(0x88000000)
                .setDecorView(null)
                .setTimeSelectChangeListener(date -> {
                })

                .build();
    }

    /**
     * 选择常驻城市，交友节目，期望对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectDatasEvent event) {
        // Joins the items with "/" and then drops the trailing separator. For example, ["A","B"]
        // becomes "A/B/" and then "A/B".
        List<String> datas = event.datas;
        String data = "";
        for (int i = 0; i < datas.size(); i++) {
            data = data + datas.get(i) + "/";
        }
        data = data.substring(0, data.length() - 1);

        // Type 0 is the target, 1 the dating show and 2 the city; any other type builds the string
        // but stores nothing.
        switch (event.type) {
            case 0://期望对象
                qwdx = data;
                tvQwdx.setText(qwdx);
                break;
            case 1://交友节目
                jyJm = data;
                tvJyjm.setText(data);
                break;
            case 2://城市
                czCity = data;
                tvCity.setText(data);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectZhiyeEvent event) {
        zhiye = event.zhiye;
        tvZhiYe.setText(zhiye);
    }

    private void savePersonalData(String info_sex,//性别 ,男，女
                                  String info_nick_name,//昵称
                                  String info_avatar,//头像
                                  String info_weight,//体重
                                  String info_height,//身高
                                  String info_area,// 常驻城市
                                  String info_dating_show,//交友节目
                                  String info_qq,//qq
                                  String info_wexin,//微信
                                  String info_remark,//个人介绍
                                  String info_birth_date,//出生日期
                                  String info_job,//职业
                                  String info_target,//期望对象
                                  String info_hide_social_acc,//隐藏社交账号
                                  String info_fill_info) {
        // The dialog is handed to the callback together with the request; the method creates it
        // but never shows or dismisses it itself.
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.savePersonalData(getRequestId(),
                info_sex,//性别 ,男，女
                info_nick_name, info_avatar, info_weight,
                info_height,//身高
                info_area,//常驻城市
                info_dating_show,//交友节目
                info_qq, info_wexin,
                info_remark,//个人介绍
                info_birth_date,//出生日期
                info_job,//职业
                info_target,//期望对象
                info_hide_social_acc,//隐藏社交账号
                info_fill_info,
                new ResultCallBack<ResultBean<Object>>(this,
                        commonLoadingDialog) {
                    @Override
                    public void onSuccess(ResultBean<Object> result) {
                        // Side effects happen only when HttpResultHandler accepts the result; a
                        // rejected result leaves the screen open for another try.
                        if (HttpResultHandler.handler(getContext(), result)) {
                            MyToastUtils.showSuccessToast(result.getMsg());
                            // Records that the profile is filled and the sex chosen, so later
                            // screens can read them from shared preferences.
                            SPUtils.getInstance().put("info_fill_info", "1");
                            SPUtils.getInstance().put("personal_sex", "女");
                            ARouter.getInstance().build("/project/main").navigation();
                            // Finishing after routing to main keeps Back from returning to this
                            // form.
                            finish();
                        }
                    }
                });
    }

    //拍照选取相册用到的
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled camera, gallery or crop, fall through
        // with no action.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 4 comes from takePhoto. The file Uri saved there is both the crop
                // source and the crop destination, so the crop overwrites the photo with a 1:1
                // image.
                case 4://相机启动--裁剪
                    Uri uri = CameraImageBean.getInstance().getPath();
                    //初始化裁剪路径地址
                    UCrop.of(uri, uri)
                            .withAspectRatio(1, 1)
                            .start(this);
                    break;
                // Request code 5 comes from pickPhoto. The picked content Uri is cropped into a
                // new file from UcropUtils, so the original gallery image is left as it was.
                case 5://相册打开后--裁剪
                    if (data != null) {
                        Uri pickedUri = data.getData();
                        String path = UcropUtils.createCropFile().getPath();
                        UCrop.of(pickedUri, Uri.parse(path))
                                .withAspectRatio(1, 1)
                                .start(this);
                    }
                    break;
                case UCrop.REQUEST_CROP://裁剪成功的数据
                    // UCrop.REQUEST_CROP arrives after either crop path above. Its output Uri is
                    // forwarded to the ON_CROP callback that init registered.
                    final Uri resultUri = UCrop.getOutput(data);
                    //发送全局监听
                    final IGlobalCallback<Uri> callback = CallbackManager.getInstance()
                            .getCallback(CallbackType.ON_CROP);
                    if (callback != null) {
                        callback.executeCallback(resultUri);
                    }
                    break;

            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 相机打开
     */
    private void takePhoto() {
        // The Uri stored in CameraImageBean here is the one onActivityResult reads back under
        // request code 4.
        String currentPhotoName = getPhotoName();
        Intent intentToTakePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File tempFile = new File(UcropUtils.CAMERA_PHOTO_DIR, currentPhotoName);
        //创建拍照存储的图片文件夹
        if (!new File(UcropUtils.CAMERA_PHOTO_DIR).exists()) {
            new File(UcropUtils.CAMERA_PHOTO_DIR).mkdirs();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, tempFile.getPath());
            Logger.i(MessageFormat.format("----tempFile.getPath():{0}", tempFile.getPath()));
            Uri uri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            File realFile = UcropUtils.getFileByPath(UcropUtils.getRealFilePath(getContext(), uri));
            Uri realUri = Uri.fromFile(realFile);
            //保存真实文件路径，相机输出使用媒体库Uri
            CameraImageBean.getInstance().setPath(realUri);
            intentToTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            // Before 7.0, the same file Uri serves both the camera output and the later crop.
            Uri uri = Uri.fromFile(tempFile);
            CameraImageBean.getInstance().setPath(uri);
            intentToTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        startActivityForResult(intentToTakePhoto, 4);
    }

    /**
     * 获取照片名
     */
    private String getPhotoName() {
        return UcropUtils.getFileNameByTime("IMG", "jpg");
    }


    /**
     * 选择图片操作
     */
    private void pickPhoto() {
        // Asks for any openable image through a chooser, using request code 5, which
        // onActivityResult handles.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "选择获取图片的方式"), 5);
    }

    /**
     * 压缩裁剪后的图片并上传为头像
     */
    private void compressPic(@Nullable Uri path) {
        try {
            // Decodes the cropped image and then writes it back to the same file via
            // path.getPath(). This depends on the crop output being a file Uri, which both crop
            // branches in onActivityResult use.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), path);
            //质量压缩
            bitmap = ImageUtils.compressByQuality(bitmap, 20);
            File file = new File(path.getPath());
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            //把压缩后的数据写回文件
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, bos);
            bos.flush();
            bos.close();
            // Luban makes a further pass. Files of 100 KB or less are skipped, as ignoreBy is in
            // KB, and the output goes into the app's private files directory.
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
                            // On an accepted upload, the server-relative path goes into headImg
                            // for submission, while the view loads the prefixed full address.
                            XmlRequest.uploadOneImg(file, new ResultCallBack<ResultBean<ImageResultBean>>() {
                                @Override
                                public void onSuccess(ResultBean<ImageResultBean> result) {
                                    if (HttpResultHandler.handler(getContext(), result)) {
                                        ImageResultBean imageResultBean = result.getData();
                                        MyImageUtils.setHeadImage(ivHeadImg, "http://img.example" + imageResultBean.getImage_url());
                                        headImg = imageResultBean.getImage_url();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    }).launch();
        } catch (IOException e) {
            // An IOException while decoding or writing the bitmap ends the chain; headImg keeps
            // its earlier value.
            MyToastUtils.showWarnToast("图片选择失败");
        }
    }
}
