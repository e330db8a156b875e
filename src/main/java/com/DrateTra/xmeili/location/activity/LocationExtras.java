/*
 * Holds the intent extra keys and a default value shared by the location screens, plus the two
 * halves of a static map image URL.
 */
package com.DrateTra.xmeili.location.activity;

/**
 * 传递信息的key
 */

public interface LocationExtras {
    /**
     * A default value, not a key like the strings below.
     */
    int DEFAULT_ZOOM_LEVEL = 15;
    /**
     * 经度
     */
     String LONGITUDE = "longitude";
    /**
     * 纬度
     */
     String LATITUDE = "latitude";
    /**
     * 缩放级别
     */
     String ZOOM_LEVEL = "zoom_level";
    /**
     * 地址
     */
     String ADDRESS = "address";
    /**
     * 图片地址
     */
     String IMG_URL = "img_url";
    /**
     * 回调地址
     */
     String CALLBACK = "callback";

     /**
      * A marker location appended after this part's trailing '|' and followed by STATIC_MAP_URL_2
      * completes the request.
      */
     String STATIC_MAP_URL_1 = "http://maps.google.cn/maps/api/staticmap?size=200x100&zoom=13&markers=color:red|label:YourPosition|";
     String STATIC_MAP_URL_2 = "&maptype=roadmap&sensor=false&format=jpg";
}
