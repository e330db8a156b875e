/*
 * Builds a two-column area picker shown as a dropdown. The left list holds top-level areas, the
 * right list holds the sub areas of the tapped one, and a horizontal strip shows the single
 * current pick. The constructor runs initData, which reads the cached city JSON from preferences,
 * prepends a "常驻城市" group built from infoArea when given, then prepends an entry named oneText
 * with no sub areas, and finally indexes sub areas by area name. Taps rewrite bottomDatas, which
 * holds at most one name, and the confirm button passes that name to selectInterface.
 */
package com.DrateTra.xmeili.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.DrateTra.R;
import com.DrateTra.entity.CityB;
import com.DrateTra.entity.CityBean;
import com.DrateTra.entity.CityResultB;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.me.commlib.utils.GsonUtils;
import com.me.commlib.utils.SPUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 选择历史常驻地弹框
 */

public class SelectCityPopupWindow {
    private Context context;
    /**
     * Replaced in initData by the parsed list, so this initial empty list is never shown.
     */
    private List<CityResultB> data1 = new ArrayList<>();
    /**
     * Points at the sub-area list of the last tapped left entry; it can be null after a tap on an
     * area missing from the map.
     */
    private List<CityB> data2 = new ArrayList<>();
    /**
     * Holds at most one name, because every write clears it first. It backs the bottom strip and
     * decides which right-hand rows are coloured.
     */
    private List<String> bottomDatas = new ArrayList<>();
    private BaseQuickAdapter<CityResultB, BaseViewHolder> adapter1;
    private BaseQuickAdapter<CityB, BaseViewHolder> adapter2;
    private BaseQuickAdapter<String, BaseViewHolder> bottomAdapter;
    /**
     * Keyed by area name, so if two areas share a name the later one in data1 wins.
     */
    private Map<String, List<CityB>> subAreasByName = new ArrayMap<>();
    /**
     * -1 means no left row is highlighted; otherwise it is the layout position of the highlighted
     * row.
     */
    private int clickPosition = -1;
    private String oneText;
    private String selectText;
    /**
     * Slash-separated area names used to build the "常驻城市" group.
     */
    private String infoArea;

    public SelectCityPopupWindow(Context context, String oneText, String selectText, String infoArea) {
        this.context = context;
        this.oneText = oneText;
        this.selectText = selectText;
        this.infoArea = infoArea;
        initData();
    }

    public PopupWindow createPopupWindow(final View anchor) {

        final View view = LayoutInflater.from(context).inflate(R.layout.popup_select_city, null, false);
        RecyclerView rcvItem1 = view.findViewById(R.id.rcvItem1);
        RecyclerView rcvItem2 = view.findViewById(R.id.rcvItem2);
        RecyclerView rcvBottom = view.findViewById(R.id.rcvBottom);
        rcvItem1.setLayoutManager(new LinearLayoutManager(context));
        rcvItem2.setLayoutManager(new LinearLayoutManager(context));

        // When the previous pick was one of these two texts, row 0 (the oneText entry) starts
        // highlighted; any other text starts with no highlight.
        if (("附近").equals(selectText) || ("不限地区").equals(selectText)) {
            clickPosition = 0;
        }

        adapter1 = new BaseQuickAdapter<CityResultB, BaseViewHolder>(R.layout.layout_select_zhiye_item, data1) {
            @Override
            protected void convert(BaseViewHolder helper, CityResultB item) {
                helper.setText(R.id.tv, item.getArea_name());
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
        rcvItem1.setAdapter(adapter1);
        // This listener uses adapter2 and bottomAdapter, which are assigned further down. That is
        // fine because it only runs on a tap, after this method has finished.
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickPosition = position;
                // A full refresh is needed so the old row loses its highlight and the new one
                // gains it.
                adapter1.notifyDataSetChanged();
                // Sub areas are looked up by the area's name in subAreasByName.
                data2 = subAreasByName.get(data1.get(position).getArea_name());
                // Areas with no sub areas, such as the oneText entry, are picked directly: their
                // own name becomes the bottom selection. For areas that do have sub areas, an
                // earlier pick stays in the strip until a sub area is tapped.
                if (data2 == null || data2.size() == 0) {
                    bottomDatas.clear();
                    bottomDatas.add(data1.get(position).getArea_name());
                    bottomAdapter.notifyDataSetChanged();
                    adapter2.setNewData(data2);
                } else {
                    adapter2.setNewData(data2);
                }
            }
        });

