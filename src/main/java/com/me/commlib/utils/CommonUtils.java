/*
 * Sets a view's height by changing its existing layout params.
 */
package com.me.commlib.utils;

import android.view.View;
import android.view.ViewGroup;

public class CommonUtils {

    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The view must already have layout params. Reassigning them through setLayoutParams makes
        // the view lay out again.
        params.height = height;
        view.setLayoutParams(params);
    }
}
