/*
 * Validates the entered phone and password, logs in to the app server, then logs in to NimUIKit
 * with the IM account and token the server returns. Only after the IM login succeeds are the token
 * and profile flags written to SPUtils and the next screen opened: the main screen when the
 * profile is complete, otherwise the sex selection screen. The fields phone and pwd are filled by
 * the click handler just before login reads them.
 */
package com.DrateTra.xmeili.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.LoginResultBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.xmeili.base.BaseFragment;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.alibaba.android.arouter.launcher.ARouter;
import com.me.commlib.utils.GsonUtils;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.RegexUtils;
import com.me.commlib.utils.SPUtils;
import com.me.commlib.view.dialog.CommonLoadingDialog;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * @Description : 登录
 */
public class LoginFragment extends BaseFragment {
    /**
     * Set from the trimmed inputs in onClick right before login() sends them.
     */
    private String phone;
    private String pwd;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPwd)
    EditText etPwd;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void init(Bundle savedInstanceState) {


    }

    @OnClick({R.id.tvLogin, R.id.tvRegPwd})
    void onClick(View view) {
        switch (view.getId()) {

            // Checks run in order, and each failure shows its own warning and stops, so an empty
            // phone is reported before its format and the password is checked last.
            case R.id.tvLogin:
                phone = etPhone.getText().toString().trim();
                pwd = etPwd.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    MyToastUtils.showWarnToast("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileNo(phone)) {
                    MyToastUtils.showWarnToast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    MyToastUtils.showWarnToast("请输入密码");
                    return;
                }

                login();
                break;
            // Goes to the forgot-password route without checking any input.
            case R.id.tvRegPwd:
                ARouter.getInstance().build("/project/forget_pwd").navigation();
                break;
        }
    }

    private void login() {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.toLogin(getRequestId(), phone, pwd, new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(final ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {

                    // The data arrives untyped, so it is serialised to JSON and parsed again as
                    // LoginResultBean to reach its fields.
                    final LoginResultBean loginResultBean = GsonUtils.json2Bean(GsonUtils.bean2Json(result.getData()), LoginResultBean.class);
                    // Nothing is saved to SPUtils unless this IM login succeeds.
                    LoginInfo info = new LoginInfo(loginResultBean.getInfo_im_code(), loginResultBean.getInfo_im_token());
                    NimUIKit.login(info, new RequestCallback<LoginInfo>() {
                        @Override
                        public void onSuccess(LoginInfo param) {
                            LogUtil.i("tag", "login success");
                            SPUtils.getInstance().put("im_info", GsonUtils.bean2Json(param));
                            MyToastUtils.showSuccessToast(result.getMsg());
                            // A fill flag of 1 stores the token, flag and sex (personal_sex, which
                            // HomeListFragment compares on row taps), opens the main screen with
                            // login_type 1 and finishes this activity; any other value stores only
                            // the token, opens sex selection with the flag passed on and leaves
                            // this screen open.
                            if (loginResultBean.getInfo_fill_info() == 1) {
                                SPUtils.getInstance().put("user_token", loginResultBean.getToken());
                                SPUtils.getInstance().put("info_fill_info", loginResultBean.getInfo_fill_info() + "");
                                SPUtils.getInstance().put("personal_sex", loginResultBean.getInfo_sex());
                                ARouter.getInstance().build("/project/main")
                                        .withInt("login_type", 1)
                                        .navigation();
                                getActivity().finish();
                            } else {
                                SPUtils.getInstance().put("user_token", loginResultBean.getToken());
                                ARouter.getInstance().build("/project/select_sex")
                                        .withString("info_fill_info", loginResultBean.getInfo_fill_info() + "")
                                        .navigation();
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                            // Codes 302 and 404 get the message without the code; any other code
                            // is appended to the same message.
                            if (code == 302 || code == 404) {
                                Toast.makeText(getContext(), "登录失败: ", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), "登录失败: " + code, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onException(Throwable exception) {
                            Toast.makeText(getContext(), "云信登录异常: ", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    private void loginChat() {

    }


}
