package com.me.commlib.view.refresh.api;

/**
 * 上拉加载底部接口
 */
public interface RefreshFooter extends RefreshInternal {

}
