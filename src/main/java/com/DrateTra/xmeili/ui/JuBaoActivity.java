/*
 * Lets the user file a report against the user whose id arrives in the USER_ID extra, with a
 * report category and one picture. init starts the category request in getBasicData and builds a
 * single-choice list whose row clicks set clickPosition. Tapping the image opens a picker, and its
 * result comes back through onActivityResult into uploadImg, which compresses the file, uploads it
 * and stores the returned path in imageUrl. The confirm button submits only once clickPosition and
 * imageUrl are both set. getFileFromUri and getFileFromContentUri turn a content or file Uri into
 * a File.
 */
package com.DrateTra.xmeili.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.BasicDataBean;
import com.DrateTra.entity.ImageResultBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.entity.TargetBean;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.utils.GlideLoader;
import com.DrateTra.xmeili.utils.MyImageUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcw.library.imagepicker.ImagePicker;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.view.dialog.CommonLoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@Route(path = "/project/jubao")
public class JuBaoActivity extends BaseActivity {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    /**
     * Intent extra key whose string value is the reported user's id; init reads it once.
     */
    public static final String USER_ID = "userId";
    /**
     * Request code passed to the picker, and checked again in onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT = 1024;
    private BaseQuickAdapter<TargetBean, BaseViewHolder> adapter;
    /**
     * Backing list of report categories. getBasicData replaces it wholesale, and jubaoUser indexes
     * it with clickPosition on submit.
     */
    private List<TargetBean> datas = new ArrayList<>();
    /**
     * Adapter position of the chosen category. It stays -1 until a row is clicked, and while it is
     * -1 submission is blocked.
     */
    private int clickPosition = -1;
    private String userId;
    @BindView(R.id.ivImg)
    ImageView ivImg;
    /**
     * Server path of the uploaded image. It stays empty until an upload succeeds, and while empty
     * it blocks submission.
     */
    private String imageUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_jubao;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("匿名举报");
        userId = getIntent().getStringExtra(USER_ID);

