/*
 * Shows a dropdown list of strings under an anchor view and reports the tapped entry. The
 * constructor keeps the list and the currently chosen text. createPopupWindow inflates the layout,
 * binds an adapter that colours the entry equal to that text, shows the popup at once, and wires
 * item taps and the bottom area to dismiss it. The selection callback is read when an item is
 * tapped, so it may be set before or after createPopupWindow.
 */
package com.DrateTra.xmeili.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.DrateTra.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 弹框列表工具
 */

public class PopupWindowUtils {
    private Context context;
    private List<String> datas;
    private String content;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    private RecyclerView rcvItem;

    public PopupWindowUtils(Context context, List<String> datas, String content) {
        this.context = context;
        this.datas = datas;
        this.content = content;
    }

    /**
     * Returns a window that is already showing. Each call builds a new window and overwrites the
     * rcvItem and adapter fields.
     */
    public PopupWindow createPopupWindow(final View anchor) {

        final View view = LayoutInflater.from(context).inflate(R.layout.popup_select_utils, null, false);
        rcvItem = view.findViewById(R.id.rcvItem);
        rcvItem.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_select_zhiye_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv, item);
                TextView tv = helper.getView(R.id.tv);
                // Entries are matched by text, so every entry equal to content is coloured; a null
                // content colours none.
                if (item.equals(content)) {
                    tv.setTextColor(Color.parseColor("#ffff7889"));
                } else {
                    tv.setTextColor(Color.parseColor("#333333"));
                }
            }
        };
        rcvItem.setAdapter(adapter);
        final PopupWindow popupWindow = new PopupWindow();
        popupWindow.setContentView(view);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable together with outside-touchable lets the popup take the back key and close
        // when the user taps outside it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor, 0, 0);

        // The listener is attached after showing, which is safe because no item can be tapped
        // before this method returns.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (selectPopupInterface != null) {
                    // The position indexes the same list the adapter displays, so the reported
                    // text matches the tapped row.
                    selectPopupInterface.selectPopupContent(position, datas.get(position));
                }
                popupWindow.dismiss();
            }
        });

        // The bottom area closes the popup without calling the selection callback.
        view.findViewById(R.id.viewBtm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        return popupWindow;
    }

    private SelectPopupInterface selectPopupInterface;

    public SelectPopupInterface getSelectPopupInterface() {
        return selectPopupInterface;
    }

    public void setSelectPopupInterface(SelectPopupInterface selectPopupInterface) {
        this.selectPopupInterface = selectPopupInterface;
    }

    public interface SelectPopupInterface {

        public void selectPopupContent(int position, String content);
    }

}
