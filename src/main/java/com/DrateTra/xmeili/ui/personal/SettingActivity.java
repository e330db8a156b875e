/*
 * Settings screen that shows the app cache size, sends rows to the password change, web content
 * and problem pages, clears the cache, and logs out. The logout path calls the exit request first,
 * and only on a handled result tears down the local session state and moves to login.
 */
package com.DrateTra.xmeili.ui.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.event.ExitEvent;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.me.commlib.utils.CacheUtil;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.SPUtils;
import com.me.commlib.view.dialog.CommonLoadingDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import org.greenrobot.eventbus.EventBus;

/**
 * desc: 设置
 */
@Route(path = "/project/setting")
public class SettingActivity extends BaseActivity {

    @BindView(R.id.tvCash)
    TextView tvCash;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("设置");
        // Reading the cache size can throw. The exception is caught and printed so the screen
        // still opens, and tvCash keeps its layout text.
        try {
            String totalCacheSize = CacheUtil.getTotalCacheSize(getApplicationContext());
            tvCash.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.rlUpdatePwd, R.id.rlXieyi, R.id.rlYinsi, R.id.rlPtxy, R.id.rlQuestion, R.id.rlClear,R.id.btnExit})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlUpdatePwd:
                ARouter.getInstance().build("/project/update_pwd").navigation();
                break;
            case R.id.rlXieyi:
                // The three web rows share one route and differ only in the web_title extra, which
                // is the only extra they pass.
                ARouter.getInstance().build("/project/web_content").withString("web_title", "用户协议").navigation();
                break;
            case R.id.rlYinsi:
                ARouter.getInstance().build("/project/web_content").withString("web_title", "隐私政策").navigation();
                break;
            case R.id.rlPtxy:
                ARouter.getInstance().build("/project/web_content").withString("web_title", "平台介绍").navigation();
                break;
            case R.id.rlQuestion:
                ARouter.getInstance().build("/project/problem").navigation();
                break;
            case R.id.rlClear:
                // The cache is cleared synchronously, then the label is set to a fixed zero text
                // instead of being measured again.
                CacheUtil.clearAllCache(getApplicationContext());
                tvCash.setText("0.00M");
                MyToastUtils.showSuccessToast("缓存清除成功");
                break;
            case R.id.btnExit:
                exitApp();
                break;
        }
    }

    private void exitApp() {
        CommonLoadingDialog commonLoadingDialog=new CommonLoadingDialog(getContext());
        XmlRequest.exitApp(new ResultCallBack<ResultBean<Object>>(getContext(),commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                // Local state changes only after the server accepts the exit. The IM session is
                // logged out, the stored token, info_fill_info and im_info values are overwritten
                // with empty strings, and an ExitEvent is posted on the default bus for its
                // subscribers. Then login is opened and this screen closes. If the request fails,
                // none of this runs and the local state is left as it was.
                if (HttpResultHandler.handler(getContext(),result)){
                    NIMClient.getService(AuthService.class).logout();
                    SPUtils.getInstance().put("user_token","");
                    SPUtils.getInstance().put("info_fill_info","");
                    SPUtils.getInstance().put("im_info","");
                    EventBus.getDefault().post(new ExitEvent());
                    ARouter.getInstance().build("/project/login").navigation();
                    finish();
                }
            }
        });
    }
}
