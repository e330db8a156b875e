/*
 * Sends the text as a plain-text clip labelled "text" through the context's clipboard service;
 * when getSystemService gives null the call does nothing.
 */
package com.me.commlib.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class MyUtils {

    /**
     * Puts the text on the system clipboard.
     */
    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
