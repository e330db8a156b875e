package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase NIM SDK's observer: receives one event per call.
 */
public interface Observer<T> {

    void onEvent(T t);
}
