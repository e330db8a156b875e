/*
 * Lets the user withdraw coins to a payout account. init starts two independent requests: one
 * loads the coin-to-cash ratio into beishu, and the other loads the fee note. The amount field's
 * text watcher reads that shared ratio to preview how many coins the typed amount costs. The
 * confirm button validates the three inputs in order and only then calls tixian. On success,
 * tixian posts two refresh events and closes the screen.
 */
package com.DrateTra.xmeili.ui.personal;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.DrawRateBean;
import com.DrateTra.entity.RateBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.event.CyjLqEvent;
import com.DrateTra.xmeili.event.UpdatePersonalEvent;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.me.commlib.utils.BigDecimalUtil;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.view.dialog.CommonLoadingDialog;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/project/cash")
public class CashActivity extends BaseActivity {

    @BindView(R.id.tvCash)
    TextView tvCash;
    @BindView(R.id.etAmount)
    EditText etAmount;
    @BindView(R.id.tvXuNb)
    TextView tvXuNb;
    @BindView(R.id.etZfbAmount)
    EditText etZfbAmount;
    @BindView(R.id.etZfbName)
    EditText etZfbName;

    private String amount;//提现金额
    private String zfbAccount;//支付宝帐号
    private String zfbName;//支付宝名称

    /**
     * Set only by getExchangeRate to sys_v_rmb divided by sys_rmb, so it stays null until that
     * response succeeds; the text watcher must tolerate that null.
     */
    private String beishu;// 活币和人民币换算倍数

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("提现");
        getExchangeRate();

        etAmount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field, or a ratio not loaded yet, shows a fixed zero preview instead
                // of multiplying an empty string or a missing ratio.
                if (TextUtils.isEmpty(s.toString()) || beishu == null) {
                    tvXuNb.setText("0币");
                } else {
                    // The typed amount is multiplied by the ratio and rounded to two places, so
                    // typing 5 with a ratio of 10 previews 50 coins.
                    tvXuNb.setText(BigDecimalUtil.round(BigDecimalUtil.multiply(s.toString(), beishu), 2) + "币");
                }
            }
        });

        getDrawCash();
    }

    @OnClick({R.id.btnConfirm})
    void onClick(View view) {
        amount = etAmount.getText().toString().trim();
        zfbAccount = etZfbAmount.getText().toString().trim();
        zfbName = etZfbName.getText().toString().trim();
        // Checks stop at the first failure, so only one warning shows per tap.
        if (TextUtils.isEmpty(amount)) {
            MyToastUtils.showWarnToast("请输入提现金额");
        } else if (!amount.matches("\\d{1,9}") || Integer.valueOf(amount) == 0) {
            MyToastUtils.showWarnToast("请输入正确的提现金额");
        } else if (TextUtils.isEmpty(zfbAccount)) {
            MyToastUtils.showWarnToast("请输入支付宝账户");
        } else if (TextUtils.isEmpty(zfbName)) {
            MyToastUtils.showWarnToast("请输入支付宝姓名");
        } else {
            tixian();
        }
    }


    /**
     * 提现
     */
    private void tixian() {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        // Uses the fields captured in onClick. The loading dialog is handed to the callback.
        XmlRequest.tixian(getRequestId(), amount, zfbAccount, zfbName, "2", new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(CashActivity.this.getContext(), result)) {
                    MyToastUtils.showSuccessToast(result.getMsg());
                    // UpdatePersonalEvent and CyjLqEvent let other subscribed screens refresh
                    // their data before this activity finishes.
                    EventBus.getDefault().post(new UpdatePersonalEvent());
                    EventBus.getDefault().post(new CyjLqEvent());
                    CashActivity.this.finish();
                }
            }
        });
    }


    /**
     * 获取汇率
     */
    private void getExchangeRate() {

        XmlRequest.getExchange(getRequestId(), new ResultCallBack<ResultBean<RateBean>>() {
            @Override
            public void onSuccess(ResultBean<RateBean> result) {
                if (HttpResultHandler.handler(CashActivity.this.getContext(), result)) {
                    String sys_v_rmb=result.getData().getSys_v_rmb();
                    String sys_rmb=result.getData().getSys_rmb();
                    // Example: if sys_v_rmb is 100 and sys_rmb is 10, beishu becomes 10 coins per
                    // unit of cash.
                    beishu= BigDecimalUtil.divide(sys_v_rmb,sys_rmb);
                }
            }
        });

    }

    /**
     * 获取提现说明
     */
    private void getDrawCash() {

        XmlRequest.getDrawRate(getRequestId(),  new ResultCallBack<ResultBean<DrawRateBean>>() {
            @Override
            public void onSuccess(ResultBean<DrawRateBean> result) {
                if (HttpResultHandler.handler(CashActivity.this.getContext(), result)) {
                    DrawRateBean drawRateBean=result.getData();
                    // The fee percentage from the server is inserted into a fixed note and
                    // followed by a "%" sign.
                    tvCash.setText("* 说明：提现金额必须大于0的整数，提现不限次数，每笔提现收取手续费"+drawRateBean.getDraw_rate()+"%");
                }
            }
        });

    }
}
