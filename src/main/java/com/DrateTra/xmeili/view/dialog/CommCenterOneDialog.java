/*
 * Centered single-button dialog with a title, a message and one confirm button. Pressing that
 * button calls the registered sure listener, if any, with an empty string and then dismisses in
 * every case. The setters write into views looked up in initView, so they depend on initView
 * having run.
 */
package com.DrateTra.xmeili.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.DrateTra.R;
import com.me.commlib.view.dialog.BaseBottomDialog;
import com.me.commlib.view.dialog.BaseCenterDialog;

public class CommCenterOneDialog extends BaseCenterDialog {
    TextView tvTitle;
    TextView tvContent;
    TextView btnSure;
    protected BaseBottomDialog.OnSureClickInterface onSureClickInterface;

    public CommCenterOneDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_comm_center_one;
    }

    @Override
    public void initView(Context context) {
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        btnSure = findViewById(R.id.btnSure);
        findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSureClickInterface != null) {
                    // The listener always receives an empty string, since this dialog collects no
                    // input.
                    onSureClickInterface.onSureListener("");
                }
                dismiss();
            }
        });
    }

    public void setOnSureClickInterface(BaseBottomDialog.OnSureClickInterface onSureClickInterface) {
        this.onSureClickInterface = onSureClickInterface;
    }


    public interface OnSureClickInterface<T> {
        void onSureListener(T content);
    }

    /**
     * Unlike the title and message setters, this one applies the text even when it is empty.
     */
    public void setSureText(String sureText) {
        btnSure.setText(sureText);
    }


    /**
     * A null or empty title is ignored, so the text from the layout stays visible.
     */
    public void setTvTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    /**
     * 设置信息内容
     */
    public void setMessageContent(String messageContent) {
        // Same rule as the title: a null or empty message leaves the layout text in place.
        if (!TextUtils.isEmpty(messageContent)) {
            tvContent.setText(messageContent);
        }
    }
}
