/*
 * Tests sending and claiming red packets. at sets the last known GPS fix and replaces
 * AMapLocationClient's static geocoder with one that answers a single Beijing address. located
 * opens the next screen and runs the main looper three seconds, so the first fix arrives. packets
 * switches the wallet to its second tab and waits for ChengyiHbFragment's list to bind. send
 * creates and pays a 50-coin packet through the server API, then returns the packet's id. The
 * tests cover a short balance, claiming near and far, a second claim, and having no location.
 */
package com.DrateTra.wallet;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.DrateTra.R;
import com.DrateTra.host.Api;
import com.DrateTra.host.Screen;
import com.DrateTra.xmeili.ui.fragment.ChengyiHbFragment;
import com.DrateTra.xmeili.ui.personal.MoneyActivity;
import com.DrateTra.xmeili.ui.personal.RechargeActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocationClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Locale;

import static com.DrateTra.wallet.WalletTest.balance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    /** The phone's last known position, with the city the Geocoder names there. */
    private static void at(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        // Without these permissions the location code would see no fix at all, which is the case
        // the last test relies on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address place = new Address(Locale.CHINA);
        place.setLocality("北京市");
        place.setAddressLine(0, "北京市东城区东长安街");
        // The shadow's single address becomes the only answer this geocoder gives, whatever
        // coordinates are asked.
        AMapLocationClient.geocoder = new Geocoder(app);
        shadowOf(AMapLocationClient.geocoder).setFromLocation(Collections.singletonList(place));
    }

    /** The wallet's red packet tab, with its list loaded. */
    private static RecyclerView packets(Activity wallet) {
        // The red packet list sits behind the second child of tabHome.
        Screen.tap(((ViewGroup) wallet.findViewById(R.id.tabHome)).getChildAt(1));
        for (Fragment f : ((MoneyActivity) wallet).getSupportFragmentManager().getFragments()) {
            if (f instanceof ChengyiHbFragment) {
                RecyclerView list = f.getView().findViewById(R.id.rcv);
                // The wait lasts until the first row is bound with a tvContent, not merely
                // attached to the list.
                Screen.waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tvContent) != null);
                return list;
            }
        }
        // Reaching here means no ChengyiHbFragment was attached after the tab tap.
        throw new AssertionError("no red packet tab");
    }

    /** The next screen, once the location client's first fix (after its interval) has come. */
    private static Activity located() throws Exception {
        Activity next = Screen.start(Screen.next());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        return next;
    }

    /** Sender sends 50 coins at Tiananmen to receiver through the stand-in; returns the packet's id. */
    private static String send(String from, String toId) throws Exception {
        // The packet id is read from the reply's "data" object. It then names the packet in the
        // payment call.
        String rg = Api.post(from, "/api/my/addRedBG", "rg_user_id", toId, "rg_place", "天安门", "rg_amount", "50",
                "longitude", "116.3975", "latitude", "39.9087").getAsJsonObject("data").get("rg_id").getAsString();
        // The payment must report code 0, or the packet would exist unpaid.
        assertEquals(0, Api.post(from, "/api/my/addRedBGPay", "rg_id", rg, "rg_amount", "50", "pay_type", "4").get("code").getAsInt());
        return rg;
    }

    @Test
    public void sendFromProfileAsksRechargeWhenShortThenBothListsShowIt() throws Exception {
        String to = Api.user("13900000201", "女", "nv0201");
        String token = Api.session("13900000202");
        Activity send = Screen.open(ARouter.getInstance().build("/project/cyjhb_activity").withString("userId", Api.userId(to)));
        Screen.tap(send.findViewById(R.id.btnSure));
        // A place is required before anything else is checked.
        assertEquals("请选择红包地点", Screen.toast());

        // The fix sits on the same coordinates that send uses for the packet place.
        at(39.9087, 116.3975);
        Screen.tap(send.findViewById(R.id.rlSelectAddress));
        Activity place = located();
        ((TextView) place.findViewById(R.id.etAddress)).setText("天安门");
        Screen.tap(place.findViewById(R.id.btnSure));
        // Both conditions are needed: the place screen has finished and the send screen shows the
        // chosen place.
        Screen.waitFor(() -> place.isFinishing() && Screen.shown(send).contains("天安门"));
        ((TextView) send.findViewById(R.id.etXnb)).setText("50");
        Screen.tap(send.findViewById(R.id.btnSure));
        // Sending 50 with no balance must ask for a recharge.
        Screen.waitFor(() -> "余额不足，请先充值".equals(Screen.toast()));
        Activity started;
        // Other screens may start first, so started activities are skipped until the
        // RechargeActivity appears.
        do started = Screen.start(Screen.next()); while (!(started instanceof RechargeActivity));

        Api.recharge(token, "30", "10");
        Screen.tap(send.findViewById(R.id.btnSure));
        Screen.waitFor(send::isFinishing);
        assertEquals("红包已发送", Screen.toast());
        // After recharging and sending, the sender's balance must be "26.00".
        assertEquals("26.00", balance(token));

        Activity wallet = Screen.open("/project/qianbao");
        packets(wallet);
        assertTrue(Screen.shown(wallet).contains("nv0201") && Screen.shown(wallet).contains("50币") && Screen.shown(wallet).contains("未领取"));
    }

    @Test
    public void claimOnlyAtThePlaceAndOnlyOnce() throws Exception {
        String from = Api.user("13900000203", "男", "nan0203");
        Api.recharge(from, "30", "10");
        String token = Api.session("13900000204");
        send(from, Api.userId(token));
        // The fix lies a few ten-thousandths of a degree from the packet's point, close enough to
        // match.
        at(39.9090, 116.3980);

        Activity wallet = Screen.open("/project/qianbao");
        RecyclerView list = packets(wallet);
        assertTrue(Screen.shown(wallet).contains("nan0203") && Screen.shown(wallet).contains("领取"));
        Screen.tap(list.getChildAt(0));
        Activity detail = located();
        Screen.waitFor(() -> Screen.shown(detail).contains("匹配成功"));
        assertTrue(Screen.shown(detail).contains("来自 nan0203 的红包"));
        Screen.tap(detail.findViewById(R.id.btnSure));
        Screen.waitFor(() -> "领取成功".equals(Screen.toast()));
        // The first claim of the 50-coin packet leaves the receiver with "5.00".
        assertEquals("5.00", balance(token));
        Screen.waitFor(() -> Screen.shown(wallet).contains("50.00") && Screen.shown(wallet).contains("红包-领取"));
        Screen.tap(detail.findViewById(R.id.btnSure));
        // A second claim of the same packet is refused with 红包已领取, and the balance stays "5.00".
        Screen.waitFor(() -> "红包已领取".equals(Screen.toast()));
        assertEquals("5.00", balance(token));

        String far = send(from, Api.userId(token));
        // A fix in Shanghai, far from the packet, must make the detail show 匹配失败. A direct draw
        // call must return the distance message.
        at(31.2304, 121.4737);
        Activity again = Screen.open("/project/qianbao");
        Screen.tap(packets(again).getChildAt(0));
        Activity away = located();
        Screen.waitFor(() -> Screen.shown(away).contains("匹配失败"));
        assertEquals("您当前位置距离红包位置过远", Api.post(token, "/api/my/drawRedBG", "rg_id", far, "rg_draw_place", "上海",
                "longitude", "121.4737", "latitude", "31.2304").get("msg").getAsString());

        // Signing in as the sender shows the sender's own view of the packets it sent.
        Api.signIn(from, "男");
        Activity sender = Screen.open("/project/qianbao");
        // The sender has sent two packets by now, and the second row is opened.
        Screen.tap(packets(sender).getChildAt(1));
        assertTrue(Screen.shown(sender).contains("未领取") && Screen.shown(sender).contains("查看"));
        Activity sent = located();
        Screen.waitFor(() -> Screen.shown(sent).contains("发给 n0204 的红包"));
        assertTrue(Screen.shown(sent).contains("返回"));
    }

    @Test
    public void withoutALocationTheDetailSaysSoAndStopsLocating() throws Exception {
        String from = Api.user("13900000205", "男", "nan0205");
        Api.recharge(from, "30", "10");
        String token = Api.session("13900000206");
        send(from, Api.userId(token));
        Activity wallet = Screen.open("/project/qianbao");
        Screen.tap(packets(wallet).getChildAt(0));
        // at was never called here, so no fix exists when the detail screen starts locating.
        located();
        assertEquals("定位失败，请开启定位", Screen.toast());
        // A zero next task time means nothing is left queued on the main looper, so locating has
        // stopped.
        assertEquals(java.time.Duration.ZERO, shadowOf(android.os.Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
