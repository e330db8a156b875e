package com.DrateTra.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.DrateTra.R;
import com.DrateTra.host.Api;
import com.DrateTra.host.Screen;
import com.DrateTra.xmeili.ui.LoginActivity;
import com.DrateTra.xmeili.ui.personal.UpdatePwdActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.me.commlib.utils.SPUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private static Intent started() {
        Intent[] next = new Intent[1];
        Screen.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the screen of route as the app does. */
    private static Activity open(String route) throws Exception {
        ARouter.getInstance().build(route).navigation();
        Intent intent = started();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Taps as a user does: ButterKnife ignores taps until the main looper has run after the last one. */
    private static void tap(Activity a, int id) {
        Screen.waitFor(() -> true);
        a.findViewById(id).performClick();
        Screen.waitFor(() -> true);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static int code(String token) throws Exception {
        return Api.post(token, "/api/my/getUserInfo").get("code").getAsInt();
    }

    @Test
    public void changesPasswordFromSettingsAfterTheServerChecksTheOldOne() throws Exception {
        Api.signIn(Api.user("13800000021", "男", "阿明"), "男");
        Activity setting = open("/project/setting");
        tap(setting, R.id.rlUpdatePwd);
        Activity a = Robolectric.buildActivity(UpdatePwdActivity.class, started()).setup().get();
        type(a, R.id.etOldPwd, "000000");
        type(a, R.id.etNewPwd, "newpw2");
        type(a, R.id.etSurePwd, "newpw2");
        tap(a, R.id.btnSure);
        Screen.waitFor(() -> "原密码错误".equals(Screen.toast()));
        type(a, R.id.etOldPwd, "123456");
        tap(a, R.id.btnSure);
        Screen.waitFor(a::isFinishing);
        assertEquals(0, Api.post(null, "/api/login", "u_phone", "13800000021", "u_passwd", "newpw2").get("code").getAsInt());
    }

    @Test
    public void logOutClosesTheMainScreenAndTheOldTokenIsRefused() throws Exception {
        String token = Api.user("13800000022", "女", "小丽");
        Api.signIn(token, "女");
        NIMClient.reportStatus(StatusCode.LOGINED);
        Activity main = open("/project/main");
        Activity setting = open("/project/setting");
        tap(setting, R.id.btnExit);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(main.isFinishing() && setting.isFinishing());
        assertEquals("", SPUtils.getInstance().getString("user_token"));
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
        assertEquals(400, code(token));
    }

    @Test
    public void aRequestWithoutTokenShowsTheMessageAndOpensLogin() throws Exception {
        Api.signIn("", "男");
        Activity a = open("/project/update_pwd");
        type(a, R.id.etOldPwd, "123456");
        type(a, R.id.etNewPwd, "newpw3");
        type(a, R.id.etSurePwd, "newpw3");
        tap(a, R.id.btnSure);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("请先登录", Screen.toast());
    }
}
