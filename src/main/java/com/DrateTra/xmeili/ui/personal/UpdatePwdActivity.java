/*
 * Password change screen. btnSure reads and trims the three fields, checks them in order, and only
 * when all checks pass sends the old and new passwords to the server. A handled result shows a
 * toast and closes the screen.
 */
package com.DrateTra.xmeili.ui.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.view.dialog.CommonLoadingDialog;

@Route(path = "/project/update_pwd")
public class UpdatePwdActivity extends BaseActivity {
    @BindView(R.id.etOldPwd)
    EditText etOldPwd;
    @BindView(R.id.etNewPwd)
    EditText etNewPwd;
    @BindView(R.id.etSurePwd)
    EditText etSurePwd;
    /**
     * Filled by onClick just before resetPwd runs, because resetPwd reads these fields rather than
     * the EditTexts.
     */
    private String oldPwd;
    private String newPwd;
    private String surePwd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_pwd;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("修改登录密码");
    }

    @OnClick(R.id.btnSure)
    void onClick(View v) {
        oldPwd = etOldPwd.getText().toString().trim();
        newPwd = etNewPwd.getText().toString().trim();
        surePwd = etSurePwd.getText().toString().trim();
        // The checks stop at the first failure, so only one warning shows: an empty old password
        // with mismatched new ones reports only the missing old password. Because of the trim,
        // input of only spaces counts as empty.
        if (TextUtils.isEmpty(oldPwd)) {
            MyToastUtils.showWarnToast("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            MyToastUtils.showWarnToast("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(surePwd)) {
            MyToastUtils.showWarnToast("请确认新密码");
            return;
        }
        // The comparison is on trimmed text, so "abc" and "abc " count as the same.
        if (!newPwd.equals(surePwd)) {
            MyToastUtils.showWarnToast("两次输入的密码不一致，请重新输入");
            return;
        }
        resetPwd();
    }

    private void resetPwd() {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(this);
        // Only the old and new values are sent. The confirm field serves the local check alone.
        XmlRequest.updatePwd(getRequestId(), oldPwd, newPwd,new ResultCallBack<ResultBean<Object>>(this,commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(),result)){
                    MyToastUtils.showWarnToast("密码修改成功");
                    finish();
                }
            }
        });
    }
}
