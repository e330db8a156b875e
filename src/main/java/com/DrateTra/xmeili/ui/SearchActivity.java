/*
 * Searches users by a typed keyword and shows them in a paged list with pull-to-refresh and
 * load-more. The keyboard search action stores the keyword in searchContent, resets paging to page
 * 1 and calls getHomeList. Refresh and load-more call getHomeList again with the stored keyword
 * and the current page. A page-1 result replaces the shared datas list, while later pages append
 * to it, and an empty later page disables further loading. Tapping a row opens the user detail
 * route unless the viewer's saved sex matches the row's sex, which only shows a warning.
 */
package com.DrateTra.xmeili.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.SPUtils;
import com.me.commlib.view.refresh.SmartRefreshLayout;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshLoadMoreListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页
 */
@Route(path = "/project/search_result")
public class SearchActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    /**
     * datas is the list the adapter was built on and every fetch writes into it. currentPage is
     * the 1-based page sent to the server: load-more raises it, refresh and a new search reset it,
     * and a failure rolls it back. searchContent stays null until the first search action.
     */
    private BaseQuickAdapter<MainUserBean, BaseViewHolder> adapter;
    private List<MainUserBean> datas = new ArrayList<>();
    private int currentPage = 1;
    private String searchContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        initTopPadd();

        watchSearch();

        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<MainUserBean, BaseViewHolder>(R.layout.rcv_home_list_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, MainUserBean item) {
                // Tags are built fresh on each bind from whichever fields are non-empty. For
                // example, age 25 with constellation X gives "25·X". Age is never shown on its own
                // when the constellation is empty.
                TagFlowLayout flTag = helper.getView(R.id.flTag);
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
                    public View getView(FlowLayout parent, int position, Object tag) {
                        TextView tv = (TextView) View.inflate(getContext(), R.layout.tv_tag_item, null);
                        String data = (String) tag;
                        tv.setText(data);
                        return tv;
                    }
                };
                flTag.setAdapter(tagAdapter);

                QMUIRadiusImageView qivHead = helper.getView(R.id.qivHead);
                // The avatar field is a path appended to a fixed host prefix.
                MyImageUtils.setHeadImage(qivHead, "http://img.example" + item.getInfo_avatar());
                helper.setText(R.id.tvPhotoNum, item.getInfo_photo_counts());
                helper.setText(R.id.tvNickName, item.getInfo_nick_name());
                // Each branch sets both views' visibility because rows are recycled and would
                // otherwise keep the previous user's state. Any status other than the online text
                // is shown verbatim in tvLiXian.
                if ("在线".equals(item.getUser_status())) {
                    helper.getView(R.id.ivZaiX).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tvLiXian).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.ivZaiX).setVisibility(View.GONE);
                    helper.getView(R.id.tvLiXian).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tvLiXian, item.getUser_status());
                }
                String info_job_status = item.getInfo_job_status();
                // Only the exact string "2" shows btnZhiy, and only "1" in the face-recognition
                // field shows btnZhenR. A null field counts as not matching.
                if ("2".equals(info_job_status)) {
                    helper.getView(R.id.btnZhiy).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.btnZhiy).setVisibility(View.GONE);
                }
                helper.setText(R.id.tvDistance, item.getDistance());
                if ("1".equals(item.getInfo_face_recognition())) {
                    helper.getView(R.id.btnZhenR).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.btnZhenR).setVisibility(View.GONE);
                }
                ImageView ivMore = helper.getView(R.id.ivMore);
                ivMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        };

        // The adapter shows this view whenever datas is empty, for example before the first search
        // or after a page-1 result with no users.
        View nodataView = View.inflate(this, R.layout.layout_no_data, null);
        adapter.setEmptyView(nodataView);
        rcv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row whose sex equals the stored "personal_sex" value is blocked with a
                // warning, so only users of a different sex can be opened.
                String sex = SPUtils.getInstance().getString("personal_sex");
                if (sex.equals(datas.get(position).getInfo_sex())) {
                    if ("男".equals(sex)) {
                        MyToastUtils.showWarnToast("男士无法查看其他男士详情～");
                    } else {
                        MyToastUtils.showWarnToast("女士无法查看其他女士详情～");
                    }
                } else {
                    ARouter.getInstance()
                            .build("/project/user_detail")
                            .withString("userId", datas.get(position).getInfo_user_id())
                            .navigation();
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request. If the request fails, onFailure lowers it
                // again so the next load-more retries the same page.
                currentPage++;
                getHomeList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing the no-more-data flag re-enables load-more after a previous empty page
                // had disabled it.
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getHomeList();
            }
        });
    }

    /**
     * Pushes the top bar below the status bar using a top margin equal to the status bar height,
     * with a fixed height of 50dp. LinearLayout.LayoutParams are used, which matches a
     * LinearLayout parent.
     */
    private void initTopPadd() {
        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dpToPx(50));
        params.setMargins(0, statusBarHeight, 0, 0);
        rlTop.setLayoutParams(params);
    }

    /**
     * 监听搜索
     */
    public void watchSearch() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed by returning true. Any
                // other action returns false, so the default behaviour still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 点击搜索
                    searchContent = etSearch.getText().toString().trim();
                    // searchContent is overwritten even when the keyword is empty. A search with
                    // an empty keyword sends nothing, but a later pull-to-refresh then sends the
                    // empty keyword.
                    if (!TextUtils.isEmpty(searchContent)) {
                        currentPage = 1;
                        refreshLayout.setNoMoreData(false);
                        if (!TextUtils.isEmpty(searchContent)) {
                            getHomeList();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 获取列表数据
     */
    private void getHomeList() {
        // The page number is sent as a string. The other fixed arguments are passed through
        // unchanged.
        XmlRequest.getHomeList(getRequestId(), currentPage + "", "20", "",
                searchContent, "", "4", "", "",
                new ResultCallBack<ResultBean<List<MainUserBean>>>() {
                    @Override
                    public void onSuccess(ResultBean<List<MainUserBean>> result) {

                        // Both finish calls run whichever gesture started the request. They come
                        // before the result check, so the indicator also stops on a rejected
                        // result.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                        if (HttpResultHandler.handler(getContext(), result)) {
                            List<MainUserBean> userBeans = result.getData();
                            // Page 1 always replaces the list. A null payload leaves it empty, so
                            // the empty view appears.
                            if (currentPage == 1) {
                                datas.clear();
                                if (userBeans != null) {
                                    datas.addAll(userBeans);
                                }
                                adapter.setNewData(datas);
                            } else {
                                // An empty later page leaves currentPage at that page and stops
                                // load-more until a refresh or a new search resets it.
                                if (userBeans == null || userBeans.size() == 0) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    datas.addAll(userBeans);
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
                        // The floor at 1 keeps a failed first page from sending page 0 next time.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                    }
                });
    }
}
