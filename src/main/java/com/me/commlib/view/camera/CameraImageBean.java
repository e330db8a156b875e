package com.me.commlib.view.camera;

import android.net.Uri;

/**
 * Holds the Uri the camera was told to write to, until its result comes back.
 */
public class CameraImageBean {
    private static final CameraImageBean INSTANCE = new CameraImageBean();
    private Uri mPath;

    public static CameraImageBean getInstance() {
        return INSTANCE;
    }

    public Uri getPath() {
        return mPath;
    }

    public void setPath(Uri path) {
        this.mPath = path;
    }
}
