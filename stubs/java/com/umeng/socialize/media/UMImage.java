package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng share's image: a drawable resource of the app.
 */
public class UMImage {

    private final int drawableRes;

    public UMImage(Context context, int drawableRes) {
        this.drawableRes = drawableRes;
    }
}
