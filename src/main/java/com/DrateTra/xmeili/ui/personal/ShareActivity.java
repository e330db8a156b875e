/*
 * Invite screen that loads the current user's profile, shows the avatar, nickname and invite code,
 * and builds a share link and a QR image that carry that code. The two share rows call goShare
 * with a platform. goShare shares a web card for whatever shareUrl holds at that moment, so
 * sharing before the profile loads sends the base link without the code.
 */
package com.DrateTra.xmeili.ui.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.entity.UserBean;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.utils.MyImageUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.QrCodeUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

@Route(path = "/projcet/share_activity")
public class ShareActivity extends BaseActivity {
    @BindView(R.id.ivHead)
    QMUIRadiusImageView ivHead;
    @BindView(R.id.ivQr)
    ImageView ivQr;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvYqm)
    TextView tvYqm;
    /**
     * Base link. getMineUserBean appends the code query on load, and goShare reads the field as it
     * stands.
     */
    private String shareUrl = "http://app.example/xiaoml/register.html";

    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("分享好友");
        setRightText("邀请列表", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/projcet/yaoqing_list").navigation();
            }
        });
        getMineUserBean();
    }

    @OnClick({R.id.llWx, R.id.llWxCircle})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.llWx:
                goShare(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.llWxCircle:
                goShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
        }
    }

    private void getMineUserBean() {
        XmlRequest.getUserBean(getRequestId(), "1", "", new ResultCallBack<ResultBean<UserBean>>() {
            @Override
            public void onSuccess(ResultBean<UserBean> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    UserBean userBean = result.getData();
                    // The avatar path from the bean is appended to a fixed host prefix to form the
                    // image address.
                    MyImageUtils.setHeadImage(ivHead, "http://app.example" + userBean.getInfo_avatar());
                    tvNickName.setText(userBean.getInfo_nick_name());
                    tvYqm.setText("邀请码：" + userBean.getInfo_invite_code());
                    // This appends to the field itself, so after the single load from init the
                    // link is the base plus "?code=" and the invite code. The QR is drawn from
                    // that same string, so scanning and sharing use one link.
                    shareUrl = shareUrl + "?code=" + userBean.getInfo_invite_code();
                    ivQr.setImageBitmap(QrCodeUtils.getRQcode(shareUrl));
                }
            }
        });
    }

    private void goShare(SHARE_MEDIA media) {
        // Every share uses the logo resource as its thumbnail and fixed title and description
        // text. Only the platform and the current shareUrl vary.
        UMImage image = new UMImage(getContext(), R.mipmap.logo);

        UMWeb web = new UMWeb(shareUrl, "小美丽",
                "您附近最方便、最真实的高颜值全民社交交友平台，快来下载体验吧～", image);
        // The listener only shows toasts: start, success and error each show one, and cancel does
        // nothing.
        new ShareAction(this).setPlatform(media).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                MyToastUtils.showSuccessToast("第三方应用启动中..请等待");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                MyToastUtils.showSuccessToast("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                MyToastUtils.showErrorToast("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        }).share();
    }

}
