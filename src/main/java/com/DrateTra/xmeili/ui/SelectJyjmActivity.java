/*
 * Shows a vertical list of options from the server and lets the user pick up to four of them by
 * name. Picked names appear in a horizontal strip below and are highlighted in the list. Both
 * adapters read the shared bottomDatas list, so every toggle refreshes both. Pressing tvSure with
 * at least one pick posts the names in a SelectDatasEvent with type 1 and closes the page. With no
 * pick, it only shows a warning.
 */
package com.DrateTra.xmeili.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.BasicDataBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.entity.TargetBean;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.event.SelectDatasEvent;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.me.commlib.utils.MyToastUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/project/select_jyjm")
public class SelectJyjmActivity extends BaseActivity {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.rcvBottom)
    RecyclerView rcvBottom;
    private BaseQuickAdapter<TargetBean, BaseViewHolder> adapter;
    private BaseQuickAdapter<String, BaseViewHolder> bottomAdapter;
    /**
     * Replaced by the server list in getBasicData. The click handler indexes this field, so it
     * must be the list the top adapter shows.
     */
    private List<TargetBean> topDatas = new ArrayList<>();
    /**
     * Picked names in tap order, at most 4. Both adapters hold this list, so it is changed in
     * place and never reassigned.
     */
    private List<String> bottomDatas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        // Same layout as SelectQwdxActivity, which binds the same rcv, rcvBottom and tvSure views.
        return R.layout.activity_select_qwdx;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("交友节目");
        rcv.setLayoutManager(new LinearLayoutManager(this));

        adapter = new BaseQuickAdapter<TargetBean, BaseViewHolder>(R.layout.layout_select_text_item, topDatas) {
            @Override
            protected void convert(BaseViewHolder helper, TargetBean item) {
                helper.setText(R.id.tvTag, item.getName());
                TextView tvTag = helper.getView(R.id.tvTag);
                // Names are compared with equals, so two options with the same name are
                // highlighted and toggled together.
                if (bottomDatas.contains(item.getName())) {
                    tvTag.setTextColor(Color.parseColor("#FF7889"));
                } else {
                    tvTag.setTextColor(Color.parseColor("#333333"));
                }
            }
        };
        rcv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String selectItem = topDatas.get(position).getName();
                // A picked name is removed even when four are picked. With four picked, tapping a
                // fifth leaves the list as it is and only warns.
                if (bottomDatas.contains(selectItem)) {
                    bottomDatas.remove(selectItem);
                } else {
                    if (bottomDatas.size() == 4) {
                        MyToastUtils.showWarnToast("最多选择4个");
                    } else {
                        bottomDatas.add(selectItem);
                    }
                }
                // The adapter parameter is the top list's adapter. It is refreshed too because its
                // colors depend on bottomDatas.
                adapter.notifyDataSetChanged();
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
        getBasicData();
    }

    @OnClick({R.id.tvSure})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSure:
                if (bottomDatas.size() == 0) {
                    MyToastUtils.showWarnToast("请选择交友节目");
                } else {
                    // Type 1 marks names from this page, while SelectQwdxActivity posts 0. The
                    // list passed is bottomDatas itself.
                    EventBus.getDefault().post(new SelectDatasEvent(1, bottomDatas));
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void getBasicData() {
        XmlRequest.getBasicDataBean(getRequestId(), new ResultCallBack<ResultBean<BasicDataBean>>() {
            @Override
            public void onSuccess(ResultBean<BasicDataBean> result) {
                // The data is used only when the handler returns true; otherwise the list keeps
                // what it had.
                if (HttpResultHandler.handler(SelectJyjmActivity.this.getContext(), result)) {
                    BasicDataBean basicDataBean = result.getData();
                    // Reassigning keeps click positions pointing into the shown list. Without it,
                    // topDatas.get(position) would read the old empty list and throw.
                    topDatas = basicDataBean.getDating_show();
                    adapter.setNewData(topDatas);
                }
            }
        });
    }
}
