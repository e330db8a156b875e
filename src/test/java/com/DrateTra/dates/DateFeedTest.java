/*
 * Exercises the Dates tab end to end. Each test creates users and dates through Api, optionally
 * signs a user in, and opens the main screen or a route. It then checks the texts on screen and
 * the server's news records. The helpers work by visible text: see polls a condition while
 * advancing the main looper 50 ms per check, tap climbs from the view showing a text to something
 * clickable, row finds the list row holding a text, and next waits for the next launched activity
 * and starts it. date, news and vip only talk to the backend. The 4000dp-tall screen lets lists
 * lay out many rows at once, so text lookups can reach them.
 */
package com.DrateTra.dates;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.DrateTra.R;
import com.DrateTra.entity.YuehuiBean;
import com.DrateTra.host.Api;
import com.DrateTra.host.Screen;
import com.DrateTra.xmeili.ui.PingLunActivity;
import com.DrateTra.xmeili.ui.WebContentActivity;
import com.DrateTra.xmeili.ui.YueHuiItemActivity;
import com.DrateTra.xmeili.ui.personal.VipActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Dates tab: feed, banner, categories, like, enrol, comment, sort, paging, closed dates. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class DateFeedTest {

    @Test
    public void feedShowsBannerCategoriesAndDatesAndOpensAdAndCategory() throws Exception {
        // Posts a date from a VIP user, then checks that the feed shows the banner, the
        // categories, and that date's poster, time and place.
        date(vip(Api.user("13900000001", "女", "小红")), "4", "2030-01-02", "10:00");
        Activity main = datesTab("13900000002", "男");
        assertTrue(Screen.shown(main).containsAll(List.of("1/2", "看电影", "其他", "小红", "2030-01-02 10:00", "北京朝阳")));

        // The banner's first child holds the pages, and clicking its first page must open a
        // WebContentActivity. The ad is accepted either by its text or by an int extra "type"
        // equal to 1.
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner_view)).getChildAt(0);
        pager.getChildAt(0).performClick();
        Activity ad = next();
        assertTrue(ad instanceof WebContentActivity);
        assertTrue(Screen.shown(ad).contains("新人专享") || ad.getIntent().getIntExtra("type", 0) == 1);
        // Tapping the category label opens the category list, which must show the posted date.
        tap(main.getWindow().getDecorView(), "看电影");
        Activity category = next();
        assertTrue(category instanceof YueHuiItemActivity);
        see(category, "小红");
        assertTrue(Screen.shown(category).contains("看电影"));
    }

    @Test
    public void likeThenUnlikeChangesTheCount() throws Exception {
        String her = vip(Api.user("13900000011", "女", "丽丽"));
        String id = date(her, "1", "2030-01-02", "10:00");
        Activity main = datesTab("13900000012", "男");
        // Each tap on the like label flips it, and the server's news_like_counts follows: 0, then
        // 1, then back to 0.
        tap(row(main, "丽丽"), "赞(0)");
        see(main, "赞(1)");
        assertEquals("1", news(her, id).getAsJsonObject("news").get("news_like_counts").getAsString());
        tap(row(main, "丽丽"), "赞(1)");
        see(main, "赞(0)");
        assertEquals("0", news(her, id).getAsJsonObject("news").get("news_like_counts").getAsString());
    }

    @Test
    public void enrolShowsTheDialogAndSameSexIsRefused() throws Exception {
        String her = vip(Api.user("13900000021", "女", "娜娜"));
        String id = date(her, "1", "2030-01-02", "10:00");
        date(vip(Api.user("13900000022", "男", "大伟")), "1", "2030-01-03", "10:00");
        Activity main = datesTab("13900000023", "男");
        // Enrolling turns the label into 已报名(1) and shows the success dialog, whose text contains
        // a line break. The server then lists one enrolment.
        tap(row(main, "娜娜"), "我要报名(0)");
        see(main, "已报名(1)");
        assertTrue(Screen.texts(Screen.dialog().getWindow().getDecorView()).contains("报名成功，如果对方合适\n将会私聊联系你"));
        assertEquals(1, news(her, id).getAsJsonArray("enroll").size());
        Screen.dialog().dismiss();
        // Tapping 已报名(1) again withdraws the enrolment and brings back 我要报名(0).
        tap(row(main, "已报名(1)"), "已报名(1)");
        see(main, "我要报名(0)");

        // The viewer is male and 大伟's date belongs to a male user, so the enrolment is refused
        // with a toast.
        tap(row(main, "大伟"), "我要报名(0)");
        assertEquals("男生不能对男生的活动进行报名", Screen.toast());
    }

    @Test
    public void aCategoryTakesBackALikeAndAnEnrolmentOnTheSecondTap() throws Exception {
        String her = vip(Api.user("13900000131", "女", "圆圆"));
        String id = date(her, "1", "2030-01-02", "10:00");
        Api.signIn(Api.user("13900000132", "男", "我"), "男");
        // Opens the category list by route with the news_type and yuehui_title extras, skipping
        // the main screen.
        ARouter.getInstance().build("/project/yuehui_item").withString("news_type", "1").withString("yuehui_title", "约会").navigation();
        Activity category = next();
        see(category, "圆圆");
        // In this list the like label still reads 赞(0) after the first tap, so both taps hit the
        // same text. The two toasts tell the like and the unlike apart, and the server count ends
        // at 0.
        tap(row(category, "圆圆"), "赞(0)");
        see(() -> "点赞成功".equals(Screen.toast()));
        tap(row(category, "圆圆"), "赞(0)");
        see(() -> "已取消点赞".equals(Screen.toast()));
        assertEquals("0", news(her, id).getAsJsonObject("news").get("news_like_counts").getAsString());

        // Enrolling works the same way: the second tap on 我要报名(0) withdraws, checked by polling
        // the server until its enroll array is empty.
        tap(row(category, "圆圆"), "我要报名(0)");
        see(() -> Screen.dialog() != null && Screen.texts(Screen.dialog().getWindow().getDecorView()).contains("报名成功，如果对方合适\n将会私聊联系你"));
        Screen.dialog().dismiss();
        tap(row(category, "圆圆"), "我要报名(0)");
        see(() -> {
            // BooleanSupplier cannot throw checked exceptions, so the server call's exception is
            // rethrown as an AssertionError.
            try {
                return news(her, id).getAsJsonArray("enroll").size() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void commentNeedsVipThenReloadsTheFeed() throws Exception {
        String her = vip(Api.user("13900000031", "女", "静静"));
        date(her, "1", "2030-01-02", "10:00");
        String me = Api.user("13900000032", "男", "阿强");
        Api.signIn(me, "男");
        // The commenter was signed in just above, and a null phone makes datesTab keep that
        // sign-in. He is not VIP yet.
        Activity main = datesTab(null, "男");
        tap(row(main, "静静"), "评论(0)");
        see(() -> Screen.dialog() != null && Screen.texts(Screen.dialog().getWindow().getDecorView()).contains("会员才可以评论哦"));
        // Confirming the VIP prompt opens the VIP screen.
        Screen.dialog().findViewById(R.id.btnSure).performClick();
        assertTrue(next() instanceof VipActivity);

        // Once the server makes him VIP, the same comment tap opens the comment screen. Sending a
        // comment finishes that screen, and the feed reloads showing 评论(1).
        vip(me);
        tap(row(main, "静静"), "评论(0)");
        Activity pinglun = next();
        assertTrue(pinglun instanceof PingLunActivity);
        ((TextView) pinglun.findViewById(R.id.etComment)).setText("周末一起去");
        pinglun.findViewById(R.id.btnOK).performClick();
        see(pinglun::isFinishing);
        see(main, "评论(1)");
    }

    @Test
    public void sortsByActivityTimeAndHidesClosedDates() throws Exception {
        // 早的 has a date on 2029-02-01. 晚的 has a closed date on 2029-01-01 and an open one on
        // 2029-05-01. The closed date must be hidden, and the default order must list 晚的 before
        // 早的.
        date(vip(Api.user("13900000042", "女", "早的")), "1", "2029-02-01", "10:00");
        String her = vip(Api.user("13900000041", "女", "晚的"));
        String closed = date(her, "1", "2029-01-01", "10:00");
        date(her, "1", "2029-05-01", "10:00");
        Api.post(her, "/api/news/setEnable", "news_enable", "0", "news_id", closed);
        Activity main = datesTab("13900000043", "男");
        assertFalse(Screen.shown(main).contains("2029-01-01 10:00"));
        assertTrue(Screen.shown(main).indexOf("早的") > Screen.shown(main).indexOf("晚的"));

        // Choosing 活动时间 from the sort popup orders by activity time, so 早的 (February) moves ahead
        // of 晚的 (May). The index check above 0 also requires 早的 to be on screen.
        main.findViewById(R.id.llFbTime).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(popup, "活动时间");
        see(() -> Screen.shown(main).indexOf("早的") < Screen.shown(main).indexOf("晚的") && Screen.shown(main).indexOf("早的") > 0);
    }

    @Test
    public void pagingStopsAtTheEnd() throws Exception {
        String her = vip(Api.user("13900000051", "女", "多多"));
        // Twenty-one dates by one poster, after which the adapter must start with 21 items.
        for (int i = 0; i < 21; i++) date(her, "1", "2030-01-02", "10:00");
        String me = Api.user("13900000052", "男", "我");
        Api.signIn(me, "男");
        Activity main = datesTab(null, "男");
        RecyclerView rcv = (RecyclerView) row(main, "多多").getParent();
        assertEquals(21, rcv.getAdapter().getItemCount());
        // Scrolls to the bottom at most five times, waiting each time for the loading text to go,
        // and stops early once the end-of-data text shows.
        for (int i = 0; i < 5 && !Screen.shown(main).contains("没有更多数据了"); i++) {
            rcv.scrollBy(0, 10000000);
            see(() -> !Screen.shown(main).contains("正在加载..."));
        }
        // On failure the message carries the shown texts, the item count and whether the list can
        // still scroll down. At the end the adapter must hold one item more than the server's list
        // fetched with type "1" and limit 100.
        assertTrue(Screen.shown(main) + " " + rcv.getAdapter().getItemCount() + " " + rcv.canScrollVertically(1), Screen.shown(main).contains("没有更多数据了"));
        assertEquals(Api.post(me, "/api/news/getNewsList", "page", "1", "limit", "100", "type", "1")
                .getAsJsonArray("data").size() + 1, rcv.getAdapter().getItemCount());
    }

    @Test
    public void detailShowsFirstCommentEnrolleeAndPhotosAndListsAll() throws Exception {
        String her = vip(Api.user("13900000061", "女", "小美"));
        String id = date(her, "1", "2030-01-02", "10:00");
        // Saving with the existing news_id edits this date and adds two image paths. A second VIP
        // user then comments on it and enrols.
        Api.post(her, "/api/news/newsSave", "news_id", id, "news_type", "1", "news_place", "北京朝阳", "news_target", "不限",
                "news_imgs", "/upload/a.png,/upload/b.png", "news_cmt_enable", "1", "news_act_date", "2030-01-02", "news_act_time", "10:00");
        String him = vip(Api.user("13900000062", "男", "阿杰"));
        Api.post(him, "/api/news/addComment", "cmt_news_id", id, "cmt_content", "我也想去");
        Api.post(him, "/api/news/enrollSave", "type", "1", "news_id", id, "news_user_id", "");
        Activity main = datesTab("13900000063", "男");
        // Tapping the poster's name in the row opens the detail screen. That screen must show the
        // first comment, both counts and the enrollee.
        tap(row(main, "小美"), "小美");
        Activity detail = next();
        see(detail, "我也想去");
        assertTrue(Screen.shown(detail).toString(), Screen.shown(detail).containsAll(List.of("精彩评论（1）", "报名人数（1）", "阿杰", "评论(1)", "我要报名(1)")));

        AdapterView<?> photos = detail.findViewById(R.id.gvPhoto);
        assertEquals(2, photos.getCount());
        // Clicking the second photo (position 1) opens a viewer showing 2/2. The two "more" links
        // open the full comment list and the full enrollee list.
        photos.performItemClick(null, 1, 1);
        assertTrue(Screen.shown(next()).contains("2/2"));
        detail.findViewById(R.id.llJcplMore).performClick();
        see(next(), "我也想去");
        detail.findViewById(R.id.llBmrsMore).performClick();
        see(next(), "阿杰");
    }

    @Test
    public void detailLikesEnrolsAndGatesComments() throws Exception {
        String id = date(vip(Api.user("13900000071", "女", "月月")), "1", "2030-01-02", "10:00");
        Api.signIn(Api.user("13900000072", "男", "我"), "男");
        ARouter.getInstance().build("/project/yuehui_detail").withString("news_id", id).navigation();
        Activity detail = next();
        // On the detail screen, like and enrol act as they do in the feed: the count rises and the
        // success dialog shows. A non-VIP user who taps comment gets the VIP prompt.
        see(detail, "赞(0)");
        detail.findViewById(R.id.llZan).performClick();
        see(detail, "赞(1)");
        detail.findViewById(R.id.llBaoMing).performClick();
        see(detail, "已报名(1)");
        assertTrue(Screen.texts(Screen.dialog().getWindow().getDecorView()).contains("报名成功，如果对方合适\n将会私聊联系你"));
        Screen.dialog().dismiss();
        detail.findViewById(R.id.llComment).performClick();
        see(() -> Screen.dialog() != null && Screen.texts(Screen.dialog().getWindow().getDecorView()).contains("会员才可以评论哦"));
    }

    @Test
    public void aClosedDateOpenedByIdOrWithItsBeanIgnoresTaps() throws Exception {
        String her = vip(Api.user("13900000091", "女", "关关"));
        String id = date(her, "1", "2030-01-02", "10:00");
        // The bean is read before the date is closed, so it holds the date as it was while open.
        // Opening by id and opening with that bean must both still report the date closed.
        YuehuiBean bean = new Gson().fromJson(news(her, id).get("news"), YuehuiBean.class);
        Api.post(her, "/api/news/setEnable", "news_id", id, "news_enable", "0");
        Api.signIn(Api.user("13900000092", "男", "我"), "男");
        ARouter.getInstance().build("/project/yuehui_detail").withString("news_id", id).navigation();
        Activity byId = next();
        see(() -> "约会已关闭".equals(Screen.toast()));
        // Taps like after the closed toast. The reset clears recorded toasts, so the next wait
        // cannot be met by the first toast.
        byId.findViewById(R.id.llZan).performClick();
        ShadowToast.reset();
        ARouter.getInstance().build("/project/yuehui_detail").withParcelable("news_item", bean).withString("news_id", id).navigation();
        Activity withBean = next();
        see(() -> "约会已关闭".equals(Screen.toast()));
        withBean.findViewById(R.id.ivMore).performClick();
        // The more button of a closed date opens no popup window.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void reportTheDateThenBlockItsPoster() throws Exception {
        date(vip(Api.user("13900000081", "女", "骚扰者")), "1", "2030-01-02", "10:00");
        Activity main = datesTab("13900000082", "男");
        // Reporting through the row's more popup opens the report screen. Choosing a reason and
        // confirming finishes that screen with the success toast.
        row(main, "骚扰者").findViewById(R.id.ivMore).performClick();
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "匿名举报");
        Activity report = next();
        see(report, "广告骚扰");
        tap(report.getWindow().getDecorView(), "广告骚扰");
        report.findViewById(R.id.btnSure).performClick();
        see(report::isFinishing);
        assertEquals("举报成功，我们会尽快处理", Screen.toast());

        // Blocking from the same popup, once confirmed, removes the poster's row from the feed.
        row(main, "骚扰者").findViewById(R.id.ivMore).performClick();
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "拉黑");
        Screen.dialog().findViewById(R.id.btnSure).performClick();
        see(() -> !Screen.shown(main).contains("骚扰者"));
    }

    // ---- helpers: a user's steps and the stand-in's state ----

    static Activity datesTab(String phone, String sex) throws Exception {
        // A new user is signed in only when phone is given; with null the current sign-in stays.
        // The wait ends once the feed has rendered a row with either enrol label.
        if (phone != null) Api.signIn(Api.user(phone, sex, "我"), sex);
        Activity main = Screen.open("/project/main");
        main.findViewById(R.id.rlYuehui).performClick();
        see(() -> Screen.shown(main).contains("我要报名(0)") || Screen.shown(main).contains("已报名(1)"));
        return main;
    }

    /** The next screen the app starts, once it has started (the clock running on meanwhile), set up. */
    static Activity next() throws ClassNotFoundException {
        // The array lets the polling lambda hand out the intent it found; Screen.start then builds
        // that activity.
        Intent[] started = new Intent[1];
        see(() -> (started[0] = Screen.next()) != null);
        return Screen.start(started[0]);
    }

    static void see(Activity a, String text) {
        // Waits until a's visible texts include text.
        see(() -> Screen.shown(a).contains(text));
    }

    static void see(java.util.function.BooleanSupplier done) {
        Screen.waitFor(() -> {
            // Before each check, runs the main looper's tasks due in the next 50 ms, so posted
            // callbacks, toasts and delayed work can happen between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    /** The list row (a RecyclerView child) that shows text. */
    static View row(Activity a, String text) {
        // Climbs from the view showing text until its parent is a RecyclerView, so text must sit
        // inside a list row for the climb to stop there.
        View v = Screen.find(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Taps the view showing text, as a finger does: its nearest clickable ancestor or list item. */
    static void tap(View root, String text) {
        // Waits first, because the text may only appear after loading.
        see(() -> Screen.find(root, text) != null);
        for (View v = Screen.find(root, text); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // A row inside an AdapterView is clicked as an item, with its position and id, because
            // such clicks reach the list's item listener rather than the row.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int at = list.getPositionForView(v);
                list.performItemClick(v, at, list.getItemIdAtPosition(at));
                return;
            }
            // Otherwise the nearest ancestor with a click listener is clicked. The looper is then
            // run once so the click's posted work happens before returning.
            if (v.hasOnClickListeners()) {
                v.performClick();
                see(() -> true);
                return;
            }
        }
        // The climb reached the top of the tree without finding a list item or a clickable view.
        throw new AssertionError("nothing to tap at " + text);
    }

    static String date(String token, String type, String day, String time) throws Exception {
        // A news_id of "0" saves a new date; the detail test passes an existing id to edit one
        // instead.
        Api.post(token, "/api/news/newsSave", "news_id", "0", "news_type", type, "news_place", "北京朝阳",
                "news_target", "不限", "news_imgs", "", "news_cmt_enable", "1", "news_act_date", day,
                "news_act_time", time);
        // The new date's id is taken as the largest news_id in the user's list fetched with type
        // "2". For ids 3, 7 and 5 it returns "7". This relies on ids growing as dates are created.
        int last = 0;
        for (com.google.gson.JsonElement e : Api.post(token, "/api/news/getNewsList", "page", "1", "limit", "100",
                "type", "2").getAsJsonArray("data")) {
            last = Math.max(last, e.getAsJsonObject().get("news_id").getAsInt());
        }
        return String.valueOf(last);
    }

    static JsonObject news(String token, String id) throws Exception {
        // Returns the data object of one news record, from which the tests read news and enroll.
        return Api.post(token, "/api/news/getNews", "news_id", id).getAsJsonObject("data");
    }

    /** Makes the user VIP as the payment provider would: the order, then its notify. */
    static String vip(String token) throws Exception {
        // The purchase yields a pay_code; the grade payment for that code returns an order string.
        String code = Api.post(token, "/api/my/addPurchase", "item", "1", "price", "30")
                .getAsJsonObject("data").get("pay_code").getAsString();
        String order = Api.post(token, "/api/my/addGradePay", "pay_code", code, "pay_type", "1")
                .getAsJsonObject("data").get("pay_order").getAsString();
        // The notify goes out with no token. Its sign is everything after "&sign=" in the order,
        // with the + 6 skipping those six characters, so "…&sign=abc" sends "abc".
        Api.post(null, "/api/pay/notify", "out_trade_no", code, "sign", order.substring(order.indexOf("&sign=") + 6));
        return token;
    }
}
