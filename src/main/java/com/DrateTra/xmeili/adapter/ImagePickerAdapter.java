/*
 * Keeps its own copy of the picked images and lays them out in a grid, followed by one add tile
 * while there is room. Taps never change the list here: they go to the
 * OnRecyclerViewItemClickListener, and the caller edits its own list and passes it back through
 * setImages. getImages returns the adapter's copy.
 */
package com.DrateTra.xmeili.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.DrateTra.R;
import com.DrateTra.xmeili.utils.MyImageUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of locally picked images, each with a delete button, followed by an add tile while fewer
 * than maxImgCount are picked.
 */
public class ImagePickerAdapter extends BaseAdapter {
    private Context mContext;
    private List<ImageItem> mData;
    private int maxImgCount;
    private OnRecyclerViewItemClickListener listener;

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        this.mContext = context;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    /**
     * Copies the list; the grid shows the copy until the next setImages.
     */
    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        return mData;
    }

    private boolean hasAddTile() {
        // With maxImgCount 9, three images give a count of 4 with the add tile last, while nine
        // images give a count of 9 and no tile.
        return mData.size() < maxImgCount;
    }

    @Override
    public int getCount() {
        return hasAddTile() ? mData.size() + 1 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // The add tile's row has no image behind it, so it yields null.
        return position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated for every row instead of reusing convertView, and each row's
        // listeners capture that row's position.
        View view = View.inflate(mContext, R.layout.reprot_img_item, null);
        QMUIRadiusImageView ivImg = view.findViewById(R.id.report_item_iv);
        Button btnDelete = view.findViewById(R.id.report_item_bt);
        // Row mData.size() exists only while hasAddTile is true; otherwise getCount stops one row
        // earlier.
        if (position == mData.size()) {
            // The add tile reports position -1.
            ivImg.setImageResource(R.mipmap.icon_upload_photo);
            btnDelete.setVisibility(View.GONE);
            ivImg.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(v, -1);
                }
            });
        } else {
            // Image rows load the local path of the picked ImageItem.
            MyImageUtils.setHeadImage(ivImg, mData.get(position).path);
            btnDelete.setVisibility(View.VISIBLE);
            ivImg.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            });
            btnDelete.setOnClickListener(v -> {
                if (listener != null) {
                    // The index refers to the adapter's copy at the time of binding. Nothing
                    // happens while no listener is set.
                    listener.onItemDeleteClick(position);
                }
            });
        }
        return view;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * onItemClick gets -1 for the add tile and the image index otherwise; onItemDeleteClick gets
     * the index of the image to remove.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        void onItemDeleteClick(int position);
    }
}
