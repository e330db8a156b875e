/*
 * Drives the profile sign-up flow under Robolectric. It registers a phone through Api, stores the
 * token under "user_token", steps through sex selection and fills the profile form. It then reads
 * the saved profile back from the server and compares it field by field. chooseSex, pick and
 * profile are static so WomanProfileTest reuses them. Each helper picks up the activity that its
 * previous tap started, so the steps must run in the order written.
 */
package com.DrateTra.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.DrateTra.R;
import com.DrateTra.host.Api;
import com.DrateTra.host.Screen;
import com.DrateTra.xmeili.ui.MainActivity;
import com.DrateTra.xmeili.ui.personal.WsZlNanActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.me.commlib.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ManProfileTest {

    /** Registers phone, chooses the sex (ivNan or ivNv) on /project/select_sex and returns the profile form. */
    static Activity chooseSex(String phone, int sex) throws Exception {
        // The token must be stored before anything else, because profile() later reads the same
        // "user_token" key.
        SPUtils.getInstance().put("user_token", Api.register(phone));
        // The "0" passed here must come back unchanged on the form's intent, as checked a few
        // lines below.
        ARouter.getInstance().build("/project/select_sex").withString("info_fill_info", "0").navigation();
        Activity select = Screen.start(Screen.started());
        // Confirming before any sex is chosen must only raise a toast and not leave the screen.
        Screen.tap(select.findViewById(R.id.tvSure));
        assertEquals("请选择性别", Screen.toast());
        Screen.tap(select.findViewById(sex));
        Screen.tap(select.findViewById(R.id.tvSure));
        // The form is started only after the dialog's own btnSure, so the dialog text is checked
        // before that click.
        assertTrue(Screen.texts(Screen.dialog().getWindow().getDecorView()).contains("注册后将不能修改性别，确认吗"));
        Screen.dialog().findViewById(R.id.btnSure).performClick();
        Intent form = Screen.started();
        assertEquals("0", form.getStringExtra("info_fill_info"));
        // The select screen must finish itself, so going back from the form cannot return to it.
        assertTrue(select.isFinishing());
        return Screen.start(form);
    }

    /** Opens a picker from the form's row, taps the texts in turn and confirms. */
    static void pick(Activity form, int row, String... texts) throws Exception {
        Screen.tap(form.findViewById(row));
        Activity picker = Screen.start(Screen.started());
        for (String text : texts) Screen.tap(picker.getWindow().getDecorView(), text);
        // More than five texts means the taps go past the cap. For example, the man's city pick
        // passes a province and five cities, so the fifth city is refused with this toast and only
        // four cities stay.
        if (texts.length > 5) assertEquals("最多选择4个", Screen.toast());
        // Some pickers have no tvSure and must close on the taps alone, so the null check lets one
        // helper serve both kinds.
        if (picker.findViewById(R.id.tvSure) != null) Screen.tap(picker.findViewById(R.id.tvSure));
        // The picker's visible texts are the assertion message, so a failure shows what the screen
        // held.
        assertTrue(Screen.texts(picker.getWindow().getDecorView()).toString(), picker.isFinishing());
    }

    /**
     * This only works after chooseSex has stored a token.
     */
    static JsonObject profile() {
        return Api.me(SPUtils.getInstance().getString("user_token"));
    }

    @Test
    public void manChoosesSexOnceAndSavesWhatWasPicked() throws Exception {
        // Each test registers its own phone number.
        Activity form = chooseSex("13800000031", R.id.ivNan);
        assertTrue(form instanceof WsZlNanActivity);
        View v = form.getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.etNickName)).setText("阿强");
        // Worked case: 河北 opens the province, then five cities are tapped. 邢台 is refused, so
        // tvCity shows the first four joined by "/".
        pick(form, R.id.llCity, "河北", "石家庄", "唐山", "秦皇岛", "邯郸", "邢台");
        assertEquals("石家庄/唐山/秦皇岛/邯郸", Screen.text(form, R.id.tvCity));
        pick(form, R.id.llJyjm, "看电影", "吃饭");
        Screen.tap(v.findViewById(R.id.llHeight));
        // The height is chosen in a dialog by its visible text, not by its index.
        Screen.tap(Screen.dialog().getWindow().getDecorView(), "175cm");
        Screen.tap(Screen.dialog().findViewById(R.id.btnSure));
        assertEquals("175cm", Screen.text(form, R.id.tvHeight));

        // This first save has neither qq nor wx filled, so it must stop with the contact toast.
        Screen.tap(v.findViewById(R.id.tvSure));
        assertEquals("qq和微信至少填写一个", Screen.toast());
        ((EditText) form.findViewById(R.id.etWx)).setText("wx_aqiang");
        Screen.tap(v.findViewById(R.id.tvSure));
        // Only a successful save starts MainActivity and sets the "info_fill_info" and
        // "personal_sex" preferences.
        assertEquals(MainActivity.class.getName(), Screen.started().getComponent().getClassName());
        assertEquals("1", SPUtils.getInstance().getString("info_fill_info"));
        assertEquals("男", SPUtils.getInstance().getString("personal_sex"));
        JsonObject saved = profile();
        // Joining every field into one string makes a failing run show all the saved values at
        // once.
        assertEquals("阿强 男 石家庄/唐山/秦皇岛/邯郸 看电影/吃饭 175cm wx_aqiang", saved.get("info_nick_name").getAsString() + " "
                + saved.get("info_sex").getAsString() + " " + saved.get("info_area").getAsString() + " "
                + saved.get("info_dating_show").getAsString() + " " + saved.get("info_height").getAsString() + " "
                + saved.get("info_wexin").getAsString());
    }
}
