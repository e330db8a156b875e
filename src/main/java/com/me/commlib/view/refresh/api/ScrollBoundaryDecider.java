/*
 * Two boolean checks, each given the content view, one for each pull direction.
 */
package com.me.commlib.view.refresh.api;

import android.view.View;

/**
 * 刷新滚动边界判断
 */

public interface ScrollBoundaryDecider {

    boolean canRefresh(View content);       //是否可以下拉刷新

    boolean canLoadMore(View content);      //是否可以上拉加载

}
