/*
 * Builds a two-tab message screen in which a QMUI tab segment is linked to a view pager showing a
 * recent-contacts page and a system-message page. mTitleList and mFragments are filled in init
 * before the tabs and the pager adapter are created, because initTab reads titles by index.
 * initTopPadd moves the top bar below the status bar. Selecting or reselecting a tab clears that
 * tab's count badge. A click on the push-settings view opens another screen through ARouter.
 */
package com.DrateTra.xmeili.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.xmeili.adapter.SimplePagerAdapter;
import com.DrateTra.xmeili.base.BaseFragment;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends BaseFragment {


    @BindView(R.id.tabChat)
    QMUITabSegment mTabSegment;

    @BindView(R.id.contentViewPager)
    QMUIViewPager contentViewPager;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;

    /**
     * Titles and pages are parallel lists: the title at index i labels the page at index i in
     * mFragments, so both lists must grow together.
     */
    private List<String> mTitleList = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initTopPadd();

        // Titles must exist before initTab runs, since it reads them by index; with only two
        // titles, initTab(2) would throw IndexOutOfBoundsException.
        mTitleList.add("聊天");
        mTitleList.add("系统消息");

        mFragments.add(new RecentContactsFragment());
        mFragments.add(new SystemMessageFragment());

        mTabSegment.addTab(initTab(0));
        mTabSegment.addTab(initTab(1));
        mTabSegment.setHasIndicator(true);
        mTabSegment.setIndicatorPosition(false);
        mTabSegment.setIndicatorWidthAdjustContent(true);
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.setDefaultNormalColor(Color.parseColor("#ff000000"));
        mTabSegment.setDefaultSelectedColor(Color.parseColor("#ffff7889"));
        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than placed directly in the activity.
        contentViewPager.setAdapter(new SimplePagerAdapter(getChildFragmentManager(), mFragments));
        // The false flag keeps the two tabs added above instead of replacing them with page titles
        // from the adapter.
        mTabSegment.setupWithViewPager(contentViewPager, false);

        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Reselecting a tab clears its badge the same way, so the count is dropped
                // whichever way the tab is tapped.
                mTabSegment.hideSignCountView(index);
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {
                mTabSegment.hideSignCountView(index);
            }

            @Override
            public void onDoubleTap(int index) {

            }
        });

    }

    private QMUITabSegment.Tab initTab(int index) {
        QMUITabSegment.Tab tab = new QMUITabSegment.Tab(mTitleList.get(index));
        return tab;
    }

    /**
     * Gives rlTop full width, a 50dp height and a top margin equal to the status bar height, so
     * the bar starts just below the status bar. The params are LinearLayout ones, which only take
     * effect if rlTop's parent is a LinearLayout.
     */
    private void initTopPadd(){
        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                QMUIDisplayHelper.dpToPx(50));
        params.setMargins(0,statusBarHeight,0,0);
        rlTop.setLayoutParams(params);
    }


    /**
     * ButterKnife wires this to the tvPushSet view; each click opens the push-settings route.
     */
    @OnClick(R.id.tvPushSet)
    void onClick(View v){
        ARouter.getInstance().build("/project/push_set").navigation();
    }
}
