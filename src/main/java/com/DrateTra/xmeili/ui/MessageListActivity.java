/*
 * Shows one kind of notice as a paged, pull-to-refresh list, with the kind picked by the TYPE
 * intent extra. init uses type to choose the title and row layout, builds the adapter over the
 * shared datas list, wires refresh and load-more to getNoticeList, then requests the first page.
 * getNoticeList asks for 20 items of page currentPage. Page 1 replaces the list, later pages
 * append to it, and an empty later page marks the end. Tapping a row of type "2", "3" or "4" opens
 * a detail route.
 */
package com.DrateTra.xmeili.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.DrateTra.R;
import com.DrateTra.entity.MessageHomeBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.me.commlib.view.refresh.SmartRefreshLayout;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter opens this screen by this path, and init expects the TYPE extra on the launching intent.
 */
@Route(path = "/project/message_list")
public class MessageListActivity extends BaseActivity {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    /**
     * One-based page number shared by refresh, load-more and the request. Refresh sets it to 1,
     * load-more adds 1, and a failed load-more takes the 1 back.
     */
    private int currentPage = 1;
    /**
     * The adapter works on this same list object, so each setNewData(datas) hands back the list
     * that was changed in place.
     */
    private List<MessageHomeBean> datas = new ArrayList<>();
    private BaseQuickAdapter<MessageHomeBean, BaseViewHolder> adapter;
    /**
     * Layout resource id picked in init before the adapter is built. It stays 0 if type matches no
     * case.
     */
    private int layout_message_item;
    public static final String TYPE = "type";
    private String type;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comm_refresh_layout;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // type drives the switch below, convert(), the click listener and every request.
        type = getIntent().getStringExtra(TYPE);

        // Types "2", "3" and "4" share one row layout. They differ only in the fixed texts set in
        // convert(). Wallet reminders ("5") show as system messages do.
        switch (type) {
            case "1"://系统消息
                setTitleText("系统消息");
                layout_message_item = R.layout.layout_message_system_item;
                break;
            case "2"://点赞
                setTitleText("点赞");
                layout_message_item = R.layout.layout_dianzan_msg_item;
                break;
            case "3"://评论
                setTitleText("评论");
                layout_message_item = R.layout.layout_dianzan_msg_item;
                break;
            case "4"://报名
                setTitleText("报名");
                layout_message_item = R.layout.layout_dianzan_msg_item;
                break;
            case "5"://钱包提醒
                setTitleText("钱包提醒");
                layout_message_item = R.layout.layout_message_system_item;
                break;
        }

        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Built only after the switch, because the constructor takes the chosen row layout id.
        adapter = new BaseQuickAdapter<MessageHomeBean, BaseViewHolder>(layout_message_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, MessageHomeBean item) {
                // The view ids set here must exist in the layout chosen above. Type "1" and "5"
                // rows have tvTitle and tvTime; the other types use tvType, tvFbType, tvNickName,
                // tvNewsName and tvTime.
                switch (type) {
                    case "1"://系统消息
                    case "5"://钱包提醒
                        helper.setText(R.id.tvTitle, item.getNr_content());
                        helper.setText(R.id.tvTime, item.getAdd_time());
                        break;
                    case "2"://点赞
                        helper.setText(R.id.tvType, "点了赞");
                        helper.setText(R.id.tvFbType, "给您发布的");
                        helper.setText(R.id.tvNickName, item.getInfo_nick_name());
                        helper.setText(R.id.tvNewsName, item.getNews_type_name());
                        helper.setText(R.id.tvTime, item.getAdd_time());
                        break;
                    case "3"://评论
                        helper.setText(R.id.tvType, "评论了");
                        helper.setText(R.id.tvFbType, "给您发布的");
                        helper.setText(R.id.tvNickName, item.getInfo_nick_name());
                        helper.setText(R.id.tvNewsName, item.getNews_type_name());
                        helper.setText(R.id.tvTime, item.getAdd_time());
                        break;
                    case "4"://报名
                        helper.setText(R.id.tvType, "");
                        helper.setText(R.id.tvFbType, "报名了您发布的");
                        helper.setText(R.id.tvNickName, item.getInfo_nick_name());
                        helper.setText(R.id.tvNewsName, item.getNews_type_name());
                        helper.setText(R.id.tvTime, item.getAdd_time());
                        break;
                }


            }
        };
        // Only rows of types "2", "3" and "4" navigate; taps on types "1" and "5" do nothing. The
        // news id and type name of the tapped row go along as extras.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (type){
                    case "2":
                    case "3":
                    case "4":
                        ARouter.getInstance().build("/project/yuehui_detail")
                                .withString("news_id",datas.get(position).getNr_news_id())
                                .withString("news_type_name",datas.get(position).getNews_type_name())
                                .navigation();
                        break;
                }
            }
        });
        rcv.setAdapter(adapter);
        // The empty view appears whenever datas is empty, for example when page 1 comes back with
        // no notices.
        View nodataView = View.inflate(getContext(), R.layout.layout_no_data, null);
        adapter.setEmptyView(nodataView);
        rcv.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page counter is raised before the request. If it fails, onFailure lowers it
                // again: a failed page 3 falls back to 2, so the next load-more asks for 3 again.
                currentPage = currentPage + 1;
                getNoticeList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts again from page 1 and clears the no-more-data flag that an
                // earlier empty page set, so load-more works again.
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getNoticeList();
            }
        });
        // First load, with currentPage still 1.
        getNoticeList();
    }

    /**
     * Requests page currentPage of this type's notices and merges the result into datas. The
     * callback cannot tell which gesture started the request, so it ends both the refresh and the
     * load-more indicators.
     */
    private void getNoticeList() {
        XmlRequest.getNoticeList(getRequestId(),
                type,
                currentPage+"",
                "20",
                new ResultCallBack<ResultBean<List<MessageHomeBean>>>() {
                    @Override
                    public void onSuccess(ResultBean<List<MessageHomeBean>> result) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // When the handler rejects the result, the list stays as it was.
                        if (HttpResultHandler.handler(getContext(), result)) {
                            List<MessageHomeBean> notices = result.getData();
                            // Page 1 always replaces the list. Null data leaves it empty, which
                            // shows the empty view.
                            if (currentPage == 1) {
                                datas.clear();
                                if (notices != null) {
                                    datas.addAll(notices);
                                }
                                adapter.setNewData(datas);
                            } else {
                                // Later pages only append. An empty or null page stops further
                                // load-more until the next refresh.
                                if (notices == null || notices.size() == 0) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    datas.addAll(notices);
                                    adapter.setNewData(datas);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Page 1 is never lowered, so the counter stays at 1 or more.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                    }
                });
    }

}
