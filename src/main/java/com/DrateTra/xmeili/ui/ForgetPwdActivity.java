/*
 * Runs a password reset by phone in three server steps. A captcha image is fetched when the screen
 * opens and again whenever it is tapped; an SMS code is then requested with the typed captcha;
 * finally the reset is sent with the phone, the new password and the SMS code. Each button checks
 * its fields in a fixed order and stops at the first empty or malformed one with a warning toast.
 * Both buttons copy the phone into the shared phone field, and the request methods read it from
 * there. A successful SMS request starts a sixty-second countdown on the send button, and a
 * successful reset closes the screen.
 */
package com.DrateTra.xmeili.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.CaptchaBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.ui.fragment.RegFragment;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.me.commlib.utils.AndroidScheduler;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.RegexUtils;
import com.me.commlib.view.dialog.CommonLoadingDialog;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

@Route(path = "/project/forget_pwd")
public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etImageCode)
    EditText etImageCode;
    @BindView(R.id.ivImageCode)
    ImageView ivImageCode;
    @BindView(R.id.etSmsCode)
    EditText etSmsCode;
    @BindView(R.id.tvGetSmsCode)
    TextView tvGetSmsCode;
    @BindView(R.id.etPwd)
    EditText etPwd;

    /**
     * Last values read from the form by onClick; sendSmsCode and forgetPwd read phone, smsCode and
     * pwd from these fields, not from the views.
     */
    private String phone;
    private String imgCode;
    private String smsCode;
    private String pwd;

    /**
     * Countdown length in seconds, which is also the number of ticks doSMSTimer emits.
     */
    private final long timeCount = 60;
    /**
     * Countdown subscription. Each doSMSTimer call replaces it, and onDestroy disposes it so that
     * ticks stop touching the views once the screen is gone.
     */
    private Disposable mDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The captcha has to be on screen before the user can type it, so it is requested as soon
        // as the base setup finishes.
        getImageCode();
    }

    @OnClick({R.id.ivBack, R.id.tvReg, R.id.tvGetSmsCode, R.id.ivImageCode})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack://返回
                finish();
                break;
            case R.id.ivImageCode:
                getImageCode();
                break;
            case R.id.tvGetSmsCode:
                // Checks run in order: phone empty, phone format, then captcha empty. Only when
                // all three pass is the SMS code requested, with the trimmed captcha text.
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone))
                    MyToastUtils.showWarnToast("请输入手机号");
                else if (!RegexUtils.isMobileNo(phone))
                    MyToastUtils.showWarnToast("请输入正确的手机号");
                else {
                    imgCode = etImageCode.getText().toString().trim();
                    if (TextUtils.isEmpty(imgCode))
                        MyToastUtils.showWarnToast("请输入图片验证码");
                    else sendSmsCode(imgCode);
                }
                break;
            case R.id.tvReg:
                // This path checks phone, SMS code and password but not the captcha, which
                // forgetPwd does not send.
                phone = etPhone.getText().toString().trim();
                smsCode = etSmsCode.getText().toString().trim();
                pwd = etPwd.getText().toString().trim();

                if (TextUtils.isEmpty(phone))
                    MyToastUtils.showWarnToast("请输入手机号");
                else if (!RegexUtils.isMobileNo(phone))
                    MyToastUtils.showWarnToast("请输入正确的手机号");
                else if (TextUtils.isEmpty(smsCode))
                    MyToastUtils.showWarnToast("请输入验证码");
                else if (TextUtils.isEmpty(pwd))
                    MyToastUtils.showWarnToast("请输入密码");
                else {
                    forgetPwd();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stays null until the first accepted SMS request, and a screen closed before then has
        // nothing to dispose.
        if (mDisposable != null) {
            mDisposable.dispose();
        }

        super.onDestroy();
    }

    /**
     * Runs only after the server accepts the SMS request; doSMSTimer disables the button as well.
     */
    private void sendSms() {
        tvGetSmsCode.setEnabled(false);
        doSMSTimer();
    }

    @SuppressLint("SetTextI18n")
    public void doSMSTimer() {
        tvGetSmsCode.setBackgroundResource(R.mipmap.btn_getsmscode_enable);
        tvGetSmsCode.setTextColor(Color.parseColor("#999999"));
        tvGetSmsCode.setEnabled(false);
        // intervalRange(0, 60, 0, 1, SECONDS) emits 0 through 59 one second apart, starting at
        // once, so the label reads 60, 59 and so on down to 1. Completion then restores the normal
        // background, the red text, the enabled state and the label. Ticks are moved to the main
        // thread because they change a view.
        mDisposable = Flowable.intervalRange(0, timeCount, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidScheduler.mainThread())
                .doOnNext(aLong -> tvGetSmsCode.setText((timeCount - aLong) + ""))
                .doOnComplete(() -> {
                    tvGetSmsCode.setBackgroundResource(R.mipmap.btn_getsmscode_normal);
                    tvGetSmsCode.setTextColor(Color.parseColor("#ffff3535"));
                    tvGetSmsCode.setEnabled(true);
                    tvGetSmsCode.setText("获取");
                })
                .subscribe();
    }

    private void sendSmsCode(String validate) {
        CommonLoadingDialog loadingDialog = new CommonLoadingDialog(getContext());
        // Sends the phone, the fixed type string "3" and the captcha text, and hands the loading
        // dialog to the callback.
        XmlRequest.sendCode(phone, "3", validate,
                new ResultCallBack<ResultBean<Object>>(getContext(), loadingDialog) {
                    @Override
                    public void onSuccess(ResultBean<Object> result) {
                        // Only when HttpResultHandler.handler accepts the result is the message
                        // shown and the countdown started, so a rejected captcha leaves the button
                        // usable.
                        if (HttpResultHandler.handler(ForgetPwdActivity.this.getContext(), result)) {
                            MyToastUtils.showSuccessToast(result.getMsg());
                            sendSms();
                        }
                    }
                });
    }

    private void forgetPwd() {
        CommonLoadingDialog loadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.toForgetPwd(phone, pwd, smsCode,
                new ResultCallBack<ResultBean<Object>>(this, loadingDialog) {
                    @Override
                    public void onSuccess(ResultBean<Object> result) {
                        if (HttpResultHandler.handler(ForgetPwdActivity.this.getContext(), result)) {
                            MyToastUtils.showSuccessToast(result.getMsg());
                            // The screen closes only after the server accepts the new password; on
                            // any other result it stays open for another try.
                            finish();
                        }
                    }
                });
    }

    private void getImageCode() {
        // No loading dialog is passed, so a refresh shows no progress. The captcha string in the
        // response is decoded to a bitmap by RegFragment.stringToBitmap and replaces the image.
        XmlRequest.getMessageImg(getRequestId(),
                new ResultCallBack<ResultBean<CaptchaBean>>() {
                    @Override
                    public void onSuccess(ResultBean<CaptchaBean> result) {
                        if (HttpResultHandler.handler(ForgetPwdActivity.this.getContext(), result)) {
                            ivImageCode.setImageBitmap(RegFragment.stringToBitmap(result.getData().getCaptcha()));
                        }
                    }
                });
    }
}
