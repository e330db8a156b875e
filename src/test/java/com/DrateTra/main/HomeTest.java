/*
 * Tests the main screen's home list against the loopback backend. Each test registers users
 * through Api, signs in a fresh user, opens the main screen, then drives taps, pulls, scrolls and
 * popup picks and reads the list's texts back. HomeFragment keeps its filters in static fields,
 * which are reset before every test so that one test's picks do not carry into the next. List
 * loads arrive asynchronously, so most checks wait through Screen.waitFor rather than asserting at
 * once.
 */
package com.DrateTra.main;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.DrateTra.R;
import com.DrateTra.host.Api;
import com.DrateTra.host.Screen;
import com.DrateTra.xmeili.ui.MainActivity;
import com.DrateTra.xmeili.ui.SearchActivity;
import com.DrateTra.xmeili.ui.UserDetailActivity;
import com.DrateTra.xmeili.ui.fragment.HomeFragment;
import com.google.gson.JsonArray;
import com.me.commlib.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class HomeTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void noFilters() {
        // These statics outlive a test in the same JVM.
        HomeFragment.info_online = "";
        HomeFragment.info_area = "";
        HomeFragment.info_job = "";
    }

    private static MainActivity open(String phone, String sex) throws Exception {
        // Signs in with the profile's own sex, which decides the list shown. The nickname is "me"
        // plus the phone's digits from index 7 on, so 13900000003 becomes me0003.
        Api.signIn(Api.user(phone, sex, "me" + phone.substring(7)), sex);
        return (MainActivity) Screen.open("/project/main");
    }

    /** A user of sex with nickname nick and the given profile fields. */
    private static String person(String phone, String sex, String nick, String... fields) throws Exception {
        String token = Api.user(phone, sex, nick);
        // Api.user has already saved a full profile; this second save overwrites just the given
        // keys, such as info_job.
        if (fields.length > 0) {
            Api.post(token, "/api/my/userInfoSave", fields);
        }
        return token;
    }

    /** The first list page of the shown pager. */
    private static RecyclerView list(MainActivity main) {
        // Picks the pager that belongs to whichever header is shown (llNv shown leads to
        // contentViewPagerNv), then takes its first RecyclerView found depth-first.
        View pager = main.findViewById(main.findViewById(R.id.llNv).isShown() ? R.id.contentViewPagerNv : R.id.contentViewPager);
        return find(pager, RecyclerView.class);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Checks the root itself before its children, in pre-order, and returns null when nothing
        // matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Pulls the list down past its header and lets go. */
    private static void pull(RecyclerView list) {
        // The events go to the list's parent, which handles the pull.
        View layout = (View) list.getParent();
        long t = android.os.SystemClock.uptimeMillis();
        // Down at y=10, moves to 60 and 500, then up at 500: a 490-pixel drag downward, with every
        // event stamped with the same time t.
        float[] ys = {10, 60, 500};
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 500, 0));
    }

    private static List<String> rows(MainActivity main) {
        return Screen.texts(list(main));
    }

    private static View popup() {
        // The latest popup the app created, whether or not it is still showing.
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    /** Taps trigger and returns the popup it opens, laid out. */
    private static View popup(View trigger) {
        trigger.performClick();
        Screen.waitFor(() -> true);
        return popup();
    }

    private static View more(MainActivity main, String nick) {
        View row = Screen.find(list(main), nick);
        // Climbs from the nickname's TextView to the row that is a direct child of the list, so
        // ivMore is looked up in that row and not in another one.
        while (row.getParent() != list(main)) {
            row = (View) row.getParent();
        }
        return popup(row.findViewById(R.id.ivMore));
    }

    /** Picks the job 程序员 from the job popup. */
    private static void pickProgrammer(MainActivity main) {
        main.findViewById(R.id.llZhiY).performClick();
        // The popup's contents load after the click, so this waits until it is showing and lists
        // IT互联网 before tapping.
        Screen.waitFor(() -> shadowOf(app()).getLatestPopupWindow() != null && shadowOf(app()).getLatestPopupWindow().isShowing()
                && Screen.find(popup(), "IT互联网") != null);
        Screen.tap(popup(), "IT互联网");
        Screen.tap(popup().findViewById(R.id.rcvItem2), "程序员");
        popup().findViewById(R.id.tvSure).performClick();
    }

    @Test
    public void menSeeTheWomenFirstThenSwitchToTheMen() throws Exception {
        person("13900000001", "女", "alice");
        person("13900000002", "男", "bob");
        MainActivity main = open("13900000003", "男");
        Screen.waitFor(() -> rows(main).contains("alice"));
        assertFalse(rows(main).contains("bob"));
        person("13900000004", "女", "hana");
        pull(list(main));
        Screen.waitFor(() -> rows(main).contains("hana"));
        main.findViewById(R.id.ivNanNv).performClick();
        Screen.waitFor(() -> rows(main).contains("bob"));
        assertFalse(rows(main).contains("alice"));
    }

    @Test
    public void womenSeeTheMenFirstAndFilterThemByJob() throws Exception {
        person("13900000011", "男", "carl");
        person("13900000013", "男", "dev", "info_job", "程序员");
        MainActivity main = open("13900000012", "女");
        Screen.waitFor(() -> rows(main).contains("carl"));
        assertTrue(main.findViewById(R.id.llNan).isShown());

        pickProgrammer(main);
        Screen.waitFor(() -> rows(main).contains("dev") && !rows(main).contains("carl"));
    }

    @Test
    public void onlineCityAndJobFiltersReachTheList() throws Exception {
        // Logging one user out gives the online filter someone to hide.
        Api.post(person("13900000021", "女", "gone"), "/api/my/logout");
        person("13900000022", "女", "sh", "info_area", "上海市");
        person("13900000023", "女", "coder", "info_job", "程序员");
        MainActivity main = open("13900000024", "男");
        // The job text 程序员 shows inside a row, so it is collected along with the nicknames.
        Screen.waitFor(() -> rows(main).containsAll(java.util.Arrays.asList("gone", "sh", "coder", "程序员")));

        // Toggling the online check twice brings the full list back.
        main.findViewById(R.id.ivZaiXianCheck).performClick();
        Screen.waitFor(() -> !rows(main).contains("gone"));
        main.findViewById(R.id.ivZaiXianCheck).performClick();
        Screen.waitFor(() -> rows(main).contains("gone"));

        // A city pick takes the first column, then the second column, then tvSure. Afterwards only
        // the user whose info_area matches stays listed, and tvCity shows the choice.
        Screen.tap(popup(main.findViewById(R.id.llSelectCity)), "上海市");
        Screen.tap(popup().findViewById(R.id.rcvItem2), "上海市");
        popup().findViewById(R.id.tvSure).performClick();
        Screen.waitFor(() -> !rows(main).contains("coder"));
        assertTrue(rows(main).contains("sh"));
        assertEquals("上海市", ((TextView) main.findViewById(R.id.tvCity)).getText().toString());

        // Every profile from Api.user has info_area 北京/ unless it was overwritten, so picking 北京
        // lists coder and hides sh.
        Screen.tap(popup(main.findViewById(R.id.llSelectCity)), "常驻城市");
        Screen.tap(popup().findViewById(R.id.rcvItem2), "北京");
        popup().findViewById(R.id.tvSure).performClick();
        Screen.waitFor(() -> rows(main).contains("coder") && !rows(main).contains("sh"));

        pickProgrammer(main);
        // The job filter adds to the city pick; gone has no job set and is dropped.
        Screen.waitFor(() -> rows(main).contains("coder") && !rows(main).contains("gone"));
    }

    @Test
    public void pagesOfTwentyEndWithNoMoreData() throws Exception {
        // Makes 21 women with phones 13700000000 to 13700000020, one more than a page holds.
        for (int i = 0; i < 21; i++) {
            person(String.format("137000000%02d", i), "女", "p" + i);
        }
        MainActivity main = open("13900000031", "男");
        // The backend is held statically and keeps users from other tests, so the expected total
        // comes from one request with limit 100 instead of assuming 21.
        JsonArray all = Api.post(SPUtils.getInstance().getString("user_token"), "/api/home/getUserList",
                "page", "1", "limit", "100", "info_sex", "女", "list_type", "4").getAsJsonArray("data");
        RecyclerView rcv = list(main);
        Screen.waitFor(() -> rcv.getAdapter().getItemCount() == 20);
        while (!Screen.texts((View) rcv.getParent()).contains("没有更多数据了")) {
            int before = rcv.getAdapter().getItemCount();
            // Scrolls far past the end to load the next page. Waiting for either more rows or the
            // "没有更多数据了" footer stops the loop from spinning.
            rcv.scrollBy(0, 100000);
            Screen.waitFor(() -> rcv.getAdapter().getItemCount() > before || Screen.texts((View) rcv.getParent()).contains("没有更多数据了"));
        }
        assertEquals(all.size(), rcv.getAdapter().getItemCount());
    }

    @Test
    public void rowOpensAProfileOnlyOfTheOtherSex() throws Exception {
        String dora = person("13900000041", "女", "dora");
        person("13900000042", "男", "earl");
        MainActivity main = open("13900000043", "男");
        Screen.waitFor(() -> rows(main).contains("dora"));
        // Clears earlier starts so that the next started activity is the one the tap causes.
        shadowOf(app()).clearNextStartedActivities();
        Screen.tap(list(main), "dora");
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the tapped user's id as its userId extra.
        assertEquals(Api.post(dora, "/api/my/getUserInfo", "type", "1").getAsJsonObject("data")
                .get("info_user_id").getAsString(), detail.getStringExtra("userId"));

        main.findViewById(R.id.ivNanNv).performClick();
        Screen.waitFor(() -> rows(main).contains("earl"));
        Screen.tap(list(main), "earl");
        // A man tapping another man's row gets only a toast, and no screen starts.
        assertEquals("男士无法查看其他男士详情～", Screen.toast());
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void collectThenBlockFromTheRowPopup() throws Exception {
        person("13900000051", "女", "fay");
        MainActivity main = open("13900000052", "男");
        // Screen.open left the signed-in user's token in SPUtils.
        String token = SPUtils.getInstance().getString("user_token");
        Screen.waitFor(() -> rows(main).contains("fay"));
        ((TextView) more(main, "fay").findViewById(R.id.btnCollect)).performClick();
        Screen.waitFor(() -> "已加入喜欢".equals(Screen.toast()));
        // The expected count of 1 rests on the new user having no earlier favourites.
        assertEquals(1, Api.post(token, "/api/my/getCollectList").getAsJsonArray("data").size());
        // Reopening the popup shows the button relabelled for the collected state.
        TextView collect = more(main, "fay").findViewById(R.id.btnCollect);
        assertEquals("取消收藏", collect.getText().toString());
        collect.performClick();
        Screen.waitFor(() -> "已取消喜欢".equals(Screen.toast()));
        assertEquals(0, Api.post(token, "/api/my/getCollectList").getAsJsonArray("data").size());

        more(main, "fay").findViewById(R.id.btnLahei).performClick();
        // Blocking asks for confirmation in a dialog first; btnSure confirms it.
        Dialog confirm = Screen.dialog();
        confirm.findViewById(R.id.btnSure).performClick();
        Screen.waitFor(() -> !rows(main).contains("fay"));
        assertEquals(1, Api.post(token, "/api/my/getBlackList").getAsJsonArray("data").size());
    }

    @Test
    public void searchFindsByKeyword() throws Exception {
        person("13900000061", "女", "gina");
        MainActivity main = open("13900000062", "男");
        main.findViewById(R.id.ivSearch).performClick();
        // SearchActivity is built from the intent that tapping ivSearch started.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
        EditText field = search.findViewById(R.id.etSearch);
        field.setText("gin");
        // Acts as the keyboard's search key does; the partial keyword gin must find gina.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screen.waitFor(() -> Screen.texts(search.findViewById(R.id.rcv)).contains("gina"));
    }
}
