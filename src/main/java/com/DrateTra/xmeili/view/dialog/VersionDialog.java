/*
 * Shows a centered dialog with a message and two buttons: one opens a stored link, the other
 * closes the dialog. setContent fills in the text and stores apkUrl, which the sure handler reads
 * at click time, so setContent has to be called before the user presses sure. isShowCancel shows
 * or hides the cancel button. Pressing sure leaves the dialog open.
 */
package com.DrateTra.xmeili.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.DrateTra.R;
import com.me.commlib.view.dialog.BaseCenterDialog;

public class VersionDialog extends BaseCenterDialog {
    TextView btnCancel;
    TextView btnSure;
    TextView tvContent;
    private String apkUrl;

    public VersionDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_version;
    }

    @Override
    public void initView(Context context) {
        btnCancel = findViewById(R.id.btnCancel);
        btnSure = findViewById(R.id.btnSure);
        tvContent = findViewById(R.id.tvContent);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //apk文件的地址
                Uri apkUri = Uri.parse(apkUrl);
                //创建一个意图,打开浏览器
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(apkUri);
                context.startActivity(intent);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setContent(String content,String apkUrl){
        tvContent.setText(content);
        // The URL is only stored here. The sure handler parses it on each click, so a later call
        // replaces the link that will be opened.
        this.apkUrl = apkUrl;
    }

    public void isShowCancel(boolean isShowCancel){
        if (isShowCancel){
            btnCancel.setVisibility(View.VISIBLE);
        }else {
            // GONE removes the cancel button from the layout, so it also takes no space.
            btnCancel.setVisibility(View.GONE);
        }
    }
}
