/*
 * Shows the signed-in user's own profile page and runs its actions. getMineUserBean fetches the
 * profile on start, on pull-to-refresh and on each UpdatePersonalEvent. It keeps the result in
 * userBean, fills the labels, tags and photo grid from it, and then requests a rate to show the
 * balance. Most taps open other screens through ARouter. The avatar tap instead starts a
 * capture-or-pick, crop and compress flow that ends in an upload. That flow passes through request
 * codes 4 and 5, UCrop's result, and the ON_CROP callback registered in init, which hands the
 * cropped Uri to compressPic.
 */
package com.DrateTra.xmeili.ui.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.DrateTra.R;
import com.DrateTra.entity.ImageResultBean;
import com.DrateTra.entity.PhoneBean;
import com.DrateTra.entity.PingJiaBean;
import com.DrateTra.entity.RateBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.entity.UserBean;
import com.DrateTra.xmeili.adapter.XcImageAdapter;
import com.DrateTra.xmeili.base.BaseFragment;
import com.DrateTra.xmeili.event.UpdatePersonalEvent;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.http.utils.HttpResultHandler;
import com.DrateTra.xmeili.ui.MyPhotoImageListActivity;
import com.DrateTra.xmeili.utils.MyImageUtils;
import com.DrateTra.xmeili.view.dialog.CommCenterTwoDialog;
import com.DrateTra.xmeili.view.dialog.CommentDailog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.me.commlib.base.BasePermissionActivity;
import com.me.commlib.utils.BigDecimalUtil;
import com.me.commlib.utils.ImageUtils;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.SPUtils;
import com.me.commlib.view.MyGridView;
import com.me.commlib.view.camera.CameraImageBean;
import com.me.commlib.view.camera.UcropUtils;
import com.me.commlib.view.camera.callback.CallbackManager;
import com.me.commlib.view.camera.callback.CallbackType;
import com.me.commlib.view.camera.callback.IGlobalCallback;
import com.me.commlib.view.dialog.BaseBottomDialog;
import com.me.commlib.view.dialog.BottomListDialog;
import com.me.commlib.view.dialog.CommonLoadingDialog;
import com.me.commlib.view.refresh.SmartRefreshLayout;
import com.me.commlib.view.refresh.api.RefreshLayout;
import com.me.commlib.view.refresh.listener.OnRefreshListener;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.yalantis.ucrop.UCrop;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MineFragment extends BaseFragment {

  @BindView(R.id.headImg)
  QMUIRadiusImageView headImg;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.rlTop)
  RelativeLayout rlTop;
  @BindView(R.id.tvNickName)
  TextView tvNickName;
  @BindView(R.id.flTag)
  TagFlowLayout flTag;
  @BindView(R.id.tvCzCity)
  TextView tvCzCity;
  @BindView(R.id.tvRealP)
  TextView tvRealP;
  @BindView(R.id.tvNumLook)
  TextView tvNumLook;
  @BindView(R.id.tvFenHNum)
  TextView tvFenHNum;
  @BindView(R.id.gvUserDetail)
  MyGridView gvUserDetail;
  @BindView(R.id.tvVip)
  TextView tvVip;
  @BindView(R.id.tvZyrz)
  TextView tvZyrz;
  @BindView(R.id.tvMoney)
  TextView tvMoney;
  @BindView(R.id.scrollView)
  ScrollView scrollView;

  //标签
  private List<String> tagDatas = new ArrayList<>();
  /**
   * Latest profile from getMineUserBean; it stays null until the first successful response, so the
   * two certification taps check it before reading it.
   */
  private UserBean userBean;

  /**
   * Replaced, not updated, on each successful load, so the grid shows the photo list of the latest
   * response.
   */
  private XcImageAdapter xcImageAdapter;
  /**
   * Cleared after the first successful profile load, so the scroll to the top happens once and
   * later refreshes keep the user's scroll position.
   */
  private boolean isFirst = true;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_mine;
  }

  /**
   * The ON_CROP callback must be registered before any crop result arrives, because
   * onActivityResult looks it up and skips processing when none is present.
   */
  @Override
  public void init(Bundle savedInstanceState) {
    initTopPadd();

    // Paired with the unregister call in onDestroy; onEvent depends on this registration to reload
    // the profile after edits.
    EventBus.getDefault().register(this);

    getMineUserBean();

    // Connects cropping to compression: after UCrop returns, onActivityResult fetches this
    // callback under ON_CROP, and the callback forwards the cropped Uri to compressPic.
    CallbackManager.getInstance().addCallback(CallbackType.ON_CROP, new IGlobalCallback<Uri>() {
      @Override
      public void executeCallback(@Nullable Uri args) {
        compressPic(args);
      }
    });

    // Only pull-to-refresh is used. Each pull reloads the whole profile, and getMineUserBean calls
    // finishRefresh on both success and failure to stop the indicator.
    refreshLayout.setEnableLoadMore(false);
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getMineUserBean();
      }
    });

  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Gives the top bar a 50dp height and a top margin equal to the status bar height, so the bar
   * starts just under the status bar; for example, a 24px status bar gives a 24px margin. Using
   * LinearLayout.LayoutParams assumes that rlTop sits in a LinearLayout.
   */
  private void initTopPadd() {
    //获取状态栏高度
    int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext());
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dpToPx(50));
    params.setMargins(0, statusBarHeight, 0, 0);
    rlTop.setLayoutParams(params);
  }


  @OnClick({R.id.tvEdit, R.id.rlYuehui, R.id.rlZrrz, R.id.rlZyrz, R.id.headImg, R.id.rlVip
      , R.id.rlMoney, R.id.rlPhoto, R.id.rlMyPingjia, R.id.rlMyCollect, R.id.rlHei, R.id.rlSet
      , R.id.rlPhone, R.id.rlHistory, R.id.tvHuifu, R.id.rlYinsi,
      R.id.rlShare})
  void onClick(View v) {
    // Most ids just open a route. The avatar, 我的评价 and 一键恢复 do work here first, and the two
    // certification rows need userBean to be loaded.
    switch (v.getId()) {
      case R.id.rlYuehui://我的约会
        ARouter.getInstance().build("/project/my_yuehui").navigation();
        break;
      case R.id.rlYinsi:
        ARouter.getInstance().build("/projcet/yinsi_set").navigation();
        break;
      case R.id.headImg://上传头像
        BottomListDialog bottomListDialog = new BottomListDialog(getContext());
        bottomListDialog.setBottomText("拍照", "从相册选取");
        bottomListDialog.show();
        bottomListDialog.setBottomClickInterface(new BottomListDialog.BottomClickInterface() {
          @Override
          public void onItemClick(int position) {

            // Position follows the order given to setBottomText: 0 is 拍照 and 1 is 从相册选取.
            switch (position) {
              case 0:
                // Below Android M, permissions are granted at install, so capture starts directly.
                // From M on, the camera and both storage permissions are requested first, and
                // capture runs only once they are granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                  requestRuntimePermission(
                      new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                      new BasePermissionActivity.PermissionListener() {
                        @Override
                        public void onGranted() {
                          takePhoto();
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                          MyToastUtils.showInfoToast("请开启文件存储权限！！！");
                        }
                      });
                } else {
                  takePhoto();
                }
                break;
              case 1:
                // Gallery picking asks only for the storage permissions; a denial shows the same
                // storage toast and starts nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                  requestRuntimePermission(
                      new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                      new BasePermissionActivity.PermissionListener() {
                        @Override
                        public void onGranted() {
                          pickPhoto();
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                          MyToastUtils.showInfoToast("请开启文件存储权限！！！");
                        }
                      });
                } else {
                  pickPhoto();
                }

                break;
            }
          }
        });
        break;
      case R.id.tvEdit://编辑
        ARouter.getInstance().build("/project/personal").navigation();
        break;
      case R.id.rlZrrz: //真人认证
        if (userBean == null) {
          break; // the profile has not come yet
        }
        // Passes the face-recognition flag string under is_has_real_face, so the next screen gets
        // the current state.
        ARouter.getInstance().build("/projcet/zhenren_rz")
            .withString("is_has_real_face", userBean.getInfo_face_recognition())
            .navigation();
        break;
      case R.id.rlZyrz: //职业认证
        if (userBean == null) {
          break; // the profile has not come yet
        }
        // Sends the whole profile as a Parcelable under the key info_job_status, which is the key
        // the receiving route must read.
        ARouter.getInstance().build("/project/zhiye_renzheng")
            .withParcelable("info_job_status", userBean).navigation();
        break;
      case R.id.rlVip:
        ARouter.getInstance().build("/projcet/vip").navigation();
        break;
      case R.id.rlMoney:
        ARouter.getInstance().build("/project/qianbao").navigation();
        break;
      case R.id.rlPhoto://我的照片
        ARouter.getInstance().build("/projcet/my_photo").navigation();
        break;
      case R.id.rlMyPingjia://我的评价
        // Fetches the reviews first and opens a dialog with them instead of navigating to another
        // screen.
        getPingJiaList();
        break;
      case R.id.rlMyCollect://我的收藏
        ARouter.getInstance().build("/project/my_collect").navigation();
        break;
      case R.id.rlHei: //黑名单
        ARouter.getInstance().build("/project/heimingdan").navigation();
        break;
      case R.id.rlHistory: //我的反馈
        ARouter.getInstance().build("/project/history_fk").navigation();
        break;
      case R.id.tvHuifu://一键恢复
        // Restoring burned photos needs confirmation; huifuPhoto runs only from the sure button.
        CommCenterTwoDialog commCenterTwoDialog = new CommCenterTwoDialog(getContext());
        commCenterTwoDialog.show();
        commCenterTwoDialog.setTvTitle("一键恢复");
        commCenterTwoDialog.setMessageContent("确认恢复已被用户焚毁的照片吗？");
        commCenterTwoDialog.setOnSureClickInterface(new BaseBottomDialog.OnSureClickInterface() {
          @Override
          public void onSureListener(Object content) {
            huifuPhoto();
          }
        });
        break;
      case R.id.rlSet://设置
        ARouter.getInstance().build("/project/setting").navigation();
        break;
      case R.id.rlShare://分享
        ARouter.getInstance().build("/projcet/share_activity").navigation();
        break;
      case R.id.rlPhone: //联系客服
        ARouter.getInstance().build("/projcet/lianxi_kefu").navigation();
        break;
    }
  }

  /**
   * Runs on the main thread because it leads to view updates, so any screen that posts
   * UpdatePersonalEvent makes this page reload the profile.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(UpdatePersonalEvent event) {
    getMineUserBean();
  }

  private void getMineUserBean() {
    // Shared by init, pull-to-refresh and onEvent, so every reload goes through the same
    // view-filling code below.
    XmlRequest.getUserBean(getRequestId(), "1", "",
        new ResultCallBack<ResultBean<UserBean>>() {
          @Override
          public void onSuccess(ResultBean<UserBean> result) {
            // Called before the result check, so the refresh indicator stops even when
            // HttpResultHandler rejects the response.
            refreshLayout.finishRefresh();
            if (HttpResultHandler.handler(getContext(), result)) {
              // userBean is assigned only here, after a successful result, and the click handlers
              // for rlZrrz and rlZyrz read it (they do nothing until then).
              userBean = result.getData();
              // Caches the user id in SPUtils under the key userId.
              SPUtils.getInstance().put("userId", userBean.getInfo_user_id());

              MyImageUtils.setHeadImage(headImg,
                  "http://img.example" + userBean.getInfo_avatar());

              // A new list is built on every load, so repeated refreshes never pile up tags. Empty
              // fields are skipped. For example, city A, age 25, constellation B and an empty job
              // give the two tags A and 25·B. The age appears only together with a constellation.
              tagDatas = new ArrayList<String>();
              if (!TextUtils.isEmpty(userBean.getInfo_now_city())) {
                tagDatas.add(userBean.getInfo_now_city());
              }
              if (!TextUtils.isEmpty(userBean.getInfo_constellation())) {
                tagDatas.add(userBean.getAge() + "·" + userBean.getInfo_constellation());
              }
              if (!TextUtils.isEmpty(userBean.getInfo_job())) {
                tagDatas.add(userBean.getInfo_job());
              }
              // Each tag is a new TextView inflated from tv_tag_item, with the tag string as its
              // text.
              TagAdapter tagAdapter = new TagAdapter(tagDatas) {
                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                  TextView tv = (TextView) View
                      .inflate(getContext(), R.layout.tv_tag_item, null);
                  String data = (String) o;
                  tv.setText(data);
                  return tv;
                }
              };
              flTag.setAdapter(tagAdapter);

              tvNickName.setText(userBean.getInfo_nick_name());
              tvCzCity.setText("常驻城市：" + userBean.getInfo_area());
              String info_face_recognition = userBean
                  .getInfo_face_recognition();
              // Only the exact string 0 counts as unverified; any other value, including null,
              // shows 已认证.
              if ("0".equals(info_face_recognition)) {
                tvRealP.setText("马上认证");
              } else {
                tvRealP.setText("已认证");
              }
              tvNumLook.setText("有" + userBean.getUser_visitor_counts() + "个人看过你");
              tvFenHNum.setText("已有" + userBean.getUser_destory_ptocounts() + "个人焚毁了你的照片");

              xcImageAdapter = new XcImageAdapter(getContext(),
                  userBean.getPhoto(), 0);
              gvUserDetail.setAdapter(xcImageAdapter);

              // Opens the full-screen list at the tapped index; the cast needs userBean.getPhoto()
              // to be an ArrayList at runtime.
              gvUserDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  Intent intent = new Intent(getContext(), MyPhotoImageListActivity.class);
                  intent.putParcelableArrayListExtra("iamge_list",
                      (ArrayList<? extends Parcelable>) userBean.getPhoto());
                  intent.putExtra("image_position", position);
                  startActivity(intent);
                }
              });


              //个人vip
              Integer info_grade = Integer.valueOf(userBean.getInfo_grade());
              // info_grade must be a decimal integer string, because Integer.valueOf throws
              // NumberFormatException otherwise. A grade of 2 or more shows 有效期至： followed by
              // info_end_date, and lower grades show the upgrade prompt. Both branches make the
              // label visible.
              if (info_grade >= 2) {
                tvVip.setVisibility(View.VISIBLE);
                tvVip.setText("有效期至：" + userBean.getInfo_end_date());
              } else {
                tvVip.setVisibility(View.VISIBLE);
                tvVip.setText("升级会员尊享特权");
              }

              //职业认证
              String info_job_status = userBean.getInfo_job_status();
              // Status codes 0 to 3 each map to a label; any other value leaves the label with its
              // previous text.
              if ("0".equals(info_job_status)) {
                // 0未认证 1审核中  2认证通过  3已拒绝
                tvZyrz.setText("马上认证");
              } else if ("1".equals(info_job_status)) {
                tvZyrz.setText("审核中");
              } else if ("2".equals(info_job_status)) {
                tvZyrz.setText("认证通过");
              } else if ("3".equals(info_job_status)) {
                tvZyrz.setText("已拒绝");
              }

              // Posting defers the scroll until after the new adapters have laid out, so the page
              // lands at the top after the first load only.
              if (isFirst) {//滑动到顶部
                scrollView.post(new Runnable() {
                  @Override
                  public void run() {
                    scrollView.scrollTo(0, 0);
                  }
                });
                isFirst = false;
              }
              //虚拟币的计算

              getExchangeRate(userBean.getInfo_balance());

            }
          }

          @Override
          public void onFailure(int errorCode, String msg) {
            // super.onFailure keeps the base callback's failure handling, and the refresh
            // indicator is stopped here too.
            super.onFailure(errorCode, msg);
            refreshLayout.finishRefresh();
          }
        });
  }

  /**
   * The loading dialog is handed to ResultCallBack, and the review list from a successful response
   * goes to a CommentDailog titled 我的评价.
   */
  private void getPingJiaList() {
    CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
    XmlRequest.getPingJList(getRequestId(), "1", "",
        new ResultCallBack<ResultBean<List<PingJiaBean>>>(getContext(),
            commonLoadingDialog) {
          @Override
          public void onSuccess(ResultBean<List<PingJiaBean>> result) {
            if (HttpResultHandler.handler(getContext(), result)) {

              CommentDailog commentDailog = new CommentDailog(getContext(), 1, "");
              commentDailog.show();
              commentDailog.setTitle("我的评价");
              commentDailog.setPingjiaBean(result.getData());
            }
          }
        });
  }

  //一键恢复
  private void huifuPhoto() {
    // Reached only through the confirmation dialog; on success, the server's own message is shown
    // as a toast.
    CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
    XmlRequest
        .huifuPhoto(
            getRequestId(), new ResultCallBack<ResultBean<Object>>(getContext(), commonLoadingDialog) {
              @Override
              public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                  MyToastUtils.showSuccessToast(result.getMsg());
                }
              }
            });
  }

  //获取汇率
  private void getExchangeRate(final String info_balance) {
    // Converts the balance into virtual coins. The ratio is sys_v_rmb divided by sys_rmb, the
    // balance is multiplied by it, and the product is rounded to two places. The label then reads
    // the balance, 元，, the rounded amount and 虚拟币. The product uses userBean's balance and the
    // label uses the parameter, and both come from the profile load that started this request.
    XmlRequest.getExchange(getRequestId(), new ResultCallBack<ResultBean<RateBean>>() {
      @Override
      public void onSuccess(ResultBean<RateBean> result) {
        if (HttpResultHandler.handler(getContext(), result)) {
          String sys_v_rmb = result.getData().getSys_v_rmb();
          String sys_rmb = result.getData().getSys_rmb();

          String beishu = BigDecimalUtil.divide(sys_v_rmb, sys_rmb);
          String xunibi = BigDecimalUtil.multiply(userBean.getInfo_balance(), beishu);
          tvMoney.setText(info_balance + "元，" + BigDecimalUtil.round(xunibi, 2) + "虚拟币");
        }
      }
    });
  }

  //客服电话
  private void getKefuPhone() {
    // ACTION_DIAL only opens the dialer prefilled with tel: plus the returned number, so no call
    // permission is involved.
    CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
    XmlRequest.getKefuPhone(getRequestId(),
        new ResultCallBack<ResultBean<PhoneBean>>(getContext(), commonLoadingDialog) {
          @Override
          public void onSuccess(ResultBean<PhoneBean> result) {
            if (HttpResultHandler.handler(getContext(), result)) {
              Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                  Uri.parse("tel:" + result.getData().getPhone()));
              startActivity(dialIntent);
            }
          }
        });
  }

  //拍照
  private void takePhoto() {
    // The time-based name gives each capture its own file in CAMERA_PHOTO_DIR, and the directory
    // is created if it is missing before the camera writes to it.
    final String currentPhotoName = getPhotoName();
    final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    //步骤一:创建存储照片的文件
    File tempFile = new File(UcropUtils.CAMERA_PHOTO_DIR, currentPhotoName);
    if (!new File(UcropUtils.CAMERA_PHOTO_DIR).exists()) {
      new File(UcropUtils.CAMERA_PHOTO_DIR).mkdirs();
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      final ContentValues contentValues = new ContentValues(1);
      contentValues.put(MediaStore.Images.Media.DATA, tempFile.getPath());
      Logger.i(MessageFormat.format("----tempFile.getPath():{0}", tempFile.getPath()));
      //步骤三:获取ContentResolver
      final ContentResolver resolver = getContext().getContentResolver();
      //步骤四:调用insert方法,插入一条数据,并返回这条数据对应的Uri
      Uri contentUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
          contentValues);
      // Resolves the inserted MediaStore row back to a file path, so the crop step can read and
      // write a plain file.
      File realFile = UcropUtils.getFileByPath(UcropUtils.getRealFilePath(getContext(), contentUri));

      Uri realUri = Uri.fromFile(realFile);
      CameraImageBean.getInstance().setPath(realUri);

      intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
    } else {
      // Before N, the same file Uri serves as both the camera output and the saved path.
      Uri fileUri = Uri.fromFile(tempFile);
      CameraImageBean.getInstance().setPath(fileUri);
      intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
    }

    // onActivityResult matches request code 4 to start cropping the captured photo.
    startActivityForResult(intent, 4);
  }


  /**
   * 初始化拍照名
   */
  private String getPhotoName() {
    return UcropUtils.getFileNameByTime("IMG", "jpg");
  }

  /**
   * 选取照片
   */
  private void pickPhoto() {
    Intent intent = new Intent();
    // 照片的原始资源地址
    intent.setType("image/*");
    intent.setAction(Intent.ACTION_GET_CONTENT);
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    startActivityForResult(Intent.createChooser(intent, "选择获取图片的方式"),
        5);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelled or failed results are ignored entirely, and the super call happens only for
    // RESULT_OK.
    if (resultCode == Activity.RESULT_OK) {
      Uri resultUri;
      switch (requestCode) {
        case 4:
          //拍完照,调到裁剪页面
          final Uri resultPath = CameraImageBean.getInstance().getPath();
          // Crops the captured file in place, with the same Uri as source and destination, at a
          // square aspect ratio for the avatar.
          UCrop.of(resultPath, resultPath)
              .withAspectRatio(1, 1)
              .start(getContext(), this);
          break;
        case 5:
          // The picked image's Uri comes from data. The crop is written to a new file from
          // createCropFile, so the source is left untouched.
          if (data != null) {
            final Uri pickPath = data.getData();
            final String pickCropPath = UcropUtils.createCropFile().getPath();
            final UCrop uCrop = UCrop.of(pickPath, Uri.parse(pickCropPath))
                .withAspectRatio(1, 1);
            uCrop.start(getContext(), this);
          }
          break;
        case UCrop.REQUEST_CROP:
          // Looks up the callback registered in init instead of calling compressPic directly; if
          // the callback is missing, the cropped image is not processed.
          resultUri = UCrop.getOutput(data);
          final IGlobalCallback<Uri> callback = CallbackManager.getInstance()
              .getCallback(CallbackType.ON_CROP);
          if (callback != null) {
            callback.executeCallback(resultUri);
          }
          break;
        default:
          break;
      }
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Both crop destinations are file paths, so args.getPath() names the cropped file. After
   * ImageUtils.compressByQuality, that file is overwritten with a JPEG at quality 20. Luban then
   * compresses the file into the app's files directory, skipping files under its ignoreBy
   * threshold of 100 KB, and the result is uploaded. An IOException while reading or writing, or a
   * Luban error, shows the same 图片选择失败 toast and uploads nothing.
   */
  private void compressPic(@Nullable Uri args) {

    try {
      Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),
          args);
      //压缩图片
      bitmap = ImageUtils.compressByQuality(bitmap, 20);
      File file = new File(args.getPath());

      //将质量压缩后的图片保存到文件中
      BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
      bitmap.compress(Bitmap.CompressFormat.JPEG, 20, bos);
      bos.flush();
      bos.close();

      Luban.with(getContext())
          .load(file)
          .ignoreBy(100)
          .setTargetDir(getContext().getFilesDir().getAbsolutePath())
          .setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
              // On success, the new avatar is shown at once and userBean's avatar is updated, so
              // the cached profile matches without a reload.
              XmlRequest.uploadHeadImage(file, new ResultCallBack<ResultBean<ImageResultBean>>() {
                @Override
                public void onSuccess(ResultBean<ImageResultBean> result) {
                  if (HttpResultHandler.handler(getContext(), result)) {
                    ImageResultBean imageResultBean = result.getData();
                    //加载图片
                    MyImageUtils
                        .setHeadImage(headImg,
                            "http://img.example" + imageResultBean.getImage_url());
                    userBean.setInfo_avatar(imageResultBean.getImage_url());
                  }
                }
              });
            }

            @Override
            public void onError(Throwable e) {
              MyToastUtils.showWarnToast("图片选择失败");
            }
          }).launch();

    } catch (IOException e) {
      MyToastUtils.showWarnToast("图片选择失败");
    }
  }


}
