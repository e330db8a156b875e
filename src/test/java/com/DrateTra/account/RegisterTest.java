/*
 * Drives the register tab of the launched app against a backend whose latest captcha answer and
 * SMS codes the tests can read back. registerTab accepts the agreement dialog, opens the tab and
 * waits for a form with a loaded captcha bitmap. The first test walks through a captcha refresh,
 * the SMS code, the agreement check, registration and the agreement link. The second test checks
 * that a wrong captcha is refused and that one captcha answer is good for one SMS request only.
 */
package com.DrateTra.account;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.DrateTra.R;
import com.DrateTra.host.HostApplication;
import com.DrateTra.host.Screen;
import com.DrateTra.entity.ResultBean;
import com.DrateTra.xmeili.http.XmlRequest;
import com.DrateTra.xmeili.http.callback.ResultCallBack;
import com.DrateTra.xmeili.ui.SelectSexActivity;
import com.DrateTra.xmeili.ui.WebContentActivity;
import com.DrateTra.xmeili.ui.fragment.RegFragment;
import com.me.commlib.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /** The register tab's form, once its captcha image has loaded. */
    private static View registerTab() throws Exception {
        Activity activity = Screen.launch();
        Screen.dialog().findViewById(R.id.btnAgree).performClick();
        activity.findViewById(R.id.rlReg).performClick();
        // The one-element array lets the polling lambda hand the found form back, because a lambda
        // can only read effectively final locals. The wait needs both the register fragment's view
        // and a BitmapDrawable in its captcha ImageView, so callers get a form whose first captcha
        // has arrived.
        View[] form = new View[1];
        Screen.waitFor(() -> (form[0] = form(activity)) != null
                && ((ImageView) form[0].findViewById(R.id.ivImageCode)).getDrawable() instanceof BitmapDrawable);
        return form[0];
    }

    /**
     * Returns the view of the first RegFragment among the activity's support fragments. It returns
     * null while none is attached, which keeps registerTab polling.
     */
    private static View form(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof RegFragment) return f.getView();
        }
        return null;
    }

    @Test
    public void registersWithCaptchaAndSmsCodeThenChoosesSex() throws Exception {
        View a = registerTab();
        // The answer read before the tap is the baseline: the wait ends only once the backend has
        // issued a different captcha after the image is tapped.
        String first = HostApplication.backend().lastCaptcha();
        a.findViewById(R.id.ivImageCode).performClick();
        Screen.waitFor(() -> !first.equals(HostApplication.backend().lastCaptcha()));

        Screen.type(a, R.id.etPhone, "13800000001");
        // Types the current captcha answer so the SMS request passes the captcha check.
        Screen.type(a, R.id.etImageCode, HostApplication.backend().lastCaptcha());
        a.findViewById(R.id.tvGetSmsCode).performClick();
        TextView send = a.findViewById(R.id.tvGetSmsCode);
        // The send button's label turning to "59" shows its countdown has begun, and the button
        // must be disabled while the countdown shows.
        Screen.waitFor(() -> "59".equals(send.getText().toString()));
        assertFalse(send.isEnabled());

        Screen.type(a, R.id.etSmsCode, HostApplication.backend().lastSmsCode("13800000001"));
        Screen.type(a, R.id.etPwd, "abc123");
        // Registering with the agreement box unticked is refused with a toast. Ticking the box
        // lets registration open the sex selection screen and store a non-empty user_token.
        a.findViewById(R.id.tvReg).performClick();
        assertEquals("请先同意用户协议", Screen.toast());
        ((CheckBox) a.findViewById(R.id.cbXy)).setChecked(true);
        Screen.tap(a.findViewById(R.id.tvReg));
        assertEquals(SelectSexActivity.class.getName(), Screen.started().getComponent().getClassName());
        assertNotEquals("", SPUtils.getInstance().getString("user_token"));

        // The agreement link opens the web content screen.
        Screen.tap(a.findViewById(R.id.tvXieyi));
        assertEquals(WebContentActivity.class.getName(), Screen.started().getComponent().getClassName());
    }

    @Test
    public void captchaMustMatchAndServesOneSmsCode() throws Exception {
        View a = registerTab();
        Screen.type(a, R.id.etPhone, "13800000002");
        // A wrong answer gets the captcha error toast. Typing the real answer then makes the
        // backend record an SMS code for this phone.
        Screen.type(a, R.id.etImageCode, "0000");
        Screen.tap(a.findViewById(R.id.tvGetSmsCode));
        Screen.waitFor(() -> "图片验证码错误".equals(Screen.toast()));
        String answer = HostApplication.backend().lastCaptcha();
        Screen.type(a, R.id.etImageCode, answer);
        Screen.tap(a.findViewById(R.id.tvGetSmsCode));
        Screen.waitFor(() -> HostApplication.backend().lastSmsCode("13800000002") != null);

        // The same answer is reused for another phone, straight through XmlRequest, and must get
        // the captcha-expired message. The array carries that message out of the callback to the
        // wait below.
        String[] msg = new String[1];
        XmlRequest.sendCode("13800000003", "1", answer, new ResultCallBack<ResultBean<Object>>() {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                msg[0] = result.getMsg();
            }
        });
        Screen.waitFor(() -> msg[0] != null);
        assertEquals("图片验证码已失效，请刷新", msg[0]);
    }
}
