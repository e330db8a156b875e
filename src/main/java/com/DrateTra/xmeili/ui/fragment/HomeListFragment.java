/*
 * Shows one paged list of user cards in a RecyclerView inside a pull-to-refresh layout, fetching
 * 20 users per page. init builds the adapter and listeners and starts the first load.
 * Pull-to-refresh, load-more, refresh() and a successful block all go through getHomeList, which
 * reads the shared currentPage to decide whether the response replaces or extends datas. The list
 * type and sex come from the fragment arguments, while the online, area and job filters are copied
 * from static fields of HomeFragment at every request, so a filter change there takes effect on
 * the next load. Each row has a popup for blocking or toggling collection of that user.
 */
package com.DrateTra.xmeili.ui.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.DrateTra.R;
import com.DrateTra.entity.MainUserBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.xmeili.base.BaseFragment;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.utils.MyImageUtils;
import com.DrateTra.xmeili.view.dialog.CommCenterTwoDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.me.commlib.utils.DensityUtil;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.SPUtils;
import com.me.commlib.view.dialog.BaseBottomDialog;
import com.me.commlib.view.dialog.CommonLoadingDialog;
import com.me.commlib.view.refresh.SmartRefreshLayout;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshLoadMoreListener;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 首页列表
 */
public class HomeListFragment extends BaseFragment {


    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Bound to datas, so the rows show whatever that list holds after setNewData.
     */
    private BaseQuickAdapter<MainUserBean, BaseViewHolder> adapter;
    /**
     * Backing list shared by the adapter, the row click handler (indexed by adapter position) and
     * addOrDCollect, which edits an entry in place.
     */
    private List<MainUserBean> datas = new ArrayList<>();
    /**
     * 1-based page number sent to the server; page 1 means replace, and any higher page means
     * append.
     */
    private int currentPage = 1;
    /**
     * Read from the arguments in init, where info_sex also replaces its initial empty string.
     */
    private String list_type;
    private String info_sex = "";
    /**
     * These three are overwritten from HomeFragment before every request, so their initial values
     * are replaced before they are ever sent.
     */
    private String info_online = "";
    private String info_area = "";
    private String info_job = "";


