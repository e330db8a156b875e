/*
 * Backs a grid of picked images with an optional trailing add cell. setImages copies the given
 * paths and, while fewer than the maximum are present, appends an empty string as a placeholder
 * and records that in isAdded; getImages strips it off again. getView draws the placeholder with
 * an upload icon and a click that reports -1, and draws each real path with a delete button.
 * Clicks and deletes both go to the one registered listener.
 */
package com.DrateTra.xmeili.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.DrateTra.R;
import com.DrateTra.xmeili.utils.MyImageUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageFbAdapter extends BaseAdapter {


    private Context mContext;

    private LayoutInflater mInflater;
    private List<String> mData;
    private int maxImgCount;   // 允许添加图片最大数
    private boolean isAdded;   // 是否额外添加了最后加号那条数据
    private int clickPosition; // 当前点击的position，如果是-1则为最后那条添加数据
    private OnRecyclerViewItemClickListener listener;

    /**
     * Example with maxImgCount 9: three paths give a count of 3, which is below 9, so a fourth
     * empty entry is added; nine paths give 9, so no placeholder. The input is copied into a new
     * ArrayList, whose constructor throws if data is null.
     */
    public void setImages(List<String> data) {
        mData = new ArrayList<>(data);
        if (getCount() < maxImgCount) {
            mData.add("");
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    public List<String> getImages() {
        // With the placeholder present, returns a copy of every entry but the last; otherwise it
        // returns the internal list itself.
        return isAdded ? new ArrayList<>(mData.subList(0, mData.size() - 1)) : mData;
    }

    public ImageFbAdapter(Context context, List<String> data, int maxImage) {
        this.mContext=context;
        this.maxImgCount=maxImage;
        mInflater = LayoutInflater.from(context);
        // maxImgCount is assigned before this call because setImages compares against it.
        setImages(data);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the path.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view  = View.inflate(mContext,R.layout.reprot_img_item,null);
        QMUIRadiusImageView iv_img = view.findViewById(R.id.report_item_iv);
        Button btnDelete = view.findViewById(R.id.report_item_bt);
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPosition = position;
                if (listener != null) {
                    listener.onItemClick(v,clickPosition);
                }
            }
        });

        String item = mData.get(position);
        // Only the last cell, and only when a placeholder was appended, becomes the add cell; its
        // empty string is never loaded as an image.
        if (isAdded && position == getCount() - 1) { //最后一个
            iv_img.setImageResource(R.mipmap.icon_upload_photo);
            clickPosition = -1;
            btnDelete.setVisibility(View.GONE);
            // Replaces the listener set above, so the add cell reports -1 instead of its position.
            iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v,-1);
                    }
                }
            });
        } else {
            // Paths are stored relative and are joined to a fixed host prefix before loading.
            MyImageUtils.setHeadImage(iv_img,"http://img.example"+item);
            clickPosition = position;
            btnDelete.setVisibility(View.VISIBLE);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the position only; the adapter removes nothing itself, so the
                        // listener must change the list and call setImages for the grid and
                        // placeholder to redraw.
                        listener.onItemDeleteClick(position);
                    }
                }
            });
        }
        return view;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
        void onItemDeleteClick(int position);
    }
}
