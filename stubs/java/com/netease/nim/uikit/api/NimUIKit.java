package com.netease.nim.uikit.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.netease.nim.uikit.business.session.P2PSessionActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NetEase NIM UIKit's entry point. login accepts the given credentials and
 * answers onSuccess with them on the main thread (the status becomes LOGINED). startP2PSession
 * records the conversation (most recent first, listed by RecentContactsFragment) and opens
 * P2PSessionActivity naming the account.
 */
public class NimUIKit {

    private static final List<String> recentAccounts = new ArrayList<>();

    public static void login(final LoginInfo info, final RequestCallback<LoginInfo> callback) {
        NIMClient.reportStatus(StatusCode.LOGINING);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NIMClient.reportStatus(StatusCode.LOGINED);
                if (callback != null) {
                    callback.onSuccess(info);
                }
            }
        });
    }

    public static void startP2PSession(Context context, String account) {
        synchronized (recentAccounts) {
            recentAccounts.remove(account);
            recentAccounts.add(0, account);
        }
        Intent intent = new Intent(context, P2PSessionActivity.class);
        intent.putExtra(P2PSessionActivity.EXTRA_ACCOUNT, account);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The accounts of the conversations started in this process, most recent first.
     */
    public static List<String> getRecentAccounts() {
        synchronized (recentAccounts) {
            return new ArrayList<>(recentAccounts);
        }
    }
}
