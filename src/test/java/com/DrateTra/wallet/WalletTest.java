/*
 * Drives the app's wallet screens under Robolectric against a backend reached through the Api
 * helpers, with Screen used to open routes, tap views and read what is shown. Each test signs in
 * with its own phone number, may fund the account through Api.recharge, then taps through a
 * screen. Steps that wait on the server are polled with Screen.waitFor before anything is
 * asserted. Results are checked through shown text, toasts, the next intent and the balance read
 * back from the server. Two shadow classes stand in for the Alipay and WeChat SDKs so that one
 * test can see both payments succeed.
 */
package com.DrateTra.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.DrateTra.R;
import com.DrateTra.host.Api;
import com.DrateTra.host.Screen;
import com.DrateTra.xmeili.ui.personal.CashActivity;
import com.DrateTra.xmeili.ui.personal.MoneyActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void mineTabShowsBalanceAndWalletListsCoinsAndSpending() throws Exception {
        // No two tests use the same phone number, so balances and VIP dates cannot carry over from
        // one test to another.
        String token = Api.session("13900000101");
        // The wallet later lists "+300" and "+10", which add up to the 310.00 coins shown, and the
        // Mine tab pairs them with 31.00元: ten coins to a yuan, as the recharge tier "300币 ¥ 30元"
        // also shows.
        Api.recharge(token, "30", "10");
        Activity main = Screen.open("/project/main");
        Screen.tap(main.findViewById(R.id.rlMine));
        // The balance arrives asynchronously, so the test polls instead of asserting at once.
        Screen.waitFor(() -> Screen.shown(main).contains("31.00元，310.00虚拟币"));

        Screen.tap(main.findViewById(R.id.rlMoney));
        // Screen.next() returns the intent that the tap fired, and Screen.start launches it so the
        // new screen can be inspected.
        Activity wallet = Screen.start(Screen.next());
        assertTrue(wallet instanceof MoneyActivity);
        // The test waits for the coin total first, then checks the recharge entry "充值" and its two
        // amounts.
        Screen.waitFor(() -> Screen.shown(wallet).contains("310.00"));
        assertTrue(Screen.shown(wallet).contains("充值"));
        assertTrue(Screen.shown(wallet).contains("+300"));
        assertTrue(Screen.shown(wallet).contains("+10"));
    }

    /**
     * Reads the balance from the server as a string such as "21.00", so the check does not depend
     * on any screen.
     */
    static String balance(String token) throws Exception {
        return Api.post(token, "/api/my/getBalance").getAsJsonObject("data").get("balance").getAsString();
    }

    /**
     * Opens the recharge screen and picks the second tier. The grid gets its adapter only after
     * the tiers load, so clicking any earlier would find no child.
     */
    private static Activity rechargeSecondTier() throws Exception {
        Activity recharge = Screen.open("/project/recharge");
        android.widget.GridView grid = recharge.findViewById(R.id.gv);
        Screen.waitFor(() -> grid.getAdapter() != null);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        return recharge;
    }

    @Test
    public void rechargeFailsUnpaidByAlipayOrWeChat() throws Exception {
        Api.session("13900000102");
        Activity recharge = rechargeSecondTier();
        assertTrue(Screen.shown(recharge).contains("300币 ¥ 30元") && Screen.shown(recharge).contains("赠送10币"));
        Screen.tap(recharge.findViewById(R.id.tvRight));
        // The agreement link opens a web page whose title extra is "充值协议" (recharge agreement).
        assertEquals("充值协议", Screen.start(Screen.next()).getIntent().getStringExtra("web_title"));
        for (String way : new String[]{"alipay", "wechat"}) {
            // The first pass pays with whatever method is already selected, and the second pass
            // taps rlWx to switch to WeChat.
            if (way.equals("wechat")) Screen.tap(recharge.findViewById(R.id.rlWx));
            // Clearing the toast makes the wait below see this pass's toast rather than the one
            // left by the Alipay pass.
            org.robolectric.shadows.ShadowToast.reset();
            Screen.tap(recharge.findViewById(R.id.btnSure));
            Screen.waitFor(() -> Screen.toast() != null);
            // Without the paying shadows, the payment ends in "支付失败" (payment failed) and the
            // screen stays open.
            assertEquals("支付失败", Screen.toast());
            assertTrue(!recharge.isFinishing());
        }
    }

    /** Test-only: Alipay answers paid. */
    @Implements(PayTask.class)
    public static class PaidAlipay {
        @Implementation
        protected String pay(String orderInfo, boolean isShowPayLoading) {
            // A resultStatus of 9000 is read by the app as paid, which leads to the "支付成功" toast
            // in the paid test.
            return "resultStatus={9000};memo={};result={}";
        }
    }

    /** Test-only: WeChat pays a complete request. */
    @Implements(WXAPIFactory.class)
    public static class PaidWeChat {
        @Implementation
        protected static IWXAPI createWXAPI(Context context, String appId) {
            return new IWXAPI() {
                @Override
                public boolean registerApp(String id) {
                    return true;
                }

                @Override
                public boolean sendReq(BaseReq req) {
                    // The fake client accepts a request only when the request's own checkArgs
                    // passes, so an incomplete request counts as not sent.
                    return req.checkArgs();
                }
            };
        }
    }

    @Test
    @Config(shadows = {PaidAlipay.class, PaidWeChat.class})
    public void rechargeClosesPaidByAlipayOrWeChat() throws Exception {
        String token = Api.session("13900000106");
        for (String way : new String[]{"alipay", "wechat"}) {
            // Each pass needs a fresh recharge screen because a paid one finishes.
            Activity recharge = rechargeSecondTier();
            if (way.equals("wechat")) Screen.tap(recharge.findViewById(R.id.rlWx));
            Screen.tap(recharge.findViewById(R.id.btnSure));
            // A successful payment closes the screen, so the test waits for it to finish and then
            // reads the "支付成功" (payment succeeded) toast.
            Screen.waitFor(recharge::isFinishing);
            assertEquals("支付成功", Screen.toast());
        }
        // Both payments were answered only by the shadows, and the server balance read afterwards
        // is still "0.00".
        assertEquals("0.00", balance(token));
    }

    @Test
    public void withdrawShowsFeeAndLowersBalance() throws Exception {
        String token = Api.session("13900000103");
        Api.recharge(token, "30", "10");
        Activity cash = Screen.open("/project/cash");
        // The fee rate comes from the server, so the test waits until the hint shows 2% before
        // typing.
        Screen.waitFor(() -> ((TextView) cash.findViewById(R.id.tvCash)).getText().toString().contains("2%"));
        ((TextView) cash.findViewById(R.id.etAmount)).setText("99999999999");
        ((TextView) cash.findViewById(R.id.etZfbAmount)).setText("a@b.c");
        ((TextView) cash.findViewById(R.id.etZfbName)).setText("张三");
        Screen.tap(cash.findViewById(R.id.btnConfirm));
        // This toast is asserted right after the tap with no wait, so the app rejects
        // "99999999999" on the device before any request is sent.
        assertEquals("请输入正确的提现金额", Screen.toast());
        ((TextView) cash.findViewById(R.id.etAmount)).setText("100");
        Screen.tap(cash.findViewById(R.id.btnConfirm));
        // An amount of 100 passes the local check but exceeds the 31.00 balance, and the refusal
        // comes back asynchronously.
        Screen.waitFor(() -> "余额不足，请先充值".equals(Screen.toast()));
        ((TextView) cash.findViewById(R.id.etAmount)).setText("10");
        // Typing 10 yuan previews "100币", at ten coins to a yuan.
        assertTrue(Screen.shown(cash).contains("100币"));
        Screen.tap(cash.findViewById(R.id.btnConfirm));
        Screen.waitFor(cash::isFinishing);
        // 31.00 − 10 = 21.00, so the balance drops by exactly the amount entered.
        assertEquals("21.00", balance(token));
    }

    @Test
    public void amountTypedBeforeTheRateArrivesPreviewsZero() throws Exception {
        Api.session("13900000107");
        // Only create() runs and nothing waits for the rate, so the preview is computed before the
        // rate is known and must read "0币" rather than fail.
        Activity cash = Robolectric.buildActivity(CashActivity.class, new Intent()).create().get();
        ((TextView) cash.findViewById(R.id.etAmount)).setText("10");
        assertEquals("0币", Screen.text(cash, R.id.tvXuNb));
    }

    @Test
    public void vipPaysFromBalanceAfterRechargeAndShowsEndDateOnMine() throws Exception {
        String token = Api.session("13900000104");
        Activity vip = Screen.open("/projcet/vip");
        android.widget.GridView grid = vip.findViewById(R.id.gv);
        Screen.waitFor(() -> grid.getAdapter() != null);
        assertTrue(Screen.shown(vip).contains("30元/1个月"));
        Screen.tap(vip.findViewById(R.id.tvRight));
        assertEquals("会员协议", Screen.start(Screen.next()).getIntent().getStringExtra("web_title"));
        Screen.tap(vip.findViewById(R.id.tvBuy));
        Screen.waitFor(() -> Screen.dialog() instanceof com.DrateTra.xmeili.view.dialog.PhotoZfDialog);
        // The dialog's price "300币" is the 30-yuan monthly plan counted in coins.
        assertTrue(Screen.texts(Screen.dialog().getWindow().getDecorView()).containsAll(java.util.Arrays.asList("开通/续费会员", "300币")));
        Screen.tap(Screen.dialog().findViewById(R.id.tvPay));
        // With an empty balance, payment fails with "余额不足，请先充值" (insufficient balance, recharge
        // first), and the app then sends the user to RechargeActivity.
        Screen.waitFor(() -> "余额不足，请先充值".equals(Screen.toast()));
        assertEquals(com.DrateTra.xmeili.ui.personal.RechargeActivity.class.getName(), Screen.next().getComponent().getClassName());

        Api.recharge(token, "30", "10");
        Screen.tap(vip.findViewById(R.id.tvBuy));
        Screen.waitFor(() -> Screen.dialog() instanceof com.DrateTra.xmeili.view.dialog.PhotoZfDialog);
        Screen.tap(Screen.dialog().findViewById(R.id.tvPay));
        Screen.waitFor(vip::isFinishing);
        // Funding gives 310 coins, and paying 300 leaves 10 coins, which reads back as "1.00".
        assertEquals("1.00", balance(token));
        Activity main = Screen.open("/project/main");
        Screen.tap(main.findViewById(R.id.rlMine));
        // The Mine tab shows the VIP end date ("有效期至：", valid until) as 30 days from today.
        Screen.waitFor(() -> Screen.shown(main).contains("有效期至：" + inDays(30)));

        Api.recharge(token, "30", "10");
        // Renews through the API instead: addPurchase creates the order, and addGradePay pays it
        // using the order's pay_code.
        JsonObject renew = Api.post(token, "/api/my/addPurchase", "price", "30", "item", "1").getAsJsonObject("data");
        Api.post(token, "/api/my/addGradePay", "pay_code", renew.get("pay_code").getAsString(), "pay_amount", "300", "pay_type", "4");
        // The second month brings the end date to 60 days from today, so renewal adds to the
        // existing end date rather than counting from today.
        assertEquals(inDays(60), Api.me(token).get("info_end_date").getAsString());
    }

    private static String inDays(int days) {
        // The date is formatted in the default time zone. The L suffix keeps the product long,
        // because 30 days is 2,592,000,000 ms, which is above the int maximum of 2,147,483,647.
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + days * 86400000L));
    }

    @Test
    public void payScreenPaysVipOrderByWeChatUnpaid() throws Exception {
        String token = Api.session("13900000105");
        JsonObject order = Api.post(token, "/api/my/addPurchase", "price", "30", "item", "1").getAsJsonObject("data");
        // The order data is turned into PayRBean with Gson and passed to the pay route under the
        // key "pay_reasult".
        com.DrateTra.entity.PayRBean bean = new com.google.gson.Gson().fromJson(order, com.DrateTra.entity.PayRBean.class);
        Activity pay = Screen.open(ARouter.getInstance().build("/prjcet/pay").withParcelable("pay_reasult", bean));
        // The screen shows the order amount "¥ 300元".
        assertTrue(Screen.shown(pay).contains("¥ 300元"));
        Screen.tap(pay.findViewById(R.id.rlWx));
        Screen.tap(pay.findViewById(R.id.btnSure));
        Screen.waitFor(() -> Screen.toast() != null);
        // Without the WeChat shadow, paying fails with "支付失败".
        assertEquals("支付失败", Screen.toast());
    }
}
