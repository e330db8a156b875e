/*
 * One shared instance reads and writes string and boolean values in the private preferences file
 * sp_config. The file is opened through the application held by Utils, so Utils.init must run
 * first. Writes use apply, which saves in the background.
 */
package com.me.commlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings. A missing string reads as "".
 */
public class SPUtils {
    private static final SPUtils instance = new SPUtils();

    public static SPUtils getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return sp().getString(key, "");
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }
}
