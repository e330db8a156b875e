package com.DrateTra.xmeili.utils;

import android.app.Activity;

import com.DrateTra.entity.WxBean;
import com.me.commlib.utils.MyToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Pays a server-made WeChat order (pay_order). Paid: toast and close the paying screen, as the
 * Alipay path does; otherwise a failure toast and the screen stays.
 */
public class WXPayUtil {
    private static WXPayUtil instance;

    public static WXPayUtil getInstance() {
        if (instance == null) {
            instance = new WXPayUtil();
        }
        return instance;
    }

    public void wxPay(Activity activity, WxBean wxBean) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, wxBean.getAppid());
        api.registerApp(wxBean.getAppid());
        PayReq req = new PayReq();
        req.appId = wxBean.getAppid();
        req.partnerId = wxBean.getPartnerid();
        req.prepayId = wxBean.getPrepayid();
        req.packageValue = wxBean.getPackageValue();
        req.nonceStr = wxBean.getNoncestr();
        req.timeStamp = wxBean.getTimestamp();
        req.sign = wxBean.getSign();
        if (api.sendReq(req)) {
            MyToastUtils.showSuccessToast("支付成功");
            activity.finish();
        } else {
            MyToastUtils.showErrorToast("支付失败");
        }
    }
}
