/*
 * Loading indicator contract; DriverResultCallBack shows it when a request starts and dismisses it
 * on finish or failure.
 */
package com.me.commlib.http;

public interface ILoadingView {
    void show();

    void dismiss();

    boolean isShowing();
}
