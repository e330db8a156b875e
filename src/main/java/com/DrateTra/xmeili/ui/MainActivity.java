/*
 * Hosts the app's four-tab main screen and runs the startup work after login. init() registers
 * with EventBus, reads the login_type extra, shows tab 0, starts a one-shot AMap location whose
 * city and coordinates go to the server through saveLocation, and requests location and audio
 * permissions, starting location again once they are granted. It then sends several XmlRequest
 * calls: face-check status (only when login_type is 1), update check, city list and the user's own
 * profile. An ImExitEvent, posted by the NIM status observer or by clientsObserver, opens a
 * relogin dialog. onDestroy undoes the EventBus registration, the NIM status observer and the
 * location client, so each must stay paired with its setup in init.
 */
package com.DrateTra.xmeili.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.CityResultB;
import com.DrateTra.entity.FaceBean;
import com.DrateTra.entity.FaceImgBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.entity.UserBean;
import com.DrateTra.entity.VersionBean;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.event.ExitEvent;
import com.DrateTra.xmeili.event.ImExitEvent;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.ui.fragment.ChatFragment;
import com.DrateTra.xmeili.ui.fragment.HomeFragment;
import com.DrateTra.xmeili.ui.fragment.MineFragment;
import com.DrateTra.xmeili.ui.fragment.YuehuiFragment;
import com.DrateTra.xmeili.view.dialog.CommCenterOneDialog;
import com.DrateTra.xmeili.view.dialog.CommCenterTwoDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.security.rp.RPSDK;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.me.commlib.base.BasePermissionActivity;
import com.me.commlib.utils.GsonUtils;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.SPUtils;
import com.me.commlib.utils.Utils;
import com.me.commlib.view.dialog.BaseBottomDialog;
import com.me.commlib.view.dialog.CommonLoadingDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.OnlineClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面
 */
@Route(path = "/project/main")
public class MainActivity extends BaseActivity {

    /**
     * Intent extra key read in init; an absent extra defaults to 0, so only callers that put 1
     * trigger the face-status check.
     */
    public static final String LOGIN_TYPE = "login_type";

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always count as more than 2000 ms later.
     */
    private long currentTimeMillis = 0;
    /**
     * Assigned in init before initPosition(0) runs, because initPosition begins a transaction on
     * it.
     */
    FragmentManager fragmentManager;

    /**
     * Each tab has a text view and an icon view; initPosition makes the selected tab's text
     * visible and hides its icon, and does the reverse for the other three.
     */
    @BindView(R.id.tvHome)
    TextView tvHome;
    @BindView(R.id.ivHome)
    ImageView ivHome;
    @BindView(R.id.tvYuehui)
    TextView tvYuehui;
    @BindView(R.id.ivYuehui)
    ImageView ivYuehui;
    @BindView(R.id.tvChat)
    TextView tvChat;
    @BindView(R.id.ivChat)
    ImageView ivChat;
    @BindView(R.id.tvMine)
    TextView tvMine;
    @BindView(R.id.ivMine)
    ImageView ivMine;

    /**
     * Ordered like the positions 0 to 3 that onClick passes to initPosition: home, Yuehui, chat,
     * mine.
     */
    private String[] tabText = {"广场", "约会", "聊天", "我的"};
    private int[] normalIcon = {R.mipmap.main_home_normal, R.mipmap.main_yuehui_normal, R.mipmap.main_msg_normal, R.mipmap.main_mine_normal};
    private int[] selectIcon = {R.mipmap.main_home_checked, R.mipmap.main_yuehui_checked, R.mipmap.main_msg_checked, R.mipmap.main_mine_checked};

    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Created lazily on first selection and then kept; null means that tab's fragment has not been
     * added to frameMain yet.
     */
    private HomeFragment homeFragment;
    private YuehuiFragment yuehuiFragment;
    private ChatFragment chatFragment;
    private MineFragment mineFragment;


    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;
    private int loginType;//1 刚登录完
    //在线状态监听，销毁时注销
    private Observer<StatusCode> statusObserver;

