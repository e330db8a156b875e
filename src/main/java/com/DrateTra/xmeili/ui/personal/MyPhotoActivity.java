/*
 * Shows the user's photos and videos in a grid, uploads new ones picked through ImagePicker, and
 * edits or deletes existing ones. getMyPhotos fetches the whole list, creates the adapter on the
 * first success and afterwards only passes it the new list, then hooks the adapter's delete and
 * edit callbacks to deleteMyPhoto and editMyPhoto. An upload takes two requests in a row: the
 * files go up first, then the returned paths are saved as PhotoBean entries and the list is
 * fetched again. Each successful change posts UpdatePersonalEvent, and a DeletePhotoEvent triggers
 * a fresh fetch while the activity is registered, from init until onDestroy.
 */
package com.DrateTra.xmeili.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.ImageResultBean;
import com.DrateTra.entity.MyImageBean;
import com.DrateTra.entity.PhotoBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.entity.SavePhotoBean;
import com.DrateTra.xmeili.adapter.MyPhotoAdapter;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.event.DeletePhotoEvent;
import com.DrateTra.xmeili.event.UpdatePersonalEvent;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.ui.MyPhotoImageListActivity;
import com.DrateTra.xmeili.utils.GlideLoader;
import com.DrateTra.xmeili.view.dialog.PhotoHbDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lcw.library.imagepicker.ImagePicker;
import com.me.commlib.utils.MediaFile;
import com.me.commlib.view.dialog.CommonLoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/projcet/my_photo")
public class MyPhotoActivity extends BaseActivity {

    @BindView(R.id.gv)
    GridView gv;

    /**
     * Replaced by the list from each successful fetch. Positions passed by the adapter callbacks
     * index into it, so it has to be the list the adapter was last given.
     */
    List<PhotoBean> datas = new ArrayList<>();

    private MyPhotoAdapter adapter;
    /**
     * Passed to ImagePicker and matched in onActivityResult to recognise the picker's reply.
     */
    public static final int REQUEST_CODE_SELECT = 1024;// 请求选择
    private ArrayList<String> selImageList = new ArrayList<>();//已选择照片
    ArrayList<String> images = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_photo;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("我的相册");
        // Registered here and unregistered in onDestroy, so onEvent runs only while this activity
        // exists.
        EventBus.getDefault().register(this);
        // The adapter exists only after this first fetch succeeds, which is why both right-button
        // handlers check it for null.
        getMyPhotos();
        setRightEdit();


