/*
 * Registers a new account with a phone number, password and SMS code, guarded by an image captcha.
 * init underlines the agreement link and loads the captcha, and tapping the image loads a new one.
 * Requesting an SMS code needs a valid phone and typed captcha text; on success the button locks
 * for a 60-tick countdown held in mDisposable, which onDestroy disposes. Registration copies the
 * inputs into the phone, smsCode, pwd and yaoQm fields before toReg sends them, then saves the
 * returned token and routes on to the select_sex screen.
 */
package com.DrateTra.xmeili.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.CaptchaBean;
import com.DrateTra.entity.LoginResultBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.xmeili.base.BaseFragment;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.alibaba.android.arouter.launcher.ARouter;
import com.me.commlib.utils.AndroidScheduler;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.RegexUtils;
import com.me.commlib.utils.SPUtils;
import com.me.commlib.view.dialog.CommonLoadingDialog;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RegFragment extends BaseFragment {

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etSmsCode)
    EditText etSmsCode;
    @BindView(R.id.tvGetSmsCode)
    TextView tvGetSmsCode;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.cbXy)
    CheckBox cbXy;
    @BindView(R.id.tvXieyi)
    TextView tvXieyi;
    @BindView(R.id.etYaoqm)
    EditText etYaoqm;
    @BindView(R.id.ivImageCode)
    ImageView ivImageCode;
    @BindView(R.id.etImageCode)
    EditText etImageCode;
    /**
     * Filled by onClick from the input fields just before sendSmsCode or toReg runs. Those
     * requests read these fields rather than the views, so the values sent are the ones that
     * passed validation.
     */
    private String phone, smsCode, pwd, yaoQm;
    /**
     * Number of ticks in the SMS countdown. At one tick per second, the button stays locked for
     * about this many seconds.
     */
    private final long timeCount = 60;//获取验证码时间计时
    /**
     * Holds the running countdown so onDestroy can stop it before the views it writes to go away.
     */
    private Disposable mDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reg;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tvXieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // An SMS code can only be requested with captcha text, so the captcha image is fetched as
        // soon as the view is ready.
        getImageCode();
    }


    @OnClick({R.id.tvReg, R.id.tvXieyi, R.id.tvGetSmsCode, R.id.ivImageCode})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvReg://注册
                // Each input is trimmed, so text made only of spaces counts as empty in the checks
                // below.
                phone = etPhone.getText().toString().trim();
                smsCode = etSmsCode.getText().toString().trim();
                pwd = etPwd.getText().toString().trim();
                yaoQm = etYaoqm.getText().toString().trim();
                // Checks run in a fixed order: phone present, phone format, SMS code, password,
                // agreement ticked. The first failure shows one warning and stops, so each tap
                // shows at most one message. The etYaoqm text is not checked and is sent even when
                // empty.
                if (TextUtils.isEmpty(phone)) {
                    MyToastUtils.showWarnToast("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileNo(phone)) {
                    MyToastUtils.showWarnToast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(smsCode)) {
                    MyToastUtils.showWarnToast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    MyToastUtils.showWarnToast("请输入密码");
                    return;
                }
                if (!cbXy.isChecked()) {
                    MyToastUtils.showWarnToast("请先同意用户协议");
                    return;
                }
                toReg();
                break;
            case R.id.tvXieyi://用户协议
                ARouter.getInstance().build("/project/web_content")
                        .withString("web_title", "用户协议")
                        .navigation();
                break;
            case R.id.tvGetSmsCode://获取验证码
                // Only the phone and the captcha text are checked here, so the other fields may
                // still be blank when the code is requested.
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    MyToastUtils.showWarnToast("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobileNo(phone)) {
                    MyToastUtils.showWarnToast("请输入正确的手机号");
                    return;
                }
                String imageCode = etImageCode.getText().toString().trim();
                if (TextUtils.isEmpty(imageCode)) {
                    MyToastUtils.showWarnToast("请输入图片验证码");
                    return;
                }
                sendSmsCode(imageCode);
                break;
            case R.id.ivImageCode:
                // Tapping the captcha image asks the server for a fresh one.
                getImageCode();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // mDisposable is null until the first countdown starts. Disposing it stops pending ticks,
        // so doOnNext and doOnComplete do not touch the views of a destroyed fragment.
        if (mDisposable != null) mDisposable.dispose();
        super.onDestroy();
    }


    //发送验证码成功，开启倒计时
    private void sendSms() {
        // Runs only after the server has accepted the code request.
        tvGetSmsCode.setEnabled(false);
        doSMSTimer();
    }

    @SuppressLint("SetTextI18n")
    public void doSMSTimer() {
        tvGetSmsCode.setBackgroundResource(R.mipmap.btn_getsmscode_enable);
        tvGetSmsCode.setTextColor(Color.parseColor("#999999"));
        // Disabling the button for the countdown also stops a second tap from starting another
        // timer and overwriting mDisposable.
        tvGetSmsCode.setEnabled(false);
        // intervalRange emits 0 to 59: the first value at once, then one per second, so the label
        // reads 60, 59, and so on down to 1. On completion the button gets back its normal
        // background, red text and the label "获取", and is enabled again. observeOn moves these
        // view updates to the Android main thread.
        mDisposable = Flowable.intervalRange(0, timeCount, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidScheduler.mainThread())
                .doOnNext(elapsed -> tvGetSmsCode.setText((timeCount - elapsed) + ""))
                .doOnComplete(() -> {
                    tvGetSmsCode.setBackgroundResource(R.mipmap.btn_getsmscode_normal);
                    tvGetSmsCode.setTextColor(Color.parseColor("#ffff3535"));
                    tvGetSmsCode.setEnabled(true);
                    tvGetSmsCode.setText("获取");
                })
                .subscribe();
    }

    //获取验证码
    private void sendSmsCode(String imageCode) {
        CommonLoadingDialog loadingDialog = new CommonLoadingDialog(getContext());
        // The loading dialog and context are handed to ResultCallBack, and phone comes from the
        // field filled in onClick.
        XmlRequest.sendCode(phone, "1", imageCode, new ResultCallBack<ResultBean<Object>>(getContext(), loadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                // The countdown starts only when HttpResultHandler.handler accepts the result.
                // Otherwise the button stays enabled so the user can request again.
                if (HttpResultHandler.handler(getContext(), result)) {
                    MyToastUtils.showSuccessToast(result.getMsg());
                    sendSms();
                }
            }
        });
    }

    //注册
    private void toReg() {
        CommonLoadingDialog loadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.toReg(getRequestId(), phone, pwd, smsCode, yaoQm, new ResultCallBack<ResultBean<LoginResultBean>>(getContext(), loadingDialog) {
            @Override
            public void onSuccess(ResultBean<LoginResultBean> result) {
                // On an accepted result, the token and info_fill_info are saved through SPUtils
                // before navigating, and info_fill_info is also passed to the next screen as a
                // string extra.
                if (HttpResultHandler.handler(getContext(), result)) {
                    LoginResultBean loginResultBean = result.getData();
                    MyToastUtils.showSuccessToast(result.getMsg());
                    SPUtils.getInstance().put("user_token",loginResultBean.getToken());
                    SPUtils.getInstance().put("info_fill_info",loginResultBean.getInfo_fill_info() + "");

                    ARouter.getInstance().build("/project/select_sex")
                            .withString("info_fill_info", loginResultBean.getInfo_fill_info() + "")
                            .navigation();
                }
            }
        });
    }

    /**
     * 获取图片验证码
     */
    private void getImageCode() {
        // No loading dialog is used for the captcha. On an accepted result, the captcha string is
        // turned into a bitmap by stringToBitmap and shown in ivImageCode.
        XmlRequest.getMessageImg(getRequestId(), new ResultCallBack<ResultBean<CaptchaBean>>() {
            @Override
            public void onSuccess(ResultBean<CaptchaBean> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    ivImageCode.setImageBitmap(stringToBitmap(result.getData().getCaptcha()));
                }
            }
        });
    }

    /*
     * base64转为bitmap
     * */
    public static Bitmap stringToBitmap(String base64) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // Only the second comma-separated part is decoded, so for "header,payload" it decodes
            // "payload". With no comma, indexing throws ArrayIndexOutOfBoundsException, and null
            // input throws NullPointerException. Both are caught and the method returns null, as
            // it also does when BitmapFactory cannot decode the bytes.
            bitmapArray = Base64.decode(base64.split(",")[1], Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
