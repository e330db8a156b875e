/*
 * Shows a paged list of blocked users in a pull-to-refresh list and lets each user be taken off
 * it. init builds an adapter over the shared datas list, wires refresh, load-more and row clicks,
 * then asks for page 1. getBlackList fetches the page held in currentPage, replacing datas on page
 * 1 and appending on later pages. A row's more icon opens a popup whose one button calls addBlack
 * with type "2"; a successful reply resets to page 1 and reloads. currentPage is shared by the
 * listeners and callbacks, so every path that loads a page sets it before calling getBlackList.
 */
package com.DrateTra.xmeili.ui.personal;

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
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.utils.MyImageUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.me.commlib.utils.DensityUtil;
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

@Route(path = "/project/heimingdan")
public class MyHeiMdActivity extends BaseActivity {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created once in init over datas, so changes to datas appear only after setNewData is called
     * with it.
     */
    private BaseQuickAdapter<MainUserBean, BaseViewHolder> adapter;

    /**
     * Backing list shared by the adapter, the row click handler and the page callback; click
     * positions index into it directly.
     */
    private List<MainUserBean> datas = new ArrayList<>();
    /**
     * 1-based page number sent with each request. Load-more raises it before the request, and a
     * rejected or failed later page lowers it again.
     */
    private int currentPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comm_refresh_layout;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("黑名单");

        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows are recycled, so every bind rebuilds the tags, sets each badge in both branches and
        // replaces the more-icon listener; otherwise a row could keep a previous user's badges.
        adapter = new BaseQuickAdapter<MainUserBean, BaseViewHolder>(R.layout.rcv_home_list_item, datas) {

            @Override
            protected void convert(BaseViewHolder helper, MainUserBean item) {

                TagFlowLayout flTag = helper.getView(R.id.flTag);
                // Only non-empty fields become tags, so a user with none of them shows an empty
                // tag row. Age and constellation share one tag, e.g. age 25 and constellation "X"
                // give "25·X".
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

                TagAdapter tagAdapter = new TagAdapter<String>(tagDatas) {

                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // A fresh TextView is inflated per tag with no parent, and the flow layout
                        // places the returned view.
                        TextView tv = (TextView) View.inflate(MyHeiMdActivity.this.getContext(), R.layout.tv_tag_item, null);
                        tv.setText(s);
                        return tv;
                    }
                };

                flTag.setAdapter(tagAdapter);

                QMUIRadiusImageView qivHead = helper.getView(R.id.qivHead);
                // The stored avatar value is appended to a fixed host prefix, so it is expected to
                // be a path rather than a full URL.
                MyImageUtils.setHeadImage(qivHead, "http://img.example" + item.getInfo_avatar());
                helper.setText(R.id.tvPhotoNum, item.getInfo_photo_counts());
                helper.setText(R.id.tvNickName, item.getInfo_nick_name());
                helper.setText(R.id.tvDistance, item.getDistance());

                // Only this exact status string counts as online; any other value hides the online
                // icon and shows the status text itself.
                if ("在线".equals(item.getUser_status())) {
                    helper.getView(R.id.ivZaiX).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tvLiXian).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.ivZaiX).setVisibility(View.GONE);
                    helper.getView(R.id.tvLiXian).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tvLiXian, item.getUser_status());
                }

                String info_job_status = item.getInfo_job_status();
                // The badge shows only for the exact string "2"; null or any other value hides it.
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

                // The grade arrives as a string and is parsed first. Grade 2 or higher shows the
                // VIP icon, e.g. "3" shows it and "1" hides it.
                Integer info_grade = Integer.valueOf(item.getInfo_grade());
                if (info_grade >= 2) {
                    helper.getView(R.id.ivVip).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.ivVip).setVisibility(View.GONE);
                }

                ImageView ivMore = helper.getView(R.id.ivMore);
                ivMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the click happens rather than at bind time, so
                        // it reflects the row's current place.
                        createPopupWindow(MyHeiMdActivity.this.getContext(), ivMore, item, helper.getLayoutPosition());
                    }
                });


            }
        };
        // The adapter shows this view whenever datas is empty, including after a page-1 reply with
        // no data.
        View nodataView = View.inflate(this, R.layout.layout_no_data, null);

        adapter.setEmptyView(nodataView);
        rcv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes datas, the same list the adapter displays, so the user id
                // matches the tapped row.
                ARouter.getInstance().build("/project/user_detail")
                        .withString("userId", datas.get(position).getInfo_user_id())
                        .navigation();
            }
        });


        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request. If that page fails, the callbacks step it
                // back, so the next load-more asks for the same page again.
                currentPage++;
                getBlackList();

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                // Clears an earlier no-more-data state so load-more works again after a refresh.
                refreshLayout.setNoMoreData(false);
                getBlackList();
            }
        });

        getBlackList();

    }


    private void getBlackList() {
        // The page size is fixed at 20, and both numbers are sent as strings.
        XmlRequest.getBlackList(getRequestId(), currentPage + "", "20",
                new ResultCallBack<ResultBean<List<MainUserBean>>>() {
                    @Override
                    public void onSuccess(ResultBean<List<MainUserBean>> result) {
                        // Both indicators are stopped on every reply, whichever gesture started
                        // the request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (HttpResultHandler.handler(getContext(), result)) {
                            List<MainUserBean> pageItems = result.getData();
                            // Page 1 replaces the whole list, so a refresh or the reload after
                            // unblocking drops rows loaded earlier. A null page leaves the list
                            // empty, which shows the empty view.
                            if (currentPage == 1) {
                                datas.clear();
                                if (pageItems != null) {
                                    datas.addAll(pageItems);
                                }
                                adapter.setNewData(datas);
                            } else if (pageItems == null || pageItems.size() == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                datas.addAll(pageItems);
                                adapter.setNewData(datas);
                            }
                        } else if (currentPage > 1) {
                            // The page was not shown, so the next load-more asks for it again.
                            currentPage--;
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Only later pages are stepped back, so page 1 stays at 1. For example, if
                        // loading page 3 fails, currentPage returns to 2 and the next load-more
                        // asks for 3 again.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                    }
                });
    }


    /**
     * Builds and shows a small menu under the anchor from the shared popup layout, with the
     * collect button hidden and the block button relabelled. The returned window is already
     * showing.
     */
    public PopupWindow createPopupWindow(final Context context, View anchor, final MainUserBean userBean, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_item_layout, null, false);
        final PopupWindow popupWindow = new PopupWindow();
        popupWindow.setContentView(view);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(DensityUtil.dip2px(context, 75));
        // A background drawable together with focusable and outside-touchable lets a touch outside
        // the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The x offset of -150 pixels moves the 75dp-wide menu left of the anchor's left edge.
        popupWindow.showAsDropDown(anchor, -150, 0);

        QMUIRoundButton btnLahei = view.findViewById(R.id.btnLahei);
        QMUIRoundButton btnCollect = view.findViewById(R.id.btnCollect);

        btnLahei.setText("取消拉黑");
        btnCollect.setVisibility(View.GONE);

        view.findViewById(R.id.btnLahei).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends type "2" with this row's user id and dismisses the popup at once, without
                // waiting for the reply.
                addBlack("2", userBean.getInfo_user_id());
                popupWindow.dismiss();
            }
        });

        return popupWindow;
    }

    /**
     * Sends the block-list change. When the handler accepts the reply, it reloads from page 1 with
     * no-more-data cleared, so the list shows the server's current state.
     */
    private void addBlack(String type, String userId) {

        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.addOrDeleteBlack(getRequestId(), type, userId, new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    currentPage = 1;
                    refreshLayout.setNoMoreData(false);
                    getBlackList();
                }
            }
        });
    }


}
