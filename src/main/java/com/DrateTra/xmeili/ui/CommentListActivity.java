/*
 * Shows a paged list of comments, 20 per page, for the id passed in the intent. init builds the
 * adapter over the shared datas list and wires pull-to-refresh and load-more to getCommentList,
 * which reads currentPage to choose the page. The callback replaces datas for page 1 and appends
 * for later pages. It rolls currentPage back when a later page fails, so a failed page does not
 * leave the counter ahead.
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

@Route(path = "/project/comment_list")
public class CommentListActivity extends BaseActivity {
    /**
     * Intent extra key for the id sent with each comment request.
     */
    public static final String NEWS_ID = "news_id";

    @BindView(R.id.rcv)
    RecyclerView rcv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    /**
     * Backing list shared with the adapter; page 1 replaces its contents and later pages append to
     * it.
     */
    private List<YuehuiDetailBean.CommentBean> datas = new ArrayList<>();
    private BaseQuickAdapter<YuehuiDetailBean.CommentBean, BaseViewHolder> adapter;
    /**
     * 1-based page number sent with each request; load-more raises it before the request, and
     * failures above page 1 lower it again.
     */
    private int currentPage = 1;
    private String newsId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comm_refresh_layout;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("精彩评论");
        newsId = getIntent().getStringExtra(NEWS_ID);
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<YuehuiDetailBean.CommentBean, BaseViewHolder>(R.layout.layout_comment_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, YuehuiDetailBean.CommentBean item) {
                QMUIRadiusImageView qivComHead = helper.getView(R.id.qivComHead);
                // The avatar field is a path appended to a fixed image host.
                MyImageUtils.setHeadImage(qivComHead, "http://images.example" + item.getInfo_avatar());
                helper.setText(R.id.tvComName, item.getInfo_nick_name());
                helper.setText(R.id.tvComTime, item.getCmt_ctime());
                helper.setText(R.id.tvCommentContent, item.getCmt_content());
                qivComHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/project/user_detail").withString("userId", item.getCmt_user_id()).navigation();
                    }
                });

            }
        };
        // Shown by the adapter while datas is empty, such as when page 1 returns no comments.
        View nodataView = View.inflate(this, R.layout.layout_no_data, null);
        adapter.setEmptyView(nodataView);
        rcv.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                currentPage++;
                getCommentList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                // Clears the no-more-data state set by an earlier empty later page, so load-more
                // works again after a refresh.
                refreshLayout.setNoMoreData(false);
                getCommentList();
            }
        });
        // The first load runs with currentPage 1, so it goes through the replace branch.
        getCommentList();
    }

    private void getCommentList() {
        XmlRequest.getCommentList(getRequestId(), newsId, currentPage, 20,
                new ResultCallBack<ResultBean<List<YuehuiDetailBean.CommentBean>>>() {
                    @Override
                    public void onSuccess(ResultBean<List<YuehuiDetailBean.CommentBean>> result) {
                        // Both indicators are stopped because the callback does not know whether a
                        // refresh or a load-more started the request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (HttpResultHandler.handler(getContext(), result)) {
                            List<YuehuiDetailBean.CommentBean> comments = result.getData();
                            // Page 1 comes from the first load or a refresh, so old rows are
                            // dropped; a null list leaves the empty view showing.
                            if (currentPage == 1) {
                                datas.clear();
                                if (comments != null) {
                                    datas.addAll(comments);
                                }
                                adapter.setNewData(datas);
                            } else {
                                // An empty later page ends paging. With 45 comments, page 3 brings
                                // 5 rows and page 4 brings none, and currentPage then stays at 4
                                // until a refresh resets it.
                                if (comments == null || comments.size() == 0) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    datas.addAll(comments);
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
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A transport failure rolls back like a failed result, so the next
                        // load-more retries the same page; page 1 needs no rollback.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                    }
                });
    }
}
