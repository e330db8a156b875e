package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Notices: system (1), like (2), comment (3), enrol (4) and wallet (5) messages of the caller. */
final class Notice {
    private static final String[] KINDS = {"system", "like", "comment", "enroll", "cost"};
    private final Store st;

    Notice(BackendServer s, Store st) {
        this.st = st;
        s.route("/api/notice/getNoticeList", true, r -> {
            List<Store.Notice> page = Store.page(mine(r.user, r.s("type")), r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Notice n : page) {
                out.add(view(n));
                n.read = true;
            }
            return out;
        });
        s.route("/api/notice/getSonStatistics", true, r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            for (int i = 0; i < KINDS.length; i++) {
                List<Map<String, Object>> latest = new ArrayList<>();
                List<Store.Notice> all = mine(r.user, String.valueOf(i + 1));
                if (!all.isEmpty()) latest.add(view(all.get(0)));
                m.put(KINDS[i], latest);
            }
            return m;
        });
    }

    /** The user's notices of one type, newest first. */
    private List<Store.Notice> mine(Store.User u, String type) {
        List<Store.Notice> out = new ArrayList<>();
        for (Store.Notice n : st.notices) if (n.to.equals(u.id) && n.type.equals(type)) out.add(0, n);
        return out;
    }

    private Map<String, Object> view(Store.Notice n) {
        Store.User actor = st.users.get(n.actorId);
        Store.Post post = st.posts.get(n.newsId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("nr_id", n.id);
        m.put("nr_type", n.type);
        m.put("nr_content", n.content);
        m.put("nr_read", n.read ? "1" : "0");
        m.put("add_time", Store.time(n.time));
        m.put("news_type_name", post == null ? "" : st.newsTypeName(post.type));
        m.put("info_nick_name", actor == null ? "" : actor.get("info_nick_name"));
        m.put("nr_news_id", n.newsId);
        return m;
    }
}
