/*
 * Shows a grid of recharge options fetched from the server, lets the user pick one option and a
 * payment channel, and submits an order for the chosen option. init loads the list through
 * getRechargeList, which replaces moneys and installs RechargeCheckAdapter. Grid taps update
 * selectPosition and redraw the grid so one cell is highlighted. The rlZfb and rlWx rows set
 * clickType, and btnSure calls recharge. recharge reads moneys and selectPosition, sends the price
 * and give amount to the request that matches clickType, and hands the returned pay order to
 * PayUtil or WXPayUtil.
 */
package com.DrateTra.xmeili.ui.personal;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.PayOrderBean;
import com.DrateTra.entity.RechargeBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.entity.WxBean;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.utils.PayUtil;
import com.DrateTra.xmeili.utils.WXPayUtil;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.view.MyGridView;
import com.me.commlib.view.dialog.CommonLoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 充值
 */
@Route(path = "/project/recharge")
public class RechargeActivity extends BaseActivity {
    @BindView(R.id.gv)
    MyGridView gv;
    @BindView(R.id.ivZfb)
    ImageView ivZfb;
    @BindView(R.id.ivWx)
    ImageView ivWx;
    /**
     * Replaced wholesale by the server list on a handled result and empty until then, so before
     * the response recharge finds nothing to pay for.
     */
    private List<RechargeBean> moneys = new ArrayList<>();
    /**
     * Index into moneys of the highlighted option. It starts at 0, so the first option is
     * preselected when the list arrives, and only grid taps change it.
     */
    private int selectPosition = 0;
    private RechargeCheckAdapter rechargeCheckAdapter;
    /**
     * recharge treats any value other than 1 as the second channel, and also sends the value as a
     * string with the order.
     */
    private int clickType = 1; //1支付宝 2微信

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("充值");
        setRightText("充值协议", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/project/web_content").withString("web_title", "充值协议").navigation();
            }
        });
        getRechargeList();
    }

    /**
     * The two channel rows act as a radio pair: each sets clickType and shows only its own check
     * image, so after a tap the visible mark matches the channel recharge will use.
     */
    @OnClick({R.id.rlZfb, R.id.rlWx, R.id.btnSure})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlZfb:
                clickType = 1;
                ivZfb.setVisibility(View.VISIBLE);
                ivWx.setVisibility(View.GONE);
                break;
            case R.id.rlWx:
                clickType = 2;
                ivZfb.setVisibility(View.GONE);
                ivWx.setVisibility(View.VISIBLE);
                break;
            case R.id.btnSure:
                recharge();
                break;
        }
    }

    private void getRechargeList() {
        // Runs once from init. The adapter and the item listener are created only inside a handled
        // result, so until the response arrives the grid has no adapter.
        XmlRequest.getRechargePriceList(getRequestId(), new ResultCallBack<ResultBean<List<RechargeBean>>>() {
            @Override
            public void onSuccess(ResultBean<List<RechargeBean>> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    moneys = result.getData();
                    rechargeCheckAdapter = new RechargeCheckAdapter();
                    gv.setAdapter(rechargeCheckAdapter);
                    gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Only the index is stored. notifyDataSetChanged reruns getView for
                            // the visible cells, which repaints both the old and the new
                            // selection: tapping cell 2 after cell 0 turns cell 0 back to the
                            // unchecked background and cell 2 to the checked one.
                            selectPosition = position;
                            rechargeCheckAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    private void recharge() {
        // nothing to pay for until the price list has loaded
        if (moneys == null || selectPosition >= moneys.size()) {
            return;
        }
        // A fresh loading dialog is created for each submit and passed to the request callback
        // together with the activity.
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        if (clickType == 1) {
            // The channel 1 order sends the selected option's price and give amount, and the
            // server returns a string pay order that PayUtil consumes.
            XmlRequest.rechargePayZfb(getRequestId(), moneys.get(selectPosition).getP_price(),
                    moneys.get(selectPosition).getP_give_amount(),
                    "" + clickType, new ResultCallBack<ResultBean<PayOrderBean<String>>>(this, commonLoadingDialog) {
                        @Override
                        public void onSuccess(ResultBean<PayOrderBean<String>> result) {
                            if (HttpResultHandler.handler(getContext(), result)) {
                                // On success the activity finishes and the user goes back to the
                                // previous screen. On failure it stays open, so another option or
                                // channel can be tried.
                                PayUtil.getInstance().zfbPay(RechargeActivity.this, result.getData().getPay_order(), true, "", new PayUtil.SuccessListener() {
                                    @Override
                                    public void success() {
                                        MyToastUtils.showSuccessToast("支付成功");
                                        finish();
                                    }

                                    @Override
                                    public void failed() {
                                        MyToastUtils.showSuccessToast("支付失败");
                                    }
                                });

                            }
                        }
                    });
        } else {
            // Every clickType other than 1 lands here. The pay order comes back as a WxBean and is
            // given to WXPayUtil with no listener, so this screen neither shows a toast nor
            // finishes when that payment ends.
            XmlRequest.rechargePayWx(getRequestId(), moneys.get(selectPosition).getP_price(),
                    moneys.get(selectPosition).getP_give_amount(),
                    "" + clickType, new ResultCallBack<ResultBean<PayOrderBean<WxBean>>>(this, commonLoadingDialog) {
                        @Override
                        public void onSuccess(ResultBean<PayOrderBean<WxBean>> result) {
                            if (HttpResultHandler.handler(getContext(), result)) {
                                WXPayUtil.getInstance().wxPay(RechargeActivity.this, result.getData().getPay_order());
                            }
                        }
                    });
        }
    }

    /**
     * An inner class, so it reads moneys and selectPosition directly. getCount follows the current
     * moneys list, and getItem and getItemId both return the position rather than the bean.
     */
    public class RechargeCheckAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return moneys.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is ignored and a fresh item is inflated on each call, so no recycled
            // view carries over an earlier background or text colour.
            convertView = View.inflate(getContext(), R.layout.gv_recharge_item, null);
            LinearLayout llBg = convertView.findViewById(R.id.llBg);
            TextView tvMoney = convertView.findViewById(R.id.tvMoney);
            TextView tvZsMoney = convertView.findViewById(R.id.tvZsMoney);
            // Example: an option with p_amount 100 and p_price 10 shows "100币 ¥ 10元", and a give
            // amount of 5 shows "赠送5币".
            tvMoney.setText(moneys.get(position).getP_amount() + "币 ¥ " + moneys.get(position).getP_price() + "元");
            tvZsMoney.setText("赠送" + moneys.get(position).getP_give_amount() + "币");
            // The cell at selectPosition gets the checked background and highlight text colour,
            // and every other cell gets the unchecked pair, so one cell is marked at a time.
            if (selectPosition == position) {
                llBg.setBackgroundResource(R.mipmap.radio_checked_true);
                tvMoney.setTextColor(Color.parseColor("#ffff7889"));
            } else {
                llBg.setBackgroundResource(R.mipmap.radio_checked_false);
                tvMoney.setTextColor(Color.parseColor("#333333"));
            }
            return convertView;
        }

    }
}
