/*
 * Shows the signed-in user's profile in an editable form and saves it back. getMineUserBean fills
 * every field and keeps the loaded UserBean, because the save sends its sex and avatar unchanged.
 * City, job, dating-show and target values come from separate screens, which report back through
 * EventBus; for that reason the activity registers in init and unregisters in onDestroy. Birthday
 * uses a date picker built once in setPickerView, and height and weight use wheel dialogs. A
 * successful save posts UpdatePersonalEvent and closes the screen.
 */
package com.DrateTra.xmeili.ui.personal;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.entity.UserBean;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.event.SelectDatasEvent;
import com.DrateTra.xmeili.event.SelectZhiyeEvent;
import com.DrateTra.xmeili.event.UpdatePersonalEvent;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.utils.SlectSingleDialogUtils;
import com.DrateTra.xmeili.utils.XmUtils;
import com.DrateTra.xmeili.view.dialog.TimePickerBuilder;
import com.DrateTra.xmeili.view.dialog.TimePikerDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.TimeUtil;
import com.me.commlib.view.dialog.CommonLoadingDialog;
import com.suke.widget.SwitchButton;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/project/personal")
public class EditPersonalActivity extends BaseActivity {

    @BindView(R.id.erNickName)
    EditText erNickName;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.tvZhiYe)
    TextView tvZhiYe;
    @BindView(R.id.tvJyjm)
    TextView tvJyjm;
    @BindView(R.id.tvQwdx)
    TextView tvQwdx;
    @BindView(R.id.etQQ)
    EditText etQQ;
    @BindView(R.id.etWx)
    EditText etWx;
    @BindView(R.id.tvWeight)
    TextView tvWeight;
    @BindView(R.id.tvHeight)
    TextView tvHeight;
    @BindView(R.id.etJieS)
    EditText etJieS;
    @BindView(R.id.switchBtn)
    SwitchButton switchBtn;

    /**
     * Built in init by setPickerView, so it exists before any birthday click can call show on it.
     */
    TimePikerDialog pvTime;
    /**
     * Null until the profile request succeeds. Submit reads sex and avatar from it because the
     * form has no fields for them.
     */
    private UserBean userBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_personal;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("编辑资料");

        // Registration must happen before the selection screens can post their events; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);

        setPickerView();

        getMineUserBean();

    }


    @OnClick({R.id.llCity, R.id.llBirthday, R.id.llZhiye, R.id.llJyjm, R.id.llQwdx, R.id.llHeight, R.id.llWeight, R.id.btnSubmit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.llCity:
                // These routes return no result here. The chosen values arrive only through the
                // onEvent handlers below.
                ARouter.getInstance().build("/project/cz_city").navigation();
                break;
            case R.id.llBirthday:
                pvTime.show();
                break;
            case R.id.llZhiye:
                ARouter.getInstance().build("/project/select_zhiye").navigation();
                break;
            case R.id.llJyjm:
                ARouter.getInstance().build("/project/select_jyjm").navigation();
                break;
            case R.id.llQwdx:
                ARouter.getInstance().build("/projcet/select_qwdx").navigation();
                break;
            case R.id.llHeight:
                // The chosen wheel entry is written to the text view as is, and submit later sends
                // that text.
                SlectSingleDialogUtils.showSingleWheelDialg(EditPersonalActivity.this, "选择身高", XmUtils.getShenGao(true), new SlectSingleDialogUtils.SlectSingleWhellInterface() {
                    @Override
                    public void selectData(String selectData, int selectPosition) {
                        tvHeight.setText(selectData);
                    }
                });
                break;
            case R.id.llWeight:
                SlectSingleDialogUtils.showSingleWheelDialg(EditPersonalActivity.this, "选择体重", XmUtils.getWeight(true), new SlectSingleDialogUtils.SlectSingleWhellInterface() {
                    @Override
                    public void selectData(String selectData, int selectPosition) {
                        tvWeight.setText(selectData);
                    }
                });
                break;
            case R.id.btnSubmit:
                // The switch is sent as "1" when checked and "0" otherwise, which matches how
                // getMineUserBean reads info_hide_social_acc; the last argument is passed as
                // info_fill_info.
                savePersonalData(
                        userBean.getInfo_sex(),
                        erNickName.getText().toString().trim(),
                        userBean.getInfo_avatar(),
                        tvWeight.getText().toString(),
                        tvHeight.getText().toString(),
                        tvCity.getText().toString(),
                        tvJyjm.getText().toString(),
                        etQQ.getText().toString(),
                        etWx.getText().toString(),
                        etJieS.getText().toString(),
                        tvBirthday.getText().toString(),
                        tvZhiYe.getText().toString(),
                        tvQwdx.getText().toString(),
                        (switchBtn.isChecked() ? "1" : "0"),
                        "1");
                break;
        }
    }

    /**
     * 时间选择器
     */
    private void setPickerView() {
        // The selectable range runs from 1950-01-01 up to today's month and day ten years back.
        // The end date keeps the month and day of today and takes the current year minus 10.
        Calendar startDate = Calendar.getInstance();
        Date startD = TimeUtil.getDateByFormat("1950-01-01", "yyyy-MM-dd");
        Calendar endDate = Calendar.getInstance();
        String currentDay = TimeUtil.getCurrentDate("yyyy-MM-dd");
        Integer currentYear = Integer.valueOf(currentDay.substring(0, 4));
        // substring(4) keeps the "-MM-dd" part, so only the year changes.
        String endTime = (currentYear - 10) + currentDay.substring(4, currentDay.length());
        startDate.setTime(startD);
        endDate.setTime(TimeUtil.getDateByFormat(endTime, "yyyy-MM-dd"));

        // Only year, month and day wheels are shown. The picker opens at the latest allowed date,
        // and a confirmed choice is written to tvBirthday as yyyy-MM-dd.
        pvTime = new TimePickerBuilder(this,
                (date, v) -> {
                    tvBirthday.setText(TimeUtil.getStringTime(date, "yyyy-MM-dd"));
                })
                .setType(new boolean[]{true, true, true, false, false, false})// 默认只显示 年月日
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(21)
                .setRangDate(startDate, endDate)
                .setDate(endDate)
                .setOutSideColor(0x88000000)
                .setDecorView(null)
                .setTimeSelectChangeListener(date -> {
                })
                .build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectDatasEvent event) {
        // The picked values are joined with "/" and the trailing slash is removed. For example,
        // ["A","B"] becomes "A/B/" and then "A/B".
        List<String> datas = event.datas;
        String data = "";
        for (int i = 0; i < datas.size(); i++) {
            data += datas.get(i) + "/";
        }
        data = data.substring(0, data.length() - 1);
        // Type 0 fills the target field, 1 the dating-show field and 2 the city; any other type is
        // ignored.
        switch (event.type) {
            case 0:
                tvQwdx.setText(data);
                break;
            case 1:
                tvJyjm.setText(data);
                break;
            case 2:
                tvCity.setText(data);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectZhiyeEvent event) {
        // The job screen reports a single string, which replaces the current job text.
        String zhiye = event.zhiye;
        tvZhiYe.setText(zhiye);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * 获取用户资料
     */
    private void getMineUserBean() {
        // The response fills every form field, so values chosen before it arrives can be
        // overwritten.
        XmlRequest.getUserBean(getRequestId(), "1", "", new ResultCallBack<ResultBean<UserBean>>() {
            @Override
            public void onSuccess(ResultBean<UserBean> result) {
                if (HttpResultHandler.handler(EditPersonalActivity.this.getContext(), result)) {
                    userBean = result.getData();
                    erNickName.setText(userBean.getInfo_nick_name());
                    tvCity.setText(userBean.getInfo_area());
                    tvBirthday.setText(userBean.getInfo_birth_date());
                    tvZhiYe.setText(userBean.getInfo_job());
                    tvJyjm.setText(userBean.getInfo_dating_show());
                    tvQwdx.setText(userBean.getInfo_target());

                    etQQ.setText(userBean.getInfo_qq());
                    etWx.setText(userBean.getInfo_wexin());
                    tvWeight.setText(userBean.getInfo_weight());
                    tvHeight.setText(userBean.getInfo_height());

                    etJieS.setText(userBean.getInfo_remark());
                    // Only the exact string "1" turns the switch on; any other value, including
                    // null, leaves it off.
                    if ("1".equals(userBean.getInfo_hide_social_acc())) {
                        switchBtn.setChecked(true);
                    } else {
                        switchBtn.setChecked(false);
                    }
                }
            }
        });
    }

    /**
     * 编辑用户资料
     */
    private void savePersonalData(String info_sex,
                                  String info_nick_name,
                                  String info_avatar,
                                  String info_weight,
                                  String info_height,
                                  String info_area,
                                  String info_dating_show,
                                  String info_qq,
                                  String info_wexin,
                                  String info_remark,
                                  String info_birth_date,
                                  String info_job,
                                  String info_target,
                                  String info_hide_social_acc,
                                  String info_fill_info
    ) {
        // The dialog is given to the callback, which handles it during the request.
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        XmlRequest.savePersonalData(getRequestId(), info_sex, info_nick_name, info_avatar, info_weight, info_height,
                info_area, info_dating_show, info_qq, info_wexin, info_remark, info_birth_date, info_job, info_target,
                info_hide_social_acc, info_fill_info, new ResultCallBack<ResultBean<Object>>(this, commonLoadingDialog) {
                    @Override
                    public void onSuccess(ResultBean<Object> result) {
                        if (HttpResultHandler.handler(EditPersonalActivity.this.getContext(), result)) {
                            MyToastUtils.showSuccessToast(result.getMsg());

                            // Subscribers of UpdatePersonalEvent refresh the profile before this
                            // screen closes.
                            EventBus.getDefault().post(new UpdatePersonalEvent());
                            EditPersonalActivity.this.finish();
                        }
                    }
                });
    }
}
