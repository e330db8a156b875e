package com.DrateTra.entity;

/**
 * Result of a single upload: image_url for an image, video_url for a video.
 */
public class ImageResultBean {
    private String image_url;
    private String video_url;

    public String getImage_url() {
        return image_url;
    }

    public String getVideo_url() {
        return video_url;
    }
}
