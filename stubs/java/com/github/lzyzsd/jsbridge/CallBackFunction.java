package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for the JsBridge library's reply callback: the native answer to a page's message.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
