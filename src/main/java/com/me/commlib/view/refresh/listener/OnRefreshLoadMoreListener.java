package com.me.commlib.view.refresh.listener;

import android.support.annotation.NonNull;

import com.me.commlib.view.refresh.api.RefreshLayout;

/**
 * Refresh plus load-more (content pulled up or scrolled to its end): load the next page, then
 * call finishLoadMore or finishLoadMoreWithNoMoreData.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
