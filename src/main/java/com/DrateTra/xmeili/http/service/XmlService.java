/*
 * Declares the client's HTTP API to a single backend as one Retrofit interface covering sign-up
 * and login, profile and privacy, photo albums, paid unlocks, recharge and VIP payments, dates
 * with comments and sign-ups, red packets, and support data. Each method is a POST and returns a
 * Call of ResultBean wrapping that endpoint's own payload type, so callers unwrap the same
 * envelope everywhere. Files are sent only through the multipart upload methods, while the save
 * methods take images as plain string fields such as info_avatar, imgs and news_imgs. Paged lists
 * all take page and limit as strings.
 */
package com.DrateTra.xmeili.http.service;

import com.DrateTra.entity.AdBean;
import com.DrateTra.entity.BalanceBean;
import com.DrateTra.entity.BasicDataBean;
import com.DrateTra.entity.CaptchaBean;
import com.DrateTra.entity.ChengyjBean;
import com.DrateTra.entity.CityResultB;
import com.DrateTra.entity.CityResultBean;
import com.DrateTra.entity.CostBean;
import com.DrateTra.entity.DrawRateBean;
import com.DrateTra.entity.FaceBean;
import com.DrateTra.entity.FaceImgBean;
import com.DrateTra.entity.HbBean;
import com.DrateTra.entity.ImageResultBean;
import com.DrateTra.entity.KefuBean;
import com.DrateTra.entity.LoginResultBean;
import com.DrateTra.entity.MainUserBean;
import com.DrateTra.entity.MessageHomeBean;
import com.DrateTra.entity.MessageHomeListBean;
import com.DrateTra.entity.MyImageBean;
import com.DrateTra.entity.PayOrderBean;
import com.DrateTra.entity.PayRBean;
import com.DrateTra.entity.PhoneBean;
import com.DrateTra.entity.PhotoBean;
import com.DrateTra.entity.PingJiaBean;
import com.DrateTra.entity.QuetionBean;
import com.DrateTra.entity.RateBean;
import com.DrateTra.entity.RechargeBean;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.entity.RgHbBean;
import com.DrateTra.entity.UserBean;
import com.DrateTra.entity.VersionBean;
import com.DrateTra.entity.VipPriceBean;
import com.DrateTra.entity.WxBean;
import com.DrateTra.entity.YhPayBean;
import com.DrateTra.entity.YuehuiBean;
import com.DrateTra.entity.YuehuiDetailBean;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit builds the implementation at runtime, and a returned Call sends nothing until it is
 * executed or enqueued. Every path begins with a slash, so it resolves from the host root of the
 * base URL and drops any path the base URL has. With FormUrlEncoded, a null Field argument is left
 * out of the body rather than sent empty. No headers are declared here. The addRecharge and
 * addGradePay paths are each declared more than once with different result types, so the payload
 * type is fixed by which method is called and not by the pay_type sent.
 */
public interface XmlService {
    //发送验证码
    @FormUrlEncoded
    @POST("/api/sendVerifyA")
    public Call<ResultBean<Object>> sendCode(@Field("data") String data);

    //上传一张图片
    @Multipart
    @POST("/api/upOneImage")
    public Call<ResultBean<ImageResultBean>> uploadOneImg(@Part MultipartBody.Part file);

    //注册
    @FormUrlEncoded
    @POST("/api/register")
    public Call<ResultBean<LoginResultBean>> toReg(@Field("u_phone") String u_phone,
                                                   @Field("u_passwd") String u_passwd,
                                                   @Field("verify_type") String verify_type,
                                                   @Field("verify_code") String verify_code,
                                                   @Field("info_invite_code") String info_invite_code
    );

