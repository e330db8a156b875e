/*
 * Lets the user pick up to four resident cities from a two-level list read from the bundled
 * city.json asset. The left list shows top-level entries, and choosing one swaps the right list to
 * that entry's children taken from childCities. Tapping a child toggles its name in bottomDatas,
 * which the horizontal bottom strip displays and the right list highlights. Confirm posts a
 * SelectDatasEvent with the chosen names through EventBus and closes the screen.
 */
package com.DrateTra.xmeili.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.CityBean;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.event.SelectDatasEvent;
import com.DrateTra.xmeili.utils.GetJsonDataUtil;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.me.commlib.utils.MyToastUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * 选择常驻城市
 */
@Route(path = "/project/cz_city")
public class SelectCzCityActivity extends BaseActivity {
    @BindView(R.id.rcvItem1)
    RecyclerView rcvItem1;
    @BindView(R.id.rcvItem2)
    RecyclerView rcvItem2;
    @BindView(R.id.rcvBottom)
    RecyclerView rcvBottom;
    private BaseQuickAdapter<CityBean, BaseViewHolder> adapter1;
    private BaseQuickAdapter<CityBean, BaseViewHolder> adapter2;
    private BaseQuickAdapter<String, BaseViewHolder> bottomAdapter;
    private List<CityBean> data1 = new ArrayList<>();
    private List<CityBean> data2 = new ArrayList<>();
    private List<String> bottomDatas = new ArrayList<>();
    /**
     * Children keyed by top-level name. If two entries share a name, the last one parsed wins.
     */
    private Map<String, List<CityBean>> childCities = new ArrayMap<>();
    /**
     * Index of the highlighted left row. It starts at 0 to match data2, which initData fills with
     * the first entry's children.
     */
    private int clickPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_cz_city;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("常驻城市");
        // Must run before the adapters are built, because they are constructed on data1 and data2
        // as initData leaves them.
        initData();

        rcvItem1.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvItem2.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter1 = new BaseQuickAdapter<CityBean, BaseViewHolder>(R.layout.layout_select_zhiye_item, data1) {
            @Override
            protected void convert(BaseViewHolder helper, CityBean item) {
                helper.setText(R.id.tv, item.getName());

                TextView tv = helper.getView(R.id.tv);
                // Colours are set in both branches because rows are recycled. Only the row at
                // clickPosition gets white text on the pink background.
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
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickPosition = position;
                // data2 is reassigned so the right list's click handler reads the same list that
                // is displayed. Refreshing the left list then moves the highlight to the new row.
                data2 = childCities.get(data1.get(position).getName());
                adapter1.notifyDataSetChanged();
                adapter2.setNewData(data2);
            }
        });


        adapter2 = new BaseQuickAdapter<CityBean, BaseViewHolder>(R.layout.layout_select_zhiye_item, data2) {
            @Override
            protected void convert(BaseViewHolder helper, CityBean item) {
                helper.setText(R.id.tv, item.getName());
                TextView tv = helper.getView(R.id.tv);
                // Selection is tracked by name alone. A child with the same name under another
                // top-level entry also shows as selected.
                if (bottomDatas.contains(item.getName())) {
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
                String selectItem = data2.get(position).getName();
                // Tapping toggles the name. The limit is checked only when adding, so with four
                // chosen a selected name can still be removed, but a fifth shows a warning.
                if (bottomDatas.contains(selectItem)) {
                    bottomDatas.remove(selectItem);
                } else {
                    if (bottomDatas.size() == 4) {
                        MyToastUtils.showWarnToast("最多选择4个");
                    } else {
                        bottomDatas.add(selectItem);
                    }
                }
                // Both lists are refreshed: the right list to recolour names, and the bottom
                // strip, which was built on bottomDatas, to show the change.
                adapter2.notifyDataSetChanged();
                bottomAdapter.notifyDataSetChanged();
            }
        });

        rcvBottom.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bottomAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_btm_tag_item, bottomDatas) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                QMUIRoundButton btn = helper.getView(R.id.btn);
                btn.setText(item);
            }
        };
        rcvBottom.setAdapter(bottomAdapter);
    }

    private void initData() {
        String cityData = new GetJsonDataUtil().getJson(this, "city.json");
        data1 = parseData(cityData);

        for (int i = 0; i < data1.size(); i++) {
            childCities.put(data1.get(i).getName(), data1.get(i).getCityBeanList());
        }
        data2 = childCities.get(data1.get(0).getName());
    }

    /**
     * Each array element is turned back into JSON text and parsed by Gson into a CityBean. Any
     * exception stops parsing and returns the entries read so far, possibly none.
     */
    public ArrayList<CityBean> parseData(String result) {
        ArrayList<CityBean> detail = new ArrayList<>();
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

    @OnClick({R.id.tvSure})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSure:
                // Confirm requires at least one city. The event carries the code 2 together with
                // the selected names.
                if (bottomDatas.size() == 0) {
                    MyToastUtils.showWarnToast("请选择常驻城市");
                } else {
                    EventBus.getDefault().post(new SelectDatasEvent(2, bottomDatas));
                    finish();
                }
                break;
        }
    }
}
