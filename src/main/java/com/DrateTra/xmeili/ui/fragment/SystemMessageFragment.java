/*
 * Shows a fixed five-row overview of message categories, each row with its own icon and the first
 * entry of that category's list from the server. init builds the rows and the adapter, wires row
 * taps to routes and pull-to-refresh to getSystemMessage, then loads once. getSystemMessage
 * replaces the five category lists, which convert reads by row position, and then redraws the
 * rows.
 */
package com.DrateTra.xmeili.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.DrateTra.R;
import com.DrateTra.entity.MessageHomeBean;
import com.DrateTra.entity.MessageHomeListBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.xmeili.base.BaseFragment;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.me.commlib.view.refresh.SmartRefreshLayout;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageFragment extends BaseFragment {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    /**
     * The five row titles. They never change after init, and the row index ties each title to one
     * category list and one route.
     */
    private List<String> datas = new ArrayList<>();

    /**
     * One list per row, in row order 0 to 4. Each is null until the first accepted response, and
     * convert treats null like an empty list.
     */
    private List<MessageHomeBean> system, like, comment, enroll, cost;

    @Override
    public int getLayoutId() {
        return R.layout.comm_refresh_layout;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        datas.add("系统消息");
        datas.add("点赞");
        datas.add("评论");
        datas.add("报名");
        datas.add("钱包提醒");

        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_system_msg_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tvTitle, item);
                ImageView ivImage = helper.getView(R.id.ivImage);
                TextView tvDes = helper.getView(R.id.tvDes);
                TextView tvTime = helper.getView(R.id.tvTime);

                // The layout position picks the icon and the category list. Each branch shows
                // element 0 of its list, or blanks both texts when the list is null or empty. The
                // blanking is needed because row views are reused and would otherwise keep text
                // from an earlier bind.
                switch (helper.getLayoutPosition()){
                    case 0:
                        ivImage.setImageResource(R.mipmap.icon_xti);
                        if(system != null && system.size() > 0){
                            tvDes.setText(system.get(0).getNr_content());
                            tvTime.setText(system.get(0).getAdd_time());
                        }else{
                            tvDes.setText("");
                            tvTime.setText("");
                        }
                        break;
                    case 1:
                        ivImage.setImageResource(R.mipmap.icon_dzxx);
                        if(like != null && like.size() > 0){
                            tvDes.setText(like.get(0).getNr_content());
                            tvTime.setText(like.get(0).getAdd_time());
                        }else{
                            tvDes.setText("");
                            tvTime.setText("");
                        }
                        break;
                    case 2:
                        ivImage.setImageResource(R.mipmap.icon_plxx);
                        if(comment != null && comment.size() > 0){
                            tvDes.setText(comment.get(0).getNr_content());
                            tvTime.setText(comment.get(0).getAdd_time());
                        }else{
                            tvDes.setText("");
                            tvTime.setText("");
                        }
                        break;
                    case 3:
                        ivImage.setImageResource(R.mipmap.icon_bmxx);
                        if(enroll != null && enroll.size() > 0){
                            tvDes.setText(enroll.get(0).getNr_content());
                            tvTime.setText(enroll.get(0).getAdd_time());
                        }else{
                            tvDes.setText("");
                            tvTime.setText("");
                        }
                        break;
                    case 4:
                        ivImage.setImageResource(R.mipmap.icon_qbtx);
                        if(cost != null && cost.size() > 0){
                            tvDes.setText(cost.get(0).getNr_content());
                            tvTime.setText(cost.get(0).getAdd_time());
                        }else{
                            tvDes.setText("");
                            tvTime.setText("");
                        }
                        break;
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row 4 (钱包提醒) goes to its own route. Rows 0 to 3 open the message list with type
                // set to position + 1, so tapping 评论 at position 2 sends "3".
                if (position == 4) {
                    ARouter.getInstance().build("/project/qianbao").navigation();
                } else {
                    ARouter.getInstance()
                            .build("/project/message_list")
                            .withString("type", (position + 1) + "")
                            .navigation();
                }
            }
        });
        // Only pull-to-refresh is enabled, since the row count is fixed at five and there is
        // nothing to page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull reloads all five lists with the same request used at startup.
                getSystemMessage();
            }
        });
        // The adapter is set before the first load, so the five titles show at once with blank
        // descriptions and times.
        rcv.setAdapter(adapter);
        getSystemMessage();
    }

    private void getSystemMessage() {
        XmlRequest.getSystemMessage(getRequestId(), new ResultCallBack<ResultBean<MessageHomeListBean>>() {
            @Override
            public void onSuccess(ResultBean<MessageHomeListBean> result) {
                // The refresh indicator is stopped before the result is checked, so it ends even
                // when the handler rejects the response.
                refreshLayout.finishRefresh();
                if (HttpResultHandler.handler(getContext(), result)) {
                    MessageHomeListBean messageHomeListBean = result.getData();
                    system = messageHomeListBean.getSystem();
                    like = messageHomeListBean.getLike();
                    comment = messageHomeListBean.getComment();
                    enroll = messageHomeListBean.getEnroll();
                    cost = messageHomeListBean.getCost();
                    // notifyDataSetChanged rebinds all five rows, because any of the five lists
                    // may have been replaced.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
