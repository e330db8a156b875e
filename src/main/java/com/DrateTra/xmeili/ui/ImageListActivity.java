/*
 * Shows a pager of photos and videos from a PhotoBean list passed in the intent, where each item's
 * pto_destory code decides whether it appears plainly, as a burn-after-reading item, or blurred
 * behind a paid unlock bar. The adapter's page rendering and setSelsectTab's bottom bar both read
 * the shared datas list and the per-position checkMap of unlocked flags. Unlocking, started from
 * the bar's dialog, and burning, started by a long-press timer or a FenHEvent on the bus, each
 * call the server. On success they update the bean and rebuild the adapter so pages re-render from
 * the new state. The activity registers with EventBus in init and unregisters in onDestroy.
 */
package com.DrateTra.xmeili.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.DrateTra.R;
import com.DrateTra.entity.PhotoBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.xmeili.MyApplication;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.event.FenHEvent;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.view.dialog.PhotoZfDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.view.MyViewPager;
import com.me.commlib.view.dialog.BaseBottomDialog;
import com.me.commlib.view.dialog.CommonLoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageListActivity extends BaseActivity {
    private MyPagerAdapter mAdapter;
    public static final String IMAGE_POSITION = "image_position";
    public static final String IMAGE_LIST = "iamge_list";

    @BindView(R.id.vp)
    MyViewPager vp;
    @BindView(R.id.rlFhb)
    RelativeLayout rlFhb;
    @BindView(R.id.tvFhb)
    TextView tvFhb;
    @BindView(R.id.tvMoney)
    TextView tvMoney;

    private int image_position;
    private List<PhotoBean> datas = new ArrayList<>();
    /**
     * 大图加载的配置
     */
    private static RequestOptions mOptions = new RequestOptions()
            .dontAnimate()
            .format(DecodeFormat.PREFER_RGB_565);

    /**
     * Maps each position to whether a paid unlock succeeded during this screen's life. It is not
     * persisted. init seeds every index with false so the unboxing reads in setSelsectTab and
     * instantiateItem find a value.
     */
    private Map<Integer, Boolean> checkMap = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Registration pairs with the unregister in onDestroy; FenHEvent handlers run on the main
        // thread.
        EventBus.getDefault().register(this);
        image_position = getIntent().getIntExtra(IMAGE_POSITION, 0);
        // The list extra is required, because the loop below and the adapter both call size() on
        // it.
        datas = getIntent().getParcelableArrayListExtra(IMAGE_LIST);
        // Seeds one false entry per item. With three items this gives {0:false, 1:false, 2:false}.
        for (int i = 0; i < datas.size(); i++) {
            checkMap.put(i, false);
        }

        mAdapter = new MyPagerAdapter();
        vp.setAdapter(mAdapter);
        // This runs before the listener is attached, so no onPageSelected fires for the starting
        // page; the explicit setSelsectTab at the end of init covers it.
        vp.setCurrentItem(image_position);
        setTitleText((image_position + 1) + "/" + datas.size());

        vp.setOnPageChangeListener(new MyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTitleText((position + 1) + "/" + datas.size());
                // Refreshes the unlock bar for each newly selected page.
                setSelsectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tvFhb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is captured when the bar is clicked. The confirm callback then unlocks
                // that item even if the user swipes while the dialog is open.
                int position = vp.getCurrentItem();
                PhotoZfDialog dialog = new PhotoZfDialog(getContext());
                dialog.show();
                // The amount string is shown with a currency suffix appended.
                dialog.setTitleAndAmount("照片解锁", datas.get(position).getPto_redbg_amount() + "币");
                dialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
                    @Override
                    public void onSureListener(Object content) {
                        unlockPhoto(datas.get(position).getPto_id(), datas.get(position).getPto_redbg_amount(), "4", position);
                    }
                });
            }
        });

        // Sets the bar state for the starting page, which the page listener never reports.
        setSelsectTab(image_position);
    }


    /**
     * Shows the bottom unlock bar only for items whose code is neither "0" nor "1" and that are
     * not yet unlocked in checkMap. For those, the bar's label depends on whether pto_type is "1"
     * (photo) or anything else (video). Items with "0" or "1" hide the bar.
     */
    private void setSelsectTab(int position) {
        /**
         * pto_destory: 0-无需解锁  1-阅后即焚  其他-需发红包解锁
         */
        String pto_destory = datas.get(position).getPto_destory();
        String vp_display = datas.get(position).getVp_display();
        if ("0".equals(pto_destory)) {
            //不用解锁的直接显示图片
            rlFhb.setVisibility(View.GONE);
        } else if ("1".equals(pto_destory)) {
            rlFhb.setVisibility(View.GONE);
            if ("2".equals(datas.get(position).getVp_display())) {
            }
        } else {
            // Relies on the false entries seeded in init for every index.
            if (!checkMap.get(position)) {
                rlFhb.setVisibility(View.VISIBLE);
                // The amount is shown as the raw string from the bean.
                tvMoney.setText(datas.get(position).getPto_redbg_amount());
                if ("1".equals(datas.get(position).getPto_type())) {
                    tvFhb.setText("发红包看照片");
                } else {
                    tvFhb.setText("发红包看视频");
                }
            } else {
                rlFhb.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the default bus would keep a reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FenHEvent event) {
        // The event carries no index, so it burns whichever page is current when it is delivered.
        destoryPhoto(datas.get(vp.getCurrentItem()).getPto_id(), vp.getCurrentItem());
    }

    /**
     * 焚毁照片
     */
    private void destoryPhoto(String ptoId, int position) {
        // The loading dialog is handed to the callback together with the request.
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.destoryPhoto(getRequestId(), ptoId, new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                // Local state changes only when the result handler accepts the response.
                if (HttpResultHandler.handler(getContext(), result)) {
                    MyToastUtils.showSuccessToast(result.getMsg());
                    // vp_display "2" marks the item as burned. instantiateItem then shows the dark
                    // overlay and grey "burned" label, and the long-press handler ignores the
                    // item.
                    datas.get(position).setVp_display("2");
                    setSelsectTab(position);
                    // A fresh adapter forces every page to be inflated again from the updated
                    // beans, and setCurrentItem keeps the pager on the same item.
                    mAdapter = new MyPagerAdapter();
                    vp.setAdapter(mAdapter);
                    vp.setCurrentItem(position);
                }
            }
        });
    }

    /**
     * pto_id
     * pto_amount
     * pay_type
     */
    private void unlockPhoto(String pto_id, String pto_amount, String pay_type, int position) {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.unlockPhotoLock(pto_id, pto_amount, pay_type, new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    // Both the session flag and the bean's code are updated. Setting pto_destory
                    // to "0" makes the item render like one that never needed unlocking, so
                    // checkMap no longer affects it.
                    checkMap.put(position, true);
                    rlFhb.setVisibility(View.GONE);

                    datas.get(position).setPto_destory("0");
                    setSelsectTab(position);
                    // The adapter is rebuilt so the unlocked page reloads without blur.
                    mAdapter = new MyPagerAdapter();
                    vp.setAdapter(mAdapter);
                    vp.setCurrentItem(position);
                }
            }
        });
    }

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
            // Forces every page to be re-created on a data change, so no stale blurred page
            // survives.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = View.inflate(getContext(), R.layout.layout_image_item, null);
            PhotoView iv = view.findViewById(R.id.iv);
            ImageView ivVideo = view.findViewById(R.id.ivVideo);
            LinearLayout llYhjf = view.findViewById(R.id.llYhjf);
            ImageView ivFh = view.findViewById(R.id.ivFh);
            TextView tvFenhui = view.findViewById(R.id.tvFenhui);
            TextView tvCheck = view.findViewById(R.id.tvCheck);

            View rlMenbanYfh = view.findViewById(R.id.rlMenbanYfh);

            // pto_type "1" is a photo. Any other value shows the preview with a play icon whose
            // click opens the video route with the full media URL.
            if ("1".equals(datas.get(position).getPto_type())) {
                //查看照片
                ivVideo.setVisibility(View.GONE);
                iv.setVisibility(View.VISIBLE);
            } else {
                //查看视频
                iv.setVisibility(View.VISIBLE);
                ivVideo.setVisibility(View.VISIBLE);
                ivVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/project/video").withString("videoUrl", "http://media.example" + datas.get(position).getPto_path()).navigation();
                    }
                });
            }

            /**
             * pto_destory: 0-无需解锁  1-阅后即焚  其他-需发红包解锁
             */
            String pto_destory = datas.get(position).getPto_destory();
            String vp_display = datas.get(position).getVp_display();
            // Three branches: "0" loads the plain image, "1" is burn-after-reading, and any other
            // code shows a blurred or clear image depending on checkMap.
            if ("0".equals(pto_destory)) {
                //不用解锁的直接显示图片
                llYhjf.setVisibility(View.GONE);

                Glide.with(MyApplication.getAppInstance()).load("http://media.example" + datas.get(position).getPto_path()).apply(mOptions)
                        .into(iv);
                rlMenbanYfh.setVisibility(View.GONE);
            } else if ("1".equals(pto_destory)) {
                llYhjf.setVisibility(View.VISIBLE);

                //vp_display 为 2 表示已焚毁
                if ("2".equals(datas.get(position).getVp_display())) {
                    //显示已焚毁黑色图片
                    rlMenbanYfh.setVisibility(View.VISIBLE);
                    // A burned item still loads its normal image, but the overlay view shown above
                    // covers it.
                    Glide.with(MyApplication.getAppInstance()).load("http://media.example" + datas.get(position).getPto_path()).apply(mOptions)
                            .into(iv);

                    tvFenhui.setText("已焚毁");
                    tvFenhui.setTextColor(Color.parseColor("#999999"));
                    ivFh.setImageResource(R.mipmap.icon_fen_gray);
                    tvCheck.setVisibility(View.GONE);
                } else {
                    //显示高斯模糊图片，展示"阅后即焚"按钮
                    rlMenbanYfh.setVisibility(View.GONE);
                    // BlurTransformation takes a blur radius of 15 and a sampling factor of 10, so
                    // the blurred preview comes from a downscaled copy.
                    Glide.with(MyApplication.getAppInstance()).load("http://media.example" + datas.get(position).getPto_path())
                            .apply(RequestOptions.bitmapTransform(new BlurTransformation(15, 10)))
                            .into(iv);
                    tvFenhui.setText("阅后即焚");
                    tvCheck.setVisibility(View.VISIBLE);
                    tvFenhui.setTextColor(Color.parseColor("#ffff7889"));
                    ivFh.setImageResource(R.mipmap.icon_huobi);
                }
            } else {
                llYhjf.setVisibility(View.GONE);

                //未解锁显示模糊图片，解锁后直接显示图片
                if (!checkMap.get(position)) {
                    Glide.with(MyApplication.getAppInstance()).load("http://media.example" + datas.get(position).getPto_path())
                            .apply(RequestOptions.bitmapTransform(new BlurTransformation(15, 10)))
                            .into(iv);
                } else {
                    Glide.with(MyApplication.getAppInstance()).load("http://media.example" + datas.get(position).getPto_path()).apply(mOptions)
                            .into(iv);
                }
            }

            // On a long press, unless the current page's item is burned, the clear image loads and
            // the burn bar hides. A photo is then burned after a delay; a video opens the player
            // with isFh set to true. The checks read the pager's current index, while loading and
            // burning use this page's own index; the two agree when the pressed page is the one
            // shown.
            llYhjf.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!"2".equals(datas.get(vp.getCurrentItem()).getVp_display())) {
                        Glide.with(MyApplication.getAppInstance()).load("http://media.example" + datas.get(position).getPto_path()).apply(mOptions)
                                .into(iv);

                        llYhjf.setVisibility(View.GONE);

                        if ("1".equals(datas.get(vp.getCurrentItem()).getPto_type())) {
                            // The Handler posts on the main thread's looper, giving the viewer
                            // 2000 ms before the burn request. The runnable still runs if the user
                            // swipes away in the meantime.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    destoryPhoto(datas.get(position).getPto_id(), position);
                                }
                            }, 2000);
                        } else {
                            ARouter.getInstance().build("/project/video").withString("videoUrl", "http://media.example" + datas.get(vp.getCurrentItem()).getPto_path()).withBoolean("isFh", true).navigation();
                        }
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });

            // The inflated page must be added here and returned as the key, because
            // isViewFromObject compares by identity.
            container.addView(view);
            return view;
        }

    }
}
