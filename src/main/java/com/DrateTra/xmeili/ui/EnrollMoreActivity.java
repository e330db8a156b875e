/*
 * Shows a paged list of the people enrolled in one item, whose id arrives as the NEWS_ID intent
 * extra, inside a pull-to-refresh layout. init binds a quick adapter to the shared datas list,
 * wires refresh and load-more to getEnrollList and requests page 1 at once. getEnrollList asks for
 * 20 rows of the current page: page 1 replaces the list, later pages append to it, and an empty
 * later page ends loading. currentPage is the only paging state, so refresh resets it to 1,
 * load-more increments it, and a failed later page rolls it back.
 */
package com.DrateTra.xmeili.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.DrateTra.R;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.entity.YuehuiDetailBean;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.utils.MyImageUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.me.commlib.view.refresh.SmartRefreshLayout;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshLoadMoreListener;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened through ARouter by this path rather than by an explicit Intent.
 */
@Route(path = "/project/enroll_more")
public class EnrollMoreActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    /**
     * The same list object is handed to the adapter and to every setNewData call, so clearing or
     * appending here is what changes the rows shown.
     */
    private List<YuehuiDetailBean.EnrollBean> datas = new ArrayList<>();
    private BaseQuickAdapter<YuehuiDetailBean.EnrollBean, BaseViewHolder> adapter;
    /**
     * One-based page number; it is moved before each request is sent, so the callbacks read the
     * page that was just asked for.
     */
    private int currentPage = 1;
    public static final String NEWS_ID = "news_id";
    private String newsId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comm_refresh_layout;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("报名人数");
        // The id is passed to the request exactly as read, null included when the extra is absent.
        newsId = getIntent().getStringExtra(NEWS_ID);
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<YuehuiDetailBean.EnrollBean, BaseViewHolder>
                (R.layout.layout_baom_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, YuehuiDetailBean.EnrollBean item) {
                QMUIRadiusImageView qivBmHead = helper.getView(R.id.qivBmHead);
                MyImageUtils.setHeadImage(qivBmHead,
                        "http://api.example" + item.getInfo_avatar());
                helper.setText(R.id.tvBmName, item.getInfo_nick_name());
                helper.setText(R.id.tvBmTime, item.getEl_ctime());

                // The click listener is set again on every bind because row views are recycled, so
                // each head opens the user of the item it now shows.
                qivBmHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/project/user_detail").withString
                                ("userId", item.getInfo_user_id()).navigation();
                    }
                });
            }
        };
        // Shown by the adapter whenever datas is empty, including after a first page that returns
        // null or no rows.
        View nodataView = View.inflate(this, R.layout.layout_no_data, null);
        adapter.setEmptyView(nodataView);
        rcv.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page before requesting it; if that request fails, the
                // callbacks step the page back.
                currentPage++;
                getEnrollList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                // Clears a no-more-data state left by an earlier empty page so load-more can work
                // again after a refresh.
                refreshLayout.setNoMoreData(false);
                getEnrollList();
            }
        });
        // First load, with currentPage still 1.
        getEnrollList();
    }

    /**
     * 获取报名列表
     */
    private void getEnrollList() {
        // Fixed page size of 20 rows per request.
        XmlRequest.getEnrollList(getRequestId(), newsId, currentPage, 20,
                new ResultCallBack<ResultBean<List<YuehuiDetailBean.EnrollBean>>>() {
                    @Override
                    public void onSuccess(ResultBean<List<YuehuiDetailBean.EnrollBean>> result) {
                        // Both indicators are stopped because the same callback serves a refresh
                        // and a load-more alike.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (HttpResultHandler.handler(EnrollMoreActivity.this.getContext(), result)) {
                            List<YuehuiDetailBean.EnrollBean> enrolls = result
                                    .getData();
                            // A first page always replaces the list; with null data the list ends
                            // empty and the empty view appears.
                            if (currentPage == 1) {
                                datas.clear();
                                if (enrolls != null) {
                                    datas.addAll(enrolls);
                                }
                                adapter.setNewData(datas);
                            } else {
                                // Only a null or empty later page ends loading, so a short page,
                                // such as 5 rows out of 20, still allows one more load-more.
                                if (enrolls == null || enrolls.size() == 0) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    datas.addAll(enrolls);
                                    adapter.setNewData(datas);
                                }
                            }
                        } else if (currentPage > 1) {
                            // A failed later page is asked for again by the next load-more.
                            currentPage--;
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        // Example: load-more raises the page to 3 and the request fails; the page
                        // drops back to 2, so the next load-more asks for 3 again.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (currentPage > 1) {
                            currentPage--;
                        }
                    }
                });
    }
}
