/*
 * Supplies eight fixed category cells to a grid, each pairing a title with an icon at the same
 * index.
 */
package com.DrateTra.xmeili.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.DrateTra.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class HomeGvAdapter extends BaseAdapter {
    /**
     * TITLES and IMAGES are parallel arrays indexed by one position in getView, so they must keep
     * the same length and order, or a cell gets the wrong icon or an index out of bounds.
     */
    private String[] TITLES = {"健康运动" ,"社交聚会" ,"吃吃喝喝" ,"看电影" ,"玩游戏" ,"旅行休闲" ,"购物逛街" ,"其他" };
    private int[] IMAGES = {R.mipmap.icon_jiankangyd ,R.mipmap.icon_sjjh ,R.mipmap.icon_cchh ,R.mipmap.icon_kdy
                            ,R.mipmap.icon_wyx ,R.mipmap.icon_lxxx ,R.mipmap.icon_gwgj ,R.mipmap.icon_qita } ;
    private Context context;

    public HomeGvAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the title string, so a click handler can read the label through getItem.
        return TITLES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh cell on every call rather than reusing convertView.
        View view = View.inflate(context, R.layout.gv_home_item,null);
        TextView tv = view.findViewById(R.id.tv);
        QMUIRadiusImageView iv = view.findViewById(R.id.iv);
        tv.setText(TITLES[position]);
        iv.setImageResource(IMAGES[position]);
        return view;
    }
}
