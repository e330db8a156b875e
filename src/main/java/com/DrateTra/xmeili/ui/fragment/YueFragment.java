/*
 * Shows the account balance and a paged list of cost records, with buttons that route to the
 * recharge and cash screens. init registers for EventBus, sets up the list with an empty-state
 * view and a refresh/load-more listener, then loads page 1 and the balance. The balance is shown
 * only after a second request for exchange figures, which getBalance chains into getExchangeRate.
 * A CyjLqEvent, handled on the main thread, resets paging and reloads both the list and the
 * balance.
 */
package com.DrateTra.xmeili.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.BalanceBean;
import com.DrateTra.entity.CostBean;
import com.DrateTra.entity.RateBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.xmeili.base.BaseFragment;
import com.DrateTra.xmeili.event.CyjLqEvent;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.me.commlib.utils.BigDecimalUtil;
import com.me.commlib.view.refresh.SmartRefreshLayout;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 余额
 */
public class YueFragment extends BaseFragment {
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Bound to datas. Every page response edits datas in place and passes the same list back
     * through setNewData.
     */
    private BaseQuickAdapter<CostBean, BaseViewHolder> adapter;

    private List<CostBean> datas = new ArrayList<>();

    /**
     * Shared by onLoadMore, onRefresh, onEvent and the getCostList callbacks. A value of 1 means
     * the next response replaces the list; any higher value means it appends.
     */
    private int currentPage = 1;


    public static YueFragment getInstance(int position) {
        return new YueFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yue;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onEvent is delivered only between the
        // two.
        EventBus.getDefault().register(this);

        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<CostBean, BaseViewHolder>(R.layout.layout_yue_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, CostBean item) {
                helper.setText(R.id.tvTitle, item.getCost_type_name());
                helper.setText(R.id.tvTime, item.getCost_ctime());
                helper.setText(R.id.tvAmount, item.getCost_amount());
            }
        };
        rcv.setAdapter(adapter);

        // The adapter shows this view whenever datas is empty, for example when page 1 comes back
        // null or empty.
        View nodataView = View.inflate(getContext(), R.layout.layout_no_data, null);
        adapter.setEmptyView(nodataView);

        rcv.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                currentPage++;
                getCostList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                // Clears the no-more-data state left by an earlier empty page, so load-more works
                // again after a refresh.
                refreshLayout.setNoMoreData(false);
                getCostList();
            }
        });
        getCostList();
        getBalance();
    }
    private void getCostList() {
        // Pages are 1-based with 20 items per page. currentPage is raised before the request in
        // onLoadMore, lowered again when that page fails, and reset to 1 on refresh.
        XmlRequest.getCostList(getRequestId(), currentPage + "", "20", new ResultCallBack<ResultBean<List<CostBean>>>() {
            @Override
            public void onSuccess(ResultBean<List<CostBean>> result) {
                // Both finish calls run because the same callback serves refresh and load-more,
                // and it does not know which one started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (HttpResultHandler.handler(getContext(), result)) {
                    List<CostBean> costBeans = result.getData();
                    // Page 1 replaces everything. If the server data is null, datas ends up empty
                    // and the empty view shows.
                    if (currentPage == 1) {
                        datas.clear();
                        if (costBeans != null) {
                            datas.addAll(costBeans);
                        }
                        adapter.setNewData(datas);
                    } else {
                        // A later page that is null or empty ends paging. The footer shows no more
                        // data, and load-more stays off until a refresh or event clears it.
                        if (costBeans == null || costBeans.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            datas.addAll(costBeans);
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
                // The base failure handling runs first, then both indicators are stopped, as on
                // success.
                super.onFailure(errorCode, msg);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (currentPage > 1) {
                    currentPage--;
                }
            }
        });
    }

    //获取余额
    private void getBalance() {
        XmlRequest.getBalance(getRequestId(), new ResultCallBack<ResultBean<BalanceBean>>() {
            @Override
            public void onSuccess(ResultBean<BalanceBean> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    // The balance string is passed on unchanged, and nothing is shown until the
                    // exchange figures arrive.
                    getExchangeRate(result.getData().getBalance());
                }
            }
        });
    }

    //获取余额汇率
    private void getExchangeRate(String info_balance) {
        XmlRequest.getExchange(getRequestId(), new ResultCallBack<ResultBean<RateBean>>() {
            @Override
            public void onSuccess(ResultBean<RateBean> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    String sys_v_rmb = result.getData().getSys_v_rmb();
                    String sys_rmb = result.getData().getSys_rmb();
                    // The factor is sys_v_rmb divided by sys_rmb. The balance is multiplied by it
                    // and rounded to two decimals, all through BigDecimalUtil on strings. For
                    // example, sys_v_rmb 10, sys_rmb 1 and a balance of 1.5 give a factor of 10,
                    // so 15 is rounded to two decimals and shown.
                    String beishu = BigDecimalUtil.divide(sys_v_rmb, sys_rmb);
                    String xunibi = BigDecimalUtil.multiply(info_balance, beishu);
                    tvMoney.setText(BigDecimalUtil.round(xunibi, 2));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops onEvent from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CyjLqEvent event) {
        // Same reset as onRefresh, so the list reloads from page 1 with load-more re-enabled, and
        // the balance is fetched again as well.
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getCostList();
        getBalance();
    }


    @OnClick({R.id.btnRecharge, R.id.btnCash})
    void onClick(View v) {
        switch (v.getId()) {
            // Each button only navigates. The list and balance here are reloaded later by a pull
            // or by a CyjLqEvent.
            case R.id.btnRecharge://充值
                ARouter.getInstance().build("/project/recharge").navigation();
                break;
            case R.id.btnCash://提现
                ARouter.getInstance().build("/project/cash").navigation();
                break;
        }
    }
}
