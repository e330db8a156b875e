/*
 * Factory contract: given a context and its RefreshLayout, it must return a non-null
 * RefreshHeader.
 */
package com.me.commlib.view.refresh.api;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 全局默认创建 RefreshHeader 创建器
 */

public interface DefaultRefreshHeaderCreator {

    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
