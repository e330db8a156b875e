package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's payment task. No payment can be made here, so pay always answers unpaid,
 * as a user who left the payment: "resultStatus={6001};memo={...};result={}".
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={支付未完成};result={}";
    }
}
