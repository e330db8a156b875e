/*
 * Shows a paged, filterable list of YuehuiBean posts whose type comes from the launching intent,
 * and handles each row's actions in place. Every reload runs through getYuehList, which reads the
 * shared filter fields, currentPage and datas; the pull-to-refresh, load-more, filter popups,
 * online toggle and PingLSucessEvent handler all set those fields and then call it. Row taps call
 * dianZan, baoming or getMineUserBean, which change the bound YuehuiBean and its views only after
 * the server accepts the request. init must register with EventBus, and onDestroy unregisters to
 * match.
 */
package com.DrateTra.xmeili.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.DrateTra.entity.ResultBean;
import com.DrateTra.entity.UserBean;
import com.DrateTra.entity.YuehuiBean;
import com.DrateTra.xmeili.adapter.ImagePhotoAdapter;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.event.PingLSucessEvent;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.utils.MyImageUtils;
import com.DrateTra.xmeili.view.PopupWindowUtils;
import com.DrateTra.xmeili.view.SelectCityPopupWindow;
import com.DrateTra.xmeili.view.SelectZhiyWindow;
import com.DrateTra.xmeili.view.dialog.CommCenterOneDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.SPUtils;
import com.me.commlib.view.MyGridView;
import com.me.commlib.view.dialog.BaseBottomDialog;
import com.me.commlib.view.dialog.CommonLoadingDialog;
import com.me.commlib.view.refresh.SmartRefreshLayout;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshLoadMoreListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through ARouter by this path, and expects NEWS_TYPE and YUEHUI_TITLE as string extras on
 * the intent.
 */
@Route(path = "/project/yuehui_item")
public class YueHuiItemActivity extends BaseActivity {
    /**
     * Backing list shared by the adapter, getYuehList (which clears or extends it) and the item
     * click handler (which reads it by position), so all three must see the same instance.
     */
    private List<YuehuiBean> datas = new ArrayList<>();
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Built in init over datas, and given datas again after every load through setNewData.
     */
    private BaseQuickAdapter<YuehuiBean, BaseViewHolder> adapter;
    /**
     * Read once from the intent in init and sent unchanged with every list request.
     */
    private String newsType;
    /**
     * Intent extra key for newsType; a missing extra leaves newsType null.
     */
    public static final String NEWS_TYPE = "news_type";
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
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
    @BindView(R.id.ivZaiXianCheck)
    ImageView ivZaiXianCheck;

    @Override
    public int getLayoutId() {
        return R.layout.activity_yuehui_item;
    }

