package com.DrateTra.xmeili.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.DrateTra.R;
import com.DrateTra.entity.BasicDataBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.entity.TargetBean;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.event.SelectZhiyeEvent;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择职业：左侧为职业分类，右侧为该分类下的职业；点选职业后以 SelectZhiyeEvent 发出并关闭。
 */
@Route(path = "/project/select_zhiye")
public class SelectZhiyeActivity extends BaseActivity {
    @BindView(R.id.rcvItem1)
    RecyclerView rcvItem1;
    @BindView(R.id.rcvItem2)
    RecyclerView rcvItem2;
    private BaseQuickAdapter<BasicDataBean.JobBean, BaseViewHolder> adapter1;
    private BaseQuickAdapter<TargetBean, BaseViewHolder> adapter2;
    private List<BasicDataBean.JobBean> data1 = new ArrayList<>();
    private List<TargetBean> data2 = new ArrayList<>();
    private int clickPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_zhiye;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("选择职业");
        rcvItem1.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvItem2.setLayoutManager(new LinearLayoutManager(getContext()));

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
        rcvItem1.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickPosition = position;
                data2 = data1.get(position).getChild();
                adapter1.notifyDataSetChanged();
                adapter2.setNewData(data2);
            }
        });

        adapter2 = new BaseQuickAdapter<TargetBean, BaseViewHolder>(R.layout.layout_select_zhiye_item, data2) {
            @Override
            protected void convert(BaseViewHolder helper, TargetBean item) {
                helper.setText(R.id.tv, item.getName());
            }
        };
        rcvItem2.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventBus.getDefault().post(new SelectZhiyeEvent(data2.get(position).getName()));
                finish();
            }
        });
        getBasicData();
    }

    private void getBasicData() {
        XmlRequest.getBasicDataBean(getRequestId(), new ResultCallBack<ResultBean<BasicDataBean>>() {
            @Override
            public void onSuccess(ResultBean<BasicDataBean> result) {
                if (HttpResultHandler.handler(SelectZhiyeActivity.this.getContext(), result)) {
                    data1 = result.getData().getJob();
                    adapter1.setNewData(data1);
                    if (data1 != null && data1.size() > 0) {
                        data2 = data1.get(0).getChild();
                        adapter2.setNewData(data2);
                    }
                }
            }
        });
    }
}
