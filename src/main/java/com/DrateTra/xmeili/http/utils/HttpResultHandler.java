/*
 * Reduces a server ResultBean to a success flag that callers test before reading its data. A null
 * result or any non-zero code returns false.
 */
package com.DrateTra.xmeili.http.utils;

import android.content.Context;

import com.DrateTra.entity.ResultBean;
import com.alibaba.android.arouter.launcher.ARouter;
import com.me.commlib.utils.MyToastUtils;

public class HttpResultHandler {

    /**
     * Defaults to showing the error toast.
     */
    public static <T> boolean handler(Context context, ResultBean<T> result) {
        return handler(context, result, true);
    }

    public static <T> boolean handler(Context context, ResultBean<T> result, boolean isShowTip) {
        if (result != null) {
            if (result.getCode() == 0) {
                return true;
            } else if (result.getCode() == 400) {
                MyToastUtils.showErrorToast(result.getMsg());
                ARouter.getInstance().build("/project/login").navigation();
            } else {
                if (isShowTip) {
                    MyToastUtils.showErrorToast(result.getMsg());
                }
            }
        }
        return false;
    }
}
