/*
 * Collects and saves a male user's profile: nickname, city, dating program, height, weight, QQ,
 * WeChat and self-introduction. City and program are chosen on other screens and come back as a
 * SelectDatasEvent on the EventBus, while height and weight come from wheel dialogs. Each choice
 * is kept in a field as well as shown in its label. The sure button validates the inputs and posts
 * everything through savePersonalData. On success that records the fill flag and sex, then opens
 * the main route.
 */
package com.DrateTra.xmeili.ui.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.event.SelectDatasEvent;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.utils.SlectSingleDialogUtils;
import com.DrateTra.xmeili.utils.XmUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.SPUtils;
import com.me.commlib.view.dialog.CommonLoadingDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter path that other screens must use to open this form.
 */
@Route(path = "/projcet/wszl_nan")
public class WsZlNanActivity extends BaseActivity {

    @BindView(R.id.etNickName)
    EditText etNickName;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.tvJyjm)
    TextView tvJyjm;
    @BindView(R.id.tvHeight)
    TextView tvHeight;
    @BindView(R.id.tvWeight)
    TextView tvWeight;
    @BindView(R.id.etQQ)
    EditText etQQ;
    @BindView(R.id.etWx)
    EditText etWx;
    @BindView(R.id.etGrjs)
    EditText etGrjs;

    //身高
    private String height;
    //体重
    private String weight;
    //常住城市
    private String czCity;
    //交友节目
    private String jyJm;
    //昵称
    private String info_nickname;
    //qq
    private String qq;
    //微信
    private String wx;
    //个人介绍
    private String grjs;
    /**
     * Taken from the launching intent and forwarded unchanged as the last argument of the save
     * request.
     */
    private String info_fill_info;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wszl_nan;
    }
    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("完善资料");
        // Registering here and unregistering in onDestroy keeps event delivery limited to the
        // screen's lifetime.
        EventBus.getDefault().register(this);
        // Null if the launcher passed no such extra; it is forwarded as-is.
        info_fill_info = getIntent().getStringExtra("info_fill_info");
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.llCity, R.id.llJyjm, R.id.llHeight, R.id.llWeight, R.id.tvSure})
    void onClick(View v){
        switch (v.getId()){
            case R.id.llCity:{
                // The chosen city comes back through onEvent as type 2.
                ARouter.getInstance().build("/project/cz_city").navigation();
            } break;
            case R.id.llJyjm:{
                // The chosen program comes back through onEvent as type 1.
                ARouter.getInstance().build("/project/select_jyjm").navigation();
            } break;
            case R.id.llHeight:{
                // Options come from XmUtils.getShenGao(true); the chosen string goes to both the
                // field and the label, and the field is what gets submitted.
                SlectSingleDialogUtils.showSingleWheelDialg(this, "选择身高", XmUtils.getShenGao(true), new SlectSingleDialogUtils.SlectSingleWhellInterface() {
                    @Override
                    public void selectData(String data, int position) {
                        height = data;
                        tvHeight.setText(data);
                    }
                });
            } break;
            case R.id.llWeight:{
                SlectSingleDialogUtils.showSingleWheelDialg(this, "选择体重", XmUtils.getWeight(true), new SlectSingleDialogUtils.SlectSingleWhellInterface() {
                    @Override
                    public void selectData(String data, int position) {
                        weight = data;
                        tvWeight.setText(data);
                    }
                });
            } break;
            case R.id.tvSure:{
                // Text inputs are read only at submit and trimmed, so whitespace-only input counts
                // as empty.
                info_nickname = etNickName.getText().toString().trim();
                grjs = etGrjs.getText().toString().trim();
                qq = etQQ.getText().toString().trim();
                wx = etWx.getText().toString().trim();
                // Checks run in order: nickname, city, program, then at least one of QQ or WeChat.
                // The first failure toasts and stops. Height and weight are not checked and may
                // still be null.
                if(TextUtils.isEmpty(info_nickname)){
                    MyToastUtils.showWarnToast("请输入昵称");
                    return;
                }
                if(TextUtils.isEmpty(czCity)){
                    MyToastUtils.showWarnToast("请先选择常驻城市");
                    return;
                }
                if(TextUtils.isEmpty(jyJm)){
                    MyToastUtils.showWarnToast("请先选择交友节目");
                    return;
                }
                if(TextUtils.isEmpty(qq)&&TextUtils.isEmpty(wx)){
                    MyToastUtils.showWarnToast("qq和微信至少填写一个");
                    return;
                }

                // Sex is fixed, avatar, birth date, job, target and hide-social are empty, weight
                // comes before height, and the city and program fill the area and dating-show
                // slots.
                savePersonalData("男",info_nickname,"",weight,height, czCity, jyJm,
                        qq, wx, grjs,"","","","", info_fill_info);
            } break;
        }

    }


    /**
     * 接收选择结果：type 1 为交友节目，2 为常驻城市
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectDatasEvent event){
        // Joins the selections with slashes, e.g. ["A","B"] gives "A/B/", and the substring drops
        // the last slash to leave "A/B".
        List<String> datas = event.datas;
        String data = "";
        for (int i =0;i<datas.size();i++ ){
            data += (datas.get(i)+"/");
        }
        data= data.substring(0,data.length()-1);
        // Any type other than 1 or 2 is ignored.
        switch (event.type){
            case 1:{ jyJm = data; tvJyjm.setText(data); }break;
            case 2:{ czCity = data; tvCity.setText(data); }break;
        }
    }

    private void savePersonalData(String info_sex, String info_nick_name, String info_avatar,
                                  String info_weight, String info_height, String info_area, String info_dating_show, String info_qq,
                                  String info_wexin, String info_remark, String info_birth_date, String info_job, String info_target,
                                  String info_hide_social_acc, String info_fill_info) {
        // The loading dialog is handed to the callback.
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.savePersonalData(getRequestId(),info_sex,info_nick_name,info_avatar,info_weight,info_height,info_area,
                info_dating_show,info_qq,info_wexin,info_remark,info_birth_date,info_job,info_target,info_hide_social_acc,info_fill_info,
                new ResultCallBack<ResultBean<Object>>(this, commonLoadingDialog) {
                    @Override
                    public void onSuccess(ResultBean<Object> result) {
                        if (HttpResultHandler.handler(WsZlNanActivity.this.getContext(), result)) {
                            MyToastUtils.showSuccessToast(result.getMsg());
                            //修改资料是否填写字段
                            SPUtils.getInstance().put("info_fill_info", "1");
                            SPUtils.getInstance().put("personal_sex", "男");
                            // Opens the main route and then finishes, so pressing back from main
                            // does not return to this form.
                            ARouter.getInstance().build("/project/main").navigation();
                            finish();
                        }
                    }
                });
    }
}