    //其他端在线时提示登录异常
    Observer<List<OnlineClient>> clientsObserver = new Observer<List<OnlineClient>>() {
        // Any non-empty list of other online clients posts ImExitEvent, which opens the relogin
        // dialog; a null or empty list does nothing.
        @Override
        public void onEvent(List<OnlineClient> onlineClients) {
            if (onlineClients != null && onlineClients.size() != 0) {
                // Only the first client is read, and its type does not change the outcome because
                // every value falls through to default.
                OnlineClient client = onlineClients.get(0);
                EventBus.getDefault().post(new ImExitEvent());
                switch (client.getClientType()) {
                    default:
                        break;
                }
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Must stay matched by the unregister in onDestroy, or the destroyed activity would keep
        // receiving ExitEvent and ImExitEvent.
        EventBus.getDefault().register(this);
        loginType = getIntent().getIntExtra(LOGIN_TYPE, 0);
        fragmentManager = getSupportFragmentManager();
        // Home is the starting tab, so its fragment is the first one added to frameMain.
        initPosition(0);

        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);

        //获取默认option设置
        locationOption = getDefaultOption();
        // startLocation applies the same option again before each start, so changing
        // locationOption later takes effect on the next start.
        locationClient.setLocationOption(locationOption);
        // 启动定位
        startLocation();

        // Location has already been started once above; if permission is missing, that attempt
        // fails and the listener stops it, and onGranted starts it again. A denial only shows a
        // toast and location is not retried.
        requestRuntimePermission(new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.RECORD_AUDIO"},
                new BasePermissionActivity.PermissionListener() {
                    @Override
                    public void onGranted() {
                        //开始定位
                        startLocation();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        MyToastUtils.showInfoToast("请开启权限！！！");
                    }
                });

        // The face-verification prompt runs only right after a fresh login, not on other launches
        // of this screen.
        if (loginType == 1) {
            //获取服务器活体验证状态
            getRealFaceStatus();
        }

        //app更新
        updateApp();

        //获取同城
        getCityL();

        // The observer is stored in statusObserver so the same instance can be passed with false
        // in onDestroy to unregister it; true here registers it.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver = new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode code) {
                Log.i("tag", "status:" + GsonUtils.bean2Json(code));
                // wontAutoLogin means the SDK will not reconnect by itself, so the user is sent
                // through the relogin dialog instead.
                if (code.wontAutoLogin()) {
                    // 不会自动重新登录时提示重新登录
                    Log.i("tag", "进来了1111");
                    EventBus.getDefault().post(new ImExitEvent());
                }
            }
        }, true);
        getMineUserBean();
    }

    /**
     * Maps each tab container to its position: home 0, Yuehui 1, chat 2, mine 3.
     */
    @OnClick({R.id.rlHome, R.id.rlYuehui, R.id.rlChat, R.id.rlMine})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlHome:
                initPosition(0);
                break;
            case R.id.rlYuehui:
                initPosition(1);
                break;
            case R.id.rlChat:
                initPosition(2);
                break;
            case R.id.rlMine:
                initPosition(3);
                break;
        }
    }

    /**
     * 切换tabBarmain
     */
    private void initPosition(int position) {
        //开启事物
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //隐藏所有fragment
        if (homeFragment != null) {
            // Fragments are hidden rather than removed, so each tab keeps its views and state
            // while another tab is shown.
            transaction.hide(homeFragment);
        }
        if (yuehuiFragment != null) {
            transaction.hide(yuehuiFragment);
        }
        if (chatFragment != null) {
            transaction.hide(chatFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        // The first selection of a tab adds its fragment to frameMain and later selections show
        // the existing one. For example, home then chat then home adds home, hides it and adds
        // chat, then hides chat and shows home again. A position outside 0 to 3 leaves every
        // fragment hidden.
        switch (position) {
            case 0:
                tvHome.setVisibility(View.VISIBLE);
                ivHome.setVisibility(View.GONE);
                tvYuehui.setVisibility(View.GONE);
                ivYuehui.setVisibility(View.VISIBLE);

                tvChat.setVisibility(View.GONE);
                ivChat.setVisibility(View.VISIBLE);

                tvMine.setVisibility(View.GONE);
                ivMine.setVisibility(View.VISIBLE);
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.frameMain, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                tvHome.setVisibility(View.GONE);
                ivHome.setVisibility(View.VISIBLE);
                tvYuehui.setVisibility(View.VISIBLE);
                ivYuehui.setVisibility(View.GONE);

                tvChat.setVisibility(View.GONE);
                ivChat.setVisibility(View.VISIBLE);

                tvMine.setVisibility(View.GONE);
                ivMine.setVisibility(View.VISIBLE);
                if (yuehuiFragment == null) {
                    yuehuiFragment = new YuehuiFragment();
                    transaction.add(R.id.frameMain, yuehuiFragment);
                } else {
                    transaction.show(yuehuiFragment);
                }
                break;
            case 2:
                tvHome.setVisibility(View.GONE);
                ivHome.setVisibility(View.VISIBLE);
                tvYuehui.setVisibility(View.GONE);
                ivYuehui.setVisibility(View.VISIBLE);

                tvChat.setVisibility(View.VISIBLE);
                ivChat.setVisibility(View.GONE);

                tvMine.setVisibility(View.GONE);
                ivMine.setVisibility(View.VISIBLE);
                if (chatFragment == null) {
                    chatFragment = new ChatFragment();
                    transaction.add(R.id.frameMain, chatFragment);
                } else {
                    transaction.show(chatFragment);
                }
                break;
            case 3:
                tvHome.setVisibility(View.GONE);
                ivHome.setVisibility(View.VISIBLE);
                tvYuehui.setVisibility(View.GONE);
                ivYuehui.setVisibility(View.VISIBLE);

                tvChat.setVisibility(View.GONE);
                ivChat.setVisibility(View.VISIBLE);

                tvMine.setVisibility(View.VISIBLE);
                ivMine.setVisibility(View.GONE);
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.frameMain, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                break;
        }
        // A single commit applies the hides together with the add or show, so there is no moment
        // when two tabs are visible.
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double-press to exit. With currentTimeMillis at 0, a press at t=10000 shows the toast
        // and stores 10000; a press at t=11500 differs by 1500, which is not over 2000, so every
        // activity is finished. Back is always consumed, and other keys return false without
        // reaching the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (System.currentTimeMillis() - currentTimeMillis > 2000) {
                currentTimeMillis = System.currentTimeMillis();
                MyToastUtils.showShortToast(getContext(), "再按一次退出程序！");
            } else {
                Utils.finishAllActivity();
                // Ends the process after the activities are finished, so nothing from this session
                // keeps running.
                System.exit(0);
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Passing the stored instance with false removes the registration made in init.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, false);
        // Destroys the location client and nulls it; startLocation and stopLocation must not run
        // after this point.
        destroyLocation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExitEvent messageEvent) {
        // Finishes only this activity; other activities are not touched here.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImExitEvent messageEvent) {
        // Runs on the main thread. The dialog is not cancelable, so the only way on is the relogin
        // button, which clears the stored token, info-fill flag, sex and IM info, opens
        // /project/login and finishes this screen.
        CommCenterOneDialog dialog = new CommCenterOneDialog(MainActivity.this);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setTvTitle("登录异常");
        dialog.setMessageContent("账号在其它设备登录");
        dialog.setSureText("重新登录");
        dialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
            @Override
            public void onSureListener(Object content) {
                // Unlike exitApp, this path also clears personal_sex but does not call NIM logout.
                SPUtils.getInstance().put("user_token", "");
                SPUtils.getInstance().put("info_fill_info", "");
                SPUtils.getInstance().put("personal_sex", "");
                SPUtils.getInstance().put("im_info", "");
                ARouter.getInstance().build("/project/login").navigation();
                finish();
            }
        });
    }

    /**
     * 开始定位。
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位。
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位。
     */

    private void destroyLocation() {
        // The null check makes a second call harmless once the client has been destroyed and
        // nulled.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // High-accuracy mode with a single fix per start, a 30000 ms network timeout and address
        // lookup enabled, so the listener receives a city name.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        mOption.setGpsFirst(false);// 设置是否gps优先
        mOption.setHttpTimeOut(30000);// 设置网络请求超时时间
        mOption.setInterval(2000);// 设置定位间隔
        mOption.setNeedAddress(true);// 设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);// 设置是否单次定位
        mOption.setOnceLocationLatest(false);// 设置是否等待wifi刷新
        // A static setter, so the protocol applies at class level rather than to this option
        // object only.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);// 设置网络请求的协议
        mOption.setSensorEnable(false);// 设置是否使用传感器
        mOption.setWifiScan(true); // 设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); // 设置是否使用缓存定位

        return mOption;
    }

    //声明定位回调监听器
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null location, an error code, or a success all end in stopLocation, so one start
            // produces at most one saveLocation call; only onGranted starts another.
            if (amapLocation != null) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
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

                    // The server is updated only when a city name came back. For example, a fix
                    // with city "" stops location without saving anything. Longitude and latitude
                    // are sent as strings built by concatenating with "".
                    if (amapLocation.getCity() != null && !amapLocation.getCity().isEmpty()) {
                        //定位成功
                        saveLocation(amapLocation.getCity(), amapLocation.getLongitude() + "", amapLocation.getLatitude() + "");
                    }
                    stopLocation();
                } else {
                    //定位失败：不再重试，授予权限时重新定位
                    stopLocation();
                }
                sb.toString();
            } else {
                stopLocation();
            }
        }
    };

    //保存用户所在城市和经纬度
    private void saveLocation(String address, String longitude, String latitud) {
        // The server response is not inspected, so a failed save has no visible effect.
        XmlRequest.saveLocation(getRequestId(),
                address,
                longitude,
                latitud,
                new ResultCallBack<ResultBean<Object>>() {
                    @Override
                    public void onSuccess(ResultBean<Object> response) {

                    }
                });
    }


    /**
     * 获取服务器活体验证状态
     */
    private void getRealFaceStatus() {
        // When info_face_recognition is "1", a non-cancelable two-button dialog appears: the first
        // button starts face verification using pto_path, and the second logs out. Any other value
        // shows nothing.
        XmlRequest.getFaceRealStatus(getRequestId(), new ResultCallBack<ResultBean<FaceImgBean>>() {
            @Override
            public void onSuccess(ResultBean<FaceImgBean> result) {
                if (HttpResultHandler.handler(getContext(), result, false)) {
                    FaceImgBean faceImgBean = result.getData();
                    //1为需要面容识别
                    if ("1".equals(faceImgBean.getInfo_face_recognition())) {
                        CommCenterTwoDialog commCenterTwoDialog = new CommCenterTwoDialog(getContext());
                        commCenterTwoDialog.show();
                        commCenterTwoDialog.setCancelable(false);
                        commCenterTwoDialog.setSureText("面容识别", "退出登录");
                        commCenterTwoDialog.setIsDimiss(false);
                        commCenterTwoDialog.setTvTitle("请进行面容识别");
                        commCenterTwoDialog.setMessageContent("您已重新登录，为保护您的账号安\n全，请进行面容识别，与您的面容数\n据对比通过后才可以正常使用小美丽");
                        commCenterTwoDialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
                            @Override
                            public void onSureListener(Object content) {
                                // The dialog is passed along so that only a passed audit dismisses
                                // it; otherwise it stays up and the user can retry or log out.
                                addFace(faceImgBean.getPto_path(), commCenterTwoDialog);
                            }
                        });

                        commCenterTwoDialog.setOnCancelClickInterface(new CommCenterTwoDialog.OnCancelClickInterface() {
                            @Override
                            public void onCancelListener() {
                                exitApp();
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * 调阿里云人脸识别和添加人脸图片
     */
    private void addFace(String url, CommCenterTwoDialog commCenterTwoDialog) {
        // The loading dialog is handed to the callback. On a handled success, RPSDK starts with
        // the server's verify_token and reports the audit result to the listener below.
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.addFace(getRequestId(),
                url,
                new ResultCallBack<ResultBean<FaceBean>>(getContext(), commonLoadingDialog) {
                    @Override
                    public void onSuccess(ResultBean<FaceBean> result) {
                        if (HttpResultHandler.handler(getContext(), result)) {
                            FaceBean faceBean = result.getData();
                            RPSDK.start(faceBean.getVerify_token(), getContext(), new RPSDK.RPCompletedListener() {
                                @Override
                                public void onAuditResult(RPSDK.AUDIT audit, String s) {
                                    // Only AUDIT_PASS dismisses the dialog. AUDIT_FAIL and
                                    // AUDIT_NOT show a toast and leave it open, and any other
                                    // audit value does nothing.
                                    if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                                        MyToastUtils.showSuccessToast("面容识别成功");
                                        commCenterTwoDialog.dismiss();
                                    } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                                        MyToastUtils.showSuccessToast("面容识别失败");
                                    } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                                        MyToastUtils.showSuccessToast("面容识别失败");
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 退出登录
     */
    private void exitApp() {
        // Logs out on the server first; NIM logout, clearing the stored token, info-fill flag and
        // IM info, and routing to /project/login happen only if the handler accepts the result.
        // Otherwise the user stays on this screen.
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.exitApp(new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    NIMClient.getService(AuthService.class).logout();
                    SPUtils.getInstance().put("user_token", "");
                    SPUtils.getInstance().put("info_fill_info", "");
                    SPUtils.getInstance().put("im_info", "");
                    ARouter.getInstance().build("/project/login").navigation();
                    finish();
                }
            }
        });
    }


    /**
     * 获取同城
     */
    private void getCityL() {
        // Caches the city list as JSON under the "citys" key for later reads.
        XmlRequest.getCityL(getRequestId(), new ResultCallBack<ResultBean<List<CityResultB>>>() {
            @Override
            public void onSuccess(ResultBean<List<CityResultB>> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    //保存同城数据
                    List<CityResultB> listCityData = result.getData();
                    // A null data list is still serialized and stored.
                    SPUtils.getInstance().put("citys", GsonUtils.bean2Json(listCityData));
                }
            }
        });
    }

    /**
     * 更新app
     */
    private void updateApp() {
        // Acts only when the server reports platform "1" and its version string differs from the
        // local versionName. The check is string inequality, not ordering, so a server version
        // older than the installed one also triggers the download prompt.
        XmlRequest.updateApp(getRequestId(), "1", new ResultCallBack<ResultBean<VersionBean>>() {
            @Override
            public void onSuccess(ResultBean<VersionBean> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    if ("1".equals(result.getData().getAv_platform())) {
                        // getVerName returns "" when the package lookup fails, which differs from
                        // any non-empty server version and so triggers the prompt.
                        if (!getVerName(getApplicationContext()).equals(result.getData().getAv_num())) {
                            // Forced redownload is on unless av_modify is "1". For example,
                            // av_modify "0" gives true and "1" gives false.
                            boolean av_modify = "1".equals(result.getData().getAv_modify()) ? false : true;
                            AllenVersionChecker
                                    .getInstance()
                                    .downloadOnly(
                                            UIData.create()
                                                    .setTitle("提示")
                                                    .setContent(result.getData().getAv_desc())
                                                    .setDownloadUrl(result.getData().getAv_get_link())

                                    ).setShowDownloadingDialog(true)
                                    .setForceRedownload(av_modify)
                                    .excuteMission(MainActivity.this);
                        }
                    }
                }
            }
        });
    }

    /**
     * 返回当前程序版本名
     */
    public static String getVerName(Context context) {
        // Starts as "" so callers get a non-null string even when the lookup throws.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * 获取自己的用户详情并保存用户id
     */
    private void getMineUserBean() {
        // On a handled success, stores the user's own info_user_id under "userId"; the empty
        // onFailure means a failed request leaves any earlier stored value in place.
        XmlRequest.getUserBean(getRequestId(), "1", "", new ResultCallBack<ResultBean<UserBean>>() {

            @Override
            public void onSuccess(ResultBean<UserBean> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    UserBean mUserBean = result.getData();
                    SPUtils.getInstance().put("userId", mUserBean.getInfo_user_id());
                }
            }

            @Override
            public void onFailure(int errorCode, String error) {

            }
        });
    }


}
