package com.me.commlib.http;

import com.me.commlib.utils.GsonUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Wraps a bean into a JSON request body (for endpoints that take @Body).
 */
public class ReqBodyWrapper {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody getReqBody(Object bean) {
        return RequestBody.create(JSON, GsonUtils.bean2Json(bean));
    }
}
