package com.DrateTra.xmeili.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.DrateTra.R;
import com.DrateTra.entity.ChengyjBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.xmeili.base.BaseFragment;
import com.DrateTra.xmeili.event.CyjLqEvent;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.utils.MyImageUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.me.commlib.view.refresh.SmartRefreshLayout;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshLoadMoreListener;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows a paged list of ChengyjBean records, 20 per page, with pull-to-refresh and load-more.
 * datas is shared between the adapter and the network callback. currentPage decides which page
 * each request asks for. Refresh, load-more and a CyjLqEvent each go through getChengyiJList. The
 * EventBus registration made in init is removed in onDestroy.
 */
public class ChengyiHbFragment extends BaseFragment {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The same list object is handed to the adapter, so changes made through datas change what the
     * adapter shows.
     */
    private List<ChengyjBean> datas = new ArrayList<>();
    private BaseQuickAdapter<ChengyjBean, BaseViewHolder>adapter;

    /**
     * One-based page number sent to the server. It is reset to 1 on refresh or on an event, raised
     * before a load-more, and lowered back when that load fails.
     */
    private int currentPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.comm_refresh_layout;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Registering here pairs with unregistering in onDestroy. EventBus throws if the same
        // object registers twice, so init must not run again without an unregister in between.
        EventBus.getDefault().register(this);

        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<ChengyjBean, BaseViewHolder>(R.layout.layout_chengyi_hb, datas) {
            @Override
            protected void convert(BaseViewHolder helper, ChengyjBean item) {
                QMUIRadiusImageView ivHead = helper.getView(R.id.ivHead);
                // The item's avatar value is treated as a path and appended to a fixed host
                // prefix.
                MyImageUtils.setHeadImage(ivHead, "http://images.example"+item.getInfo_avatar());
                helper.setText(R.id.tvName, item.getInfo_nick_name());
                helper.setText(R.id.tvTime, item.getRg_ctime());
                helper.setText(R.id.tvContent, item.getRg_amount()+"币");
                // For type "1" the claim button is always hidden and only a status label shows.
                // Status "0" shows "未领取" (not claimed), "3" shows "已过期" (expired), and any other
                // value shows "查看" (view).
                if ("1".equals(item.getUrg_type())){
                    helper.getView(R.id.btnLq).setVisibility(View.GONE);
                    helper.getView(R.id.tvStatus).setVisibility(View.VISIBLE);
                    if ("0".equals(item.getRg_status())){
                        helper.setText(R.id.tvStatus, "未领取");
                    }else if ("3".equals(item.getRg_status())){
                        helper.setText(R.id.tvStatus, "已过期");
                    }else {
                        helper.setText(R.id.tvStatus, "查看");
                    }
                }else {
                    // Every branch sets the visibility of both btnLq and tvStatus because
                    // RecyclerView reuses holders. A row that once showed the button must hide it
                    // again when bound to a different item.
                    helper.getView(R.id.tvContent).setVisibility(View.VISIBLE);
                    if ("0".equals(item.getRg_status())){
                        // For status "0" the button shows and the label is hidden, so the text set
                        // below is not visible here.
                        helper.getView(R.id.btnLq).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tvStatus).setVisibility(View.GONE);
                        helper.setText(R.id.tvStatus, "未领取");
                    }else if ("3".equals(item.getRg_status())){
                        helper.setText(R.id.tvStatus, "已过期");
                        helper.getView(R.id.btnLq).setVisibility(View.GONE);
                        helper.getView(R.id.tvStatus).setVisibility(View.VISIBLE);
                    }else {
                        helper.setText(R.id.tvStatus, "查看");
                        helper.getView(R.id.btnLq).setVisibility(View.GONE);
                        helper.getView(R.id.tvStatus).setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        // The adapter shows this view whenever datas is empty, for example after a first page that
        // returns no items.
        View nodataView = View.inflate(getContext(), R.layout.layout_no_data, null);
        adapter.setEmptyView(nodataView);
        rcv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes datas, which is the list the adapter shows.
                ARouter.getInstance().build("/projcet/cyj_hb_detail")
                        .withParcelable("rg_bean", datas.get(position))
                        .navigation();
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and failure paths step it back.
                currentPage++;
                getChengyiJList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage =1;
                // Re-enables load-more after an earlier end-of-data state, so paging can resume
                // from page 1.
                refreshLayout.setNoMoreData(false);
                getChengyiJList();
            }
        });

        getChengyiJList();
    }

    private void getChengyiJList(){
        // Page number and page size are sent as strings. The size is fixed at 20 per request.
        XmlRequest.getChengyiJList(getRequestId(), currentPage+"", "20", new ResultCallBack<ResultBean<List<ChengyjBean>>>() {
            @Override
            public void onSuccess(ResultBean<List<ChengyjBean>> result) {
                // Both spinners are stopped, so whichever gesture started this request is ended.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // The page is only applied when HttpResultHandler.handler returns true.
                if (HttpResultHandler.handler(getContext(), result)){
                    List<ChengyjBean> chengyjBeans = result.getData();
                    // Page 1 replaces the whole list. A null data value leaves the list empty, and
                    // the empty view appears.
                    if (currentPage == 1){
                        datas.clear();
                        if (chengyjBeans != null) {
                            datas.addAll(chengyjBeans);
                        }
                        adapter.setNewData(datas);
                    }else {
                        // On a later page, a null or empty result means the end of the data. In
                        // that case currentPage keeps its raised value (for example 3), and only a
                        // refresh or an event resets it to 1.
                        if (chengyjBeans!=null&&chengyjBeans.size()!=0) {
                            datas.addAll(chengyjBeans);
                            adapter.setNewData(datas);
                        }else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                } else if (currentPage > 1) {
                    // The page did not come, so the next load-more asks for it again.
                    currentPage--;
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The base callback runs first. Then both spinners stop, and the page number steps
                // back as in the rejected-result case.
                super.onFailure(errorCode, msg);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (currentPage > 1) {
                    currentPage--;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in init, so no events reach this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. It reloads from page 1 just as a pull-to-refresh would, so
     * claimed items show their new status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CyjLqEvent event) {
        currentPage =1;
        refreshLayout.setNoMoreData(false);
        getChengyiJList();
    }
}