        adapter2 = new BaseQuickAdapter<CityB, BaseViewHolder>(R.layout.layout_select_zhiye_item, data2) {
            @Override
            protected void convert(BaseViewHolder helper, CityB item) {
                helper.setText(R.id.tv, item.getArea_name());
                TextView tv = helper.getView(R.id.tv);
                // A sub area is coloured when its name equals the current bottom pick, including a
                // pick carried over from another area with the same name.
                if (bottomDatas.contains(item.getArea_name())) {
                    tv.setTextColor(Color.parseColor("#FF7889"));
                } else {
                    tv.setTextColor(Color.parseColor("#333333"));
                }
            }
        };
        rcvItem2.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // data2 is the list last handed to adapter2, so the position lines up with the
                // tapped row.
                String selectItem = data2.get(position).getArea_name();
                bottomDatas.clear();
                bottomDatas.add(selectItem);
                // Both adapters refresh: the right column moves its colouring and the strip shows
                // the new name.
                adapter2.notifyDataSetChanged();
                bottomAdapter.notifyDataSetChanged();
            }
        });

        rcvBottom.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        bottomAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_btm_tag_item, bottomDatas) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                QMUIRoundButton btn = helper.getView(R.id.btn);
                btn.setText(item);
            }
        };
        rcvBottom.setAdapter(bottomAdapter);


        final PopupWindow popupWindow = new PopupWindow();
        popupWindow.setContentView(view);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The popup is already showing when the window is returned.
        popupWindow.showAsDropDown(anchor, 0, 0);

        view.findViewById(R.id.viewBtm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        view.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing picked, confirming just closes the popup and does not call
                // selectInterface.
                if (bottomDatas.size() == 0) {
                    popupWindow.dismiss();
                    return;
                } else {
                    if (selectInterface != null) {
                        // Index 0 is the only possible entry, since bottomDatas never holds more
                        // than one name.
                        selectInterface.selectText(bottomDatas.get(0));
                    }
                    popupWindow.dismiss();
                }
            }
        });
        return popupWindow;
    }


    private void initData() {
        // Requires the city list to be cached under "citys" in preferences, because the parsed
        // list is added to directly below.
        String cityData = SPUtils.getInstance().getString("citys");
        data1 = GsonUtils.getGson().fromJson(cityData, new TypeToken<List<CityResultB>>() {
        }.getType());

        if (!TextUtils.isEmpty(infoArea)) {
            // "A/B" becomes two sub areas named A and B under the "常驻城市" group.
            String[] infoAreas = infoArea.split("/");
            CityResultB cityBean = new CityResultB();
            cityBean.setId("");
            cityBean.setArea_name("常驻城市");
            List<CityB> cityBs = new ArrayList<>();
            for (int i = 0; i < infoAreas.length; i++) {
                CityB cityB = new CityB();
                cityB.setArea_name(infoAreas[i]);
                cityBs.add(cityB);
            }
            cityBean.setSub_menu(cityBs);
            // Both groups are inserted at index 0, so the final order is the oneText entry, then
            // "常驻城市", then the cached areas.
            data1.add(0, cityBean);
        }

        CityResultB cityBean = new CityResultB();
        cityBean.setId("888");
        cityBean.setArea_name(oneText);
        cityBean.setSub_menu(new ArrayList<CityB>());
        data1.add(0, cityBean);

        // Indexing happens after both insertions, so the two added entries can also be found by
        // name.
        for (int i = 0; i < data1.size(); i++) {
            subAreasByName.put(data1.get(i).getArea_name(), data1.get(i).getSub_menu());
        }
    }

    /**
     * Parses a JSON array into CityBean objects one element at a time. On any exception it returns
     * the entries parsed so far, which may be an empty list.
     */
    public ArrayList<CityBean> parseData(String result) {
        ArrayList<CityBean> detail = new ArrayList<CityBean>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                CityBean entity = gson.fromJson(data.optJSONObject(i).toString(), CityBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }


    /**
     * The callback is typed as SelectZhiyWindow.SelectInterface, not as the SelectInterface
     * declared in this class.
     */
    private SelectZhiyWindow.SelectInterface selectInterface;

    public SelectZhiyWindow.SelectInterface getSelectInterface() {
        return selectInterface;
    }

    public void setSelectInterface(SelectZhiyWindow.SelectInterface selectInterface) {
        this.selectInterface = selectInterface;
    }

    public interface SelectInterface {

        public void selectText(String content);
    }

}
