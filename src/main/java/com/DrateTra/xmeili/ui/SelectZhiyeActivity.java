/*
 * Requests the basic data once in init and shows only its job groups. A tap on a group sets
 * clickPosition, which convert reads to highlight that row, and fills the right list with the
 * group's jobs. A tap on a job sends its name and closes the screen. data1 and data2 are replaced
 * by whole lists, and each click handler reads the list its adapter is currently showing.
 */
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

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Job picker: the job groups of the basic data on the left, a group's jobs on the right. Tapping a
 * job posts it in a SelectZhiyeEvent and closes the screen.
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
    /**
     * -1 means no group has been tapped yet, so no left row is highlighted at first.
     */
    private int clickPosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_zhiye;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("选择职业");
        adapter1 = new BaseQuickAdapter<BasicDataBean.JobBean, BaseViewHolder>(R.layout.layout_select_zhiye_item, data1) {
            @Override
            protected void convert(BaseViewHolder helper, BasicDataBean.JobBean item) {
                helper.setText(R.id.tv, item.getName());
                TextView tv = helper.getView(R.id.tv);
                // The chosen row gets white text on the pink background and every other row dark
                // text on white. Both colours are set on every bind, because rows are recycled.
                tv.setTextColor(Color.parseColor(clickPosition == helper.getLayoutPosition() ? "#ffffff" : "#333333"));
                tv.setBackgroundColor(Color.parseColor(clickPosition == helper.getLayoutPosition() ? "#ffff7889" : "#ffffff"));
            }
        };
        adapter2 = new BaseQuickAdapter<TargetBean, BaseViewHolder>(R.layout.layout_select_zhiye_item, data2) {
            @Override
            protected void convert(BaseViewHolder helper, TargetBean item) {
                helper.setText(R.id.tv, item.getName());
            }
        };
        rcvItem1.setLayoutManager(new LinearLayoutManager(this));
        rcvItem2.setLayoutManager(new LinearLayoutManager(this));
        rcvItem1.setAdapter(adapter1);
        rcvItem2.setAdapter(adapter2);
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickPosition = position;
                // Rebinds every left row so the old choice loses its highlight and the new one
                // gains it.
                adapter1.notifyDataSetChanged();
                // data2 is pointed at the group's own list, the same list setNewData shows, so the
                // right click handler indexes exactly the rows on screen.
                data2 = data1.get(position).getChild();
                adapter2.setNewData(data2);
            }
        });
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the job's name goes into the event; its id is dropped.
                EventBus.getDefault().post(new SelectZhiyeEvent(data2.get(position).getName()));
                finish();
            }
        });
        XmlRequest.getBasicDataBean(getRequestId(), new ResultCallBack<ResultBean<BasicDataBean>>() {
            @Override
            public void onSuccess(ResultBean<BasicDataBean> result) {
                // The left list is replaced only when HttpResultHandler.handler accepts the
                // result. data1 is updated as well, so the left click handler reads the groups
                // that are shown.
                if (HttpResultHandler.handler(getContext(), result)) {
                    data1 = result.getData().getJob();
                    adapter1.setNewData(data1);
                }
            }
        });
    }
}
