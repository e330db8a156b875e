/*
 * Drives another user's profile screen under Robolectric and checks both what it shows and what
 * the server records. Each test first calls users with its own suffix to get a fresh pair of
 * accounts signed in as the man. It then opens her profile through profile, which returns only
 * once her nickname is on screen. Taps go through Screen, and each result is confirmed twice: on
 * screen or in the next started intent, and again through Api.post queries. The last test builds
 * its own pair because she must block him before he first opens her profile.
 */
package com.DrateTra.people;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.DrateTra.R;
import com.DrateTra.host.Api;
import com.DrateTra.host.Screen;
import com.DrateTra.xmeili.ui.ImageCheckListActivity;
import com.DrateTra.xmeili.ui.personal.RechargeActivity;
import com.DrateTra.xmeili.ui.personal.VipActivity;
import com.DrateTra.xmeili.view.dialog.CommentDailog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.business.session.P2PSessionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another user's profile, opened by its route as the lists open it. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailTest {
    /**
     * her and me hold what Api.user returns and are passed to Api.post as the caller's token;
     * herId is her server id and nick the text profile waits for. users sets all four, so any test
     * using profile or the helpers must call it first.
     */
    private String her, me, herId, nick;

    /** She and I registered (phones 13[9]... with suffix n); I am signed in. */
    private void users(int n) throws Exception {
        // A single-digit n keeps both phone numbers at 11 digits; each test passes a different n
        // (1 to 8), so no two tests register the same phones.
        nick = "小美" + n;
        her = Api.user("1390000000" + n, "女", nick);
        me = Api.user("1380000000" + n, "男", "阿强" + n);
        Api.signIn(me, "男");
        herId = Api.me(her).get("info_user_id").getAsString();
    }

    /**
     * Requires users to have run: the route carries herId, and waiting for nick means her data has
     * loaded before any test taps a view.
     */
    private Activity profile() throws Exception {
        Activity a = Screen.open(ARouter.getInstance().build("/project/user_detail").withString("userId", herId));
        Screen.waitFor(() -> Screen.shown(a).contains(nick));
        return a;
    }

    @Test
    public void viewingShowsHerProfileRecordsTheVisitAndOpensTheAvatarAndHerDates() throws Exception {
        users(1);
        // Her avatar is uploaded before the profile opens so the head image has a picture to load;
        // the viewer opened from it is then expected to read 1/1.
        Api.post(her, "/api/my/avatarSave", Api.image(Screen.picture("her.png")));
        Activity a = profile();
        ImageView head = a.findViewById(R.id.headImg);
        Screen.waitFor(() -> Screen.showsPicture(head));
        assertTrue(Screen.shown(a).containsAll(java.util.Arrays.asList("小美1", "170", "50", "北京", "看电影", "你好", "10001")));
        // The visit is checked from her side: the first entry of her visitor list must carry my
        // nickname.
        JsonObject visitor = Api.post(her, "/api/my/getVisitorList").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("阿强1", visitor.get("info_nick_name").getAsString());

        Screen.tap(a.findViewById(R.id.headImg));
        // getNextStartedActivity takes this intent off the shadow's queue; the viewer is then
        // built from it so its counter can be read.
        Intent full = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageCheckListActivity.class.getName(), full.getComponent().getClassName());
        assertTrue(Screen.shown(Robolectric.buildActivity(ImageCheckListActivity.class, full).setup().get()).contains("1/1"));

        // The intent from this tap must carry her id as user_id, and the screen it starts must
        // show the title 她的约会.
        Screen.tap(a.findViewById(R.id.rlYuehui));
        Intent dates = Screen.next();
        assertEquals(herId, dates.getStringExtra("user_id"));
        assertTrue(Screen.shown(Screen.start(dates)).contains("她的约会"));
    }

    @Test
    public void likeThenUnlike() throws Exception {
        users(2);
        Activity a = profile();
        Screen.tap(a.findViewById(R.id.llCollect));
        // Waiting for the label to flip means the app has handled the tap before the server list
        // is read; the second tap must empty the list, so the like is a toggle.
        Screen.waitFor(() -> Screen.shown(a).contains("取消喜欢"));
        assertEquals(herId, Api.post(me, "/api/my/getCollectList").getAsJsonArray("data").get(0).getAsJsonObject().get("info_user_id").getAsString());
        Screen.tap(a.findViewById(R.id.llCollect));
        Screen.waitFor(() -> Screen.shown(a).contains("加入喜欢"));
        assertEquals(0, Api.post(me, "/api/my/getCollectList").getAsJsonArray("data").size());
    }

    @Test
    public void unlockFor100CoinsShowsHerQqAndOpensTheChat() throws Exception {
        users(3);
        // With her account hidden, the profile shows 已隐藏 until it is unlocked; the recharge gives
        // me the coins the unlock spends.
        Api.post(her, "/api/my/setSecret", "info_hide_social_acc", "1");
        Api.recharge(me, "30", "10");
        Activity a = profile();
        assertTrue(Screen.shown(a).contains("已隐藏"));
        // Screen.dialog is read afresh for each tap because tapping tvJiesuo leads to the dialog
        // that holds tvPay.
        Screen.tap(a.findViewById(R.id.tvSlJs));
        Screen.tap(Screen.dialog().findViewById(R.id.tvJiesuo));
        Screen.tap(Screen.dialog().findViewById(R.id.tvPay));
        Screen.waitFor(() -> Screen.shown(a).contains("10001"));
        assertEquals("21.00", Api.post(me, "/api/my/getBalance").getAsJsonObject("data").get("balance").getAsString());

        Screen.tap(a.findViewById(R.id.llChat));
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(P2PSessionActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen is checked against her IM code as the server reports it to me, which
        // ties the opened session to her account.
        String im = Api.post(me, "/api/my/getUserInfo", "type", "2", "other_user_id", herId).getAsJsonObject("data").get("info_im_code").getAsString();
        assertTrue(Screen.shown(Robolectric.buildActivity(P2PSessionActivity.class, chat).setup().get()).toString().contains(im));
    }

    @Test
    public void unlockWithoutCoinsOpensRechargeAndVipButtonOpensVip() throws Exception {
        users(4);
        Activity a = profile();
        // Without an unlock, the chat button opens a dialog offering VIP or a coin unlock; this
        // first pass takes the VIP route.
        Screen.tap(a.findViewById(R.id.llChat));
        Screen.tap(Screen.dialog().findViewById(R.id.tvVip));
        assertEquals(VipActivity.class.getName(), Screen.next().getComponent().getClassName());

        Screen.tap(a.findViewById(R.id.llChat));
        Screen.tap(Screen.dialog().findViewById(R.id.tvJiesuo));
        Screen.tap(Screen.dialog().findViewById(R.id.tvPay));
        // With no recharge, paying ends in the balance toast and a start of RechargeActivity, and
        // the server must still report is_unlock as 0.
        Screen.waitFor(() -> "余额不足，请先充值".equals(Screen.toast()));
        assertEquals(RechargeActivity.class.getName(), Screen.next().getComponent().getClassName());
        assertEquals("0", Api.post(me, "/api/my/getUserInfo", "type", "2", "other_user_id", herId).getAsJsonObject("data").get("is_unlock").getAsString());
    }

    @Test
    public void appraisalVoteTogglesTwice() throws Exception {
        users(5);
        Activity a = profile();
        Screen.tap(a.findViewById(R.id.llComment));
        // The dialog's grid fills after it is shown, so the wait needs both the dialog type and at
        // least one cell; tapFirstCount would fail on an empty grid.
        Screen.waitFor(() -> Screen.dialog() instanceof CommentDailog && ((GridView) Screen.dialog().findViewById(R.id.gvComment)).getChildCount() > 0);
        Dialog d = Screen.dialog();
        assertTrue(Screen.texts(d.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("颜值高", "照片不符")));
        // Two taps on the first count must move it from 0 to 1 and back to 0, both on screen and
        // in the first entry of her appraisal list.
        tapFirstCount(d);
        Screen.waitFor(() -> "1".equals(firstCount(d)));
        assertEquals("1", appraisals(her).get(0).getAsJsonObject().get("counts").getAsString());
        tapFirstCount(d);
        Screen.waitFor(() -> "0".equals(firstCount(d)));
        assertEquals("0", appraisals(her).get(0).getAsJsonObject().get("counts").getAsString());
    }

    @Test
    public void remarkIsSavedAndBecomesTheTitleButAnEmptyOneIsRefused() throws Exception {
        users(6);
        Activity a = profile();
        Screen.tap(a.findViewById(R.id.tvRight));
        Screen.tap(Screen.dialog().findViewById(R.id.tvRemark));
        Activity remark = Screen.start(Screen.next());
        // An empty remark is refused with a toast and the screen stays open; only after text is
        // entered does the finish tap close it.
        Screen.tap(remark.findViewById(R.id.btnFinish));
        assertEquals("请输入备注", Screen.toast());

        ((EditText) remark.findViewById(R.id.etRemark)).setText("同事");
        Screen.tap(remark.findViewById(R.id.btnFinish));
        Screen.waitFor(remark::isFinishing);
        // A fresh profile is opened so the title comes from a newly loaded screen: it must show
        // the remark while her nickname still appears elsewhere.
        Activity again = Screen.open(ARouter.getInstance().build("/project/user_detail").withString("userId", herId));
        Screen.waitFor(() -> "同事".equals(((TextView) again.findViewById(R.id.tvTitle)).getText().toString()));
        assertTrue(Screen.shown(again).contains("小美6"));
    }

    @Test
    public void reportNeedsAReasonThenSendsItWithThePicture() throws Exception {
        users(7);
        Activity a = profile();
        Screen.tap(a.findViewById(R.id.tvRight));
        Screen.tap(Screen.dialog().findViewById(R.id.tvJubao));
        Activity report = Screen.start(Screen.next());
        // The reason list must load before the submit without a choice is tried.
        Screen.waitFor(() -> Screen.shown(report).contains("诈骗钱财"));
        Screen.tap(report.findViewById(R.id.btnSure));
        assertEquals("请选择类型", Screen.toast());

        Screen.tap(report.findViewById(R.id.ivImg));
        // The picture pick is answered by hand: the intent started for a result gets RESULT_OK
        // with the file path under selectItems.
        Intent picker = shadowOf(report).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(Screen.picture("shot.png").getAbsolutePath());
        shadowOf(report).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", picked));
        android.support.v7.widget.RecyclerView rcv = report.findViewById(R.id.rcv);
        Screen.tap(rcv.getChildAt(3));
        // The condition taps confirm itself, so each time it is evaluated the submit is tried
        // again until the report screen is finishing.
        Screen.waitFor(() -> {
            Screen.tap(report.findViewById(R.id.btnSure));
            return report.isFinishing();
        });
        assertEquals("举报成功，我们会尽快处理", Screen.toast());
    }

    @Test
    public void blockingTakesHerOffMyLists() throws Exception {
        users(8);
        Activity a = profile();
        // She must be on my first home page before the block, so that her absence afterwards is
        // meaningful.
        assertTrue(homeIds().contains(herId));
        Screen.tap(a.findViewById(R.id.tvRight));
        Screen.tap(Screen.dialog().findViewById(R.id.tvLaHei));
        Screen.tap(Screen.dialog().findViewById(R.id.btnSure));
        Screen.waitFor(() -> "已加入黑名单".equals(Screen.toast()));
        assertFalse(homeIds().contains(herId));
        assertEquals(herId, Api.post(me, "/api/my/getBlackList").getAsJsonArray("data").get(0).getAsJsonObject().get("info_user_id").getAsString());
        // Once the block succeeds, no dialog may still be showing.
        assertNull(Screen.dialog());
    }

    @Test
    public void withoutHerProfileTheAvatarAndLikeDoNothing() throws Exception {
        // Builds its own pair instead of calling users, because she must block him before he signs
        // in and opens her profile.
        String she = Api.user("13900000091", "女", "小美91");
        String him = Api.user("13800000091", "男", "阿强91");
        Api.post(she, "/api/member/addBlack", "type", "1", "other_user_id", Api.userId(him));
        Api.signIn(him, "男");
        Activity a = Screen.open(ARouter.getInstance().build("/project/user_detail").withString("userId", Api.userId(she)));
        // The blocked view ends in this toast; the avatar and like taps after it must start
        // nothing and add no like.
        Screen.waitFor(() -> "对方已将你拉黑，无法查看".equals(Screen.toast()));
        Screen.tap(a.findViewById(R.id.headImg));
        Screen.tap(a.findViewById(R.id.llCollect));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(0, Api.post(him, "/api/my/getCollectList").getAsJsonArray("data").size());
    }

    // ---- helpers ----

    private List<String> homeIds() throws Exception {
        // Only page 1 with a limit of 100 is read, so any user beyond the first hundred would
        // count as absent.
        List<String> ids = new ArrayList<>();
        for (JsonElement e : Api.post(me, "/api/home/getUserList", "page", "1", "limit", "100").getAsJsonArray("data")) {
            ids.add(e.getAsJsonObject().get("info_user_id").getAsString());
        }
        return ids;
    }

    private com.google.gson.JsonArray appraisals(String token) throws Exception {
        // Called with her own token, type 1 returns the appraisal counts that are asserted after
        // each vote.
        return Api.post(token, "/api/my/getUserAppraise", "type", "1").getAsJsonArray("data");
    }

    private static void tapFirstCount(Dialog d) {
        // getChildAt(0) is null on an empty grid, so callers must first wait until the grid has at
        // least one cell.
        Screen.tap(((GridView) d.findViewById(R.id.gvComment)).getChildAt(0).findViewById(R.id.tvPjNumber));
    }

    private static String firstCount(Dialog d) {
        GridView grid = d.findViewById(R.id.gvComment);
        // Returns null while the grid is empty, so a condition such as "1".equals(firstCount(d))
        // keeps waiting instead of throwing.
        return grid.getChildCount() == 0 ? null : ((TextView) grid.getChildAt(0).findViewById(R.id.tvPjNumber)).getText().toString();
    }

}
