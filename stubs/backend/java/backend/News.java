package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

/** Dates ("news"): posting with its fee, the square and per-user lists, likes, enrolments, comments, reports, ads. */
final class News {
    private final Store st;

    News(BackendServer s, Store st) {
        this.st = st;
        s.route("/api/news/getNewsList", true, this::list);
        s.route("/api/news/newsSave", true, this::save);
        s.route("/api/news/addNewsPay", true, r -> {
            Store.Order o = st.ownOrder(r.user, r.s("pay_code"), "news");
            if (o.paid) return ok("约会已发布", null);
            st.spend(r.user, o.coins, "发布约会");
            o.paid = true;
            st.posts.get(o.newsId).paid = true;
            return ok("支付成功，约会已发布", null);
        });
        s.route("/api/news/likeSave", true, r -> {
            Store.Post p = visible(r, r.s("news_id"));
            if ("2".equals(r.s("type"))) {
                if (p.likes.remove(r.user.id) == null) throw fail("你还没有赞过");
                return ok("已取消点赞", null);
            }
            if (p.likes.containsKey(r.user.id)) throw fail("你已经赞过了");
            p.likes.put(r.user.id, Store.now());
            if (!p.owner.equals(r.user.id)) st.notice(p.owner, "2", r.user.get("info_nick_name") + " 赞了你的约会", r.user, p);
            return ok("点赞成功", null);
        });
        s.route("/api/news/enrollSave", true, r -> {
            Store.Post p = visible(r, r.s("news_id"));
            if ("2".equals(r.s("type"))) {
                if (p.enrolls.remove(r.user.id) == null) throw fail("你还没有报名");
                return ok("已取消报名", null);
            }
            Store.User owner = st.users.get(p.owner);
            if (owner == r.user) throw fail("不能报名自己的约会");
            if (owner.get("info_sex").equals(r.user.get("info_sex"))) throw fail("不能报名同性发布的约会");
            if (p.enrolls.containsKey(r.user.id)) throw fail("你已经报名了");
            p.enrolls.put(r.user.id, Store.now());
            st.notice(p.owner, "4", r.user.get("info_nick_name") + " 报名了你的约会", r.user, p);
            return ok("报名成功", null);
        });
        s.route("/api/news/getNews", true, r -> {
            Store.Post p = visible(r, r.s("news_id"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("news", st.post(r.user, p));
            m.put("comment", comments(p));
            m.put("enroll", people(p.enrolls, "el_ctime"));
            m.put("like", people(p.likes, "like_ctime"));
            return m;
        });
        s.route("/api/news/getCommentList", true, r -> Store.page(comments(visible(r, r.s("cmt_news_id"))), r));
        s.route("/api/news/getEnrollList", true, r -> Store.page(people(visible(r, r.s("news_id")).enrolls, "el_ctime"), r));
        s.route("/api/news/addComment", true, r -> {
            Store.Post p = visible(r, r.s("cmt_news_id"));
            if (!"1".equals(p.cmtEnable)) throw fail("该约会已关闭评论");
            if (!st.vip(r.user)) throw fail("开通会员后才能评论");
            if (st.users.get(p.owner).get("info_sex").equals(r.user.get("info_sex"))) throw fail("不能评论同性发布的约会");
            String text = r.s("cmt_content");
            if (text.isEmpty()) throw fail("请输入评论内容");
            if (text.length() > 200) throw fail("评论不能超过200字");
            Store.Comment c = new Store.Comment();
            c.id = st.nextId();
            c.userId = r.user.id;
            c.content = text;
            c.time = Store.now();
            p.comments.add(c);
            st.notice(p.owner, "3", r.user.get("info_nick_name") + " 评论了你的约会：" + text, r.user, p);
            return ok("评论成功", null);
        });
        s.route("/api/news/addReport", true, r -> {
            Store.Post p = visible(r, r.s("news_id"));
            if (p.owner.equals(r.user.id)) throw fail("不能举报自己的约会");
            if (!st.reportReason(r.s("rpt_id"))) throw fail("请选择举报原因");
            return ok("举报成功，我们会尽快处理", null);
        });
        s.route("/api/news/setEnable", true, r -> {
            Store.Post p = st.posts.get(r.s("news_id"));
            if (p == null) throw fail("约会不存在");
            if (!p.owner.equals(r.user.id)) throw fail("只能设置自己的约会");
            if (!"0".equals(r.s("news_enable")) && !"1".equals(r.s("news_enable"))) throw fail("设置项不正确");
            p.enabled = "1".equals(r.s("news_enable"));
            return ok(p.enabled ? "约会已开启" : "约会已关闭", null);
        });
        s.route("/api/news/getAds", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.data.getAsJsonArray("ads")) {
                JsonObject ad = new JsonObject();
                ad.add("ad_id", e.getAsJsonObject().get("ad_id"));
                ad.add("ad_img", e.getAsJsonObject().get("ad_img"));
                out.add(ad);
            }
            return out;
        });
    }

