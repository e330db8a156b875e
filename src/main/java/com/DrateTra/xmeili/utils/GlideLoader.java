/*
 * Supplies the image picker with Glide-backed loading of local image paths. Grid thumbnails and
 * full previews use two fixed option sets, and the memory cache can be cleared on request.
 */
package com.DrateTra.xmeili.utils;

import android.widget.ImageView;

import com.DrateTra.R;
import com.DrateTra.xmeili.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lcw.library.imagepicker.utils.ImageLoader;

/**
 * Image loader for the image picker: local files through Glide.
 */
public class GlideLoader implements ImageLoader {
    /**
     * Grid options: the image is cropped to fill the cell, and the same drawable shows while
     * loading and on error.
     */
    private final RequestOptions mOptions = new RequestOptions()
            .centerCrop()
            .dontAnimate()
            .placeholder(R.drawable.iv_no_image_bg)
            .error(R.drawable.iv_no_image_bg);

    /**
     * Preview options: no crop, so the whole image is shown, and no placeholder, only the error
     * drawable.
     */
    private final RequestOptions mPreOptions = new RequestOptions()
            .dontAnimate()
            .error(R.drawable.iv_no_image_bg);

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).apply(mOptions).into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).apply(mPreOptions).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Glide's clearMemory must run on the main thread. It uses the application instance, so no
        // view context is needed.
        Glide.get(MyApplication.getAppInstance()).clearMemory();
    }
}
