/*
 * Shows a list of questions loaded from the server, where tapping a row expands it to show its
 * answer. init builds a RecyclerView adapter over datas and then calls getQustionList. That
 * request's callback replaces datas and fills params with one collapsed entry per index. The
 * adapter and the row click listener share params, a map from row position to expanded state:
 * convert reads it to choose the content visibility and arrow icon, and a tap flips the entry and
 * redraws every row.
 */
package com.DrateTra.xmeili.ui.personal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.DrateTra.R;
import com.DrateTra.entity.QuetionBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 常见问题
 */
@Route(path = "/project/problem")
public class ProblemActivity extends BaseActivity {

    @BindView(R.id.rcv)
    RecyclerView rcv;

    /**
     * Built in init; the row click listener calls notifyDataSetChanged through this field, so it
     * must be assigned before any row can be tapped.
     */
    private BaseQuickAdapter<QuetionBean, BaseViewHolder> adapter;
    private List<QuetionBean> datas = new ArrayList<>();
    /**
     * Expanded state keyed by layout position; convert expects an entry for every shown position,
     * and getQustionList creates each one as false for every loaded index.
     */
    private LinkedHashMap<Integer, Boolean> params = new LinkedHashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_problem;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("常见问题");
        rcv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<QuetionBean, BaseViewHolder>(R.layout.layout_problem_item, datas) {
            @Override
            protected void convert(final BaseViewHolder helper, QuetionBean item) {
                final QMUIRoundRelativeLayout rlTv = helper.getView(R.id.rlTv);
                final ImageView ivArrow = helper.getView(R.id.ivArrow);
                helper.setText(R.id.tvTitle, item.getPlm_title());
                helper.setText(R.id.tvContent, item.getPlm_content());
                // For example, after loading three questions params is {0=false, 1=false,
                // 2=false}, so every row starts with its content hidden and the down arrow shown.
                if (params.get(helper.getLayoutPosition())) {
                    rlTv.setVisibility(View.VISIBLE);
                    ivArrow.setImageResource(R.mipmap.icon_arrow_up);
                } else {
                    rlTv.setVisibility(View.GONE);
                    ivArrow.setImageResource(R.mipmap.icon_arrow_down);
                }
                helper.getView(R.id.rlItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read from the holder at click time rather than captured
                        // when bound, so a recycled holder toggles the row it currently shows.
                        if (params.get(helper.getLayoutPosition())) {
                            params.put(helper.getLayoutPosition(), false);
                        } else {
                            params.put(helper.getLayoutPosition(), true);
                        }
                        // Redraws all rows so convert re-reads params; only the tapped row's entry
                        // has changed.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        rcv.setAdapter(adapter);
        getQustionList();
    }

    /**
     * 获取问题列表
     */
    private void getQustionList() {
        XmlRequest.getQuestion(getRequestId(), new ResultCallBack<ResultBean<List<QuetionBean>>>() {
            @Override
            public void onSuccess(ResultBean<List<QuetionBean>> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    if (HttpResultHandler.handler(getContext(), result)) {
                        // The response list replaces datas, and params is refilled from index 0 so
                        // each position starts collapsed; entries for positions beyond the new
                        // size stay in the map.
                        datas = result.getData();
                        for (int i = 0; i < datas.size(); i++) {
                            params.put(i, false);
                        }
                        adapter.setNewData(datas);
                    }
                }
            }
        });
    }
}
