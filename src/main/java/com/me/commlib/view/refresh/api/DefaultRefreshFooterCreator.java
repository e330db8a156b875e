/*
 * Factory contract: given a context and its RefreshLayout, it must return a non-null
 * RefreshFooter.
 */
package com.me.commlib.view.refresh.api;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 全局默认创建 RefreshFooter 创建器
 */

public interface DefaultRefreshFooterCreator {

    @NonNull
    RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