    //登录
    @FormUrlEncoded
    @POST("/api/login")
    public Call<ResultBean<Object>> toLogin(@Field("u_phone") String u_phone,
                                                  @Field("u_passwd") String u_passwd,
                                                  @Field("device_type") String device_type
    );
    //忘记密码
    @FormUrlEncoded
    @POST("/api/forgetPwd")
    public Call<ResultBean<Object>> toForgetPwd(@Field("u_phone") String u_phone,
                                            @Field("u_passwd") String u_passwd,
                                            @Field("verify_type") String verify_type,
                                            @Field("verify_code") String verify_code
    );
    //修改密码
    @FormUrlEncoded
    @POST("/api/my/editPwd")
    public Call<ResultBean<Object>> updatePwd(@Field("old_pwd") String old_pwd,
                                                @Field("new_pwd") String new_pwd,
                                                @Field("re_new_pwd") String re_new_pwd
    );

    //获取基础数据
    @POST("/api/getBasicData")
    public Call<ResultBean<BasicDataBean>> getBasicDataBean();

    //获取图片验证码
    @POST("/api/getCaptcha")
    public Call<ResultBean<CaptchaBean>> getMessageImg();

    //校验验证码
    @FormUrlEncoded
    @POST("/api/checkCaptcha")
    public Call<ResultBean<Object>> checkCaptcha(@Field("code") String code);

    //获取消息列表
    @FormUrlEncoded
    @POST("/api/notice/getNoticeList")
    public Call<ResultBean<List<MessageHomeBean>>> getNoticeList(@Field("type") String type,
                                                           @Field("page") String page,
                                                           @Field("limit") String limit
    );

    //消息通知列表页计数
    @POST("/api/notice/getSonStatistics")
    public Call<ResultBean<MessageHomeListBean>> getSystemMessage();

    //获取首页列表
    @FormUrlEncoded
    @POST("/api/home/getUserList")
    public Call<ResultBean<List<MainUserBean>>> getHomeList(@Field("page") String page,
                                                            @Field("limit") String limit,
                                                            @Field("info_sex") String info_sex,
                                                            @Field("keyword") String keyword,
                                                            @Field("info_online") String info_online,
                                                            @Field("list_type") String list_type,
                                                            @Field("info_area") String info_area,
                                                            @Field("info_job") String info_job
                                                            );

    //保存定位
    @FormUrlEncoded
    @POST("/api/my/locationSave")
    public Call<ResultBean<Object>> saveLocaion(@Field("city") String city,
                                                @Field("longitude") String longitude,
                                                @Field("latitude") String latitude
                                                );

    //获取城市分组列表
    @POST("/api/getAlphabArea")
    public Call<ResultBean<List<CityResultBean>>> getCityList();

    //获取城市列表带市
    @POST("/api/getAreaData")
    public Call<ResultBean<List<CityResultB>>> getCityBList();

    //上传用户头像
    @Multipart
    @POST("/api/my/avatarSave")
    public Call<ResultBean<ImageResultBean>> uploadHeadImage(@Part MultipartBody.Part file);

    //保存个人信息
    @FormUrlEncoded
    @POST("/api/my/userInfoSave")
    public Call<ResultBean<Object>> savePersonalData(@Field("info_sex") String info_sex,
                                                     @Field("info_nick_name") String info_nick_name,
                                                     @Field("info_avatar") String info_avatar,
                                                     @Field("info_weight") String info_weight,
                                                     @Field("info_height") String info_height,
                                                     @Field("info_area") String info_area,
                                                     @Field("info_dating_show") String info_dating_show,
                                                     @Field("info_qq") String info_qq,
                                                     @Field("info_wexin") String info_wexin,
                                                     @Field("info_remark") String info_remark,
                                                     @Field("info_birth_date") String info_birth_date,
                                                     @Field("info_job") String info_job,
                                                     @Field("info_target") String info_target,
                                                     @Field("info_hide_social_acc") String info_hide_social_acc,
                                                     @Field("info_fill_info") String info_fill_info
                                                     );

    //退出登录
    @POST("/api/my/logout")
    public Call<ResultBean<Object>> exitApp();

