/*
 * A single callback that receives the RefreshLayout and returns a boolean result.
 */
package com.me.commlib.view.refresh.api;

import android.support.annotation.NonNull;

/**
 * 二级刷新监听器
 */

public interface OnTwoLevelListener {
    boolean onTwoLevel(@NonNull RefreshLayout refreshLayout);
}
