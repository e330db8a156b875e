package com.DrateTra.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.DrateTra.R;
import com.DrateTra.host.Api;
import com.DrateTra.host.Screen;
import com.DrateTra.xmeili.ui.MainActivity;
import com.DrateTra.xmeili.ui.personal.MoneyActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /** Makes and signs in a user. */
    static String session(String phone) throws Exception {
        String token = Api.user(phone, "男", "n" + phone.substring(7));
        Api.signIn(token, "男");
        return token;
    }

    /** Recharges a tier (price yuan, give coins) by Alipay and completes it as the provider's notify would. */
    static void recharge(String token, String price, String give) throws Exception {
        String order = Api.post(token, "/api/my/addRecharge", "price", price, "give_amount", give, "pay_type", "1")
                .getAsJsonObject("data").get("pay_order").getAsString();
        String no = "", sign = "";
        for (String pair : order.split("&")) {
            if (pair.startsWith("out_trade_no=")) no = java.net.URLDecoder.decode(pair.substring(13), "UTF-8");
            if (pair.startsWith("sign=")) sign = pair.substring(5);
        }
        assertEquals(0, Api.post(null, "/api/pay/notify", "out_trade_no", no, "sign", sign).get("code").getAsInt());
    }

    /** The next activity the app started, created as Android would. */
    static Activity next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    static boolean shows(Activity a, String text) {
        return Screen.texts(a.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void mineTabShowsBalanceAndWalletListsCoinsAndSpending() throws Exception {
        String token = session("13900000101");
        recharge(token, "30", "10");
        ARouter.getInstance().build("/project/main").navigation();
        Activity main = next();
        tap(main.findViewById(R.id.rlMine));
        Screen.waitFor(() -> shows(main, "31.00元，310.00虚拟币"));

        tap(main.findViewById(R.id.rlMoney));
        Activity wallet = next();
        assertTrue(wallet instanceof MoneyActivity);
        Screen.waitFor(() -> shows(wallet, "310.00"));
        assertTrue(shows(wallet, "充值"));
        assertTrue(shows(wallet, "+300"));
        assertTrue(shows(wallet, "+10"));
    }

    static Activity open(String route) throws Exception {
        ARouter.getInstance().build(route).navigation();
        return next();
    }

    /** Taps as a user does; ButterKnife's debounce lets the next tap through once the main thread ran. */
    static void tap(View v) {
        v.performClick();
        Screen.waitFor(() -> true);
    }

    static String balance(String token) throws Exception {
        return Api.post(token, "/api/my/getBalance").getAsJsonObject("data").get("balance").getAsString();
    }

    @Test
    public void rechargeFailsUnpaidAndClosesPaidByAlipayOrWeChat() throws Exception {
        String token = session("13900000102");
        Activity recharge = open("/project/recharge");
        android.widget.GridView grid = recharge.findViewById(R.id.gv);
        Screen.waitFor(() -> grid.getAdapter() != null);
        assertTrue(shows(recharge, "300币 ¥ 30元") && shows(recharge, "赠送10币"));
        tap(recharge.findViewById(R.id.tvRight));
        assertEquals("充值协议", next().getIntent().getStringExtra("web_title"));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        for (String way : new String[]{"alipay", "wechat"}) {
            if (way.equals("wechat")) tap(recharge.findViewById(R.id.rlWx));
            org.robolectric.shadows.ShadowToast.reset();
            tap(recharge.findViewById(R.id.btnSure));
            Screen.waitFor(() -> Screen.toast() != null);
            assertEquals("支付失败", Screen.toast());
            assertTrue(!recharge.isFinishing());
        }
        try {
            com.alipay.sdk.app.PayTask.paidForTest = true;
            com.tencent.mm.opensdk.openapi.WXAPIFactory.paidForTest = true;
            tap(recharge.findViewById(R.id.btnSure));
            Screen.waitFor(recharge::isFinishing);
            assertEquals("支付成功", Screen.toast());
        } finally {
            com.alipay.sdk.app.PayTask.paidForTest = false;
            com.tencent.mm.opensdk.openapi.WXAPIFactory.paidForTest = false;
        }
        assertEquals("0.00", balance(token));
    }

    @Test
    public void withdrawShowsFeeAndLowersBalance() throws Exception {
        String token = session("13900000103");
        recharge(token, "30", "10");
        Activity cash = open("/project/cash");
        Screen.waitFor(() -> ((TextView) cash.findViewById(R.id.tvCash)).getText().toString().contains("2%"));
        ((TextView) cash.findViewById(R.id.etAmount)).setText("100");
        ((TextView) cash.findViewById(R.id.etZfbAmount)).setText("a@b.c");
        ((TextView) cash.findViewById(R.id.etZfbName)).setText("张三");
        tap(cash.findViewById(R.id.btnConfirm));
        Screen.waitFor(() -> "余额不足，请先充值".equals(Screen.toast()));
        ((TextView) cash.findViewById(R.id.etAmount)).setText("10");
        assertTrue(shows(cash, "100币"));
        tap(cash.findViewById(R.id.btnConfirm));
        Screen.waitFor(cash::isFinishing);
        assertEquals("21.00", balance(token));
    }

    @Test
    public void vipPaysFromBalanceAfterRechargeAndShowsEndDateOnMine() throws Exception {
        String token = session("13900000104");
        Activity vip = open("/projcet/vip");
        android.widget.GridView grid = vip.findViewById(R.id.gv);
        Screen.waitFor(() -> grid.getAdapter() != null);
        assertTrue(shows(vip, "30元/1个月"));
        tap(vip.findViewById(R.id.tvRight));
        assertEquals("会员协议", next().getIntent().getStringExtra("web_title"));
        tap(vip.findViewById(R.id.tvBuy));
        Screen.waitFor(() -> Screen.dialog() instanceof com.DrateTra.xmeili.view.dialog.PhotoZfDialog);
        assertTrue(Screen.texts(Screen.dialog().getWindow().getDecorView()).containsAll(java.util.Arrays.asList("开通/续费会员", "300币")));
        tap(Screen.dialog().findViewById(R.id.tvPay));
        Screen.waitFor(() -> "余额不足，请先充值".equals(Screen.toast()));
        assertEquals(com.DrateTra.xmeili.ui.personal.RechargeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        recharge(token, "30", "10");
        tap(vip.findViewById(R.id.tvBuy));
        Screen.waitFor(() -> Screen.dialog() instanceof com.DrateTra.xmeili.view.dialog.PhotoZfDialog);
        tap(Screen.dialog().findViewById(R.id.tvPay));
        Screen.waitFor(vip::isFinishing);
        assertEquals("1.00", balance(token));
        Activity main = open("/project/main");
        tap(main.findViewById(R.id.rlMine));
        Screen.waitFor(() -> shows(main, "有效期至：" + inDays(30)));

        recharge(token, "30", "10");
        JsonObject renew = Api.post(token, "/api/my/addPurchase", "price", "30", "item", "1").getAsJsonObject("data");
        Api.post(token, "/api/my/addGradePay", "pay_code", renew.get("pay_code").getAsString(), "pay_amount", "300", "pay_type", "4");
        assertEquals(inDays(60), Api.post(token, "/api/my/getUserInfo", "type", "1", "other_user_id", "")
                .getAsJsonObject("data").get("info_end_date").getAsString());
    }

    private static String inDays(int days) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + days * 86400000L));
    }

    @Test
    public void payScreenPaysVipOrderByWeChatUnpaid() throws Exception {
        String token = session("13900000105");
        JsonObject order = Api.post(token, "/api/my/addPurchase", "price", "30", "item", "1").getAsJsonObject("data");
        com.DrateTra.entity.PayRBean bean = new com.google.gson.Gson().fromJson(order, com.DrateTra.entity.PayRBean.class);
        ARouter.getInstance().build("/prjcet/pay").withParcelable("pay_reasult", bean).navigation();
        Activity pay = next();
        assertTrue(shows(pay, "¥ 300元"));
        tap(pay.findViewById(R.id.rlWx));
        tap(pay.findViewById(R.id.btnSure));
        Screen.waitFor(() -> Screen.toast() != null);
        assertEquals("支付失败", Screen.toast());
    }
}
