package com.alibaba.security.rp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for Alibaba's real-person verification SDK. start reports an audit on the main thread:
 * AUDIT_PASS for a non-empty verify token (the backend stand-in issues one per verification),
 * AUDIT_NOT for an empty one. A host or test chooses the result instead by setting
 * {@link #result}; null restores the token rule. The listener's string is the audited token.
 */
public class RPSDK {

    public enum AUDIT {
        AUDIT_PASS,
        AUDIT_FAIL,
        AUDIT_NOT
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit, String verifyToken);
    }

    /** When set, every audit reports this result. */
    public static volatile AUDIT result;

    public static void start(final String verifyToken, Context context, final RPCompletedListener listener) {
        AUDIT chosen = result;
        if (chosen == null) {
            chosen = TextUtils.isEmpty(verifyToken) ? AUDIT.AUDIT_NOT : AUDIT.AUDIT_PASS;
        }
        final AUDIT audit = chosen;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAuditResult(audit, verifyToken);
            }
        });
    }
}
