package com.DrateTra.entity;

import java.util.List;

/**
 * Request body of /api/my/photoSave: the uploaded photos or video to record.
 */
public class SavePhotoBean {
    private List<PhotoBean> data;

    public void setData(List<PhotoBean> data) {
        this.data = data;
    }
}
