package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

/**
 * Wallet: balance, rates, ledger, withdrawals, recharge and VIP orders, red packets.
 * Balances are kept in yuan; amounts the app shows and sends are coins (rate from data.json).
 * Alipay/WeChat orders stay unpaid until the payment provider calls the order's notify URL
 * (/api/pay/notify with the order's out_trade_no and sign).
 */
final class Wallet {
    private final BackendServer s;
    private final Store st;
    private final String secret;

    Wallet(BackendServer s, Store st) {
        this.s = s;
        this.st = st;
        this.secret = st.randomHex(32);
        s.route("/api/my/getBalance", true, r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("balance", Store.balance(r.user));
            return m;
        });
        s.route("/api/my/getExchangeRate", true, r -> Store.copy(st.data.get("rate")));
        s.route("/api/my/getDrawRate", true, r -> {
            JsonObject o = new JsonObject();
            o.add("draw_rate", st.data.get("draw_rate"));
            return o;
        });
        s.route("/api/my/getCostList", true, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Cost c : st.costs) {
                if (!c.uid.equals(r.user.id)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("cost_id", c.id);
                m.put("cost_type", c.name);
                m.put("cost_ctime", Store.time(c.time));
                m.put("cost_amount", c.amount);
                m.put("cost_type_name", c.name);
                out.add(0, m);
            }
            return Store.page(out, r);
        });
        s.route("/api/my/addDraw", true, this::draw);
        s.route("/api/my/getPrice1", true, r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : st.data.getAsJsonArray("vip")) {
                JsonObject o = Store.copy(e).getAsJsonObject();
                o.remove("days");
                out.add(o);
            }
            return out;
        });
        s.route("/api/my/getPrice2", true, r -> Store.copy(st.data.get("recharge")));
        s.route("/api/my/addRecharge", true, this::recharge);
        s.route("/api/my/addPurchase", true, r -> {
            JsonObject pkg = vipPackage(r.s("item"));
            if (pkg == null) throw fail("会员套餐不存在");
            BigDecimal price = new BigDecimal(pkg.get("p_price").getAsString());
            if (price.compareTo(Store.amount(r.s("price"))) != 0) throw fail("套餐价格已变动，请刷新后重试");
            Store.Order o = st.order(r.user, "vip", price, st.toCoins(price));
            o.item = r.s("item");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("pay_code", o.code);
            m.put("pay_amount", Store.plain(o.coins));
            return ok("订单已创建", m);
        });
        s.route("/api/my/addGradePay", true, r -> {
            Store.Order o = st.ownOrder(r.user, r.s("pay_code"), "vip");
            if (o.paid) throw fail("订单已支付");
            if ("4".equals(r.s("pay_type"))) {
                st.spend(r.user, o.coins, "开通会员");
                o.payType = "4";
                complete(o);
                return ok("会员开通成功", null);
            }
            return ok("订单已创建", payOrder(o, r.s("pay_type")));
        });
        s.route("/api/pay/notify", false, r -> {
            Store.Order o = st.orders.get(r.s("out_trade_no"));
            if (o == null || o.payType == null || !sign(o).equals(r.s("sign"))) throw fail("订单校验失败");
            if (!o.paid) complete(o);
            return ok("success", null);
        });

        s.route("/api/my/addRedBG", true, r -> {
            Store.User to = st.user(r.s("rg_user_id"));
            if (to == r.user) throw fail("不能给自己发红包");
            if (Store.blocked(r.user, to)) throw fail("你们之间存在拉黑关系");
            if (r.s("rg_place").isEmpty()) throw fail("请选择红包位置");
            Store.RedPacket p = new Store.RedPacket();
            p.coins = Store.amount(r.s("rg_amount"));
            double[] at = r.point();
            p.id = st.nextId();
            p.from = r.user.id;
            p.to = to.id;
            p.place = r.s("rg_place");
            p.lon = at[0];
            p.lat = at[1];
            p.time = Store.now();
            st.packets.put(p.id, p);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("rg_id", p.id);
            m.put("rg_amount", Store.plain(p.coins));
            return m;
        });
        s.route("/api/my/addRedBGPay", true, r -> {
            Store.RedPacket p = st.packets.get(r.s("rg_id"));
            if (p == null || !p.from.equals(r.user.id)) throw fail("红包不存在");
            if (!"-1".equals(p.status)) throw fail("红包已支付");
            if (!"4".equals(r.s("pay_type"))) throw fail("暂不支持该支付方式");
            st.spend(r.user, p.coins, "红包-发送");
            p.status = "0";
            p.time = Store.now();
            st.notice(p.to, "1", r.user.get("info_nick_name") + " 给你发了一个诚意红包，到「" + p.place + "」附近即可领取", r.user, null);
            return ok("红包已发送", null);
        });
        s.route("/api/my/drawRedBG", true, r -> {
            Store.RedPacket p = st.packets.get(r.s("rg_id"));
            if (p == null || "-1".equals(p.status)) throw fail("红包不存在");
            if (!p.to.equals(r.user.id)) throw fail("这不是发给你的红包");
            expire(p);
            if ("3".equals(p.status)) throw fail("红包已过期");
            if (!"0".equals(p.status)) throw fail("红包已领取");
            if (!near(p, r.point())) throw fail("您当前位置距离红包位置过远");
            st.credit(r.user, p.coins, "红包-领取");
            p.status = "2";
            return ok("领取成功", null);
        });
        s.route("/api/my/getRedBG", true, r -> {
            Store.RedPacket p = st.packets.get(r.s("rg_id"));
            if (p == null || "-1".equals(p.status) || (!p.to.equals(r.user.id) && !p.from.equals(r.user.id))) throw fail("红包不存在");
            expire(p);
            Store.User other = st.users.get(p.from.equals(r.user.id) ? p.to : p.from);
            boolean match = false;
            if (p.to.equals(r.user.id) && "0".equals(p.status)) {
                try {
                    match = near(p, r.point());
                } catch (BackendServer.Fail ignored) {
                    // no usable position: not matched
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("rg_id", p.id);
            m.put("rg_place", p.place);
            m.put("is_match", match ? "1" : "2");
            m.put("rg_amount", Store.plain(p.coins));
            m.put("rg_remark", "");
            m.put("rg_ctime", Store.time(p.time));
            m.put("info_avatar", other.get("info_avatar"));
            m.put("info_nick_name", other.get("info_nick_name"));
            return m;
        });
        s.route("/api/my/getRedBGList", true, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.RedPacket p : st.packets.values()) {
                boolean sent = p.from.equals(r.user.id);
                if ("-1".equals(p.status) || (!sent && !p.to.equals(r.user.id))) continue;
                expire(p);
                Store.User other = st.users.get(sent ? p.to : p.from);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("info_avatar", other.get("info_avatar"));
                m.put("rg_ctime", Store.time(p.time));
                m.put("info_nick_name", other.get("info_nick_name"));
                m.put("rg_id", p.id);
                m.put("rg_status", p.status);
                m.put("rg_place", p.place);
                m.put("urg_type", sent ? "1" : "2");
                m.put("rg_remark", "");
                m.put("rg_amount", Store.plain(p.coins));
                m.put("info_user_id", other.id);
                out.add(0, m);
            }
            return Store.page(out, r);
        });
    }

    private Object draw(BackendServer.Req r) {
        if (!r.s("drw_amount").matches("[1-9]\\d{0,8}")) throw fail("提现金额必须为大于0的整数");
        if (r.s("drw_account").isEmpty()) throw fail("请输入支付宝账户");
        if (r.s("drw_real_name").isEmpty()) throw fail("请输入支付宝姓名");
        BigDecimal yuan = new BigDecimal(r.s("drw_amount"));
        st.spend(r.user, st.toCoins(yuan), "提现");
        return ok("提现申请已提交，1-3个工作日内到账", null);
    }

    private Object recharge(BackendServer.Req r) {
        JsonObject pkg = null;
        BigDecimal price = Store.amount(r.s("price"));
        for (JsonElement e : st.data.getAsJsonArray("recharge")) {
            JsonObject o = e.getAsJsonObject();
            if (new BigDecimal(o.get("p_price").getAsString()).compareTo(price) == 0
                    && o.get("p_give_amount").getAsString().equals(r.s("give_amount"))) pkg = o;
        }
        if (pkg == null) throw fail("充值套餐不存在");
        if (!"1".equals(r.s("pay_type")) && !"2".equals(r.s("pay_type"))) throw fail("请选择支付方式");
        Store.Order o = st.order(r.user, "recharge", price, new BigDecimal(pkg.get("p_amount").getAsString()));
        o.giveCoins = new BigDecimal(pkg.get("p_give_amount").getAsString());
        return ok("订单已创建", payOrder(o, r.s("pay_type")));
    }

    private JsonObject vipPackage(String item) {
        for (JsonElement e : st.data.getAsJsonArray("vip")) if (e.getAsJsonObject().get("p_item").getAsString().equals(item)) return e.getAsJsonObject();
        return null;
    }

    /** {pay_order}: an Alipay order string (pay_type 1) or WeChat pay parameters (pay_type 2). */
    private Map<String, Object> payOrder(Store.Order o, String payType) {
        if (!"1".equals(payType) && !"2".equals(payType)) throw fail("请选择支付方式");
        o.payType = payType;
        String notify = s.baseUrl() + "/api/pay/notify";
        String subject = "vip".equals(o.kind) ? "开通会员" : "账户充值";
        Map<String, Object> m = new LinkedHashMap<>();
        if ("1".equals(payType)) {
            m.put("pay_order", "out_trade_no=" + enc(o.code) + "&total_amount=" + o.yuan.toPlainString() + "&subject=" + enc(subject)
                    + "&notify_url=" + enc(notify) + "&sign=" + sign(o));
        } else {
            Map<String, String> wx = new LinkedHashMap<>();
            wx.put("appid", "stand-in");
            wx.put("partnerid", "stand-in");
            wx.put("prepayid", o.code);
            wx.put("package", "Sign=WXPay");
            wx.put("noncestr", st.randomHex(16));
            wx.put("timestamp", String.valueOf(Store.now() / 1000));
            wx.put("sign", sign(o));
            wx.put("notify_url", notify);
            m.put("pay_order", wx);
        }
        return m;
    }

    private void complete(Store.Order o) {
        o.paid = true;
        Store.User u = st.users.get(o.uid);
        if ("recharge".equals(o.kind)) {
            st.credit(u, o.coins, "充值");
            if (o.giveCoins.signum() > 0) st.credit(u, o.giveCoins, "充值赠送");
            return;
        }
        long days = vipPackage(o.item).get("days").getAsLong();
        u.vipEnd = Math.max(u.vipEnd, Store.now()) + days * 86_400_000L;
        st.notice(u.id, "1", "会员开通成功，有效期至" + Store.date(u.vipEnd), null, null);
    }

    private String sign(Store.Order o) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Store.hex(mac.doFinal((o.code + "|" + o.yuan.toPlainString()).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String v) {
        try {
            return URLEncoder.encode(v, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean near(Store.RedPacket p, double[] at) {
        return Store.meters(p.lat, p.lon, at[1], at[0]) <= st.data.get("red_packet_radius_m").getAsDouble();
    }

    /** An unclaimed packet past its time goes back to the sender. */
    private void expire(Store.RedPacket p) {
        if ("0".equals(p.status) && Store.now() - p.time > st.data.get("red_packet_hours").getAsLong() * 3_600_000L) {
            p.status = "3";
            st.credit(st.users.get(p.from), p.coins, "红包-退回");
        }
    }
}
