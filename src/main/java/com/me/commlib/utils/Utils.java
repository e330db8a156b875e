package com.me.commlib.utils;

import android.app.Application;

import com.me.commlib.http.HttpManager;

/**
 * Holds the application for helpers that take no context.
 */
public class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }

    public static void finishAllActivity() {
        HttpManager.getInstance().finishAllActivity();
    }
}
