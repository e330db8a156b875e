/*
 * Shows a centered two-button consent prompt. Declining closes the dialog, finishes activities
 * through Utils.finishAllActivity and then ends the process with System.exit(0). Accepting closes
 * this dialog and opens a YinSiDialog that cannot be cancelled. The button fields are filled in
 * initView so that setButtonText can relabel them.
 */
package com.DrateTra.xmeili.view.dialog;

import android.content.Context;
import android.view.View;

import com.DrateTra.R;
import com.me.commlib.utils.Utils;
import com.me.commlib.view.dialog.BaseCenterDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class YinSiTwoDialog extends BaseCenterDialog {

    QMUIRoundButton btnNotAgree;
    QMUIRoundButton btnAgree;
    public YinSiTwoDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_yinsi_two;
    }

    @Override
    public void initView(Context context) {
        btnNotAgree = findViewById(R.id.btnNotAgree);
        btnAgree = findViewById(R.id.btnAgree);
        findViewById(R.id.btnNotAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                Utils.finishAllActivity();
                // The process exits only after the activities have been asked to finish.
                System.exit(0);
            }
        });

        findViewById(R.id.btnAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                YinSiDialog yinSiDialog = new YinSiDialog(getContext());
                yinSiDialog.show();
                yinSiDialog.setCancelable(false);
            }
        });
    }

    /**
     * Call this only after initView has run.
     */
    public void setButtonText(String notAgreeText,String agreeText){
        btnNotAgree.setText(notAgreeText);
        btnAgree.setText(agreeText);
    }
}
