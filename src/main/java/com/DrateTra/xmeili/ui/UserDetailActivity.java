/*
 * Shows another user's profile fetched from the server and lets the viewer like it, browse photos
 * and comments, open a dates page, and pay to unlock chat and the social account. Every onResume
 * and every pull-to-refresh calls getUserInfo. Its success callback fills the views, stores
 * userBean and the unlock flag, and then chains getUserRemark to choose the title. The click
 * handler reads that shared userBean and isUnlock. Locked actions open a confirm dialog, then a
 * payment dialog, and only that second confirm calls siliaoUnlock, which reveals the account and
 * sets isUnlock on success. Until the first load returns, userBean is null, so the avatar, like
 * and social-account taps do nothing.
 */
package com.DrateTra.xmeili.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.PhotoBean;
import com.DrateTra.entity.PingJiaBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.entity.UserBean;
import com.DrateTra.xmeili.adapter.XcImageAdapter;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.event.CollectEvent;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.utils.MyImageUtils;
import com.DrateTra.xmeili.view.dialog.CommentDailog;
import com.DrateTra.xmeili.view.dialog.PhotoZfDialog;
import com.DrateTra.xmeili.view.dialog.SiLiaoDialog;
import com.DrateTra.xmeili.view.dialog.UserDetailMoreDialog;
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
import com.me.commlib.view.refresh.listener.OnRefreshListener;
import com.netease.nim.uikit.api.NimUIKit;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/project/user_detail")
public class UserDetailActivity extends BaseActivity {

