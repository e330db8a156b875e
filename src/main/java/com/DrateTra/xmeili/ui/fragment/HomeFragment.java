/*
 * Hosts the home screen's two switchable groups of paged lists and the filter controls above them.
 * init sizes the top bar, picks which group's container is visible from the stored "personal_sex"
 * value, builds both groups' tabs and pagers, and then requests the user's area in the background.
 * Each group keeps a title list and a fragment list that match by index, and a tab or page change
 * refreshes the fragment at that index. The click handler updates the shared static filters and
 * isNv, then calls refresh() on the page currently shown in the group that isNv selects.
 */
package com.DrateTra.xmeili.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.BasicDataBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.entity.UserBean;
import com.DrateTra.xmeili.adapter.SimplePagerAdapter;
import com.DrateTra.xmeili.base.BaseFragment;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.view.SelectCityPopupWindow;
import com.DrateTra.xmeili.view.SelectZhiyWindow;
import com.alibaba.android.arouter.launcher.ARouter;
import com.me.commlib.utils.SPUtils;
import com.me.commlib.view.dialog.CommonLoadingDialog;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.tabHome)
    QMUITabSegment mTabSegment;
    @BindView(R.id.contentViewPager)
    QMUIViewPager contentViewPager;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.ivZaiXianCheck)
    ImageView ivZaiXianCheck;
    @BindView(R.id.ivNanNv)
    ImageView ivNanNv;
    @BindView(R.id.llNan)
    LinearLayout llNan;
    @BindView(R.id.llNv)
    LinearLayout llNv;
    @BindView(R.id.tabHomeNv)
    QMUITabSegment mTabSegmentNv;
    @BindView(R.id.contentViewPagerNv)
    QMUIViewPager contentViewPagerNv;
    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    @BindView(R.id.tvZhiYe)
    TextView tvZhiYe;
    @BindView(R.id.ivZhiY)
    ImageView ivZhiY;
    @BindView(R.id.lltop)
    LinearLayout lltop;
    @BindView(R.id.tvCity)
    TextView tvCity;

    /**
     * Titles and pages for the group shown in llNan; title i labels fragment i. Only initNan fills
     * both lists.
     */
    private List<String> mTitleList = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * The same pairing for the group shown in llNv, filled only by initNv.
     */
    private List<String> mTitleListNv = new ArrayList<>();
    private List<Fragment> mFragmentsNv = new ArrayList<>();


    /**
     * Filter values shared as public statics. They belong to the class rather than this instance,
     * so they start as empty strings and keep whatever an earlier instance set. Every change made
     * here is followed by refresh() of the visible page.
     */
    public static String info_online = "";
    public static String info_job = "";
    public static String info_area = "";

    /**
     * Toggle state of ivZaiXianCheck. It starts false, so the first tap sets info_online to "1"
     * and the second sets it to "0". Before any tap, info_online stays empty.
     */
    private boolean isZaiXianFirst = false;
    /**
     * Picks which group is visible and which fragment list the click handlers refresh. init
     * overwrites this default from the stored sex value.
     */
    private boolean isNv = true;

    /**
     * Area returned by getMineUserBean and handed to the city popup. It stays null until that
     * request succeeds.
     */
    private String infoArea;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }


    /**
     * One handler serves five clickable views, told apart by id. Each branch that refreshes finds
     * the current page with getCurrentItem on the pager of the group isNv names, so init must
     * already have filled the fragment lists. The cast holds because both lists contain only
     * HomeListFragment instances.
     */
    @OnClick({R.id.ivZaiXianCheck, R.id.ivSearch, R.id.ivNanNv, R.id.llSelectCity, R.id.llZhiY})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivZaiXianCheck:
                // Flip the toggle, set the matching info_online value and icon, then reload the
                // visible page with the new value.
                if (isZaiXianFirst) {
                    info_online = "0";
                    ivZaiXianCheck.setImageResource(R.mipmap.icon_home_top_bn_bg);
                    isZaiXianFirst = false;
                } else {
                    info_online = "1";
                    ivZaiXianCheck.setImageResource(R.mipmap.icon_home_top_bn_bg_checked);
                    isZaiXianFirst = true;
                }
                if (isNv) {
                    HomeListFragment homeListFragment = (HomeListFragment) mFragmentsNv.get(contentViewPagerNv.getCurrentItem());
                    homeListFragment.refresh();
                } else {
                    HomeListFragment homeListFragment = (HomeListFragment) mFragments.get(contentViewPager.getCurrentItem());
                    homeListFragment.refresh();
                }
                break;
            case R.id.ivSearch:
                ARouter.getInstance().build("/project/search_result").navigation();
                break;
            case R.id.ivNanNv:
                // The group flips first, and visibility then follows the new value. For example,
                // when isNv goes from true to false, llNan is shown, llNv is hidden, and that
                // group is reset to tab 0 before its current page is refreshed.
                if (isNv) {
                    ivNanNv.setImageResource(R.mipmap.icon_home_group_nan);
                    isNv = false;
                } else {
                    ivNanNv.setImageResource(R.mipmap.icon_home_group);
                    isNv = true;
                }

                if (isNv) {
                    llNan.setVisibility(View.GONE);
                    llNv.setVisibility(View.VISIBLE);
                    mTabSegmentNv.selectTab(0);
                    HomeListFragment homeListFragment = (HomeListFragment) mFragmentsNv.get(contentViewPagerNv.getCurrentItem());
                    homeListFragment.refresh();
                } else {
                    llNan.setVisibility(View.VISIBLE);
                    llNv.setVisibility(View.GONE);
                    mTabSegment.selectTab(0);
                    HomeListFragment homeListFragment = (HomeListFragment) mFragments.get(contentViewPager.getCurrentItem());
                    homeListFragment.refresh();
                }
                break;
            case R.id.llSelectCity:
                // The arrow points up while the popup is open; onDismiss sets it back.
                ivArrow.setImageResource(R.mipmap.icon_home_arrow_top);
                // The popup receives the "附近" option label, the label now shown, and infoArea.
                // infoArea may still be null if the user request has not returned.
                SelectCityPopupWindow selectCityPopupWindow = new SelectCityPopupWindow(getContext(), "附近", tvCity.getText()
                        .toString(), infoArea);
                PopupWindow popupWindow = selectCityPopupWindow.createPopupWindow(rlTop);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ivArrow.setImageResource(R.mipmap.home_arrow_down_black);
                    }
                });
                selectCityPopupWindow.setSelectInterface(new SelectZhiyWindow.SelectInterface() {
                    @Override
                    public void selectText(String text) {
                        // "附近" clears the area filter to an empty string but still shows that
                        // label. Any other text becomes both the filter and the label.
                        if ("附近".equals(text)) {
                            info_area = "";
                            tvCity.setText("附近");
                        } else {
                            info_area = text;
                            tvCity.setText(info_area);
                        }
                        if (isNv) {
                            HomeListFragment homeListFragment = (HomeListFragment) mFragmentsNv.get(contentViewPagerNv.getCurrentItem());
                            homeListFragment.refresh();
                        } else {
                            HomeListFragment homeListFragment = (HomeListFragment) mFragments.get(contentViewPager.getCurrentItem());
                            homeListFragment.refresh();
                        }
                    }
                });
                break;
            case R.id.llZhiY:
                // Each tap fetches the option data again, and the dialog is passed to the callback
                // along with the context.
                CommonLoadingDialog dialog = new CommonLoadingDialog(getContext());
                XmlRequest.getBasicDataBean("", new ResultCallBack<ResultBean<BasicDataBean>>(getContext(), dialog) {
                    @Override
                    public void onSuccess(ResultBean<BasicDataBean> result) {
                        // The highlight and popup appear only when HttpResultHandler accepts the
                        // result; otherwise nothing on screen changes.
                        if (HttpResultHandler.handler(HomeFragment.this.getContext(), result)) {
                            ivZhiY.setImageResource(R.mipmap.icon_arrow_red_top);
                            tvZhiYe.setTextColor(Color.parseColor("#FF7889"));

                            BasicDataBean basicDataBean = result.getData();
                            SelectZhiyWindow selectZhiyWindow = new SelectZhiyWindow(HomeFragment.this.getContext(), basicDataBean);
                            PopupWindow popupWindow = selectZhiyWindow.createPopupWindow(lltop);
                            // Dismissal undoes the highlight set above, restoring the arrow icon
                            // and the dark text colour.
                            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    ivZhiY.setImageResource(R.mipmap.home_arrow_down_black);
                                    tvZhiYe.setTextColor(Color.parseColor("#333333"));
                                }
                            });
                            selectZhiyWindow.setSelectInterface(new SelectZhiyWindow.SelectInterface() {
                                @Override
                                public void selectText(String text) {
                                    // "不限" clears info_job and restores the "职业" label. Any other
                                    // choice is stored and shown as is.
                                    if ("不限".equals(text)) {
                                        info_job = "";
                                        tvZhiYe.setText("职业");
                                    } else {
                                        info_job = text;
                                        tvZhiYe.setText(info_job);
                                    }
                                    if (isNv) {
                                        HomeListFragment homeListFragment = (HomeListFragment) mFragmentsNv.get(contentViewPagerNv.getCurrentItem());
                                        homeListFragment.refresh();
                                    } else {
                                        HomeListFragment homeListFragment = (HomeListFragment) mFragments.get(contentViewPager.getCurrentItem());
                                        homeListFragment.refresh();
                                    }
                                }
                            });
                        }
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Builds a tab titled by mTitleList at pos. pos must already be filled, so this is called only
     * after the titles are added.
     */
    private QMUITabSegment.Tab initTab(int pos) {
        QMUITabSegment.Tab tab = new QMUITabSegment.Tab(mTitleList.get(pos));
        return tab;
    }

    private QMUITabSegment.Tab initTabNv(int pos) {
        QMUITabSegment.Tab tab = new QMUITabSegment.Tab(mTitleListNv.get(pos));
        return tab;
    }

    /**
     * Gives rlTop a fixed height of 50dp and a top margin equal to the status bar height, so the
     * bar sits just below the status bar. For example, with a 72px status bar and a density of 3,
     * rlTop becomes 150px tall and starts 72px from the top.
     */
    private void initTopPadd() {
        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                QMUIDisplayHelper.dpToPx(50));
        params.setMargins(0, statusBarHeight, 0, 0);
        rlTop.setLayoutParams(params);
    }


    @Override
    public void init(Bundle savedInstanceState) {
        initTopPadd();
        // Any stored value other than "男", including an empty or missing one, takes the else
        // branch and shows llNan.
        String sex = SPUtils.getInstance().getString("personal_sex");
        // Male users start on the female list, everyone else on the male list
        if ("男".equals(sex)) {
            isNv = true;
            ivNanNv.setImageResource(R.mipmap.icon_home_group);
            llNv.setVisibility(View.VISIBLE);
            llNan.setVisibility(View.GONE);
        } else {
            isNv = false;
            ivNanNv.setImageResource(R.mipmap.icon_home_group_nan);
            llNv.setVisibility(View.GONE);
            llNan.setVisibility(View.VISIBLE);
        }
        // Both groups are built whichever one is visible, so the ivNanNv toggle only swaps
        // visibility and never builds pages.
        initNan();
        initNv();
        // Runs last and asynchronously; infoArea stays null until it answers.
        getMineUserBean();
    }

    /**
     * Sets up the llNan group. It appends to lists that start empty, so it expects one call per
     * instance. Tabs are added in the same order as fragments, so tab index matches page index.
     */
    private void initNan() {
        mTabSegment.setHasIndicator(true);
        mTabSegment.setIndicatorPosition(false);
        mTabSegment.setIndicatorWidthAdjustContent(true);
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.setDefaultNormalColor(Color.parseColor("#ff000000"));
        mTabSegment.setDefaultSelectedColor(Color.parseColor("#ffff7889"));

        mTitleList.add("附近");
        mTitleList.add("会员");
        mFragments.add(HomeListFragment.getInstance("4", "男"));
        mFragments.add(HomeListFragment.getInstance("1", "男"));

        mTabSegment.addTab(initTab(0));
        mTabSegment.addTab(initTab(1));

        contentViewPager.setAdapter(new SimplePagerAdapter(getChildFragmentManager(), mFragments));
        // Links the tab segment to the pager; the two tabs added above supply the titles.
        mTabSegment.setupWithViewPager(contentViewPager, false);

        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Selecting or reselecting a tab clears its sign count view.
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

        contentViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moving to another page reloads that page with the current filters. position is 0
                // or 1 here because exactly two fragments are added.
                HomeListFragment homeListFragment = (HomeListFragment) mFragments.get(position);
                homeListFragment.refresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Mirror of initNan for the llNv group. It uses its own lists, tab segment and pager, passes
     * "女", and uses a different first argument for the second page.
     */
    private void initNv() {
        mTabSegmentNv.setHasIndicator(true);
        mTabSegmentNv.setIndicatorPosition(false);
        mTabSegmentNv.setIndicatorWidthAdjustContent(true);
        mTabSegmentNv.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegmentNv.setDefaultNormalColor(Color.parseColor("#ff000000"));
        mTabSegmentNv.setDefaultSelectedColor(Color.parseColor("#ffff7889"));

        mTitleListNv.add("附近");
        mTitleListNv.add("新注册");
        mFragmentsNv.add(HomeListFragment.getInstance("4", "女"));
        mFragmentsNv.add(HomeListFragment.getInstance("2", "女"));

        mTabSegmentNv.addTab(initTabNv(0));
        mTabSegmentNv.addTab(initTabNv(1));

        contentViewPagerNv.setAdapter(new SimplePagerAdapter(getChildFragmentManager(), mFragmentsNv));
        mTabSegmentNv.setupWithViewPager(contentViewPagerNv, false);

        mTabSegmentNv.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                mTabSegmentNv.hideSignCountView(index);
            }

            @Override
            public void onTabUnselected(int index) {
            }

            @Override
            public void onTabReselected(int index) {
                mTabSegmentNv.hideSignCountView(index);
            }

            @Override
            public void onDoubleTap(int index) {
            }
        });

        contentViewPagerNv.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reloads the newly selected page of this group, as in initNan.
                HomeListFragment homeListFragment = (HomeListFragment) mFragmentsNv.get(position);
                homeListFragment.refresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Requests the current user's data and keeps only the area. If HttpResultHandler rejects the
     * result, infoArea is left as it was.
     */
    private void getMineUserBean() {
        XmlRequest.getUserBean(getRequestId(), "1", "", new ResultCallBack<ResultBean<UserBean>>() {
            @Override
            public void onSuccess(ResultBean<UserBean> result) {
                if (HttpResultHandler.handler(HomeFragment.this.getContext(), result)) {
                    infoArea = result.getData().getInfo_area();
                }
            }
        });
    }


}
