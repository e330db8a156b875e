package com.DrateTra.host;

import com.DrateTra.xmeili.MyApplication;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The app as Robolectric hosts it: the backend stand-in runs on loopback (one per JVM) and the
 * setting api.host points the app at it before MyApplication starts. ARouter and ButterKnife keep
 * static state, so each new application of a test starts them afresh.
 */
public class HostApplication extends MyApplication {
    private static BackendServer backend;

    public static BackendServer backend() {
        return backend;
    }

    @Override
    public void onCreate() {
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        System.setProperty("api.host", "http://127.0.0.1:" + backend.port() + "/");
        try {
            setStatic(ARouter.class, "hasInit", false);
            setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
            // ButterKnife's guard against double taps turns itself back on by a post to the main
            // thread, which the end of a test drops
            setStatic(DebouncingOnClickListener.class, "enabled", true);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
