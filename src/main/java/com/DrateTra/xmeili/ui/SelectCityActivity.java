/*
 * Shows a city list grouped by initial letter, with a pinned header and a letter sidebar for
 * jumping to a group. The server returns cities grouped by initial, and getCityList stores those
 * groups in mMap. initData flattens and sorts them, derives the sorted letter sections and each
 * section's start row, and hands these to CityListAdapter. A sidebar tap looks up the start row in
 * mIndexer and scrolls the list there.
 */
package com.DrateTra.xmeili.ui;

import android.os.Bundle;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.DrateTra.R;
import com.DrateTra.entity.AreaBean;
import com.DrateTra.entity.CityResultBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.xmeili.adapter.CityListAdapter;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.view.BladeCityView;
import com.DrateTra.xmeili.view.PinnedHeaderListView;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择城市
 */
@Route(path = "/project/select_city")
public class SelectCityActivity extends BaseActivity {
    @BindView(R.id.mLetterListView)
    BladeCityView mLetter;
    @BindView(R.id.plv)
    PinnedHeaderListView mListView;
    private Map<String, List<AreaBean>> mMap;
    private CityListAdapter mAdapter;
    private List<String> mSections;
    private List<Integer> mPositions;
    private Map<String, Integer> mIndexer;
    private static final String FORMAT = "^[a-z,A-Z].*$";

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("选择城市");
        mLetter.setOnItemClickListener(new BladeCityView.OnItemClickListener() {
            @Override
            public void onItemClick(String letter) {
                // Letters with no section, including every letter before the data arrives, have no
                // entry and are ignored.
                if (mIndexer.get(letter) != null) {
                    mListView.setSelection(mIndexer.get(letter));
                }
            }
        });

        mSections = new ArrayList<String>();
        mMap = new HashMap<String, List<AreaBean>>();
        mPositions = new ArrayList<Integer>();
        mIndexer = new HashMap<String, Integer>();

        getCityList();
    }

    /**
     * 获取城市列表
     */
    private void getCityList() {
        XmlRequest.getCityList(new ResultCallBack<ResultBean<List<CityResultBean>>>() {
            @Override
            public void onSuccess(ResultBean<List<CityResultBean>> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    // The map is rebuilt on each success. If two groups share an initial, the
                    // later one replaces the earlier.
                    mMap = new HashMap<String, List<AreaBean>>();
                    List<CityResultBean> cityResultBeans = result.getData();
                    for (CityResultBean cityResultBean : cityResultBeans) {
                        mMap.put(cityResultBean.getInitials(), cityResultBean.getArea());
                    }
                    initData();
                }
            }
        });
    }

    private void initData() {
        // An empty map leaves the list without an adapter, so nothing is shown.
        if (mMap.size() != 0) {
            List<AreaBean> datas = new ArrayList<>();
            //遍历map获取key 和 value
            for (Map.Entry<String, List<AreaBean>> entry : mMap.entrySet()) {
                List<AreaBean> list = entry.getValue();
                datas.addAll(list);
            }

            // Sorting by initial keeps each group's cities contiguous, which the section start
            // rows depend on. String compareTo is case-sensitive, so "B" sorts before "a".
            Collections.sort(datas, new MyComparator());
            for (int i = 0; i < datas.size(); i++) {
                String firstName = datas.get(i).getInitials();
                // Only initials that start with a letter become sections. Cities with other
                // initials stay in the list but have no sidebar entry.
                if (firstName.matches(FORMAT)) {//正则 判断头字符是否是以字母开头
                    if (!mSections.contains(firstName)) {
                        mSections.add(firstName);
                    }
                }
            }
            Collections.sort(mSections);
            int position = 0;
            for (int i = 0; i < mSections.size(); i++) {
                // Each section starts where the previous one ended. For example, A with 3 cities
                // and B with 5 gives A at row 0 and B at row 3.
                mIndexer.put(mSections.get(i), position);// 存入map中，key为首字母字符串，value为首字母在listview中位置
                mPositions.add(position);// 首字母在listview中位置，存入list中
                position += mMap.get(mSections.get(i)).size();// 根据首字母的List获取该List的元素个数就是下一个首字母的在listview的位置
            }
            // The adapter is created once. Later loads pass the new lists through notifyData
            // instead.
            if (mAdapter == null) {
                mAdapter = new CityListAdapter(this, datas, mSections, mPositions);
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyData(datas, mSections, mPositions);
            }
            // The adapter also receives the list's scroll events, alongside the pinned header view
            // set below.
            mListView.setOnScrollListener(mAdapter);
            mListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.listview_head, mListView, false));
        }
    }

    public class MyComparator implements Comparator<AreaBean> {
        @Override
        public int compare(AreaBean c1, AreaBean c2) {
            return c1.getInitials().compareTo(c2.getInitials());
        }
    }
}