    //设置隐私设置
    @FormUrlEncoded
    @POST("/api/my/setSecret")
    public Call<ResultBean<Object>> yinsiSet(@Field("info_public") String info_public,
                                             @Field("info_pto_show") String info_pto_show,
                                             @Field("info_hide_online") String info_hide_online,
                                             @Field("info_hide_social_acc") String info_hide_social_acc,
                                             @Field("info_ltn_secrecy") String info_ltn_secrecy
    );

    //获取用户信息
    @FormUrlEncoded
    @POST("/api/my/getUserInfo")
    public Call<ResultBean<UserBean>> getUserBean(@Field("type") String type,
                                                  @Field("other_user_id") String other_user_id
    );

    //获取文章信息
    @FormUrlEncoded
    @POST("/api/getArticleContent")
    public Call<ResultBean<String>> getWords(@Field("type") String type);

    //获取用户相册
    @POST("/api/my/getAllPhoto")
    public Call<ResultBean<List<PhotoBean>>> getMyPhotos();

    //保存用户相册
    @POST("/api/my/photoSave")
    public Call<ResultBean<Object>> saveMyPhoto(@Body RequestBody body);

    //删除相册
    @FormUrlEncoded
    @POST("/api/my/delPhoto")
    public Call<ResultBean<Object>> deleteMyPhoto(@Field("pto_id") String pto_id);

    //编辑相册
    @FormUrlEncoded
    @POST("/api/my/editPhoto")
    public Call<ResultBean<Object>> editMyPhoto(@Field("pto_id") String pto_id,
                                                @Field("pto_vtype") String pto_vtype,
                                                @Field("pto_redbg_amount") String pto_redbg_amount
                                                );

    //上传多张图片
    @Multipart
    @POST("/api/upManyImage")
    public Call<ResultBean<MyImageBean>> uploadManeyImage(@Part List<MultipartBody.Part> files);

    //上传多个视频
    @Multipart
    @POST("/api/upManyVideo")
    public Call<ResultBean<MyImageBean>> uploadManeyVideos(@Part List<MultipartBody.Part> files);

    //上传一个视频
    @Multipart
    @POST("/api/upOneVideo")
    public Call<ResultBean<ImageResultBean>> uploadOneVideo(@Part MultipartBody.Part file);

    //获取用户评价信息列表
    @FormUrlEncoded
    @POST("/api/my/getUserAppraise")
    public Call<ResultBean<List<PingJiaBean>>> getPjList(@Field("type") String type,
                                                         @Field("other_user_id") String other_user_id
                                                         );

    //获取访客列表
    @FormUrlEncoded
    @POST("/api/my/getVisitorList")
    public Call<ResultBean<List<MainUserBean>>> getFangkeList(@Field("page") String page,
                                               @Field("limit") String limit
                                               );

    //获取黑名单
    @FormUrlEncoded
    @POST("/api/my/getBlackList")
    public Call<ResultBean<List<MainUserBean>>> getBlackList(@Field("page") String page,
                                              @Field("limit") String limit
    );


    //获取我收藏的用户
    @FormUrlEncoded
    @POST("/api/my/getCollectList")
    public Call<ResultBean<List<MainUserBean>>> getCollectList(@Field("page") String page,
                                                @Field("limit") String limit
    );

    //获取我邀请的列表
    @FormUrlEncoded
    @POST("/api/my/getInviteList")
    public Call<ResultBean<List<MainUserBean>>> getInviteList(@Field("page") String page,
                                               @Field("limit") String limit
    );

    //获取人脸认证结果
    @POST("/api/my/getFRResult")
    public Call<ResultBean<Object>> getFRResult();

    //获取职业认证结果
    @POST("/api/my/getFRResult")
    public Call<ResultBean<Object>> getZyRzResult();

    //职业认证
    @FormUrlEncoded
    @POST("/api/my/jobImgSave")
    public Call<ResultBean<Object>> zhiyeRz(@Field("imgs") String imgs,
                                          @Field("job") String job
    );

