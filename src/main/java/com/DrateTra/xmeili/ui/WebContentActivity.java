/*
 * Shows server-hosted content in a WebView that supports a JavaScript bridge. Type 0 loads one of
 * five article pages chosen by an exact match on the title extra and shows that title. Any other
 * type loads the ad page for the ad_id extra under a fixed title.
 */
package com.DrateTra.xmeili.ui;

import android.os.Bundle;
import android.webkit.WebSettings;

import butterknife.BindView;

import com.DrateTra.R;
import com.DrateTra.xmeili.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;

@Route(path = "/project/web_content")
public class WebContentActivity extends BaseActivity {

    public static final String TITLE = "web_title";
    public static final String WEB_CONTENT = "web_content";
    public static final String TYPE = "type";
    public static final String AD_ID = "ad_id";
    @BindView(R.id.webView)
    BridgeWebView webView;

    private String title;
    private String content;
    private int type;
    private String adId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_web_content;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        title = getIntent().getStringExtra(TITLE);
        // A missing type defaults to 0, so callers that pass only a title get article mode.
        type = getIntent().getIntExtra(TYPE, 0);
        adId = getIntent().getStringExtra(AD_ID);
        if (type == 0) {
            setTitleText(title);
        } else {
            setTitleText("详情");
        }

        content = getIntent().getStringExtra(WEB_CONTENT);
        webView.getSettings().setJavaScriptEnabled(true);//设置js可用
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//设置是否会自动打开窗口
        webView.getSettings().setLoadWithOverviewMode(true);// 适应屏幕，内容将自动缩放
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webView.getSettings().setAllowFileAccess(true);//允许访问文件
        webView.getSettings().setDefaultTextEncodingName("UTF-8");//设置编码格式
        webView.setDefaultHandler(new DefaultHandler());//用处理客户端调用过来的消息
        webView.getSettings().setDomStorageEnabled(true);//开启DOM storage API功能

        // A title that matches none of the five names leaves the WebView with no page loaded.
        if (type == 0) {
            if ("用户协议".equals(title)) {
                webView.loadUrl("http://server.example/api/getArticle/type/1");
            } else if ("平台介绍".equals(title)) {
                webView.loadUrl("http://server.example/api/getArticle/type/2");
            } else if ("隐私政策".equals(title)) {
                webView.loadUrl("http://server.example/api/getArticle/type/4");
            } else if ("充值协议".equals(title)) {
                webView.loadUrl("http://server.example/api/getArticle/type/3");
            } else if ("会员协议".equals(title)) {
                webView.loadUrl("http://server.example/api/getArticle/type/5");
            }
        } else {
            // adId is appended as given, so a missing extra becomes the text "null" in the path.
            webView.loadUrl("http://server.example/api/getAdContent/ad_id/" + adId);
        }
    }


    /**
     * Wraps a body fragment in a full page. Its viewport meta uses the device width and blocks
     * zooming, and its style caps images at 100% width with auto height, so wide images scale down
     * to fit.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body>" + "</html>";
    }

}
