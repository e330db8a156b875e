/*
 * Shows a scrollable feed of date invitations under a header that holds an ad banner, a category
 * grid and a filter bar. Users can like, enroll in, comment on, report or block posts, and can
 * edit or open/close their own. init builds the header and the row adapter, then fetches the ads
 * and the first page. getYuehList is the single loader and reads the shared fields currentPage,
 * sortType, infoSex and news_city; every filter change, block, pull-to-refresh or comment event
 * sets currentPage back to 1 before calling it. Like, enroll and open/close requests patch the
 * matching entry in datas on success. Like and enroll also patch the row's views.
 */
package com.DrateTra.xmeili.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.AdBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.entity.UserBean;
import com.DrateTra.entity.YuehuiBean;
import com.DrateTra.xmeili.adapter.HomeGvAdapter;
import com.DrateTra.xmeili.adapter.ImagePhotoAdapter;
import com.DrateTra.xmeili.base.BaseFragment;
import com.DrateTra.xmeili.event.PingLSucessEvent;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.ui.ImageCheckListActivity;
import com.DrateTra.xmeili.utils.BannerImageLoader;
import com.DrateTra.xmeili.utils.MyImageUtils;
import com.DrateTra.xmeili.view.PopupWindowUtils;
import com.DrateTra.xmeili.view.SelectCityPopupWindow;
import com.DrateTra.xmeili.view.SelectZhiyWindow;
import com.DrateTra.xmeili.view.dialog.CommCenterOneDialog;
import com.DrateTra.xmeili.view.dialog.CommCenterTwoDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.me.commlib.utils.CommonUtils;
import com.me.commlib.utils.DensityUtil;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.SPUtils;
import com.me.commlib.utils.ScreenUtils;
import com.me.commlib.view.MyGridView;
import com.me.commlib.view.dialog.BaseBottomDialog;
import com.me.commlib.view.dialog.CommonLoadingDialog;
import com.me.commlib.view.refresh.SmartRefreshLayout;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshLoadMoreListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YuehuiFragment extends BaseFragment {
    /**
     * These bound fields come from the fragment layout, including the sticky filter bar
     * llSelectTop and its labels; the header's look-alike views are looked up by hand in init.
     */
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.llSelectTop)
    LinearLayout llSelectTop;
    @BindView(R.id.tvFbTime)
    TextView tvFbTime;
    @BindView(R.id.ivFbTime)
    ImageView ivFbTime;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.ivSex)
    ImageView ivSex;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.ivArea)
    ImageView ivArea;
    /**
     * Header copies of the filter labels. Each filter selection writes both these and the sticky
     * bar's labels, so the two bars always show the same choice.
     */
    TextView tvFbTimeHead; // 发布时间
    TextView tvSexHead; // 性别选择
    TextView tvAreaHead; // 地区选择
    private Banner bannerView;
    private MyGridView gvHome;
    private HomeGvAdapter homeGvAdapter;
    /**
     * Row adapter backed by datas. It is created inside init because its convert method captures
     * the fragment's fields and helpers.
     */
    private BaseQuickAdapter<YuehuiBean, BaseViewHolder> adapter;
    /**
     * The list the adapter shows. getYuehList clears or appends to it, and the row callbacks
     * mutate its entries in place, indexed by layout position minus one.
     */
    private List<YuehuiBean> datas = new ArrayList<>();
    private List<AdBean> bannerImages = new ArrayList<>();
    /**
     * One-based page number sent to the server, with 20 items per page. Refresh, filter, block and
     * event paths reset it to 1; load-more raises it before the request.
     */
    private int currentPage = 1;
    /**
     * "1" sorts by publish time and "2" by activity time, set from the choice made in
     * showTimeSelect.
     */
    private String sortType = "1"; // 发布时间
    /**
     * An empty value means no sex filter; otherwise it holds "女" or "男" as chosen in
     * showSexSelect.
     */
    private String infoSex = "";
    /**
     * An empty value means any area; choosing "附近" in showSelectAddress also resets it to empty.
     */
    private String news_city = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yuehui;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Places the top bar below the status bar before the rest of the screen is built.
        initTopPadd();
        // Registration lets onEvent receive PingLSucessEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);

        // The header is inflated with no parent, so the ButterKnife bindings and the OnClick
        // handler do not reach its views; its filter rows get their own listeners below.
        View headView = View.inflate(getContext(), R.layout.yuehui_head_view, null);
        LinearLayout llFbTime = headView.findViewById(R.id.llFbTime);
        LinearLayout llSex = headView.findViewById(R.id.llSex);
        LinearLayout llArea = headView.findViewById(R.id.llArea);
        tvFbTimeHead = headView.findViewById(R.id.tvFbTime);
        tvSexHead = headView.findViewById(R.id.tvSex);
        tvAreaHead = headView.findViewById(R.id.tvArea);

        llFbTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sticky bar is made visible first because the filter popups are anchored to
                // llSelectTop; their dismiss listeners hide it again.
                llSelectTop.setVisibility(View.VISIBLE);
                showTimeSelect();
            }
        });

        llSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSelectTop.setVisibility(View.VISIBLE);
                showSexSelect();
            }
        });

        llArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSelectTop.setVisibility(View.VISIBLE);
                showSelectAddress();
            }
        });

        bannerView = headView.findViewById(R.id.banner_view);
        gvHome = headView.findViewById(R.id.gvHome);
        homeGvAdapter = new HomeGvAdapter(getContext());
        gvHome.setAdapter(homeGvAdapter);

        // Banner height keeps a 345:140 width-to-height ratio with integer division. On a 1080 px
        // wide screen, 1040 * 140 / 345 = 422 px.
        int bannerWidth = ScreenUtils.getScreenWidth() - 40;
        int newHeight = bannerWidth * 140 / 345;
        CommonUtils.setHeight(bannerView, newHeight);

        gvHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid cell's position becomes a one-based category number: the first cell
                // sends news_type "1", and its text is passed as the page title.
                ARouter.getInstance()
                        .build("/project/yuehui_item")
                        .withString("yuehui_title", (String) homeGvAdapter.getItem(position))
                        .withString("news_type", (position + 1) + "")
                        .navigation();
            }
        });

        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Binds one YuehuiBean per row: sex icon, photo grid, avatar, badges, counts, and click
        // handlers for like, enroll, comment, profile and the more menu.
        adapter = new BaseQuickAdapter<YuehuiBean, BaseViewHolder>(R.layout.layout_yuehui_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, YuehuiBean item) {
                ImageView ivSex = helper.getView(R.id.ivSex);
                // Any value other than "男", including an empty one, gets the female icon.
                if ("男".equals(item.getInfo_sex())) {
                    ivSex.setImageResource(R.mipmap.icon_sex_nan);
                } else {
                    ivSex.setImageResource(R.mipmap.icon_sex_nv);
                }
                MyGridView gvPhoto = helper.getView(R.id.gvPhoto);
                List<String> images = item.getNews_imgs();
                gvPhoto.setAdapter(new ImagePhotoAdapter(getContext(), images));
                // Tapping a photo opens the full image viewer with the whole photo list and the
                // tapped index.
                gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(getContext(), ImageCheckListActivity.class);
                        intent.putStringArrayListExtra("iamge_list", (ArrayList<String>) images);
                        intent.putExtra("image_position", position);
                        startActivity(intent);
                    }
                });

                // 设置头像
                QMUIRadiusImageView qivHead = helper.getView(R.id.qivHead);
                helper.setText(R.id.tvNickName, item.getInfo_nick_name());

                // The real-person badge appears only when the face recognition flag is exactly
                // "1".
                if ("1".equals(item.getInfo_face_recognition())) {
                    helper.getView(R.id.btnZhenR).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.btnZhenR).setVisibility(View.GONE);
                }

                // The poster's grade is parsed as an integer; a grade of 2 or more shows the VIP
                // icon.
                Integer info_grade = Integer.valueOf(item.getInfo_grade());
                if (info_grade >= 2) {
                    helper.getView(R.id.ivVip).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.ivVip).setVisibility(View.GONE);
                }
                helper.setText(R.id.tvTime, item.getAdd_time());
                helper.setText(R.id.tvActName, item.getNews_type_name());
                helper.setText(R.id.tvActTime, item.getNews_act_date() + " " + item.getNews_act_time());
                helper.setText(R.id.tvAddress, item.getNews_place());
                helper.setText(R.id.tvQwdx, item.getNews_target());
                helper.setText(R.id.tvZan, "赞(" + item.getNews_like_counts() + ")");

                TextView tvZan = helper.getView(R.id.tvZan);
                ImageView ivLike = helper.getView(R.id.ivLike);

                // The header view occupies adapter position 0, so a row's index in datas is its
                // layout position minus one. For example, the first post sits at layout position 1
                // and reads datas[0].
                if ("1".equals(datas.get(helper.getLayoutPosition() - 1).getIs_like())) {
                    ivLike.setImageResource(R.mipmap.icon_dianzan_yes);
                    tvZan.setTextColor(Color.parseColor("#ffff7889"));
                } else {
                    ivLike.setImageResource(R.mipmap.icon_dianzan_no);
                    tvZan.setTextColor(Color.parseColor("#ffa6b2c0"));
                }

                // 赞
                helper.getView(R.id.llZan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String type;
                        // The stored like flag decides the request: "1" (already liked) sends "2"
                        // to unlike, and anything else sends "1". The current count from datas is
                        // the base that dianZan adds one to or subtracts one from.
                        if ("1".equals(datas.get(helper.getLayoutPosition() - 1).getIs_like())) {
                            type = "2";
                        } else {
                            type = "1";
                        }
                        dianZan(type, item.getNews_id(), ivLike, tvZan, Integer.valueOf(datas.get(helper.getLayoutPosition() - 1).getNews_like_counts()), helper.getLayoutPosition() - 1);
                    }
                });


                // 评论
                TextView tvComment = helper.getView(R.id.tvComment);
                // When comments are closed, the count is replaced by a grey closed label, and the
                // llComment click below does nothing.
                if ("1".equals(item.getNews_cmt_enable())) {
                    tvComment.setTextColor(Color.parseColor("#ffa6b2c0"));
                    tvComment.setText("评论(" + item.getNews_comment_counts() + ")");
                } else {
                    tvComment.setTextColor(Color.parseColor("#cccccc"));
                    helper.setText(R.id.tvComment, "评论已关闭");
                }

                ImageView ivBaoM = helper.getView(R.id.ivBaoM);
                TextView tvBaoM = helper.getView(R.id.tvBaoM);
                // Enrollment state and count are read from datas rather than item so that the
                // values baoming wrote after a request are what gets shown.
                if ("1".equals(datas.get(helper.getLayoutPosition() - 1).getIs_enroll())) {
                    ivBaoM.setImageResource(R.mipmap.icon_baoming_yes);
                    tvBaoM.setTextColor(Color.parseColor("#ffff7889"));
                    tvBaoM.setText("已报名(" + datas.get(helper.getLayoutPosition() - 1).getNews_enroll_counts() + ")");
                } else {
                    ivBaoM.setImageResource(R.mipmap.icon_baoming_no);
                    tvBaoM.setTextColor(Color.parseColor("#ffa6b2c0"));
                    tvBaoM.setText("我要报名(" + datas.get(helper.getLayoutPosition() - 1).getNews_enroll_counts() + ")");
                }
                // The avatar path from the bean is appended to a fixed host prefix.
                MyImageUtils.setHeadImage(qivHead, "http://media.example" + item.getInfo_avatar());

                // 报名
                helper.getView(R.id.llBaoMing).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The viewer's own sex comes from SPUtils; enrolling is allowed only when
                        // it differs from the poster's sex.
                        String sex = SPUtils.getInstance().getString("personal_sex");
                        if (sex.equals(item.getInfo_sex())) { // 相同性别，不能报名
                            if ("男".equals(sex)) {
                                MyToastUtils.showWarnToast("男生不能对男生的活动进行报名");
                            } else {
                                MyToastUtils.showWarnToast("女生不能对女生的活动进行报名");
                            }
                        } else { // 相反性别

                            // An enrolled row ("1") sends status "2" to cancel, and any other
                            // value sends "1". Both calls pass the current count and the datas
                            // index so baoming can update the row in place.
                            if ("1".equals(item.getIs_enroll())) { // 取消报名
                                baoming("2", item.getNews_id(), item.getNews_user_id(), ivBaoM, tvBaoM,
                                        Integer.valueOf(datas.get(helper.getLayoutPosition() - 1).getNews_enroll_counts()), helper.getLayoutPosition() - 1);
                            } else { //报名
                                baoming("1", item.getNews_id(), item.getNews_user_id(), ivBaoM, tvBaoM,
                                        Integer.valueOf(datas.get(helper.getLayoutPosition() - 1).getNews_enroll_counts()), helper.getLayoutPosition() - 1);
                            }
                        }
                    }
                });

                // 评论
                helper.getView(R.id.llComment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String sex = SPUtils.getInstance().getString("personal_sex");
                        // Comments require the post to have comments enabled and the viewer to be
                        // of the opposite sex. getMineUserBean then checks membership before
                        // opening the comment page.
                        if ("1".equals(item.getNews_cmt_enable())) { // 评论已开启
                            if (sex.equals(item.getInfo_sex())) { // 相同性别，不能评论
                                if ("男".equals(sex)) {
                                    MyToastUtils.showWarnToast("男生不能对男生的活动进行评论");
                                } else {
                                    MyToastUtils.showWarnToast("女生不能对女生的活动进行评论");
                                }
                            } else {
                                getMineUserBean(item);
                            }
                        }
                    }
                });

                // 进入用户详情
                helper.getView(R.id.qivHead).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/project/user_detail")
                                .withString("userId", item.getNews_user_id())
                                .navigation();
                    }
                });

                ImageView ivMore = helper.getView(R.id.ivMore);
                helper.getView(R.id.ivMore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the poster's id matches the stored userId, the row opens the owner
                        // menu (edit, open/close); any other post opens the report/block menu.
                        if (item.getNews_user_id().equals(SPUtils.getInstance().getString("userId"))) { // 自己
                            createMyPopupWindow(getContext(), ivMore, item, helper.getLayoutPosition() - 1);
                        } else {
                            // 创建PopupWindow
                            createPopupWindow(getContext(), ivMore, item);
                        }
                    }
                });
            }
        };

        // The header is added before the adapter is attached. This header is why every datas
        // lookup in convert subtracts one from the layout position.
        adapter.addHeaderView(headView);
        rcv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail page with the whole bean as a parcelable plus its news_id.
                ARouter.getInstance()
                        .build("/project/yuehui_detail")
                        .withParcelable("news_item", datas.get(position))
                        .withString("news_id", datas.get(position).getNews_id())
                        .navigation();
            }
        });

        // The ad request and the first list request run independently; neither waits for the
        // other.
        getAds();

        getYuehList();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is advanced before the request, and a page that fails steps it
                // back. getYuehList appends any page other than page 1.
                currentPage++;
                getYuehList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh returns to page 1 and clears the no-more-data state, so
                // load-more works again after a list that had ended.
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getYuehList();
            }
        });

        setOnScrollListener();
    }

    private void setOnScrollListener() {
        // Keeps the sticky filter bar in sync with the header's visibility while the list scrolls.
        rcv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = ((LinearLayoutManager) recyclerView.getLayoutManager());

                // Position 0 is the header. Once the first visible item is 1 or later, the
                // header's filter bar has scrolled away and the sticky copy takes its place.
                if (manager.findFirstVisibleItemPosition() >= 1) {
                    llSelectTop.setVisibility(View.VISIBLE);
                } else {
                    llSelectTop.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This mirrors the register call made in init, as stopAutoPlay mirrors setBanner's start.
        EventBus.getDefault().unregister(this);
        bannerView.stopAutoPlay();
    }

    private void setBanner() {
        // Configures and starts the banner with the ads in bannerImages; it is called only after
        // getAds succeeds.
        bannerView.setIndicatorGravity(7);

        // Pages turn every 3000 ms. A click opens the web content page for the ad id at that
        // banner position, so bannerImages must still hold the list the banner was built from.
        bannerView.setImageLoader(new BannerImageLoader())
                .setImages(bannerImages)
                .setDelayTime(3000)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        ARouter.getInstance()
                                .build("/project/web_content")
                                .withInt("type", 1)
                                .withString("ad_id", bannerImages.get(position).getAd_id())
                                .navigation();
                    }
                })
                .start()
                .startAutoPlay();
    }

    private void initTopPadd() {
        // Gives the top bar a fixed 50 dp height and a top margin equal to the status bar height,
        // so it sits below the status bar.
        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dpToPx(50));
        params.setMargins(0, statusBarHeight, 0, 0);
        rlTop.setLayoutParams(params);
    }

    @OnClick({R.id.tvFabu, R.id.llFbTime, R.id.llSex, R.id.llArea})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvFabu:
                ARouter.getInstance().build("/project/fabu")
                        .navigation();
                break;
            case R.id.llFbTime:
                showTimeSelect();
                break;
            case R.id.llSex:
                showSexSelect();
                break;
            case R.id.llArea:
                showSelectAddress();
                break;
        }
    }

    private void getAds() {
        // Replaces bannerImages with the server's list and builds the banner only when
        // HttpResultHandler accepts the result.
        XmlRequest.getAds(getRequestId(), new ResultCallBack<ResultBean<List<AdBean>>>() {
            @Override
            public void onSuccess(ResultBean<List<AdBean>> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    bannerImages = result.getData();
                    setBanner();
                }
            }
        });
    }

    private void getYuehList() {
        // Requests currentPage at 20 items per page, filtered by sortType, news_city and infoSex;
        // the remaining arguments are fixed.
        XmlRequest.getYuihList(getRequestId(), currentPage, 20, "", sortType, news_city, infoSex, "", "1", "",
                new ResultCallBack<ResultBean<List<YuehuiBean>>>() {
                    @Override
                    public void onSuccess(ResultBean<List<YuehuiBean>> result) {
                        // Both finish calls run on every response because the same loader serves
                        // pull-to-refresh and load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (HttpResultHandler.handler(getContext(), result)) {
                            List<YuehuiBean> yuehuiBeans = result.getData();
                            // Page 1 replaces the whole list, and a null page 1 leaves it empty.
                            // Later pages append, and an empty or null later page marks the end of
                            // data instead.
                            if (currentPage == 1) {
                                datas.clear();
                                if (yuehuiBeans != null) {
                                    datas.addAll(yuehuiBeans);
                                }
                                adapter.setNewData(datas);
                            } else {
                                if (yuehuiBeans == null || yuehuiBeans.size() == 0) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    datas.addAll(yuehuiBeans);
                                    adapter.setNewData(datas);
                                }
                            }
                        } else if (currentPage > 1) {
                            // The page did not come, so the next load-more asks for it again.
                            currentPage--;
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (currentPage > 1) {
                            currentPage--;
                        }
                    }
                });
    }

    // 点赞 type: 1 点赞， 2 取消点赞
    private void dianZan(String type, String newsId, ImageView ivLike, TextView tvZan, int dianZCount, int position) {
        // The loading dialog is handed to the callback, which goes with the request.
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.dianZan(getRequestId(), type, newsId,
                new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
                    @Override
                    public void onSuccess(ResultBean<Object> result) {
                        if (HttpResultHandler.handler(getContext(), result)) {
                            MyToastUtils.showSuccessToast(result.getMsg());

                            // The like flag is stored as the request type itself, so a later bind
                            // reads "1" as liked and "2" as not liked.
                            datas.get(position).setIs_like(type);
                            if ("1".equals(type)) {
                                ivLike.setImageResource(R.mipmap.icon_dianzan_yes);
                                tvZan.setTextColor(Color.parseColor("#ffff7889"));
                                tvZan.setText("赞(" + (dianZCount + 1) + ")");
                                datas.get(position).setNews_like_counts((dianZCount + 1) + "");
                            } else {
                                ivLike.setImageResource(R.mipmap.icon_dianzan_no);
                                tvZan.setTextColor(Color.parseColor("#ffa6b2c0"));
                                tvZan.setText("赞(" + (dianZCount - 1) + ")");
                                datas.get(position).setNews_like_counts((dianZCount - 1) + "");
                            }
                        }
                    }
                });
    }

    /**
     * 报名邀约
     *
     * @param status  报名状态,1 报名,2 取消报名
     * @param newsId  动态id
     * @param iv      报名图标
     * @param tv      报名文字
     * @param count   报名数量
     * @param position 所在position
     */
    private void baoming(String status, String newsId, String news_user_id, ImageView iv, TextView tv, int count, int position) {
        // On success, status and count are written into datas[position] and the row's views are
        // updated directly. For example, count 3 with status "1" shows 已报名(4), and with status "2"
        // shows 我要报名(2).
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.baoming(getRequestId(), status, newsId, news_user_id,
                new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
                    @Override
                    public void onSuccess(ResultBean<Object> result) {
                        if (HttpResultHandler.handler(getContext(), result)) {
                            datas.get(position).setIs_enroll(status);
                            if ("1".equals(status)) {
                                iv.setImageResource(R.mipmap.icon_baoming_yes);
                                tv.setTextColor(Color.parseColor("#ffff7889"));
                                tv.setText("已报名(" + (count + 1) + ")");
                                datas.get(position).setNews_enroll_counts((count + 1) + "");

                                // Only a new enrollment shows the confirmation dialog; cancelling
                                // just updates the row.
                                CommCenterOneDialog commCenterOneDialog = new CommCenterOneDialog(getContext());
                                commCenterOneDialog.show();
                                commCenterOneDialog.setTvTitle("报名");
                                commCenterOneDialog.setMessageContent("报名成功，如果对方合适\n将会私聊联系你");
                            } else {
                                iv.setImageResource(R.mipmap.icon_baoming_no);
                                tv.setTextColor(Color.parseColor("#ffa6b2c0"));
                                tv.setText("我要报名(" + (count - 1) + ")");
                                datas.get(position).setNews_enroll_counts((count - 1) + "");
                            }
                        }
                    }
                });
    }

    // 获取个人信息
    private void getMineUserBean(YuehuiBean yuehuiBean) {
        // Fetches the viewer's own profile. A grade of 2 or more opens the comment page for the
        // given post; a lower grade shows a membership dialog whose confirm button routes to the
        // VIP page.
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.getUserBean(getRequestId(), "1", "",
                new ResultCallBack<ResultBean<UserBean>>(getContext(), commonLoadingDialog) {
                    @Override
                    public void onSuccess(ResultBean<UserBean> result) {
                        if (HttpResultHandler.handler(getContext(), result)) {
                            UserBean userBean = result.getData();
                            String info_grade = userBean.getInfo_grade();
                            // An empty grade ends the flow silently, with neither navigation nor
                            // dialog.
                            if (!TextUtils.isEmpty(info_grade)) {
                                Integer iGrade = Integer.valueOf(info_grade);
                                if (iGrade >= 2) { // vip会员
                                    ARouter.getInstance().build("/project/pinglun")
                                            .withString("news_id", yuehuiBean.getNews_id())
                                            .navigation();
                                } else {
                                    CommCenterOneDialog commCenterOneDialog = new CommCenterOneDialog(getContext());
                                    commCenterOneDialog.show();
                                    commCenterOneDialog.setTvTitle("会员才可以评论哦");
                                    commCenterOneDialog.setMessageContent("成为会员，免费评论");
                                    commCenterOneDialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
                                        @Override
                                        public void onSureListener(Object content) {
                                            ARouter.getInstance().build("/projcet/vip").navigation();
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 他人约会的更多操作popup
     */
    public PopupWindow createPopupWindow(final Context context, View anchor, YuehuiBean yuehuiBean) {
        // Builds the menu for someone else's post from the shared popup layout, relabelling its
        // two buttons as report and block.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_item_layout, null, false);
        final PopupWindow popupWindow = new PopupWindow();
        popupWindow.setContentView(view);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(DensityUtil.dip2px(context, 75.0F));
        // A background drawable combined with focusable and outside-touchable settings lets a tap
        // outside close the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The popup drops below the anchor, shifted 150 px to the left, and is 75 dp wide.
        popupWindow.showAsDropDown(anchor, -150, 0);
        QMUIRoundButton btnLahei = view.findViewById(R.id.btnLahei);
        QMUIRoundButton btnCollect = view.findViewById(R.id.btnCollect);
        btnLahei.setText("匿名举报");
        btnCollect.setText("拉黑");

        // 匿名举报
        view.findViewById(R.id.btnLahei).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/project/jubao_yuehui")
                        .withString("news_id", yuehuiBean.getNews_id())
                        .navigation();
                popupWindow.dismiss();
            }
        });

        // 拉黑
        view.findViewById(R.id.btnCollect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocking needs a second confirmation; the menu is dismissed as soon as the
                // dialog opens, whether or not the user confirms.
                CommCenterTwoDialog commCenterTwoDialog = new CommCenterTwoDialog(getContext());
                commCenterTwoDialog.show();
                commCenterTwoDialog.setTvTitle("拉黑");
                commCenterTwoDialog.setMessageContent("拉黑后你们将无法再看到对方和\n对方的动态，确定吗？");
                commCenterTwoDialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
                    @Override
                    public void onSureListener(Object content) {
                        addBlack("1", yuehuiBean.getNews_user_id());
                    }
                });
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }

    /**
     * 添加黑名单
     *
     * @param black_status 拉黑状态, 1 拉黑
     * @param black_id     被拉黑的用户id
     */
    private void addBlack(String black_status, String black_id) {
        // Sends the block request with status "1" from createPopupWindow. On success the feed
        // reloads from page 1 with load-more re-enabled.
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.addOrDeleteBlack(getRequestId(), black_status, black_id,
                new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
                    @Override
                    public void onSuccess(ResultBean<Object> result) {
                        if (HttpResultHandler.handler(getContext(), result)) {
                            currentPage = 1;
                            refreshLayout.setNoMoreData(false);
                            getYuehList();
                        }
                    }
                });
    }

    // 显示发布时间选择
    private void showTimeSelect() {
        // Highlights the publish-time tab and offers two sort choices in a popup anchored to the
        // sticky bar, with the current label passed as the selected entry.
        tvFbTime.setTextColor(Color.parseColor("#333333"));
        ivFbTime.setImageResource(R.mipmap.icon_arrow_red_top);

        List<String> selectTimes = new ArrayList<>();
        selectTimes.add("发布时间");
        selectTimes.add("活动时间");

        PopupWindowUtils popupUtils = new PopupWindowUtils(getContext(), selectTimes, tvFbTime.getText().toString());
        PopupWindow popupWindow = popupUtils.createPopupWindow(llSelectTop);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // However the popup closes, the sticky bar is hidden and the tab's arrow returns
                // to the grey down icon.
                llSelectTop.setVisibility(View.GONE);
                tvFbTime.setTextColor(Color.parseColor("#333333"));
                ivFbTime.setImageResource(R.mipmap.icon_arrow_down_gray);
            }
        });

        popupUtils.setSelectPopupInterface(new PopupWindowUtils.SelectPopupInterface() {
            @Override
            public void selectPopupContent(int position, String content) {
                // Any choice other than publish time sorts by activity time ("2"). The new choice
                // resets paging and reloads.
                if ("发布时间".equals(content)) {
                    sortType = "1";
                } else {
                    sortType = "2";
                }
                tvFbTime.setText(content);
                tvFbTimeHead.setText(content);
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getYuehList();
            }
        });
    }

    // 显示性别选择
    private void showSexSelect() {
        // Offers three sex filters in a popup anchored to the sticky bar, with the current label
        // marked as selected.
        tvSex.setTextColor(Color.parseColor("#ffff7889"));
        ivSex.setImageResource(R.mipmap.icon_arrow_red_top);

        List<String> selectSexes = new ArrayList<>();
        selectSexes.add("不限性别");
        selectSexes.add("只看女士");
        selectSexes.add("只看男士");

        PopupWindowUtils popupUtils = new PopupWindowUtils(getContext(), selectSexes, tvSex.getText().toString());
        PopupWindow popupWindow = popupUtils.createPopupWindow(llSelectTop);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                llSelectTop.setVisibility(View.GONE);
                tvSex.setTextColor(Color.parseColor("#333333"));
                ivSex.setImageResource(R.mipmap.icon_arrow_down_gray);
            }
        });

        popupUtils.setSelectPopupInterface(new PopupWindowUtils.SelectPopupInterface() {

            @Override
            public void selectPopupContent(int position, String content) {
                // The mapping is: no limit gives an empty filter, ladies only gives "女", and
                // anything else gives "男". The list then reloads from page 1.
                if ("不限性别".equals(content)) {
                    infoSex = "";
                } else if ("只看女士".equals(content)) {
                    infoSex = "女";
                } else {
                    infoSex = "男";
                }
                tvSexHead.setText(content);
                tvSex.setText(content);
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getYuehList();
            }
        });
    }

    // 地区选择
    private void showSelectAddress() {
        // Opens the city picker anchored to the sticky bar, passing the current area label.
        tvArea.setTextColor(Color.parseColor("#ffff7889"));
        ivArea.setImageResource(R.mipmap.icon_arrow_red_top);

        SelectCityPopupWindow selectCityPopupWindow = new SelectCityPopupWindow(getContext(), "不限地区", tvArea.getText().toString(), "");
        PopupWindow popupWindow = selectCityPopupWindow.createPopupWindow(llSelectTop);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                llSelectTop.setVisibility(View.GONE);
                tvArea.setTextColor(Color.parseColor("#333333"));
                ivArea.setImageResource(R.mipmap.icon_arrow_down_gray);
            }
        });
        selectCityPopupWindow.setSelectInterface(new SelectZhiyWindow.SelectInterface() {
            @Override
            public void selectText(String text) {
                // Choosing "附近" clears the city filter and shows the no-limit label. Any other
                // text becomes both the filter and the label.
                if ("附近".equals(text)) {
                    news_city = "";
                    tvArea.setText("不限地区");
                    tvAreaHead.setText("不限地区");
                } else {
                    news_city = text;
                    tvArea.setText(news_city);
                    tvAreaHead.setText(news_city);
                }
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getYuehList();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PingLSucessEvent event) {
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getYuehList();
    }

    /**
     * 自己约会的更多操作popup
     */
    public PopupWindow createMyPopupWindow(final Context context, View anchor, YuehuiBean yuehuiBean, int position) {
        // Builds the owner's menu from the same popup layout: an edit button plus an open or close
        // button whose label follows the post's news_enable flag.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_item_layout, null, false);
        final PopupWindow popupWindow = new PopupWindow();
        popupWindow.setContentView(view);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(DensityUtil.dip2px(context, 75.0F));
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor, -150, 0);
        QMUIRoundButton btnLahei = view.findViewById(R.id.btnLahei);
        QMUIRoundButton btnCollect = view.findViewById(R.id.btnCollect);
        btnLahei.setText("编辑");

        if ("1".equals(yuehuiBean.getNews_enable())) {
            btnCollect.setText("关闭");
        } else {
            btnCollect.setText("开启");
        }


        // 编辑
        view.findViewById(R.id.btnLahei).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/project/fabu_yuehui")
                        .withParcelable("yuehui_bean", yuehuiBean)
                        .navigation();
                popupWindow.dismiss();
            }
        });

        // 开启或关闭
        view.findViewById(R.id.btnCollect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the flag: "1" sends "0", and anything else sends "1". The menu closes at
                // once, before the request answers.
                if ("1".equals(yuehuiBean.getNews_enable())) {
                    setYuehui("0", yuehuiBean.getNews_id(), position);
                } else {
                    setYuehui("1", yuehuiBean.getNews_id(), position);
                }
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }

    private void setYuehui(String news_enable, String newsId, int position) {
        // Sends the open/close request without a loading dialog. On success it only stores the new
        // flag in datas[position]; the row is not rebound.
        XmlRequest.setYuehui(getRequestId(), news_enable, newsId,
                new ResultCallBack<ResultBean<Object>>() {
                    @Override
                    public void onSuccess(ResultBean<Object> result) {
                        if (HttpResultHandler.handler(getContext(), result)) {
                            MyToastUtils.showSuccessToast(result.getMsg());
                            datas.get(position).setNews_enable(news_enable);
                        }
                    }
                });
    }

}
