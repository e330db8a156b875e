/*
 * Builds the wallet screen as two tabs over a pager: a balance page and a second fragment page.
 * Titles and fragments are added to two parallel lists in the same order. Tabs are built from the
 * titles by index, and the pager adapter gets the fragment list, so index i of each list describes
 * one page.
 */
package com.DrateTra.xmeili.ui.personal;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.DrateTra.R;
import com.DrateTra.xmeili.adapter.SimplePagerAdapter;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.ui.fragment.ChengyiHbFragment;
import com.DrateTra.xmeili.ui.fragment.YueFragment;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/project/qianbao")
public class MoneyActivity extends BaseActivity {
    @BindView(R.id.tabHome)
    QMUITabSegment mTabSegment;
    @BindView(R.id.contentViewPager)
    QMUIViewPager contentViewPager;

    private List<String> mTitleList = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_qianbao;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("钱包");
        mTitleList.add("余额");
        mTitleList.add("诚意金红包");
        mFragments.add(YueFragment.getInstance(0));
        mFragments.add(new ChengyiHbFragment());
        // initTab reads mTitleList by index, so both titles must be added before these calls.
        mTabSegment.addTab(initTab(0));
        mTabSegment.addTab(initTab(1));
        mTabSegment.setHasIndicator(true);
        mTabSegment.setIndicatorPosition(false);
        mTabSegment.setIndicatorWidthAdjustContent(true);
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.setDefaultNormalColor(Color.parseColor("#333333"));
        mTabSegment.setDefaultSelectedColor(Color.parseColor("#ffff7889"));
        contentViewPager.setAdapter(new SimplePagerAdapter(getSupportFragmentManager(), mFragments));
        // The false flag tells the segment not to take its titles from the pager adapter, so the
        // tabs added above are kept.
        mTabSegment.setupWithViewPager(contentViewPager, false);
        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Selecting or reselecting a tab clears that tab's badge count view. Unselect and
                // double tap do nothing.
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


    /**
     * Builds a tab from the title at index. Only two titles exist, so index must be 0 or 1.
     */
    private QMUITabSegment.Tab initTab(int index) {
        return new QMUITabSegment.Tab(
                mTitleList.get(index)
        );
    }

}
