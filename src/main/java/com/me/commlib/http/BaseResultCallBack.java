package com.me.commlib.http;

/**
 * Callback that HttpManager drives: onStart before the call is sent, then onFinish, then
 * onSuccess with the parsed body or onFailure with a code and message.
 */
public abstract class BaseResultCallBack<T> {

    public void onStart() {
    }

    public void onFinish() {
    }

    public abstract void onSuccess(T result);

    public void onFailure(int errorCode, String msg) {
    }
}
