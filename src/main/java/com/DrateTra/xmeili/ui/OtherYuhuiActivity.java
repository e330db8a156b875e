/*
 * Shows one user's date posts as a paged list and lets the viewer like a post, enroll in it,
 * comment on it or open its poster or detail screen. The user id comes from the USER_ID extra.
 * getYuehList fetches page currentPage and either replaces or appends to the shared datas list
 * that the adapter renders. Pull-to-refresh, load-more and a PingLSucessEvent all drive that
 * fetch. Like and enroll taps send a request, and only on success update both the row's views and
 * the matching datas entry, so a later rebind shows the same state. A comment tap first fetches
 * the viewer's own profile and opens the comment screen only for grade 2 or above.
 */
package com.DrateTra.xmeili.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.DrateTra.R;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.entity.UserBean;
import com.DrateTra.entity.YuehuiBean;
import com.DrateTra.xmeili.adapter.ImagePhotoAdapter;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.event.PingLSucessEvent;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.utils.MyImageUtils;
import com.DrateTra.xmeili.view.dialog.CommCenterOneDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.SPUtils;
import com.me.commlib.view.MyGridView;
import com.me.commlib.view.dialog.BaseBottomDialog;
import com.me.commlib.view.dialog.CommonLoadingDialog;
import com.me.commlib.view.refresh.SmartRefreshLayout;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshLoadMoreListener;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/projcet/other_yuehui")
public class OtherYuhuiActivity extends BaseActivity {