        // The request is asynchronous, so the list starts empty and fills when the reply arrives.
        getBasicData();
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<TargetBean, BaseViewHolder>(R.layout.layout_jubao_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, TargetBean item) {
                RadioButton radioButton = helper.getView(R.id.radioButton);
                helper.setText(R.id.tvTitle, item.getName());
                // Only the row at clickPosition is checked, so the radio buttons in separate rows
                // act as one group. For example, clicking row 2 sets clickPosition to 2, and every
                // other row unchecks when it is rebound.
                if (helper.getLayoutPosition() == clickPosition) {
                    radioButton.setChecked(true);
                } else {
                    radioButton.setChecked(false);
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickPosition = position;
                // Rebinds every row so that the old row unchecks as well as the new one checking.
                adapter.notifyDataSetChanged();
            }
        });

        rcv.setAdapter(adapter);
    }

    @OnClick({R.id.btnSure, R.id.ivImg})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivImg:
                // Allows a single image, with the camera offered and no video. setImagePaths
                // passes the last selection, which is null before any pick.
                ImagePicker.getInstance().setTitle("选择图片")
                        .showCamera(true)
                        .showImage(true)
                        .showVideo(false)
                        .setSingleType(true)
                        .setMaxCount(1)
                        .setImagePaths(images)
                        .setImageLoader(new GlideLoader())
                        .start(this, REQUEST_CODE_SELECT);
                break;
            case R.id.btnSure:
                // Checks run in order, category first and then image, so a user missing both sees
                // only the category warning.
                if (clickPosition == -1) {
                    MyToastUtils.showWarnToast("请选择类型");
                } else if (TextUtils.isEmpty(imageUrl)) {
                    MyToastUtils.showWarnToast("请上传照片");
                } else {
                    jubaoUser();
                }
                break;
        }
    }

    ArrayList<String> images = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回
        if (requestCode == REQUEST_CODE_SELECT && resultCode == RESULT_OK && data != null) {
            //获取选择器返回的数据
            images = data.getStringArrayListExtra("selectItems");
            // A result without the selectItems list is ignored, and imageUrl keeps its old value.
            if (images == null) {
                return;
            }

            if (requestCode == REQUEST_CODE_SELECT) {
                // Only the first path is used, which matches setMaxCount(1).
                uploadImg(new File(images.get(0)));
            }
        }
    }

    private void getBasicData() {
        XmlRequest.getBasicDataBean(getRequestId(), new ResultCallBack<ResultBean<BasicDataBean>>() {
            @Override
            public void onSuccess(ResultBean<BasicDataBean> resultBean) {
                if (HttpResultHandler.handler(getContext(), resultBean)) {
                    BasicDataBean basicData = resultBean.getData();
                    // Replaces the field itself, so datas.get(clickPosition) at submit reads the
                    // same list the adapter shows.
                    datas = basicData.getReport();
                    adapter.setNewData(datas);
                }
            }
        });
    }

    private void uploadImg(File file) {
        // Compresses the picked file into the app's private files directory. Files of 100 KB or
        // less are passed through without compression, since Luban's ignoreBy threshold is in KB.
        Luban.with(getContext())
                .load(file)
                .ignoreBy(100)
                .setTargetDir(getContext().getFilesDir().getAbsolutePath())
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Uploads the compressed file. On a handled success, the returned relative
                        // path becomes imageUrl, and the preview loads it prefixed with the fixed
                        // base address.
                        XmlRequest.uploadOneImg(file, new ResultCallBack<ResultBean<ImageResultBean>>() {
                            @Override
                            public void onSuccess(ResultBean<ImageResultBean> resultBean) {
                                if (HttpResultHandler.handler(getContext(), resultBean)) {
                                    ImageResultBean data = resultBean.getData();
                                    imageUrl = data.getImage_url();
                                    MyImageUtils.setBigImage(ivImg, "http://api.example" + imageUrl);
                                }
                            }
                        });
                    }

                    // A failed compression says so. imageUrl and the preview keep the previous
                    // upload, which is what a submit then sends.
                    @Override
                    public void onError(Throwable e) {
                        MyToastUtils.showErrorToast("图片处理失败，请重新选择");
                    }
                }).launch();
    }

    /**
     * 匿名举报
     */
    private void jubaoUser() {
        CommonLoadingDialog dialog = new CommonLoadingDialog(getContext());
        // Sends the category's id taken from datas, not its list position, and hands the loading
        // dialog to the callback.
        XmlRequest.jubaoUser(userId, datas.get(clickPosition).getId(), imageUrl, new ResultCallBack<ResultBean<Object>>(getContext(), dialog) {
            @Override
            public void onSuccess(ResultBean<Object> resultBean) {
                if (HttpResultHandler.handler(getContext(), resultBean)) {
                    MyToastUtils.showSuccessToast(resultBean.getMsg());
                    // The screen closes only on a handled success; otherwise the user stays with
                    // the selection and image intact.
                    finish();
                }
            }
        });
    }

    /**
     * Returns null for a null URI, a URI without a scheme and any scheme other than content or
     * file.
     */
    public File getFileFromUri(final Uri uri, final Context context) {
        // A switch on a null String throws NullPointerException, so the null scheme has to be
        // rejected before the switch.
        if (uri == null || uri.getScheme() == null) {
            return null;
        }
        File file = null;
        switch (uri.getScheme()) {
            case "content":
                file = getFileFromContentUri(uri, context);
                break;
            case "file":
                // A file Uri already carries the path, so no lookup is needed.
                file = new File(uri.getPath());
                break;
        }

        return file;
    }

    private File getFileFromContentUri(Uri contentUri, Context context) {
        if (contentUri == null) {
            return null;
        }
        File file = null;
        String filePath = null;
        // Reads the file path from the MediaStore data column of the first row. No row, or no
        // such column, gives null.
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};

        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = contentResolver
                .query(contentUri, filePathColumn, null, null, null);
        // ContentResolver.query can return null, and in that case the method returns null.
        if (cursor != null) {
            try {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (cursor.moveToFirst() && columnIndex >= 0) {
                    filePath = cursor.getString(columnIndex);
                }
            } finally {
                // Closing in finally releases the cursor even if reading throws.
                cursor.close();
            }

            // A null or empty path yields null rather than a File with no path.
            if (!TextUtils.isEmpty(filePath)) {
                file = new File(filePath);
            }
        }

        return file;
    }
}
