/*
 * Wraps one shared Gson instance for converting between objects and JSON. Gson instances are safe
 * to share across threads.
 */
package com.me.commlib.utils;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static String bean2Json(Object bean) {
        return gson.toJson(bean);
    }

    public static <T> T json2Bean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
