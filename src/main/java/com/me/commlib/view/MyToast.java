package com.me.commlib.view;

import android.content.Context;
import android.widget.Toast;

public class MyToast {

    /**
     * A plain information toast; it has no icon of its own, so withIcon changes nothing.
     */
    public static Toast info(Context context, String message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
