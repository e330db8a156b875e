package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng share's share action. The platforms' apps can't be reached here, so share
 * hands the web page (title, description and link as text) to Android's share chooser. On the
 * main thread it reports onStart, then onResult once the chooser is opened, or onError when no
 * app can take it.
 */
public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart(platform);
                }
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
                send.putExtra(Intent.EXTRA_TEXT, web.getDescription() + "\n" + web.getUrl());
                try {
                    activity.startActivity(Intent.createChooser(send, web.getTitle()));
                } catch (ActivityNotFoundException e) {
                    if (callback != null) {
                        callback.onError(platform, e);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onResult(platform);
                }
            }
        });
    }
}
