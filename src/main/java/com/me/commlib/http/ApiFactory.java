/*
 * Creates a Retrofit service proxy from HttpManager's shared Retrofit, so HttpManager.init must
 * run before the first call.
 */
package com.me.commlib.http;

import retrofit2.Retrofit;

public class ApiFactory {
    public static <T> T getApiService(final Class<T> clazz){
        final Retrofit retrofit = HttpManager.getInstance().getRetrofit();
        return retrofit.create(clazz);
    }
}
