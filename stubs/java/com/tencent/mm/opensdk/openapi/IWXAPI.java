// Stand-in for the WeChat Open SDK's IWXAPI: the app's handle to WeChat.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /**
     * WeChat answers at once: true only when the payment went through.
     */
    boolean sendReq(BaseReq req);
}
