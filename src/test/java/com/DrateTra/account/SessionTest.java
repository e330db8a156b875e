/*
 * Checks session handling: changing the password from settings, logging out, and sending a request
 * without a usable token. Each test signs a user in through Api and opens screens by route with
 * Screen. It then checks the outcome on screen, in saved preferences and by calling the backend
 * directly with Api.post.
 */
package com.DrateTra.account;

import android.app.Activity;

import com.DrateTra.R;
import com.DrateTra.host.Api;
import com.DrateTra.host.Screen;
import com.DrateTra.xmeili.ui.LoginActivity;
import com.DrateTra.xmeili.ui.personal.UpdatePwdActivity;
import com.me.commlib.utils.SPUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * Returns the "code" field of a user-info request made with token. The logout test expects 400
     * once that token has been logged out.
     */
    private static int code(String token) throws Exception {
        return Api.post(token, "/api/my/getUserInfo").get("code").getAsInt();
    }

    @Test
    public void changesPasswordFromSettingsAfterTheServerChecksTheOldOne() throws Exception {
        Api.signIn(Api.user("13800000021", "男", "阿明"), "男");
        Activity setting = Screen.open("/project/setting");
        Screen.tap(setting.findViewById(R.id.rlUpdatePwd));
        // Screen.tap only yields the started intent, so the password screen is built and set up
        // from that intent here.
        Activity a = Robolectric.buildActivity(UpdatePwdActivity.class, Screen.started()).setup().get();
        // The server refuses an old password of "000000" with a toast. The retry with "123456" is
        // the one the test expects to be accepted: the screen then finishes and logging in with
        // the new password returns code 0.
        Screen.type(a.getWindow().getDecorView(), R.id.etOldPwd, "000000");
        Screen.type(a.getWindow().getDecorView(), R.id.etNewPwd, "newpw2");
        Screen.type(a.getWindow().getDecorView(), R.id.etSurePwd, "newpw2");
        Screen.tap(a.findViewById(R.id.btnSure));
        Screen.waitFor(() -> "原密码错误".equals(Screen.toast()));
        Screen.type(a.getWindow().getDecorView(), R.id.etOldPwd, "123456");
        Screen.tap(a.findViewById(R.id.btnSure));
        Screen.waitFor(a::isFinishing);
        assertEquals(0, Api.post(null, "/api/login", "u_phone", "13800000021", "u_passwd", "newpw2").get("code").getAsInt());
    }

    @Test
    public void logOutClosesTheMainScreenAndTheOldTokenIsRefused() throws Exception {
        String token = Api.user("13800000022", "女", "小丽");
        Api.signIn(token, "女");
        // Marks the IM client as logged in so the test can see logout move it to UNLOGIN.
        NIMClient.reportStatus(StatusCode.LOGINED);
        Activity main = Screen.open("/project/main");
        Activity setting = Screen.open("/project/setting");
        // Exit must open login, finish both main and settings, and clear the saved token. After
        // that the server refuses the old token.
        Screen.tap(setting.findViewById(R.id.btnExit));
        assertEquals(LoginActivity.class.getName(), Screen.started().getComponent().getClassName());
        assertTrue(main.isFinishing() && setting.isFinishing());
        assertEquals("", SPUtils.getInstance().getString("user_token"));
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
        assertEquals(400, code(token));
    }

    @Test
    public void aRequestWithoutTokenShowsTheMessageAndOpensLogin() throws Exception {
        // With an empty token signed in, the password update is expected to open the login screen
        // and show the login prompt toast.
        Api.signIn("", "男");
        Activity a = Screen.open("/project/update_pwd");
        Screen.type(a.getWindow().getDecorView(), R.id.etOldPwd, "123456");
        Screen.type(a.getWindow().getDecorView(), R.id.etNewPwd, "newpw3");
        Screen.type(a.getWindow().getDecorView(), R.id.etSurePwd, "newpw3");
        Screen.tap(a.findViewById(R.id.btnSure));
        assertEquals(LoginActivity.class.getName(), Screen.started().getComponent().getClassName());
        assertEquals("请先登录", Screen.toast());
    }
}
