/*
 * Shows date posts in a pull-to-refresh, load-more list, fetching pages of 20 through
 * XmlRequest.getYuihList into the shared datas list that backs the adapter. Each row's bind step
 * draws the post and wires its like, enroll, avatar and more-menu taps. Those taps call dianZan,
 * baoming or createPopupWindow and setYuehui, which on an accepted response patch both the row's
 * views and the matching datas entry, so rebinding a row keeps the new state. currentPage is
 * shared by the refresh listener and the response handler: refresh resets it to 1, and load-more
 * increments it before the request is sent.
 */
package com.DrateTra.xmeili.ui.personal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.DrateTra.R;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.entity.YuehuiBean;
import com.DrateTra.xmeili.adapter.ImagePhotoAdapter;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.utils.MyImageUtils;
import com.DrateTra.xmeili.view.dialog.CommCenterOneDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.me.commlib.utils.DensityUtil;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.SPUtils;
import com.me.commlib.view.MyGridView;
import com.me.commlib.view.dialog.CommonLoadingDialog;
import com.me.commlib.view.refresh.SmartRefreshLayout;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshLoadMoreListener;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter maps this path to the activity, so other screens open it by path rather than by class.
 */
@Route(path = "/project/my_yuehui")
public class MyYueHuiActivity extends BaseActivity {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private BaseQuickAdapter<YuehuiBean, BaseViewHolder> adapter;

    /**
     * Backing list given to the adapter at construction; every callback below reads and changes
     * entries by layout position in this list, so its order must match the adapter's rows.
     */
    private List<YuehuiBean> datas = new ArrayList<>();
    /**
     * 1-based page index, incremented before a load-more request and stepped back when that page
     * is not shown.
     */
    private int currentPage=1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comm_refresh_layout;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("我的约会");

        rcv.setLayoutManager(new LinearLayoutManager(getContext()));

