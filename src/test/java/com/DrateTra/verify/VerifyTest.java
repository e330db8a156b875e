/*
 * Tests real-person verification and occupation verification, reached from the mine tab or by
 * route. Each test creates its own user through Api, drives the screens, then checks server state
 * through Api.me. selfie replaces the MediaStore provider so a camera shot has a path, then feeds
 * back the capture and crop results. pickJob walks the job picker, and pickPhotos answers the
 * image picker with ImageItem lists. tile builds one grid cell to click, and zhiye opens the
 * occupation screen from a fresh mine tab. RPSDK.result is a shared static, so the test that sets
 * it restores it to null.
 */
package com.DrateTra.verify;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.DrateTra.R;
import com.DrateTra.host.Api;
import com.DrateTra.host.Screen;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.security.rp.RPSDK;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.yalantis.ucrop.UCrop;

import org.robolectric.shadows.ShadowToast;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VerifyTest {

    @Test
    public void realPersonVerificationFromTheMineTabPassesAndShowsTheVerifiedPanel() throws Exception {
        String token = Api.user("13700000001", "女", "Ada");
        Activity main = Screen.mineTab(token, "Ada");
        // An unverified account shows 马上认证 before anything is done.
        assertEquals("马上认证", Screen.text(main, R.id.tvRealP));
        Screen.tap(main.findViewById(R.id.rlZrrz));
        Activity screen = Screen.start(Screen.next());
        // This run takes the selfie from the album (llItem2).
        selfie(screen, R.id.llItem2);
        Screen.tap(screen.findViewById(R.id.btnSure));
        // Verification completes asynchronously, so the server flag is polled until it turns "1".
        Screen.waitFor(() -> "1".equals(Api.me(token).get("info_face_recognition").getAsString()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlRzSucess).getVisibility());
        // After success the same btnSure reads 返回 and closes the screen instead of submitting.
        TextView back = screen.findViewById(R.id.btnSure);
        assertEquals("返回", back.getText().toString());
        Screen.tap(back);
        assertTrue(screen.isFinishing());
        // The mine tab must update to 已认证 without being reopened.
        Screen.waitFor(() -> "已认证".equals(Screen.text(main, R.id.tvRealP)));
    }

    @Test
    public void redoOnAVerifiedAccountWithACameraSelfieReportsFailedAndNotVerifiedAudits() throws Exception {
        String token = Api.user("13700000002", "女", "Bo");
        signIn(token);
        // "is_has_real_face" of "1" opens the screen in its verified state with llHasRz shown.
        // btnUpdate then swaps in the llNoRz form.
        Activity screen = Screen.open(ARouter.getInstance().build("/projcet/zhenren_rz").withString("is_has_real_face", "1"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llHasRz).getVisibility());
        Screen.tap(screen.findViewById(R.id.btnUpdate));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llNoRz).getVisibility());
        Screen.tap(screen.findViewById(R.id.btnSure));
        // Submitting before a photo is uploaded stops with this toast.
        assertEquals("请先上传本人照片", Screen.toast());
        selfie(screen, R.id.llItem1);
        try {
            // Each failing audit in turn must show 认证失败 and keep rlOne visible.
            for (RPSDK.AUDIT audit : new RPSDK.AUDIT[]{RPSDK.AUDIT.AUDIT_FAIL, RPSDK.AUDIT.AUDIT_NOT}) {
                RPSDK.result = audit;
                Screen.tap(screen.findViewById(R.id.btnSure));
                Screen.waitFor(() -> "认证失败".equals(Screen.toast()));
                // Clearing toasts stops the next round's waitFor from matching the previous
                // round's 认证失败.
                ShadowToast.reset();
                assertEquals(View.VISIBLE, screen.findViewById(R.id.rlOne).getVisibility());
            }
        } finally {
            // Restoring null in finally keeps a failing round from leaking this audit result into
            // other tests.
            RPSDK.result = null;
        }
        // Neither failed audit may set the server flag, so it stays "0".
        assertEquals("0", Api.me(token).get("info_face_recognition").getAsString());
    }

    @Test
    public void occupationVerificationFromTheMineTabSubmitsAJobAndPhotosForReview() throws Exception {
        String token = Api.user("13700000003", "女", "Cy");
        Activity main = Screen.mineTab(token, "Cy");
        Screen.tap(main.findViewById(R.id.rlZyrz));
        Activity screen = Screen.start(Screen.next());
        pickJob(screen, "教育", "教师");
        pickPhotos(screen, 2);
        Screen.tap(screen.findViewById(R.id.btnSure));
        Screen.waitFor(screen::isFinishing);
        assertEquals("提交成功，请等待审核", Screen.toast());
        assertEquals("教师", Api.me(token).get("info_job").getAsString());
        // "info_job_imgs" holds the photos comma-joined, so two uploads give two parts.
        assertEquals(2, Api.me(token).get("info_job_imgs").getAsString().split(",").length);
        Screen.waitFor(() -> "审核中".equals(Screen.text(main, R.id.tvZyrz)));

        // A null token posts the review as status "2". A fresh mine tab then shows 认证通过.
        Api.post(null, "/api/review/jobImg", "user_id", Api.me(token).get("info_user_id").getAsString(), "status", "2");
        Activity again = Screen.mineTab(token, "Cy");
        assertEquals("认证通过", Screen.text(again, R.id.tvZyrz));
        Screen.tap(again.findViewById(R.id.rlZyrz));
        Activity verified = Screen.start(Screen.next());
        assertEquals("教师", Screen.text(verified, R.id.tvSelectZhiye));
        // Once approved, llShz is gone and the grid holds only the two stored photos.
        assertEquals(View.GONE, verified.findViewById(R.id.llShz).getVisibility());
        assertEquals(2, ((AdapterView<?>) verified.findViewById(R.id.gvImg)).getAdapter().getCount());
    }

    @Test
    public void occupationFormNeedsAJobAndPhotosAndTakesAtMostThree() throws Exception {
        String token = Api.user("13700000004", "女", "Di");
        Activity screen = zhiye(token);
        // The checks run job first, then photos, as the two toasts show.
        Screen.tap(screen.findViewById(R.id.btnSure));
        assertEquals("请选择职业", Screen.toast());
        pickJob(screen, "金融", "会计");
        Screen.tap(screen.findViewById(R.id.btnSure));
        assertEquals("请上传至少一张照片", Screen.toast());
        pickPhotos(screen, 3);
        AdapterView<?> grid = screen.findViewById(R.id.gvImg);
        // Three photos fill the grid to a count of 3.
        assertEquals(3, grid.getAdapter().getCount());
        tile(grid, 0).performClick();
        Intent preview = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity del = Screen.start(preview);
        // The delete button is found by position: the third child of the first child of the
        // content root's first child. Any layout change there breaks this line.
        Button delete = (Button) ((ViewGroup) ((ViewGroup) ((ViewGroup) del.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(2);
        delete.performClick();
        del.finish();
        // The preview's result code and intent are handed back to the form as if the preview had
        // returned normally.
        shadowOf(screen).receiveResult(preview, shadowOf(del).getResultCode(), shadowOf(del).getResultIntent());
        // After one deletion the count stays 3, with a null last item where the third photo was.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(null, grid.getAdapter().getItem(2));
        // Nothing was submitted, so the job status is still "0".
        assertEquals("0", Api.me(token).get("info_job_status").getAsString());
    }

    @Test
    public void aRefusedOccupationVerificationCanBeUploadedAgain() throws Exception {
        String token = Api.user("13700000005", "女", "Em");
        Activity first = zhiye(token);
        pickJob(first, "医疗", "医生");
        pickPhotos(first, 1);
        Screen.tap(first.findViewById(R.id.btnSure));
        Screen.waitFor(first::isFinishing);
        // Status "3" refuses the submission. The reopened screen shows llShFail and a 再次上传 button.
        Api.post(null, "/api/review/jobImg", "user_id", Api.me(token).get("info_user_id").getAsString(), "status", "3");
        Activity screen = zhiye(token);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llShFail).getVisibility());
        TextView again = screen.findViewById(R.id.btnSure);
        assertEquals("再次上传", again.getText().toString());
        // The first tap on 再次上传 opens a new submission, and the same button then submits it.
        Screen.tap(again);
        pickJob(screen, "医疗", "护士");
        pickPhotos(screen, 1);
        Screen.tap(again);
        Screen.waitFor(screen::isFinishing);
        // Resubmitting sets the status back to "1" and replaces the job with 护士.
        assertEquals("1", Api.me(token).get("info_job_status").getAsString());
        assertEquals("护士", Api.me(token).get("info_job").getAsString());
    }

    private static Activity zhiye(String token) throws Exception {
        // mineTab needs the nickname, so it is read from the server instead of being passed in.
        Activity main = Screen.mineTab(token, Api.me(token).get("info_nick_name").getAsString());
        Screen.tap(main.findViewById(R.id.rlZyrz));
        return Screen.start(Screen.next());
    }

    private static void pickJob(Activity screen, String group, String job) throws Exception {
        Screen.tap(screen.findViewById(R.id.llSelectZhiy));
        Activity picker = Screen.start(Screen.next());
        // The group list loads asynchronously, so its texts are polled before tapping.
        Screen.waitFor(() -> Screen.texts(picker.getWindow().getDecorView()).contains(group));
        Screen.tap(picker.getWindow().getDecorView(), group);
        Screen.tap(picker.getWindow().getDecorView(), job);
        // Tapping a job must close the picker without any confirm button.
        assertTrue(picker.isFinishing());
        assertEquals(job, Screen.text(screen, R.id.tvSelectZhiye));
    }

    private static View tile(AdapterView<?> grid, int position) {
        // A null convertView makes the adapter build a fresh cell, and clicks go to its
        // report_item_iv image.
        return grid.getAdapter().getView(position, null, (ViewGroup) grid).findViewById(R.id.report_item_iv);
    }

    private static void pickPhotos(Activity screen, int count) throws Exception {
        AdapterView<?> grid = screen.findViewById(R.id.gvImg);
        // The last tile is the add tile. The chosen photos come back with
        // ImagePicker.RESULT_CODE_ITEMS, not RESULT_OK.
        tile(grid, grid.getAdapter().getCount() - 1).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) items.add(new ImageItem(Screen.picture("job" + i + ".png").getPath()));
        shadowOf(screen).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }

    /** Takes a selfie with the camera (llItem1) or from the album (llItem2), crops it and waits for its upload. */
    private static void selfie(Activity screen, int source) throws Exception {
        // A one-element array lets the anonymous provider keep the path from insert and return it
        // from query.
        String[] data = {null};
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                c.addRow(new Object[]{data[0]});
                return c;
            }
            public String getType(Uri uri) { return null; }
            // The camera branch later writes its file to the DATA path recorded here.
            public Uri insert(Uri uri, ContentValues values) { data[0] = values.getAsString(MediaStore.Images.Media.DATA); return Uri.withAppendedPath(uri, "1"); }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
        });
        Screen.tap(screen.findViewById(R.id.ivImage));
        Screen.dialog().findViewById(source).performClick();
        ShadowActivity shadow = shadowOf(screen);
        Intent taken = shadow.getNextStartedActivityForResult().intent;
        boolean camera = source == R.id.llItem1;
        // A camera result carries no data, so the photo is copied to the path the form registered
        // through insert.
        if (camera) Files.copy(Screen.picture("camera.png").toPath(), new File(data[0]).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The album result instead carries the picture's file URI as its data.
        shadow.receiveResult(taken, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(Screen.picture("selfie.png"))));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // REPLACE_EXISTING allows the crop output to be written even if a file is already at that
        // path.
        Files.copy(Screen.picture("crop.png").toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        View image = screen.findViewById(R.id.ivImage);
        // The test treats a non-null tag on ivImage as the sign that the upload has finished.
        Screen.waitFor(() -> image.getTag() != null);
    }

    private static void signIn(String token) {
        // Camera, storage, location and audio permissions are granted before sign-in, so no
        // request interrupts the screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO);
        Api.signIn(token, "女");
    }

}
