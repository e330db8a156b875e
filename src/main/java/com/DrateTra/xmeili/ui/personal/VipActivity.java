/*
 * Lets the user pick one VIP price option from a server-loaded grid and pay for it in two server
 * steps. getVipPrice fills moneys and seeds params, and MoneyCheckAdapter draws one radio button
 * per option from both. When a button is checked, the adapter updates selectPosition. The buy
 * click sends that option as an order. The returned pay code and amount are shown in a confirm
 * dialog, and confirming settles the payment, which ends either on the recharge route or by
 * closing this screen.
 */
package com.DrateTra.xmeili.ui.personal;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.PayRBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.entity.VipPriceBean;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.view.dialog.PhotoZfDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.view.dialog.BaseBottomDialog;
import com.me.commlib.view.dialog.CommonLoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered with ARouter under this exact path string, so callers must build the same path to
 * open the screen.
 */
@Route(path = "/projcet/vip")
public class VipActivity extends BaseActivity {

    @BindView(R.id.gv)
    GridView gv;

    /**
     * Empty until the price request succeeds, then replaced by the server list; the grid and the
     * buy button both read it.
     */
    private List<VipPriceBean> moneys = new ArrayList<>();
    /**
     * Maps grid position to checked state; after a load or a selection exactly one entry is true,
     * and getView reads it to set each button.
     */
    private Map<Integer, Boolean> params = new HashMap<>();
    /**
     * Index into moneys used by vipBuy; it starts at 0 to match the first option, which
     * getVipPrice marks as checked.
     */
    private int selectPosition = 0;

    @Override
    public int getLayoutId() { return R.layout.activity_vip;}

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("会员");
        // The right-hand title text opens the web content route, passing the agreement title as
        // the web_title extra.
        setRightText("会员协议", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/project/web_content")
                        .withString("web_title", "会员协议")
                        .navigation();
            }
        });
        getVipPrice();
    }



    @OnClick({R.id.tvBuy})
    void onClick(View view){
        // Guards vipBuy, which calls moneys.get(selectPosition), against running before any price
        // has loaded.
        if(moneys!=null&&moneys.size()>0){
            vipBuy();
        }
    }

    private void getVipPrice() {
        XmlRequest.getVipPriceList(getRequestId(), new ResultCallBack<ResultBean<List<VipPriceBean>>>() {
            @Override
            public void onSuccess(ResultBean<List<VipPriceBean>> listResultBean) {
                // The list is used only when HttpResultHandler.handler returns true for the
                // response.
                if (HttpResultHandler.handler(VipActivity.this.getContext(), listResultBean)) {
                    moneys = listResultBean.getData();
                    // Seeds one entry per option with only the first checked, e.g. three options
                    // give {0:true, 1:false, 2:false}.
                    for (int i = 0;i<moneys.size();i++){
                        if(i==0){
                            params.put(i, true);
                        }else{
                            params.put(i, false);
                        }
                    }
                    gv.setAdapter(new MoneyCheckAdapter());
                }
            }
        });
    }

    /**
     * 开通会员/续费会员
     */
    private void vipBuy(){
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        // Sends the price and item of the currently selected option; the loading dialog is handed
        // to the callback.
        XmlRequest.vipBuy(getRequestId(),
                moneys.get(selectPosition).getP_price(),
                moneys.get(selectPosition).getP_item(),
                new ResultCallBack<ResultBean<PayRBean>>(getContext(), commonLoadingDialog) {
                    @Override
                    public void onSuccess(ResultBean<PayRBean> result) {
                        if (HttpResultHandler.handler(VipActivity.this.getContext(), result)) {
                            // The dialog shows the order's pay_amount with the coin suffix; the
                            // payment request is sent only from its sure button.
                            PhotoZfDialog dialog = new PhotoZfDialog(VipActivity.this.getContext());
                            dialog.show();
                            dialog.setTitleAndAmount("开通/续费会员",result.getData().getPay_amount()+"币");
                            dialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
                                @Override
                                public void onSureListener(Object data) {
                                    CommonLoadingDialog cLoadingDialog = new CommonLoadingDialog(VipActivity.this.getContext());
                                    // Pays with the pay code and amount from the order response,
                                    // plus the fixed argument "4".
                                    XmlRequest.vipPayYue(getRequestId(), result.getData().getPay_code(),
                                            result.getData().getPay_amount(),"4",
                                            new ResultCallBack<ResultBean<Object>>(VipActivity.this.getContext(), cLoadingDialog) {
                                                @Override
                                                public void onSuccess(ResultBean<Object> result) {
                                                    // Code 1 is checked before the generic handler: it
                                                    // shows the server message as a warning and opens
                                                    // the recharge route, leaving this screen open.
                                                    if(result.getCode() == 1){
                                                        MyToastUtils.showWarnToast(result.getMsg());
                                                        ARouter.getInstance().build("/project/recharge")
                                                                .navigation();
                                                    }else{
                                                        if (HttpResultHandler.handler(VipActivity.this.getContext(), result)) {
                                                            MyToastUtils.showSuccessToast(result.getMsg());
                                                            // Closes the screen only after a successful payment.
                                                            finish();
                                                        }
                                                    }
                                                }
                                            });
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Row adapter over moneys whose checked state lives in params and not in the views, so
     * redrawing restores the single selection.
     */
    public class MoneyCheckAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return moneys.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the price bean.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // Each call inflates a fresh row, so the listener set below is bound to this
            // position's new button.
            View view = View.inflate(getContext(), R.layout.gv_vip_item,null);
            RadioButton radioButton = view.findViewById(R.id.radioButton);
            // Unboxes params.get(position), so params must hold an entry for every position; the
            // loop in getVipPrice ensures this.
            radioButton.setChecked(params.get(position));
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Only the newly checked button acts. For example, tapping position 2 of three
                    // sets selectPosition to 2 and params to {0:false, 1:false, 2:true}, and the
                    // redraw unchecks the others.
                    if(isChecked){
                        selectPosition = position;
                        for(int i=0;i<moneys.size();i++){
                            if(i==position){
                                params.put(i, true );
                            }else{
                                params.put(i, false );
                            }
                        }
                        MoneyCheckAdapter.this.notifyDataSetChanged();
                    }
                }
            });
            // Label is the price, the yuan sign, a slash, then the item name.
            radioButton.setText(moneys.get(position).getP_price()+"元/"+ moneys.get(position).getP_item_name());
            return view;
        }
    }

}
