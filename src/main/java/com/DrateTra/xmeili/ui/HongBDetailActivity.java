/*
 * Shows one red-packet record handed over by the launching screen and, for a received one, lets
 * the user claim it only when the server reports that their position matches. The record's
 * Urg_type picks the panel: "2" shows the receive panel, and any other value shows the send panel,
 * filled straight from the record. In both cases a single location fix is taken with the AMap
 * client. Its successful result shows the address, stops location and asks the server for detail
 * with the record id and coordinates. That response fills the avatar and, for a received record
 * with Is_match "1", wires the button to the claim request, which posts a CyjLqEvent on success.
 */
package com.DrateTra.xmeili.ui;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.DrateTra.R;
import com.DrateTra.entity.ChengyjBean;
import com.DrateTra.entity.HbBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.event.CyjLqEvent;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.utils.MyImageUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.me.commlib.base.BasePermissionActivity;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.view.dialog.CommonLoadingDialog;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/projcet/cyj_hb_detail")
public class HongBDetailActivity extends BaseActivity {

    /**
     * Intent extra key under which the launching screen must put the ChengyjBean parcelable.
     */
    public static final String RG_BEAN = "rg_bean";

    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.ivHead)
    QMUIRadiusImageView ivHead;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvLocationAddress)
    TextView tvLocationAddress;
    @BindView(R.id.tvHbAddress)
    TextView tvHbAddress;
    @BindView(R.id.tvPiPeiStatus)
    TextView tvPiPeiStatus;
    @BindView(R.id.tvReason)
    TextView tvReason;
    @BindView(R.id.btnSure)
    TextView btnSure;
    @BindView(R.id.rlLingQ)
    RelativeLayout rlLingQ;
    @BindView(R.id.rlMineFs)
    RelativeLayout rlMineFs;
    @BindView(R.id.ivJsHead)
    QMUIRadiusImageView ivJsHead;
    @BindView(R.id.tvJsName)
    TextView tvJsName;
    @BindView(R.id.tvJsTime)
    TextView tvJsTime;
    @BindView(R.id.tvJsMoney)
    TextView tvJsMoney;

    /**
     * Record from the intent. It is read in init and again in each server callback for its id and
     * its type.
     */
    private ChengyjBean chengyjBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hb_detail;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initTopPadd();
        // A missing extra leaves this null and the next line throws, so the extra is required.
        chengyjBean = getIntent().getParcelableExtra(RG_BEAN);
        if ("2".equals(chengyjBean.getUrg_type())) {//是领取
            rlMineFs.setVisibility(View.GONE);
            rlLingQ.setVisibility(View.VISIBLE);
        } else {//是发送
            // The send panel is filled entirely from the intent record; the server detail later
            // adds only the top avatar and the content text.
            rlLingQ.setVisibility(View.GONE);
            rlMineFs.setVisibility(View.VISIBLE);
            MyImageUtils.setHeadImage(ivJsHead, "http://images.example" + chengyjBean.getInfo_avatar());
            tvJsName.setText(chengyjBean.getInfo_nick_name());
            tvJsTime.setText(chengyjBean.getRg_ctime());
            tvJsMoney.setText(chengyjBean.getRg_amount());
            // The button becomes a back button here, and getHbDetail sets the same action again
            // for this case.
            btnSure.setText("返回");
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);
        // locationListener, declared further down, is already set when it is passed above, because
        // field initializers run at construction before init. The option built here is kept so
        // that startLocation can apply it again.
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        startLocation();
        // Location starts once before the permission result and again on grant. Each start asks
        // for a single fix, so a grant can trigger the detail request a second time.
        requestRuntimePermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new BasePermissionActivity.PermissionListener() {
            @Override
            public void onGranted() {
                startLocation();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                MyToastUtils.showInfoToast("请开启定位权限！！！");
            }
        });
    }

    private void initTopPadd() {
        // Gives the top bar a fixed 50 dp height and pushes it below the status bar with a top
        // margin equal to that bar's height; these params replace any set in the layout.
        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dpToPx(50));
        params.setMargins(0, statusBarHeight, 0, 0);
        rlTop.setLayoutParams(params);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(2000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        // With once-location on, each startLocation call asks for a single result rather than
        // repeated updates.
        mOption.setOnceLocation(true);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        // Called on the class rather than on mOption, unlike every other setting here.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        return mOption;
    }


    //声明定位客户端
    public AMapLocationClient locationClient = null;
    //定位参数
    private AMapLocationClientOption locationOption = null;
    //声明定位回调监听器
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                StringBuffer sb = new StringBuffer();
                // Error code 0 is success. Any other code, or a null location, tells the user and
                // waits: granting the permission starts location again.
                if (amapLocation.getErrorCode() == 0) {
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + amapLocation.getLocationType() + "\n");
                    sb.append("经    度    : " + amapLocation.getLongitude() + "\n");
                    sb.append("纬    度    : " + amapLocation.getLatitude() + "\n");
                    sb.append("精    度    : " + amapLocation.getAccuracy() + "米" + "\n");
                    sb.append("提供者    : " + amapLocation.getProvider() + "\n");

                    sb.append("速    度    : " + amapLocation.getSpeed() + "米/秒" + "\n");
                    sb.append("角    度    : " + amapLocation.getBearing() + "\n");
                    // 获取当前提供定位服务的卫星个数
                    sb.append("星    数    : " + amapLocation.getSatellites() + "\n");
                    sb.append("国    家    : " + amapLocation.getCountry() + "\n");
                    sb.append("省            : " + amapLocation.getProvince() + "\n");
                    sb.append("市            : " + amapLocation.getCity());
                    sb.append("城市编码 : " + amapLocation.getCityCode() + "\n");
                    sb.append("区            : " + amapLocation.getDistrict() + "\n");
                    sb.append("区域 码   : " + amapLocation.getAdCode() + "\n");
                    sb.append("地    址    : " + amapLocation.getAddress() + "\n");
                    sb.append("兴趣点    : " + amapLocation.getPoiName() + "\n");


                    // Detail is requested with every fix, a fix without a city included.
                    tvLocationAddress.setText("当前位置：" + amapLocation.getAddress());
                    // The coordinates go out as strings made by concatenation, for example a
                    // longitude of 116.39 becomes "116.39". The address is kept for the claim
                    // request.
                    getHbDetail(amapLocation.getAddress(), amapLocation.getLongitude() + "", amapLocation.getLatitude() + "");

                    // Stopping after the first success keeps further fixes from repeating the
                    // detail request until startLocation runs again.
                    stopLocation();
                } else {
                    //定位失败
                    MyToastUtils.showWarnToast("定位失败，请开启定位");
                }
                sb.toString();
            } else {
                //定位失败
                MyToastUtils.showWarnToast("定位失败，请开启定位");
            }
        }

    };

    /**
     * Reapplies the stored option before each start, so the call in init and the one in the
     * permission callback use the same settings.
     */
    private void startLocation() {
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * The null check makes repeated calls harmless, and nulling the fields drops the client after
     * its onDestroy.
     */
    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyLocation();
        EventBus.getDefault().unregister(this);
    }

    /**
     * address is not sent with this request; it is captured only for the claim button's listener,
     * together with lon and lat.
     */
    private void getHbDetail(String address, String lon, String lat) {
        XmlRequest.getHbDetail(chengyjBean.getRg_id(), lon, lat,
                new ResultCallBack<ResultBean<HbBean>>() {
                    @Override
                    public void onSuccess(ResultBean<HbBean> result) {
                        if (HttpResultHandler.handler(HongBDetailActivity.this.getContext(), result)) {
                            HbBean hbBean = result.getData();
                            MyImageUtils.setHeadImage(ivHead, "http://images.example" + hbBean.getInfo_avatar());

                            // The type test reads the intent record, not the response, so the
                            // panel chosen in init and the text set here agree.
                            if ("2".equals(chengyjBean.getUrg_type())) {//领取的红包
                                tvHbAddress.setText("红包位置：" + hbBean.getRg_place());

                                // Only Is_match "1" enables claiming. Any other value, null
                                // included, greys the button and gives it no click action for a
                                // received record.
                                if ("1".equals(hbBean.getIs_match())) {//已匹配
                                    btnSure.setBackgroundResource(R.mipmap.btn_sure_icon);
                                    tvPiPeiStatus.setText("匹配成功");
                                    tvReason.setText("您已与红包匹配成功");

                                    btnSure.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Claims with the same address and coordinates that
                                            // produced the match.
                                            drawRedHb(address, lon, lat);
                                        }
                                    });
                                } else {
                                    btnSure.setBackgroundResource(R.mipmap.btn_gray_icon);
                                    tvPiPeiStatus.setText("匹配失败");
                                    tvReason.setText("您当前位置距离红包位置过远");
                                }

                                tvContent.setText("来自 " + hbBean.getInfo_nick_name() + " 的红包");
                            } else {//发送的红包
                                tvContent.setText("发给 " + hbBean.getInfo_nick_name() + " 的红包");
                                btnSure.setText("返回");
                                btnSure.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        finish();
                                    }
                                });
                            }
                        }
                    }
                });
    }

    private void drawRedHb(String address, String lon, String lat) {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.drawRedHb(chengyjBean.getRg_id(), address, lon, lat,
                new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
                    @Override
                    public void onSuccess(ResultBean<Object> result) {
                        if (HttpResultHandler.handler(HongBDetailActivity.this.getContext(), result)) {
                            // Other components subscribed to CyjLqEvent learn of the claim only
                            // when the handler accepts the result; a failed claim posts nothing.
                            EventBus.getDefault().post(new CyjLqEvent());
                            MyToastUtils.showSuccessToast(result.getMsg());
                        }
                    }
                });
    }

}
