package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

/** In-memory state of the stand-in backend, the seeded data, and the JSON views of its records. */
final class Store {

    static final class User {
        String id, phone, salt, pwHash, token, inviteCode, inviterId, imCode, imToken;
        long regTime, lastSeen, vipEnd, jobTime;
        boolean filled, faceRecheck;
        Double lon, lat;
        BigDecimal balance = new BigDecimal("0.00");
        String face = "0", faceImg = "", facePending, jobStatus = "0", jobImgs = "";
        final Map<String, String> info = new HashMap<>();
        final LinkedHashMap<String, Long> collects = new LinkedHashMap<>(), blocks = new LinkedHashMap<>(),
                visitors = new LinkedHashMap<>();
        final Map<String, String> remarks = new HashMap<>();
        final Set<String> chatUnlocked = new HashSet<>();

        String get(String key) {
            String v = info.get(key);
            return v == null ? "" : v;
        }
    }

    static final class Photo {
        String id, owner, path, type, vtype = "0", amount = "";
        final Set<String> burnedBy = new HashSet<>(), unlockedBy = new HashSet<>();
    }

    static final class Post {
        String id, owner, type, place, target, cmtEnable, actDate, actTime, city, payCode;
        List<String> imgs = new ArrayList<>();
        boolean enabled = true, paid;
        long time;
        final LinkedHashMap<String, Long> likes = new LinkedHashMap<>(), enrolls = new LinkedHashMap<>();
        final List<Comment> comments = new ArrayList<>();
    }

    static final class Comment {
        String id, userId, content;
        long time;
    }

    static final class Notice {
        String id, to, type, content, actorId, newsId;
        long time;
        boolean read;
    }

    static final class Cost {
        String id, uid, name, amount;
        long time;
    }

    static final class Order {
        String code, uid, kind, item, payType, newsId;
        BigDecimal yuan, coins, giveCoins = BigDecimal.ZERO;
        boolean paid;
    }

    static final class RedPacket {
        String id, from, to, place, status = "-1";
        double lon, lat;
        BigDecimal coins;
        long time;
    }

    final JsonObject data;
    final PrivateKey verifyKey;
    final SecureRandom rnd = new SecureRandom();
    private int seq = 10000;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Photo> photos = new LinkedHashMap<>();
    final Map<String, Post> posts = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Cost> costs = new ArrayList<>();
    final Map<String, Order> orders = new HashMap<>();
    final Map<String, RedPacket> packets = new LinkedHashMap<>();
    /** target user id -> appraisal item -> ids of the users who gave it */
    final Map<String, Map<String, Set<String>>> appraisals = new HashMap<>();
    /** remote address -> {answer, issue time} */
    final Map<String, String[]> captchas = new HashMap<>();
    /** phone|type -> {code, send time} */
    final Map<String, String[]> smsCodes = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    String lastCaptcha;
    /** upload path -> {content type, owner id} and bytes */
    final Map<String, String[]> uploadMeta = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();

