package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the version-check library's download mission. excuteMission shows an AlertDialog
 * with the UIData title and content; its download button fetches the URL with HttpURLConnection
 * on a background thread into the app's cache dir (file named after the URL's last path segment),
 * with a progress dialog when asked, and tells the outcome in a toast. A file already there is
 * kept unless a forced re-download was asked for.
 */
public class DownloadBuilder {

    private final UIData uiData;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean showDownloadingDialog = true;
    private boolean forceRedownload;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        this.showDownloadingDialog = showDownloadingDialog;
        return this;
    }

    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public void excuteMission(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(uiData.getTitle())
                .setMessage(uiData.getContent())
                .setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(context);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void download(final Context context) {
        String name = Uri.parse(uiData.getDownloadUrl()).getLastPathSegment();
        final File target = new File(context.getCacheDir(), TextUtils.isEmpty(name) ? "update.apk" : name);
        // Whether the file is already there or freshly fetched, this stub only reports its path in
        // a toast; the version-check library instead goes on to install the downloaded APK.
        if (target.exists() && !forceRedownload) {
            Toast.makeText(context, "已下载：" + target.getAbsolutePath(), Toast.LENGTH_SHORT).show();
            return;
        }
        final AlertDialog progress = showDownloadingDialog
                ? new AlertDialog.Builder(context).setMessage("正在下载 0%").setCancelable(false).show()
                : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String outcome;
                try {
                    fetch(target, progress);
                    outcome = "下载完成：" + target.getAbsolutePath();
                } catch (IOException e) {
                    outcome = "下载失败：" + e.getMessage();
                }
                final String message = outcome;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progress != null) {
                            progress.dismiss();
                        }
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private void fetch(File target, final AlertDialog progress) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uiData.getDownloadUrl()).openConnection();
        File partial = new File(target.getPath() + ".part");
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            long total = connection.getContentLength();
            long done = 0;
            int lastPercent = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != null && percent != lastPercent) {
                        lastPercent = percent;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progress.setMessage("正在下载 " + percent + "%");
                            }
                        });
                    }
                }
            }
            if ((target.exists() && !target.delete()) || !partial.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
        } finally {
            connection.disconnect();
            partial.delete();
        }
    }
}
