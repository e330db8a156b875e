/*
 * Wraps the XmlService endpoints in static methods that each build a Retrofit Call and pass it
 * straight to the shared HttpManager, so callers get results only through the BaseResultCallBack
 * they supply. Every method gets the service proxy from ApiFactory.getApiService(XmlService.class)
 * when it is called, and most forward their arguments in the order the service method expects.
 * Methods that take a requestId use the three-argument execute overload with that id; the rest use
 * the two-argument one. A few methods do more first: sendCode encrypts its fields into one
 * payload, savePhoto turns a bean into a request body, and the upload methods wrap files as
 * multipart parts. The class keeps no per-request state; its only field is a static key string.
 */
package com.DrateTra.xmeili.http;

import android.taobao.windvane.util.RsaUtil;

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
import com.DrateTra.entity.SavePhotoBean;
import com.DrateTra.entity.UserBean;
import com.DrateTra.entity.VersionBean;
import com.DrateTra.entity.VipPriceBean;
import com.DrateTra.entity.WxBean;
import com.DrateTra.entity.YhPayBean;
import com.DrateTra.entity.YuehuiBean;
import com.DrateTra.entity.YuehuiDetailBean;
import com.DrateTra.xmeili.MyApplication;
import com.DrateTra.xmeili.http.service.XmlService;
import com.DrateTra.xmeili.utils.RsaUtils;
import com.me.commlib.http.ApiFactory;
import com.me.commlib.http.BaseResultCallBack;
import com.me.commlib.http.HttpManager;
import com.me.commlib.http.ReqBodyWrapper;
import com.me.commlib.utils.GsonUtils;

