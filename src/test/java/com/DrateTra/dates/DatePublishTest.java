/*
 * Publishes, edits and closes dates through the app's screens, then checks the results by reading
 * the backend's list as another user. It reuses next, see, tap and vip from DateFeedTest. form
 * opens the publish form by route, and pickDateAndTime fills in tomorrow and the time dialog's
 * default. feed filters listed dates by place. The tests cover paying the fee, refusal for lack of
 * balance, free publishing for a VIP, and managing one's own dates.
 */
package com.DrateTra.dates;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.DrateTra.R;
import com.DrateTra.host.Api;
import com.DrateTra.host.Screen;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonArray;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.DrateTra.dates.DateFeedTest.next;
import static com.DrateTra.dates.DateFeedTest.see;
import static com.DrateTra.dates.DateFeedTest.tap;
import static com.DrateTra.dates.DateFeedTest.vip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a date (place, form, photos, the 100-coin fee), editing, closing, my and others' dates. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class DatePublishTest {

    @Test
    public void publishFromTheDatesTabPaysOneHundredCoins() throws Exception {
        String me = Api.user("13900000101", "男", "发布者");
        // Gives the publisher a balance; the check at the end shows the fee was taken from it.
        Api.recharge(me, "30", "10");
        Api.signIn(me, "男");
        Application app = RuntimeEnvironment.getApplication();
        // Location permission and a simulated fix let the place screen finish locating, which the
        // wait below relies on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        Activity main = Screen.open("/project/main");
        main.findViewById(R.id.rlYuehui).performClick();
        see(() -> main.findViewById(R.id.tvFabu) != null);
        main.findViewById(R.id.tvFabu).performClick();
        // Tapping a category opens the place screen. Entering an address and confirming opens the
        // form with the category and place filled in.
        Activity fabu = next();
        tap(fabu.getWindow().getDecorView(), "看电影");
        Activity place = next();
        ((TextView) place.findViewById(R.id.etAddress)).setText("朝阳大悦城");
        see(() -> !Screen.shown(place).contains("正在定位…"));
        place.findViewById(R.id.btnSure).performClick();
        Activity form = next();
        assertTrue(Screen.shown(form).containsAll(List.of("发布约会", "看电影", "朝阳大悦城")));
        pickDateAndTime(form);
        AdapterView<?> grid = form.findViewById(R.id.gvImg);
        // The tile at position 0 launches the picker for a result. Two picture paths come back
        // under selectItems, after which the grid holds three items.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.report_item_iv).performClick();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>(List.of(Screen.picture("a.png").getPath(), Screen.picture("b.png").getPath()));
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", picked));
        see(() -> grid.getAdapter().getCount() == 3);

        // Submitting shows the fee dialog, and the date must not be published until the fee is
        // paid. After paying, a different user's feed holds the date with tomorrow's date and both
        // images.
        form.findViewById(R.id.btnSure).performClick();
        see(() -> Screen.dialog() != null && Screen.texts(Screen.dialog().getWindow().getDecorView()).contains("100币"));
        assertEquals(0, feed(me, "朝阳大悦城").size());
        Screen.dialog().findViewById(R.id.tvPay).performClick();
        see(form::isFinishing);
        JsonArray feed = feed(Api.user("13900000102", "女", "看客"), "朝阳大悦城");
        assertEquals(1, feed.size());
        assertEquals("朝阳大悦城", feed.get(0).getAsJsonObject().get("news_place").getAsString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow().getTime()), feed.get(0).getAsJsonObject().get("news_act_date").getAsString());
        assertEquals(2, feed.get(0).getAsJsonObject().getAsJsonArray("news_imgs").size());
        assertEquals("21.00", Api.post(me, "/api/my/getBalance").getAsJsonObject("data").get("balance").getAsString());
    }

    @Test
    public void withoutCoinsTheDateStaysUnpublishedAndVipPublishesFree() throws Exception {
        String poor = Api.user("13900000111", "男", "没钱");
        Api.signIn(poor, "男");
        Activity form = form();
        // Without balance, paying gets the balance-too-low toast, and the date never reaches the
        // viewer's feed.
        form.findViewById(R.id.btnSure).performClick();
        see(() -> Screen.dialog() != null && Screen.dialog().findViewById(R.id.tvPay) != null);
        Screen.dialog().findViewById(R.id.tvPay).performClick();
        see(() -> "余额不足，请先充值".equals(Screen.toast()));
        String viewer = Api.user("13900000112", "女", "看客");
        assertEquals(0, feed(viewer, "国贸").size());

        // A VIP's submit needs no fee dialog: the form finishes straight away with the 发布成功 toast.
        Api.signIn(vip(Api.user("13900000113", "男", "会员")), "男");
        Activity vipForm = form();
        vipForm.findViewById(R.id.btnSure).performClick();
        see(vipForm::isFinishing);
        assertEquals("发布成功", Screen.toast());
        assertEquals(1, feed(viewer, "国贸").size());
    }

    @Test
    public void editAndCloseFromMyDatesAndSeeAnothersDates() throws Exception {
        String me = vip(Api.user("13900000121", "女", "我自己"));
        String viewer = Api.user("13900000122", "男", "看客");
        // Creates the date on the server; the edit screen must then show its category, place, date
        // and time.
        Api.post(me, "/api/news/newsSave", "news_id", "0", "news_type", "2", "news_place", "三里屯", "news_target", "不限",
                "news_imgs", "", "news_cmt_enable", "1", "news_act_date", "2030-01-02", "news_act_time", "10:00");
        Api.signIn(me, "女");
        Screen.open("/project/main");
        Activity mine = Screen.open("/project/my_yuehui");
        see(mine, "三里屯");
        // The more popup of one's own date offers editing. Turning the comment switch off and
        // saving sets news_cmt_enable to "0".
        mine.findViewById(R.id.ivMore).performClick();
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "编辑");
        Activity edit = next();
        assertTrue(Screen.shown(edit).containsAll(List.of("编辑约会", "社交聚会", "三里屯", "2030-01-02", "10:00")));
        ((SwitchButton) edit.findViewById(R.id.switchB)).toggle(false);
        edit.findViewById(R.id.btnSure).performClick();
        see(edit::isFinishing);
        assertEquals("0", feed(viewer, "三里屯").get(0).getAsJsonObject().get("news_cmt_enable").getAsString());

        // Closing removes the date from other users' feeds, and reopening is confirmed by its
        // toast.
        mine.findViewById(R.id.ivMore).performClick();
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "关闭");
        see(() -> "约会已关闭".equals(Screen.toast()));
        assertEquals(0, feed(viewer, "三里屯").size());
        mine.findViewById(R.id.ivMore).performClick();
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "开启");
        see(() -> "约会已开启".equals(Screen.toast()));

        Api.signIn(viewer, "男");
        // Signed in as the viewer, the other-user dates screen opened with my user id must list
        // the date again.
        String myId = Api.me(me).get("info_user_id").getAsString();
        ARouter.getInstance().build("/projcet/other_yuehui").withString("user_id", myId).navigation();
        see(next(), "三里屯");
    }

    // ---- helpers ----

    /** The form as the place screen opens it: category 看电影 and a place, date and time picked. */
    private static Activity form() throws Exception {
        // Opens the form the way the place screen does, with news_type "4", news_name 看电影 and a
        // place at 国贸, then picks the date and time.
        ARouter.getInstance().build("/project/fabu_yuehui").withString("news_type", "4").withString("news_name", "看电影")
                .withParcelable("select_point", new PoiItem("", new LatLonPoint(39.9, 116.4), "国贸", "")).navigation();
        return pickDateAndTime(next());
    }

    private static Activity pickDateAndTime(Activity form) {
        form.findViewById(R.id.tvSelectDate).performClick();
        Calendar day = tomorrow();
        ((DatePicker) Screen.dialog().findViewById(R.id.dpPicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        Screen.dialog().findViewById(R.id.tvPickerSure).performClick();
        // Runs the looper once so the dialog closes and the picked value lands before the next
        // tap.
        see(() -> true);
        form.findViewById(R.id.tvTime).performClick();
        // The time dialog is confirmed with its default time.
        Screen.dialog().findViewById(R.id.btnSure).performClick();
        see(() -> true);
        return form;
    }

    /** The day after today: the picker offers from today to a year on. */
    private static Calendar tomorrow() {
        Calendar day = Calendar.getInstance();
        // Adding to DAY_OF_MONTH rolls over month and year, so 31 December becomes 1 January.
        day.add(Calendar.DAY_OF_MONTH, 1);
        return day;
    }

    /** The dates at place in the feed token's user sees. */
    private static JsonArray feed(String token, String place) throws Exception {
        // Only the first 100 dates of the list fetched with type "1" are searched, and those whose
        // news_place equals place are returned.
        JsonArray at = new JsonArray();
        for (com.google.gson.JsonElement e : Api.post(token, "/api/news/getNewsList", "page", "1", "limit", "100", "type", "1").getAsJsonArray("data")) {
            if (place.equals(e.getAsJsonObject().get("news_place").getAsString())) at.add(e);
        }
        return at;
    }
}