    private String yuehuiTitle;
    /**
     * Intent extra key for the title shown by setTitleText.
     */
    public static final String YUEHUI_TITLE = "yuehui_title";

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        EventBus.getDefault().register(this);
        initTopPadd();
        newsType = getIntent().getStringExtra(NEWS_TYPE);
        yuehuiTitle = getIntent().getStringExtra(YUEHUI_TITLE);
        setTitleText(yuehuiTitle);
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows are recycled, so convert sets both branches of every state (sex icon, like,
        // comment, enrolment) and rebinds every click listener on each call, so no leftover state
        // or listener from a previous item survives.
        adapter = new BaseQuickAdapter<YuehuiBean, BaseViewHolder>(R.layout.layout_yuehui_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, YuehuiBean item) {
                // Any value other than exactly "男", including null, shows the other icon.
                ImageView ivSex = helper.getView(R.id.ivSex);
                if ("男".equals(item.getInfo_sex())) {
                    ivSex.setImageResource(R.mipmap.icon_sex_nan);
                } else {
                    ivSex.setImageResource(R.mipmap.icon_sex_nv);
                }
                MyGridView gvPhoto = helper.getView(R.id.gvPhoto);
                // Captured final so the grid click listener opens the viewer on the same list it
                // shows.
                final List<String> images = item.getNews_imgs();
                gvPhoto.setAdapter(new ImagePhotoAdapter(getContext(), images));
                gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(getContext(), ImageCheckListActivity.class);
                        // The cast needs getNews_imgs to return an ArrayList, or a
                        // ClassCastException is thrown on tap; the clicked grid position becomes
                        // the viewer's start index.
                        intent.putStringArrayListExtra("iamge_list", (ArrayList<String>) images);
                        intent.putExtra("image_position", position);
                        startActivity(intent);
                    }
                });
                QMUIRadiusImageView qivHead = helper.getView(R.id.qivHead);
                helper.setText(R.id.tvNickName, item.getInfo_nick_name());
                helper.setText(R.id.tvTime, item.getAdd_time());
                helper.setText(R.id.tvActName, item.getNews_type_name());
                helper.setText(R.id.tvActTime, item.getNews_act_date() + " " + item.getNews_act_time());
                helper.setText(R.id.tvAddress, item.getNews_place());
                helper.setText(R.id.tvQwdx, "期望对象：" + item.getNews_target());
                helper.setText(R.id.tvZan, "赞(" + item.getNews_like_counts() + ")");
                final TextView tvZan = helper.getView(R.id.tvZan);
                final ImageView ivLike = helper.getView(R.id.ivLike);
                // Only "1" counts as liked; null or any other value shows the unliked icon and
                // grey text.
                if ("1".equals(item.getIs_like())) {
                    ivLike.setImageResource(R.mipmap.icon_dianzan_yes);
                    tvZan.setTextColor(Color.parseColor("#ffff7889"));
                } else {
                    ivLike.setImageResource(R.mipmap.icon_dianzan_no);
                    tvZan.setTextColor(Color.parseColor("#ffa6b2c0"));
                }
                helper.getView(R.id.llZan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type "1" likes and "2" unlikes, chosen from the item's is_like, which
                        // dianZan keeps up to date.
                        String type = "1";
                        if ("1".equals(item.getIs_like())) {
                            type = "2";
                        }
                        dianZan(type, item.getNews_id(), ivLike, tvZan, item);
                    }
                });
                TextView tvComment = helper.getView(R.id.tvComment);
                // Only "1" enables the comment label with its count; otherwise the text is
                // replaced and the colour greyed.
                if ("1".equals(item.getNews_cmt_enable())) {
                    tvComment.setTextColor(Color.parseColor("#ffa6b2c0"));
                    tvComment.setText("评论(" + item.getNews_comment_counts() + ")");
                } else {
                    tvComment.setTextColor(Color.parseColor("#cccccc"));
                    helper.setText(R.id.tvComment, "评论已关闭");
                }
                ImageView ivBaoM = helper.getView(R.id.ivBaoM);
                TextView tvBaoM = helper.getView(R.id.tvBaoM);
                // The label text and the count both come from the loaded item, so they change only
                // on the next reload, even after baoming succeeds.
                if ("1".equals(item.getIs_enroll())) {
                    ivBaoM.setImageResource(R.mipmap.icon_baoming_yes);
                    tvBaoM.setTextColor(Color.parseColor("#ffff7889"));
                    tvBaoM.setText("已报名(" + item.getNews_enroll_counts() + ")");
                } else {
                    ivBaoM.setImageResource(R.mipmap.icon_baoming_no);
                    tvBaoM.setTextColor(Color.parseColor("#ffa6b2c0"));
                    tvBaoM.setText("我要报名(" + item.getNews_enroll_counts() + ")");
                }
                MyImageUtils.setHeadImage(qivHead, "http://app.example" + item.getInfo_avatar());
                helper.getView(R.id.llBaoMing).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type "2" withdraws an existing enrolment and "1" enrols. Only "1" shows
                        // the success dialog in baoming, which keeps the item's is_enroll up to
                        // date.
                        if ("1".equals(item.getIs_enroll())) {
                            baoming("2", item.getNews_id(), item.getNews_user_id(), item);
                        } else {
                            baoming("1", item.getNews_id(), item.getNews_user_id(), item);
                        }
                    }
                });
                // Opens the poster's profile by news_user_id, which is also the id baoming sends.
                helper.getView(R.id.qivHead).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance()
                                .build("/project/user_detail")
                                .withString("userId", item.getNews_user_id())
                                .navigation();
                    }
                });
                helper.getView(R.id.llComment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Compares the sex stored in SPUtils with the poster's; when they match, a
                        // warning toast is shown and no request is made. Only a mismatch goes on
                        // to getMineUserBean, which checks the user's grade before opening the
                        // comment screen.
                        String sex = SPUtils.getInstance().getString("personal_sex");
                        if (sex.equals(item.getInfo_sex())) {
                            if ("男".equals(sex)) {
                                MyToastUtils.showWarnToast("男生不能对男生的活动进行评论");
                            } else {
                                MyToastUtils.showWarnToast("女生不能对女生的活动进行评论");
                            }
                        } else {
                            getMineUserBean(item);
                        }
                    }
                });
            }
        };
        // Shown by the adapter whenever datas is empty, for example after a page-1 reply with null
        // data.
        View nodataView = View.inflate(this, R.layout.layout_no_data, null);
        adapter.setEmptyView(nodataView);
        // Passes the whole bean as a Parcelable and its news_id separately, both read from datas
        // at the tapped position.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ARouter.getInstance()
                        .build("/project/yuehui_detail")
                        .withParcelable("news_item", datas.get(position))
                        .withString("news_id", datas.get(position).getNews_id())
                        .navigation();
            }
        });
        rcv.setAdapter(adapter);
        // First request runs with currentPage 1 and the default filters: sortType "1" and empty
        // sex, city and online values.
        getYuehList();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more advances the page before requesting; getYuehList rolls it back if the
                // request does not succeed.
                currentPage++;
                getYuehList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and clears the no-more-data state, so a list that
                // earlier reached its end can load more again.
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getYuehList();
            }
        });
    }

    /**
     * The three filter rows open popups that reload on selection; the post button only navigates.
     */
    @OnClick({R.id.llFbTime, R.id.llSex, R.id.llArea, R.id.tvFabu, R.id.ivZaiXianCheck})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.llFbTime:
                //选择时间
                showTimeSelect();
                break;
            case R.id.llSex:
                //选择性别
                showSexSelect();
                break;
            case R.id.llArea:
                //选择地区
                showSelectAddress();
                break;
            case R.id.tvFabu:
                ARouter.getInstance().build("/project/fabu").navigation();
                break;
            case R.id.ivZaiXianCheck:
                // isZaiXianFirst starts false with info_online "", so the first tap sends "1" and
                // the next sends "0"; the empty initial value is never restored by tapping. For
                // example, off → on → off sends "", then "1", then "0".
                if (isZaiXianFirst) {
                    ivZaiXianCheck.setImageResource(R.mipmap.icon_home_top_bn_bg);
                    isZaiXianFirst = false;
                    info_online = "0";
                } else {
                    ivZaiXianCheck.setImageResource(R.mipmap.icon_home_top_bn_bg_checked);
                    isZaiXianFirst = true;
                    info_online = "1";
                }
                // Every filter change repeats the same reset: page 1, no-more-data cleared, then a
                // fresh request.
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getYuehList();
                break;
        }
    }

    /**
     * Gives the top bar a fixed 50dp height with a top margin equal to the status bar height, so
     * it sits just below the status bar. For example, a 72px status bar and 50dp = 150px at
     * density 3 place the bar from 72px to 222px.
     */
    private void initTopPadd() {
        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext());
        // The params are LinearLayout ones, so rlTop's parent must be a LinearLayout for them to
        // take effect.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dpToPx(50));
        params.setMargins(0, statusBarHeight, 0, 0);
        rlTop.setLayoutParams(params);
    }

    /**
     * Filter state sent with every request: sortType is "1" or "2", and an empty infoSex,
     * news_city or info_online sends no restriction for that filter.
     */
    private String sortType = "1";
    private String infoSex = "";
    private String news_city = "";
    private String info_online = "";

    /**
     * Requests page currentPage with 20 items per page, using the current filters and the fixed
     * extra arguments shown. Because currentPage is read when the reply arrives, any reset to 1
     * made while a request is in flight changes how that reply is merged.
     */
    private void getYuehList() {
        XmlRequest.getYuihList(getRequestId(), currentPage, 20,
                newsType, sortType, news_city, infoSex, "", "1", info_online, new ResultCallBack<ResultBean<List<YuehuiBean>>>() {
                    @Override
                    public void onSuccess(ResultBean<List<YuehuiBean>> result) {
                        // Both finish calls run whichever gesture started the request, so neither
                        // spinner is left running.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (HttpResultHandler.handler(getContext(), result)) {
                            List<YuehuiBean> yuehuiBeans = result.getData();
                            // Page 1 replaces the whole list, and a null page 1 leaves it empty so
                            // the empty view shows. Later pages append, or mark the end when they
                            // come back empty.
                            if (currentPage == 1) {
                                datas.clear();
                                if (yuehuiBeans != null) {
                                    datas.addAll(yuehuiBeans);
                                }
                                adapter.setNewData(datas);
                            } else {
                                // An empty later page keeps the advanced currentPage, but further
                                // load-more is then blocked by the no-more-data state until a
                                // reload clears it.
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
                        // For example, a load-more that moved currentPage from 2 to 3 and then
                        // failed sets it back to 2, while page 1 is never decremented below 1.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                    }
                });
    }

    /**
     * One-based page index. Every fresh load sets it to 1, and load-more raises it by one.
     */
    private int currentPage = 1;
    /**
     * Tracks the online toggle; it is flipped together with info_online and the toggle image.
     */
    private boolean isZaiXianFirst = false;//在线优先

    /**
     * Delivered on the main thread, so the refresh layout and adapter can be touched directly; it
     * reloads from page 1 like a pull-to-refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PingLSucessEvent event) {
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getYuehList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init, so EventBus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends type "1" or "2" for the post and, only when HttpResultHandler accepts the reply,
     * copies type into the bean's is_like and repaints the views captured at bind time. A failed
     * request leaves both the bean and the views unchanged, so the next tap sends the same type
     * again.
     */
    private void dianZan(String type, String newsId, final ImageView ivLike, final TextView tvZan, final YuehuiBean item) {
        CommonLoadingDialog loadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.dianZan(getRequestId(), type, newsId, new ResultCallBack<ResultBean<Object>>(getContext(), loadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    MyToastUtils.showSuccessToast(result.getMsg());
                    // On success the icon, the colour and the item's is_like change. The like
                    // count text stays as loaded until the list reloads.
                    item.setIs_like(type);
                    if ("1".equals(type)) {
                        ivLike.setImageResource(R.mipmap.icon_dianzan_yes);
                        tvZan.setTextColor(Color.parseColor("#ffff7889"));
                    } else {
                        ivLike.setImageResource(R.mipmap.icon_dianzan_no);
                        tvZan.setTextColor(Color.parseColor("#ffa6b2c0"));
                    }
                }
            }
        });
    }

    /**
     * Sends type, post id and poster id. On an accepted reply it stores type into is_enroll, so
     * the next tap on the row chooses the opposite type; the label and icon are repainted only
     * when the row is bound again.
     */
    private void baoming(String type, String newsId, String news_user_id, final YuehuiBean item) {
        CommonLoadingDialog loadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.baoming(getRequestId(), type, newsId, news_user_id, new ResultCallBack<ResultBean<Object>>(getContext(), loadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    item.setIs_enroll(type);
                    if ("1".equals(type)) {
                        CommCenterOneDialog commCenterOneDialog = new CommCenterOneDialog(getContext());
                        commCenterOneDialog.show();
                        commCenterOneDialog.setTvTitle("报名");
                        commCenterOneDialog.setMessageContent("报名成功，如果对方合适\n将会私聊联系你");
                    }
                }
            }
        });
    }

    /**
     * Highlights the time filter while its popup is open, and the dismiss listener restores the
     * grey style. The popup receives the current label so it can mark the selected option.
     */
    private void showTimeSelect() {
        tvFbTime.setTextColor(Color.parseColor("#ffff7889"));
        ivFbTime.setImageResource(R.mipmap.icon_arrow_red_top);
        List<String> selectTimes = new ArrayList<>();
        selectTimes.add("发布时间");
        selectTimes.add("活动时间");
        PopupWindowUtils popupUtils = new PopupWindowUtils(getContext(), selectTimes, tvFbTime.getText().toString());
        PopupWindow popupWindow = popupUtils.createPopupWindow(llSelectTop);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvFbTime.setTextColor(Color.parseColor("#333333"));
                ivFbTime.setImageResource(R.mipmap.icon_arrow_down_gray);
            }
        });
        popupUtils.setSelectPopupInterface(new PopupWindowUtils.SelectPopupInterface() {
            @Override
            public void selectPopupContent(int position, String content) {
                // The first option maps to sortType "1", and any other choice to "2"; the chosen
                // text becomes the new label, so it is marked the next time the popup opens.
                if ("发布时间".equals(content)) {
                    sortType = "1";
                } else {
                    sortType = "2";
                }
                tvFbTime.setText(content);
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getYuehList();
            }
        });
    }

    /**
     * Same pattern as showTimeSelect, with three options that set infoSex.
     */
    private void showSexSelect() {
        tvSex.setTextColor(Color.parseColor("#ffff7889"));
        ivSex.setImageResource(R.mipmap.icon_arrow_red_top);
        List<String> sexOptions = new ArrayList<>();
        sexOptions.add("不限性别");
        sexOptions.add("只看女士");
        sexOptions.add("只看男士");
        PopupWindowUtils popupUtils = new PopupWindowUtils(getContext(), sexOptions, tvSex.getText().toString());
        PopupWindow popupWindow = popupUtils.createPopupWindow(llSelectTop);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvSex.setTextColor(Color.parseColor("#333333"));
                ivSex.setImageResource(R.mipmap.icon_arrow_down_gray);
            }
        });
        popupUtils.setSelectPopupInterface(new PopupWindowUtils.SelectPopupInterface() {
            @Override
            public void selectPopupContent(int position, String content) {
                // The first option clears the filter; the second sends "女", and any other choice
                // sends "男", matching the values convert compares against.
                if ("不限性别".equals(content)) {
                    infoSex = "";
                } else if ("只看女士".equals(content)) {
                    infoSex = "女";
                } else {
                    infoSex = "男";
                }
                tvSex.setText(content);
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getYuehList();
            }
        });
    }

    /**
     * Opens the city picker with its no-limit entry and the current label; the last argument is
     * passed empty.
     */
    private void showSelectAddress() {
        tvArea.setTextColor(Color.parseColor("#ffff7889"));
        ivArea.setImageResource(R.mipmap.icon_arrow_red_top);
        SelectCityPopupWindow selectCityPopupWindow = new SelectCityPopupWindow(getContext(), "不限地区", tvArea.getText().toString(), "");
        PopupWindow popupWindow = selectCityPopupWindow.createPopupWindow(llSelectTop);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvArea.setTextColor(Color.parseColor("#333333"));
                ivArea.setImageResource(R.mipmap.icon_arrow_down_gray);
            }
        });
        selectCityPopupWindow.setSelectInterface(new SelectZhiyWindow.SelectInterface() {
            @Override
            public void selectText(String text) {
                // Picking the no-limit entry clears news_city so no city is sent, while any other
                // text is sent as the city and shown as the label.
                if ("不限地区".equals(text)) {
                    news_city = "";
                    tvArea.setText("不限地区");
                } else {
                    news_city = text;
                    tvArea.setText(news_city);
                }
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getYuehList();
            }
        });
    }

    /**
     * Fetches the current user's UserBean and, on an accepted reply, branches on info_grade. A
     * grade of 2 or more opens the comment screen for this post, and a lower grade shows a dialog
     * whose confirm button navigates to the given route.
     */
    private void getMineUserBean(final YuehuiBean yuehuiBean) {
        CommonLoadingDialog loadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.getUserBean(getRequestId(), "1", "", new ResultCallBack<ResultBean<UserBean>>(getContext(), loadingDialog) {
            @Override
            public void onSuccess(ResultBean<UserBean> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    UserBean userBean = result.getData();
                    String info_grade = userBean.getInfo_grade();
                    // An empty or missing grade does nothing: neither the comment screen nor the
                    // dialog opens.
                    if (!TextUtils.isEmpty(info_grade)) {
                        Integer iGrade = Integer.valueOf(info_grade);
                        // For example, grade "2" opens the comment screen, while grade "1" shows
                        // the dialog.
                        if (iGrade >= 2) {
                            ARouter.getInstance().build("/project/pinglun").
                                    withString("news_id", yuehuiBean.getNews_id())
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
}
