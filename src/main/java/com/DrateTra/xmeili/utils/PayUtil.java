/*
 * Runs an Alipay payment through one shared instance. zfbPay stores the activity, order string,
 * finish flag and listener in fields, then pay starts a worker thread that blocks on PayTask.pay
 * and posts the raw result string to mHandler. The handler parses it, calls success, shows a
 * pending toast or calls failed, and then clears the activity and listener. All of this state
 * lives in fields of the single instance, so a second zfbPay made before the first result arrives
 * replaces the activity and listener that the first result will use.
 */
package com.DrateTra.xmeili.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

public class PayUtil {
    private Activity activity;
    private boolean finish;
    private String orderInfo;
    private SuccessListener listener;
    private String orderNo;

    public static PayUtil getInstance() {
        if (instance == null) {
            instance = new PayUtil();
        }
        return instance;
    }

    /**
     * Created on the first getInstance call and kept for the life of the process, together with
     * its Handler.
     */
    private static PayUtil instance = null;

    public void zfbPay(Activity activity, String orderInfo, boolean finish, String orderNo, SuccessListener listener) {
        this.activity = activity;
        this.finish = finish;
        this.orderInfo = orderInfo;
        this.listener = listener;
        this.orderNo = orderNo;
        // Expects the fields above to be set; calling pay directly reuses whatever activity and
        // order a previous zfbPay left, which is null after a finished payment.
        pay();
    }

    /**
     * * 必须异步调用
     */
    public void pay() {

        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // Blocks until the Alipay flow returns, which is why it runs on its own thread
                // rather than the main thread.
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Posting to mHandler moves the listener and UI work back onto the thread that
                // owns the handler's looper.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    protected Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        listener.success();
                        if (finish) {
                            activity.finish();
                        }
                    } else if(TextUtils.equals(resultStatus, "8000")){
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    }
                    else {
                        // Any status other than 9000 and 8000 is reported as a failure.
                        listener.failed();
                    }
                    // The payment has ended: the shared instance lets go of the screen.
                    activity = null;
                    listener = null;
                    break;
                }
                default:
                    break;
            }
        }
    };

    public interface SuccessListener {
        public void success();

        public void failed();
    }


}