    Store() {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/data.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /backend/data.json", e);
        }
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/verify_private_key.pem")) {
            String pem = new Scanner(in, "UTF-8").useDelimiter("\\A").next()
                    .replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            verifyKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /backend/verify_private_key.pem", e);
        }
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    String random(String alphabet, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) sb.append(alphabet.charAt(rnd.nextInt(alphabet.length())));
        return sb.toString();
    }

    /** Tokens, salts and file names: random lowercase hex digits. */
    String randomHex(int len) {
        return random("0123456789abcdef", len);
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String time(long t) {
        return t == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    static String date(long t) {
        return t == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    String str(String key) {
        return data.get(key).getAsString();
    }

    static String hash(String salt, String pw) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest((salt + ":" + pw).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- users ----

    User byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users.values()) if (token.equals(u.token)) return u;
        return null;
    }

    User byPhone(String phone) {
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    User byInviteCode(String code) {
        for (User u : users.values()) if (code.equalsIgnoreCase(u.inviteCode)) return u;
        return null;
    }

    User user(String id) {
        User u = users.get(id == null ? "" : id.trim());
        if (u == null) throw BackendServer.fail("用户不存在");
        return u;
    }

    /** Blocked in either direction. */
    static boolean blocked(User a, User b) {
        return a.blocks.containsKey(b.id) || b.blocks.containsKey(a.id);
    }

    /** Users that may appear in another user's lists. */
    static boolean listable(User viewer, User u) {
        return u != viewer && u.filled && !"0".equals(u.get("info_public")) && !blocked(viewer, u);
    }

    String grade(User u) {
        return vip(u) ? "2" : "1";
    }

    boolean vip(User u) {
        return u.vipEnd > now();
    }

    boolean online(User u) {
        return u.token != null && now() - u.lastSeen < data.get("online_minutes").getAsLong() * 60000L
                && !"1".equals(u.get("info_hide_online"));
    }

    String status(User u) {
        if (online(u)) return "在线";
        if ("1".equals(u.get("info_hide_online")) || u.lastSeen == 0) return "离线";
        long min = (now() - u.lastSeen) / 60000L;
        if (min < 60) return min + "分钟前";
        if (min < 60 * 24) return (min / 60) + "小时前";
        return (min / 60 / 24) + "天前";
    }

    static String distance(User viewer, User u) {
        if ("1".equals(u.get("info_ltn_secrecy"))) return "保密";
        if (viewer.lat == null || u.lat == null) return "";
        double m = meters(viewer.lat, viewer.lon, u.lat, u.lon);
        return m < 1000 ? Math.round(m) + "m" : new BigDecimal(m / 1000).setScale(1, RoundingMode.HALF_UP) + "km";
    }

    static double meters(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** {year, month, day} of info_birth_date, or null. */
    static int[] birth(User u) {
        String[] p = u.get("info_birth_date").split("-");
        try {
            return p.length == 3 ? new int[]{Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String age(User u) {
        int[] b = birth(u);
        if (b == null) return "";
        Calendar c = Calendar.getInstance();
        int age = c.get(Calendar.YEAR) - b[0];
        if (c.get(Calendar.MONTH) + 1 < b[1] || (c.get(Calendar.MONTH) + 1 == b[1] && c.get(Calendar.DAY_OF_MONTH) < b[2])) age--;
        return String.valueOf(Math.max(age, 0));
    }

    static String constellation(User u) {
        int[] b = birth(u);
        if (b == null) return "";
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] starts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        return names[b[2] < starts[b[1] - 1] ? b[1] - 1 : b[1]];
    }

    static String animal(User u) {
        int[] b = birth(u);
        return b == null ? "" : String.valueOf("猴鸡狗猪鼠牛虎兔龙蛇马羊".charAt(b[0] % 12));
    }

    // ---- money ----

    /** Coins per yuan. */
    BigDecimal rate() {
        JsonObject r = data.getAsJsonObject("rate");
        return new BigDecimal(r.get("sys_v_rmb").getAsString()).divide(new BigDecimal(r.get("sys_rmb").getAsString()), 4, RoundingMode.HALF_UP);
    }

    BigDecimal toYuan(BigDecimal coins) {
        return coins.divide(rate(), 2, RoundingMode.HALF_UP);
    }

    BigDecimal toCoins(BigDecimal yuan) {
        return yuan.multiply(rate()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
    }

    /** The balance as the app shows it: yuan with two decimals. */
    static String balance(User u) {
        return u.balance.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String plain(BigDecimal v) {
        return v.stripTrailingZeros().toPlainString();
    }

    /** Parses a positive amount sent by the app. */
    static BigDecimal amount(String s) {
        try {
            BigDecimal v = new BigDecimal(s.trim());
            if (v.signum() > 0) return v;
        } catch (RuntimeException ignored) {
        }
        throw BackendServer.fail("金额不正确");
    }

    /** Takes coins from the balance (code 1 when it is short) and books it. */
    void spend(User u, BigDecimal coins, String name) {
        BigDecimal yuan = toYuan(coins);
        if (u.balance.compareTo(yuan) < 0) throw new BackendServer.Fail(1, "余额不足，请先充值");
        u.balance = u.balance.subtract(yuan);
        book(u, name, "-" + plain(coins));
    }

    void credit(User u, BigDecimal coins, String name) {
        u.balance = u.balance.add(toYuan(coins));
        book(u, name, "+" + plain(coins));
    }

    void book(User u, String name, String amount) {
        Cost c = new Cost();
        c.id = nextId();
        c.uid = u.id;
        c.name = name;
        c.amount = amount;
        c.time = now();
        costs.add(c);
        notice(u.id, "5", name + " " + amount + "币，当前余额" + plain(toCoins(u.balance)) + "币", null, null);
    }

    Order order(User u, String kind, BigDecimal yuan, BigDecimal coins) {
        Order o = new Order();
        o.code = kind.toUpperCase() + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + random("0123456789", 6);
        o.uid = u.id;
        o.kind = kind;
        o.yuan = yuan.setScale(2, RoundingMode.HALF_UP);
        o.coins = coins;
        orders.put(o.code, o);
        return o;
    }

    /** An unpaid order of this user and kind, or a failure. */
    Order ownOrder(User u, String code, String kind) {
        Order o = orders.get(code);
        if (o == null || !o.uid.equals(u.id) || !o.kind.equals(kind)) throw BackendServer.fail("订单不存在");
        return o;
    }

    // ---- notices ----

    void notice(String to, String type, String content, User actor, Post post) {
        Notice n = new Notice();
        n.id = nextId();
        n.to = to;
        n.type = type;
        n.content = content;
        n.actorId = actor == null ? "" : actor.id;
        n.newsId = post == null ? "" : post.id;
        n.time = now();
        notices.add(n);
    }

    /** True when id is one of the report reasons of the seeded data. */
    boolean reportReason(String id) {
        for (JsonElement e : data.getAsJsonArray("report")) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return true;
        return false;
    }

    String newsTypeName(String type) {
        try {
            return data.getAsJsonArray("news_types").get(Integer.parseInt(type) - 1).getAsString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    // ---- views ----

    /** A relation's entries (liked, blocked, visited, enrolled...), newest first. */
    static List<Map.Entry<String, Long>> newestFirst(Map<String, Long> m) {
        List<Map.Entry<String, Long>> list = new ArrayList<>(m.entrySet());
        Collections.reverse(list);
        return list;
    }

    static <T> List<T> page(List<T> all, BackendServer.Req r) {
        int from = (r.page() - 1) * r.limit();
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + r.limit())));
    }

    int photoCount(User u) {
        int n = 0;
        for (Photo p : photos.values()) if (p.owner.equals(u.id)) n++;
        return n;
    }

    /** MainUserBean as seen by viewer. */
    Map<String, Object> mainUser(User viewer, User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("info_user_id", u.id);
        m.put("info_nick_name", u.get("info_nick_name"));
        m.put("info_avatar", u.get("info_avatar"));
        m.put("info_photo_counts", String.valueOf(photoCount(u)));
        m.put("info_birth_date", u.get("info_birth_date"));
        m.put("info_constellation", constellation(u));
        m.put("info_animal", animal(u));
        m.put("info_job", u.get("info_job"));
        m.put("info_area", u.get("info_area"));
        m.put("info_goddess", "0");
        m.put("info_face_recognition", u.face);
        m.put("age", age(u));
        m.put("is_collect", viewer.collects.containsKey(u.id) ? "1" : "0");
        m.put("is_black", viewer.blocks.containsKey(u.id) ? "1" : "0");
        m.put("user_remark", viewer.remarks.getOrDefault(u.id, ""));
        m.put("user_status", status(u));
        m.put("info_now_city", u.get("info_now_city"));
        m.put("distance", distance(viewer, u));
        m.put("info_grade", grade(u));
        m.put("info_photo_free", photoFree(u));
        m.put("info_im_code", u.imCode);
        m.put("info_sex", u.get("info_sex"));
        m.put("add_time", time(u.regTime));
        m.put("info_job_status", jobStatus(u));
        m.put("info_ltn_secrecy", u.get("info_ltn_secrecy"));
        m.put("info_online", online(u) ? "1" : "0");
        return m;
    }

    String photoFree(User u) {
        boolean any = false;
        for (Photo p : photos.values()) {
            if (!p.owner.equals(u.id)) continue;
            if (!"0".equals(p.vtype)) return "0";
            any = true;
        }
        return any ? "1" : "0";
    }

    /** The job review has no reviewer here: a submission is approved once the review time has passed. */
    String jobStatus(User u) {
        if ("1".equals(u.jobStatus) && now() - u.jobTime >= data.get("job_review_seconds").getAsLong() * 1000L) u.jobStatus = "2";
        return u.jobStatus;
    }

    /** PhotoBean as seen by viewer (the owner sees the photo's own settings). */
    Map<String, Object> photo(User viewer, Photo p) {
        boolean own = viewer.id.equals(p.owner);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pto_id", p.id);
        m.put("pto_path", p.path);
        m.put("pto_type", p.type);
        m.put("pto_redbg_amount", p.amount);
        m.put("pto_destory", !own && "2".equals(p.vtype) && p.unlockedBy.contains(viewer.id) ? "0" : p.vtype);
        m.put("pto_status", "1");
        m.put("pto_oneself", own ? "1" : "0");
        m.put("vp_display", !own && p.burnedBy.contains(viewer.id) ? "2" : "0");
        m.put("pto_sshot_path", "");
        return m;
    }

    List<Map<String, Object>> photosOf(User viewer, User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (viewer != u && "0".equals(u.get("info_pto_show"))) return list;
        for (Photo p : photos.values()) if (p.owner.equals(u.id)) list.add(photo(viewer, p));
        return list;
    }

    int destroyedCount(User u) {
        int n = 0;
        for (Photo p : photos.values()) if (p.owner.equals(u.id)) n += p.burnedBy.size();
        return n;
    }

    /** UserBean: the full record for the user himself, the public view for anyone else. */
    Map<String, Object> userBean(User viewer, User u) {
        boolean self = viewer == u;
        Map<String, Object> m = mainUser(viewer, u);
        for (String k : new String[]{"info_height", "info_weight", "info_dating_show", "info_target",
                "info_qq", "info_wexin", "info_remark", "info_hide_social_acc", "info_public", "info_pto_show",
                "info_hide_online"}) {
            m.put(k, u.get(k));
        }
        m.put("info_balance", self ? balance(u) : "");
        m.put("info_logout_time", time(u.lastSeen));
        m.put("info_now_longitude", self && u.lon != null ? String.valueOf(u.lon) : "");
        m.put("info_now_latitude", self && u.lat != null ? String.valueOf(u.lat) : "");
        m.put("info_im_token", self ? u.imToken : "");
        m.put("user_visitor_counts", String.valueOf(u.visitors.size()));
        m.put("user_destory_ptocounts", String.valueOf(destroyedCount(u)));
        m.put("photo", photosOf(viewer, u));
        m.put("my_remark", viewer.remarks.getOrDefault(u.id, ""));
        // the app keeps a hidden account behind its unlock and shows it from this record once unlocked
        m.put("is_unlock", !self && viewer.chatUnlocked.contains(u.id) ? "1" : "0");
        m.put("info_invite_code", self ? u.inviteCode : "");
        m.put("info_job_imgs", self ? u.jobImgs : "");
        m.put("info_end_date", vip(u) ? date(u.vipEnd) : "");
        return m;
    }

    /** YuehuiBean as seen by viewer. */
    Map<String, Object> post(User viewer, Post p) {
        User o = users.get(p.owner);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("info_nick_name", o.get("info_nick_name"));
        m.put("info_sex", o.get("info_sex"));
        m.put("info_avatar", o.get("info_avatar"));
        m.put("info_grade", grade(o));
        m.put("info_goddess", "0");
        m.put("info_face_recognition", o.face);
        m.put("news_user_id", o.id);
        m.put("news_id", p.id);
        m.put("news_place", p.place);
        m.put("news_type", p.type);
        m.put("news_type_name", newsTypeName(p.type));
        m.put("news_cmt_enable", p.cmtEnable);
        m.put("news_target", p.target);
        m.put("news_imgs", p.imgs);
        m.put("news_comment_counts", String.valueOf(p.comments.size()));
        m.put("news_like_counts", String.valueOf(p.likes.size()));
        m.put("news_act_date", p.actDate);
        m.put("news_enroll_counts", String.valueOf(p.enrolls.size()));
        m.put("news_act_time", p.actTime);
        m.put("news_ctime", String.valueOf(p.time / 1000));
        m.put("add_time", time(p.time));
        m.put("is_like", p.likes.containsKey(viewer.id) ? "1" : "0");
        boolean commented = false;
        for (Comment c : p.comments) commented |= c.userId.equals(viewer.id);
        m.put("is_comment", commented ? "1" : "0");
        m.put("is_enroll", p.enrolls.containsKey(viewer.id) ? "1" : "0");
        m.put("is_black", viewer.blocks.containsKey(o.id) ? "1" : "0");
        m.put("news_enable", p.enabled ? "1" : "0");
        return m;
    }

    static JsonElement copy(JsonElement e) {
        return e.deepCopy();
    }
}
