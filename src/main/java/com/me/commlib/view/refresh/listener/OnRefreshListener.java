package com.me.commlib.view.refresh.listener;

import android.support.annotation.NonNull;

import com.me.commlib.view.refresh.api.RefreshLayout;

/**
 * Pulled down past the header: reload, then call finishRefresh.
 */
public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
