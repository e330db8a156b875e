/*
 * Shows a paged list of users from XmlRequest.getInviteList, 20 per request, in a pull-to-refresh
 * RecyclerView, and opens a user's detail route when a row is tapped. currentPage is the state
 * shared by the refresh/load-more listener and the request callback: the listener resets or bumps
 * it before each request, and the callback reads it to decide between replacing and appending to
 * datas. The callback lowers it again when a later page fails. datas is the list the adapter
 * renders, so each change to it is followed by setNewData.
 */
package com.DrateTra.xmeili.ui.personal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.me.commlib.view.refresh.SmartRefreshLayout;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshLoadMoreListener;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/projcet/yaoqing_list")
public class YqoQActivity extends BaseActivity {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Shared with the adapter and with the item click handler, which indexes it by the clicked
     * position.
     */
    private List<MainUserBean> datas = new ArrayList<>();
    private BaseQuickAdapter<MainUserBean, BaseViewHolder> adapter;
    /**
     * One-based page number sent with each request; 1 means the list is loaded from the start.
     */
    private int currentPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comm_refresh_layout;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("邀请列表");
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row reuses a layout with its content text and button hidden, leaving avatar,
        // nickname and add time.
        adapter = new BaseQuickAdapter<MainUserBean, BaseViewHolder>(R.layout.layout_chengyi_hb, datas) {
            @Override
            protected void convert(BaseViewHolder helper, MainUserBean item) {
                helper.getView(R.id.tvContent).setVisibility(View.GONE);
                helper.getView(R.id.btnLq).setVisibility(View.GONE);
                QMUIRadiusImageView qivHead = helper.getView(R.id.ivHead);
                MyImageUtils.setHeadImage(qivHead, "http://media.example" + item.getInfo_avatar());
                helper.setText(R.id.tvName, item.getInfo_nick_name());
                helper.setText(R.id.tvTime, item.getAdd_time());
            }
        };
        // The adapter shows this while datas is empty, for example when page 1 comes back with no
        // items.
        View nodataView = View.inflate(this, R.layout.layout_no_data, null);
        adapter.setEmptyView(nodataView);
        rcv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes datas directly, the same list the adapter displays.
                ARouter.getInstance().build("/project/user_detail").withString("userId", datas.get(position).getInfo_user_id())
                        .navigation();

            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Bumped before the request is sent; if the page fails, the callback rolls it
                // back, so 2 becomes 3 here and returns to 2 on failure.
                currentPage++;
                getInviteList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                // Clears an earlier no-more-data state, so load-more works again after a refresh.
                refreshLayout.setNoMoreData(false);
                getInviteList();
            }
        });
        // Initial load of page 1.
        getInviteList();
    }

    private void getInviteList() {
        // Page number and page size are sent as strings; the size is fixed at 20.
        XmlRequest.getInviteList(getRequestId(), currentPage + "", "20",
                new ResultCallBack<ResultBean<List<MainUserBean>>>() {
                    @Override
                    public void onSuccess(ResultBean<List<MainUserBean>> result) {
                        // One callback serves both refresh and load-more, so both indicators are
                        // stopped whatever the result.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (HttpResultHandler.handler(getContext(), result)) {
                            List<MainUserBean> pageItems = result.getData();
                            // Page 1 replaces the whole list, so a refresh drops rows from earlier
                            // pages; a null page leaves the list empty and the empty view shows.
                            if (currentPage == 1) {
                                datas.clear();
                                if (pageItems != null) {
                                    datas.addAll(pageItems);
                                }
                                adapter.setNewData(datas);
                            } else {
                                // An empty or missing later page ends paging. currentPage keeps
                                // the bumped value until onRefresh resets it to 1.
                                if (pageItems == null || pageItems.size() == 0) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    datas.addAll(pageItems);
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
                        // Same rollback as in onSuccess: a failed page 3 sets currentPage back to
                        // 2, so the next load-more asks for 3 again. A failed page 1 is left at 1.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                    }
                });
    }
}
