package com.DrateTra.xmeili.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.DrateTra.R;
import com.DrateTra.xmeili.utils.MyImageUtils;

import java.util.List;

/**
 * Grid of image thumbnails from server paths (a date's news_imgs, saved job photos). The paths
 * get the same host prefix as in the full-screen viewer (ImageCheckListActivity) they open.
 */
public class ImagePhotoAdapter extends BaseAdapter {
    private Context context;
    private List<String> images;

    public ImagePhotoAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_image_photo, null);
        }
        ImageView ivPhoto = convertView.findViewById(R.id.ivPhoto);
        MyImageUtils.setBigImage(ivPhoto, "http://media.example" + images.get(position));
        return convertView;
    }
}
