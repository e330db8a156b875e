package com.DrateTra.verify;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.DrateTra.R;
import com.DrateTra.host.Api;
import com.DrateTra.host.Screen;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.security.rp.RPSDK;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.yalantis.ucrop.UCrop;

import org.robolectric.shadows.ShadowToast;
import android.support.v7.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VerifyTest {

    @Test
    public void realPersonVerificationFromTheMineTabPassesAndShowsTheVerifiedPanel() throws Exception {
        String token = Api.user("13700000001", "女", "Ada");
        Activity main = mineTab(token, "Ada");
        assertEquals("马上认证", text(main, R.id.tvRealP));
        tap(main.findViewById(R.id.rlZrrz));
        Activity screen = start(next());
        selfie(screen, R.id.llItem2);
        tap(screen.findViewById(R.id.btnSure));
        Screen.waitFor(() -> "1".equals(me(token).get("info_face_recognition").getAsString()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlRzSucess).getVisibility());
        TextView back = screen.findViewById(R.id.btnSure);
        assertEquals("返回", back.getText().toString());
        tap(back);
        assertTrue(screen.isFinishing());
        Screen.waitFor(() -> "已认证".equals(text(main, R.id.tvRealP)));
    }

    @Test
    public void redoOnAVerifiedAccountWithACameraSelfieReportsFailedAndNotVerifiedAudits() throws Exception {
        String token = Api.user("13700000002", "女", "Bo");
        signIn(token);
        Activity screen = open(ARouter.getInstance().build("/projcet/zhenren_rz").withString("is_has_real_face", "1"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llHasRz).getVisibility());
        tap(screen.findViewById(R.id.btnUpdate));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llNoRz).getVisibility());
        tap(screen.findViewById(R.id.btnSure));
        assertEquals("请先上传本人照片", Screen.toast());
        selfie(screen, R.id.llItem1);
        try {
            for (RPSDK.AUDIT audit : new RPSDK.AUDIT[]{RPSDK.AUDIT.AUDIT_FAIL, RPSDK.AUDIT.AUDIT_NOT}) {
                RPSDK.result = audit;
                tap(screen.findViewById(R.id.btnSure));
                Screen.waitFor(() -> "认证失败".equals(Screen.toast()));
                ShadowToast.reset();
                assertEquals(View.VISIBLE, screen.findViewById(R.id.rlOne).getVisibility());
            }
        } finally {
            RPSDK.result = null;
        }
        assertEquals("0", me(token).get("info_face_recognition").getAsString());
    }

    @Test
    public void occupationVerificationFromTheMineTabSubmitsAJobAndPhotosForReview() throws Exception {
        String token = Api.user("13700000003", "女", "Cy");
        Activity main = mineTab(token, "Cy");
        tap(main.findViewById(R.id.rlZyrz));
        Activity screen = start(next());
        pickJob(screen, "教育", "教师");
        pickPhotos(screen, 2);
        tap(screen.findViewById(R.id.btnSure));
        Screen.waitFor(screen::isFinishing);
        assertEquals("提交成功，请等待审核", Screen.toast());
        assertEquals("教师", me(token).get("info_job").getAsString());
        assertEquals(2, me(token).get("info_job_imgs").getAsString().split(",").length);
        Screen.waitFor(() -> "审核中".equals(text(main, R.id.tvZyrz)));

        Api.post(null, "/api/review/jobImg", "user_id", me(token).get("info_user_id").getAsString(), "status", "2");
        Activity again = mineTab(token, "Cy");
        assertEquals("认证通过", text(again, R.id.tvZyrz));
        tap(again.findViewById(R.id.rlZyrz));
        Activity verified = start(next());
        assertEquals("教师", text(verified, R.id.tvSelectZhiye));
        assertEquals(View.GONE, verified.findViewById(R.id.llShz).getVisibility());
        assertEquals(2, ((AdapterView<?>) verified.findViewById(R.id.gvImg)).getAdapter().getCount());
    }

    @Test
    public void occupationFormNeedsAJobAndPhotosAndTakesAtMostThree() throws Exception {
        String token = Api.user("13700000004", "女", "Di");
        Activity screen = zhiye(token);
        tap(screen.findViewById(R.id.btnSure));
        assertEquals("请选择职业", Screen.toast());
        pickJob(screen, "金融", "会计");
        tap(screen.findViewById(R.id.btnSure));
        assertEquals("请上传至少一张照片", Screen.toast());
        pickPhotos(screen, 3);
        AdapterView<?> grid = screen.findViewById(R.id.gvImg);
        assertEquals(3, grid.getAdapter().getCount());
        tile(grid, 0).performClick();
        Intent preview = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity del = start(preview);
        Button delete = (Button) ((ViewGroup) ((ViewGroup) ((ViewGroup) del.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(2);
        delete.performClick();
        del.finish();
        shadowOf(screen).receiveResult(preview, shadowOf(del).getResultCode(), shadowOf(del).getResultIntent());
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(null, grid.getAdapter().getItem(2));
        assertEquals("0", me(token).get("info_job_status").getAsString());
    }

    @Test
    public void aRefusedOccupationVerificationCanBeUploadedAgain() throws Exception {
        String token = Api.user("13700000005", "女", "Em");
        Activity first = zhiye(token);
        pickJob(first, "医疗", "医生");
        pickPhotos(first, 1);
        tap(first.findViewById(R.id.btnSure));
        Screen.waitFor(first::isFinishing);
        Api.post(null, "/api/review/jobImg", "user_id", me(token).get("info_user_id").getAsString(), "status", "3");
        Activity screen = zhiye(token);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llShFail).getVisibility());
        TextView again = screen.findViewById(R.id.btnSure);
        assertEquals("再次上传", again.getText().toString());
        tap(again);
        pickJob(screen, "医疗", "护士");
        pickPhotos(screen, 1);
        tap(again);
        Screen.waitFor(screen::isFinishing);
        assertEquals("1", me(token).get("info_job_status").getAsString());
        assertEquals("护士", me(token).get("info_job").getAsString());
    }

    /** Taps as a user does, the main thread running on between taps (ButterKnife drops a tap until then). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity zhiye(String token) throws Exception {
        Activity main = mineTab(token, me(token).get("info_nick_name").getAsString());
        tap(main.findViewById(R.id.rlZyrz));
        return start(next());
    }

    private static void pickJob(Activity screen, String group, String job) throws Exception {
        tap(screen.findViewById(R.id.llSelectZhiy));
        Activity picker = start(next());
        Screen.waitFor(() -> Screen.texts(picker.getWindow().getDecorView()).contains(group));
        click(picker, group);
        click(picker, job);
        assertTrue(picker.isFinishing());
        assertEquals(job, text(screen, R.id.tvSelectZhiye));
    }

    private static void click(Activity screen, String text) {
        Screen.waitFor(() -> find(screen.getWindow().getDecorView(), text) != null);
        View item = find(screen.getWindow().getDecorView(), text);
        ((View) item.getParent() instanceof RecyclerView ? item : (View) item.getParent()).performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View tile(AdapterView<?> grid, int position) {
        return grid.getAdapter().getView(position, null, (ViewGroup) grid).findViewById(R.id.report_item_iv);
    }

    private static void pickPhotos(Activity screen, int count) throws Exception {
        AdapterView<?> grid = screen.findViewById(R.id.gvImg);
        tile(grid, grid.getAdapter().getCount() - 1).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) items.add(new ImageItem(png("job" + i + ".png").getPath()));
        shadowOf(screen).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }

    /** Takes a selfie with the camera (llItem1) or from the album (llItem2), crops it and waits for its upload. */
    private static void selfie(Activity screen, int source) throws Exception {
        String[] data = {null};
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                c.addRow(new Object[]{data[0]});
                return c;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { data[0] = values.getAsString(MediaStore.Images.Media.DATA); return Uri.withAppendedPath(uri, "1"); }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
        });
        tap(screen.findViewById(R.id.ivImage));
        Screen.dialog().findViewById(source).performClick();
        ShadowActivity shadow = shadowOf(screen);
        Intent taken = shadow.getNextStartedActivityForResult().intent;
        boolean camera = source == R.id.llItem1;
        if (camera) writePng(new File(data[0]));
        shadow.receiveResult(taken, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(png("selfie.png"))));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        writePng(new File(out.getPath()));
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        View image = screen.findViewById(R.id.ivImage);
        Screen.waitFor(() -> image.getTag() != null);
    }

    private static JsonObject me(String token) {
        try {
            return Api.post(token, "/api/my/getUserInfo", "type", "1").getAsJsonObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Activity open(Postcard route) throws Exception {
        route.navigation();
        return start(next());
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    private static void signIn(String token) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO);
        Api.signIn(token, "女");
    }

    private static Activity mineTab(String token, String nick) throws Exception {
        signIn(token);
        Activity main = open(ARouter.getInstance().build("/project/main"));
        tap(main.findViewById(R.id.rlMine));
        Screen.waitFor(() -> Screen.texts(main.getWindow().getDecorView()).contains(nick));
        return main;
    }

    private static File png(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        writePng(f);
        return f;
    }

    private static void writePng(File f) throws Exception {
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF7FB3FF);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
