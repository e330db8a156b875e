/*
 * Centered input dialog with a title and a text field. On confirm, empty input shows a warning
 * toast and keeps the dialog open. Otherwise the text goes to the sure listener, if set, and the
 * dialog closes.
 */
package com.DrateTra.xmeili.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.DrateTra.R;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.view.dialog.BaseCenterDialog;

public class PhotoHbDialog extends BaseCenterDialog {
    TextView tvTitle;
    EditText etContent;
    protected OnSureClickInterface onSureClickInterface;

    public PhotoHbDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_photo_hb;
    }

    @Override
    public void initView(Context context) {
        tvTitle = findViewById(R.id.tvTitle);
        etContent = findViewById(R.id.etContent);
        findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means input made only of spaces counts as empty and triggers the
                // warning. The text is not parsed here, so the listener receives it as typed,
                // without outer spaces.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    MyToastUtils.showWarnToast("请输入解锁照片金额");
                } else {
                    if (onSureClickInterface != null) {
                        onSureClickInterface.onSureListener(content);
                    }
                    // Dismisses only on the non-empty path, so a warned user can correct the field
                    // in place.
                    dismiss();
                }
            }
        });
    }



    public interface OnSureClickInterface<T> {
        void onSureListener(T content);
    }

    public void setOnSureClickInterface(OnSureClickInterface onSureClickInterface) {
        this.onSureClickInterface = onSureClickInterface;
    }

}
