package com.DrateTra.xmeili.adapter;

import android.content.Context;

import com.DrateTra.entity.PhotoBean;

import java.util.List;

/**
 * The Mine tab's album grid: MyPhotoAdapter's grid of the user's photos and videos, where type 0
 * shows them without the edit buttons.
 */
public class XcImageAdapter extends MyPhotoAdapter {

    public XcImageAdapter(Context context, List<PhotoBean> datas, int type) {
        super(context, datas, type);
    }
}
