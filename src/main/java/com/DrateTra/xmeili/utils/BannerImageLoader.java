/*
 * Plugs Glide into the banner widget so each banner item is drawn with rounded corners, no
 * animation and RGB_565 decoding. Each item must arrive as an AdBean; its image path is appended
 * to a fixed host prefix.
 */
package com.DrateTra.xmeili.utils;

import android.content.Context;
import android.widget.ImageView;

import com.DrateTra.entity.AdBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
    private RequestOptions mOptions = RequestOptions.bitmapTransform(new RoundedCorners(10))
            .dontAnimate().format(DecodeFormat.PREFER_RGB_565);
    @Override
    public void displayImage(Context context, Object path, ImageView imageView){
        AdBean bannerBean = ((AdBean)path);
        // The options are built once per loader and reused for every banner image.
        Glide.with(context).load("http://images.example"+bannerBean.getAd_img()).apply(mOptions).into(imageView);
    }

}
