/*
 * Lets the user pick one of two sexes by tapping ivNan or ivNv, which swap the checked and normal
 * images and set selectSex. Pressing tvSure with nothing picked only warns. Otherwise it opens a
 * confirm dialog. Only the dialog's sure callback navigates to one of two follow-up routes,
 * passing on the infoFill string from the intent, and then closes this page.
 */
package com.DrateTra.xmeili.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.view.dialog.CommCenterTwoDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.view.dialog.BaseBottomDialog;

@Route(path = "/project/select_sex")
public class SelectSexActivity extends BaseActivity {

    @BindView(R.id.ivNan)
    ImageView ivNan;
    @BindView(R.id.ivNv)
    ImageView ivNv;
    // -1: nothing chosen, 0: male, 1: female
    private int selectSex = -1;
    /**
     * Intent key both read here and reused when forwarding the value to the next page.
     */
    public final static String INFO_FILL_INFO = "info_fill_info";
    private String infoFill;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_sex;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Read once here and forwarded unchanged under the same key.
        infoFill = getIntent().getStringExtra(INFO_FILL_INFO);

    }

    @OnClick({R.id.ivNan, R.id.ivNv,R.id.tvSure})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivNan:
                // Each tap sets one side checked and the other normal, so at most one image looks
                // checked.
                selectSex = 0;
                ivNan.setImageResource(R.mipmap.icon_select_nan_checked);
                ivNv.setImageResource(R.mipmap.icon_select_nv_normal);
                break;
            case R.id.ivNv:
                selectSex = 1;
                ivNan.setImageResource(R.mipmap.icon_select_nan_normal);
                ivNv.setImageResource(R.mipmap.icon_select_nv_checked);
                break;
            case R.id.tvSure:
                if (selectSex == -1) {
                    MyToastUtils.showWarnToast("请选择性别");
                } else {
                    // Nothing is committed until sure is pressed. If it never is, this page stays
                    // open with the current pick.
                    CommCenterTwoDialog commCenterTwoDialog = new CommCenterTwoDialog(getContext());
                    commCenterTwoDialog.show();
                    commCenterTwoDialog.setTvTitle("选择性别");
                    commCenterTwoDialog.setMessageContent("注册后将不能修改性别，确认吗");
                    commCenterTwoDialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
                        @Override
                        public void onSureListener(Object content) {
                            // selectSex is read when sure is pressed, and any value other than 0
                            // leads to the female page.
                            if (selectSex == 0) {
                                ARouter.getInstance().build("/projcet/wszl_nan").withString(INFO_FILL_INFO, infoFill).navigation();
                            } else {
                                ARouter.getInstance().build("/projcet/wszl_nv").withString(INFO_FILL_INFO, infoFill).navigation();
                            }
                            // Called after navigation so that this page is removed once the next
                            // page is opened.
                            finish();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
}
