/*
 * Drives the main screen through Robolectric against the backend served by HostApplication,
 * covering tab switching, double-back exit, location upload, the update dialog, cached regions and
 * user id, the face-check dialog after a fresh login, and the kick-out flow. Users are created and
 * signed in through Api, and screens are opened by route or by following the intent that the login
 * screen starts. Tests read shared preferences through SPUtils and query the backend again to
 * confirm what the app saved. Some tests change backend records by reflection or set static hooks
 * (AMapLocationClient.geocoder, RPSDK.result) before they open the screen.
 */
package com.DrateTra.main;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.EditText;

import com.DrateTra.R;
import com.DrateTra.host.Api;
import com.DrateTra.host.HostApplication;
import com.DrateTra.host.Screen;
import com.DrateTra.xmeili.ui.LoginActivity;
import com.DrateTra.xmeili.ui.MainActivity;
import com.DrateTra.xmeili.ui.fragment.ChatFragment;
import com.DrateTra.xmeili.ui.fragment.HomeFragment;
import com.DrateTra.xmeili.ui.fragment.MineFragment;
import com.DrateTra.xmeili.ui.fragment.YuehuiFragment;
import com.alibaba.security.rp.RPSDK;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.me.commlib.utils.SPUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Empty after a logout or kick-out, which the session tests assert.
     */
    private static String token() {
        return SPUtils.getInstance().getString("user_token");
    }

    /** Opens /project/main as the app does for a signed-in user. */
    private static MainActivity open(String phone, String sex) throws Exception {
        // The nickname is "n" plus the phone's last four digits, so "13800000001" gets "n0001".
        Api.signIn(Api.user(phone, sex, "n" + phone.substring(7)), sex);
        return (MainActivity) Screen.open("/project/main");
    }

    /** Logs in on the login screen as a user does and opens the main screen it starts. */
    private static MainActivity login(String phone) throws Exception {
        // Screen.dialog() is expected to be the agreement dialog shown over the launched screen,
        // and agreeing must happen before the login fields are used.
        android.app.Activity login = Screen.launch();
        Screen.dialog().findViewById(R.id.btnAgree).performClick();
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.etPwd)).setText("123456");
        login.findViewById(R.id.frameLogin).findViewById(R.id.tvLogin).performClick();
        // A one-slot array lets the polling lambda keep the intent it found.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the predicate stores the first
        // non-null one rather than calling it again afterwards.
        Screen.waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        // MainActivity is built from the intent the login screen started, so any extras the login
        // added reach it.
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    /** A field of the backend stand-in's records, for state no endpoint sets. */
    private static Field field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static Object store() throws Exception {
        // Both the field lookup and the read go through the same backend instance, whose records
        // the version test edits in place.
        return field(HostApplication.backend(), "store").get(HostApplication.backend());
    }

    /** Makes a user whose face check passed earlier (selfie, check, audit passed): a fresh login asks again. */
    private static void faceChecked(String phone) throws Exception {
        // The face-check user is always female, with nickname "f" plus the last four phone digits.
        String token = Api.user(phone, "女", "f" + phone.substring(7));
        // The selfie must be uploaded first because addFaceRecognition takes the image_url the
        // upload returns.
        String selfie = Api.post(token, "/api/upOneImage", Api.image(Screen.picture("face.png")))
                .getAsJsonObject("data").get("image_url").getAsString();
        Api.post(token, "/api/my/addFaceRecognition", "image_url", selfie);
        Api.post(token, "/api/my/getFRResult");
    }

    private static Dialog faceDialog() {
        // Waits for the dialog whose window text includes the face-check prompt, so other dialogs
        // that open first are passed over.
        Screen.waitFor(() -> Screen.dialog() != null && Screen.texts(Screen.dialog().getWindow().getDecorView()).contains("请进行面容识别"));
        return Screen.dialog();
    }

    @Test
    @SuppressWarnings("removal")
    public void tabsSwitchAndBackTwiceLeaves() throws Exception {
        MainActivity main = open("13800000001", "男");
        int[] tabs = {R.id.rlYuehui, R.id.rlChat, R.id.rlMine, R.id.rlHome};
        Class<?>[] screens = {YuehuiFragment.class, ChatFragment.class, MineFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            Screen.waitFor(() -> true);
            Class<?> screen = screens[i];
            // Exactly one fragment may be visible after each tap, and it must be the one paired
            // with that tab.
            assertEquals(Collections.singletonList(screen), main.getSupportFragmentManager().getFragments().stream()
                    .filter(Fragment::isVisible).map(Object::getClass).collect(Collectors.toList()));
        }
        // After the loop the home tab is the selected one, so it shows its label while the date
        // tab shows only its icon.
        assertTrue(main.findViewById(R.id.tvHome).isShown() && main.findViewById(R.id.ivYuehui).isShown());
        assertFalse(main.findViewById(R.id.ivHome).isShown() || main.findViewById(R.id.tvYuehui).isShown());

        // The first back press is handled and only shows the exit prompt toast.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertEquals("再按一次退出程序！", Screen.toast());
        // checkPermission allows everything, so only System.exit is turned into an exception the
        // test can catch instead of ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
            fail("stayed");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so later tests run without the exit guard.
            System.setSecurityManager(null);
        }
        assertTrue(main.isFinishing());
    }

    @Test
    public void uploadsTheCityAndCoordinatesOnceLocated() throws Exception {
        // Both permissions are granted so the main screen can start locating without a permission
        // prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        // The network provider's last fix is 39.9, 116.4, with the current time so it is not
        // treated as stale.
        shadowOf((LocationManager) app().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        Address place = new Address(Locale.CHINA);
        place.setLocality("北京市");
        Geocoder geocoder = new Geocoder(app());
        shadowOf(geocoder).setFromLocation(Collections.singletonList(place));
        // A static hook that makes the location client reverse-geocode with this shadowed
        // geocoder, which returns the single Beijing address.
        AMapLocationClient.geocoder = geocoder;

        open("13800000002", "男");
        // Advances the main looper by three seconds so delayed location work can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Screen.waitFor(() -> {
            try {
                JsonObject me = Api.post(token(), "/api/my/getUserInfo", "type", "1").getAsJsonObject("data");
                return "北京市".equals(me.get("info_now_city").getAsString()) && "116.4".equals(me.get("info_now_longitude").getAsString())
                        && "39.9".equals(me.get("info_now_latitude").getAsString());
            } catch (Exception e) {
                // The predicate cannot throw checked exceptions, so a failing backend call becomes
                // a test failure.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndDownloads() throws Exception {
        JsonObject data = (JsonObject) field(store(), "data").get(store());
        JsonObject installed = data.getAsJsonObject("version");
        // The copy is edited and swapped in, leaving the installed object intact so it can be put
        // back.
        JsonObject version = installed.deepCopy();
        version.addProperty("av_num", "1.2.0");
        version.addProperty("av_desc", "修复问题");
        // The download link points at an article on the local backend's own port, so the download
        // needs no outside network.
        version.addProperty("av_get_link", "http://127.0.0.1:" + HostApplication.backend().port() + "/api/getArticle/type/1");
        data.add("version", version);
        try {
            open("13800000005", "男");
            Screen.waitFor(() -> Screen.dialog() instanceof AlertDialog);
        } finally {
            // Restored as soon as the dialog is up, so the backend's version record is unchanged
            // for later steps and tests.
            data.add("version", installed);
        }
        assertTrue(Screen.texts(Screen.dialog().getWindow().getDecorView()).contains("修复问题"));
        ((AlertDialog) Screen.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // String.valueOf turns a missing toast into "null", so polling does not throw while no
        // toast has appeared.
        Screen.waitFor(() -> String.valueOf(Screen.toast()).startsWith("下载完成"));
        // The download is read from cache file "1", which matches the last path segment of the
        // link, and must contain the article text.
        assertTrue(new String(Files.readAllBytes(new File(app().getCacheDir(), "1").toPath()), "UTF-8").contains("用户协议"));
    }

    @Test
    public void cachesTheRegionsAndMyUserId() throws Exception {
        open("13800000004", "女");
        // Waits for both keys because they may be written at different times after the screen
        // opens.
        Screen.waitFor(() -> !SPUtils.getInstance().getString("citys").isEmpty() && !SPUtils.getInstance().getString("userId").isEmpty());
        assertTrue(SPUtils.getInstance().getString("citys").contains("\"area_name\":\"上海市\""));
        assertEquals(Api.post(token(), "/api/my/getUserInfo", "type", "1").getAsJsonObject("data").get("info_user_id").getAsString(),
                SPUtils.getInstance().getString("userId"));
    }

    @Test
    public void freshLoginAsksForTheFaceCheckAndAPassCloses() throws Exception {
        // The face check passes here, before login, so the login itself must bring up the dialog
        // again.
        faceChecked("13800000006");
        login("13800000006");
        Dialog dialog = faceDialog();
        dialog.findViewById(R.id.btnSure).performClick();
        Screen.waitFor(() -> !dialog.isShowing());
        assertEquals("面容识别成功", Screen.toast());
        // The backend's face-recognition flag reads "0" after the check passes in the dialog.
        assertEquals("0", Api.post(token(), "/api/my/getFaceRecognition").getAsJsonObject("data").get("info_face_recognition").getAsString());
    }

    @Test
    public void failedFaceCheckKeepsTheDialogWhoseLogoutLeaves() throws Exception {
        faceChecked("13800000007");
        MainActivity main = login("13800000007");
        // The token is kept before logout clears it, so the backend can be asked about it
        // afterwards.
        String token = token();
        Dialog dialog = faceDialog();
        // Makes the next face verification return a failed audit.
        RPSDK.result = RPSDK.AUDIT.AUDIT_FAIL;
        dialog.findViewById(R.id.btnSure).performClick();
        Screen.waitFor(() -> "面容识别失败".equals(Screen.toast()));
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btnCancel).performClick();
        Screen.waitFor(main::isFinishing);
        assertEquals("", token());
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // The backend rejects the old token with code 400 once logout has run.
        assertEquals(400, Api.post(token, "/api/my/getUserInfo", "type", "1").get("code").getAsInt());
    }

    @Test
    public void kickedOutClearsTheSessionAndOpensLogin() throws Exception {
        MainActivity main = open("13800000003", "女");
        // Cleared so the intent checked below is the one started by the kick-out, not one left
        // over from opening the screen.
        shadowOf(app()).clearNextStartedActivities();
        // Reports a kick-out status as the messaging client would, which the main screen answers
        // with a dialog.
        NIMClient.reportStatus(StatusCode.KICKOUT);
        Screen.waitFor(() -> Screen.dialog() != null && Screen.texts(Screen.dialog().getWindow().getDecorView()).contains("账号在其它设备登录"));
        Dialog dialog = Screen.dialog();
        dialog.findViewById(R.id.btnSure).performClick();
        // Confirming the dialog clears the token and saved sex before the login screen is started.
        assertEquals("", token());
        assertEquals("", SPUtils.getInstance().getString("personal_sex"));
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
