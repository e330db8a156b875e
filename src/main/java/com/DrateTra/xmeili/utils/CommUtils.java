/*
 * Downloads an image from a URL on a new background thread, decodes it and inserts it into the
 * system image gallery, then posts a success or error toast back to the main thread. Only the
 * final outcome crosses threads, as a single boolean.
 */
package com.DrateTra.xmeili.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.me.commlib.http.HttpManager;
import com.me.commlib.utils.MyToastUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CommUtils {

    /**
     * Downloads the image at url on a background thread and adds it to the gallery (MediaStore
     * images); a toast tells how it went.
     */
    public static void savePhoto(Context context, String url) {
        // The application context is used so the worker thread does not keep a short-lived caller
        // such as an Activity alive while downloading.
        final Context appContext = context.getApplicationContext();
        // The toast must be shown from the main thread, so the result is handed over through a
        // Handler on the main looper.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean saved = false;
            try {
                Request request = new Request.Builder().url(url).build();
                // try-with-resources closes the response and its body on every path. Any exception
                // here, including network errors, leaves saved false.
                try (Response response = HttpManager.getInstance().getClient().newCall(request).execute()) {
                    ResponseBody body = response.body();
                    if (response.isSuccessful() && body != null) {
                        byte[] bytes = body.bytes();
                        // decodeByteArray returns null when the bytes are not a decodable image,
                        // and in that case nothing is inserted.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        if (bitmap != null) {
                            // The last path segment becomes both the title and the description,
                            // e.g. ".../pics/cat.jpg" gives "cat.jpg".
                            String name = Uri.parse(url).getLastPathSegment();
                            // insertImage returns the new entry's URI string, or null when the
                            // insert failed.
                            saved = MediaStore.Images.Media.insertImage(appContext.getContentResolver(),
                                    bitmap, name, name) != null;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This is an effectively final copy of the result, so the main-thread lambda can
            // capture it.
            final boolean ok = saved;
            mainHandler.post(() -> {
                if (ok) {
                    MyToastUtils.showSuccessToast("已保存到相册");
                } else {
                    MyToastUtils.showErrorToast("保存失败");
                }
            });
        }).start();
    }
}
