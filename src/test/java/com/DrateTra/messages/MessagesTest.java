/*
 * Tests the chat tab of the main screen and the notice lists it opens, against the backend served
 * by HostApplication. Each test creates users through Api, funds one of them and publishes a paid
 * date through date(), and then has other users like, enroll in or unlock chat with it to generate
 * notices. chatTab opens the main screen on the chat tab, and page reaches a fragment of the tab's
 * pager so the test can read its list views. Screen.next and Screen.start follow the intents that
 * taps start, and the test checks their extras or activity class.
 */
package com.DrateTra.messages;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;

import com.DrateTra.R;
import com.DrateTra.host.Api;
import com.DrateTra.host.Screen;
import com.DrateTra.xmeili.ui.MainActivity;
import com.DrateTra.xmeili.ui.fragment.ChatFragment;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.business.session.P2PSessionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private static String data(String token, String path, String key, String... fields) throws Exception {
        // Only for responses whose "data" is an object holding key, and the value is read as a
        // string.
        return Api.post(token, path, fields).getAsJsonObject("data").get(key).getAsString();
    }

    /** Recharges 310 coins as the payment provider would, then publishes a date paid from them; returns its id. */
    private static String date(String token) throws Exception {
        // Funds the account first because the date is then paid for with coins. The wallet notice
        // asserted later shows 310 − 100 = 210 coins left.
        Api.recharge(token, "30", "10");
        // The date is set for today at 18:00, and the response's pay_code is what addNewsPay
        // settles.
        String code = data(token, "/api/news/newsSave", "pay_code", "news_type", "1", "news_place", "公园",
                "news_act_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "news_act_time", "18:00", "news_cmt_enable", "1");
        Api.post(token, "/api/news/addNewsPay", "pay_code", code, "pay_type", "4");
        // The first entry of the user's own list (type 2) is taken as the date just published.
        return Api.post(token, "/api/news/getNewsList", "type", "2", "page", "1", "limit", "20").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("news_id").getAsString();
    }

    /** The main screen on its chat tab. */
    private static MainActivity chatTab() throws Exception {
        MainActivity main = (MainActivity) Screen.open("/project/main");
        Screen.tap(main.findViewById(R.id.rlChat));
        return main;
    }

    /** Page index of the chat tab's pager. */
    private static Fragment page(MainActivity main, int index) {
        // Looks among the main screen's fragments for the ChatFragment; getting past the loop
        // without one means the chat tab never loaded.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment) {
                // Returns null when the pager's adapter is not a FragmentPagerAdapter, and
                // otherwise returns the adapter's getItem(index).
                return ((android.support.v4.view.ViewPager) f.getView().findViewById(R.id.contentViewPager)).getAdapter() instanceof
                        android.support.v4.app.FragmentPagerAdapter ? ((android.support.v4.app.FragmentPagerAdapter)
                        ((android.support.v4.view.ViewPager) f.getView().findViewById(R.id.contentViewPager)).getAdapter()).getItem(index) : null;
            }
        }
        throw new AssertionError("no chat tab");
    }

    @Test
    public void recentChatsListTheConversationStartedFromAProfileAndOpenIt() throws Exception {
        String other = Api.user("13900000301", "女", "nv0301");
        // The other user's own id, read from type 1 with an empty other_user_id.
        String otherId = data(other, "/api/my/getUserInfo", "info_user_id", "type", "1", "other_user_id", "");
        String token = Api.session("13900000302");
        // Publishing a date also leaves coins in the account for the pay_type 4 chat unlock below.
        date(token);
        Api.post(token, "/api/member/unlockChatPay", "other_user_id", otherId, "pay_type", "4");
        Activity profile = Screen.open(ARouter.getInstance().build("/project/user_detail").withString("userId", otherId));
        Screen.waitFor(() -> Screen.shown(profile).contains("nv0301"));
        Screen.tap(profile.findViewById(R.id.llChat));
        // The session account comes from the intent that the profile's chat button starts.
        String account = Screen.start(Screen.next()).getIntent().getStringExtra(P2PSessionActivity.EXTRA_ACCOUNT);

        MainActivity main = chatTab();
        // Page 0 of the chat pager holds the recent-chat ListView as its first child.
        ListView list = (ListView) ((ViewGroup) page(main, 0).getView()).getChildAt(0);
        assertEquals(account, list.getAdapter().getItem(0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Clicking the row must open a session with the same account the profile opened.
        assertEquals(account, Screen.start(Screen.next()).getIntent().getStringExtra(P2PSessionActivity.EXTRA_ACCOUNT));
    }

    @Test
    public void pushSettingsOpenFromTheChatTab() throws Exception {
        Api.session("13900000303");
        MainActivity main = chatTab();
        Screen.tap(main.findViewById(R.id.tvPushSet));
        assertTrue(Screen.shown(Screen.start(Screen.next())).contains("推送设置"));
    }

    @Test
    public void systemNoticesShowTheLatestOfEachKindAndTheWalletRowOpensTheWallet() throws Exception {
        String token = Api.session("13900000304");
        String news = date(token);
        String other = Api.user("13900000305", "女", "nv0305");
        Api.post(other, "/api/news/likeSave", "news_id", news, "type", "1");
        Api.post(other, "/api/news/enrollSave", "news_id", news, "type", "1");

        MainActivity main = chatTab();
        // The second child of the tab strip selects page 1, the system notices.
        Screen.tap(((ViewGroup) main.findViewById(R.id.tabChat)).getChildAt(1));
        RecyclerView rows = page(main, 1).getView().findViewById(R.id.rcv);
        Screen.waitFor(() -> Screen.shown(main).contains("nv0305 赞了你的约会"));
        assertTrue(Screen.shown(main).contains("欢迎加入！完善资料、上传照片，让更多人认识你。"));
        // The enroll notice and the wallet row sit below the first screen, so the list is scrolled
        // to position 4 before they are checked.
        rows.scrollToPosition(4);
        Screen.waitFor(() -> Screen.shown(main).contains("nv0305 报名了你的约会"));
        assertTrue(Screen.shown(main).contains("发布约会 -100币，当前余额210币"));
        // Row 4 is the wallet row, and tapping it must open MoneyActivity.
        Screen.tap(rows.findViewHolderForAdapterPosition(4).itemView);
        assertTrue(Screen.start(Screen.next()) instanceof com.DrateTra.xmeili.ui.personal.MoneyActivity);
    }

    @Test
    public void aNoticeListPagesByTwentyToItsEndAndARowOpensTheDate() throws Exception {
        String token = Api.session("13900000306");
        String news = date(token);
        // i runs from 10 to 30, so 21 users from 13900000310 to 13900000330 each like the date
        // once.
        for (int i = 10; i <= 30; i++) {
            Api.post(Api.user("139000003" + i, "女", "nv03" + i), "/api/news/likeSave", "news_id", news, "type", "1");
        }
        Activity likes = Screen.open(ARouter.getInstance().build("/project/message_list").withString("type", "2"));
        RecyclerView rows = likes.findViewById(R.id.rcv);
        // The first page holds 20 of the 21 likes, and the latest liker, nv0330, is among them.
        Screen.waitFor(() -> rows.getAdapter().getItemCount() == 20);
        assertTrue(Screen.shown(likes).contains("nv0330"));
        // Scrolling far past the end loads the next page, which adds the single remaining like.
        rows.scrollBy(0, 100000);
        Screen.waitFor(() -> rows.getAdapter().getItemCount() == 21);
        // A second scroll finds nothing more and shows the end-of-list text, leaving the count at
        // 21.
        rows.scrollBy(0, 100000);
        Screen.waitFor(() -> Screen.shown(likes).contains("没有更多数据了"));
        assertEquals(21, rows.getAdapter().getItemCount());

        rows.scrollToPosition(0);
        Screen.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        Screen.tap(rows.findViewHolderForAdapterPosition(0).itemView);
        Intent open = Screen.next();
        // The tapped like notice opens the date, passing its news_id.
        assertEquals(news, open.getStringExtra("news_id"));
    }

    @Test
    public void walletRemindersListLikeSystemNotices() throws Exception {
        String token = Api.session("13900000307");
        date(token);
        // Type 5 opens the wallet-reminder list, which shows the charge for publishing the date.
        Activity wallet = Screen.open(ARouter.getInstance().build("/project/message_list").withString("type", "5"));
        Screen.waitFor(() -> Screen.shown(wallet).contains("发布约会 -100币，当前余额210币"));
        assertTrue(Screen.shown(wallet).contains("钱包提醒"));
    }
}
