package com.DrateTra.host;

import android.net.Uri;

import com.DrateTra.xmeili.utils.RsaUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.me.commlib.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import android.taobao.windvane.util.RsaUtil;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Talks to the backend stand-in as another phone would, to make the users and data a test
 * starts from, and signs the app in the way its login screen does.
 */
public final class Api {
    private static final OkHttpClient client = new OkHttpClient();

    private Api() {
    }

    /** Posts a form (name, value, name, value...) and returns the reply's envelope. */
    public static JsonObject post(String token, String path, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        return post(token, path, form.build());
    }

    /** Posts a body (an upload, a JSON body) and returns the reply's envelope. */
    public static JsonObject post(String token, String path, RequestBody body) throws IOException {
        Request.Builder request = new Request.Builder()
                .url("http://127.0.0.1:" + HostApplication.backend().port() + path).post(body);
        if (token != null) {
            request.header("token", token);
        }
        try (Response response = client.newCall(request.build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** A form whose "image" part is the picture file, as the app uploads one. */
    public static RequestBody image(File picture) {
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", picture.getName(), RequestBody.create(MediaType.parse("image/png"), picture)).build();
    }

    /** Sends the SMS code for phone (type 1 register, 3 password) after answering a fresh captcha. */
    public static JsonObject sendSms(String phone, int type) throws Exception {
        post(null, "/api/getCaptcha");
        String json = "{\"verify_phone\":\"" + phone + "\",\"verify_type\":" + type
                + ",\"code\":\"" + HostApplication.backend().lastCaptcha() + "\"}";
        String data = RsaUtil.encryptData(json, RsaUtils.loadPublicKey(
                RuntimeEnvironment.getApplication().getAssets().open("verify_pub_key.")));
        return post(null, "/api/sendVerifyA", "data", data);
    }

    /** Registers phone with password "123456" and returns its token. */
    public static String register(String phone) throws Exception {
        sendSms(phone, 1);
        JsonObject reply = post(null, "/api/register", "u_phone", phone, "u_passwd", "123456", "verify_type", "1",
                "verify_code", HostApplication.backend().lastSmsCode(phone), "info_invite_code", "");
        return reply.getAsJsonObject("data").get("token").getAsString();
    }

    /** Registers phone and completes its profile as sex ("男" or "女") with the given nickname. */
    public static String user(String phone, String sex, String nickName) throws Exception {
        String token = register(phone);
        post(token, "/api/my/userInfoSave", "info_sex", sex, "info_nick_name", nickName, "info_avatar", "",
                "info_weight", "50", "info_height", "170", "info_area", "北京/", "info_dating_show", "看电影/",
                "info_qq", "10001", "info_wexin", "", "info_remark", "你好", "info_birth_date", "1995-01-01",
                "info_job", "", "info_target", "", "info_hide_social_acc", "0", "info_fill_info", "0");
        return token;
    }

    /** The user of token as the stand-in holds them (getUserInfo of oneself); usable in a waitFor. */
    public static JsonObject me(String token) {
        try {
            return post(token, "/api/my/getUserInfo", "type", "1").getAsJsonObject("data");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The user id of token. */
    public static String userId(String token) {
        return me(token).get("info_user_id").getAsString();
    }

    /** Makes a man of phone and signs him in; returns his token. */
    public static String session(String phone) throws Exception {
        String token = user(phone, "男", "n" + phone.substring(7));
        signIn(token, "男");
        return token;
    }

    /**
     * Recharges a tier (price yuan, give coins) by Alipay and completes the order as the payment
     * provider's notify does.
     */
    public static void recharge(String token, String price, String give) throws IOException {
        String order = post(token, "/api/my/addRecharge", "price", price, "give_amount", give, "pay_type", "1")
                .getAsJsonObject("data").get("pay_order").getAsString();
        Uri query = Uri.parse("?" + order);
        JsonObject reply = post(null, "/api/pay/notify", "out_trade_no", query.getQueryParameter("out_trade_no"),
                "sign", query.getQueryParameter("sign"));
        if (reply.get("code").getAsInt() != 0) {
            throw new AssertionError("recharge refused: " + reply);
        }
    }

    /** Leaves the app signed in with token, as LoginFragment stores a completed profile's login. */
    public static void signIn(String token, String sex) {
        SPUtils.getInstance().put("user_token", token);
        SPUtils.getInstance().put("info_fill_info", "1");
        SPUtils.getInstance().put("personal_sex", sex);
    }
}
