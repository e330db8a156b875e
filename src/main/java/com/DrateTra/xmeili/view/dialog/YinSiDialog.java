/*
 * Shows the first privacy-consent dialog, with links to the user agreement and privacy policy.
 * Agreeing saves a flag to shared preferences. Declining replaces this dialog with a second one
 * that cannot be cancelled.
 */
package com.DrateTra.xmeili.view.dialog;

import android.content.Context;
import android.view.View;

import com.DrateTra.R;
import com.alibaba.android.arouter.launcher.ARouter;
import com.me.commlib.utils.SPUtils;
import com.me.commlib.view.dialog.BaseCenterDialog;

/**
 * First privacy prompt. Agreeing stores is_agree, which LoginActivity reads; declining opens
 * YinSiTwoDialog.
 */
public class YinSiDialog extends BaseCenterDialog {

    public YinSiDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_yinsi;
    }

    @Override
    public void initView(Context context) {
        // Both links open the same web-content route and differ only in the web_title extra.
        findViewById(R.id.tvXieyi).setOnClickListener(v -> ARouter.getInstance().build("/project/web_content")
                .withString("web_title", "用户协议")
                .navigation());
        findViewById(R.id.tvYinsi).setOnClickListener(v -> ARouter.getInstance().build("/project/web_content")
                .withString("web_title", "隐私政策")
                .navigation());
        findViewById(R.id.btnAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored flag is true only. Declining never writes it.
                SPUtils.getInstance().put("is_agree", true);
                dismiss();
            }
        });
        findViewById(R.id.btnNotAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This dialog is dismissed first, so only the follow-up dialog is on screen.
                dismiss();
                YinSiTwoDialog yinSiTwoDialog = new YinSiTwoDialog(getContext());
                yinSiTwoDialog.show();
                // Back presses and outside taps cannot close the follow-up dialog, which leaves
                // its own buttons as the only way out.
                yinSiTwoDialog.setCancelable(false);
            }
        });
    }
}
