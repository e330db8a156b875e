/*
 * Shows the current user's privacy flags and saves edits when the screen is destroyed. init starts
 * an asynchronous load of the user record, then attaches listeners that turn each control's state
 * into "1" or "0" in a matching field. The load fills all five fields and four controls. onDestroy
 * sends the five fields back only if the load succeeded. info_pto_show has no control, so it is
 * returned as loaded.
 */
package com.DrateTra.xmeili.ui.personal;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.DrateTra.R;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.entity.UserBean;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.suke.widget.SwitchButton;

@Route(path = "/projcet/yinsi_set")
public class YinsiActivity extends BaseActivity {
    @BindView(R.id.cbTuij)
    CheckBox cbTuij;
    @BindView(R.id.sbYinshen)
    SwitchButton sbYinshen;
    @BindView(R.id.sbSjzl)
    SwitchButton sbSjzl;
    @BindView(R.id.sbLocation)
    SwitchButton sbLocation;
    /**
     * Each flag is a string, where "1" is shown as checked and anything else, including null, as
     * unchecked.
     */
    private String info_publish;//是否公开推荐 1 是 0否
    private String info_pto_show;//是否公开照片
    private String info_hide_online;//是否隐身在线
    private String info_hide_social_acc;//是否隐藏社交账号
    private String info_ltn_secrecy;//是否允许我的朋友查看我的位置
    /**
     * Set once getMineUserBean has filled the flags; until then there is nothing to save.
     */
    private boolean loaded;

    @Override
    public int getLayoutId() {
        return R.layout.activity_yinsi_set;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("隐私设置");

        // The request is asynchronous, so a control toggled before it returns is overwritten by
        // the loaded values.
        getMineUserBean();

        cbTuij.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    info_publish="1";
                }else{
                    info_publish="0";
                }
            }
        });
        sbYinshen.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(isChecked){
                    info_hide_online="1";
                }else{
                    info_hide_online="0";
                }
            }
        });

        sbSjzl.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(isChecked){
                    info_hide_social_acc="1";
                }else{
                    info_hide_social_acc="0";
                }
            }
        });
        sbLocation.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(isChecked){
                    info_ltn_secrecy="1";
                }else{
                    info_ltn_secrecy="0";
                }
            }
        });
    }

    private void getMineUserBean() {
        XmlRequest.getUserBean(getRequestId(), "1", "",new ResultCallBack<ResultBean<UserBean>>() {
            @Override
            public void onSuccess(ResultBean<UserBean> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                   UserBean userBean=result.getData();
                   info_publish=userBean.getInfo_public();
                   info_pto_show=userBean.getInfo_pto_show();
                   info_hide_online=userBean.getInfo_hide_online();
                   info_hide_social_acc=userBean.getInfo_hide_social_acc();
                   info_ltn_secrecy=userBean.getInfo_ltn_secrecy();
                   // loaded is set before the controls are updated. From this point, onDestroy
                   // will save whatever the fields hold.
                   loaded=true;

                   // For the CheckBox, the listener runs only when the checked state actually
                   // changes. If the box is already unchecked, a loaded value other than "1" stays
                   // in the field as loaded.
                   if ("1".equals(info_publish)){
                       cbTuij.setChecked(true);
                   }else {
                       cbTuij.setChecked(false);
                   }
                    if ("1".equals(info_hide_online)){
                        sbYinshen.setChecked(true);
                    }else {
                        sbYinshen.setChecked(false);
                    }
                    if ("1".equals(info_hide_social_acc)){
                        sbSjzl.setChecked(true);
                    }else {
                        sbSjzl.setChecked(false);
                    }
                    if ("1".equals(info_ltn_secrecy)){
                        sbLocation.setChecked(true);
                    }else {
                        sbLocation.setChecked(false);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Saving happens here, so it also runs when the activity is destroyed for a configuration
        // change. If the load never returned, nothing is sent, so the stored settings stay.
        if (loaded) {
            // All five values are sent together. A flag the user never touched goes back with the
            // value that was loaded.
            setYinSi(info_publish,info_pto_show,info_hide_online,info_hide_social_acc,info_ltn_secrecy);
        }
        super.onDestroy();
    }

    /**
     * 隐私设置
     * @param info_public 是否公开
     * @param info_pto_show 是否公开照片
     * @param info_hide_online 是否隐身在线
     * @param info_hide_social_acc 是否隐藏社交账号
     * @param info_ltn_secrecy 是否允许我的朋友查看我的位置
     */
    private void setYinSi(String info_public,String info_pto_show,String info_hide_online,String info_hide_social_acc,String info_ltn_secrecy){
        // The response is only passed through HttpResultHandler; nothing on screen is updated,
        // since this runs as the activity is being destroyed.
        XmlRequest.yinsiSet(info_public,info_pto_show,info_hide_online,info_hide_social_acc,info_ltn_secrecy,new ResultCallBack<ResultBean<Object>>() {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(),result)){

                }
            }
        });
    }
}