    /**
     * Puts both values in the arguments Bundle under the keys that init reads back, which also
     * keeps them across fragment recreation.
     */
    public static HomeListFragment getInstance(String list_type, String info_sex) {
        Bundle bundle = new Bundle();
        HomeListFragment homeListFragment = new HomeListFragment();
        bundle.putString("list_type", list_type);
        bundle.putString("info_sex", info_sex);
        homeListFragment.setArguments(bundle);
        return homeListFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.comm_refresh_layout;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        list_type = getArguments().getString("list_type");
        info_sex = getArguments().getString("info_sex");
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Every conditional view below is set in both branches because RecyclerView reuses row
        // views, and a reused row would otherwise keep the previous user's badge or text.
        adapter = new BaseQuickAdapter<MainUserBean, BaseViewHolder>(R.layout.rcv_home_list_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, MainUserBean item) {
                TagFlowLayout flTag = helper.getView(R.id.flTag);
                // Builds up to three tags in the order city, age·constellation, job, skipping
                // empty values; the age appears only inside the constellation tag, so a user with
                // a city but no constellation or job gets a single city tag.
                List<String> tagDatas = new ArrayList<>();
                if (!TextUtils.isEmpty(item.getInfo_now_city())) {
                    tagDatas.add(item.getInfo_now_city());
                }
                if (!TextUtils.isEmpty(item.getInfo_constellation())) {
                    tagDatas.add(item.getAge() + "·" + item.getInfo_constellation());
                }
                if (!TextUtils.isEmpty(item.getInfo_job())) {
                    tagDatas.add(item.getInfo_job());
                }

                // Each tag string becomes its own inflated TextView in the flow layout.
                TagAdapter tagAdapter = new TagAdapter(tagDatas) {

                    @Override
                    public View getView(FlowLayout parent, int position, Object o) {
                        TextView tv = (TextView) View.inflate(getContext(), R.layout.tv_tag_item, null);
                        String data = (String) o;
                        tv.setText(data);
                        return tv;
                    }
                };

                flTag.setAdapter(tagAdapter);
                QMUIRadiusImageView qivHead = helper.getView(R.id.qivHead);
                MyImageUtils.setHeadImage(qivHead, "http://xml.example" + item.getInfo_avatar());
                helper.setText(R.id.tvPhotoNum, item.getInfo_photo_counts());
                helper.setText(R.id.tvNickName, item.getInfo_nick_name());
                String info_job_status = item.getInfo_job_status();
                // Status "2" shows the btnZhiy badge; any other value, including null, hides it.
                if ("2".equals(info_job_status)) {
                    helper.getView(R.id.btnZhiy).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.btnZhiy).setVisibility(View.GONE);
                }
                if ("1".equals(item.getInfo_face_recognition())) {
                    helper.getView(R.id.btnZhenR).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.btnZhenR).setVisibility(View.GONE);
                }
                // When secrecy is "1" a fixed label is shown in place of the distance.
                if ("1".equals(item.getInfo_ltn_secrecy())) {
                    helper.setText(R.id.tvDistance, "保密");
                } else {
                    helper.setText(R.id.tvDistance, item.getDistance());
                }
                // Only an exact match with the online status string shows the icon; any other
                // status is written as text in tvLiXian.
                if ("在线".equals(item.getUser_status())) {
                    helper.getView(R.id.ivZaiX).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tvLiXian).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.ivZaiX).setVisibility(View.GONE);
                    helper.getView(R.id.tvLiXian).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tvLiXian, item.getUser_status());
                }
                // The grade is parsed from its string form; "2" or higher shows ivVip, so "1"
                // hides it and "3" shows it.
                Integer info_grade = Integer.valueOf(item.getInfo_grade());
                if (info_grade >= 2) {
                    helper.getView(R.id.ivVip).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.ivVip).setVisibility(View.GONE);
                }
                ImageView ivMore = helper.getView(R.id.ivMore);
                ivMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition is read at click time, so the popup gets the row's
                        // current position rather than the one at bind time.
                        createPopupWindow(getContext(), ivMore, item, helper.getLayoutPosition());
                    }
                });

            }
        };
        rcv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Compares the user's own sex saved at login with the tapped user's sex; equal
                // values block the detail screen with a warning toast, and otherwise it routes to
                // the detail page with that user's id.
                String sex = SPUtils.getInstance().getString("personal_sex");
                if (sex.equals(datas.get(position).getInfo_sex())) {
                    if ("男".equals(sex)) {
                        MyToastUtils.showWarnToast("男士无法查看其他男士详情～");
                    } else {
                        MyToastUtils.showWarnToast("女士无法查看其他女士详情～");
                    }
                } else {
                    ARouter.getInstance().build("/project/user_detail")
                            .withString("userId", datas.get(position).getInfo_user_id())
                            .navigation();
                }
            }
        });
        // Both callbacks go through getHomeList; refresh also clears the no-more-data flag so
        // load-more works again after a list that had run out.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and onSuccess treats any page other
                // than 1 as an append; a page that fails steps it back.
                currentPage++;
                getHomeList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getHomeList();
            }
        });
        // First load, for page 1 with the argument filters.
        getHomeList();
    }

    /**
     * 创建一个PopupWindow
     */
    public PopupWindow createPopupWindow(Context context, View anchor, MainUserBean userBean, int position) {
        // Builds the popup, shows it anchored below the given view and returns it already visible.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_item_layout, null, false);
        final PopupWindow popupWindow = new PopupWindow();
        popupWindow.setContentView(view);

        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width is 75dp converted to pixels, and the height wraps the content.
        popupWindow.setWidth(DensityUtil.dip2px(context, 75));
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //设置点击弹窗外隐藏自身
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //设置弹窗位置
        popupWindow.showAsDropDown(anchor, -150, 0);

        // Blocking asks for confirmation first; only the sure button sends the request with type
        // "1", while the popup closes right away whichever button is pressed.
        view.findViewById(R.id.btnLahei).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommCenterTwoDialog commCenterTwoDialog = new CommCenterTwoDialog(getContext());
                commCenterTwoDialog.show();
                commCenterTwoDialog.setTvTitle("拉黑");
                commCenterTwoDialog.setMessageContent("拉黑后你们将无法再看到对方和\n对方的动态，确定吗？");
                commCenterTwoDialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
                    @Override
                    public void onSureListener(Object content) {
                        addBlack("1", userBean.getInfo_user_id());
                    }
                });
                popupWindow.dismiss();
            }
        });
        // The label reflects is_collect, which addOrDCollect updates locally after success, so the
        // next popup opened for that row shows the new state.
        QMUIRoundButton btnCollect = view.findViewById(R.id.btnCollect);
        if ("1".equals(userBean.getIs_collect())) {
            btnCollect.setText("取消收藏");
        } else {
            btnCollect.setText("收藏");
        }
        view.findViewById(R.id.btnCollect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends "2" to remove a collected user and "1" to add one, based on the state at
                // click time.
                if ("1".equals(userBean.getIs_collect())) {
                    addOrDCollect("2", userBean.getInfo_user_id(), position);
                } else {
                    addOrDCollect("1", userBean.getInfo_user_id(), position);
                }
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }

    /**
     * Each call uses the current page and the latest HomeFragment filters; "20" is the page size,
     * and the empty string in the fifth position is passed unchanged.
     */
    private void getHomeList() {
        info_online = HomeFragment.info_online;
        info_job = HomeFragment.info_job;
        info_area = HomeFragment.info_area;
        XmlRequest.getHomeList(getRequestId(), currentPage + "", "20", info_sex, "", info_online, list_type, info_area, info_job, new ResultCallBack<ResultBean<List<MainUserBean>>>() {
            @Override
            public void onSuccess(ResultBean<List<MainUserBean>> result) {
                // Both indicators are stopped because the same callback serves refresh and
                // load-more and does not track which one started it.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Page 1 clears and refills datas, leaving it empty when the server sends null; a
                // later page that comes back null or empty marks the end instead, so page 4 with
                // no users stops load-more until the next refresh.
                if (HttpResultHandler.handler(getContext(), result)) {
                    List<MainUserBean> userBeans = result.getData();
                    if (currentPage == 1) {
                        datas.clear();
                        if (userBeans != null) {
                            datas.addAll(userBeans);
                        }
                        adapter.setNewData(datas);
                    } else {
                        if (userBeans == null || userBeans.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            datas.addAll(userBeans);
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
                // The base handling runs first, then the indicators stop.
                super.onFailure(errorCode, msg);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (currentPage > 1) {
                    currentPage--;
                }
            }
        });
    }

    /**
     * This can be called from outside before the view is bound, hence the null check; it still
     * resets to page 1, and init's own load then fetches it with the arguments' filters.
     */
    public void refresh() {
        currentPage = 1;
        if (refreshLayout != null) {
            refreshLayout.setNoMoreData(false);
            getHomeList();
        }
    }


    private void addOrDCollect(final String type, String userId, int position) {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        // Type "1" adds and "2" removes; on success the entry at the position captured when the
        // popup opened gets is_collect "1" or "0", with no refetch.
        XmlRequest.addOrDCollect(getRequestId(), type, userId, new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    MyToastUtils.showSuccessToast(result.getMsg());
                    if ("1".equals(type)) {
                        datas.get(position).setIs_collect("1");
                    } else {
                        datas.get(position).setIs_collect("0");
                    }
                }
            }
        });
    }


    /**
     * 添加 删除黑名单
     */
    private void addBlack(final String type, String userId) {

        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        // On success the list restarts at page 1 and reloads, so the rows shown after the block
        // come fresh from the server.
        XmlRequest.addOrDeleteBlack(getRequestId(), type, userId, new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    currentPage = 1;
                    refreshLayout.setNoMoreData(false);
                    getHomeList();
                }
            }
        });
    }
}
