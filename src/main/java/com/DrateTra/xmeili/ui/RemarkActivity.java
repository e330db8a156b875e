/*
 * Lets the user type a remark for the user whose id arrives in the launching intent and sends it
 * to the server. Empty input is rejected locally with a warning. The screen closes only after
 * HttpResultHandler accepts the server result.
 */
package com.DrateTra.xmeili.ui;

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

@Route(path = "/projcet/remark")
public class RemarkActivity extends BaseActivity {
    @BindView(R.id.etRemark)
    EditText etRemark;
    /**
     * Intent extra key read in init; if the extra is missing, userId stays null and is passed to
     * the request as is.
     */
    public static final String USER_ID = "user_id";
    private String userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_remark;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("备注");
        userId = getIntent().getStringExtra(USER_ID);
    }

    @OnClick({R.id.btnFinish})
    void onClick(View v) {
        // Trimming means whitespace-only input counts as empty, so it shows the warning and sends
        // no request.
        String remark = etRemark.getText().toString().trim();
        if (TextUtils.isEmpty(remark)) {
            MyToastUtils.showWarnToast("请输入备注");
        } else {
            addSaveRemark(remark);
        }
    }

    /**
     * 添加保存备注
     */
    private void addSaveRemark(String remark) {
        // A new dialog is created per submit and handed to the callback together with the context.
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.addSaveRemark(getRequestId(), remark, userId, "",
                new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
                    @Override
                    public void onSuccess(ResultBean<Object> result) {
                        // On a rejected result the activity stays open with the typed text kept,
                        // so the user can submit again.
                        if (HttpResultHandler.handler(getContext(), result)) {
                            MyToastUtils.showSuccessToast(result.getMsg());
                            finish();
                        }
                    }
                });
    }
}
