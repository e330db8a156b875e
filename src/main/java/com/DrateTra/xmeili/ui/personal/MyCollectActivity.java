/*
 * Shows the user's collected-profile list with pull-to-refresh and page-by-page loading, and lets
 * a row be removed from it. The list lives in datas, which the adapter renders. getCollectList
 * fills datas, replacing it on page 1 and appending on later pages. currentPage is the shared
 * cursor that refresh, load-more, the failure paths and the EventBus subscriber all move. Tapping
 * a row opens the user detail route, and the more icon opens a popup whose button asks the server
 * to drop the entry and, on success, removes that row locally.
 */
package com.DrateTra.xmeili.ui.personal;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.DrateTra.R;
import com.DrateTra.entity.MainUserBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.event.CollectEvent;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.utils.MyImageUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.me.commlib.utils.DensityUtil;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.view.dialog.CommonLoadingDialog;
import com.me.commlib.view.refresh.SmartRefreshLayout;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshLoadMoreListener;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收藏
 */
@Route(path = "/project/my_collect")
public class MyCollectActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    /**
     * Built over datas itself, so changing datas and then calling setNewData redraws the rows.
     */
    private BaseQuickAdapter<MainUserBean, BaseViewHolder> adapter;
    private List<MainUserBean> datas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_comm_refresh_layout;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("我的收藏");
        // Registered here so a CollectEvent posted elsewhere reloads the list. It must stay paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<MainUserBean, BaseViewHolder>(R.layout.rcv_home_list_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, MainUserBean item) {
                TagFlowLayout flTag = helper.getView(R.id.flTag);
                // Tags are built per row from whichever of city, age with constellation, and job
                // are non-empty, so a row shows zero to three tags. For example, a city and a job
                // with no constellation gives two tags.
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
                TagAdapter tagAdapter = new TagAdapter<String>(tagDatas) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) View.inflate(MyCollectActivity.this.getContext(), R.layout.tv_tag_item, null);
                        tv.setText(s);
                        return tv;
                    }
                };
                flTag.setAdapter(tagAdapter);
                QMUIRadiusImageView qivHead = helper.getView(R.id.qivHead);
                MyImageUtils.setHeadImage(qivHead, "http://api.example" + item.getInfo_avatar());
                helper.setText(R.id.tvPhotoNum, item.getInfo_photo_counts());
                helper.setText(R.id.tvNickName, item.getInfo_nick_name());
                helper.setText(R.id.tvDistance, item.getDistance());
                // Only this exact status string counts as online and shows the icon. Any other
                // value hides the icon and prints the status text instead.
                if ("在线".equals(item.getUser_status())) {
                    helper.getView(R.id.ivZaiX).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tvLiXian).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.ivZaiX).setVisibility(View.GONE);
                    helper.getView(R.id.tvLiXian).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tvLiXian, item.getUser_status());
                }
                String info_job_status = item.getInfo_job_status();
                // The job badge appears only for status "2" and the face-recognition badge only
                // for "1". Any other value, null included, hides the badge because equals is
                // called on the literal.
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
                // Grade arrives as text and is parsed. A value of 2 or more shows the VIP icon, so
                // "3" shows it and "1" hides it.
                Integer info_grade = Integer.valueOf(item.getInfo_grade());
                if (info_grade >= 2) {
                    helper.getView(R.id.ivVip).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.ivVip).setVisibility(View.GONE);
                }
                ImageView ivMore = helper.getView(R.id.ivMore);
                ivMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition is read at click time, so the popup gets the row's
                        // current index rather than the index it had when bound.
                        createPopupWindow(MyCollectActivity.this.getContext(), ivMore, item, helper.getLayoutPosition());
                    }
                });
            }
        };
        View nodataView = View.inflate(this, R.layout.layout_no_data, null);
        // The adapter shows this view whenever datas is empty, for example after a page 1 with no
        // items.
        adapter.setEmptyView(nodataView);
        rcv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes datas directly, since the adapter renders that list.
                ARouter.getInstance().build("/project/user_detail")
                        .withString("userId", datas.get(position).getInfo_user_id())
                        .navigation();
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The cursor is advanced before the request, and both failure paths step it back.
                currentPage++;
                getCollectList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                // Clears the no-more-data state set by an empty later page, so load-more works
                // again after a refresh.
                refreshLayout.setNoMoreData(false);
                getCollectList();
            }
        });
        getCollectList();
    }

    /**
     * Page cursor shared by refresh, load-more, the event handler and the request callbacks. It
     * starts at 1 and is sent as text.
     */
    private int currentPage = 1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CollectEvent event) {
        // Same reset as pull-to-refresh, so a collect change made elsewhere reloads the list from
        // page 1.
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getCollectList();
    }


    private void getCollectList() {
        // Requests page currentPage with a page size of 20. The callback reads currentPage when
        // the reply arrives, so the choice between replacing and appending follows the cursor at
        // that moment.
        XmlRequest.getCollect(getRequestId(), "" + currentPage, "20", new ResultCallBack<ResultBean<List<MainUserBean>>>() {

            @Override
            public void onSuccess(ResultBean<List<MainUserBean>> result) {
                // Both spinners are stopped before the result is checked, whichever action started
                // the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (HttpResultHandler.handler(getContext(), result)) {
                    List<MainUserBean> pageItems = result.getData();
                    // Page 1 replaces the whole list, and an empty or null page 1 leaves the empty
                    // view showing. Later pages are appended, and an empty later page marks the end
                    // so load-more stops.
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
                super.onFailure(errorCode, msg);
                // Same cleanup as on success, then the cursor is stepped back. For example, a
                // failed load of page 3 leaves currentPage at 2, so the next load-more asks for 3
                // again.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (currentPage > 1) {
                    currentPage--;
                }
            }
        });
    }


    public PopupWindow createPopupWindow(Context context, View anchor, MainUserBean userBean, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_item_layout, null, false);
        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setContentView(view);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The width is a fixed 75dp converted to pixels. The -150 x offset below is in raw pixels
        // and shifts the popup left of the anchor.
        popupWindow.setWidth(DensityUtil.dip2px(context, 75));
        // A background drawable together with focusable and outside-touchable lets a touch outside
        // the popup, or back, dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor, -150, 0);
        QMUIRoundButton btnLaHei = view.findViewById(R.id.btnLahei);
        // The block button is hidden on this screen, and the collect button is reused as an
        // un-collect button.
        btnLaHei.setVisibility(View.GONE);
        QMUIRoundButton btnCollect = view.findViewById(R.id.btnCollect);
        btnCollect.setText("取消收藏");
        btnCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "2" is what this screen sends to remove a collected user. The popup closes
                // at once, without waiting for the reply.
                addOrDCollect("2", userBean.getInfo_user_id(), position);
                popupWindow.dismiss();
            }
        });


        return popupWindow;
    }


    private void addOrDCollect(String type, String userId, int position) {


        final CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        // The context and the loading dialog are handed to the callback's base class. The row is
        // changed only inside onSuccess.
        XmlRequest.addOrDCollect(getRequestId(), type, userId, new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {

            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    MyToastUtils.showSuccessToast(result.getMsg());
                    // Removes the row by the index captured when the popup opened, then redraws
                    // the list from datas.
                    datas.remove(position);
                    adapter.setNewData(datas);
                }
            }
        });
    }
}
