/*
 * Bottom dialog that shows a title and an amount and offers two actions. The recharge button opens
 * the "/project/recharge" route through ARouter and leaves the dialog open. The pay button calls
 * the sure listener inherited from BaseBottomDialog with an empty string and then dismisses.
 */
package com.DrateTra.xmeili.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.DrateTra.R;
import com.alibaba.android.arouter.launcher.ARouter;
import com.me.commlib.view.dialog.BaseBottomDialog;

public class PhotoZfDialog extends BaseBottomDialog {
    TextView tvAmount;
    TextView tvTitle;
    public PhotoZfDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_photo_zf;
    }

    @Override
    public void initView(Context context) {
        tvTitle = findViewById(R.id.tvTitle);
        tvAmount = findViewById(R.id.tvAmount);
        findViewById(R.id.tvRecharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open here, so it is still showing when the user comes back from
                // the route.
                ARouter.getInstance().build("/project/recharge").navigation();
            }
        });
        findViewById(R.id.tvPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onSureClickInterface!=null){
                    onSureClickInterface.onSureListener("");
                }
                dismiss();
            }
        });
    }
    /**
     * Both texts are set as given with no empty check, and the views come from initView, so this
     * must be called after initView.
     */
    public void setTitleAndAmount(String title,String amount){
        tvTitle.setText(title);
        tvAmount.setText(amount);
    }
}
