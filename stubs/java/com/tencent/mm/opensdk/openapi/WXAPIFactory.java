// Stand-in for the WeChat Open SDK's WXAPIFactory. No WeChat app is available here, so the
// stand-in answers every payment as not paid; only a test may set paidForTest to make it pay.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    /**
     * For tests only: true makes a complete payment request count as paid.
     */
    public static volatile boolean paidForTest = false;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            private String registeredAppId = appId;

            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                return id != null && !id.isEmpty();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return registeredAppId != null && req != null && req.checkArgs() && paidForTest;
            }
        };
    }
}
