package com.DrateTra.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ManProfileTest {

    static Intent started() {
        Intent[] next = new Intent[1];
        Screen.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static Activity build(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Taps as a user does: ButterKnife ignores taps until the main looper has run after the last one. */
    static void tap(View root, int id) {
        Screen.waitFor(() -> true);
        root.findViewById(id).performClick();
        Screen.waitFor(() -> true);
    }

    /** Taps the shown row or button with this text, once it is on screen. */
    static void tap(View root, String text) {
        View[] found = new View[1];
        Screen.waitFor(() -> (found[0] = find(root, text)) != null);
        View view = found[0];
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        Screen.waitFor(() -> true);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Registers phone, chooses the sex (ivNan or ivNv) on /project/select_sex and returns the profile form. */
    static Activity chooseSex(String phone, int sex) throws Exception {
        SPUtils.getInstance().put("user_token", Api.register(phone));
        ARouter.getInstance().build("/project/select_sex").withString("info_fill_info", "0").navigation();
        Activity select = build(started());
        tap(select.getWindow().getDecorView(), R.id.tvSure);
        assertEquals("请选择性别", Screen.toast());
        tap(select.getWindow().getDecorView(), sex);
        tap(select.getWindow().getDecorView(), R.id.tvSure);
        assertTrue(Screen.texts(Screen.dialog().getWindow().getDecorView()).contains("注册后将不能修改性别，确认吗"));
        Screen.dialog().findViewById(R.id.btnSure).performClick();
        Intent form = started();
        assertEquals("0", form.getStringExtra("info_fill_info"));
        assertTrue(select.isFinishing());
        return build(form);
    }

    /** Opens a picker from the form's row, taps the texts in turn and confirms. */
    static void pick(Activity form, int row, String... texts) throws Exception {
        tap(form.getWindow().getDecorView(), row);
        Activity picker = build(started());
        for (String text : texts) tap(picker.getWindow().getDecorView(), text);
        if (texts.length > 5) assertEquals("最多选择4个", Screen.toast());
        if (picker.findViewById(R.id.tvSure) != null) tap(picker.getWindow().getDecorView(), R.id.tvSure);
        assertTrue(Screen.texts(picker.getWindow().getDecorView()).toString(), picker.isFinishing());
    }

    static JsonObject profile() throws Exception {
        return Api.post(SPUtils.getInstance().getString("user_token"), "/api/my/getUserInfo").getAsJsonObject("data");
    }

    @Test
    public void manChoosesSexOnceAndSavesWhatWasPicked() throws Exception {
        Activity form = chooseSex("13800000031", R.id.ivNan);
        assertTrue(form instanceof WsZlNanActivity);
        View v = form.getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.etNickName)).setText("阿强");
        pick(form, R.id.llCity, "河北", "石家庄", "唐山", "秦皇岛", "邯郸", "邢台");
        assertEquals("石家庄/唐山/秦皇岛/邯郸", text(form, R.id.tvCity));
        pick(form, R.id.llJyjm, "看电影", "吃饭");
        tap(v, R.id.llHeight);
        tap(Screen.dialog().getWindow().getDecorView(), "175cm");
        tap(Screen.dialog().getWindow().getDecorView(), R.id.btnSure);
        assertEquals("175cm", text(form, R.id.tvHeight));

        tap(v, R.id.tvSure);
        assertEquals("qq和微信至少填写一个", Screen.toast());
        ((EditText) form.findViewById(R.id.etWx)).setText("wx_aqiang");
        tap(v, R.id.tvSure);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("1", SPUtils.getInstance().getString("info_fill_info"));
        assertEquals("男", SPUtils.getInstance().getString("personal_sex"));
        JsonObject saved = profile();
        assertEquals("阿强 男 石家庄/唐山/秦皇岛/邯郸 看电影/吃饭 175cm wx_aqiang", saved.get("info_nick_name").getAsString() + " "
                + saved.get("info_sex").getAsString() + " " + saved.get("info_area").getAsString() + " "
                + saved.get("info_dating_show").getAsString() + " " + saved.get("info_height").getAsString() + " "
                + saved.get("info_wexin").getAsString());
    }
}
