/*
 * Centered dialog with a title, a message and two actions. The tvJiesuo button calls the
 * registered sure listener with an empty string and dismisses. The tvVip button opens the
 * "/projcet/vip" route through ARouter and dismisses without calling the listener.
 */
package com.DrateTra.xmeili.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.DrateTra.R;
import com.alibaba.android.arouter.launcher.ARouter;
import com.me.commlib.view.dialog.BaseBottomDialog;
import com.me.commlib.view.dialog.BaseCenterDialog;

public class SiLiaoDialog extends BaseCenterDialog {
    protected BaseBottomDialog.OnSureClickInterface onSureClickInterface;
    private TextView tvTitle;
    private TextView tvContent;


    public SiLiaoDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_siliao;
    }

    @Override
    public void initView(Context context) {
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        findViewById(R.id.tvJiesuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSureClickInterface != null) {
                    onSureClickInterface.onSureListener("");
                }
                dismiss();
            }
        });


        findViewById(R.id.tvVip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation is started before dismissing, so the route opens whatever happens to
                // the dialog afterwards.
                ARouter.getInstance().build("/projcet/vip").navigation();
                dismiss();
            }
        });

    }

    /**
     * A null or empty argument is skipped and that view keeps its layout text, so passing an empty
     * title changes only the message.
     */
    public void setTittleAndContent(String title,String content) {
        if (!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(content)){
            tvContent.setText(content);
        }

    }

    public void setOnSureClickInterface(BaseBottomDialog.OnSureClickInterface onSureClickInterface) {
        this.onSureClickInterface = onSureClickInterface;
    }

    public interface OnSureClickInterface<T> {
        void onSureListener(T content);
    }


}
