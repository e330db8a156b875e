/*
 * Result callback base that shows an optional ILoadingView when a request starts, hides it when
 * the request finishes, and on failure shows the error message as a toast.
 */
package com.me.commlib.http;

import android.content.Context;

import com.me.commlib.utils.MyToastUtils;

/**
 * des:网络加载显示对话框处理
 */

public abstract class DriverResultCallBack<T> extends BaseResultCallBack<T> {

    private ILoadingView view;
    private Context context;
    public DriverResultCallBack() {
    }

    public DriverResultCallBack(Context context) {
        this.context = context;
    }

    public DriverResultCallBack(Context context, ILoadingView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onStart() {
        if (view != null) {
            view.show();
        }
    }

    @Override
    public void onFinish() {
        if (view != null) {
            view.dismiss();
        }
    }

    @Override
    public void onFailure(int error_code, String msg) {
        MyToastUtils.showErrorToast(msg);
        // Dismissed here too, so the view closes when a failure arrives without onFinish; under
        // HttpManager onFinish runs first, so dismiss must tolerate a second call.
        if (view != null) {
            view.dismiss();
        }
    }
}
