/*
 * Robolectric tests of password login and password reset against the backend supplied by the test
 * host. Each test seeds an account through Api, agrees to the consent dialog, fills the login form
 * and checks the next screen. A completed profile leads to MainActivity, a new account to
 * SelectSexActivity, and rejected input to a toast. They also check what a login leaves behind:
 * values read through SPUtils, a token the API accepts and the NIM client status.
 */
package com.DrateTra.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.DrateTra.R;
import com.DrateTra.host.Api;
import com.DrateTra.host.HostApplication;
import com.DrateTra.host.Screen;
import com.DrateTra.xmeili.ui.ForgetPwdActivity;
import com.DrateTra.xmeili.ui.MainActivity;
import com.DrateTra.xmeili.ui.SelectSexActivity;
import com.me.commlib.utils.SPUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** The login tab's form (the tab row above it has its own tvLogin). */
    private static View loginTab() throws Exception {
        Activity activity = Screen.launch();
        Screen.dialog().findViewById(R.id.btnAgree).performClick();
        Screen.waitFor(() -> true);
        return ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0).getView();
    }

    /**
     * Reused on the same view, so each call overwrites both fields before tapping submit.
     */
    private static void login(View a, String phone, String password) {
        Screen.type(a, R.id.etPhone, phone);
        Screen.type(a, R.id.etPwd, password);
        Screen.tap(a.findViewById(R.id.tvLogin));
    }

    @Test
    public void completedProfileLogsInToTheMainScreen() throws Exception {
        Api.user("13800000011", "女", "小美");
        View a = loginTab();
        login(a, "13800000011", "123456");
        Intent main = Screen.started();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("login_type", 0));
        // info_fill_info "1" marks a filled-in profile; a new account carries "0" to the sex
        // screen instead.
        assertEquals("1", SPUtils.getInstance().getString("info_fill_info"));
        assertEquals("女", SPUtils.getInstance().getString("personal_sex"));
        // The saved user_token must be accepted by getUserInfo with code 0.
        assertEquals(0, Api.post(SPUtils.getInstance().getString("user_token"), "/api/my/getUserInfo").get("code").getAsInt());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        // The login screen finishes once the main screen is started.
        assertTrue(((Activity) a.getContext()).isFinishing());
    }

    @Test
    public void theNextLaunchOpensTheMainScreenUntilLogOut() throws Exception {
        Api.user("13800000015", "男", "阿强");
        login(loginTab(), "13800000015", "123456");
        assertEquals(MainActivity.class.getName(), Screen.started().getComponent().getClassName());
        // Marks the IM session as logged out, so the LOGINED check after relaunch shows that the
        // launch logs in again by itself.
        NIMClient.reportStatus(StatusCode.UNLOGIN);

        Activity again = Screen.launch();
        assertEquals(MainActivity.class.getName(), Screen.started().getComponent().getClassName());
        // With a saved login, the launch screen forwards to MainActivity and finishes.
        assertTrue(again.isFinishing());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertTrue(!Screen.open("/project/login").isFinishing());

        // Exit in settings logs out; the intent it starts is taken off before relaunching.
        Screen.tap(Screen.open("/project/setting").findViewById(R.id.btnExit));
        Screen.started();
        Activity form = Screen.launch();
        assertTrue(!form.isFinishing() && form.findViewById(R.id.etPhone).isShown());
        assertEquals(null, Screen.next());
    }

    @Test
    public void backClosesTheLoadingDialogAndTheLoginStillCompletes() throws Exception {
        Api.user("13800000016", "女", "小丽");
        View a = loginTab();
        Screen.type(a, R.id.etPhone, "13800000016");
        Screen.type(a, R.id.etPwd, "123456");
        Screen.waitFor(() -> true);
        a.findViewById(R.id.tvLogin).performClick();
        Dialog loading = Screen.dialog();
        // Back dismisses the loading dialog, yet the login request still completes and opens the
        // main screen.
        loading.onBackPressed();
        assertFalse(loading.isShowing());
        assertEquals(MainActivity.class.getName(), Screen.started().getComponent().getClassName());
    }

    @Test
    public void newUserLogsInToChooseSexAndWrongPasswordShowsServerMessage() throws Exception {
        Api.register("13800000012");
        View a = loginTab();
        login(a, "13800000012", "654321");
        // The first attempt uses a wrong password and must show the server's message as a toast.
        Screen.waitFor(() -> "密码错误".equals(Screen.toast()));
        login(a, "13800000012", "123456");
        Intent sex = Screen.started();
        assertEquals(SelectSexActivity.class.getName(), sex.getComponent().getClassName());
        assertEquals("0", sex.getStringExtra("info_fill_info"));
    }

    @Test
    public void phoneAndPasswordAreCheckedBeforeSending() throws Exception {
        View a = loginTab();
        // The checks run in order, with no request sent: empty phone first, then phone format,
        // then empty password.
        login(a, "", "123456");
        assertEquals("请输入手机号", Screen.toast());
        // Ten digits, one short of a mobile number, fail the format check.
        login(a, "1380000001", "123456");
        assertEquals("请输入正确的手机号", Screen.toast());
        login(a, "13800000013", "");
        assertEquals("请输入密码", Screen.toast());
    }

    @Test
    public void forgottenPasswordIsResetWithCaptchaAndSmsCode() throws Exception {
        Api.register("13800000014");
        View login = loginTab();
        Screen.tap(login.findViewById(R.id.tvRegPwd));
        // Builds the reset screen from the intent that the tvRegPwd tap started.
        Activity screen = Robolectric.buildActivity(ForgetPwdActivity.class, Screen.started()).setup().get();
        View a = screen.getWindow().getDecorView();
        // The captcha image must load before the form can be filled.
        Screen.waitFor(() -> ((ImageView) a.findViewById(R.id.ivImageCode)).getDrawable() instanceof BitmapDrawable);
        Screen.type(a, R.id.etPhone, "13800000014");
        Screen.type(a, R.id.etImageCode, HostApplication.backend().lastCaptcha());
        Screen.tap(a.findViewById(R.id.tvGetSmsCode));
        // Waits until an SMS code exists for the phone and the send button is disabled.
        Screen.waitFor(() -> HostApplication.backend().lastSmsCode("13800000014") != null && !a.findViewById(R.id.tvGetSmsCode).isEnabled());
        // Types a code that is sure to be wrong: 111111 when the real code is 000000, otherwise
        // 000000.
        Screen.type(a, R.id.etSmsCode, "000000".equals(HostApplication.backend().lastSmsCode("13800000014")) ? "111111" : "000000");
        Screen.type(a, R.id.etPwd, "newpw1");
        Screen.tap(a.findViewById(R.id.tvReg));
        Screen.waitFor(() -> "短信验证码错误".equals(Screen.toast()));

        Screen.type(a, R.id.etSmsCode, HostApplication.backend().lastSmsCode("13800000014"));
        Screen.tap(a.findViewById(R.id.tvReg));
        Screen.waitFor(screen::isFinishing);
        // After the reset, the old password is refused with the server's message.
        assertEquals("密码错误", Api.post(null, "/api/login", "u_phone", "13800000014", "u_passwd", "123456").get("msg").getAsString());
        login(login, "13800000014", "newpw1");
        // The account was registered without a profile, so the new password leads to the sex
        // screen.
        assertEquals(SelectSexActivity.class.getName(), Screen.started().getComponent().getClassName());
    }
}
