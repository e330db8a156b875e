/*
 * Builds a two-level selection popup. A left list shows job categories, a right list shows the
 * children of the tapped category, and a horizontal bottom strip shows the single current pick.
 * The constructor prepares both list adapters and prepends a child-less entry to the category
 * list. createPopupWindow inflates the layout, wires the taps, shows the popup under the anchor
 * and returns it. The confirm button hands the pick to the SelectInterface callback, and the
 * adapters read the shared clickPosition and bottomDatas while binding rows.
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
import com.DrateTra.entity.BasicDataBean;
import com.DrateTra.entity.TargetBean;
import com.DrateTra.xmeili.event.SelectZhiyeEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectZhiyWindow {
    private Context context;
    private BasicDataBean basicDataBean;
    /**
     * Replaced in the constructor by the list from basicDataBean.getJob(), so the insert at index
     * 0 edits that same list object.
     */
    private List<BasicDataBean.JobBean> data1 = new ArrayList<>();
    /**
     * Points at the child list of the category tapped last; taps in the right list index into it.
     */
    private List<TargetBean> data2 = new ArrayList<>();
    private BaseQuickAdapter<BasicDataBean.JobBean, BaseViewHolder> adapter1;
    private BaseQuickAdapter<TargetBean, BaseViewHolder> adapter2;
    /**
     * Layout position of the highlighted category row; -1 means no row matches, so every row draws
     * in the normal colours until the first tap.
     */
    private int clickPosition = -1;
    private BaseQuickAdapter<String, BaseViewHolder> bottomAdapter;
    /**
     * Never holds more than one name, because both handlers that fill it clear it first; it backs
     * the bottom strip and also drives the right-list colouring.
     */
    private List<String> bottomDatas = new ArrayList<>();
    private SelectInterface selectInterface;

    public interface SelectInterface {
        void selectText(String text);
    }

    public SelectInterface getSelectInterface() {
        return selectInterface;
    }

    public void setSelectInterface(SelectInterface selectInterface) {
        this.selectInterface = selectInterface;
    }

    public SelectZhiyWindow(Context context, BasicDataBean basicDataBean) {
        this.context = context;
        this.basicDataBean = basicDataBean;
        // A row is drawn inverted only when its position equals clickPosition, so a change of
        // clickPosition needs a full notifyDataSetChanged to repaint both the old and the new row.
        adapter1 = new BaseQuickAdapter<BasicDataBean.JobBean, BaseViewHolder>(R.layout.layout_select_zhiye_item, data1) {

            @Override
            protected void convert(BaseViewHolder helper, BasicDataBean.JobBean item) {
                helper.setText(R.id.tv, item.getName());
                TextView tv = helper.getView(R.id.tv);
                if (clickPosition == helper.getLayoutPosition()) {
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv.setBackgroundColor(Color.parseColor("#ffff7889"));
                } else {
                    tv.setTextColor(Color.parseColor("#333333"));
                    tv.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        };
        // A child is coloured with the accent when its name is in bottomDatas, so matching is by
        // name and children sharing a name light up together.
        adapter2 = new BaseQuickAdapter<TargetBean, BaseViewHolder>(R.layout.layout_select_zhiye_item, data2) {
            @Override
            protected void convert(BaseViewHolder helper, TargetBean item) {
                helper.setText(R.id.tv, item.getName());
                TextView tv = helper.getView(R.id.tv);
                if (bottomDatas.contains(item.getName())) {
                    tv.setTextColor(Color.parseColor("#FF7889"));
                } else {
                    tv.setTextColor(Color.parseColor("#333333"));
                }
            }
        };
        // The prepended entry has an empty child list, so tapping it takes the no-children branch
        // and its own name becomes the pick. Example: with server categories A and B, the left
        // list shows the new entry at 0, A at 1 and B at 2.
        data1 = basicDataBean.getJob();
        BasicDataBean.JobBean jobBean = new BasicDataBean.JobBean();
        jobBean.setName("不限");
        jobBean.setChild(new ArrayList<TargetBean>());
        data1.add(0, jobBean);
        adapter1.setNewData(data1);
    }

    public PopupWindow createPopupWindow(View anchor) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_select_city, null, false);
        RecyclerView rcvItem1 = view.findViewById(R.id.rcvItem1);
        RecyclerView rcvItem2 = view.findViewById(R.id.rcvItem2);
        RecyclerView rcvBottom = view.findViewById(R.id.rcvBottom);
        rcvItem1.setLayoutManager(new LinearLayoutManager(context));
        rcvItem2.setLayoutManager(new LinearLayoutManager(context));
        rcvItem1.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before notifying so that convert already sees the new position when the
                // rows redraw.
                clickPosition = position;
                adapter1.notifyDataSetChanged();
                data2 = data1.get(position).getChild();
                // A category without children is itself the final choice: its name replaces the
                // bottom pick and the right list gets that same empty or null child list.
                if (data2 == null || data2.size() == 0) {
                    bottomDatas.clear();
                    bottomDatas.add(data1.get(position).getName());
                    bottomAdapter.notifyDataSetChanged();
                    adapter2.setNewData(data2);
                } else {
                    adapter2.setNewData(data2);
                }
            }
        });
        rcvItem2.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventBus.getDefault().post(new SelectZhiyeEvent(data2.get(position).getName()));
            }
        });
        // The tapped child becomes the only pick; both adapters are notified because the right
        // list recolours from bottomDatas and the strip displays it.
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String selectItem = data2.get(position).getName();
                bottomDatas.clear();
                bottomDatas.add(selectItem);
                adapter2.notifyDataSetChanged();
                bottomAdapter.notifyDataSetChanged();
            }
        });
        rcvBottom.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Assigned after the item listeners are set, which is enough because those listeners only
        // run on taps after this method has returned.
        bottomAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_btm_tag_item, bottomDatas) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                QMUIRoundButton btn = helper.getView(R.id.btn);
                btn.setText(item);
            }
        };
        rcvBottom.setAdapter(bottomAdapter);
        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setContentView(view);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor, 0, 0);
        // Tapping the area below the lists closes the popup without reporting any pick.
        view.findViewById(R.id.viewBtm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing picked, confirm only closes; otherwise the single pick at index 0
                // goes to the callback, if one is set, and the popup closes.
                if (bottomDatas.size() == 0) {
                    popupWindow.dismiss();
                } else {
                    if (selectInterface != null) {
                        selectInterface.selectText(bottomDatas.get(0));
                    }
                    popupWindow.dismiss();
                }
            }
        });
        return popupWindow;
    }
}
