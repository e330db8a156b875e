package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

/** Profile and home area: own and other users' profiles, privacy, location, appraisals, the home user list, reference data. */
final class Profile {
    private static final String[] PROFILE_FIELDS = {"info_nick_name", "info_avatar", "info_weight", "info_height", "info_area",
            "info_dating_show", "info_qq", "info_wexin", "info_remark", "info_birth_date", "info_job", "info_target", "info_hide_social_acc"};
    private static final String[] SECRET_FIELDS = {"info_public", "info_pto_show", "info_hide_online", "info_hide_social_acc", "info_ltn_secrecy"};
    private final Store st;

    Profile(BackendServer s, Store st) {
        this.st = st;
        s.route("/api/my/getUserInfo", true, this::userInfo);
        s.route("/api/my/userInfoSave", true, this::save);
        s.route("/api/my/setSecret", true, r -> {
            for (String k : SECRET_FIELDS) {
                String v = r.opt(k);
                if (v != null && !v.isEmpty() && !"0".equals(v) && !"1".equals(v)) throw fail("设置项不正确");
            }
            for (String k : SECRET_FIELDS) if (r.opt(k) != null && !r.s(k).isEmpty()) r.user.info.put(k, r.s(k));
            return ok("设置成功", null);
        });
        s.route("/api/my/locationSave", true, r -> {
            double[] at = r.point();
            r.user.lon = at[0];
            r.user.lat = at[1];
            if (!r.s("city").isEmpty()) r.user.info.put("info_now_city", r.s("city"));
            return ok("位置已更新", null);
        });
        s.route("/api/my/getUserAppraise", true, r -> {
            Store.User target = "2".equals(r.s("type")) ? st.user(r.s("other_user_id")) : r.user;
            Map<String, Set<String>> given = st.appraisals.getOrDefault(target.id, new HashMap<>());
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : st.data.getAsJsonArray("appraise")) {
                String item = e.getAsJsonObject().get("item").getAsString();
                Set<String> by = given.getOrDefault(item, new HashSet<>());
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("item", item);
                m.put("name", e.getAsJsonObject().get("name").getAsString());
                m.put("counts", String.valueOf(by.size()));
                m.put("is_appraise", by.contains(r.user.id) ? "1" : "0");
                list.add(m);
            }
            return list;
        });
        s.route("/api/my/addAppraise", true, r -> {
            Store.User target = st.user(r.s("other_user_id"));
            if (target == r.user) throw fail("不能评价自己");
            boolean known = false;
            for (JsonElement e : st.data.getAsJsonArray("appraise")) known |= e.getAsJsonObject().get("item").getAsString().equals(r.s("item"));
            if (!known) throw fail("评价项不存在");
            Set<String> by = st.appraisals.computeIfAbsent(target.id, k -> new HashMap<>()).computeIfAbsent(r.s("item"), k -> new HashSet<>());
            if ("2".equals(r.s("type"))) {
                by.remove(r.user.id);
                return ok("已取消评价", null);
            }
            by.add(r.user.id);
            return ok("评价成功", null);
        });
        s.route("/api/home/getUserList", true, this::userList);