    /**
     * Intent extra key read in init to get the user whose posts are requested in getYuehList.
     */
    public static final String USER_ID = "user_id";
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Backing list shared by the adapter, the paging callback and the like and enroll callbacks;
     * adapter layout positions are used as indexes into it.
     */
    private List<YuehuiBean> datas = new ArrayList<>();
    private BaseQuickAdapter<YuehuiBean, BaseViewHolder> adapter;
    /**
     * 1-based page sent with every list request; page 1 replaces datas, any higher page appends to
     * it.
     */
    private int currentPage = 1;
    private String userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comm_refresh_layout;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("她的约会");
        // Registered here so a comment posted elsewhere reloads this list through onEvent;
        // onDestroy removes the registration.
        EventBus.getDefault().register(this);
        userId = getIntent().getStringExtra(USER_ID);

        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<YuehuiBean, BaseViewHolder>(R.layout.layout_yuehui_item, datas) {
            @Override
            protected void convert(final BaseViewHolder helper, final YuehuiBean item) {
                //根据性别绑定显示图标
                ImageView ivSex = helper.getView(R.id.ivSex);
                // Any value other than the exact male string, null included, gets the female icon.
                if ("男".equals(item.getInfo_sex())) {
                    ivSex.setImageResource(R.mipmap.icon_sex_nan);
                } else {
                    ivSex.setImageResource(R.mipmap.icon_sex_nv);
                }

                //活动图片
                MyGridView gvPhoto = helper.getView(R.id.gvPhoto);
                List<String> images = item.getNews_imgs();
                // A new grid adapter is built on every bind so a reused row shows this post's
                // images rather than those of the row it last held.
                ImagePhotoAdapter imagePhotoAdapter = new ImagePhotoAdapter(OtherYuhuiActivity.this.getContext(), images);
                gvPhoto.setAdapter(imagePhotoAdapter);
                gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    }
                });

                //真人认证
                if ("1".equals(item.getInfo_face_recognition())) {
                    // The real-person badge shows only when the flag is exactly "1".
                    helper.getView(R.id.btnZhenR).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.btnZhenR).setVisibility(View.GONE);
                }
                //等级
                Integer info_grade = Integer.valueOf(item.getInfo_grade());
                // The grade string is parsed to a number, so "1" hides the VIP mark and "2" or "3"
                // shows it.
                if (info_grade >= 2) {
                    helper.getView(R.id.ivVip).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.ivVip).setVisibility(View.GONE);
                }
                QMUIRadiusImageView qivHead = helper.getView(R.id.qivHead);
                helper.setText(R.id.tvNickName, item.getInfo_nick_name());
                helper.setText(R.id.tvTime, item.getAdd_time());
                helper.setText(R.id.tvActName, item.getNews_type_name());
                // Activity date and time are joined with one space into a single label.
                helper.setText(R.id.tvActTime, item.getNews_act_date() + " " + item.getNews_act_time());
                helper.setText(R.id.tvAddress, item.getNews_place());
                helper.setText(R.id.tvQwdx, item.getNews_target());
                helper.setText(R.id.tvZan, "赞(" + item.getNews_like_counts() + ")");
                final TextView tvZan = helper.getView(R.id.tvZan);
                final ImageView ivLike = helper.getView(R.id.ivLike);
                //点赞
                if ("1".equals(datas.get(helper.getLayoutPosition()).getIs_like())) {
                    ivLike.setImageResource(R.mipmap.icon_dianzan_yes);
                    tvZan.setTextColor(Color.parseColor("#ffff7889"));
                } else {
                    ivLike.setImageResource(R.mipmap.icon_dianzan_no);
                    tvZan.setTextColor(Color.parseColor("#ffa6b2c0"));
                }
                helper.getView(R.id.llZan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //type为1赞  为2取消
                        String type;
                        // The request type flips the current state, so a liked post sends "2" and
                        // any other value sends "1".
                        if ("1".equals(datas.get(helper.getLayoutPosition()).getIs_like())) {
                            type = "2";
                        } else {
                            type = "1";
                        }
                        // The current count is parsed from datas and handed over, so the success
                        // path can show it plus or minus one.
                        dianZan(type, item.getNews_id(), ivLike, tvZan, Integer.valueOf(datas.get(helper.getLayoutPosition()).getNews_like_counts()), helper.getLayoutPosition());
                    }
                });

                //评论
                final TextView tvComment = helper.getView(R.id.tvComment);
                // Only "1" enables comments; any other value shows the closed text in grey. The
                // llComment click below is attached in both cases.
                if ("1".equals(item.getNews_cmt_enable())) {
                    tvComment.setTextColor(Color.parseColor("#ffa6b2c0"));
                    tvComment.setText("评论(" + item.getNews_comment_counts() + ")");
                } else {
                    tvComment.setTextColor(Color.parseColor("#cccccc"));
                    helper.setText(R.id.tvComment, "评论已关闭");
                }
                //报名
                final ImageView ivBaoM = helper.getView(R.id.ivBaoM);
                final TextView tvBaoM = helper.getView(R.id.tvBaoM);
                // Both labels carry the enroll count; only the icon, colour and wording change
                // with the enrolled state.
                if ("1".equals(datas.get(helper.getLayoutPosition()).getIs_enroll())) {
                    ivBaoM.setImageResource(R.mipmap.icon_baoming_yes);
                    tvBaoM.setTextColor(Color.parseColor("#ffff7889"));
                    tvBaoM.setText("已报名(" + datas.get(helper.getLayoutPosition()).getNews_enroll_counts() + ")");
                } else {
                    ivBaoM.setImageResource(R.mipmap.icon_baoming_no);
                    tvBaoM.setTextColor(Color.parseColor("#ffa6b2c0"));
                    tvBaoM.setText("我要报名(" + datas.get(helper.getLayoutPosition()).getNews_enroll_counts() + ")");
                }
                // The avatar URL is a fixed host prefix followed by the post's avatar path.
                MyImageUtils.setHeadImage(qivHead, "http://xml.example" + item.getInfo_avatar());
                helper.getView(R.id.llBaoMing).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The viewer's own sex comes from the saved "personal_sex" preference. A
                        // post by the same sex is refused with a warning, so only opposite-sex
                        // pairs reach baoming.
                        String sex = SPUtils.getInstance().getString("personal_sex");
                        if (sex.equals(item.getInfo_sex())) {
                            if ("男".equals(sex)) {
                                MyToastUtils.showWarnToast("男生不能对男生的活动进行报名");
                            } else {
                                MyToastUtils.showWarnToast("女生不能对女生的活动进行报名");
                            }
                        } else {
                            //type为1报名  为2取消
                            if ("1".equals(item.getIs_enroll())) {
                                // An enrolled post ("1") sends "2" to withdraw, and any other
                                // state sends "1" to enroll. Like the like count, the enroll count
                                // is parsed from datas.
                                baoming("2", item.getNews_id(), item.getNews_user_id(), ivBaoM, tvBaoM, Integer.valueOf(datas.get(helper.getLayoutPosition()).getNews_enroll_counts()), helper.getLayoutPosition());
                            } else {
                                baoming("1", item.getNews_id(), item.getNews_user_id(), ivBaoM, tvBaoM, Integer.valueOf(datas.get(helper.getLayoutPosition()).getNews_enroll_counts()), helper.getLayoutPosition());
                            }
                        }
                    }
                });
                helper.getView(R.id.qivHead).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Avatar taps open the poster's profile, keyed by the post's owner id
                        // rather than the info fields.
                        ARouter.getInstance().build("/project/user_detail").withString("userId", item.getNews_user_id()).navigation();
                    }
                });
                helper.getView(R.id.llComment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String sex = SPUtils.getInstance().getString("personal_sex");
                        // This is the same sex check used for enrolling. Allowed taps go through
                        // getMineUserBean, which checks membership before the comment screen can
                        // open.
                        if (sex.equals(item.getInfo_sex())) {
                            if ("男".equals(sex)) {
                                MyToastUtils.showWarnToast("男生不能对男生的活动进行评论");
                            } else {
                                MyToastUtils.showWarnToast("女生不能对女生的活动进行评论");
                            }
                        } else {
                            getMineUserBean(item);
                        }
                    }
                });
            }
        };
        // The adapter shows this view whenever it has no rows, such as after an empty first page.
        View nodataView = View.inflate(this, R.layout.layout_no_data, null);
        adapter.setEmptyView(nodataView);
        rcv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap passes the whole post as a parcelable plus its id to the detail
                // screen.
                ARouter.getInstance().build("/project/yuehui_detail").withParcelable("news_item", datas.get(position)).withString("news_id", datas.get(position).getNews_id()).navigation();
            }
        });
        // The first page is requested before the refresh listener is attached, with currentPage
        // still at 1.
        getYuehList();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request. The callbacks step it back if that page
                // does not load, so a failed page 2 returns to 1 and the next load-more asks for 2
                // again.
                currentPage++;
                getYuehList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                // This clears any no-more-data state set by an earlier empty page, so load-more
                // works again after a refresh.
                refreshLayout.setNoMoreData(false);
                getYuehList();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getYuehList() {
        String inputSex = "";
        // Requests 20 items of page currentPage for userId; the other literal arguments are passed
        // unchanged on every call.
        XmlRequest.getYuihList(getRequestId(), currentPage, 20, "0", "1", "", inputSex, userId, "3", "", new ResultCallBack<ResultBean<List<YuehuiBean>>>() {
            @Override
            public void onSuccess(final ResultBean<List<YuehuiBean>> result) {
                // Both finish calls run on every reply, so whichever spinner started the request
                // stops.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (HttpResultHandler.handler(OtherYuhuiActivity.this.getContext(), result)) {
                    List<YuehuiBean> yuehuiBeans = result.getData();
                    // Page 1 clears datas even when the reply carries null, leaving an empty list
                    // and the empty view.
                    if (currentPage == 1) {
                        datas.clear();
                        if (yuehuiBeans != null) {
                            datas.addAll(yuehuiBeans);
                        }
                        adapter.setNewData(datas);
                    } else {
                        // A null or empty later page ends paging and leaves datas as it was;
                        // currentPage stays on that page until a refresh resets it.
                        if (yuehuiBeans == null || yuehuiBeans.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            datas.addAll(yuehuiBeans);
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
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Page 1 is never decremented, so a failed first load or refresh keeps the counter
                // at 1.
                if (currentPage > 1) {
                    currentPage--;
                }
            }
        });
    }

    /**
     * 点赞
     */
    private void dianZan(final String type, String newsId, final ImageView ivLike, final TextView tvZan, final int dianZCount, final int position) {
        // dianZCount is the count before the tap. With a count of 5, success shows and stores 6
        // for type "1" and 4 for type "2".
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.dianZan(getRequestId(), type, newsId, new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(OtherYuhuiActivity.this.getContext(), result)) {
                    MyToastUtils.showSuccessToast(result.getMsg());
                    // The new state is written into datas so the next tap on this row sends the
                    // opposite type.
                    datas.get(position).setIs_like(type);
                    if ("1".equals(type)) {
                        ivLike.setImageResource(R.mipmap.icon_dianzan_yes);
                        tvZan.setTextColor(Color.parseColor("#ffff7889"));
                        tvZan.setText("赞(" + (dianZCount + 1) + ")");
                        datas.get(position).setNews_like_counts(dianZCount + 1 + "");
                    } else {
                        ivLike.setImageResource(R.mipmap.icon_dianzan_no);
                        tvZan.setTextColor(Color.parseColor("#ffa6b2c0"));
                        tvZan.setText("赞(" + (dianZCount - 1) + ")");
                        datas.get(position).setNews_like_counts(dianZCount - 1 + "");
                    }
                }
            }
        });
    }

    /**
     * 报名
     */
    private void baoming(final String type, final String newsId, String news_user_id, final ImageView iv, final TextView tv,
                         final int count, final int position) {
        // count is the enroll count before the tap. With a count of 3, success shows and stores 4
        // for enrolling and 2 for withdrawing.
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.baoming(getRequestId(), type, newsId, news_user_id, new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(OtherYuhuiActivity.this.getContext(), result)) {
                    datas.get(position).setIs_enroll(type);
                    if ("1".equals(type)) {
                        //报名
                        iv.setImageResource(R.mipmap.icon_baoming_yes);
                        tv.setTextColor(Color.parseColor("#ffff7889"));
                        tv.setText("已报名(" + (count + 1) + ")");
                        datas.get(position).setNews_enroll_counts((count + 1) + "");
                        // Only a new enrollment shows the confirmation dialog; a withdrawal just
                        // updates the row.
                        final CommCenterOneDialog commCenterOneDialog = new CommCenterOneDialog(OtherYuhuiActivity.this.getContext());
                        commCenterOneDialog.show();
                        commCenterOneDialog.setTvTitle("报名");
                        commCenterOneDialog.setMessageContent("报名成功，如果对方合适\n将会私聊联系你");
                    } else {
                        iv.setImageResource(R.mipmap.icon_baoming_no);
                        tv.setTextColor(Color.parseColor("#ffa6b2c0"));
                        tv.setText("我要报名(" + (count - 1) + ")");
                        datas.get(position).setNews_enroll_counts((count - 1) + "");
                    }
                }
            }
        });
    }

    /**
     * 获取我的资料
     */
    private void getMineUserBean(final YuehuiBean yuehuiBean) {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        // This fetches the viewer's own profile, using fixed arguments, to read the membership
        // grade before commenting.
        XmlRequest.getUserBean(getRequestId(), "1", "", new ResultCallBack<ResultBean<UserBean>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<UserBean> result) {
                if (HttpResultHandler.handler(OtherYuhuiActivity.this.getContext(), result)) {
                    UserBean userBean = result.getData();
                    String info_grade = userBean.getInfo_grade();
                    // An empty grade does nothing: no navigation and no dialog.
                    if (!TextUtils.isEmpty(info_grade)) {
                        Integer iGrade = Integer.valueOf(info_grade);
                        // Grade 2 or more opens the comment screen with the post id. Lower grades
                        // get a dialog whose confirm button opens the VIP screen.
                        if (iGrade >= 2) {
                            ARouter.getInstance().build("/project/pinglun").withString("news_id", yuehuiBean.getNews_id()).navigation();
                        } else {
                            final CommCenterOneDialog commCenterOneDialog = new CommCenterOneDialog(OtherYuhuiActivity.this.getContext());
                            commCenterOneDialog.show();
                            commCenterOneDialog.setTvTitle("会员才可以评论哦");
                            commCenterOneDialog.setMessageContent("成为会员，免费评论");
                            //确定按钮监听
                            commCenterOneDialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
                                @Override
                                public void onSureListener(Object content) {
                                    //跳转至VIP界面
                                    ARouter.getInstance().build("/projcet/vip").navigation();
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread when the comment screen reports success. It reloads from page 1 with
     * paging re-enabled, so the new comment count appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PingLSucessEvent event) {
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getYuehList();
    }


}
