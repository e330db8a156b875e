/*
 * Hosts the login and registration forms as two fragments in one container, switched by two tab
 * headers, and decides at startup whether the form is needed. init sizes the header and shows the
 * login tab. It then either shows the privacy dialog, while the is_agree preference is false, or,
 * on an app launch with a saved token, routes onward without showing the form. setTabSelection
 * creates each fragment lazily and afterwards only hides and shows them in one transaction. Two
 * back presses within two seconds close every activity and end the process.
 */
package com.DrateTra.xmeili.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.ui.fragment.LoginFragment;
import com.DrateTra.xmeili.ui.fragment.RegFragment;
import com.DrateTra.xmeili.view.dialog.YinSiDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.me.commlib.utils.CommonUtils;
import com.me.commlib.utils.GsonUtils;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.SPUtils;
import com.me.commlib.utils.ScreenUtils;
import com.me.commlib.utils.Utils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.auth.LoginInfo;

@Route(path = "/project/login")
public class LoginActivity extends BaseActivity {
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;

    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.tvReg)
    TextView tvReg;
    @BindView(R.id.viewLogin)
    View viewLogin;
    @BindView(R.id.viewReg)
    View viewReg;
    @BindView(R.id.frameLogin)
    FrameLayout frameLogin;
    FragmentManager fragmentManager;

    private LoginFragment loginFragment;
    private RegFragment regFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        int screenWidth = ScreenUtils.getScreenWidth();
        // Keeps the header at a 375:230 width-to-height ratio. For example, a 1080 px wide screen
        // gives 1080*230/375 = 662 px after integer division.
        CommonUtils.setHeight(rlTop,screenWidth*230/375);
        fragmentManager = getSupportFragmentManager();
        // The login tab is shown first, so the form is in place whenever no redirect follows.
        setTabSelection(0);

        boolean isAgree = SPUtils.getInstance().getBoolean("is_agree",false);
        // Because the session check sits in the else branch, a user who has not agreed is never
        // redirected. setCancelable(false) keeps the dialog from being dismissed by back or by an
        // outside touch.
        if(!isAgree){
            YinSiDialog yinSiDialog = new YinSiDialog(getContext());
            yinSiDialog.show();
            yinSiDialog.setCancelable(false);
        } else if (Intent.ACTION_MAIN.equals(getIntent().getAction())
                && !TextUtils.isEmpty(SPUtils.getInstance().getString("user_token"))) {
            // On a launch, a saved session skips the form, as LoginFragment goes on after a login:
            // a complete profile logs in to IM again with the saved im_info and opens the main
            // screen. Opened by the login route (a refused token), the form shows.
            if ("1".equals(SPUtils.getInstance().getString("info_fill_info"))) {
                NimUIKit.login(GsonUtils.json2Bean(SPUtils.getInstance().getString("im_info"), LoginInfo.class), null);
                ARouter.getInstance().build("/project/main").navigation();
            } else {
                // An incomplete profile goes to the sex-selection route, and the saved fill flag
                // is passed along.
                ARouter.getInstance().build("/project/select_sex")
                        .withString("info_fill_info", SPUtils.getInstance().getString("info_fill_info"))
                        .navigation();
            }
            // Finishing removes this screen, so back from the next screen does not return to the
            // form.
            finish();
        }
    }

    @OnClick({R.id.rlLogin, R.id.rlReg})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlLogin:
                setTabSelection(0);
                break;
            case R.id.rlReg:
                setTabSelection(1);
                break;
        }
    }

    /**
     * Index 0 selects login and 1 selects registration. Any other value only hides both fragments
     * and leaves the headers unchanged.
     */
    private void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        switch (index) {
            case 0:
                // 第一个tab被点击时改变状态
                if (loginFragment == null) {
                    // 如果loginFragment为空，则创建一个并添加到界面上
                    loginFragment = new LoginFragment();
                    // The first selection adds the fragment; later ones only show it, so each
                    // fragment instance is created once and kept.
                    transaction.add(R.id.frameLogin, loginFragment);
                } else {
                    // 如果loginFragment不为空，则直接将它显示出来
                    transaction.show(loginFragment);
                }

                // The selected header gets the accent color, a visible underline and 25sp text.
                // The other header gets grey, no underline and 15sp.
                tvLogin.setTextColor(Color.parseColor("#FF7889"));
                viewLogin.setVisibility(View.VISIBLE);
                tvLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);

                tvReg.setTextColor(Color.parseColor("#ff999999"));
                viewReg.setVisibility(View.GONE);
                tvReg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                break;

            case 1:
                if (regFragment == null) {
                    regFragment = new RegFragment();
                    transaction.add(R.id.frameLogin, regFragment);
                } else {
                    transaction.show(regFragment);
                }
                tvLogin.setTextColor(Color.parseColor("#ff999999"));
                viewLogin.setVisibility(View.GONE);
                tvLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                tvReg.setTextColor(Color.parseColor("#FF7889"));
                viewReg.setVisibility(View.VISIBLE);
                tvReg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                break;
        }
        // The hides and the add or show apply together when the transaction commits.
        transaction.commit();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (loginFragment != null) {
            transaction.hide(loginFragment);
        }
        if (regFragment != null) {
            transaction.hide(regFragment);
        }
    }

    /**
     * 记录时间
     */
    private long currentTimeMillis = 0;

    /**
     * 重写onKeyDown方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first press, or any press more than 2000 ms after the last warning, records the
            // time and warns. For example, a press at t=0 warns, since the field starts at 0; a
            // press at 1500 ms then exits; a press at 2500 ms would warn again.
            if (System.currentTimeMillis() - currentTimeMillis > 2000) {
                currentTimeMillis = System.currentTimeMillis();
                //弹出提示，可以有多种方式
                MyToastUtils.showShortToast(getContext(), "再按一次退出程序！");
            } else {
                //退出程序
                Utils.finishAllActivity();
                // Finishes every tracked activity first, then ends the process.
                System.exit(0);
            }
            // Back is consumed in both branches, and other keys return false without calling
            // super.
            return true;
        }
        return false;
    }
}
