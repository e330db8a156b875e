/*
 * Drives an occupation-verification screen whose layout depends on the status string in the
 * UserBean passed under INFO_JOB_STATUS. Status "0" builds an editable grid of up to three local
 * photos, while "1", "2" and "3" show the saved comma-separated image URLs read-only, each opening
 * a full-screen viewer on tap. The occupation is chosen on another route and comes back through
 * SelectZhiyeEvent into job. Confirming uploads the photos, joins the returned URLs with commas
 * and submits them with job; on success it posts UpdatePersonalEvent and finishes. The EventBus
 * registration made in init is undone in onDestroy.
 */
package com.DrateTra.xmeili.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.MyImageBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.entity.UserBean;
import com.DrateTra.xmeili.adapter.ImagePhotoAdapter;
import com.DrateTra.xmeili.adapter.ImagePickerAdapter;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.event.SelectZhiyeEvent;
import com.DrateTra.xmeili.event.UpdatePersonalEvent;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.ui.ImageCheckListActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.view.MyGridView;
import com.me.commlib.view.dialog.CommonLoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/project/zhiye_renzheng")
public class ZhiYRzActivity extends BaseActivity {

    /**
     * The two request codes let onActivityResult tell picker results from preview results, so each
     * must match the code given to the matching startActivityForResult call.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    @BindView(R.id.tvSelectZhiye)
    TextView tvSelectZhiye;
    @BindView(R.id.llSelectZhiy)
    LinearLayout llSelectZhiy;
    private ImagePickerAdapter adapter;
    @BindView(R.id.gvImg)
    MyGridView gvImg;
    /**
     * Shared with the adapter in editable mode: the item listeners and onActivityResult mutate
     * this list and then call adapter.setImages to redraw. init and the reset branch of onClick
     * replace it with a new list before building a new adapter.
     */
    private ArrayList<ImageItem> selImageList = new ArrayList<>(); //当前选择的所有图片
    /**
     * Holds the most recent list returned by the picker or preview screen and is overwritten on
     * every such return.
     */
    ArrayList<ImageItem> images = null;
    /**
     * Rebuilt from the selected photos' paths each time confirm is tapped in status "0", and
     * cleared whenever the selection changes.
     */
    private List<File> uploadFiles = new ArrayList<>();
    /**
     * Comma-joined URLs from the upload response, handed to zhiyeRz.
     */
    private String imageString = "";
    @BindView(R.id.tvNoSbmit)
    TextView tvNoSbmit;
    @BindView(R.id.llShz)
    LinearLayout llShz;

    private UserBean userBean;
    /**
     * Extra key under which the caller must pass a Parcelable UserBean, because init dereferences
     * it straight away.
     */
    public static final String INFO_JOB_STATUS = "info_job_status";
    @BindView(R.id.llShFail)
    LinearLayout llShFail;
    @BindView(R.id.llSure)
    LinearLayout llSure;
    @BindView(R.id.btnSure)
    TextView btnSure;
    /**
     * Set only by onEvent, so it stays null until an occupation is picked, and confirm refuses to
     * upload while it is empty.
     */
    private String job;

    /**
     * Comma-separated URLs of earlier uploads, split into grid items by the read-only branches.
     */
    private String info_job_imgs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhiye_rz;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("职业认证");

        EventBus.getDefault().register(this);

        // The bean's status decides which branch below builds the screen. A status outside "0" to
        // "3" matches none, leaving the layout as inflated.
        userBean = getIntent().getParcelableExtra(INFO_JOB_STATUS);
        info_job_imgs = userBean.getInfo_job_imgs();
        if ("0".equals(userBean.getInfo_job_status())) {//未提交
            llSelectZhiy.setEnabled(true);
            tvNoSbmit.setVisibility(View.VISIBLE);
            llSure.setVisibility(View.VISIBLE);
            selImageList = new ArrayList<>();
            // The limit of 3 matches the 3 - size cap passed to the picker, so the selection never
            // goes past three.
            adapter = new ImagePickerAdapter(this, selImageList, 3);
            adapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    switch (position) {
                        case -1://添加图片
                            // Caps the picker at the remaining slots. With one photo already
                            // chosen the picker allows 2, so the total stays at 3.
                            ImagePicker.getInstance().setSelectLimit(3 - selImageList.size());
                            Intent intent = new Intent(ZhiYRzActivity.this, ImageGridActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_SELECT);
                            break;
                        default://点击图片
                            //打开预览
                            Intent intentPreview = new Intent(ZhiYRzActivity.this, ImagePreviewDelActivity.class);
                            // The preview gets the adapter's current list. Its edited result comes
                            // back with RESULT_CODE_BACK and replaces the selection in
                            // onActivityResult.
                            intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                            intentPreview.putExtra("selected_image_position", position);
                            intentPreview.putExtra("extra_from_items", true);
                            startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                            break;
                    }
                }

