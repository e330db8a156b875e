package com.DrateTra.entity;

import java.util.List;

/**
 * Result of /api/upManyImage: the stored paths in upload order.
 */
public class MyImageBean {
    private List<String> image_url;

    public List<String> getImage_url() {
        return image_url;
    }
}
