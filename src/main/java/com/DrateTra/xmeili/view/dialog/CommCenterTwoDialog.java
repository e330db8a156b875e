/*
 * Centered confirm/cancel dialog with a title and a message. Each button first calls its own
 * listener if one is set, and the sure listener always receives an empty string. The button then
 * dismisses only while isDialogDismiss is true. Calling setIsDimiss(false) keeps the dialog open
 * after either button, leaving dismissal to the caller. The setters use views found in initView,
 * so initView must have run first.
 */
package com.DrateTra.xmeili.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.DrateTra.R;
import com.me.commlib.view.dialog.BaseBottomDialog;
import com.me.commlib.view.dialog.BaseCenterDialog;

public class CommCenterTwoDialog extends BaseCenterDialog {
    TextView btnCancel;
    TextView btnSure;
    TextView tvTitle;
    TextView tvContent;
    protected BaseBottomDialog.OnSureClickInterface onSureClickInterface;
    public OnCancelClickInterface onCancelClickInterface;
    /**
     * Starts true, so both buttons close the dialog unless setIsDimiss(false) is called.
     */
    private boolean isDialogDismiss = true;//用于判断点击完事件之后 dialog是否被销毁

    public CommCenterTwoDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_comm_center_two;
    }

    @Override
    public void initView(Context context) {
        btnCancel = findViewById(R.id.btnCancel);
        btnSure = findViewById(R.id.btnSure);
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSureClickInterface != null) {
                    onSureClickInterface.onSureListener("");
                }
                // The listener has already run at this point, so it fires even when the dialog
                // then stays open.
                if (isDialogDismiss){
                    dismiss();
                }

            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCancelClickInterface != null) {
                    onCancelClickInterface.onCancelListener();
                }
                // Cancel follows the same flag as confirm, so one setting governs both buttons.
                if (isDialogDismiss){
                    dismiss();
                }
            }
        });
    }

    /**
     * Each label changes only when its argument is non-empty. Example: setSureText("OK", null)
     * relabels the confirm button and keeps the cancel button's layout text.
     */
    public void setSureText(String sureText, String cancelText) {
        if (!TextUtils.isEmpty(sureText)) {
            btnSure.setText(sureText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            btnCancel.setText(cancelText);
        }
    }
    /**
     * 设置点击完事件，dialog是否在已经被dismiss
     */
    public void setIsDimiss(boolean isDismiss) {
        isDialogDismiss = isDismiss;
    }

    public OnCancelClickInterface getOnCancelClickInterface() {
        return onCancelClickInterface;
    }

    public void setOnCancelClickInterface(OnCancelClickInterface onCancelClickInterface) {
        this.onCancelClickInterface = onCancelClickInterface;
    }

    public void setOnSureClickInterface(BaseBottomDialog.OnSureClickInterface onSureClickInterface) {
        this.onSureClickInterface = onSureClickInterface;
    }

    public interface OnSureClickInterface<T> {
        void onSureListener(T content);
    }

    public void setTvTitle(String title) {
        // A null or empty title leaves the current text unchanged.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    /**
     * 设置信息内容
     */
    public void setMessageContent(String messageContent) {
        if (!TextUtils.isEmpty(messageContent)) {
            tvContent.setText(messageContent);
        }
    }

    public interface OnCancelClickInterface  {
        void onCancelListener();
    }
}
