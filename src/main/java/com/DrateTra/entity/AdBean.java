package com.DrateTra.entity;

/**
 * Banner ad from /api/news/getAds. ad_img is a path relative to the image host.
 */
public class AdBean {
    private String ad_id;
    private String ad_img;

    public String getAd_id() {
        return ad_id;
    }

    public String getAd_img() {
        return ad_img;
    }
}
