/*
 * Base class for dialogs anchored to the bottom of the screen: the constructor applies the bottom
 * style and animation, spans the full width at content height, and then calls the subclass hooks.
 * It also stores a sure-click listener that subclasses can use.
 */
package com.me.commlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.me.commlib.R;

public abstract class BaseBottomDialog extends Dialog {

    protected OnSureClickInterface onSureClickInterface;

    public BaseBottomDialog(Context context) {
        super(context, R.style.comm_bottomDialog);
        // getLayout and initView run inside this super constructor, before subclass field
        // initializers, so a subclass field with an initializer would overwrite what initView set.
        setContentView(getLayout());
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.comm_bottom_dialog_anim);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initView(context);
    }

    public abstract int getLayout();

    public abstract void initView(final Context context);

    public void setOnSureClickInterface(BaseBottomDialog.OnSureClickInterface onSureClickInterface) {
        this.onSureClickInterface = onSureClickInterface;
    }

    public interface OnSureClickInterface<T> {
        void onSureListener(T bean);
    }
}
