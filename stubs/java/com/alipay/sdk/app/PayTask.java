package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's payment task. No payment can be made here, so pay answers unpaid, as a
 * user who left the payment: "resultStatus={6001};memo={...};result={}". Only a test may set
 * {@link #paidForTest}, after which pay answers paid ("resultStatus={9000}").
 */
public class PayTask {

    /** Test-only switch: true makes pay answer paid. */
    public static volatile boolean paidForTest = false;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (paidForTest) {
            return "resultStatus={9000};memo={};result={}";
        }
        return "resultStatus={6001};memo={支付未完成};result={}";
    }
}