        // convert runs for each row as it is bound or rebound, so every view it touches must be
        // set in both branches or a recycled row keeps the previous post's look.
        adapter = new BaseQuickAdapter<YuehuiBean, BaseViewHolder>(R.layout.layout_yuehui_item, datas) {
            @Override
            protected void convert(final BaseViewHolder helper, final YuehuiBean item) {
                ImageView ivSex=helper.getView(R.id.ivSex);
                // Any value other than the male marker, null included, shows the female icon.
                if("男".equals(item.getInfo_sex())){
                    ivSex.setImageResource(R.mipmap.icon_sex_nan);
                }else{
                    ivSex.setImageResource(R.mipmap.icon_sex_nv);
                }

                MyGridView gvPhoto=helper.getView(R.id.gvPhoto);

                List<String> images=item.getNews_imgs();
                // A new ImagePhotoAdapter is built on every bind, so a recycled row shows only
                // this post's photos.
                gvPhoto.setAdapter(new ImagePhotoAdapter(getContext(),images));
                gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    }
                });


                QMUIRadiusImageView qivHead=helper.getView(R.id.qivHead);
                helper.setText(R.id.tvNickName,item.getInfo_nick_name());
                // The verified badge shows only for the string "1"; every other value hides it.
                if("1".equals(item.getInfo_face_recognition())){
                    helper.getView(R.id.btnZhenR).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.btnZhenR).setVisibility(View.GONE);
                }
                // Grade arrives as a string; 2 or more shows the VIP badge, so "3" shows it and
                // "1" hides it.
                Integer info_grade=Integer.valueOf(item.getInfo_grade());
                if(info_grade>=2){
                    helper.getView(R.id.ivVip).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.ivVip).setVisibility(View.GONE);
                }

                helper.setText(R.id.tvTime,item.getAdd_time());
                helper.setText(R.id.tvActName,item.getNews_type_name());
                helper.setText(R.id.tvActTime,item.getNews_act_date()+" "+item.getNews_act_time());
                helper.setText(R.id.tvAddress,item.getNews_place());
                helper.setText(R.id.tvQwdx,item.getNews_target());
                helper.setText(R.id.tvZan,"赞("+item.getNews_like_counts()+")");

                final TextView tvZan=helper.getView(R.id.tvZan);
                final ImageView ivLike=helper.getView(R.id.ivLike);
                if("1".equals(datas.get(helper.getLayoutPosition()).getIs_like())){
                    ivLike.setImageResource(R.mipmap.icon_dianzan_yes);
                    tvZan.setTextColor(Color.parseColor("#ffff7889"));
                }else {
                    ivLike.setImageResource(R.mipmap.icon_dianzan_no);
                    tvZan.setTextColor(Color.parseColor("#ffa6b2c0"));
                }
                helper.getView(R.id.llZan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String type;
                        // Toggle: an already liked post ("1") sends type "2" to remove the like,
                        // anything else sends "1"; position and count are read at click time, not
                        // at bind time.
                        if("1".equals(datas.get(helper.getLayoutPosition()).getIs_like())){
                            type="2";
                        }else {
                            type="1";
                        }
                        dianZan(type,item.getNews_id(),ivLike,tvZan, Integer.valueOf(datas.get(helper.getLayoutPosition()).getNews_like_counts()),helper.getLayoutPosition());
                    }
                });

                final TextView tvComment=helper.getView(R.id.tvComment);
                // Comments count as enabled only for "1"; otherwise the counter is replaced by
                // grey closed text.
                if("1".equals(item.getNews_cmt_enable())){
                    tvComment.setTextColor(Color.parseColor("#ffa6b2c0"));
                    tvComment.setText("评论("+item.getNews_comment_counts()+")");
                }else {
                    tvComment.setTextColor(Color.parseColor("#cccccc"));
                    helper.setText(R.id.tvComment,"评论已关闭");
                }

                final ImageView ivBaoM=helper.getView(R.id.ivBaoM);
                final TextView tvBaoM=helper.getView(R.id.tvBaoM);

                // Enrolled state and the enroll count are read from datas so they reflect what
                // baoming last wrote there.
                if("1".equals(datas.get(helper.getLayoutPosition()).getIs_enroll())){
                    ivBaoM.setImageResource(R.mipmap.icon_baoming_yes);
                    tvBaoM.setTextColor(Color.parseColor("#ffff7889"));
                    tvBaoM.setText("已报名("+datas.get(helper.getLayoutPosition()).getNews_enroll_counts()+")");
                }else {
                    ivBaoM.setImageResource(R.mipmap.icon_baoming_no);
                    tvBaoM.setTextColor(Color.parseColor("#ffa6b2c0"));
                    tvBaoM.setText("我要报名("+datas.get(helper.getLayoutPosition()).getNews_enroll_counts()+")");
                }

                MyImageUtils.setHeadImage(qivHead,"http://api.example"+ item.getInfo_avatar());

                helper.getView(R.id.llBaoMing).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Enrolling needs opposite sexes: the stored personal_sex is compared with
                        // the poster's sex, and a match only shows a warning toast and sends no
                        // request.
                        String sex = SPUtils.getInstance().getString("personal_sex");
                        if (item.getInfo_sex().equals(sex)) {
                            if ("男".equals(sex)) {
                                MyToastUtils.showWarnToast("男生不能对男生的活动进行报名");
                            } else {
                                MyToastUtils.showWarnToast("女生不能对女生的活动进行报名");
                            }
                            return;
                        }
                        // Already enrolled ("1") sends "2" to withdraw, otherwise "1" to enroll;
                        // the poster's user id goes along with the post id.
                        if ("1".equals(item.getIs_enroll())) {
                            baoming("2",item.getNews_id(),item.getNews_user_id(), ivBaoM,tvBaoM, Integer.valueOf(datas.get(helper.getLayoutPosition()).getNews_enroll_counts()),helper.getLayoutPosition());
                        } else {
                            baoming("1",item.getNews_id(),item.getNews_user_id(), ivBaoM,tvBaoM, Integer.valueOf(datas.get(helper.getLayoutPosition()).getNews_enroll_counts()),helper.getLayoutPosition());
                        }
                    }
                });
                helper.getView(R.id.qivHead).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter
                                .getInstance()
                                .build("/project/user_detail")
                                .withString("userId",item.getNews_user_id())
                                .navigation();
                    }
                });

                final ImageView ivMore=helper.getView(R.id.ivMore);
                helper.getView(R.id.ivMore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The menu gets the row's current bean from datas plus its position so
                        // setYuehui can update the same entry.
                        createPopupWindow(getContext(),ivMore,datas.get(helper.getLayoutPosition()),helper.getLayoutPosition());
                    }
                });
            }
        };
        // The no-data layout is shown by the adapter whenever datas is empty, including after a
        // page 1 that returns nothing.
        View nodataView=View.inflate(this,R.layout.layout_no_data,null);
        adapter.setEmptyView(nodataView);
        rcv.setAdapter(adapter);

        // A row tap opens the detail screen with both the whole bean as a Parcelable and its id.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ARouter
                        .getInstance()
                        .build("/project/yuehui_detail")
                        .withParcelable("news_item",datas.get(position))
                        .withString("news_id",datas.get(position).getNews_id())
                        .navigation();
            }
        });


        // The first page loads at once; later loads come only from the refresh listener.
        getYuehList();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                currentPage++;
                getYuehList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage=1;
                // Clearing the no-more-data flag lets load-more run again after an earlier empty
                // page ended it.
                refreshLayout.setNoMoreData(false);
                getYuehList();
            }
        });
    }

    /**
     * Requests page currentPage with 20 items and merges the reply into datas as the comments
     * below describe.
     */
    private void getYuehList(){
        SPUtils.getInstance().getString("personal_sex");
        String inputSex="";
        XmlRequest.getYuihList(getRequestId(), currentPage, 20, "0", "1", "", inputSex, "","2", "", new ResultCallBack<ResultBean<List<YuehuiBean>>>() {
            @Override
            public void onSuccess(ResultBean<List<YuehuiBean>> result) {
                // Both finish calls run on each reply, so the spinner stops whether a refresh or a
                // load-more started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Only a result the handler accepts is merged; anything else leaves datas
                // unchanged.
                if (HttpResultHandler.handler(getContext(), result)) {
                    List<YuehuiBean> pageItems = result.getData();
                    // Page 1 replaces the list, and a null page 1 leaves it empty. A later page
                    // that comes back empty marks the end instead of appending.
                    if (currentPage == 1) {
                        datas.clear();
                        if (pageItems != null) {
                            datas.addAll(pageItems);
                        }
                        // setNewData gets the same datas instance, so the adapter and the activity
                        // keep sharing one list.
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
                    // The page was not shown, so the next load-more asks for it again.
                    currentPage--;
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Page 1 is never stepped below 1; for later pages the load-more increment is
                // undone, so failing on page 3 leaves currentPage at 2 and the next load-more asks
                // for 3 again.
                if (currentPage > 1) {
                    currentPage--;
                }
            }
        });
    }

    //点赞取消点赞
    private void dianZan(String type, String newsId, final ImageView ivLike, final TextView tvZan, final int dianZCount, final int position){
        CommonLoadingDialog commonLoadingDialog=new CommonLoadingDialog(getContext());
        // On success the row is updated from the count captured at click time instead of reloading
        // the list.
        XmlRequest.dianZan(getRequestId(), type, newsId, new ResultCallBack<ResultBean<Object>>(getContext(),commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if(HttpResultHandler.handler(getContext(),result)){
                    MyToastUtils.showSuccessToast(result.getMsg());
                    // Storing type as is_like works because only "1" counts as liked when the row
                    // is bound or tapped again.
                    datas.get(position).setIs_like(type);
                    if("1".equals(type)){
                        ivLike.setImageResource(R.mipmap.icon_dianzan_yes);
                        tvZan.setTextColor(Color.parseColor("#ffff7889"));
                        // With a captured count of 5, liking shows and stores 6, while unliking
                        // would give 4.
                        tvZan.setText("赞("+(dianZCount+1)+")");
                        datas.get(position).setNews_like_counts((dianZCount+1)+"");
                    }else {
                        ivLike.setImageResource(R.mipmap.icon_dianzan_no);
                        tvZan.setTextColor(Color.parseColor("#ffa6b2c0"));
                        tvZan.setText("赞("+(dianZCount-1)+")");
                        datas.get(position).setNews_like_counts((dianZCount-1)+"");
                    }
                }
            }
        });
    }

    /**
     * 报名
     * @param news_id 要报名的约会Id
     * @param news_send_user_id 发布约会的用户ID
     * @param iv  报名的icon
     * @param tv  报名的TextView
     */
    private void baoming(String type,String news_id,final String news_send_user_id, final ImageView iv, final TextView tv, final int count, final int position){
        // The loading dialog is handed to the callback together with the context, as in dianZan.
        CommonLoadingDialog commonLoadingDialog=new CommonLoadingDialog(getContext());
        XmlRequest.baoming(getRequestId(),type, news_id,news_send_user_id, new ResultCallBack<ResultBean<Object>>(getContext(),commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if(HttpResultHandler.handler(getContext(),result)){
                    // is_enroll takes the request type, so "1" marks enrolled and "2" clears it
                    // for the next bind or tap.
                    datas.get(position).setIs_enroll(type);
                    if("1".equals(type)){
                        iv.setImageResource(R.mipmap.icon_baoming_yes);
                        tv.setTextColor(Color.parseColor("#ffff7889"));
                        tv.setText("已报名("+(count+1)+")");
                        datas.get(position).setNews_enroll_counts((count+1)+"");
                        // Only a new enrollment opens the confirmation dialog; withdrawing only
                        // updates the counter.
                        CommCenterOneDialog commCenterOneDialog=new CommCenterOneDialog(getContext());
                        commCenterOneDialog.show();
                        commCenterOneDialog.setTvTitle("报名");
                        commCenterOneDialog.setMessageContent("报名成功，如果对方合适\n将会私聊联系你");
                    }else {
                        iv.setImageResource(R.mipmap.icon_baoming_no);
                        tv.setTextColor(Color.parseColor("#ffa6b2c0"));
                        tv.setText("我要报名("+(count-1)+")");
                        datas.get(position).setNews_enroll_counts((count-1)+"");
                    }
                }
            }
        });
    }

    //编辑和关闭
    public PopupWindow createPopupWindow(Context context, View anchor, final YuehuiBean yuehuiBean, final int position) {
        // Inflated with no parent because the PopupWindow supplies its own container.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_item_layout, null, false);
        final PopupWindow popupWindow = new PopupWindow();
        popupWindow.setContentView(view);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(DensityUtil.dip2px(context,75));
        // The background drawable together with outside-touchable lets taps outside the window
        // dismiss it, and focusable lets it receive the back key.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Width is 75dp converted to pixels, while the x offset of -150 is in raw pixels, shifting
        // the menu left of the anchor.
        popupWindow.showAsDropDown(anchor,-150,0);

        // The popup layout's two buttons get new labels here: the first becomes Edit and the
        // second shows Close or Open depending on news_enable.
        QMUIRoundButton btnLahei=view.findViewById(R.id.btnLahei);
        QMUIRoundButton btnCollect=view.findViewById(R.id.btnCollect);
        btnLahei.setText("编辑");
        if("1".equals(yuehuiBean.getNews_enable())){
            btnCollect.setText("关闭");
        }else {
            btnCollect.setText("开启");
        }
        view.findViewById(R.id.btnLahei).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter
                        .getInstance()
                        .build("/project/fabu_yuehui")
                        .withParcelable("yuehui_bean",yuehuiBean)
                        .navigation();
                popupWindow.dismiss();
            }
        });

        view.findViewById(R.id.btnCollect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the opposite of the current flag: enabled "1" sends "0", anything else
                // sends "1".
                if("1".equals(yuehuiBean.getNews_enable())){
                    setYuehui("0",yuehuiBean.getNews_id(),position);
                }else {
                    setYuehui("1",yuehuiBean.getNews_id(),position);
                }
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }

    private void setYuehui(String news_enable,String newsId,final int position){
        XmlRequest.setYuehui(getRequestId(), news_enable, newsId, new ResultCallBack<ResultBean<Object>>() {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if(HttpResultHandler.handler(getContext(),result)){
                    MyToastUtils.showSuccessToast(result.getMsg());
                    // Only datas is updated, not the row views, so the menu shows the new Close or
                    // Open label the next time it opens.
                    datas.get(position).setNews_enable(news_enable);
                }
            }
        });
    }
}
