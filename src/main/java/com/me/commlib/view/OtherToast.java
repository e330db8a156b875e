package com.me.commlib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.me.commlib.R;

public class OtherToast {
    /**
     * The first call creates this Toast with the application context, and every later call reuses it. Each
     * call replaces the view and the duration, so the result reflects only the most recent call.
     */
    private static Toast currentToast;

    private static final String TOAST_TYPEFACE = "sans-serif-condensed";

    @CheckResult
    public static Toast success(@NonNull Context context, @NonNull String message,
                                int duration) {
        return custom(context, message, R.drawable.icon_notice_sucess, duration);
    }

    @CheckResult
    public static Toast warn(@NonNull Context context, @NonNull String message,
                             int duration) {
        return custom(context, message, R.drawable.icon_notice_warn, duration);
    }

    @CheckResult
    public static Toast error(@NonNull Context context, @NonNull String message,
                              int duration) {
        return custom(context, message, R.drawable.icon_notice_error, duration);
    }

    @SuppressLint("ShowToast")
    @CheckResult
    private static Toast custom(@NonNull Context context, @NonNull String message, @DrawableRes int icon, int duration) {
        // The Toast keeps the application context, so no screen is held. The context passed is
        // used only to inflate the layout.
        if (currentToast == null) {
            currentToast = new Toast(context.getApplicationContext());
        }
        // The layout is inflated with a null parent because it is handed to the Toast rather than
        // attached to any hierarchy.
        @SuppressLint("InflateParams") View toastLayout = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_other_layout, null);
        ImageView toastIcon = toastLayout.findViewById(R.id.toast_icon);
        TextView toastTextView = toastLayout.findViewById(R.id.toast_text);
        toastTextView.setText(message);
        toastIcon.setImageResource(icon);

        toastTextView.setText(message);
        toastTextView.setTypeface(Typeface.create(TOAST_TYPEFACE, Typeface.NORMAL));
        currentToast.setView(toastLayout);
        currentToast.setDuration(duration);
        return currentToast;
    }


}
