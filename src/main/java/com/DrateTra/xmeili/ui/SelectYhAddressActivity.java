/*
 * Starts one location fix while the user types a place name. Pressing the button joins the typed
 * name with the fix's coordinates and address into a PoiItem. The item is either posted as an
 * event or carried in the route to the date publishing screen, together with news_type and
 * news_name taken from this screen's own intent. The screen closes in both cases.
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
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.event.SelectPointEvent;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.me.commlib.utils.MyToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择约会地点：用户输入地点名称，结合当前定位生成 PoiItem。
 * input_type 为 1 时（诚意金红包）通过 SelectPointEvent 返回，否则进入发布约会。
 */
@Route(path = "/project/select_yh_address")
public class SelectYhAddressActivity extends BaseActivity {
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.tvCity)
    TextView tvCity;
    private AMapLocationClient locationClient;
    /**
     * Stays null until a fix succeeds; while it is null the button refuses to build a point.
     */
    private AMapLocation location;
    private int inputType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_yh_address;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("选择地点");
        inputType = getIntent().getIntExtra("input_type", 0);

        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(amapLocation -> {
            // Error code 0 is the success case. A failed fix leaves location null and shows the
            // failure text in place of the city.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                location = amapLocation;
                tvCity.setText(TextUtils.isEmpty(amapLocation.getCity()) ? "已定位" : amapLocation.getCity());
            } else {
                tvCity.setText("定位失败，请开启定位权限");
            }
        });
        // setOnceLocation asks for a single result, and nothing here starts the client again, so
        // the button keeps waiting after a failed fix.
        locationClient.setLocationOption(new AMapLocationClientOption().setNeedAddress(true).setOnceLocation(true).setInterval(1000));
        locationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client that init created.
        locationClient.onDestroy();
    }

    @OnClick(R.id.btnSure)
    void onClick(View v) {
        String name = etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            MyToastUtils.showWarnToast("请输入约会地点");
        } else if (location == null) {
            MyToastUtils.showWarnToast("正在定位，请稍后");
        } else {
            // An empty id, the fix's latitude and longitude, the typed name as title and the fix's
            // address as snippet.
            PoiItem poiItem = new PoiItem("", new LatLonPoint(location.getLatitude(), location.getLongitude()),
                    name, location.getAddress());
            if (inputType == 1) {
                EventBus.getDefault().post(new SelectPointEvent(poiItem));
            } else {
                // news_type and news_name are passed on unchanged from the intent that opened this
                // screen.
                ARouter.getInstance().build("/project/fabu_yuehui")
                        .withString("news_type", getIntent().getStringExtra("news_type"))
                        .withString("news_name", getIntent().getStringExtra("news_name"))
                        .withParcelable(FabuYhActivity.SELECT_POINT, poiItem)
                        .navigation();
            }
            finish();
        }
    }
}
