package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for the JsBridge library's handler: takes a message sent by the page and may answer
 * it through the callback.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
