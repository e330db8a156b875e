/*
 * Base class for centered dialogs: the constructor styles the window, sizes it to 80% of the
 * screen width at content height, then calls getLayout and initView.
 */
package com.me.commlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.me.commlib.R;
import com.me.commlib.utils.ScreenUtils;

public abstract class BaseCenterDialog extends Dialog {

    public BaseCenterDialog(Context context) {
        super(context, R.style.comm_center_dialog);
        setContentView(getLayout());
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        // For example, a 1080-pixel-wide screen gives 864, and the int cast drops any fraction.
        window.setLayout((int) (ScreenUtils.getScreenWidth() * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        initView(context);
    }

    public abstract int getLayout();

    public abstract void initView(final Context context);
}
