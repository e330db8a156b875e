package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NetEase NIM SDK's entry point: hands out the auth service and its status
 * observer, and keeps the online status of this process. A host or test reports a status (for
 * example {@link StatusCode#KICKOUT}) with {@link #reportStatus(StatusCode)}; registered observers
 * get it on the main thread.
 */
public class NIMClient {

    private static final Auth AUTH = new Auth();
    private static final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
    private static StatusCode status = StatusCode.UNLOGIN;

    public static <T> T getService(Class<T> clazz) {
        if (clazz.isInstance(AUTH)) {
            return clazz.cast(AUTH);
        }
        throw new IllegalArgumentException("No such service: " + clazz.getName());
    }

    public static synchronized StatusCode getStatus() {
        return status;
    }

    /**
     * Sets the online status and delivers it to every registered status observer on the main
     * thread.
     */
    public static void reportStatus(final StatusCode code) {
        final List<Observer<StatusCode>> observers;
        synchronized (NIMClient.class) {
            status = code;
            observers = new ArrayList<>(statusObservers);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Observer<StatusCode> observer : observers) {
                    observer.onEvent(code);
                }
            }
        });
    }

    private static class Auth implements AuthService, AuthServiceObserver {

        @Override
        public void logout() {
            reportStatus(StatusCode.UNLOGIN);
        }

        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            synchronized (NIMClient.class) {
                statusObservers.remove(observer);
                if (register) {
                    statusObservers.add(observer);
                }
            }
        }
    }
}
