/*
 * Static helpers that load person images with Glide through the application context, so a load is
 * not tied to any one screen's lifecycle. Both option sets center-crop, skip animation and decode
 * as RGB_565. Only the large-image set declares a placeholder and an error drawable; the avatar
 * set declares neither.
 */
package com.DrateTra.xmeili.utils;

import android.widget.ImageView;

import com.DrateTra.R;
import com.DrateTra.xmeili.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class MyImageUtils {
    private static RequestOptions mOptions = new RequestOptions()
            .centerCrop()
            .dontAnimate()
            .format(DecodeFormat.PREFER_RGB_565)
            .placeholder( R.drawable.iv_no_image_bg)
            .error(R.drawable.iv_no_image_bg);

    /**
     * Shared by every avatar load; any change here affects all callers of setHeadImage.
     */
    private static RequestOptions headMOptions = new RequestOptions()
            .centerCrop()
            .dontAnimate()
            .format(DecodeFormat.PREFER_RGB_565);

    /**
     * 加载人物大图
     */
    public static void setBigImage(ImageView iv, String imageUrl) {
        Glide.with(MyApplication.getAppInstance()).load(imageUrl).apply(mOptions).into(iv);
    }

    /**
     * 加载人物头像
     */
    public static void setHeadImage(QMUIRadiusImageView iv, String imageUrl) {
        Glide.with(MyApplication.getAppInstance()).load(imageUrl).apply(headMOptions).into(iv);
    }
}
