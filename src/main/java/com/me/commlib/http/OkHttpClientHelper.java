/*
 * Builds an OkHttpClient with 10-second connect, write and read timeouts and the caller's
 * interceptors, and configures the global Logger from hasLog. With hasLog true, a network
 * interceptor also logs each request and response through LogInterceptor.
 */
package com.me.commlib.http;

import android.content.Context;
import android.support.annotation.Nullable;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpClientHelper {

    public static OkHttpClient getOkHttpClient(Context context,boolean hasLog, Interceptor... interceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //创建网络缓存目录
        File netCacheDir = new File(context.getCacheDir(), "netCache");
        if (!netCacheDir.exists()) {
            netCacheDir.mkdirs();
        }
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        HttpLoggingInterceptor loggingInterceptor;
        // interceptors is null only when the caller passes null explicitly; application
        // interceptors run once per call in the order given.
        if (interceptors != null && interceptors.length != 0) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        // Logger keeps every adapter added, so earlier ones are dropped first and the latest
        // client's hasLog decides. hasLog also gates the Logger.d lines in HttpManager.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                return hasLog;
            }
        });
        if (hasLog) {
            loggingInterceptor = new HttpLoggingInterceptor(new LogInterceptor());
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // A network interceptor sees the request as sent, including headers OkHttp adds;
            // Level.BODY logs headers and full bodies.
            builder.addNetworkInterceptor(loggingInterceptor);
        }
        return builder.build();
    }
}
