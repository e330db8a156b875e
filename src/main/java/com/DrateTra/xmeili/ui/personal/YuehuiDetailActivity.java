/*
 * Shows one date post with its author header, photos, a like/comment/enroll bar, and previews of
 * the first comment and the first enrollment. The screen first paints header fields from a post
 * passed in the launch intent. Then getYueHDetail fetches the full detail by id, repaints
 * everything, replaces item and fills userId. Each successful like, enroll, close/open or block
 * action, and each PingLSucessEvent received, calls getYueHDetail again, so click handlers read
 * the state from the last completed load. The author gets an edit/close menu and other users get a
 * report/block menu.
 */
package com.DrateTra.xmeili.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.entity.UserBean;
import com.DrateTra.entity.YuehuiBean;
import com.DrateTra.entity.YuehuiDetailBean;
import com.DrateTra.xmeili.adapter.ImagePhotoAdapter;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.event.PingLSucessEvent;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.ui.ImageCheckListActivity;
import com.DrateTra.xmeili.utils.MyImageUtils;
import com.DrateTra.xmeili.view.dialog.CommCenterOneDialog;
import com.DrateTra.xmeili.view.dialog.CommCenterTwoDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.me.commlib.utils.DensityUtil;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.SPUtils;
import com.me.commlib.view.MyGridView;
import com.me.commlib.view.dialog.BaseBottomDialog;
import com.me.commlib.view.dialog.CommonLoadingDialog;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Opened through this router path with the post id, and optionally the post itself, as intent
 * extras under the keys below.
 */
@Route(path = "/project/yuehui_detail")
public class YuehuiDetailActivity extends BaseActivity {

