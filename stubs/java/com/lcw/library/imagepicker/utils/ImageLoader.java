package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

/**
 * Stand-in for the lcw image picker's loader interface, which the app implements: shows a
 * grid thumbnail, shows a full-size preview, and frees the loader's memory cache when the picker
 * closes.
 */
public interface ImageLoader {

    void loadImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
