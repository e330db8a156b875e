package com.github.lzyzsd.jsbridge;

import android.util.Log;

/**
 * Stand-in for the JsBridge library's default handler: logs the page's message and answers with
 * the message it received, as an acknowledgement.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        Log.i("BridgeWebView", "message from page: " + data);
        if (function != null) {
            function.onCallBack(data);
        }
    }
}