        // The whole current list and the tapped index go to the viewer as extras, so it can start
        // at the tapped item.
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getContext(), MyPhotoImageListActivity.class);
                intent.putParcelableArrayListExtra("iamge_list", (ArrayList<? extends Parcelable>) datas);
                intent.putExtra("image_position", position);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A photo deleted elsewhere only needs a refetch here. MAIN delivers the event on the UI
     * thread, so the adapter can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeletePhotoEvent event) {
        getMyPhotos();
    }

    /**
     * Edit and save swap the right button's text and handler. Edit puts the adapter into type 1
     * and installs save; save puts it back to type 0 and installs edit.
     */
    private void setRightEdit() {
        setRightText("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter != null) {
                    adapter.setType(1);
                    setRightSave();
                }
            }
        });
    }

    private void setRightSave() {
        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter != null) {
                    adapter.setType(0);
                    setRightEdit();
                }
            }
        });
    }

    /**
     * Up to 9 items of a single kind can be picked, because single type keeps images and videos
     * apart. The choice comes back through onActivityResult under REQUEST_CODE_SELECT.
     */
    @OnClick(R.id.btnUploadPhoto)
    void onClick(View view) {
        ImagePicker.getInstance()
                .setTitle("选择图片")// 设置标题
                .showCamera(true)// 设置是否显示拍照按钮
                .showImage(true)// 设置是否展示图片
                .showVideo(true)// 设置是否展示视频
                .setSingleType(true)// 设置图片视频不能同时选择
                .setMaxCount(9)// 设置最大选择图片数目
                .setImageLoader(new GlideLoader())// 设置自定义图片加载器
                .start(this, REQUEST_CODE_SELECT);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_SELECT && resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_SELECT) {
                // The picked file paths come back as a string list under the selectItems key.
                images = data.getStringArrayListExtra("selectItems");
                if (images != null) {
                    selImageList.addAll(images);

                    List<File> uploadFiles = new ArrayList<>();
                    for (int i = 0; i < images.size(); i++) {
                        uploadFiles.add(new File(images.get(i)));
                    }

                    CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());

                    // The kind of the whole selection is judged from its first path, which single
                    // type makes representative. A video selection uploads only the first file.
                    if (MediaFile.isVideoFileType(images.get(0))) {
                        //上传视频

                        XmlRequest.uploadOneVideo(uploadFiles.get(0), new ResultCallBack<ResultBean<ImageResultBean>>(getContext(), commonLoadingDialog) {
                            @Override
                            public void onSuccess(ResultBean<ImageResultBean> result) {
                                if (HttpResultHandler.handler(getContext(), result)) {
                                    List<PhotoBean> list = new ArrayList<>();

                                    SavePhotoBean savePhotoBean = new SavePhotoBean();
                                    PhotoBean photo = new PhotoBean();
                                    // Video entries are tagged "2" and take the video URL returned
                                    // by the upload.
                                    photo.setPto_type("2");
                                    photo.setPto_path(result.getData().getVideo_url());
                                    list.add(photo);
                                    savePhotoBean.setData(list);

                                    CommonLoadingDialog commonLoadingD = new CommonLoadingDialog(getContext());
                                    // Saving is a second request, made only after the upload
                                    // succeeds, because it needs the server paths. On success,
                                    // other screens are notified and the grid is refetched.
                                    XmlRequest.savePhoto(getRequestId(), savePhotoBean, new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingD) {
                                        @Override
                                        public void onSuccess(ResultBean<Object> result) {
                                            if (HttpResultHandler.handler(getContext(), result)) {
                                                EventBus.getDefault().post(new UpdatePersonalEvent());
                                                getMyPhotos();
                                            }
                                        }
                                    });

                                }
                            }
                        });


                    } else {
                        //上传照片
                        XmlRequest.uploadManeyImg(uploadFiles, new ResultCallBack<ResultBean<MyImageBean>>(getContext(), commonLoadingDialog) {
                            @Override
                            public void onSuccess(ResultBean<MyImageBean> result) {
                                if (HttpResultHandler.handler(getContext(), result)) {
                                    MyImageBean myImageBean = result.getData();
                                    if (myImageBean != null) {
                                        // Each returned URL becomes one PhotoBean tagged "1". A
                                        // missing or empty list skips the save request entirely.
                                        List<String> images = myImageBean.getImage_url();
                                        if (images != null && images.size() > 0) {
                                            SavePhotoBean savePhotoBean = new SavePhotoBean();
                                            List<PhotoBean> list = new ArrayList<>();
                                            for (String image : images
                                            ) {
                                                PhotoBean photo = new PhotoBean();
                                                photo.setPto_type("1");
                                                photo.setPto_path(image);
                                                list.add(photo);
                                            }
                                            savePhotoBean.setData(list);

                                            CommonLoadingDialog commonLoadingD = new CommonLoadingDialog(getContext());
                                            XmlRequest.savePhoto(getRequestId(), savePhotoBean, new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingD) {
                                                @Override
                                                public void onSuccess(ResultBean<Object> result) {
                                                    if (HttpResultHandler.handler(getContext(), result)) {
                                                        EventBus.getDefault().post(new UpdatePersonalEvent());
                                                        getMyPhotos();
                                                    }
                                                }
                                            });

                                        }
                                    }

                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Fetches the full list, not a page. The delete and edit interface is set again on every
     * success, replacing the previous one.
     */
    private void getMyPhotos() {
        XmlRequest.getMyPhotos(getRequestId(), new ResultCallBack<ResultBean<List<PhotoBean>>>() {
            @Override
            public void onSuccess(ResultBean<List<PhotoBean>> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    // datas is reassigned rather than refilled, so the adapter is given the new
                    // list each time.
                    datas = result.getData();
                    if (adapter == null) {
                        adapter = new MyPhotoAdapter(getContext(), datas, 0);
                        gv.setAdapter(adapter);
                    } else {
                        adapter.setDatas(datas);
                    }

                    adapter.setDeleteInterface(new MyPhotoAdapter.DeleteInterface() {
                        @Override
                        public void deletePhoto(int position, String ptoId) {
                            deleteMyPhoto(position, ptoId);
                        }

                        @Override
                        public void fenHui(int position, PhotoBean photoBean) {

                            // Toggles between "1" and "0": any state other than "1", including
                            // "2", becomes "1", and "1" returns to "0". The amount is always sent
                            // empty.
                            if (!"1".equals(photoBean.getPto_destory())) {
                                editMyPhoto(position, photoBean.getPto_id(), "1", "");
                            }else {
                                editMyPhoto(position, photoBean.getPto_id(), "0", "");
                            }

                        }

                        @Override
                        public void hongbao(int position,PhotoBean photoBean) {
                            // From any state but "2", a dialog collects a value, and its confirm
                            // callback sends "2" with that value as text. From "2", the item
                            // returns to "0" with an empty amount.
                            if (!"2".equals(photoBean.getPto_destory())) {
                                PhotoHbDialog photoHbDialog = new PhotoHbDialog(getContext());
                                photoHbDialog.show();
                                photoHbDialog.setOnSureClickInterface(new PhotoHbDialog.OnSureClickInterface() {
                                    @Override
                                    public void onSureListener(Object content) {
                                        editMyPhoto(position,photoBean.getPto_id(), "2", content.toString());
                                    }
                                });
                            }else {
                                editMyPhoto(position,photoBean.getPto_id(), "0", "");
                            }
                        }
                    });

                }
            }
        });
    }


    /**
     * After the server accepts the delete, the item is removed locally by the position captured
     * when delete was tapped, instead of refetching. Other screens are then told to update.
     */
    private void deleteMyPhoto(int position, String ptoId) {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.deletePhoto(getRequestId(), ptoId, new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    datas.remove(position);
                    adapter.setDatas(datas);
                    EventBus.getDefault().post(new UpdatePersonalEvent());
                }
            }
        });
    }

    /**
     * On success, the local item at position takes the new state and amount, so the grid updates
     * without a refetch. For example, fenHui on an item in state "0" stores "1" and an empty
     * amount.
     */
    private void editMyPhoto(int position,String ptoId, String pto_vtype, String pto_redbg_amount) {
        XmlRequest.editMyPhoto(getRequestId(), ptoId, pto_vtype, pto_redbg_amount, new ResultCallBack<ResultBean<Object>>() {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    datas.get(position).setPto_destory(pto_vtype);
                    datas.get(position).setPto_redbg_amount(pto_redbg_amount);
                    adapter.setDatas(datas);
                    EventBus.getDefault().post(new UpdatePersonalEvent());
                }
            }
        });
    }

}
