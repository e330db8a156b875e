/*
 * Shows a list of PhotoBean items, reusing row views through a ViewHolder kept in each view's tag.
 * Each bind loads the photo from its path, shows a video marker when pto_type is "2", and, unless
 * the adapter is in browse-only mode (type 0), shows three action icons whose images follow
 * pto_destory. Clicks on those icons go, with the row position, to the one registered
 * DeleteInterface. setDatas and setType swap the list or the mode and redraw.
 */
package com.DrateTra.xmeili.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.DrateTra.R;
import com.DrateTra.entity.PhotoBean;
import com.DrateTra.xmeili.utils.MyImageUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class MyPhotoAdapter extends BaseAdapter {
    private Context context;
    private List<PhotoBean> datas;
    private int type;//0只浏览，其他显示操作按钮
    private DeleteInterface deleteInterface;

    public MyPhotoAdapter(Context context, List<PhotoBean> datas, int type) {
        this.context = context;
        this.datas = datas;
        this.type = type;
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list appear after the next
     * notifyDataSetChanged.
     */
    public void setDatas(List<PhotoBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder caches the five child views so recycled rows skip findViewById; the tag set
        // when the view is created is what the else branch reads back.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_my_photo_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ivImage = convertView.findViewById(R.id.ivImage);
            viewHolder.ivDelete = convertView.findViewById(R.id.ivDelete);
            viewHolder.ivFen = convertView.findViewById(R.id.ivFen);
            viewHolder.ivHongB = convertView.findViewById(R.id.ivHongB);
            viewHolder.ivVideo = convertView.findViewById(R.id.ivVideo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyImageUtils.setHeadImage(viewHolder.ivImage, "http://img.example" + datas.get(position).getPto_path());
        if ("2".equals(datas.get(position).getPto_type())) {//视频
            viewHolder.ivVideo.setVisibility(View.VISIBLE);
        } else {//图片
            viewHolder.ivVideo.setVisibility(View.GONE);
        }
        // Both branches set every icon's visibility explicitly, because a recycled row may still
        // show the other mode's state.
        if (type == 0) {//只浏览
            viewHolder.ivDelete.setVisibility(View.GONE);
            viewHolder.ivFen.setVisibility(View.GONE);
            viewHolder.ivHongB.setVisibility(View.GONE);
        } else {//显示操作按钮
            viewHolder.ivDelete.setVisibility(View.VISIBLE);
            viewHolder.ivFen.setVisibility(View.VISIBLE);
            viewHolder.ivHongB.setVisibility(View.VISIBLE);
            // pto_destory picks the icon pair: "0" shows both gray, "1" switches ivFen to its ov
            // image, and any other value, null included, switches ivHongB to its ov image.
            if ("0".equals(datas.get(position).getPto_destory())) {
                viewHolder.ivFen.setImageResource(R.mipmap.icon_fen_gray);
                viewHolder.ivHongB.setImageResource(R.mipmap.icon_head_hb_gray);
            } else if ("1".equals(datas.get(position).getPto_destory())) {
                viewHolder.ivFen.setImageResource(R.mipmap.icon_fen_ov);
                viewHolder.ivHongB.setImageResource(R.mipmap.icon_head_hb_gray);
            } else {
                viewHolder.ivFen.setImageResource(R.mipmap.icon_fen_gray);
                viewHolder.ivHongB.setImageResource(R.mipmap.icon_head_hb_ov);
            }
        }
        // Listeners are set again on every bind, so a recycled view reports the position it now
        // shows; the handlers capture the final position parameter.
        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteInterface != null) {
                    // Passes the id rather than the bean; the adapter does not remove the row
                    // itself.
                    deleteInterface.deletePhoto(position, datas.get(position).getPto_id());
                }
            }
        });
        viewHolder.ivFen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteInterface != null) {
                    deleteInterface.fenHui(position, datas.get(position));
                }
            }
        });
        viewHolder.ivHongB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteInterface != null) {
                    deleteInterface.hongbao(position, datas.get(position));
                }
            }
        });
        return convertView;
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    class ViewHolder {
        ImageView ivDelete;
        QMUIRadiusImageView ivImage;
        ImageView ivFen;
        ImageView ivHongB;
        ImageView ivVideo;
    }

    /**
     * Receives the clicks of all three action icons, not only deletes; each method gets the
     * clicked row's position.
     */
    public interface DeleteInterface {
        void deletePhoto(int position, String pto_id);

        void fenHui(int position, PhotoBean photoBean);

        void hongbao(int position, PhotoBean photoBean);
    }

    public DeleteInterface getDeleteInterface() {
        return deleteInterface;
    }

    public void setDeleteInterface(DeleteInterface deleteInterface) {
        this.deleteInterface = deleteInterface;
    }
}