        s.route("/api/getBasicData", false, r -> {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"job", "report", "target", "dating_show"}) o.add(k, Store.copy(st.data.get(k)));
            return o;
        });
        s.route("/api/getAreaData", false, r -> Store.copy(st.data.get("areas")));
        s.route("/api/getAlphabArea", false, r -> {
            TreeMap<String, JsonArray> byLetter = new TreeMap<>();
            for (JsonElement p : st.data.getAsJsonArray("areas")) {
                for (JsonElement c : p.getAsJsonObject().getAsJsonArray("sub_menu")) {
                    byLetter.computeIfAbsent(c.getAsJsonObject().get("initials").getAsString(), k -> new JsonArray()).add(Store.copy(c));
                }
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byLetter.entrySet()) {
                JsonObject g = new JsonObject();
                g.addProperty("initials", e.getKey());
                g.add("area", e.getValue());
                out.add(g);
            }
            return out;
        });
        s.route("/api/getArticleContent", false, r -> {
            JsonElement a = st.data.getAsJsonObject("articles").get(r.s("type"));
            if (a == null) throw fail("文章不存在");
            return a.getAsJsonObject().get("html").getAsString();
        });
        s.route("/api/app/getNewestVersion", false, r -> Store.copy(st.data.get("version")));
        s.route("/api/my/getCusServiceInfo", true, r -> {
            JsonObject o = new JsonObject();
            o.add("sys_wechat_num", st.data.getAsJsonObject("kefu").get("sys_wechat_num"));
            o.add("sys_qr_code", st.data.getAsJsonObject("kefu").get("sys_qr_code"));
            return o;
        });
        s.route("/api/my/getPhone", true, r -> {
            JsonObject o = new JsonObject();
            o.add("phone", st.data.getAsJsonObject("kefu").get("phone"));
            return o;
        });
        s.route("/api/my/getProblem", true, r -> Store.copy(st.data.get("problem")));
    }

    private Object userInfo(BackendServer.Req r) {
        Store.User me = r.user;
        if (!"2".equals(r.s("type"))) return st.userBean(me, me);
        Store.User other = st.user(r.s("other_user_id"));
        if (other != me) {
            if (other.blocks.containsKey(me.id)) throw fail("对方已将你拉黑，无法查看");
            other.visitors.remove(me.id);
            other.visitors.put(me.id, Store.now());
        }
        return st.userBean(me, other);
    }

    private Object save(BackendServer.Req r) {
        Store.User u = r.user;
        String sex = r.s("info_sex");
        if (!sex.isEmpty()) {
            if (!"男".equals(sex) && !"女".equals(sex)) throw fail("性别不正确");
            if (!u.get("info_sex").isEmpty() && !u.get("info_sex").equals(sex)) throw fail("性别设置后不可修改");
        } else if (u.get("info_sex").isEmpty()) {
            throw fail("请选择性别");
        }
        Map<String, String> next = new HashMap<>();
        for (String k : PROFILE_FIELDS) {
            String v = r.opt(k);
            if (v != null) next.put(k, v.trim().replaceAll("[/,]+$", ""));
        }
        String nick = next.containsKey("info_nick_name") ? next.get("info_nick_name") : u.get("info_nick_name");
        if (nick.isEmpty()) throw fail("请填写昵称");
        if (nick.length() > 16) throw fail("昵称不能超过16个字");
        String birth = next.get("info_birth_date");
        if (birth != null && !birth.isEmpty() && !birth.matches("\\d{4}-\\d{2}-\\d{2}")) throw fail("生日格式不正确");
        for (String k : new String[]{"info_height", "info_weight"}) {
            String v = next.get(k);
            if (v != null && !v.isEmpty() && !"不显示".equals(v) && !v.matches("\\d{1,3}(\\.\\d+)?\\D{0,4}")) throw fail("身高体重格式不正确");
        }
        String hide = next.get("info_hide_social_acc");
        if (hide != null && (hide.isEmpty() || (!"0".equals(hide) && !"1".equals(hide)))) next.remove("info_hide_social_acc");
        if (!sex.isEmpty()) u.info.put("info_sex", sex);
        u.info.putAll(next);
        u.filled = true;
        return ok("资料保存成功", null);
    }

    private Object userList(BackendServer.Req r) {
        Store.User me = r.user;
        String sex = r.s("info_sex"), keyword = r.s("keyword"), area = r.s("info_area"), job = r.s("info_job"), type = r.s("list_type");
        List<Store.User> list = new ArrayList<>();
        for (Store.User x : st.users.values()) {
            if (!Store.listable(me, x)) continue;
            if (!sex.isEmpty() && !sex.equals(x.get("info_sex"))) continue;
            if (!keyword.isEmpty() && !x.get("info_nick_name").contains(keyword) && !x.id.equals(keyword)) continue;
            if ("1".equals(r.s("info_online")) && !st.online(x)) continue;
            if (!area.isEmpty() && !x.get("info_area").contains(area) && !x.get("info_now_city").contains(area)) continue;
            if (!job.isEmpty() && !job.equals(x.get("info_job"))) continue;
            if ("1".equals(type) && !st.vip(x)) continue;
            list.add(x);
        }
        if ("4".equals(type) && me.lat != null) {
            list.sort(Comparator.comparingDouble(x -> x.lat == null ? Double.MAX_VALUE : Store.meters(me.lat, me.lon, x.lat, x.lon)));
        } else if ("2".equals(type)) {
            list.sort((a, b) -> Long.compare(b.regTime, a.regTime));
        } else {
            list.sort((a, b) -> Long.compare(b.lastSeen, a.lastSeen));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.User x : Store.page(list, r)) out.add(st.mainUser(me, x));
        return out;
    }
}