    /**
     * Intent extra key for the profiled user's id. init reads it once, and every request and
     * navigation on this screen uses that value.
     */
    public static final String USER_ID = "userId";
    @BindView(R.id.headImg)
    QMUIRadiusImageView headImg;
    @BindView(R.id.tvRealName)
    TextView tvRealName;
    @BindView(R.id.ivZaix)
    ImageView ivZaix;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.llIsNvS)
    LinearLayout llIsNvS;
    @BindView(R.id.ivIsFfPhoto)
    ImageView ivIsFfPhoto;
    @BindView(R.id.llIsZhenR)
    LinearLayout llIsZhenR;
    @BindView(R.id.tvHeight)
    TextView tvHeight;
    @BindView(R.id.tvWeight)
    TextView tvWeight;
    @BindView(R.id.tvCzCity)
    TextView tvCzCity;
    @BindView(R.id.tvJyjm)
    TextView tvJyjm;
    @BindView(R.id.tvGrjs)
    TextView tvGrjs;
    @BindView(R.id.gvUserDetail)
    MyGridView gvUserDetail;
    @BindView(R.id.tvCollect)
    TextView tvCollect;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.tvSlJs)
    TextView tvSlJs;
    @BindView(R.id.tvQQOrWx)
    TextView tvQQOrWx;
    @BindView(R.id.rcvYuehui)
    RecyclerView rcvYuehui;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    private String userId;
    /**
     * Photos behind the grid. getUserInfo replaces this reference with the profile's own list, and
     * the grid click listener reads whichever list is current at click time.
     */
    private List<PhotoBean> photoBeans = new ArrayList<>();
    /**
     * Latest profile from getUserInfo. It is null until the first successful response and is
     * replaced on each reload.
     */
    private UserBean userBean;
    private XcImageAdapter xcImageAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> yueHAdapter;
    private List<String> yueHDatas = new ArrayList<>();
    /**
     * Whether chat and the social account are open to the viewer. It becomes true when the
     * profile's is_unlock is "1" or after a successful siliaoUnlock, and nothing here sets it back
     * to false.
     */
    private boolean isUnlock = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        userId = getIntent().getStringExtra(USER_ID);
        // The "···" title action opens a menu dialog bound to this user id.
        setRightText("···", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailMoreDialog userDetailMoreDialog = new UserDetailMoreDialog(getContext(), userId);
                userDetailMoreDialog.show();
            }
        });
        // Horizontal layout with reverseLayout true, so items are laid out starting from the right
        // edge.
        rcvYuehui.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        yueHAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_user_detail_yuehui_item, yueHDatas) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                QMUIRadiusImageView qivImg = helper.getView(R.id.qivImg);
                // Items are relative paths, so the server host prefix is prepended before loading
                // each one as a head image.
                MyImageUtils.setHeadImage(qivImg, "http://server.example" + item);
            }
        };
        yueHAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every item opens the same dates page for this user; the clicked position is not
                // used.
                ARouter.getInstance().build("/projcet/other_yuehui").withString("user_id", userId).navigation();
            }
        });
        rcvYuehui.setAdapter(yueHAdapter);
        xcImageAdapter = new XcImageAdapter(this, photoBeans, 1);
        gvUserDetail.setAdapter(xcImageAdapter);
        // Pull-to-refresh reloads the whole profile, and finishRefresh is called in getUserInfo's
        // success callback.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getUserInfo();
            }
        });
        // Only pull-down refresh is offered, with no paging.
        refreshLayout.setEnableLoadMore(false);
    }

    @OnClick({R.id.rlYuehui,
            R.id.headImg,
            R.id.llCollect,
            R.id.tvSlJs,
            R.id.llComment,
            R.id.llChat,
            R.id.llSjzh,
            R.id.llCyjHb})
    void onClick(View v) {
        // One handler serves all the bound views and routes each tap by view id.
        switch (v.getId()) {
            case R.id.rlYuehui:
                ARouter.getInstance().build("/projcet/other_yuehui")
                        .withString("user_id", userId)
                        .navigation();
                break;
            case R.id.headImg:
                if (userBean == null) {//资料未加载
                    break;
                }
                // The image viewer takes a list and a start index, so the single avatar is wrapped
                // in a one-item list opened at position 0.
                List<String> headImages = new ArrayList<>();
                headImages.add(userBean.getInfo_avatar());
                Intent intent = new Intent(getContext(), ImageCheckListActivity.class);
                intent.putStringArrayListExtra("iamge_list", (ArrayList<String>) headImages);
                intent.putExtra("image_position", 0);
                startActivity(intent);
                break;
            case R.id.llCollect:
                if (userBean == null) {//资料未加载
                    break;
                }
                // An is_collect of "1" means the user is currently liked, so the tap sends "2" to
                // remove the like. Any other value, including null, sends "1" to add it.
                if ("1".equals(userBean.getIs_collect())) {
                    addOrDCollect("2");
                } else {
                    addOrDCollect("1");
                }
                break;
            case R.id.tvSlJs:
                // When the profile is already unlocked the tap does nothing; getUserInfo and
                // siliaoUnlock hide this button in that state.
                if (!isUnlock) {
                    // Two-step confirmation: the first dialog's confirm opens a payment dialog
                    // priced at 100 coins, and only that dialog's confirm calls siliaoUnlock.
                    SiLiaoDialog siLiaoDialog = new SiLiaoDialog(getContext());
                    siLiaoDialog.show();
                    siLiaoDialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
                        @Override
                        public void onSureListener(Object content) {
                            PhotoZfDialog photoZfDialog = new PhotoZfDialog(getContext());
                            photoZfDialog.show();
                            photoZfDialog.setTitleAndAmount("查看资料", "100币");
                            photoZfDialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
                                @Override
                                public void onSureListener(Object content) {
                                    siliaoUnlock();
                                }
                            });
                        }
                    });
                }

                break;
            case R.id.llComment:
                // Comments are fetched first, and the comment dialog opens only after a successful
                // response.
                getPingJiaList();
                break;
            case R.id.llChat:
                // Unlocked viewers go straight into a one-to-one IM session using the profile's IM
                // account code. Everyone else gets the same two-dialog unlock flow as the unlock
                // button.
                if (isUnlock) {
                    NimUIKit.startP2PSession(getContext(), userBean.getInfo_im_code());
                }else {
                    SiLiaoDialog siLiaoDialog = new SiLiaoDialog(getContext());
                    siLiaoDialog.show();
                    siLiaoDialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
                        @Override
                        public void onSureListener(Object content) {
                            PhotoZfDialog photoZfDialog = new PhotoZfDialog(getContext());
                            photoZfDialog.show();
                            photoZfDialog.setTitleAndAmount("查看资料", "100币");
                            photoZfDialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
                                @Override
                                public void onSureListener(Object content) {
                                    siliaoUnlock();
                                }
                            });
                        }
                    });
                }
                break;
            case R.id.llSjzh:
                if (userBean == null) {//资料未加载
                    break;
                }
                // An info_hide_social_acc of "0" means the account is not hidden, so only a toast
                // is shown. The return acts like break here because nothing follows the switch.
                if ("0".equals(userBean.getInfo_hide_social_acc())) {
                    MyToastUtils.showSuccessToast("社交账号已解锁");
                    return;
                }
                // When already unlocked, the QQ field is revealed directly without a request.
                if (isUnlock) {
                    tvSlJs.setVisibility(View.GONE);
                    tvQQOrWx.setText(userBean.getInfo_qq());
                } else {
                    SiLiaoDialog siLiaoDialog = new SiLiaoDialog(getContext());
                    siLiaoDialog.show();
                    siLiaoDialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
                        @Override
                        public void onSureListener(Object content) {
                            PhotoZfDialog photoZfDialog = new PhotoZfDialog(getContext());
                            photoZfDialog.show();
                            photoZfDialog.setTitleAndAmount("查看资料", "100币");
                            photoZfDialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
                                @Override
                                public void onSureListener(Object content) {
                                    siliaoUnlock();
                                }
                            });
                        }
                    });
                    // Retitles the first dialog for the social-account case. It is called after
                    // show(), while the other two unlock flows keep the dialog's default text.
                    siLiaoDialog.setTittleAndContent("社交账号", "是否查看她的社交账号，同时会解锁\n她的全部资料哦");
                }

                break;
            case R.id.llCyjHb:
                ARouter.getInstance().build("/project/cyjhb_activity")
                        .withString("userId", userId)
                        .navigation();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to this screen, so the profile, like state and
        // unlock state are fetched again each time the activity comes to the foreground.
        getUserInfo();
    }

    /**
     * Fetches the profile with type "2" for this user id, fills every profile view, and chains
     * getUserRemark. finishRefresh runs before the result check, so the refresh indicator stops
     * even when the handler rejects the result.
     */
    private void getUserInfo() {
        XmlRequest.getUserBean(getRequestId(), "2", userId, new ResultCallBack<ResultBean<UserBean>>() {
            @Override
            public void onSuccess(ResultBean<UserBean> result) {
                refreshLayout.finishRefresh();
                if (HttpResultHandler.handler(getContext(), result)) {
                    userBean = result.getData();
                    MyImageUtils.setHeadImage(headImg, "http://server.example" + userBean.getInfo_avatar());
                    tvDistance.setText(userBean.getDistance());
                    // Flags arrive as strings, and only "1" counts as set. Any other value,
                    // including null, hides the badge.
                    if ("1".equals(userBean.getInfo_online())) {
                        ivZaix.setVisibility(View.VISIBLE);
                    } else {
                        ivZaix.setVisibility(View.GONE);
                    }
                    if ("1".equals(userBean.getInfo_photo_free())) {
                        ivIsFfPhoto.setVisibility(View.VISIBLE);
                    } else {
                        ivIsFfPhoto.setVisibility(View.GONE);
                    }
                    if ("1".equals(userBean.getInfo_face_recognition())) {
                        llIsZhenR.setVisibility(View.VISIBLE);
                    } else {
                        llIsZhenR.setVisibility(View.GONE);
                    }
                    tvHeight.setText(userBean.getInfo_height());
                    tvWeight.setText(userBean.getInfo_weight());
                    tvCzCity.setText(userBean.getInfo_area());
                    tvJyjm.setText(userBean.getInfo_dating_show());
                    tvGrjs.setText(userBean.getInfo_remark());
                    // The field takes the profile's list itself rather than a copy, so photoBeans
                    // and the grid adapter hold the same list.
                    photoBeans = userBean.getPhoto();
                    xcImageAdapter.setDatas(photoBeans);
                    final List<String> images = new ArrayList<>();
                    for (int i = 0; i < photoBeans.size(); i++) {
                        images.add(photoBeans.get(i).getPto_path());
                    }
                    // The listener is set again on each reload. It passes the current photoBeans
                    // field, and the tapped grid position becomes the viewer's start index.
                    gvUserDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(UserDetailActivity.this, ImageListActivity.class);
                            intent.putParcelableArrayListExtra("iamge_list", (ArrayList<PhotoBean>) photoBeans);
                            intent.putExtra("image_position", position);
                            startActivity(intent);
                        }
                    });
                    String isCollect = userBean.getIs_collect();
                    if ("1".equals(isCollect)) {
                        tvCollect.setText("取消喜欢");
                        ivCollect.setImageResource(R.mipmap.icon_yishoucang);
                    } else {
                        tvCollect.setText("加入喜欢");
                        ivCollect.setImageResource(R.mipmap.icon_collect_no);
                    }
                    // Example: an is_unlock of "1" shows the QQ value whatever the hide flag says.
                    // Otherwise a hide flag of "1" shows the hidden placeholder together with the
                    // unlock button, and any other value shows the QQ value with the button gone.
                    String iUnlock = userBean.getIs_unlock();
                    if ("1".equals(iUnlock)) {
                        isUnlock = true;
                        tvSlJs.setVisibility(View.GONE);
                        tvQQOrWx.setText(userBean.getInfo_qq());
                    } else {
                        if ("1".equals(userBean.getInfo_hide_social_acc())) {
                            tvSlJs.setVisibility(View.VISIBLE);
                            tvQQOrWx.setText("已隐藏");
                        } else {
                            tvSlJs.setVisibility(View.GONE);
                            tvQQOrWx.setText(userBean.getInfo_qq());
                        }
                    }
                    // Called only after userBean is assigned, because getUserRemark reads the
                    // nickname from it.
                    getUserRemark();
                }
            }
        });

    }


    private void getYuehList() {
        SPUtils.getInstance().getString("personal_sex");
    }

    /**
     * type "1" adds a like and "2" removes it. On success the cached is_collect is set to the same
     * type, so the next tap toggles back. A CollectEvent is posted on the default EventBus, and
     * the label, icon and toast change to match. A loading dialog is handed to the callback.
     */
    private void addOrDCollect(final String type) {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.addOrDCollect(getRequestId(), type, userId, new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    userBean.setIs_collect(type);
                    EventBus.getDefault().post(new CollectEvent());
                    if ("1".equals(type)) {
                        MyToastUtils.showSuccessToast("已加入喜欢");
                        tvCollect.setText("取消喜欢");
                        ivCollect.setImageResource(R.mipmap.icon_yishoucang);
                    } else {
                        tvCollect.setText("加入喜欢");
                        ivCollect.setImageResource(R.mipmap.icon_collect_no);
                        MyToastUtils.showSuccessToast("已取消喜欢");
                    }
                }
            }
        });

    }

    /**
     * Fetches the comments for this user with type "2" and passes the returned list to a newly
     * shown CommentDailog.
     */
    private void getPingJiaList() {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.getPingJList(getRequestId(), "2", userId, new ResultCallBack<ResultBean<List<PingJiaBean>>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<List<PingJiaBean>> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    CommentDailog commentDailog = new CommentDailog(getContext(), 0, userId);
                    commentDailog.show();
                    commentDailog.setPingjiaBean(result.getData());
                }
            }
        });
    }

    /**
     * The remark data arrives either as a List, which is treated as no remark, or as a map. When
     * the map has rek_content, that remark becomes the title and the real nickname moves into
     * tvRealName. Otherwise the nickname is the title and tvRealName is hidden.
     */
    private void getUserRemark() {
        XmlRequest.getUserRemark(getRequestId(), userId, new ResultCallBack<ResultBean<Object>>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    Object object = result.getData();
                    if (object instanceof List) {
                        setTitleText(userBean.getInfo_nick_name());
                        tvRealName.setVisibility(View.GONE);
                    } else {
                        Map<String, String> remarkBean = (Map<String, String>) object;
                        if (remarkBean.containsKey("rek_content")) {
                            tvRealName.setVisibility(View.VISIBLE);
                            tvRealName.setText(userBean.getInfo_nick_name());
                            setTitleText(remarkBean.get("rek_content"));
                        } else {
                            setTitleText(userBean.getInfo_nick_name());
                            tvRealName.setVisibility(View.GONE);
                        }
                    }

                }
            }
        });
    }


    /**
     * Sends an unlock request with amount "100", this user id and type "4". Result code 1 shows
     * the server message as a warning and opens the recharge page. Any other code goes through the
     * common handler, and on success the QQ value is revealed, the unlock button is hidden and
     * isUnlock is set.
     */
    private void siliaoUnlock(){
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.siliaoUnlock("100", userId, "4", new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (result.getCode() == 1) {
                    MyToastUtils.showWarnToast(result.getMsg());
                    ARouter.getInstance().build("/project/recharge").navigation();
                } else {
                    if (HttpResultHandler.handler(getContext(), result)) {
                        MyToastUtils.showSuccessToast(result.getMsg());
                        tvSlJs.setVisibility(View.GONE);
                        tvQQOrWx.setText(userBean.getInfo_qq());
                        isUnlock = true;
                    }
                }
            }
        });
    }
}
