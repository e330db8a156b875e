/*
 * Shows a paged list of past visitors, 20 per page, in a pull-to-refresh list. Refresh and
 * load-more share currentPage and getFangkeList. Refresh resets currentPage to 1 and replaces the
 * list, while load-more advances it and appends. A failed load-more puts the page number back. The
 * adapter turns each MainUserBean into tags, status and badges, and tapping a row opens that
 * user's detail screen.
 */
package com.DrateTra.xmeili.ui.personal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.DrateTra.R;
import com.DrateTra.entity.MainUserBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.utils.MyImageUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.me.commlib.view.refresh.SmartRefreshLayout;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshLoadMoreListener;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/project/history_fk")
public class HistoryFkActivity extends BaseActivity {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The adapter and the click listener share this one list, so a row position indexes directly
     * into it.
     */
    private List<MainUserBean> datas = new ArrayList<>();
    private BaseQuickAdapter<MainUserBean, BaseViewHolder> adapter;

    /**
     * 1-based. onLoadMore raises it before the request, and a failed later page lowers it again.
     */
    private int currentPage = 1;


    @Override
    public int getLayoutId() {
        return R.layout.activity_comm_refresh_layout;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("历史访客");

        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<MainUserBean, BaseViewHolder>(R.layout.layout_lsfk_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, MainUserBean item) {
                TagFlowLayout flTag = helper.getView(R.id.flTag);

                // Only non-empty city, constellation and job values produce tags, so a row shows
                // zero to three tags. The constellation tag gets the age in front, for example
                // "25·" followed by the sign.
                List<String> tagDatas = new ArrayList<>();
                if (!TextUtils.isEmpty(item.getInfo_now_city())) {
                    tagDatas.add(item.getInfo_now_city());
                }
                if (!TextUtils.isEmpty(item.getInfo_constellation())) {
                    tagDatas.add(item.getAge() + "·" + item.getInfo_constellation());
                }

                if (!TextUtils.isEmpty(item.getInfo_job())) {
                    tagDatas.add(item.getInfo_job());
                }

                TagAdapter tagAdapter = new TagAdapter(tagDatas) {

                    @Override
                    public View getView(FlowLayout parent, int position, Object s) {
                        TextView tv = (TextView) View.inflate(HistoryFkActivity.this.getContext(), R.layout.tv_tag_item, null);
                        String data = (String) s;
                        tv.setText(data);
                        return tv;
                    }
                };

                flTag.setAdapter(tagAdapter);

                QMUIRadiusImageView qivHead = helper.getView(R.id.qivHead);
                // The avatar field holds a path that is appended to a fixed image host prefix.
                MyImageUtils.setHeadImage(qivHead, "http://images.example" + item.getInfo_avatar());

                helper.setText(R.id.tvPhotoNum, item.getInfo_photo_counts());
                helper.setText(R.id.tvNickName, item.getInfo_nick_name());
                helper.setText(R.id.tvDistance, item.getDistance());

                // The exact online status string shows the online icon. Any other status hides it
                // and shows the status text instead.
                if ("在线".equals(item.getUser_status())) {
                    helper.getView(R.id.ivZaiX).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tvLiXian).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.ivZaiX).setVisibility(View.GONE);
                    helper.getView(R.id.tvLiXian).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tvLiXian, item.getUser_status());
                }

                // A grade of 2 or higher shows the VIP icon; for example, "1" hides it and "3"
                // shows it.
                Integer info_grade = Integer.valueOf(item.getInfo_grade());
                if (info_grade >= 2) {
                    helper.getView(R.id.ivVip).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.ivVip).setVisibility(View.GONE);
                }

                String info_job_status = item.getInfo_job_status();
                // Only job status "2" shows the job badge, and only face recognition "1" shows the
                // verified badge.
                if ("2".equals(info_job_status)) {
                    helper.getView(R.id.btnZhiy).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.btnZhiy).setVisibility(View.GONE);
                }

                if ("1".equals(item.getInfo_face_recognition())) {
                    helper.getView(R.id.btnZhenR).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.btnZhenR).setVisibility(View.GONE);
                }

                helper.setText(R.id.tvStatusTime, item.getVr_visity_time());
            }
        };

        // Shown by the adapter whenever datas is empty, including after an empty first page.
        View nodataView = View.inflate(this, R.layout.layout_no_data, null);
        adapter.setEmptyView(nodataView);
        rcv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen receives only the visitor's user id.
                ARouter.getInstance().build("/project/user_detail")
                        .withString("userId", datas.get(position).getInfo_user_id()).navigation();
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                currentPage++;
                getFangkeList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing the no-more-data flag lets load-more work again after an earlier empty
                // page ended the list.
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getFangkeList();
            }
        });


        getFangkeList();
    }


    /**
     * 获取历史访客
     */
    private void getFangkeList() {
        // Page number and page size are sent as strings. The same callback serves both refresh and
        // load-more.
        XmlRequest.getFangkeList(getRequestId(), "" + currentPage, "20", new ResultCallBack<ResultBean<List<MainUserBean>>>() {
            @Override
            public void onSuccess(ResultBean<List<MainUserBean>> result) {

                // Both finish calls run because this callback cannot tell whether a refresh or a
                // load-more started it.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                if (HttpResultHandler.handler(HistoryFkActivity.this.getContext(), result)) {

                    List<MainUserBean> pageItems = result.getData();

                    // Page 1 replaces the whole list, and an empty or null page 1 shows the empty
                    // view. Later pages append, and an empty later page marks the end of the data.
                    if (currentPage == 1) {
                        datas.clear();
                        if (pageItems != null) {
                            datas.addAll(pageItems);
                        }
                        adapter.setNewData(datas);
                    } else {
                        if (pageItems == null || pageItems.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            datas.addAll(pageItems);
                            adapter.setNewData(datas);
                        }
                    }
                } else if (currentPage > 1) {
                    // The page did not come, so the next load-more asks for it again.
                    currentPage--;
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Stops both indicators and rolls back a later page number, just as an
                // unsuccessful result does.
                super.onFailure(errorCode, msg);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (currentPage > 1) {
                    currentPage--;
                }
            }
        });
    }
}
