package com.me.commlib.http;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Writes OkHttp's request and response log lines to logcat.
 */
public class LogInterceptor implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        Log.d("HttpManager", message);
    }
}
