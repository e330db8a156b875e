package com.me.commlib.view.camera;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files for camera shots and crops, and the gallery refresh after they change.
 */
public class UcropUtils {
    /**
     * Camera photos and crops go to DCIM/Camera on shared storage.
     */
    public static final String CAMERA_PHOTO_DIR =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera";

    /**
     * e.g. getFileNameByTime("IMG", "jpg") gives "IMG_20200101_120000.jpg".
     */
    public static String getFileNameByTime(String prefix, String extension) {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        return prefix + "_" + time + "." + extension;
    }

    /**
     * A new file for a crop result in CAMERA_PHOTO_DIR (the directory is created if missing).
     */
    public static File createCropFile() {
        File dir = new File(CAMERA_PHOTO_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, getFileNameByTime("CROP", "jpg"));
    }

    public static File getFileByPath(String filePath) {
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }

    /**
     * File path behind a file:// or content:// Uri (a Uri without a scheme is taken as a path);
     * null when a content Uri has no data column.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Asks the media scanner to rescan the camera directory, so the gallery shows its changes.
     */
    public static void refreshDCIM(Context context) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(CAMERA_PHOTO_DIR)));
        context.sendBroadcast(intent);
    }
}