                @Override
                public void onItemDeleteClick(int position) {
                    // Removing from the shared list and then calling setImages keeps the grid and
                    // selImageList in step.
                    selImageList.remove(position);
                    adapter.setImages(selImageList);
                }
            });
            gvImg.setAdapter(adapter);
        } else if ("1".equals(userBean.getInfo_job_status())) {// 认证中
            // Disabling the row stops taps on it from opening occupation selection while a request
            // is under review.
            llSelectZhiy.setEnabled(false);
            tvSelectZhiye.setText(userBean.getInfo_job());
            llShz.setVisibility(View.VISIBLE);
            List<String> images = new ArrayList<>();
            // Each comma-separated part becomes one grid item. For example, "a.jpg,b.jpg" gives
            // two items.
            String[] info_imgs = info_job_imgs.split(",");
            for (int i = 0; i < info_imgs.length; i++) {
                images.add(info_imgs[i]);
            }

            // This local images shadows the field of the same name. The listener captures it, so
            // the viewer receives exactly the list the grid shows.
            gvImg.setAdapter(new ImagePhotoAdapter(getContext(), images));
            gvImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getContext(), ImageCheckListActivity.class);
                    // The cast holds because the list was created as an ArrayList just above.
                    intent.putStringArrayListExtra("iamge_list", (ArrayList<String>) images);
                    intent.putExtra("image_position", position);
                    ZhiYRzActivity.this.startActivity(intent);
                }
            });
        } else if ("2".equals(userBean.getInfo_job_status())) {// 已认证
            // Verified state: same read-only grid as "1", but no review or confirm panel is shown.
            llSelectZhiy.setEnabled(false);
            tvSelectZhiye.setText(userBean.getInfo_job());
            List<String> images = new ArrayList<>();
            String[] info_imgs = info_job_imgs.split(",");
            for (int i = 0; i < info_imgs.length; i++) {
                images.add(info_imgs[i]);
            }

            gvImg.setAdapter(new ImagePhotoAdapter(getContext(), images));
            gvImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getContext(), ImageCheckListActivity.class);
                    intent.putStringArrayListExtra("iamge_list", (ArrayList<String>) images);
                    intent.putExtra("image_position", position);
                    ZhiYRzActivity.this.startActivity(intent);
                }
            });
        } else if ("3".equals(userBean.getInfo_job_status())) {// 认证失败
            llSelectZhiy.setEnabled(false);
            tvSelectZhiye.setText(userBean.getInfo_job());
            // Failed state shows the failure panel and relabels the confirm button. Tapping it
            // runs the reset branch in onClick, which reopens the editable picker.
            llShFail.setVisibility(View.VISIBLE);
            llSure.setVisibility(View.VISIBLE);
            btnSure.setText("再次上传");
            List<String> images = new ArrayList<>();
            String[] info_imgs = info_job_imgs.split(",");
            for (int i = 0; i < info_imgs.length; i++) {
                images.add(info_imgs[i]);
            }

            gvImg.setAdapter(new ImagePhotoAdapter(getContext(), images));
            gvImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getContext(), ImageCheckListActivity.class);
                    intent.putStringArrayListExtra("iamge_list", (ArrayList<String>) images);
                    intent.putExtra("image_position", position);
                    ZhiYRzActivity.this.startActivity(intent);
                }
            });
        }
    }

    /**
     * Both views are wired to this method by ZhiYRzActivity_ViewBinding through a debouncing
     * listener.
     */
    @OnClick({R.id.btnSure, R.id.llSelectZhiy})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.llSelectZhiy://选择职业
                // Only opens the selection route. The chosen occupation comes back asynchronously
                // through SelectZhiyeEvent.
                ARouter.getInstance().build("/project/select_zhiye")
                        .navigation();
                break;
            case R.id.btnSure://确定
                // The status is re-read on every tap. After the reset branch sets it to "0", the
                // next tap takes this submit path.
                if ("0".equals(userBean.getInfo_job_status())) {
                    if (TextUtils.isEmpty(job)) {
                        MyToastUtils.showWarnToast("请选择职业");
                        return;
                    }
                    if (selImageList.size() > 0) {
                        // A fresh list on each tap stops repeated confirms from piling up
                        // duplicate files.
                        uploadFiles = new ArrayList<>();
                        //添加图片
                        for (int i = 0; i < selImageList.size(); i++) {
                            uploadFiles.add(new File(selImageList.get(i).path));
                        }

                        // A new loading dialog is created for each request and handed to the
                        // callback with the context.
                        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
                        XmlRequest.uploadManeyImg(uploadFiles, new ResultCallBack<ResultBean<MyImageBean>>(getContext(), commonLoadingDialog) {
                            @Override
                            public void onSuccess(ResultBean<MyImageBean> result) {
                                // The response is read only when HttpResultHandler.handler accepts
                                // it.
                                if (HttpResultHandler.handler(ZhiYRzActivity.this.getContext(), result)) {
                                    MyImageBean myImageBean = result.getData();
                                    if (myImageBean != null) {
                                        List<String> images = myImageBean.getImage_url();
                                        // An empty or missing URL list skips submission silently,
                                        // and the screen stays open.
                                        if (null != images && images.size() > 0) {
                                            imageString = "";
                                            for (int i = 0; i < images.size(); i++) {
                                                imageString += images.get(i) + ",";
                                            }
                                            // Drops the trailing comma. For example, URLs u1 and
                                            // u2 build "u1,u2," and become "u1,u2". The non-empty
                                            // check above guarantees at least one character to
                                            // cut.
                                            imageString = imageString.substring(0, imageString.length() - 1);
                                            // Submission is chained after a successful upload
                                            // because it sends the server-side URLs, not local
                                            // paths.
                                            zhiyeRz(imageString);
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        MyToastUtils.showWarnToast("请上传至少一张照片");
                    }
                } else {
                    // For non-"0" statuses the button rebuilds the grid as an editable picker with
                    // an empty selection, discarding the saved photos from view; the next tap submits.
                    userBean.setInfo_job_status("0");
                    llSelectZhiy.setEnabled(true);
                    tvNoSbmit.setVisibility(View.GONE);
                    llSure.setVisibility(View.VISIBLE);
                    selImageList = new ArrayList<>();
                    adapter = new ImagePickerAdapter(this, selImageList, 3);
                    adapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            switch (position) {
                                case -1://添加图片
                                    ImagePicker.getInstance().setSelectLimit(3 - selImageList.size());
                                    Intent intent = new Intent(ZhiYRzActivity.this, ImageGridActivity.class);
                                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                                    break;
                                default://点击图片
                                    //打开预览
                                    Intent intentPreview = new Intent(ZhiYRzActivity.this, ImagePreviewDelActivity.class);
                                    intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                                    intentPreview.putExtra("selected_image_position", position);
                                    intentPreview.putExtra("extra_from_items", true);
                                    startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                                    break;
                            }
                        }

                        @Override
                        public void onItemDeleteClick(int position) {
                            selImageList.remove(position);
                            adapter.setImages(selImageList);
                        }
                    });
                    gvImg.setAdapter(adapter);
                }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code picks the branch and the request code confirms the source. Any other
        // combination leaves the selection unchanged.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // Picker results are appended, which fits the remaining-slot limit set before
                    // launch.
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    uploadFiles.clear();
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // Preview returns the whole surviving list after any deletions, so the selection
                // is replaced rather than appended.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    uploadFiles.clear();
                }
            }
        }
        if (selImageList.size() > 0) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the handler writes to a TextView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectZhiyeEvent event) {
        tvSelectZhiye.setText(event.zhiye);
        // Later read by the confirm check and sent by zhiyeRz.
        job = event.zhiye;
    }


    /**
     * Sends the joined URLs with the chosen occupation. On an accepted response it shows the
     * server message, posts UpdatePersonalEvent for subscribers and closes the screen.
     */
    private void zhiyeRz(String imgs) {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.zhiyeRz(imgs, job, new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(ZhiYRzActivity.this.getContext(), result)) {
                    MyToastUtils.showSuccessToast(result.getMsg());
                    EventBus.getDefault().post(new UpdatePersonalEvent());
                    ZhiYRzActivity.this.finish();
                }
            }
        });
    }

    /**
     * @Description 查看职业认证结果
     */
    private void getZyRzReult() {
        // Unlike the other two requests, this callback is built with no context or loading dialog.
        XmlRequest.getZyRzResult(new ResultCallBack<ResultBean<Object>>() {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(ZhiYRzActivity.this.getContext(), result)) {

                }
            }
        });
    }

}
