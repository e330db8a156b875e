package com.DrateTra.xmeili;

import android.app.Application;
import android.text.TextUtils;

import com.DrateTra.BuildConfig;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.me.commlib.http.HttpManager;
import com.me.commlib.http.OkHttpClientHelper;
import com.me.commlib.utils.SPUtils;
import com.me.commlib.utils.Utils;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.InputStream;

/**
 * Sets the app going: the application context for the utils, ARouter, and the HTTP client that
 * sends the saved user_token as header "token". The setting api.host (a system property) points
 * the app at another backend than BuildConfig.API_HOST; the media hosts the screens name are
 * then fetched from it too, by the app's requests and by Glide.
 */
public class MyApplication extends Application {
    private static MyApplication appInstance;

    public static MyApplication getAppInstance() {
        return appInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appInstance = this;
        Utils.init(this);
        ARouter.init(this);
        Interceptor tokenInterceptor = chain -> {
            String token = SPUtils.getInstance().getString("user_token");
            Request request = chain.request();
            if (!TextUtils.isEmpty(token)) {
                request = request.newBuilder().header("token", token).build();
            }
            return chain.proceed(request);
        };
        String apiHost = System.getProperty("api.host");
        OkHttpClient client;
        if (apiHost == null) {
            apiHost = BuildConfig.API_HOST;
            client = OkHttpClientHelper.getOkHttpClient(this, BuildConfig.isDebug, tokenInterceptor);
        } else {
            HttpUrl api = HttpUrl.parse(apiHost);
            Interceptor hostInterceptor = chain -> chain.proceed(chain.request().newBuilder()
                    .url(chain.request().url().newBuilder().scheme(api.scheme()).host(api.host()).port(api.port()).build())
                    .build());
            client = OkHttpClientHelper.getOkHttpClient(this, BuildConfig.isDebug, tokenInterceptor, hostInterceptor);
        }
        HttpManager.getInstance().init(client, apiHost);
        // Glide fetches the pictures through the same client, so they follow api.host too.
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
