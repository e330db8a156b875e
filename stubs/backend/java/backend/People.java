package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

/** Relations between users (member/*): likes, blacklist, reports, remarks, chat unlock, and the people lists of "my". */
final class People {
    private final Store st;

    People(BackendServer s, Store st) {
        this.st = st;
        s.route("/api/member/addCollect", true, r -> {
            Store.User other = other(r, r.s("other_user_id"));
            if ("2".equals(r.s("type"))) {
                r.user.collects.remove(other.id);
                return ok("已取消喜欢", null);
            }
            if (Store.blocked(r.user, other)) throw fail("你们之间存在拉黑关系");
            r.user.collects.put(other.id, Store.now());
            return ok("已加入喜欢", null);
        });
        s.route("/api/member/addBlack", true, r -> {
            Store.User other = other(r, r.s("other_user_id"));
            if ("2".equals(r.s("type"))) {
                r.user.blocks.remove(other.id);
                return ok("已移出黑名单", null);
            }
            r.user.blocks.put(other.id, Store.now());
            r.user.collects.remove(other.id);
            return ok("已加入黑名单", null);
        });
        s.route("/api/member/addReport", true, r -> {
            other(r, r.s("ur_other_user_id"));
            if (!st.reportReason(r.s("ur_report_type"))) throw fail("请选择举报原因");
            return ok("举报成功，我们会尽快处理", null);
        });
        s.route("/api/member/getRemark", true, r -> {
            String remark = r.user.remarks.get(other(r, r.s("other_user_id")).id);
            if (remark == null) return new ArrayList<>();
            Map<String, String> m = new LinkedHashMap<>();
            m.put("rek_content", remark);
            return m;
        });
        s.route("/api/member/remarkSave", true, r -> {
            Store.User other = other(r, r.s("rek_other_user_id"));
            String text = r.s("rek_content");
            if (text.length() > 16) throw fail("备注不能超过16个字");
            if (text.isEmpty()) {
                r.user.remarks.remove(other.id);
                return ok("备注已清除", null);
            }
            r.user.remarks.put(other.id, text);
            return ok("备注保存成功", null);
        });
        s.route("/api/member/unlockChatPay", true, r -> {
            Store.User other = other(r, r.s("other_user_id"));
            if (!"4".equals(r.s("pay_type"))) throw fail("暂不支持该支付方式");
            if (r.user.chatUnlocked.contains(other.id)) return ok("已解锁", null);
            BigDecimal coins = new BigDecimal(st.str("chat_unlock_coins"));
            st.spend(r.user, coins, "私聊解锁");
            st.credit(other, coins, "私聊解锁收入");
            r.user.chatUnlocked.add(other.id);
            return ok("解锁成功", null);
        });
        s.route("/api/my/getVisitorList", true, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, Long> e : Store.newestFirst(r.user.visitors)) {
                Store.User v = st.users.get(e.getKey());
                if (!Store.listable(r.user, v)) continue;
                Map<String, Object> m = st.mainUser(r.user, v);
                m.put("vr_visity_time", Store.time(e.getValue()));
                out.add(m);
            }
            return Store.page(out, r);
        });
        s.route("/api/my/getBlackList", true, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, Long> e : Store.newestFirst(r.user.blocks)) out.add(st.mainUser(r.user, st.users.get(e.getKey())));
            return Store.page(out, r);
        });
        s.route("/api/my/getCollectList", true, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, Long> e : Store.newestFirst(r.user.collects)) {
                Store.User v = st.users.get(e.getKey());
                if (Store.listable(r.user, v)) out.add(st.mainUser(r.user, v));
            }
            return Store.page(out, r);
        });
        s.route("/api/my/getInviteList", true, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.User v : st.users.values()) if (r.user.id.equals(v.inviterId)) out.add(0, st.mainUser(r.user, v));
            return Store.page(out, r);
        });
    }

    private Store.User other(BackendServer.Req r, String id) {
        Store.User other = st.user(id);
        if (other == r.user) throw fail("不能对自己操作");
        return other;
    }
}
