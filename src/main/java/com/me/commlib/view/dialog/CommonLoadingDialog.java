/*
 * Wraps an Android Dialog to meet the ILoadingView contract. The constructors build a transparent
 * progress dialog showing a message, by default the loading text and cancelable, and show, dismiss
 * and isShowing pass through to it.
 */
package com.me.commlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.me.commlib.R;
import com.me.commlib.http.ILoadingView;

public class CommonLoadingDialog implements ILoadingView {
    private Dialog progressDialog;

    public CommonLoadingDialog(Context context) {
        this(context, "正在加载", true);
    }

    public CommonLoadingDialog(Context context, boolean cancelable) {
        this(context, "正在加载", cancelable);
    }

    public CommonLoadingDialog(Context context, String msg) {
        this(context, msg, true);
    }

    public CommonLoadingDialog(Context context, String msg, boolean cancelable) {
        // progressDialog is always null at this point, so each instance creates its own Dialog.
        if (progressDialog == null)
            progressDialog = new Dialog(context, R.style.progress_dialog);

        progressDialog.setContentView(R.layout.dialog_my);
        progressDialog.setCancelable(cancelable);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView msgTxt = progressDialog.findViewById(R.id.id_tv_loadingmsg);
        msgTxt.setText(msg);
    }

    @Override
    public boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    @Override
    public void show() {
        if(progressDialog != null){
            progressDialog.show();
        }
    }

    @Override
    public void dismiss() {
        if(progressDialog != null){
            progressDialog.dismiss();
            // Clearing the reference makes the instance single-use: later calls to show do nothing
            // and isShowing returns false.
            progressDialog = null;
        }
    }
}