    //人脸认证
    @FormUrlEncoded
    @POST("/api/my/addFaceRecognition")
    public Call<ResultBean<FaceBean>> addFace(@Field("image_url") String image_url);

    //获取认证图片
    @POST("/api/my/getFaceRecognition")
    public Call<ResultBean<FaceImgBean>> getRealStatus();

    //销毁照片
    @FormUrlEncoded
    @POST("/api/my/destoryPhoto")
    public Call<ResultBean<Object>> destoryPhoto(@Field("pto_id") String pto_id);

    //对方的隐藏照片 付费解锁
    @FormUrlEncoded
    @POST("/api/member/unlockPhotoPay")
    public Call<ResultBean<Object>> unlockPhotoPay(@Field("pto_id") String pto_id,
                                                   @Field("pto_amount") String pto_amount,
                                                   @Field("pay_type") String pay_type
    );


    //付费解锁私聊券
    @FormUrlEncoded
    @POST("/api/member/unlockChatPay")
    public Call<ResultBean<Object>> siliaoUnlock(@Field("pay_amount") String pay_amount,
                                           @Field("other_user_id") String other_user_id,
                                           @Field("pay_type") String pay_type
    );

    //获取兑换比例
    @POST("/api/my/getExchangeRate")
    public Call<ResultBean<RateBean>> getExchangeRate();

    //获取提现手续费
    @POST("/api/my/getDrawRate")
    public Call<ResultBean<DrawRateBean>> getDrawRate();

    //提现
    @FormUrlEncoded
    @POST("/api/my/addDraw")
    public Call<ResultBean<Object>> tixian(@Field("drw_amount") String drw_amount,
                                     @Field("drw_account") String drw_account,
                                     @Field("drw_real_name") String drw_real_name,
                                     @Field("drw_service_ptage") String drw_service_ptage
                                     );

    //个人页面评价
    @FormUrlEncoded
    @POST("/api/my/addAppraise")
    public Call<ResultBean<Object>> addPersonalComment(@Field("type") String type,
                                                       @Field("other_user_id") String other_user_id,
                                                       @Field("item") String item
                                                       );

    //获取客服电话
    @POST("/api/my/getPhone")
    public Call<ResultBean<PhoneBean>> getKefuPhone();

    //获取客服信息
    @POST("/api/my/getCusServiceInfo")
    public Call<ResultBean<KefuBean>> getKefu();

    //获取充值界面价格列表
    @POST("/api/my/getPrice2")
    public Call<ResultBean<List<RechargeBean>>> getRechargePriceList();

    //获取vip界面价格列表
    @POST("/api/my/getPrice1")
    public Call<ResultBean<List<VipPriceBean>>> getVipPriceList();

    //获取常见问题
    @POST("/api/my/getProblem")
    public Call<ResultBean<List<QuetionBean>>> getQuestion();

    //微信充值接口
    @FormUrlEncoded
    @POST("/api/my/addRecharge")
    public Call<ResultBean<PayOrderBean<WxBean>>> rechargePayWx(@Field("price") String price,
                                                                @Field("give_amount") String give_amount,
                                                                @Field("pay_type") String pay_type
                                                                );

    //支付宝充值接口
    @FormUrlEncoded
    @POST("/api/my/addRecharge")
    public Call<ResultBean<PayOrderBean<String>>> rechargePayZfb(@Field("price") String price,
                                                                @Field("give_amount") String give_amount,
                                                                @Field("pay_type") String pay_type
    );

    //个人主页获取备注
    @FormUrlEncoded
    @POST("/api/member/getRemark")
    public Call<ResultBean<Object>> getUserRemark(@Field("other_user_id") String other_user_id);

    //添加备注
    @FormUrlEncoded
    @POST("/api/member/remarkSave")
    public Call<ResultBean<Object>> addSaveRemark(@Field("rek_content") String rek_content,
                                                  @Field("rek_other_user_id") String rek_other_user_id,
                                                  @Field("rek_desc") String rek_desc
    );

