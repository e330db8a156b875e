/*
 * Serves the account endpoints against the shared Store. A captcha is drawn per caller address,
 * and its answer must come back (case-insensitive, within five minutes) inside an RSA-decrypted
 * SMS request. That request then stores a six-digit code keyed by phone and type for ten minutes.
 * Register (type "1") and password reset (type "3") each use up that code once. Login and register
 * issue a fresh 32-hex token, while logout and reset clear it. Passwords are salted and hashed,
 * and must be 6 to 20 characters long.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

/** Account area: image captcha, SMS codes (RSA-encrypted request), register, login, passwords, logout. */
final class Account {
    private static final long CAPTCHA_MS = 5 * 60_000L, SMS_MS = 10 * 60_000L;
    /** Letters of captchas and invite codes: no 0/O, 1/I. */
    private static final String CODE_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private final Store st;

    Account(BackendServer s, Store st) {
        this.st = st;
        s.route("/api/getCaptcha", false, this::captcha);
        s.route("/api/checkCaptcha", false, r -> {
            checkCaptcha(r.remote, r.s("code"));
            return ok("验证通过", null);
        });
        s.route("/api/sendVerifyA", false, this::sendCode);
        s.route("/api/register", false, this::register);
        s.route("/api/login", false, this::login);
        s.route("/api/forgetPwd", false, this::forgetPwd);
        s.route("/api/my/editPwd", true, r -> {
            Store.User u = r.user;
            if (!Store.hash(u.salt, r.s("old_pwd")).equals(u.pwHash)) throw fail("原密码错误");
            if (!r.s("new_pwd").equals(r.s("re_new_pwd"))) throw fail("两次输入的密码不一致");
            setPassword(u, r.s("new_pwd"));
            return ok("密码修改成功", null);
        });
        s.route("/api/my/logout", true, r -> {
            r.user.token = null;
            return ok("已退出登录", null);
        });
    }

    private Object captcha(BackendServer.Req r) {
        String code = st.random(CODE_LETTERS, 4);
        st.captchas.put(r.remote, new String[]{code, String.valueOf(Store.now())});
        st.lastCaptcha = code;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("captcha", "data:image/png;base64," + Base64.getEncoder().encodeToString(Media.png(code, 120, 44, st.rnd)));
        return m;
    }

    private Object sendCode(BackendServer.Req r) {
        JsonObject json;
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, st.verifyKey);
            byte[] plain = c.doFinal(Base64.getMimeDecoder().decode(r.s("data")));
            json = new JsonParser().parse(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw fail("请求数据无效");
        }
        String phone = json.has("verify_phone") ? json.get("verify_phone").getAsString().trim() : "";
        String type = json.has("verify_type") ? json.get("verify_type").getAsString() : "";
        String answer = json.has("code") ? json.get("code").getAsString().trim() : "";
        checkPhone(phone);
        if ("1".equals(type)) {
            if (st.byPhone(phone) != null) throw fail("该手机号已注册");
        } else if ("3".equals(type)) {
            if (st.byPhone(phone) == null) throw fail("该手机号未注册");
        } else {
            throw fail("验证类型错误");
        }
        checkCaptcha(r.remote, answer);
        st.captchas.remove(r.remote);
        String code = st.random("0123456789", 6);
        st.smsCodes.put(phone + "|" + type, new String[]{code, String.valueOf(Store.now())});
        st.lastSms.put(phone, code);
        System.out.println("SMS " + phone + " " + type + " " + code);
        return ok("验证码已发送", null);
    }

    private Object register(BackendServer.Req r) {
        String phone = r.s("u_phone");
        checkPhone(phone);
        if (st.byPhone(phone) != null) throw fail("该手机号已注册");
        checkPassword(r.s("u_passwd"));
        Store.User inviter = st.byInviteCode(r.s("info_invite_code"));
        if (inviter == null && !r.s("info_invite_code").isEmpty()) throw fail("邀请码不存在");
        useSms(phone, "1", r.s("verify_code"));
        Store.User u = new Store.User();
        u.id = String.valueOf(10001 + st.users.size());
        u.phone = phone;
        setPassword(u, r.s("u_passwd"));
        u.regTime = Store.now();
        u.lastSeen = u.regTime;
        u.inviterId = inviter == null ? null : inviter.id;
        do {
            u.inviteCode = st.random(CODE_LETTERS, 6);
        } while (st.byInviteCode(u.inviteCode) != null);
        u.imCode = "im" + u.id;
        u.imToken = st.randomHex(32);
        u.token = st.randomHex(32);
        u.info.put("info_public", "1");
        u.info.put("info_pto_show", "1");
        u.info.put("info_hide_online", "0");
        u.info.put("info_hide_social_acc", "0");
        u.info.put("info_ltn_secrecy", "0");
        st.users.put(u.id, u);
        st.notice(u.id, "1", st.str("welcome"), null, null);
        return ok("注册成功", loginResult(u));
    }

    private Object login(BackendServer.Req r) {
        Store.User u = st.byPhone(r.s("u_phone"));
        if (u == null) throw fail("该手机号未注册");
        if (!Store.hash(u.salt, r.s("u_passwd")).equals(u.pwHash)) throw fail("密码错误");
        u.token = st.randomHex(32);
        u.lastSeen = Store.now();
        u.faceRecheck = "1".equals(u.face);
        return ok("登录成功", loginResult(u));
    }

    private Object forgetPwd(BackendServer.Req r) {
        String phone = r.s("u_phone");
        checkPhone(phone);
        Store.User u = st.byPhone(phone);
        if (u == null) throw fail("该手机号未注册");
        checkPassword(r.s("u_passwd"));
        useSms(phone, "3", r.s("verify_code"));
        setPassword(u, r.s("u_passwd"));
        u.token = null;
        return ok("密码重置成功，请重新登录", null);
    }

    private Map<String, Object> loginResult(Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("info_fill_info", u.filled ? 1 : 0);
        m.put("token", u.token);
        m.put("info_sex", u.get("info_sex"));
        m.put("info_nick_name", u.get("info_nick_name"));
        m.put("info_avatar", u.get("info_avatar"));
        m.put("info_user_id", u.id);
        m.put("info_im_code", u.imCode);
        m.put("info_im_token", u.imToken);
        return m;
    }

    /** The captcha last drawn for this address, still fresh and answered right, or a failure. */
    private void checkCaptcha(String remote, String answer) {
        String[] c = st.captchas.get(remote);
        if (c == null || Store.now() - Long.parseLong(c[1]) > CAPTCHA_MS) throw fail("图片验证码已失效，请刷新");
        if (!c[0].equalsIgnoreCase(answer)) throw fail("图片验证码错误");
    }

    private void useSms(String phone, String type, String code) {
        String[] sent = st.smsCodes.get(phone + "|" + type);
        if (sent == null || Store.now() - Long.parseLong(sent[1]) > SMS_MS) throw fail("短信验证码已失效，请重新获取");
        if (!sent[0].equals(code)) throw fail("短信验证码错误");
        st.smsCodes.remove(phone + "|" + type);
    }

    private void setPassword(Store.User u, String pw) {
        checkPassword(pw);
        u.salt = st.randomHex(16);
        u.pwHash = Store.hash(u.salt, pw);
    }

    private static void checkPhone(String phone) {
        if (!phone.matches("1[3-9]\\d{9}")) throw fail("请输入正确的手机号");
    }

    private static void checkPassword(String pw) {
        if (pw.length() < 6 || pw.length() > 20) throw fail("密码长度需为6-20位");
    }
}
