/*
 * Measures and empties the app's internal cache directory, and the external one when external
 * storage is mounted. Both operations recurse through subdirectories.
 */
package com.me.commlib.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's cache directories (internal and external).
 */
public class CacheUtil {

    /**
     * Total size of the cache directories, e.g. "1.25M".
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // The external cache is counted only while external storage is mounted;
        // getExternalCacheDir can be null otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        // Bytes are converted to MiB with two decimals, rounded half up. For example, 1310720
        // bytes gives 1.25, shown as "1.25M".
        return new BigDecimal(size).divide(new BigDecimal(1024 * 1024), 2, RoundingMode.HALF_UP).toPlainString() + "M";
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes the contents of dir, keeping dir itself.
     */
    private static void deleteDir(File dir) {
        // A null or non-directory path is ignored, so a missing external cache is harmless.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Children are emptied before each delete, because File.delete fails on a non-empty
        // directory. Failed deletes are not reported.
        for (File file : files) {
            if (file.isDirectory()) {
                deleteDir(file);
            }
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        // A null or missing path counts as 0 bytes, and unreadable directories add nothing.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
