/*
 * Builds the form that publishes a new date post or edits an existing one. Edit mode begins when a
 * YuehuiBean arrives as YUEHUI_BEAN and fills the fields from it; otherwise type, name and a POI
 * arrive as separate extras. The target comes back through a SelectDatasEvent on EventBus, the
 * date from a picker, the time from a wheel dialog after a date is chosen, and each picked photo
 * is uploaded at once, with the returned URLs kept in selImageList. Submitting joins the URLs and
 * calls fabuYueh. Its response either shows a pay dialog that leads to newsPay or returns to the
 * main screen, depending on isVip, which getMineUserBean refreshes on every onResume.
 */
package com.DrateTra.xmeili.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.MyImageBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.entity.UserBean;
import com.DrateTra.entity.YhPayBean;
import com.DrateTra.entity.YuehuiBean;
import com.DrateTra.xmeili.adapter.ImageFbAdapter;
import com.DrateTra.xmeili.base.BaseActivity;
import com.DrateTra.xmeili.event.SelectDatasEvent;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.utils.GlideLoader;
import com.DrateTra.xmeili.utils.SlectSingleDialogUtils;
import com.DrateTra.xmeili.view.dialog.PhotoZfDialog;
import com.DrateTra.xmeili.view.dialog.TimePickerBuilder;
import com.DrateTra.xmeili.view.dialog.TimePikerDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.services.core.PoiItem;
import com.lcw.library.imagepicker.ImagePicker;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.TimeUtil;
import com.me.commlib.view.MyGridView;
import com.me.commlib.view.dialog.BaseBottomDialog;
import com.me.commlib.view.dialog.CommonLoadingDialog;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布约会
 */
