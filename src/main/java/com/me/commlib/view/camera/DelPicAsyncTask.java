/*
 * Deletes an image's MediaStore entry off the main thread, matching the path passed as the first
 * argument against the images table's DATA column. Once the background work ends, it calls
 * UcropUtils.refreshDCIM on the main thread.
 */
package com.me.commlib.view.camera;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.text.MessageFormat;

public class DelPicAsyncTask extends AsyncTask<String, Void, Void> {
    private final Context mContext;
    public DelPicAsyncTask(Context context){
        mContext = context;
    }
    @Override
    protected Void doInBackground(String... params) {
        // An empty or null path skips the delete, but onPostExecute still runs.
        if (!TextUtils.isEmpty(params[0])) {
            final Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            final ContentResolver contentResolver = mContext.getContentResolver();
            String where = MediaStore.Images.Media.DATA + "=?";
            // delete returns the number of rows removed, so zero means no indexed image had
            // exactly this path and nothing is logged.
            final int count = contentResolver.delete(imagesUri, where, new String[]{params[0]});
            if (count > 0) {
                Log.i("DelPicAsyncTask", MessageFormat.format("----删除成功：{0}", params[0]));
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        UcropUtils.refreshDCIM(mContext);
    }
}
