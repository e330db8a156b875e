package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Stand-in for the JsBridge library's WebView. A page sends a message with
 * WebViewJavascriptBridge.send(text); the default handler gets it on the main thread, and its
 * answer is passed to the page's window.onBridgeResponse(text) when the page defines one.
 */
public class BridgeWebView extends WebView {

    private BridgeHandler defaultHandler;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("AddJavascriptInterface")
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new Bridge(), "WebViewJavascriptBridge");
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    private class Bridge {

        @JavascriptInterface
        public void send(final String data) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (defaultHandler == null) {
                        return;
                    }
                    defaultHandler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            evaluateJavascript("window.onBridgeResponse && window.onBridgeResponse("
                                    + JSONObject.quote(answer) + ")", null);
                        }
                    });
                }
            });
        }
    }
}