    /** A post the caller may see: his own, or an open, paid post of someone not blocked either way. */
    private Store.Post visible(BackendServer.Req r, String id) {
        Store.Post p = st.posts.get(id);
        if (p == null) throw fail("约会不存在");
        if (p.owner.equals(r.user.id)) return p;
        if (!p.enabled || !p.paid) throw fail("约会已关闭");
        if (Store.blocked(r.user, st.users.get(p.owner))) throw fail("你们之间存在拉黑关系");
        return p;
    }

    private Object list(BackendServer.Req r) {
        Store.User me = r.user;
        String type = r.s("type"), newsType = r.s("news_type"), city = r.s("news_city"), sex = r.s("info_sex");
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post p : st.posts.values()) {
            Store.User o = st.users.get(p.owner);
            if ("2".equals(type)) {
                if (o != me) continue;
            } else {
                if (!p.enabled || !p.paid) continue;
                if ("3".equals(type) ? !o.id.equals(r.s("other_user_id")) || Store.blocked(me, o) : o != me && !Store.listable(me, o)) continue;
            }
            if (!newsType.isEmpty() && !"0".equals(newsType) && !newsType.equals(p.type)) continue;
            if (!city.isEmpty() && !p.city.contains(city) && !p.place.contains(city)) continue;
            if (!sex.isEmpty() && !sex.equals(o.get("info_sex"))) continue;
            if ("1".equals(r.s("info_online")) && !st.online(o)) continue;
            list.add(p);
        }
        Comparator<Store.Post> newest = (a, b) -> Long.compare(b.time, a.time);
        list.sort("2".equals(r.s("sort_type"))
                ? Comparator.comparing((Store.Post p) -> p.actDate + " " + p.actTime).thenComparing(newest) : newest);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Post p : Store.page(list, r)) out.add(st.post(me, p));
        return out;
    }

    private Object save(BackendServer.Req r) {
        Store.User me = r.user;
        if (!me.filled) throw fail("请先完善资料");
        String id = r.s("news_id");
        boolean isNew = id.isEmpty() || "0".equals(id);
        Store.Post p = isNew ? new Store.Post() : st.posts.get(id);
        if (p == null) throw fail("约会不存在");
        if (!isNew && !p.owner.equals(me.id)) throw fail("只能编辑自己的约会");
        if (st.newsTypeName(r.s("news_type")).isEmpty()) throw fail("请选择约会类型");
        if (r.s("news_place").isEmpty()) throw fail("请选择约会地点");
        String date = r.s("news_act_date");
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) throw fail("请选择约会日期");
        if (date.compareTo(Store.date(Store.now())) < 0) throw fail("约会日期不能早于今天");
        if (r.s("news_act_time").isEmpty()) throw fail("请选择约会时间");
        p.type = r.s("news_type");
        p.place = r.s("news_place");
        p.target = r.s("news_target").replaceAll("[,/]+$", "");
        p.cmtEnable = "0".equals(r.s("news_cmt_enable")) ? "0" : "1";
        p.actDate = date;
        p.actTime = r.s("news_act_time");
        p.imgs = new ArrayList<>();
        for (String img : r.s("news_imgs").split(",")) if (!img.trim().isEmpty()) p.imgs.add(img.trim());
        if (isNew) {
            p.id = st.nextId();
            p.owner = me.id;
            p.time = Store.now();
            p.city = !me.get("info_now_city").isEmpty() ? me.get("info_now_city") : me.get("info_area");
            BigDecimal coins = new BigDecimal(st.str("news_fee_coins"));
            Store.Order o = st.order(me, "news", st.toYuan(coins), coins);
            o.newsId = p.id;
            p.payCode = o.code;
            st.posts.put(p.id, p);
            if (st.vip(me)) o.paid = p.paid = true;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pay_code", p.payCode);
        if (p.paid) return ok(isNew ? "发布成功" : "修改成功", m);
        return ok("约会已保存，支付后发布", m);
    }

    private List<Map<String, Object>> comments(Store.Post p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Comment c : p.comments) {
            Store.User u = st.users.get(c.userId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("cmt_id", c.id);
            m.put("cmt_user_id", u.id);
            m.put("cmt_news_id", p.id);
            m.put("cmt_content", c.content);
            m.put("cmt_ctime", Store.time(c.time));
            m.put("info_nick_name", u.get("info_nick_name"));
            m.put("info_avatar", u.get("info_avatar"));
            out.add(0, m);
        }
        return out;
    }

    private List<Map<String, Object>> people(Map<String, Long> who, String timeKey) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : Store.newestFirst(who)) {
            Store.User u = st.users.get(e.getKey());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("info_user_id", u.id);
            m.put("info_avatar", u.get("info_avatar"));
            m.put("info_nick_name", u.get("info_nick_name"));
            m.put("info_grade", st.grade(u));
            m.put("info_face_recognition", u.face);
            m.put(timeKey, Store.time(e.getValue()));
            out.add(m);
        }
        return out;
    }
}
