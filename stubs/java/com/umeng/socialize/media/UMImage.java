package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng share's image, made from a drawable resource of the app. The stand-in share
 * sends text only, so the image keeps nothing.
 */
public class UMImage {

    public UMImage(Context context, int drawableRes) {
    }
}
