// Stand-in for the WeChat Open SDK's BaseReq: the base of a request sent to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    /**
     * Whether the request has everything WeChat needs.
     */
    public abstract boolean checkArgs();
}
