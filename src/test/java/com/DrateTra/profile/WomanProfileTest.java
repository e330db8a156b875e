/*
 * Covers the woman's profile form. Besides nickname, city and dating show, she sets an avatar, a
 * job, a target, a birthday and a switch that hides social accounts. The sex choice, pickers and
 * server read-back come from ManProfileTest. chooseAvatar plays the album and crop screens itself,
 * queuing their results on the form's ShadowActivity. The second test logs the token out on the
 * server before the avatar upload and expects the server's message, followed by the login screen.
 */
package com.DrateTra.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.DrateTra.R;
import com.DrateTra.host.Api;
import com.DrateTra.host.Screen;
import com.DrateTra.xmeili.ui.LoginActivity;
import com.DrateTra.xmeili.ui.MainActivity;
import com.google.gson.JsonObject;
import com.me.commlib.utils.SPUtils;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static com.DrateTra.profile.ManProfileTest.chooseSex;
import static com.DrateTra.profile.ManProfileTest.pick;
import static com.DrateTra.profile.ManProfileTest.profile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WomanProfileTest {

    /** Picks a photo from the album for the avatar and crops it as the crop screen would. */
    private static void chooseAvatar(Activity form) throws Exception {
        // Granting storage permissions first lets the album option go ahead without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screen.tap(form.findViewById(R.id.ivHeadImg));
        Screen.tap(Screen.dialog().getWindow().getDecorView(), "从相册选取");
        ShadowActivity shadow = shadowOf(form);
        File photo = new File(form.getCacheDir(), "album.png");
        // The file only needs to exist with some bytes, so that it can be returned as the album
        // pick and copied as the crop output.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        // Order matters: the album result must come first, because the form then starts the crop
        // activity that the next line reads.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // No crop screen runs, so the file is written at the requested output URI before the crop
        // is reported as successful.
        Files.copy(photo.toPath(), new File(out.getPath()).toPath());
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        // Leftover album and crop intents are cleared, so later steps that read the next started
        // activity don't see them.
        shadow.clearNextStartedActivities();
    }

    @Test
    public void womanCompletesTheFullProfile() throws Exception {
        Activity form = chooseSex("13800000041", R.id.ivNv);
        View v = form.getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.etNickName)).setText("小雅");
        chooseAvatar(form);
        pick(form, R.id.llCity, "河北", "保定");
        pick(form, R.id.llJyjm, "唱歌");
        pick(form, R.id.llZhiye, "金融", "会计");
        assertEquals("会计", Screen.text(form, R.id.tvZhiYe));
        // Six taps, and the count over five also expects the cap toast. Of 只限男士, 18-25岁, 只限女士,
        // 26-35岁, 36岁以上 and 只限女士, only 只限男士/18-25岁/26-35岁 is expected to remain.
        pick(form, R.id.llQwdx, "只限男士", "18-25岁", "只限女士", "26-35岁", "36岁以上", "只限女士");
        assertEquals("只限男士/18-25岁/26-35岁", Screen.text(form, R.id.tvQwdx));
        Screen.tap(v.findViewById(R.id.llBirthday));
        ((DatePicker) Screen.dialog().findViewById(R.id.dpPicker)).updateDate(1996, 4, 20);
        Screen.dialog().findViewById(R.id.tvPickerSure).performClick();
        assertEquals("1996-05-20", Screen.text(form, R.id.tvBirthday));
        View hide = form.findViewById(R.id.switchBtn);
        long now = SystemClock.uptimeMillis();
        // The switch is toggled with a raw down/up touch at (5,5) 50 ms apart rather than
        // performClick. The saved "info_hide_social_acc" of "1" shows that the toggle took effect.
        hide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        hide.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Running the main looper forward one second lets work posted by the touch finish before
        // saving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) form.findViewById(R.id.etQQ)).setText("20002");

        Screen.tap(v.findViewById(R.id.tvSure));
        assertEquals(MainActivity.class.getName(), Screen.started().getComponent().getClassName());
        assertEquals("女", SPUtils.getInstance().getString("personal_sex"));
        JsonObject saved = profile();
        // Only the avatar's form is checked, a value starting with "/", because its exact name
        // isn't fixed by the test.
        assertTrue(saved.get("info_avatar").getAsString().startsWith("/"));
        assertEquals("小雅 保定 唱歌 会计 只限男士/18-25岁/26-35岁 1996-05-20 1 20002", saved.get("info_nick_name").getAsString() + " "
                + saved.get("info_area").getAsString() + " " + saved.get("info_dating_show").getAsString() + " "
                + saved.get("info_job").getAsString() + " " + saved.get("info_target").getAsString() + " "
                + saved.get("info_birth_date").getAsString() + " " + saved.get("info_hide_social_acc").getAsString() + " "
                + saved.get("info_qq").getAsString());
    }

    @Test
    public void aRefusedAvatarUploadShowsTheServersMessage() throws Exception {
        Activity form = chooseSex("13800000042", R.id.ivNv);
        // Saving with no city stops at the city toast, before anything reaches the server.
        Screen.tap(form.findViewById(R.id.tvSure));
        assertEquals("请先选择常驻城市", Screen.toast());
        // Logging out on the server first makes the avatar upload fail with the server's message.
        Api.post(SPUtils.getInstance().getString("user_token"), "/api/my/logout");
        chooseAvatar(form);
        // The upload reply arrives asynchronously, so the toast is polled rather than read once.
        Screen.waitFor(() -> "请先登录".equals(Screen.toast()));
        assertEquals(LoginActivity.class.getName(), Screen.started().getComponent().getClassName());
    }
}
