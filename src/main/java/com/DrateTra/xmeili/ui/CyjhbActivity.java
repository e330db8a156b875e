/*
 * Lets the user place a red packet of an entered amount at a chosen point, for the user id passed
 * in the intent. The point arrives by EventBus after the address picker route is opened. The
 * confirm button checks point and amount before a two-step server call: addHb creates the packet,
 * then the returned id and amount are paid with pay type "4". The registration made in init is
 * undone in onDestroy.
 */
package com.DrateTra.xmeili.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.entity.RgHbBean;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.event.SelectPointEvent;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.services.core.PoiItem;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.view.dialog.CommonLoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/project/cyjhb_activity")
public class CyjhbActivity extends BaseActivity {

    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.etXnb)
    EditText etXnb;

    /**
     * Set only by onEvent; it stays null until a point is picked, which blocks the confirm step.
     */
    private PoiItem poiItem;
    private String amount;
    /**
     * Read from the intent extra and sent with addHb as given.
     */
    private String userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cyjhb;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("诚意金红包");
        EventBus.getDefault().register(this);
        userId = getIntent().getStringExtra("userId");
    }

    @OnClick({R.id.btnSure, R.id.rlSelectAddress})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlSelectAddress:
                // input_type 1 is passed to the picker; the chosen point comes back through
                // onEvent rather than an activity result.
                ARouter.getInstance().build("/project/select_yh_address").withInt("input_type", 1).navigation();
                break;
            case R.id.btnSure:
                amount = etXnb.getText().toString().trim();
                // The point is checked before the amount, so with neither set only the address
                // warning shows. The amount is only trimmed, not checked as a number.
                if (poiItem == null) {
                    MyToastUtils.showWarnToast("请选择红包地点");
                } else if (TextUtils.isEmpty(amount)) {
                    MyToastUtils.showWarnToast("请输入红包金额");
                } else {
                    addRgHb(poiItem, amount);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectPointEvent event) {
        // Runs on the main thread because it updates tvAddress; a later event replaces the earlier
        // point.
        poiItem = event.poiItem;
        tvAddress.setText(poiItem.getTitle());
    }

    private void addRgHb(PoiItem poiItem, String amount) {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        // Longitude and latitude are sent as strings built by concatenating the doubles with an
        // empty string.
        XmlRequest.addHb(userId, poiItem.getTitle(), amount, poiItem.getLatLonPoint().getLongitude() + "", poiItem.getLatLonPoint().getLatitude() + "",
                new ResultCallBack<ResultBean<RgHbBean>>(getContext(), commonLoadingDialog) {
                    @Override
                    public void onSuccess(ResultBean<RgHbBean> result) {
                        if (HttpResultHandler.handler(getContext(), result)) {
                            RgHbBean rgHbBean = result.getData();
                            // Payment starts only after creation succeeds, using the server's id
                            // and amount rather than the typed text.
                            redHbPay(rgHbBean, "4");
                        }
                    }
                });
    }

    private void redHbPay(RgHbBean rgHbBean, String payType) {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.addHbPay(rgHbBean.getRg_id(), rgHbBean.getRg_amount(), payType,
                new ResultCallBack<ResultBean<Object>>(this, commonLoadingDialog) {
                    @Override
                    public void onSuccess(ResultBean<Object> result) {
                        // Code 1 is checked before HttpResultHandler, which would treat it as a
                        // plain error; here it sends the user to recharge instead.
                        if (result.getCode() == 1) {
                            //not_enough
                            MyToastUtils.showWarnToast(result.getMsg());
                            ARouter.getInstance().build("/project/recharge").navigation();
                        } else {
                            // Any other code goes through the shared handler, and the screen
                            // closes only on code 0.
                            if (HttpResultHandler.handler(getContext(), result)) {
                                MyToastUtils.showSuccessToast(result.getMsg());
                                CyjhbActivity.this.finish();
                            }
                        }
                    }
                });
    }
}
