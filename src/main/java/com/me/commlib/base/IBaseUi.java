/*
 * Screen contract for MyBaseActivity and MyBaseFragment: their lifecycle code calls getLayoutId,
 * isUseEventBus, init and setListener while building the screen, and getRequestId when cancelling
 * HttpManager requests.
 */
package com.me.commlib.base;

import android.app.Activity;
import android.os.Bundle;

public interface IBaseUi {

    /**
     * 屏幕名称
     */
    String getScreenName();

    /**
     * 页面路由地址
     */
    String getRouterUrl();

    /**
     * 获取layoutId
     * @return layoutId
     */
    int getLayoutId();

    /**
     * 是否使用Eventbus
     */
    boolean isUseEventBus();

    /**
     * 初始化方法
     */
    void init(Bundle savedInstanceState);

    /**
     * 事件监听方法，子类以这个方法来写一些监听事件
     */
    void setListener();

    Activity getContext();

    Object getRequestId();
}
