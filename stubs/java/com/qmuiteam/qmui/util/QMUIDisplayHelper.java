package com.qmuiteam.qmui.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Stand-in for QMUI's display helper: sizes from the system display metrics.
 */
public class QMUIDisplayHelper {

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