import java.io.File;
import java.io.InputStream;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class XmlRequest {
    /**
     * Public-key text built from four concatenated segments, each ending in a carriage return. The
     * field is static and not final, so its value is shared by all code in the process and any of
     * it can replace the value.
     */
    public static String PUBLISHKEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC1WAOYiUFw08m2+RBLa8TDkTsp\r" +
            "8f3jav7a1Qc+yOCGeWUx2IaQzLsGvK2pq1uB7nRnabn/joNy9fIj26ERNFE4PZM8\r" +
            "fYWuty6yNeKrkyemhUTXggKQKpjZS0Q0xKR6xWWUNbNhgDxTYlz6d5LaIMsPYM90\r" +
            "lOIX8jP2eFlY6KqyBwIDAQAB\r";
    /**
     * The fixed third argument "1" goes to the server with the phone and password. toReg sends the
     * same literal and toForgetPwd sends "3" in its third position, so editing one literal changes
     * only that flow. The requestId goes to HttpManager unchanged, next to the call.
     */
    public static void toLogin(Object requestId, String phone, String pass_word, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).toLogin(phone, pass_word, "1");
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Unlike the other methods, this one sends no separate form fields: the three values become
     * one JSON string, which is encrypted and sent as a single argument. verify_type must be a
     * decimal integer string. Integer.valueOf runs before the try block, so "abc" or null throws
     * NumberFormatException out to the caller instead of being caught below.
     */
    public static void sendCode(String phone, String verify_type, String code, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        // A LinkedHashMap keeps insertion order, so the serialiser sees verify_phone, verify_type
        // and code in exactly that order. Because verify_type is stored as an Integer, an input of
        // "2" goes into the JSON as the number 2, not as the text "2".
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        Call<ResultBean<Object>> call = null;
        map.put("verify_phone", phone);
        map.put("verify_type", Integer.valueOf(verify_type));
        map.put("code", code);
        try {
            // the request payload is RSA-encrypted with the bundled verification public key
            InputStream inPublic = MyApplication.getAppInstance().getResources().getAssets().open("verify_pub_key.");
            PublicKey publicKey = RsaUtils.loadPublicKey(inPublic);
            // The key read from the asset stream by RsaUtils.loadPublicKey encrypts the JSON text.
            // The resulting string is the only argument passed to the service's sendCode. Failures
            // while opening the asset, loading the key or encrypting are caught and only printed.
            String afterencrypt = RsaUtil.encryptData(GsonUtils.bean2Json(map), publicKey);
            call = ApiFactory.getApiService(XmlService.class).sendCode(afterencrypt);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs after the try block and uses the two-argument overload, so no requestId goes with
        // this request.
        HttpManager.getInstance().execute(call, baseResultCallBack);

    }


    /**
     * Unlike toLogin, whose callback type is ResultBean<Object>, registration delivers a
     * LoginResultBean. The invite code is forwarded as given, and the fixed "1" sits between the
     * password and the verification code in the service call.
     */
    public static void toReg(Object requestId, String phone, String pass_word, String verify_code, String info_invite_code,
                             BaseResultCallBack<ResultBean<LoginResultBean>> baseResultCallBack) {
        Call<ResultBean<LoginResultBean>> call = ApiFactory.getApiService(XmlService.class).toReg(phone, pass_word, "1", verify_code, info_invite_code);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }


    /**
     * Takes no requestId. The fixed "3" occupies the same slot where toReg sends "1", and the
     * verification code comes last.
     */
    public static void toForgetPwd(String phone, String pass_word, String verify_code, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).toForgetPwd(phone, pass_word, "3", verify_code);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }


    /**
     * Place, amount and coordinates are forwarded as strings with no parsing, so the caller
     * decides their precision and format. The response is typed as RgHbBean. Nothing here passes
     * any returned id on to addHbPay; the caller must supply rg_id there itself.
     */
    public static void addHb(String rg_user_id, String rg_place, String rg_amount, String longitude, String latitude,
                             BaseResultCallBack<ResultBean<RgHbBean>> baseResultCallBack) {
        Call<ResultBean<RgHbBean>> call = ApiFactory.getApiService(XmlService.class).addHb(rg_user_id, rg_place,
                rg_amount, longitude, latitude);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    /**
     * Amount and pay_type are sent as strings without any checking. An empty or malformed amount
     * reaches the server exactly as given.
     */
    public static void addHbPay(String rg_id, String rg_amount, String pay_type, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).addHbPay(rg_id, rg_amount, pay_type);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    /**
     * The service method invoked is unlockPhotoPay, not a method named after this one, which
     * matters when tracing this call to its endpoint. The argument order is id, amount, pay type.
     */
    public static void unlockPhotoLock(String pto_id, String pto_amount, String pay_type, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).unlockPhotoPay(pto_id, pto_amount, pay_type);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    /**
     * The order here is amount first, then the other user's id, then pay type. In unlockPhotoLock
     * and addHbPay the id comes first, so callers must not copy argument order between them.
     */
    public static void siliaoUnlock(String pay_amount, String other_user_id, String pay_type, BaseResultCallBack<ResultBean<Object>> baseResultCallBack){
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).siliaoUnlock(pay_amount, other_user_id, pay_type);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    /**
     * Sends the caller's current coordinates along with rg_id. The callback receives a
     * ResultBean<HbBean>.
     */
    public static void getHbDetail(String rg_id, String longitude, String latitude, BaseResultCallBack<ResultBean<HbBean>> baseResultCallBack) {
        Call<ResultBean<HbBean>> call = ApiFactory.getApiService(XmlService.class).getHbDetail(rg_id, longitude, latitude);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    /**
     * Like getHbDetail, this sends the caller's coordinates, and it adds a free-text place string.
     * The callback's result type is ResultBean<Object>, so any payload is left unparsed.
     */
    public static void drawRedHb(String rg_id, String rg_draw_place, String longitude, String latitude, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).drawRedHb(rg_id, rg_draw_place, longitude, latitude);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }
    /**
     * All eight filters are strings passed in one fixed positional order. Because they share a
     * type, swapping two of them, for example info_area and info_job, still compiles and sends the
     * wrong filter.
     */
    public static void getHomeList(Object requestId, String page, String limit, String info_sex, String keyword,
                                   String info_online, String list_type, String info_area, String info_job, BaseResultCallBack<ResultBean<List<MainUserBean>>> baseResultCallBack) {
        Call<ResultBean<List<MainUserBean>>> call = ApiFactory.getApiService(XmlService.class).getHomeList(page, limit, info_sex, keyword, info_online, list_type, info_area, info_job);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Page and limit are strings here, while getYuihList, getCommentList and getEnrollList take
     * ints. Values such as "1" and "20" are forwarded as given.
     */
    public static void getFangkeList(Object requestId, String page, String limit, BaseResultCallBack<ResultBean<List<MainUserBean>>> baseResultCallBack) {
        Call<ResultBean<List<MainUserBean>>> call = ApiFactory.getApiService(XmlService.class).getFangkeList(page, limit);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Same paging shape as getFangkeList; it calls the service's getBlackList.
     */
    public static void getBlackList(Object requestId, String page, String limit, BaseResultCallBack<ResultBean<List<MainUserBean>>> baseResultCallBack) {
        Call<ResultBean<List<MainUserBean>>> call = ApiFactory.getApiService(XmlService.class).getBlackList(page, limit);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }


    /**
     * The service method is getCollectList, although this wrapper is named getCollect.
     */
    public static void getCollect(Object requestId, String page, String limit, BaseResultCallBack<ResultBean<List<MainUserBean>>> baseResultCallBack) {
        Call<ResultBean<List<MainUserBean>>> call = ApiFactory.getApiService(XmlService.class).getCollectList(page, limit);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Paged with string page and limit, like the other user-list methods. The callback type is
     * List<MainUserBean>.
     */
    public static void getInviteList(Object requestId, String page, String limit, BaseResultCallBack<ResultBean<List<MainUserBean>>> baseResultCallBack) {
        Call<ResultBean<List<MainUserBean>>> call = ApiFactory.getApiService(XmlService.class).getInviteList(page, limit);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Forwards fifteen profile values, all Strings, by position. A swapped pair compiles without
     * complaint, so additions must keep this order in step with XmlService.savePersonalData.
     */
    public static void savePersonalData(Object requestId, String info_sex, String info_nick_name, String info_avatar, String info_weight,
                                        String info_height, String info_area, String info_dating_show, String info_qq, String info_wexin, String info_remark,
                                        String info_birth_date, String info_job, String info_target, String info_hide_social_acc, String info_fill_info, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).savePersonalData(info_sex, info_nick_name, info_avatar, info_weight, info_height, info_area, info_dating_show, info_qq, info_wexin, info_remark, info_birth_date, info_job, info_target,
                info_hide_social_acc, info_fill_info);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * No parameters; the request carries nothing but what the shared HTTP layer adds.
     */
    public static void getBasicDataBean(Object requestId, BaseResultCallBack<ResultBean<BasicDataBean>> baseResultCallBack) {
        Call<ResultBean<BasicDataBean>> call = ApiFactory.getApiService(XmlService.class).getBasicDataBean();
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Parameterless; the callback type is KefuBean, whereas getKefuPhone returns a PhoneBean.
     */
    public static void getKefu(Object requestId, BaseResultCallBack<ResultBean<KefuBean>> baseResultCallBack) {
        Call<ResultBean<KefuBean>> call = ApiFactory.getApiService(XmlService.class).getKefu();
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Parameterless request whose callback type is ResultBean<Object>.
     */
    public static void getFRResult(Object requestId, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).getFRResult();
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Parameterless; the result is parsed as a DrawRateBean.
     */
    public static void getDrawRate(Object requestId, BaseResultCallBack<ResultBean<DrawRateBean>> baseResultCallBack) {
        Call<ResultBean<DrawRateBean>> call = ApiFactory.getApiService(XmlService.class).getDrawRate();
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Result parsed as a MessageHomeListBean. getNoticeList returns a paged list of
     * MessageHomeBean instead.
     */
    public static void getSystemMessage(Object requestId, BaseResultCallBack<ResultBean<MessageHomeListBean>> baseResultCallBack) {
        Call<ResultBean<MessageHomeListBean>> call = ApiFactory.getApiService(XmlService.class).getSystemMessage();
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Parameterless; the result is a list of AdBean.
     */
    public static void getAds(Object requestId, BaseResultCallBack<ResultBean<List<AdBean>>> baseResultCallBack) {
        Call<ResultBean<List<AdBean>>> call = ApiFactory.getApiService(XmlService.class).getAds();
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Sends only the type string; the callback receives the payload typed as a String.
     */
    public static void getWords(Object requestId, String type, BaseResultCallBack<ResultBean<String>> baseResultCallBack) {
        Call<ResultBean<String>> call = ApiFactory.getApiService(XmlService.class).getWords(type);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Calls the service method spelled updateAPP and returns a VersionBean for the given type.
     */
    public static void updateApp(Object requestId, String type, BaseResultCallBack<ResultBean<VersionBean>> baseResultCallBack) {
        Call<ResultBean<VersionBean>> call = ApiFactory.getApiService(XmlService.class).updateAPP(type);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Sends an image URL rather than a file, so the image must already have been uploaded, for
     * example with uploadOneImg.
     */
    public static void addFace(Object requestId, String image_url, BaseResultCallBack<ResultBean<FaceBean>> baseResultCallBack) {
        Call<ResultBean<FaceBean>> call = ApiFactory.getApiService(XmlService.class).addFace(image_url);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * The service method is getRealStatus; the result is typed FaceImgBean.
     */
    public static void getFaceRealStatus(Object requestId, BaseResultCallBack<ResultBean<FaceImgBean>> baseResultCallBack) {
        Call<ResultBean<FaceImgBean>> call = ApiFactory.getApiService(XmlService.class).getRealStatus();
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Forwards ptoId to destoryPhoto. This is a separate service method from deleteMyPhoto, which
     * deletePhoto uses.
     */
    public static void destoryPhoto(Object requestId, String ptoId, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).destoryPhoto(ptoId);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * type and other_user_id are forwarded in that order, and a UserBean comes back.
     */
    public static void getUserBean(Object requestId, String type, String other_user_id, BaseResultCallBack<ResultBean<UserBean>> baseResultCallBack) {
        Call<ResultBean<UserBean>> call = ApiFactory.getApiService(XmlService.class).getUserBean(type, other_user_id);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * The int page and limit are turned into strings by concatenation, so page 3 and limit 10 are
     * sent as "3" and "10". The seven filter strings follow them in fixed order.
     */
    public static void getYuihList(Object requestId, int page, int limit, String news_type, String sort_type, String news_city, String info_sex, String other_user_id, String type, String info_online, BaseResultCallBack<ResultBean<List<YuehuiBean>>> baseResultCallBack) {
        Call<ResultBean<List<YuehuiBean>>> call = ApiFactory.getApiService(XmlService.class).getYuehList(page + "", limit + "", news_type, sort_type, news_city, info_sex, other_user_id, type, info_online);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Forwards type and news_id. This class does not branch on type; its meaning is left to the
     * server.
     */
    public static void dianZan(Object requestId, String type, String news_id, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).dianZan(type, news_id);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Forwards news_enable before news_id.
     */
    public static void setYuehui(Object requestId, String news_enable, String news_id, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).setYuehui(news_enable, news_id);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * type comes first, then other_user_id; a single method handles both cases the name suggests,
     * selected only by the type value.
     */
    public static void addOrDCollect(Object requestId, String type, String other_user_id, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).addOrDCollect(type, other_user_id);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Calls the service's addBlack with the type unchanged; no local logic distinguishes adding
     * from removing.
     */
    public static void addOrDeleteBlack(Object requestId, String type, String other_user_id, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).addBlack(type, other_user_id);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * The argument order is content, other user's id, description. rek_desc comes after the id,
     * not beside rek_content.
     */
    public static void addSaveRemark(Object requestId, String rek_content, String other_user_id, String rek_desc, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).addSaveRemark(rek_content, other_user_id, rek_desc);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * item is forwarded as one string, so any joining of several items must be done by the caller.
     */
    public static void addPersonalComment(Object requestId, String type, String other_user_id, String item, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).addPersonalComment(type, other_user_id, item);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * The service method is getPjList; the result is a list of PingJiaBean.
     */
    public static void getPingJList(Object requestId, String type, String other_user_id, BaseResultCallBack<ResultBean<List<PingJiaBean>>> baseResultCallBack) {
        Call<ResultBean<List<PingJiaBean>>> call = ApiFactory.getApiService(XmlService.class).getPjList(type, other_user_id);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Sends news_user_id along with news_id, so the caller must know who owns the news item.
     */
    public static void baoming(Object requestId, String type, String news_id, String news_user_id, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).baoming(type, news_id, news_user_id);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * The callback gets a YuehuiDetailBean, whose nested CommentBean and EnrollBean types are also
     * the element types of getCommentList and getEnrollList.
     */
    public static void getYuehuiDetail(Object requestId, String news_id, BaseResultCallBack<ResultBean<YuehuiDetailBean>> baseResultCallBack) {
        Call<ResultBean<YuehuiDetailBean>> call = ApiFactory.getApiService(XmlService.class).getYuehuiDetail(news_id);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Calls the service method spelled saveLocaion with city and coordinates as strings.
     */
    public static void saveLocation(Object requestId, String city, String longitude, String latitude, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).saveLocaion(city, longitude, latitude);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Parameterless; the result is a list of VipPriceBean.
     */
    public static void getVipPriceList(Object requestId, BaseResultCallBack<ResultBean<List<VipPriceBean>>> baseResultCallBack) {
        Call<ResultBean<List<VipPriceBean>>> call = ApiFactory.getApiService(XmlService.class).getVipPriceList();
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Parameterless; the result is a list of RechargeBean.
     */
    public static void getRechargePriceList(Object requestId, BaseResultCallBack<ResultBean<List<RechargeBean>>> baseResultCallBack) {
        Call<ResultBean<List<RechargeBean>>> call = ApiFactory.getApiService(XmlService.class).getRechargePriceList();
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * The result type is YhPayBean rather than Object. The date and time go as two separate
     * strings, and pay_amount goes last.
     */
    public static void fabuYuehui(Object requestId, String news_id, String news_type, String news_place, String news_target, String news_imgs, String news_cmt_enable,
                                  String news_act_date, String news_act_time, String pay_amount, BaseResultCallBack<ResultBean<YhPayBean>> baseResultCallBack) {
        // news_type is already a String, so appending "" leaves its text unchanged. A null
        // news_type, though, becomes the four-character text "null" here, while the other
        // arguments stay null.
        Call<ResultBean<YhPayBean>> call = ApiFactory.getApiService(XmlService.class).fabuYuehui(news_id, news_type + "", news_place, news_target, news_imgs, news_cmt_enable, news_act_date, news_act_time, pay_amount);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Parameterless request whose result is untyped.
     */
    public static void huifuPhoto(Object requestId, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).huifuPhoto();
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }


    /**
     * int paging values become strings by concatenation: page 1 and limit 15 are sent as "1" and
     * "15" after the news id.
     */
    public static void getCommentList(Object requestId, String cmt_news_id, int page, int limit, BaseResultCallBack<ResultBean<List<YuehuiDetailBean.CommentBean>>> baseResultCallBack) {
        Call<ResultBean<List<YuehuiDetailBean.CommentBean>>> call = ApiFactory.getApiService(XmlService.class).getCommentList(cmt_news_id, page + "", limit + "");
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Same conversion as getCommentList; the elements are the nested EnrollBean type.
     */
    public static void getEnrollList(Object requestId, String news_id, int page, int limit, BaseResultCallBack<ResultBean<List<YuehuiDetailBean.EnrollBean>>> baseResultCallBack) {
        Call<ResultBean<List<YuehuiDetailBean.EnrollBean>>> call = ApiFactory.getApiService(XmlService.class).getEnrollList(news_id, page + "", limit + "");
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }


    /**
     * Sends only pay_code; the result is untyped.
     */
    public static void newsPay(Object requestId, String pay_code, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).newsPay(pay_code);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Returns a PayRBean for the given price and item.
     */
    public static void vipBuy(Object requestId, String price, String item, BaseResultCallBack<ResultBean<PayRBean>> baseResultCallBack) {
        Call<ResultBean<PayRBean>> call = ApiFactory.getApiService(XmlService.class).vipBuy(price, item);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * The Call's type argument fixes what the callback receives: here the order payload is typed
     * Object, in vipPayWx it is WxBean, and in rechargePayZfb it is String. Reusing a callback
     * between these methods therefore does not compile.
     */
    public static void vipPayZfb(Object requestId, String pay_code, String pay_amount, String pay_type, BaseResultCallBack<ResultBean<PayOrderBean<Object>>> baseResultCallBack) {
        Call<ResultBean<PayOrderBean<Object>>> call = ApiFactory.getApiService(XmlService.class).vipPayZfb(pay_code, pay_amount, pay_type);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }


    /**
     * Same three arguments as vipPayZfb, but the order payload is parsed as a WxBean.
     */
    public static void vipPayWx(Object requestId, String pay_code, String pay_amount, String pay_type, BaseResultCallBack<ResultBean<PayOrderBean<WxBean>>> baseResultCallBack) {
        Call<ResultBean<PayOrderBean<WxBean>>> call = ApiFactory.getApiService(XmlService.class).vipPayWx(pay_code, pay_amount, pay_type);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Same arguments as the other vipPay methods; the result is only a ResultBean<Object>, with no
     * order bean.
     */
    public static void vipPayYue(Object requestId, String pay_code, String pay_amount, String pay_type, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).vipPayYue(pay_code, pay_amount, pay_type);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Takes price and give_amount instead of a pay_code; the order payload is typed String.
     */
    public static void rechargePayZfb(Object requestId, String price, String give_amount, String pay_type, BaseResultCallBack<ResultBean<PayOrderBean<String>>> baseResultCallBack) {
        Call<ResultBean<PayOrderBean<String>>> call = ApiFactory.getApiService(XmlService.class).rechargePayZfb(price, give_amount, pay_type);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Same arguments as rechargePayZfb, but the order payload is a WxBean.
     */
    public static void rechargePayWx(Object requestId, String price, String give_amount, String pay_type, BaseResultCallBack<ResultBean<PayOrderBean<WxBean>>> baseResultCallBack) {
        Call<ResultBean<PayOrderBean<WxBean>>> call = ApiFactory.getApiService(XmlService.class).rechargePayWx(price, give_amount, pay_type);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }


    /**
     * Parameterless; the result is a list of PhotoBean.
     */
    public static void getMyPhotos(Object requestId, BaseResultCallBack<ResultBean<List<PhotoBean>>> baseResultCallBack) {
        Call<ResultBean<List<PhotoBean>>> call = ApiFactory.getApiService(XmlService.class).getMyPhotos();
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * The element type is spelled QuetionBean.
     */
    public static void getQuestion(Object requestId, BaseResultCallBack<ResultBean<List<QuetionBean>>> baseResultCallBack) {
        Call<ResultBean<List<QuetionBean>>> call = ApiFactory.getApiService(XmlService.class).getQuestion();
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }


    /**
     * Calls deleteMyPhoto, which is not the service method destoryPhoto uses.
     */
    public static void deletePhoto(Object requestId, String pto_id, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).deleteMyPhoto(pto_id);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }



    /**
     * Sends the entered code alone; no pairing with getMessageImg happens in this class.
     */
    public static void checkCaptcha(Object requestId, String code, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).checkCaptcha(code);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }


    /**
     * id, view type and amount are forwarded in that order as strings.
     */
    public static void editMyPhoto(Object requestId, String pto_id, String pto_vtype, String pto_redbg_amount, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).editMyPhoto(pto_id, pto_vtype, pto_redbg_amount);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }


    /**
     * The whole SavePhotoBean is turned into one request body by ReqBodyWrapper.getReqBody,
     * instead of being spread over separate parameters as in editMyPhoto.
     */
    public static void savePhoto(Object requestId, SavePhotoBean savePhotoBean, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).saveMyPhoto(ReqBodyWrapper.getReqBody(savePhotoBean));
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }


    /**
     * String paging, with CostBean elements.
     */
    public static void getCostList(Object requestId, String page, String limit, BaseResultCallBack<ResultBean<List<CostBean>>> baseResultCallBack) {
        Call<ResultBean<List<CostBean>>> call = ApiFactory.getApiService(XmlService.class).getCostList(page, limit);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }


    /**
     * type precedes page and limit.
     */
    public static void getNoticeList(Object requestId, String type, String page, String limit, BaseResultCallBack<ResultBean<List<MessageHomeBean>>> baseResultCallBack) {
        Call<ResultBean<List<MessageHomeBean>>> call = ApiFactory.getApiService(XmlService.class).getNoticeList(type, page, limit);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }


    /**
     * The service method is getChengyjList.
     */
    public static void getChengyiJList(Object requestId, String page, String limit, BaseResultCallBack<ResultBean<List<ChengyjBean>>> baseResultCallBack) {
        Call<ResultBean<List<ChengyjBean>>> call = ApiFactory.getApiService(XmlService.class).getChengyjList(page, limit);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }


    /**
     * Parameterless; the result is a BalanceBean.
     */
    public static void getBalance(Object requestId, BaseResultCallBack<ResultBean<BalanceBean>> baseResultCallBack) {
        Call<ResultBean<BalanceBean>> call = ApiFactory.getApiService(XmlService.class).getBalance();
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Calls getExchangeRate; the result is a RateBean.
     */
    public static void getExchange(Object requestId, BaseResultCallBack<ResultBean<RateBean>> baseResultCallBack) {
        Call<ResultBean<RateBean>> call = ApiFactory.getApiService(XmlService.class).getExchangeRate();
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Parameterless; the result is a PhoneBean.
     */
    public static void getKefuPhone(Object requestId, BaseResultCallBack<ResultBean<PhoneBean>> baseResultCallBack) {
        Call<ResultBean<PhoneBean>> call = ApiFactory.getApiService(XmlService.class).getKefuPhone();
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Sends the other user's id; the result is untyped.
     */
    public static void getUserRemark(Object requestId, String userId, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).getUserRemark(userId);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * new_pwd is passed as both the second and the third argument of the service call, so those
     * two always carry the same value. The caller supplies only the old and new password.
     */
    public static void updatePwd(Object requestId, String old_pwd, String new_pwd, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).updatePwd(old_pwd, new_pwd, new_pwd);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Amount, account, real name and service percentage are forwarded as strings in that order,
     * with no local arithmetic on the percentage.
     */
    public static void tixian(Object requestId, String drw_amount, String drw_account, String drw_real_name, String drw_service_ptage, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).tixian(drw_amount, drw_account, drw_real_name, drw_service_ptage);
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * Takes no requestId and returns CityResultBean elements. getCityL reaches a different service
     * method and returns CityResultB elements.
     */
    public static void getCityList(BaseResultCallBack<ResultBean<List<CityResultBean>>> baseResultCallBack) {
        Call<ResultBean<List<CityResultBean>>> call = ApiFactory.getApiService(XmlService.class).getCityList();
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    /**
     * imgs is one string, so several image references must be joined by the caller, for example
     * from a MyImageBean result.
     */
    public static void zhiyeRz(String imgs, String job, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).zhiyeRz(imgs, job);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    /**
     * Forwards the news id and report id, without a requestId.
     */
    public static void jubaoYuehui(String news_id, String rpt_id, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).jubaoYuehui(news_id, rpt_id);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    /**
     * ur_img is a string reference, not a file; upload the image first if one is needed.
     */
    public static void jubaoUser(String ur_other_user_id, String ur_report_type, String ur_img, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).jubaoUser(ur_other_user_id, ur_report_type, ur_img);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    /**
     * Parameterless; the result is untyped.
     */
    public static void getZyRzResult(BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).getZyRzResult();
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    /**
     * Parameterless; it uses the two-argument execute.
     */
    public static void exitApp(BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).exitApp();
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    /**
     * Comment id and text are forwarded without a requestId.
     */
    public static void addComment(String cmt_news_id, String cmt_content, BaseResultCallBack<ResultBean<Object>> baseResultCallBack){
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).addComment(cmt_news_id,cmt_content);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    /**
     * The five privacy flags are forwarded by position as strings, in the order the service method
     * declares them.
     */
    public static void yinsiSet(String info_public, String info_pto_show,
                                String info_hide_online, String info_hide_social_acc, String info_ltn_secrecy, BaseResultCallBack<ResultBean<Object>> baseResultCallBack) {
        Call<ResultBean<Object>> call = ApiFactory.getApiService(XmlService.class).yinsiSet(info_public, info_pto_show,
                info_hide_online, info_hide_social_acc, info_ltn_secrecy);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    /**
     * Unlike getCityList, this takes a requestId and parses CityResultB elements.
     */
    public static void getCityL(Object requestId, BaseResultCallBack<ResultBean<List<CityResultB>>> baseResultCallBack) {
        Call<ResultBean<List<CityResultB>>> call = ApiFactory.getApiService(XmlService.class).getCityBList();
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }

    /**
     * The file is wrapped as one multipart part under the form field "image", using the file's own
     * name. For a path ending in photo.jpg the part's filename is "photo.jpg". OkHttp reads the
     * file contents when the request body is written, so the file must still exist at that point.
     */
    public static void uploadHeadImage(File file, BaseResultCallBack<ResultBean<ImageResultBean>> baseResultCallBack){
        RequestBody requestBody= RequestBody.create(MediaType.parse("image/jpg"),file);
        MultipartBody.Part body=MultipartBody.Part.createFormData("image",file.getName(),requestBody);
        Call<ResultBean<ImageResultBean>> call = ApiFactory.getApiService(XmlService.class).uploadHeadImage(body);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    /**
     * Builds the same "image" part as uploadHeadImage but sends it to the service's uploadOneImg.
     */
    public static void uploadOneImg(File file, BaseResultCallBack<ResultBean<ImageResultBean>> baseResultCallBack){
        RequestBody requestBody= RequestBody.create(MediaType.parse("image/jpg"),file);
        MultipartBody.Part body=MultipartBody.Part.createFormData("image",file.getName(),requestBody);
        Call<ResultBean<ImageResultBean>> call = ApiFactory.getApiService(XmlService.class).uploadOneImg(body);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    /**
     * Uses the media type "video/mpeg4" and the field name "video". The callback type is
     * ImageResultBean, the same as for the image uploads.
     */
    public static void uploadOneVideo(File file, BaseResultCallBack<ResultBean<ImageResultBean>> baseResultCallBack){
        RequestBody requestBody= RequestBody.create(MediaType.parse("video/mpeg4"),file);
        MultipartBody.Part body=MultipartBody.Part.createFormData("video",file.getName(),requestBody);
        Call<ResultBean<ImageResultBean>> call = ApiFactory.getApiService(XmlService.class).uploadOneVideo(body);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    /**
     * Every file becomes a part named "images[]" with type "image/jpg", added in list order. An
     * empty list sends no parts, and a null list throws at files.size() before any request is
     * built.
     */
    public static void uploadManeyImg(List<File> files, BaseResultCallBack<ResultBean<MyImageBean>> baseResultCallBack){
        // The list is presized to the number of files, since the loop adds exactly one part per
        // file.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files){
            RequestBody requestBody= RequestBody.create(MediaType.parse("image/jpg"),file);
            MultipartBody.Part body=MultipartBody.Part.createFormData("images[]",file.getName(),requestBody);
            parts.add(body);
        }
        Call<ResultBean<MyImageBean>> call = ApiFactory.getApiService(XmlService.class).uploadManeyImage(parts);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    /**
     * Same construction as uploadManeyImg, but the parts go to uploadManeyVideos and the result is
     * a MyImageBean.
     */
    public static void uploadManeyVideo(List<File> files,BaseResultCallBack<ResultBean<MyImageBean>> baseResultCallBack){
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files){
            RequestBody requestBody= RequestBody.create(MediaType.parse("video/*"),file);
            // Every part uses the field name "videos[]", as the images do, so the receiver collects
            // them into one array in list order.
            MultipartBody.Part body=MultipartBody.Part.createFormData("videos[]",file.getName(),requestBody);
            parts.add(body);
        }
        Call<ResultBean<MyImageBean>> call = ApiFactory.getApiService(XmlService.class).uploadManeyVideos(parts);
        HttpManager.getInstance().execute(call, baseResultCallBack);
    }

    /**
     * Parameterless; the result is a CaptchaBean.
     */
    public static void getMessageImg(Object requestId,BaseResultCallBack<ResultBean<CaptchaBean>> baseResultCallBack) {
        Call<ResultBean<CaptchaBean>> call = ApiFactory.getApiService(XmlService.class).getMessageImg();
        HttpManager.getInstance().execute(call, requestId, baseResultCallBack);
    }
}