    //获取消费记录
    @FormUrlEncoded
    @POST("/api/my/getCostList")
    public Call<ResultBean<List<CostBean>>> getCostList(@Field("page") String page,
                                                        @Field("limit") String limit
                                                        );

    //微信vip购买
    @FormUrlEncoded
    @POST("/api/my/addGradePay")
    public Call<ResultBean<PayOrderBean<WxBean>>> vipPayWx(@Field("pay_code") String pay_code,
                                                 @Field("pay_amount") String pay_amount,
                                                 @Field("pay_type") String pay_type);

    //余额支付vip
    @FormUrlEncoded
    @POST("/api/my/addGradePay")
    public Call<ResultBean<Object>> vipPayYue(@Field("pay_code") String pay_code,
                                                           @Field("pay_amount") String pay_amount,
                                                           @Field("pay_type") String pay_type);

    //支付宝VIP购买
    @FormUrlEncoded
    @POST("/api/my/addGradePay")
    public Call<ResultBean<PayOrderBean<Object>>> vipPayZfb(@Field("pay_code") String pay_code,
                                                 @Field("pay_amount") String pay_amount,
                                                 @Field("pay_type") String pay_type);

    //获取余额
    @POST("/api/my/getBalance")
    public Call<ResultBean<BalanceBean>> getBalance();

    //购买vip道具
    @FormUrlEncoded
    @POST("/api/my/addPurchase")
    public Call<ResultBean<PayRBean>> vipBuy(@Field("price") String price,
                                        @Field("item") String item);

    //约会广告接口
    @POST("/api/news/getAds")
    public Call<ResultBean<List<AdBean>>> getAds();

    //获取约会列表
    @FormUrlEncoded
    @POST("/api/news/getNewsList")
    public Call<ResultBean<List<YuehuiBean>>> getYuehList(@Field("page") String page,
                                                          @Field("limit") String limit,
                                                          @Field("news_type") String news_type,
                                                          @Field("sort_type") String sort_type,
                                                          @Field("news_city") String news_city,
                                                          @Field("info_sex") String info_sex,
                                                          @Field("other_user_id") String other_user_id,
                                                          @Field("type") String type,
                                                          @Field("info_online") String info_online
    );

    //发布约会接口
    @FormUrlEncoded
    @POST("/api/news/newsSave")
    public Call<ResultBean<YhPayBean>> fabuYuehui(@Field("news_id") String news_id,
                                                  @Field("news_type") String news_type,
                                                  @Field("news_place") String news_place,
                                                  @Field("news_target") String news_target,
                                                  @Field("news_imgs") String news_imgs,
                                                  @Field("news_cmt_enable") String news_cmt_enable,
                                                  @Field("news_act_date") String news_act_date,
                                                  @Field("news_act_time") String news_act_time,
                                                  @Field("pay_amount") String pay_amount
                                                  );

    //赞一个约会
    @FormUrlEncoded
    @POST("/api/news/likeSave")
    public Call<ResultBean<Object>> dianZan(@Field("type") String type,
                                                          @Field("news_id") String news_id
    );

    //报名一个约会
    @FormUrlEncoded
    @POST("/api/news/enrollSave")
    public Call<ResultBean<Object>> baoming(@Field("type") String type,
                                            @Field("news_id") String news_id,
                                            @Field("news_user_id") String news_user_id
    );

    //获取约会详情接口
    @FormUrlEncoded
    @POST("/api/news/getNews")
    public Call<ResultBean<YuehuiDetailBean>> getYuehuiDetail(@Field("news_id") String news_id);

    //获取评论列表接口
    @FormUrlEncoded
    @POST("/api/news/getCommentList")
    public Call<ResultBean<List<YuehuiDetailBean.CommentBean>>> getCommentList(@Field("cmt_news_id") String cmt_news_id,
                                                                        @Field("page") String page,
                                                                        @Field("limit") String limit
    );

