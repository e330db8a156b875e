/*
 * Shows the customer-service contact screen. On init it requests the contact record once, then
 * fills the QR image and the WeChat ID label from the reply. The reply is kept in two fields,
 * kefuBean and imageUrl, which the click handler reads later. Saving the QR picture needs imageUrl
 * and copying the ID needs kefuBean, so both buttons do nothing until a successful reply has
 * arrived.
 */
package com.DrateTra.xmeili.ui.personal;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.KefuBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.utils.CommUtils;
import com.DrateTra.xmeili.utils.MyImageUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.me.commlib.base.BasePermissionActivity;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.MyUtils;

import java.util.List;

@Route(path = "/projcet/lianxi_kefu")
public class LianXKefActivity extends BaseActivity {
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.tvWxh)
    TextView tvWxh;
    /**
     * Holds the last accepted reply and stays null until one arrives, which makes the copy button
     * do nothing.
     */
    private KefuBean kefuBean;
    /**
     * Full QR image address, built by putting the host in front of the relative path from the
     * reply. It stays null until then, so saving is skipped.
     */
    private String imageUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lianxikefu;
    }


    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("联系客服");
        getKefu();
    }

    private void getKefu() {
        XmlRequest.getKefu(getRequestId(), new ResultCallBack<ResultBean<KefuBean>>() {

            @Override
            public void onSuccess(ResultBean<KefuBean> result) {
                // The fields are filled only when the handler accepts the result. Otherwise the
                // screen keeps its empty image and label, and both fields stay null.
                if (HttpResultHandler.handler(getContext(), result)) {
                    kefuBean = result.getData();
                    imageUrl = "http://api.example" + result.getData().getSys_qr_code();
                    MyImageUtils.setBigImage(ivImage, "http://api.example" + result.getData().getSys_qr_code());
                    tvWxh.setText("微信号：" + kefuBean.getSys_wechat_num());
                }
            }
        });
    }


    @OnClick({R.id.tvFuzhi, R.id.tvSave})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSave:
                // On API 23 and later, writing to storage needs a runtime grant, so the save runs
                // inside the grant callback. Older versions save directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//权限
                    requestRuntimePermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            new BasePermissionActivity.PermissionListener() {
                                @Override
                                public void onGranted() {
                                    // Guard because the user may tap save before the contact reply
                                    // has arrived.
                                    if (!TextUtils.isEmpty(imageUrl)) {
                                        CommUtils.savePhoto(getContext(), imageUrl);
                                    }
                                }

                                @Override
                                public void onDenied(List<String> deniedPermissions) {
                                    MyToastUtils.showInfoToast("请开启文件存储权限！！！");
                                }
                            });
                } else {
                    if (!TextUtils.isEmpty(imageUrl)) {
                        CommUtils.savePhoto(getContext(), imageUrl);
                    }
                }
                break;
            case R.id.tvFuzhi:
                if (kefuBean != null) {
                    MyUtils.copyText(getApplicationContext(), kefuBean.getSys_wechat_num());
                    MyToastUtils.showSuccessToast("已复制到剪切版");
                }
                break;
            default:

                break;
        }

    }


}
