/*
 * Signs in a male user through Api and then drives Mine-tab screens opened by route, checking each
 * result both on screen and by asking the backend. signedIn sets the me and myId fields that the
 * test then passes to second users, who visit, appraise, collect, block or register with an invite
 * code. Helpers tap the first row's popup actions, list the ids on the home feed, deliver raw
 * touches to a switch, and build an activity from the intent an ARouter postcard starts. Pause,
 * stop and destroy are driven by an ActivityController where saving happens on leaving, and
 * configuration changes are driven the same way where recreation matters.
 */
package com.DrateTra.mine;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.DrateTra.R;
import com.DrateTra.host.Api;
import com.DrateTra.host.HostApplication;
import com.DrateTra.host.Screen;
import com.DrateTra.xmeili.ui.personal.LianXKefActivity;
import com.DrateTra.xmeili.ui.personal.RealPersonActivity;
import com.DrateTra.xmeili.view.dialog.CommentDailog;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab and the screens it opens, each opened by its route as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * The signed-in user's token and user id, set by signedIn for the current test.
     */
    private String me, myId;

    private void signedIn(int n) throws Exception {
        // n is one digit so the phone stays eleven digits, e.g. 1 gives "13700000001" and nickname
        // "阿明1".
        me = Api.user("1370000000" + n, "男", "阿明" + n);
        Api.signIn(me, "男");
        myId = Api.userId(me);
    }

    @Test
    public void mineTabShowsMySummaryAndMyAppraisals() throws Exception {
        signedIn(1);
        String her = Api.user("13600000001", "女", "小红1");
        // Her type 2 profile view records a visit, which the Mine tab counts as one visitor.
        Api.post(her, "/api/my/getUserInfo", "type", "2", "other_user_id", myId);
        Api.post(her, "/api/my/addAppraise", "type", "1", "other_user_id", myId, "item", "3");
        Activity main = Screen.open("/project/main");
        Screen.tap(main.findViewById(R.id.rlMine));
        Screen.waitFor(() -> Screen.shown(main).contains("阿明1"));
        assertTrue(Screen.shown(main).containsAll(java.util.Arrays.asList("有1个人看过你", "常驻城市：北京", "马上认证")));

        Screen.tap(main.findViewById(R.id.rlMyPingjia));
        Screen.waitFor(() -> Screen.dialog() instanceof CommentDailog);
        Screen.waitFor(() -> Screen.texts(Screen.dialog().getWindow().getDecorView()).contains("有礼貌"));
        List<String> texts = Screen.texts(Screen.dialog().getWindow().getDecorView());
        assertEquals("我的评价", texts.get(0));
        // In the appraisal dialog each count comes just before its label in text order, and her
        // single appraisal makes that count 1.
        assertEquals("1", texts.get(texts.indexOf("有礼貌") - 1));
    }

    @Test
    public void editingMyProfileSavesItAndTheMineTabReloads() throws Exception {
        signedIn(2);
        Activity main = Screen.open("/project/main");
        Screen.tap(main.findViewById(R.id.rlMine));
        Screen.waitFor(() -> Screen.shown(main).contains("阿明2"));
        Screen.tap(main.findViewById(R.id.tvEdit));
        Activity edit = Screen.start(Screen.next());
        EditText nick = edit.findViewById(R.id.erNickName);
        // Waits until the form has loaded the current nickname, so the new text is not overwritten
        // by the load.
        Screen.waitFor(() -> "阿明2".equals(nick.getText().toString()));
        nick.setText("大明");
        Screen.tap(edit.findViewById(R.id.llHeight));
        // Confirming the height picker without choosing a value saves the height as not shown.
        Screen.tap(Screen.dialog().findViewById(R.id.btnSure));
        Screen.tap(edit.findViewById(R.id.btnSubmit));
        Screen.waitFor(edit::isFinishing);
        assertEquals("大明", Api.me(me).get("info_nick_name").getAsString());
        assertEquals("不显示", Api.me(me).get("info_height").getAsString());
        // The Mine tab shows the new nickname after the edit screen closes, without being
        // reopened.
        Screen.waitFor(() -> Screen.shown(main).contains("大明"));
    }

    @Test
    public void privacySwitchesSavedOnLeavingChangeWhatOthersSee() throws Exception {
        signedIn(3);
        String her = Api.user("13600000003", "女", "小红3");
        // Before the change her home feed lists this user, which the end of the test reverses.
        assertTrue(homeIds(her).contains(myId));
        ActivityController<? extends Activity> c = controller(ARouter.getInstance().build("/projcet/yinsi_set"));
        CompoundButton publicly = c.get().findViewById(R.id.cbTuij);
        // The public switch starts checked once its state has loaded, so the tap below turns it
        // off.
        Screen.waitFor(publicly::isChecked);
        Screen.tap(publicly);
        // The SwitchButton reacts to touch events, not performClick, so a raw tap is sent.
        touch(c.get().findViewById(R.id.sbYinshen));
        assertTrue(((SwitchButton) c.get().findViewById(R.id.sbYinshen)).isChecked());
        // The settings are saved when the screen goes through pause, stop and destroy, not when
        // the switches change.
        c.pause().stop().destroy();
        Screen.waitFor(() -> "0".equals(Api.me(me).get("info_public").getAsString()));
        assertFalse(homeIds(her).contains(myId));
        // Hiding the user also makes her view of the profile report them as not online.
        assertEquals("0", Api.post(her, "/api/my/getUserInfo", "type", "2", "other_user_id", myId).getAsJsonObject("data").get("info_online").getAsString());
    }

    @Test
    public void uncollectAndUnblockRemoveTheRowAndVisitorsAreListed() throws Exception {
        signedIn(4);
        String liked = Api.user("13600000004", "女", "小红4");
        String blocked = Api.user("13600000014", "女", "小兰4");
        Api.post(me, "/api/member/addCollect", "type", "1", "other_user_id", Api.userId(liked));
        Api.post(me, "/api/member/addBlack", "type", "1", "other_user_id", Api.userId(blocked));
        // A profile view by the collected user is what puts her in the visitors list.
        Api.post(liked, "/api/my/getUserInfo", "type", "2", "other_user_id", myId);

        Activity visitors = Screen.open("/project/history_fk");
        Screen.waitFor(() -> Screen.shown(visitors).contains("小红4"));

        Activity collects = Screen.open("/project/my_collect");
        removeFirstRow(collects, "小红4", R.id.btnCollect);
        assertEquals(0, Api.post(me, "/api/my/getCollectList").getAsJsonArray("data").size());

        Activity blacklist = Screen.open("/project/heimingdan");
        removeFirstRow(blacklist, "小兰4", R.id.btnLahei);
        assertEquals(0, Api.post(me, "/api/my/getBlackList").getAsJsonArray("data").size());
    }

    @Test
    public void shareShowsMyInviteQrSharesToWechatAndListsWhomIInvited() throws Exception {
        signedIn(5);
        String code = Api.me(me).get("info_invite_code").getAsString();
        Activity share = Screen.open("/projcet/share_activity");
        Screen.waitFor(() -> Screen.shown(share).contains("邀请码：" + code));
        assertNotNull(((ImageView) share.findViewById(R.id.ivQr)).getDrawable());
        Screen.tap(share.findViewById(R.id.llWx));
        Screen.waitFor(() -> "分享成功".equals(Screen.toast()));
        // Cleared so the second wait needs a new share toast rather than matching the first.
        ShadowToast.reset();
        Screen.tap(share.findViewById(R.id.llWxCircle));
        Screen.waitFor(() -> "分享成功".equals(Screen.toast()));

        Api.sendSms("13600000005", 1);
        // Registering with this user's invite code puts the new account in their invited list,
        // using the SMS code the backend last sent to that phone.
        String friend = Api.post(null, "/api/register", "u_phone", "13600000005", "u_passwd", "123456", "verify_type", "1",
                "verify_code", HostApplication.backend().lastSmsCode("13600000005"), "info_invite_code", code)
                .getAsJsonObject("data").get("token").getAsString();
        Api.post(friend, "/api/my/userInfoSave", "info_sex", "女", "info_nick_name", "朋友5");
        Screen.tap(share.findViewById(R.id.tvRight));
        Activity invited = Screen.start(Screen.next());
        Screen.waitFor(() -> Screen.shown(invited).contains("朋友5"));
    }

    @Test
    public void customerServiceShowsTheWechatIdAndQrCopiesAndSavesThem() throws Exception {
        signedIn(6);
        Activity kefu = Screen.open("/projcet/lianxi_kefu");
        Screen.waitFor(() -> Screen.shown(kefu).contains("微信号：kefu_2019"));
        Screen.tap(kefu.findViewById(R.id.tvFuzhi));
        ClipboardManager clip = (ClipboardManager) kefu.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kefu_2019", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切版", Screen.toast());
        Screen.waitFor(() -> Screen.showsPicture(kefu.findViewById(R.id.ivImage)));
        // Storage write is granted only after the picture has loaded, just before saving it.
        shadowOf(kefu.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screen.tap(kefu.findViewById(R.id.tvSave));
        Screen.waitFor(() -> "已保存到相册".equals(Screen.toast()));
    }

    @Test
    public void customerServiceRecreatedByAFontChangeWhileLoadingShowsTheWechatId() throws Exception {
        signedIn(9);
        ARouter.getInstance().build("/projcet/lianxi_kefu").navigation();
        // Only create() runs, so the activity is still loading when the font scale changes.
        ActivityController<LianXKefActivity> c = Robolectric.buildActivity(LianXKefActivity.class, Screen.next()).create();
        Configuration font = new Configuration(c.get().getResources().getConfiguration());
        font.fontScale = 1.3f;
        c.configurationChange(font);
        // Read after the change so the check runs on the activity that exists once the
        // configuration change has been applied.
        Activity kefu = c.get();
        Screen.waitFor(() -> Screen.shown(kefu).contains("微信号：kefu_2019"));
    }

    @Test
    public void settingsClearTheCacheToZeroAndOpenThePagesAndTheFaq() throws Exception {
        signedIn(7);
        Context app = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "big.bin"))) {
            // 3 × 1024 × 1024 bytes shows as "3.00M", given a cache that starts empty.
            out.write(new byte[3 * 1024 * 1024]);
        }
        Activity setting = Screen.open("/project/setting");
        TextView cache = setting.findViewById(R.id.tvCash);
        assertEquals("3.00M", cache.getText().toString());
        Screen.tap(setting.findViewById(R.id.rlClear));
        assertEquals("0.00M", cache.getText().toString());
        // The shown size and a fresh computation over the cache both read zero after clearing.
        assertEquals("0.00M", com.me.commlib.utils.CacheUtil.getTotalCacheSize(app));

        Screen.tap(setting.findViewById(R.id.rlYinsi));
        Activity web = Screen.start(Screen.next());
        assertTrue(Screen.shown(web).contains("隐私政策"));
        // The privacy page loads the type 4 article from the backend.
        assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/api/getArticle/type/4"));

        Screen.tap(setting.findViewById(R.id.rlQuestion));
        Activity faq = Screen.start(Screen.next());
        Screen.waitFor(() -> Screen.shown(faq).contains("如何成为会员？"));
        // A FAQ answer stays hidden until its question row is tapped.
        assertFalse(Screen.shown(faq).toString().contains("选择套餐后"));
        Screen.tap(((RecyclerView) faq.findViewById(R.id.rcv)).getChildAt(0).findViewById(R.id.rlItem));
        Screen.waitFor(() -> Screen.shown(faq).toString().contains("选择套餐后"));
    }

    @Test
    public void screensReachedByRouteOnlyOpenAndWork() throws Exception {
        signedIn(8);
        Activity city = Screen.open("/project/select_city");
        Screen.waitFor(() -> Screen.shown(city).contains("北京市"));
        assertTrue(Screen.shown(city).contains("选择城市"));
        // RealPersonActivity is built directly with an empty intent to show it starts without
        // extras.
        Activity real = Robolectric.buildActivity(RealPersonActivity.class, new Intent()).setup().get();
        Screen.tap(real.findViewById(R.id.ivBack));
        assertTrue(real.isFinishing());
    }

    // ---- helpers ----

    private static void removeFirstRow(Activity list, String name, int button) {
        Screen.waitFor(() -> Screen.shown(list).contains(name));
        // Row actions are in a popup opened from the first row's more icon, so this removes only
        // the top entry.
        Screen.tap(((RecyclerView) list.findViewById(R.id.rcv)).getChildAt(0).findViewById(R.id.ivMore));
        Screen.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button));
        Screen.waitFor(() -> !Screen.shown(list).contains(name));
    }

    private static List<String> homeIds(String token) throws Exception {
        List<String> ids = new ArrayList<>();
        // One request with limit 100 is taken as the whole feed, with no paging.
        for (JsonElement e : Api.post(token, "/api/home/getUserList", "limit", "100").getAsJsonArray("data")) {
            ids.add(e.getAsJsonObject().get("info_user_id").getAsString());
        }
        return ids;
    }

    /** A finger's tap on a view that reads touches rather than clicks. */
    private static void touch(View v) {
        // Called before reading the view's size, whose center is where both events land.
        Screen.waitFor(() -> true);
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        // The up event follows the down by 50 ms on the same time base, and the looper is then
        // idled one second so the switch can finish handling the tap.
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** The screen the postcard routes to, set up. */
    private static ActivityController<? extends Activity> controller(Postcard card) throws Exception {
        // navigation() starts the routed activity, whose intent Screen.next() then returns, and
        // the class to build is resolved from that intent's component.
        card.navigation();
        Intent intent = Screen.next();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }
}