    //获取报名列表接口
    @FormUrlEncoded
    @POST("/api/news/getEnrollList")
    public Call<ResultBean<List<YuehuiDetailBean.EnrollBean>>> getEnrollList(@Field("news_id") String news_id,
                                                                          @Field("page") String page,
                                                                          @Field("limit") String limit
    );

    //发布评论接口
    @FormUrlEncoded
    @POST("/api/news/addComment")
    public Call<ResultBean<Object>> addComment(@Field("cmt_news_id") String cmt_news_id,
                                           @Field("cmt_content") String cmt_content
    );

    //举报约会
    @FormUrlEncoded
    @POST("/api/news/addReport")
    public Call<ResultBean<Object>> jubaoYuehui(@Field("news_id") String news_id,
                                              @Field("rpt_id") String rpt_id
    );

    //个人主页关注或取消
    @FormUrlEncoded
    @POST("/api/member/addCollect")
    public Call<ResultBean<Object>> addOrDCollect(@Field("type") String type,
                                           @Field("other_user_id") String other_user_id
    );

    //参加约会付款
    @FormUrlEncoded
    @POST("/api/news/addNewsPay")
    public Call<ResultBean<Object>> newsPay(@Field("pay_code") String pay_code);

    //开启或关闭约会
    @FormUrlEncoded
    @POST("/api/news/setEnable")
    public Call<ResultBean<Object>> setYuehui(@Field("news_enable") String news_enable,
                                            @Field("news_id") String news_id
                                            );

    //拉黑，取消拉黑
    @FormUrlEncoded
    @POST("/api/member/addBlack")
    public Call<ResultBean<Object>> addBlack(@Field("type") String type,
                                             @Field("other_user_id") String other_user_id
                                            );

    //举报用户
    @FormUrlEncoded
    @POST("/api/member/addReport")
    public Call<ResultBean<Object>> jubaoUser(@Field("ur_other_user_id") String ur_other_user_id,
                                              @Field("ur_report_type") String ur_report_type,
                                              @Field("ur_img") String ur_img);

    //恢复照片显示
    @POST("/api/my/setPtoDisplay")
    public Call<ResultBean<Object>> huifuPhoto();

    //升级版本
    @FormUrlEncoded
    @POST("/api/app/getNewestVersion")
    public Call<ResultBean<VersionBean>> updateAPP(@Field("type") String type);

    //发红包
    @FormUrlEncoded
    @POST("/api/my/addRedBG")
    public Call<ResultBean<RgHbBean>> addHb(@Field("rg_user_id") String rg_user_id,
                                              @Field("rg_place") String rg_place,
                                              @Field("rg_amount") String rg_amount,
                                              @Field("longitude") String longitude,
                                              @Field("latitude") String latitude);

    //发红包支付
    @FormUrlEncoded
    @POST("/api/my/addRedBGPay")
    public Call<ResultBean<Object>> addHbPay(@Field("rg_id") String rg_id,
                                             @Field("rg_amount") String rg_amount,
                                             @Field("pay_type") String pay_type);

    //领取红包
    @FormUrlEncoded
    @POST("/api/my/drawRedBG")
    public Call<ResultBean<Object>> drawRedHb(@Field("rg_id") String rg_id,
                                              @Field("rg_draw_place") String rg_draw_place,
                                              @Field("longitude") String longitude,
                                              @Field("latitude") String latitude);

    //获取红包详情
    @FormUrlEncoded
    @POST("/api/my/getRedBG")
    public Call<ResultBean<HbBean>> getHbDetail(@Field("rg_id") String rg_id,
                                          @Field("longitude") String longitude,
                                          @Field("latitude") String latitude);

    /**
     * 获取发红包记录
     */
    @FormUrlEncoded
    @POST("/api/my/getRedBGList")
    public Call<ResultBean<List<ChengyjBean>>> getChengyjList(@Field("page") String page,
                                     @Field("limit") String limit);
}
