/*
 * Full-screen pager over the user's own photos and videos, passed in through the intent. It starts
 * at a given index and shows "n/total" as its title, with a delete action and two toggles for a
 * photo's mode. Each page change refreshes the title and toggle images through updatePositionType.
 * editMyPhoto and deleteMyPhoto send a request behind a loading dialog. On success they change
 * datas, refresh the pager and toggles, and post DeletePhotoEvent and UpdatePersonalEvent.
 * MyPagerAdapter reads datas directly and returns POSITION_NONE, so each notifyDataSetChanged
 * rebuilds its pages.
 */
package com.DrateTra.xmeili.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.PhotoBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.xmeili.MyApplication;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.event.DeletePhotoEvent;
import com.DrateTra.xmeili.event.UpdatePersonalEvent;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.view.dialog.CommCenterTwoDialog;
import com.DrateTra.xmeili.view.dialog.PhotoHbDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.view.dialog.BaseBottomDialog;
import com.me.commlib.view.dialog.CommonLoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的照片查看页
 */
public class MyPhotoImageListActivity extends BaseActivity {
    /**
     * Intent extra key for the index of the first page to show.
     */
    public static final String IMAGE_POSITION = "image_position";
    /**
     * Intent extra key for the photo list; the value string is spelled as it stands, so callers
     * must use this constant.
     */
    public static final String IMAGE_LIST = "iamge_list";
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.ivYhjf)
    ImageView ivYhjf;
    @BindView(R.id.ivHongB)
    ImageView ivHongB;
    /**
     * Index of the first shown page; it defaults to 0 when the extra is absent.
     */
    private int image_position;
    private MyPagerAdapter mAdapter;
    /**
     * Replaced in init by the intent's list. The pager, title, toggles and requests all index into
     * it by the pager's current item.
     */
    private List<PhotoBean> datas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_photo_image_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        image_position = getIntent().getIntExtra(IMAGE_POSITION, 0);
        datas = getIntent().getParcelableArrayListExtra(IMAGE_LIST);
        mAdapter = new MyPagerAdapter();
        vp.setAdapter(mAdapter);
        vp.setCurrentItem(image_position);
        // The title is one-based: starting at index 2 of 5 photos shows "3/5".
        setTitleText((image_position+1)+"/"+datas.size());
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTitleText((position+1)+"/"+datas.size());
                updatePositionType(position);
                // Because getItemPosition returns POSITION_NONE, this rebuilds the pages.
                // instantiateItem then runs again with the new current item, so a red-packet video
                // on the selected page starts.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sets the toggle images for the starting page, since onPageSelected does not fire for the
        // initial item.
        updatePositionType(image_position);
        setRightText("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No photos gives a warning toast. The last remaining photo gets a longer warning
                // about losing verified status. Any other count gets a plain confirmation.
                if(datas.size() == 0){
                    MyToastUtils.showWarnToast("已没有照片可删除");
                }else if(datas.size() == 1){
                    CommCenterTwoDialog commCenterTwoDialog = new CommCenterTwoDialog(getContext());
                    commCenterTwoDialog.show();
                    commCenterTwoDialog.setTvTitle("删除");
                    commCenterTwoDialog.setMessageContent("删除这张照片后，您将会被撤销认证状态\n（相册中至少需要一张通过面容识别的照\n片），重新上传本人露脸照片后恢复认\n证，确认删除吗?");
                    commCenterTwoDialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
                        @Override
                        public void onSureListener(Object content) {
                            // The index and id are read when the user confirms, so they refer to
                            // the page showing at that moment.
                            deleteMyPhoto(vp.getCurrentItem(),datas.get(vp.getCurrentItem()).getPto_id());
                        }
                    });
                }else{
                    CommCenterTwoDialog commCenterTwoDialog = new CommCenterTwoDialog(getContext());
                    commCenterTwoDialog.show();
                    commCenterTwoDialog.setTvTitle("删除");
                    commCenterTwoDialog.setMessageContent("确定要删除照片吗?");
                    commCenterTwoDialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
                        @Override
                        public void onSureListener(Object content) {
                            deleteMyPhoto(vp.getCurrentItem(),datas.get(vp.getCurrentItem()).getPto_id());
                        }
                    });
                }

            }
        });
    }

    /**
     * pto_destory holds the photo mode: "0" normal, "1" burn after reading, "2" red-packet photo.
     * Tapping the mode that is already active sets it back to "0". The amount is sent as ""
     * whenever the mode is not "2". With every photo deleted there is none to set.
     */
    @OnClick({R.id.llYhjf, R.id.llHbPhoto})
    void onClick(View v) {
        // With every photo deleted there is no current item to index.
        if (datas.size() == 0) {
            return;
        }
        switch (v.getId()) {
            case R.id.llYhjf://阅后即焚
                if (!"1".equals(datas.get(vp.getCurrentItem()).getPto_destory())) {
                    editMyPhoto(vp.getCurrentItem(),datas.get(vp.getCurrentItem()).getPto_id(), "1", "");
                } else {
                    editMyPhoto(vp.getCurrentItem(),datas.get(vp.getCurrentItem()).getPto_id(), "0", "");
                }
                break;
            case R.id.llHbPhoto://红包照片
                if (!"2".equals(datas.get(vp.getCurrentItem()).getPto_destory())) {
                    // Red-packet mode needs an amount, which the dialog returns as content and
                    // which is sent as its string form.
                    PhotoHbDialog photoHbDialog = new PhotoHbDialog(getContext());
                    photoHbDialog.show();
                    photoHbDialog.setOnSureClickInterface(new PhotoHbDialog.OnSureClickInterface() {
                        @Override
                        public void onSureListener(Object content) {
                            editMyPhoto(vp.getCurrentItem(),datas.get(vp.getCurrentItem()).getPto_id(), "2", content.toString());

                        }
                    });
                } else {
                    editMyPhoto(vp.getCurrentItem(),datas.get(vp.getCurrentItem()).getPto_id(), "0", "");
                }

                break;
        }

    }

    /**
     * Maps the mode to the two toggle images. Any value other than "0" or "1", including null,
     * checks the red-packet toggle.
     */
    private void updatePositionType(int position) {
        PhotoBean photoBean = datas.get(position);
        if ("0".equals(photoBean.getPto_destory())) {
            ivYhjf.setImageResource(R.mipmap.check_ov_normal);
            ivHongB.setImageResource(R.mipmap.check_ov_normal);
        } else if ("1".equals(photoBean.getPto_destory())) {
            ivYhjf.setImageResource(R.mipmap.check_ov_checked);
            ivHongB.setImageResource(R.mipmap.check_ov_normal);
        } else {
            ivYhjf.setImageResource(R.mipmap.check_ov_normal);
            ivHongB.setImageResource(R.mipmap.check_ov_checked);
        }
    }

    /**
     * Sends the new mode and amount for one photo. position is fixed at call time, so the result
     * updates that photo even if the user swipes away meanwhile.
     */
    private void editMyPhoto(final int position, String ptoId, final String pto_vtype, final String pto_redbg_amount) {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.editMyPhoto(getRequestId(), ptoId, pto_vtype, pto_redbg_amount,
                new ResultCallBack<ResultBean<Object>>(getContext(),commonLoadingDialog) {
                    @Override
                    public void onSuccess(ResultBean<Object> result) {
                        if (HttpResultHandler.handler(getContext(), result)) {
                            // The local copy changes only after the server accepts. The next
                            // toggle tap compares against this new mode.
                            datas.get(position).setPto_destory(pto_vtype);
                            datas.get(position).setPto_redbg_amount(pto_redbg_amount);
                            updatePositionType(position);
                            EventBus.getDefault().post(new DeletePhotoEvent());
                            EventBus.getDefault().post(new UpdatePersonalEvent());

                        }
                    }
                }
        );
    }

    private void deleteMyPhoto(final int position, String ptoId) {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.deletePhoto(getRequestId(),
                ptoId,
                new ResultCallBack<ResultBean<Object>>(getContext(),commonLoadingDialog) {
                    @Override
                    public void onSuccess(ResultBean<Object> result) {
                        if (HttpResultHandler.handler(getContext(), result)) {
                            // Removes by the index captured at confirmation time.
                            datas.remove(position);
                            // POSITION_NONE makes the pager drop every page and rebuild from the
                            // shortened list.
                            mAdapter.notifyDataSetChanged();
                            if(datas.size() > 0){
                                // The title and the mode checkboxes follow the item the pager
                                // shows after the removal. An empty list shows "0/0".
                                setTitleText((vp.getCurrentItem()+1)+"/"+datas.size());
                                updatePositionType(vp.getCurrentItem());
                            }else{
                                setTitleText("0" +"/"+"0");
                            }

                            // Both events are posted only after the local list and title have been
                            // updated.
                            EventBus.getDefault().post(new DeletePhotoEvent());
                            EventBus.getDefault().post(new UpdatePersonalEvent());
                        }
                    }
                });
    }

    /**
     * Builds each page on demand from datas. Each page is its own inflated view and also serves as
     * the key that isViewFromObject and destroyItem match on.
     */
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;

        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);

        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Marks every page as stale, so any notifyDataSetChanged recreates all pages rather
            // than reusing views that may show a removed or changed photo.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final View view = View.inflate(getContext(), R.layout.layout_image_item, null);
            final PhotoView iv = view.findViewById(R.id.iv);
            final VideoView videoView = view.findViewById(R.id.videoView);
            final ImageView ivVideo = view.findViewById(R.id.ivVideo);
            // pto_type "1" is shown as a still image only. Any other value is treated as video: a
            // cover image with a play button over a VideoView loaded from the same path.
            if ("1".equals(datas.get(position).getPto_type())) {
                ivVideo.setVisibility(View.GONE);
                iv.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                // The stored path is appended to a fixed host prefix to form the load address.
                Glide.with(MyApplication.getAppInstance())
                        .load("http://media.example"+datas.get(position).getPto_path())
                        .apply(mOptions)
                        .into(iv);
            } else {
                iv.setVisibility(View.VISIBLE);
                ivVideo.setVisibility(View.VISIBLE);
                Glide.with(MyApplication.getAppInstance())
                        .load("http://media.example"+datas.get(position).getPto_path())
                        .apply(mOptions)
                        .into(iv);
                videoView.setVisibility(View.VISIBLE);
                videoView.setVideoURI(Uri.parse("http://media.example"+datas.get(position).getPto_path()));

                // Red-packet videos (mode "2") start as soon as their page is built as the current
                // page.
                if ("2".equals(datas.get(position).getPto_destory()) && vp.getCurrentItem() == position) {
                    videoView.start();
                }

                // Pages built off-screen must not play; the pause runs only when the view reports
                // it is playing.
                if(vp.getCurrentItem() != position){
                    if(videoView.isPlaying()){
                        videoView.pause();
                    }
                }
                // Tapping play starts the video and hides the cover image and the button.
                ivVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoView.start();
                        iv.setVisibility(View.GONE);
                        ivVideo.setVisibility(View.GONE);
                    }
                });
            }


            // The view is added to the container and returned as the page key, which is what
            // isViewFromObject compares.
            container.addView(view);
            return view;
        }
    }


    /**
     * Options shared by every page. RGB_565 uses 2 bytes per pixel instead of 4, and the same icon
     * serves as placeholder and error image.
     */
    private static RequestOptions mOptions = new RequestOptions()
            .dontAnimate()
            .format(DecodeFormat.PREFER_RGB_565)
            .placeholder(R.mipmap.icon_head_normal)
            .error(R.mipmap.icon_head_normal);

}
