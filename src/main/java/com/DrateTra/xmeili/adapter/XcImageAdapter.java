package com.DrateTra.xmeili.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.DrateTra.R;
import com.DrateTra.entity.PhotoBean;
import com.DrateTra.xmeili.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Photo album grid of a profile. Mode 0 is the user's own album: every photo shows plainly.
 * Mode 1 is another user's album: burn-after-reading and red-packet photos show blurred, as the
 * viewer (ImageListActivity) shows them until they are opened or unlocked. Videos get a play mark,
 * locked kinds a label.
 */
public class XcImageAdapter extends BaseAdapter {
    private static final RequestOptions PLAIN = new RequestOptions().centerCrop();
    private static final RequestOptions BLURRED = RequestOptions.bitmapTransform(new BlurTransformation(15, 10));

    private Context context;
    private List<PhotoBean> datas;
    private int mode;

    public XcImageAdapter(Context context, List<PhotoBean> datas, int mode) {
        this.context = context;
        this.datas = datas;
        this.mode = mode;
    }

    public void setDatas(List<PhotoBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_xc_image, null);
        }
        ImageView ivImage = convertView.findViewById(R.id.ivXcImage);
        ImageView ivVideo = convertView.findViewById(R.id.ivXcVideo);
        TextView tvTag = convertView.findViewById(R.id.tvXcTag);
        PhotoBean photo = datas.get(position);

        // pto_type "2" is a video ("1" a picture), as the album upload saves them.
        ivVideo.setVisibility("2".equals(photo.getPto_type()) ? View.VISIBLE : View.GONE);

        // pto_destory: "0" open, "1" burn after reading, anything else locked by a red packet.
        String destory = photo.getPto_destory();
        boolean locked = destory != null && !"0".equals(destory);
        if (!locked) {
            tvTag.setVisibility(View.GONE);
        } else {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText("1".equals(destory) ? "阅后即焚" : "红包照片");
        }
        Glide.with(MyApplication.getAppInstance())
                .load("http://media.example" + photo.getPto_path())
                .apply(mode == 1 && locked ? BLURRED : PLAIN)
                .into(ivImage);
        return convertView;
    }
}