    @BindView(R.id.qivHead)
    QMUIRadiusImageView qivHead;
    @BindView(R.id.ivSex)
    ImageView ivSex;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.tvQwdx)
    TextView tvQwdx;
    @BindView(R.id.gvPhoto)
    MyGridView gvPhoto;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvActName)
    TextView tvActName;
    @BindView(R.id.tvActTime)
    TextView tvActTime;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvCommentNum)
    TextView tvCommentNum;
    @BindView(R.id.qivComHead)
    QMUIRadiusImageView qivComHead;
    @BindView(R.id.tvComName)
    TextView tvComName;
    @BindView(R.id.tvComTime)
    TextView tvComTime;
    @BindView(R.id.tvCommentContent)
    TextView tvCommentContent;
    @BindView(R.id.tvBmNuber)
    TextView tvBmNuber;
    @BindView(R.id.qivBmHead)
    QMUIRadiusImageView qivBmHead;
    @BindView(R.id.tvBmName)
    TextView tvBmName;
    @BindView(R.id.tvBMContent)
    TextView tvBMContent;
    @BindView(R.id.tvBmTime)
    TextView tvBmTime;

    @BindView(R.id.llCommentItem)
    LinearLayout llCommentItem;
    @BindView(R.id.llBaoM)
    LinearLayout llBaoM;

    @BindView(R.id.tvZan)
    TextView tvZan;
    @BindView(R.id.tvComment)
    TextView tvComment;
    @BindView(R.id.tvBaoM)
    TextView tvBaoM;
    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.ivBaoM)
    ImageView ivBaoM;

    /**
     * Post id from the launch intent; the detail, like and comment requests all use it.
     */
    private String newsId;
    /**
     * Author id of the post, set only from a loaded detail, so it stays null until the first
     * response arrives.
     */
    private String userId;
    /**
     * Intent extra keys; NEWS_ID is also the key passed to the comment route.
     */
    public static final String NEWS_ID = "news_id";
    public static final String NEWS_TYPE_NAME = "news_type_name";
    public static final String NEWS_ITEM = "news_item";

    /**
     * Post currently shown. It starts as the optional bean from the intent and is replaced by the
     * server copy on each successful detail load, so click handlers see the latest like, enroll
     * and enable flags.
     */
    private YuehuiBean item;

    /**
     * Last loaded detail response; the comment and enroll head clicks read the first entry of its
     * lists.
     */
    private YuehuiDetailBean yuehuiDetailBean;

    @Override
    public int getLayoutId() {
        return R.layout.layout_yuehui_detail;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        setTitleText("约会详情");
        EventBus.getDefault().register(this);

        newsId = getIntent().getStringExtra(NEWS_ID);
        item = getIntent().getParcelableExtra(NEWS_ITEM);
        // Both preview sections stay hidden until a detail response shows they have entries.
        llCommentItem.setVisibility(View.GONE);
        llBaoM.setVisibility(View.GONE);

        // The request is asynchronous, so the passed bean below paints first and the response
        // repaints the same views when it arrives.
        getYueHDetail();

        if (item != null) {

            tvTime.setText(item.getAdd_time());
            tvActName.setText(item.getNews_type_name());
            tvActTime.setText(item.getNews_act_date() + " " + item.getNews_act_time());
            tvAddress.setText(item.getNews_place());
            // Here the target is shown without the 期望对象： prefix that the reload adds.
            tvQwdx.setText(item.getNews_target());

            // The face-recognition badge shows only for the value "1".
            if ("1".equals(item.getInfo_face_recognition())) {
                findViewById(R.id.btnZhenR).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.btnZhenR).setVisibility(View.GONE);
            }

            // Grade 2 or higher counts as VIP: grade "3" shows the badge and "1" hides it. The
            // grade string must be numeric for valueOf to parse it.
            Integer info_grade = Integer.valueOf(item.getInfo_grade());
            if (info_grade >= 2) {

                findViewById(R.id.ivVip).setVisibility(View.VISIBLE);

            } else {
                findViewById(R.id.ivVip).setVisibility(View.GONE);
            }

            // Avatar paths are relative and get a fixed host prefix.
            MyImageUtils.setHeadImage(qivHead, "http://server.example" + item.getInfo_avatar());

            // Any sex value other than 男 gets the female icon.
            if ("男".equals(item.getInfo_sex())) {
                ivSex.setImageResource(R.mipmap.icon_sex_nan);
            } else {
                ivSex.setImageResource(R.mipmap.icon_sex_nv);
            }

            List<String> images = item.getNews_imgs();
            gvPhoto.setAdapter(new ImagePhotoAdapter(getContext(), images));
            // A tap opens the image viewer with the whole list and the tapped index. The cast
            // requires the bean to return an ArrayList.
            gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent intent = new Intent(getContext(), ImageCheckListActivity.class);
                    intent.putStringArrayListExtra("iamge_list", (ArrayList<String>) images);
                    intent.putExtra("image_position", position);
                    startActivity(intent);
                }
            });

        } else {
            // Without a bean, only the type name passed by the caller is shown until the detail
            // loads.
            tvActName.setText(getIntent().getStringExtra(NEWS_TYPE_NAME));
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in init, so the destroyed activity no longer gets reload events.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.llComment, R.id.llBaoMing, R.id.qivHead, R.id.qivComHead, R.id.qivBmHead, R.id.ivMore, R.id.llZan, R.id.llJcplMore
            , R.id.llBmrsMore
    })
    void onClick(View v) {

        // The user's own sex as stored in preferences, which the enroll and comment rules compare
        // with the author's sex.
        String sex = SPUtils.getInstance().getString("personal_sex");

        // Without a passed bean nothing is known of the post until the detail loads, so taps do
        // nothing until then.
        if (item == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.llZan:

                // Like toggles: an already-liked post (is_like "1") sends type "2", and any other
                // value sends "1".
                String type;
                if ("1".equals(item.getIs_like())) {
                    type = "2";
                } else {
                    type = "1";
                }

                dianZan(type, newsId);

                break;

            case R.id.llJcplMore:

                ARouter.getInstance().build("/project/comment_list").withString("news_id", item.getNews_id()).navigation();

                break;

            case R.id.llBmrsMore:

                ARouter.getInstance().build("/project/enroll_more").withString("news_id", item.getNews_id()).navigation();

                break;

            case R.id.qivHead:

                // userId is null here until the detail loads.
                ARouter.getInstance().build("/project/user_detail").withString("userId", userId).navigation();

                break;

            case R.id.qivBmHead:

                // Opens the profile of the first enrollee, the same entry shown in the enroll
                // preview.
                ARouter.getInstance().build("/project/user_detail").withString("userId", yuehuiDetailBean.getEnroll().get(0).getInfo_user_id()).navigation();

                break;

            case R.id.qivComHead:

                // Opens the profile of the first commenter, the same entry shown in the comment
                // preview.
                ARouter.getInstance().build("/project/user_detail").withString("userId", yuehuiDetailBean.getComment().get(0).getCmt_user_id()).navigation();

                break;

            case R.id.ivMore:

                // The owner gets the edit/close menu and everyone else gets the report/block menu.
                // Both are built on the same popup layout. The owner is known once the detail has
                // loaded; until then the tap does nothing.
                if (userId == null) {
                    break;
                }
                // Ownership is decided by comparing with the logged-in id stored in preferences.
                if (userId.equals(SPUtils.getInstance().getString("userId"))) {

                    createPopupWindow(getContext(), ivMore, item);

                } else {
                    createOtherPopupWindow(getContext(), ivMore, item);
                }

                break;
            case R.id.llBaoMing:

                // Same-sex rule: when the author's sex equals the stored own sex, the action is
                // refused with a warning. For example, two users who are both 男 get the male
                // message.
                if (item.getInfo_sex().equals(sex)) {
                    if ("男".equals(sex)) {
                        MyToastUtils.showWarnToast("男生不能对男生的活动进行报名");
                    } else {
                        MyToastUtils.showWarnToast("女生不能对女生的活动进行报名");
                    }
                    return;
                }

                // Enroll toggles the same way as like: is_enroll "1" sends "2", otherwise "1",
                // together with the post id and the author id.
                if ("1".equals(item.getIs_enroll())) {
                    baoming("2", item.getNews_id(), item.getNews_user_id());
                } else {
                    baoming("1", item.getNews_id(), item.getNews_user_id());
                }

                break;
            case R.id.llComment:

                if (item.getInfo_sex().equals(sex)) {
                    if ("男".equals(sex)) {
                        MyToastUtils.showWarnToast("男生不能对男生的活动进行评论");
                    } else {
                        MyToastUtils.showWarnToast("女生不能对女生的活动进行评论");
                    }
                    return;
                }

                if (!"1".equals(item.getNews_cmt_enable())) {
                    MyToastUtils.showWarnToast("评论已关闭");
                    return;
                }

                // Membership is checked on a fresh server copy of the user before the comment page
                // opens.
                getMineUserBean();

                break;
            default:
                break;
        }
    }


    /**
     * Fetches the detail for newsId and repaints every dynamic view. It is called from init and
     * after each successful action or event, so it overwrites every view it touches rather than
     * appending.
     */
    private void getYueHDetail() {


        XmlRequest.getYuehuiDetail(getRequestId(), newsId, new ResultCallBack<ResultBean<YuehuiDetailBean>>() {
            @Override
            public void onSuccess(ResultBean<YuehuiDetailBean> result) {

                // Repaints only when the shared handler accepts the result; a rejected result or
                // null data leaves the previous content in place.
                if (HttpResultHandler.handler(getContext(), result)) {

                    yuehuiDetailBean = result.getData();

                    if (yuehuiDetailBean != null) {

                        // Replaces the bean from the intent, so later toggles read the server's
                        // is_like, is_enroll and enable flags.
                        item = yuehuiDetailBean.getNews();
                        userId = item.getNews_user_id();
                        tvNickName.setText(item.getInfo_nick_name());
                        tvZan.setText("赞(" + item.getNews_like_counts() + ")");

                        // The liked state drives both the icon and the text colour. Counts come
                        // from the server and are never adjusted locally.
                        if ("1".equals(item.getIs_like())) {
                            ivLike.setImageResource(R.mipmap.icon_dianzan_yes);
                            tvZan.setTextColor(Color.parseColor("#ffff7889"));
                        } else {
                            ivLike.setImageResource(R.mipmap.icon_dianzan_no);
                            tvZan.setTextColor(Color.parseColor("#ffa6b2c0"));
                        }

                        // Comments are enabled only when news_cmt_enable is "1". Any other value
                        // shows the closed label, and the comment click is refused.
                        if ("1".equals(item.getNews_cmt_enable())) {

                            tvComment.setTextColor(Color.parseColor("#ffa6b2c0"));
                            tvComment.setText("评论(" + item.getNews_comment_counts() + ")");

                        } else {

                            tvComment.setTextColor(Color.parseColor("#cccccc"));
                            tvComment.setText("评论已关闭");

                        }

                        // The label text changes as well: enrolled shows 已报名 with the count,
                        // otherwise 我要报名 with the count, for example 我要报名(3).
                        if ("1".equals(item.getIs_enroll())) {
                            ivBaoM.setImageResource(R.mipmap.icon_baoming_yes);
                            tvBaoM.setTextColor(Color.parseColor("#ffff7889"));
                            tvBaoM.setText("已报名(" + item.getNews_enroll_counts() + ")");
                        } else {
                            ivBaoM.setImageResource(R.mipmap.icon_baoming_no);
                            tvBaoM.setTextColor(Color.parseColor("#ffa6b2c0"));
                            tvBaoM.setText("我要报名(" + item.getNews_enroll_counts() + ")");
                        }

                        final List<YuehuiDetailBean.CommentBean> commentBeans = yuehuiDetailBean.getComment();
                        // The header count is the size of the returned list, not
                        // news_comment_counts, and a null list counts as 0.
                        tvCommentNum.setText("精彩评论（" + (commentBeans == null ? 0 : commentBeans.size()) + "）");
                        if (commentBeans == null || commentBeans.size() == 0) {
                            llCommentItem.setVisibility(View.GONE);
                        } else {
                            // Only the first comment is previewed; the rest are reached through
                            // the more link.
                            llCommentItem.setVisibility(View.VISIBLE);

                            if (commentBeans.size() > 0) {

                                MyImageUtils.setHeadImage(qivComHead, "http://server.example" + commentBeans.get(0).getInfo_avatar());
                                tvComName.setText(commentBeans.get(0).getInfo_nick_name());
                                tvComTime.setText(commentBeans.get(0).getCmt_ctime());
                                tvCommentContent.setText(commentBeans.get(0).getCmt_content());

                            }

                        }

                        List<YuehuiDetailBean.EnrollBean> enrollBeans = yuehuiDetailBean.getEnroll();
                        // Enrollments follow the same pattern: the count comes from the list size,
                        // the first entry is previewed, and the section is hidden when the list is
                        // empty.
                        tvBmNuber.setText("报名人数（" + (enrollBeans == null ? 0 : enrollBeans.size()) + "）");
                        if (enrollBeans == null || enrollBeans.size() == 0) {
                            llBaoM.setVisibility(View.GONE);
                        } else {
                            llBaoM.setVisibility(View.VISIBLE);

                            if (enrollBeans.size() > 0) {

                                MyImageUtils.setHeadImage(qivBmHead, "http://server.example" + enrollBeans.get(0).getInfo_avatar());
                                tvBmName.setText(enrollBeans.get(0).getInfo_nick_name());
                                tvBmTime.setText(enrollBeans.get(0).getEl_ctime());

                            }
                        }

                        // Header fields are repainted from the server copy, so they are filled
                        // even when no bean was passed.
                        tvTime.setText(item.getAdd_time());
                        tvActTime.setText(item.getNews_act_date() + " " + item.getNews_act_time());
                        tvAddress.setText(item.getNews_place());
                        tvQwdx.setText("期望对象：" + item.getNews_target());

                        if ("1".equals(item.getInfo_face_recognition())) {
                            findViewById(R.id.btnZhenR).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.btnZhenR).setVisibility(View.GONE);
                        }

                        Integer info_grade = Integer.valueOf(item.getInfo_grade());
                        if (info_grade >= 2) {

                            findViewById(R.id.ivVip).setVisibility(View.VISIBLE);

                        } else {
                            findViewById(R.id.ivVip).setVisibility(View.GONE);
                        }

                        MyImageUtils.setHeadImage(qivHead, "http://server.example" + item.getInfo_avatar());

                        if ("男".equals(item.getInfo_sex())) {
                            ivSex.setImageResource(R.mipmap.icon_sex_nan);
                        } else {
                            ivSex.setImageResource(R.mipmap.icon_sex_nv);
                        }

                        // The listener is replaced on each load, so taps use the current image
                        // list.
                        final List<String> images = item.getNews_imgs();
                        gvPhoto.setAdapter(new ImagePhotoAdapter(getContext(), images));
                        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                Intent intent = new Intent(getContext(), ImageCheckListActivity.class);
                                intent.putStringArrayListExtra("iamge_list", (ArrayList<String>) images);
                                intent.putExtra("image_position", position);
                                startActivity(intent);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Loads the current user's profile behind a loading dialog and gates commenting on grade.
     * Grade 2 or more opens the comment page for newsId; a lower grade shows a membership prompt
     * whose confirm opens the VIP route. An empty grade does nothing.
     */
    private void getMineUserBean() {

        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());

        XmlRequest.getUserBean(getRequestId(), "1", "", new ResultCallBack<ResultBean<UserBean>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<UserBean> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    UserBean userBean = result.getData();

                    String info_grade = userBean.getInfo_grade();
                    if (!TextUtils.isEmpty(info_grade)) {
                        Integer iGrade = Integer.valueOf(info_grade);
                        if (iGrade >= 2) {
                            // Passes newsId under the same NEWS_ID key that this screen's own
                            // intents use.
                            ARouter.getInstance().build("/project/pinglun").withString(YuehuiDetailActivity.NEWS_ID, newsId).navigation();

                        } else {
                            final CommCenterOneDialog commCenterOneDialog = new CommCenterOneDialog(getContext());
                            commCenterOneDialog.show();
                            commCenterOneDialog.setTvTitle("会员才可以评论哦");
                            commCenterOneDialog.setMessageContent("成为会员，免费评论");
                            commCenterOneDialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
                                @Override
                                public void onSureListener(Object content) {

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
     * Sends the enroll toggle. On success it reloads the detail to refresh the button and counts,
     * and only type "1" shows the success dialog, so withdrawing is silent.
     */
    private void baoming(final String type, String newsId, String news_user_id) {

        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());

        XmlRequest.baoming(getRequestId(), type, newsId, news_user_id, new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {

                    getYueHDetail();

                    if ("1".equals(type)) {

                        final CommCenterOneDialog commCenterOneDialog = new CommCenterOneDialog(getContext());
                        commCenterOneDialog.show();
                        commCenterOneDialog.setTvTitle("报名");
                        commCenterOneDialog.setMessageContent("报名成功，如果对方合适\n将会私聊联系你");

                    }

                }
            }
        });

    }

    /**
     * Sends the like toggle and reloads on success. The like state is not flipped locally, so the
     * icon changes only when the reload returns.
     */
    private void dianZan(final String type, String newsId) {

        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());

        XmlRequest.dianZan(getRequestId(), type, newsId, new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    getYueHDetail();
                }
            }
        });

    }

    /**
     * Runs on the main thread for each PingLSucessEvent, including those this activity posts
     * itself from setYuehui and addBlack, and reloads the detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PingLSucessEvent event) {

        getYueHDetail();

    }

    /**
     * Builds the author's menu, shows it under the anchor and returns it. It reuses the
     * report/block layout and relabels its two buttons as edit and close/open. The bean is
     * captured, so the label and the toggle use its flags as they were when the menu opened.
     */
    public PopupWindow createPopupWindow(Context context, View anchor, final YuehuiBean yuehuiBean) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_item_layout, null, false);

        final PopupWindow popupWindow = new PopupWindow();
        popupWindow.setContentView(view);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width is 75 dp converted to pixels, while the -150 x offset below is in raw pixels.
        popupWindow.setWidth(DensityUtil.dip2px(context, 75));
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true); // 获取焦点
        popupWindow.setOutsideTouchable(true);// 设置允许在外点击消失

        popupWindow.showAsDropDown(anchor, -150, 0);//显示的位置

        QMUIRoundButton btnLahei = view.findViewById(R.id.btnLahei);
        QMUIRoundButton btnCollect = view.findViewById(R.id.btnCollect);

        btnLahei.setText("编辑");

        // The label names the action, not the state: an enabled post ("1") offers 关闭, and any
        // other value offers 开启.
        if ("1".equals(yuehuiBean.getNews_enable())) {
            btnCollect.setText("关闭");
        } else {
            btnCollect.setText("开启");
        }

        view.findViewById(R.id.btnLahei).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Edit opens the publish screen prefilled with this bean.
                ARouter.getInstance().build("/project/fabu_yuehui").withParcelable("yuehui_bean", yuehuiBean).navigation();
                popupWindow.dismiss();

            }
        });

        view.findViewById(R.id.btnCollect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the opposite enable value, so "1" becomes "0" and anything else becomes
                // "1".
                if ("1".equals(yuehuiBean.getNews_enable())) {
                    setYuehui("0", yuehuiBean.getNews_id());
                } else {
                    setYuehui("1", yuehuiBean.getNews_id());
                }

                popupWindow.dismiss();

            }
        });

        return popupWindow;
    }

    /**
     * Sends the new enable value. On success it shows the server message and posts the event that
     * makes this screen reload. It also sets the flag on the current item, so a menu opened before
     * the reload returns shows the right label.
     */
    private void setYuehui(final String news_enable, String newsId) {
        XmlRequest.setYuehui(getRequestId(), news_enable, newsId, new ResultCallBack<ResultBean<Object>>() {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    MyToastUtils.showSuccessToast(result.getMsg());
                    EventBus.getDefault().post(new PingLSucessEvent());
                    item.setNews_enable(news_enable);
                }
            }
        });
    }


    /**
     * Menu for viewers who are not the author: the same layout, relabelled as anonymous report and
     * block.
     */
    public PopupWindow createOtherPopupWindow(Context context, View anchor, final YuehuiBean yuehuiBean) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_item_layout, null, false);

        final PopupWindow popupWindow = new PopupWindow();
        popupWindow.setContentView(view);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(DensityUtil.dip2px(context, 75));
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true); // 获取焦点
        popupWindow.setOutsideTouchable(true);// 设置允许在外点击消失

        popupWindow.showAsDropDown(anchor, -150, 0);  //显示的位置


        QMUIRoundButton btnLahei = view.findViewById(R.id.btnLahei);
        QMUIRoundButton btnCollect = view.findViewById(R.id.btnCollect);

        btnLahei.setText("匿名举报");
        btnCollect.setText("拉黑");

        view.findViewById(R.id.btnLahei).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Report opens the report page with just the post id.
                ARouter.getInstance().build("/project/jubao_yuehui").withString("news_id", yuehuiBean.getNews_id()).navigation();
                popupWindow.dismiss();

            }
        });

        view.findViewById(R.id.btnCollect).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Block asks for confirmation first. The menu is dismissed right away while the
                // dialog stays open, and only the dialog's confirm sends the request.
                final CommCenterTwoDialog commCenterTwoDialog = new CommCenterTwoDialog(getContext());
                commCenterTwoDialog.show();
                commCenterTwoDialog.setTvTitle("拉黑");
                commCenterTwoDialog.setMessageContent("拉黑后你们将无法再看到对方和\n对方的动态，确定吗？");

                commCenterTwoDialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
                    @Override
                    public void onSureListener(Object content) {
                        // Sends type "1" with the author's id taken from the captured bean.
                        addBlack("1", yuehuiBean.getNews_user_id());
                    }
                });

                popupWindow.dismiss();

            }
        });

        return popupWindow;
    }

    /**
     * Sends the block request behind a loading dialog and, on success, posts the reload event,
     * which this activity also receives, so the detail is fetched again.
     */
    private void addBlack(final String type, String userId) {

        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());


        XmlRequest.addOrDeleteBlack(getRequestId(), type, userId, new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {

                    EventBus.getDefault().post(new PingLSucessEvent());

                }
            }
        });
    }

}