@Route(path = "/project/fabu_yuehui")
public class FabuYhActivity extends BaseActivity {
    @BindView(R.id.tvYhZhuti)
    TextView tvYhZhuti;
    @BindView(R.id.tvSelectQwdx)
    TextView tvSelectQwdx;
    @BindView(R.id.tvSelectDate)
    TextView tvSelectDate;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.switchB)
    SwitchButton switchB;
    @BindView(R.id.gvImg)
    MyGridView gvImg;
    /**
     * Holds image URLs, either returned by uploads or taken from the edited bean, and is shared
     * with the adapter, which is told to refresh after each change.
     */
    private ArrayList<String> selImageList = new ArrayList<>();
    private ImageFbAdapter adapter;
    ArrayList<String> images = null;
    private List<File> compressFile = new ArrayList<>();
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    private ArrayList<String> selectImagePath = new ArrayList<>();
    /**
     * Comma-joined URL string that is rebuilt from selImageList on every submit.
     */
    private String imageString = "";
    /**
     * Comma-joined target text sent to the server; in edit mode it starts as the bean's value.
     */
    private String qwdx;
    private String newsType;
    /**
     * Stays empty until a profile response with a grade arrives, then becomes "1" for grade 2 or
     * above and "0" for lower grades.
     */
    private String isVip = "";
    public static final String SELECT_POINT = "select_point";
    private PoiItem point;
    public static final String YUEHUI_BEAN = "yuehui_bean";
    /**
     * The date is formatted as yyyy-MM-dd by the picker, and the time is the raw entry chosen from
     * the wheel array.
     */
    private String selectDate, selectTime;
    private YuehuiBean yuehuiBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fabu_yuehui;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        //修改约会进入
        yuehuiBean = getIntent().getParcelableExtra(YUEHUI_BEAN);
        if (yuehuiBean != null) {
            setTitleText("编辑约会");
            newsType = yuehuiBean.getNews_type();
            tvYhZhuti.setText(yuehuiBean.getNews_type_name());
            tvSelectQwdx.setText(yuehuiBean.getNews_target());
            tvSelectDate.setText(yuehuiBean.getNews_act_date());
            tvTime.setText(yuehuiBean.getNews_act_time());
            tvAddress.setText(yuehuiBean.getNews_place());
            selectDate = yuehuiBean.getNews_act_date();
            selectTime = yuehuiBean.getNews_act_time();
            qwdx = yuehuiBean.getNews_target();
            // In edit mode the image list comes from the bean; point stays null and the address
            // label shows the bean's place.
            selImageList = (ArrayList<String>) yuehuiBean.getNews_imgs();
        } else {
            setTitleText("发布约会");
            selImageList = new ArrayList<>();
            newsType = getIntent().getStringExtra("news_type");
            tvYhZhuti.setText(getIntent().getStringExtra("news_name"));
            point = getIntent().getParcelableExtra(SELECT_POINT);
            if (point != null) {
                tvAddress.setText(point.getTitle());
            } else {
                // With no POI passed, the address sent on submit is this placeholder label text.
                tvAddress.setText("待定");
            }
        }
        // Registered here and unregistered in onDestroy so target selections from the other screen
        // reach onEvent.
        EventBus.getDefault().register(this);
        setPickerView();
        // The adapter is capped at 9 images, the same limit the picker's max count is derived
        // from.
        adapter = new ImageFbAdapter(this, selImageList, 9);
        adapter.setOnItemClickListener(new ImageFbAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    // Position -1 is the add cell; the picker allows only the slots left, so with
                    // 4 images already held it permits 5 more.
                    case -1:
                        ImagePicker.getInstance().setTitle("选择图片")
                                .showCamera(true)
                                .showImage(true)
                                .showVideo(false)
                                .setSingleType(true)
                                .setMaxCount(9 - selImageList.size())
                                .setImageLoader(new GlideLoader())
                                .start(FabuYhActivity.this, REQUEST_CODE_SELECT);
                        break;
                    default:
                        // Any other position opens the full list in a viewer at the tapped index.
                        Intent intent = new Intent(getContext(), ImageCheckListActivity.class);
                        intent.putStringArrayListExtra("iamge_list", selImageList);
                        intent.putExtra("image_position", position);
                        startActivity(intent);
                        break;
                }
            }

            @Override
            public void onItemDeleteClick(int position) {
                // Removes the URL from the shared list, then hands the list back to the adapter so
                // the grid redraws.
                selImageList.remove(position);
                adapter.setImages(selImageList);
            }
        });
        gvImg.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectDatasEvent event) {
        // A null or empty list leaves the previous target in place. For ["a","b"] the loop builds
        // "a,b,"; the label shows "a,b", while qwdx keeps the trailing comma.
        List<String> datas = event.datas;
        if (datas != null && datas.size() > 0) {
            qwdx = "";
            for (String data : datas) {
                qwdx = qwdx + data + ",";
            }
            tvSelectQwdx.setText(qwdx.substring(0, qwdx.length() - 1));
        }
    }

    @OnClick({R.id.btnSure, R.id.tvSelectQwdx, R.id.tvSelectDate, R.id.tvTime})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSure:
                // Reset before joining so repeated taps do not pile up URLs; for [u1,u2] the loop
                // gives "u1,u2," and the cut leaves "u1,u2", and with no images the string stays
                // empty.
                imageString = "";
                if (selImageList.size() > 0) {
                    for (int i = 0; i < selImageList.size(); i++) {
                        imageString = imageString + selImageList.get(i) + ",";
                    }
                    imageString = imageString.substring(0, imageString.length() - 1);
                    fabuYueh();
                } else {
                    fabuYueh();
                }
                break;
            case R.id.tvSelectQwdx:
                ARouter.getInstance().build("/projcet/select_qwdx").navigation();
                break;
            case R.id.tvSelectDate:
                pvTime.show();
                break;
            case R.id.tvTime:
                // The time wheel is refused until a date exists, whether picked here or loaded
                // from an edited bean.
                if (TextUtils.isEmpty(selectDate)) {
                    MyToastUtils.showWarnToast("请先选择日期");
                } else {
                    String[] select_time = getResources().getStringArray(R.array.select_time);
                    SlectSingleDialogUtils.showSingleWheelDialg(this, "选择时间", select_time, new
                            SlectSingleDialogUtils.SlectSingleWhellInterface() {
                                @Override
                                public void selectData(String selectData, int selectPosition) {
                                    tvTime.setText(selectData);
                                    selectTime = selectData;
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    TimePikerDialog pvTime;

    /**
     * 时间选择器
     */
    private void setPickerView() {
        // The range runs from now to a year from now, and the picker opens on today.
        Calendar startDate = Calendar.getInstance();
        Date startD = new Date();
        startDate.setTime(startD);
        Calendar endDate = Calendar.getInstance();
        startDate.setTime(startD);
        endDate.setTime(startD);
        endDate.add(Calendar.YEAR, 1);
        // Only year, month and day are shown, and a confirmed choice sets both selectDate and the
        // date label in the same format.
        pvTime = new TimePickerBuilder(this, (date, v) -> {
            selectDate = TimeUtil.getStringTime(date, "yyyy-MM-dd");
            tvSelectDate.setText(TimeUtil.getStringTime(date, "yyyy-MM-dd"));
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(21)
                .setRangDate(startDate, endDate)
                .setDate(startDate)
                .setOutSideColor(0x88000000)
                .setDecorView(null)
                .setTimeSelectChangeListener(date -> {
                })
                .build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked paths become File objects that are uploaded together; the returned URLs are
        // appended to selImageList, and a result without paths does nothing.
        if (requestCode == REQUEST_CODE_SELECT && resultCode == RESULT_OK) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                List<String> myImages = data.getStringArrayListExtra("selectItems");
                if (myImages != null && myImages.size() > 0) {
                    compressFile = new ArrayList<>();
                    for (int i = 0; i < myImages.size(); i++) {
                        compressFile.add(new File(myImages.get(i)));
                    }
                    CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog
                            (getContext());
                    // The loading dialog is handed to the callback rather than shown here.
                    XmlRequest.uploadManeyImg(compressFile, new ResultCallBack<ResultBean<MyImageBean>>(getContext(), commonLoadingDialog) {
                        @Override
                        public void onSuccess(ResultBean<MyImageBean> result) {
                            if (HttpResultHandler.handler(FabuYhActivity.this.getContext(), result)) {
                                MyImageBean myImageBean = result.getData();
                                if (myImageBean != null) {
                                    List<String> images = myImageBean.getImage_url();
                                    selImageList.addAll(images);
                                    adapter.setImages(selImageList);
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 发布约会
     */
    private void fabuYueh() {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(this);
        // Edit mode sends the bean's id in place of "0", so the same request both creates and
        // updates a post.
        String newsId = "0";//0表示发布约会
        if (yuehuiBean != null) {
            newsId = yuehuiBean.getNews_id();
        }
        XmlRequest.fabuYuehui(getRequestId(), newsId, newsType, tvAddress.getText().toString
                        ().trim(), qwdx, imageString, switchB.isChecked() ? "0" : "1", selectDate,
                selectTime, "100", new ResultCallBack<ResultBean<YhPayBean>>(this,
                        commonLoadingDialog) {
                    @Override
                    public void onSuccess(ResultBean<YhPayBean> result) {
                        if (HttpResultHandler.handler(FabuYhActivity.this.getContext(), result)) {
                            YhPayBean yhPayBean = result.getData();
                            // Only "0" leads to the pay dialog; "1", or an empty value before the
                            // profile has loaded, takes the success toast and goes to the main
                            // screen.
                            if ("0".equals(isVip)) {
                                PhotoZfDialog photoZfDialog = new PhotoZfDialog(FabuYhActivity.this.getContext());
                                photoZfDialog.show();
                                photoZfDialog.setTitleAndAmount("发布约会", "100币");
                                photoZfDialog.setOnSureClickInterface(new
                                       BaseBottomDialog.OnSureClickInterface() {
                                    @Override
                                    public void onSureListener(Object content) {
                                        // The pay code from this publish response is captured in
                                        // the listener and charged only when the user confirms.
                                        newsPay(yhPayBean.getPay_code());
                                    }
                                });
                            } else {
                                MyToastUtils.showSuccessToast(result.getMsg());
                                ARouter.getInstance().build("/project/main").navigation();
                                FabuYhActivity.this.finish();
                            }
                        }
                    }
                });
    }

    /**
     * 约会发布支付
     */
    private void newsPay(String payCode) {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(this);
        // Settles the charge for a post published by fabuYueh, and on success returns to the main
        // screen and closes this form.
        XmlRequest.newsPay(getRequestId(), payCode, new ResultCallBack<ResultBean<Object>>
                (getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(FabuYhActivity.this.getContext(), result)) {
                    ARouter.getInstance().build("/project/main").navigation();
                    MyToastUtils.showSuccessToast(result.getMsg());
                    FabuYhActivity.this.finish();
                }
            }
        });
    }

    /**
     * 获取用户资料
     */
    private void getMineUserBean() {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        // Fetches the user's profile only so that isVip can be set from its grade.
        XmlRequest.getUserBean(getRequestId(), "1", "", new ResultCallBack<ResultBean<UserBean>>
                (getContext(), commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<UserBean> result) {
                if (HttpResultHandler.handler(FabuYhActivity.this.getContext(), result)) {
                    UserBean userBean = result.getData();
                    String info_grade = userBean.getInfo_grade();
                    if (!TextUtils.isEmpty(info_grade)) {
                        // The grade string is parsed as an integer, so "3" gives "1" and "1" gives
                        // "0"; an empty grade leaves isVip unchanged.
                        Integer iGrade = Integer.valueOf(info_grade);
                        if (iGrade >= 2) {
                            isVip = "1";
                        } else {
                            isVip = "0";
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so isVip is refreshed when the user comes back from other screens.
        getMineUserBean();
    }
}
