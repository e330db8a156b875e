/*
 * Gives the display width and height in pixels from the application's resources, so Utils.init
 * must have run first.
 */
package com.me.commlib.utils;

public class ScreenUtils {

    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }
}
