/*
 * Shows a swipeable, zoomable full-screen gallery of image paths passed in the launching intent,
 * opening at a given index. init reads the index and the string list from the intent and attaches
 * a pager adapter. The adapter inflates one page per item and loads its image with Glide. A page
 * listener keeps the title at "current/total". The adapter reads the activity's list, so init must
 * fill it before setting the adapter.
 */
package com.DrateTra.xmeili.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.DrateTra.R;
import com.DrateTra.xmeili.MyApplication;
import com.DrateTra.xmeili.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class ImageCheckListActivity extends BaseActivity {
    private MyPagerAdapter mAdapter;
    public static final String IMAGE_POSITION = "image_position";
    /**
     * The launching side must put the extras under exactly these key strings, misspelling
     * included, or nothing is found.
     */
    public static final String IMAGE_LIST = "iamge_list";

    @BindView(R.id.vp)
    ViewPager vp;
    private int image_position;
    private List<String> datas = new ArrayList<>();
    /**
     * 大图加载的配置
     */
    private static RequestOptions mOptions = new RequestOptions()
            .dontAnimate()
            .format(DecodeFormat.PREFER_RGB_565)
            .placeholder(R.mipmap.icon_head_normal)
            .error(R.mipmap.icon_head_normal);

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_check_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Defaults to 0 when no position extra was sent.
        image_position = getIntent().getIntExtra(IMAGE_POSITION, 0);
        datas = getIntent().getStringArrayListExtra(IMAGE_LIST);

        mAdapter = new MyPagerAdapter();
        vp.setAdapter(mAdapter);
        vp.setCurrentItem(image_position);
        // The title is 1-based, so index 2 of a five-item list shows "3/5".
        setTitleText((image_position + 1) + "/" + datas.size());

        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTitleText((position + 1) + "/" + datas.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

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
            // Returning POSITION_NONE makes the pager discard and re-create every page whenever
            // the data set is reported changed, instead of reusing old pages.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = View.inflate(getContext(), R.layout.layout_image_item, null);
            PhotoView iv = view.findViewById(R.id.iv);

            // Each list entry is appended to a fixed media host prefix, so entries are relative
            // paths; mOptions shows the default head icon while loading and on failure.
            Glide.with(MyApplication.getAppInstance()).load("http://media.example" + datas.get(position)).apply(mOptions)
                    .into(iv);

            // The page must be added to the container here and the same view returned, because
            // isViewFromObject matches pages by identity.
            container.addView(view);
            return view;
        }

    }
}
