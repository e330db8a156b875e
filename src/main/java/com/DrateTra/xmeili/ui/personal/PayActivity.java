/*
 * Shows the amount of a PayRBean passed in the launching intent, lets the user pick one of two
 * payment types, and on confirm asks the server for a WeChat order and hands its pay_order to
 * WXPayUtil. clickType, set by the option rows, is the only state vipPay reads besides the bean.
 */
package com.DrateTra.xmeili.ui.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.PayOrderBean;
import com.DrateTra.entity.PayRBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.entity.WxBean;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.utils.WXPayUtil;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.me.commlib.view.dialog.CommonLoadingDialog;

@Route(path = "/prjcet/pay")
public class PayActivity extends BaseActivity {
    /**
     * Intent extra key under which the launching screen must put the PayRBean read in init.
     */
    public static final String PAY_RESULT_BEAN="pay_reasult";
    @BindView(R.id.ivZfb)
    ImageView ivZfb;
    @BindView(R.id.ivWx)
    ImageView ivWx;
    @BindView(R.id.tvMoney)
    TextView tvMoney;

    private PayRBean payRBean;
    /**
     * Starts at 1, so the first option counts as selected until another row is tapped.
     */
    private int clickType=1;//支付类型(1：支付宝 2：微信)

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("支付");

        // The amount label needs this extra; it is read once here and reused by vipPay.
        payRBean=getIntent().getParcelableExtra(PAY_RESULT_BEAN);
        tvMoney.setText("¥ "+payRBean.getPay_amount()+"元");
    }

    @OnClick({R.id.rlZfb, R.id.rlWx,R.id.btnSure})
    void onClick(View v){
        switch (v.getId()){
            case R.id.rlZfb:
                clickType=1;
                // Each row shows its own check mark and hides the other's, so exactly one mark is
                // visible after a tap.
                ivZfb.setVisibility(View.VISIBLE);
                ivWx.setVisibility(View.GONE);
                break;
            case R.id.rlWx:
                clickType=2;
                ivZfb.setVisibility(View.GONE);
                ivWx.setVisibility(View.VISIBLE);
                break;
            case R.id.btnSure:
                vipPay();
                break;
        }
    }

    private void vipPay(){
        CommonLoadingDialog commonLoadingDialog=new CommonLoadingDialog(this);
        // Any type other than 1 requests a WeChat order, sending clickType as a string such as
        // "2".
        if(clickType!=1){
            XmlRequest.vipPayWx(getRequestId(), payRBean.getPay_code(), payRBean.getPay_amount(), "" + clickType, new ResultCallBack<ResultBean<PayOrderBean<WxBean>>>(this, commonLoadingDialog) {
                @Override
                public void onSuccess(ResultBean<PayOrderBean<WxBean>> result) {
                    if(HttpResultHandler.handler(getContext(),result)){
                        // The pay_order inside the accepted response is passed to WXPayUtil with
                        // this activity as context.
                        WXPayUtil.getInstance().wxPay(PayActivity.this,result.getData().getPay_order());
                    }
                }
            });
        }
    }
}
