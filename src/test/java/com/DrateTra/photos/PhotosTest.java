/*
 * Drives the photo and video features under Robolectric: changing the avatar through chooser and
 * crop, uploading and editing one's own album, the full-screen viewer, and how another user meets
 * red-packet and burn-after-reading items. Tests seed the server with photo, reach a screen
 * through open, album or myViewer, click its views, and read results back through photos, destory
 * and photoAs. Those readers go through call, so they throw only unchecked errors and fit inside
 * Screen.waitFor conditions. Activity results and delayed work are simulated with the shadow's
 * receiveResult and by idling the main looper.
 */
package com.DrateTra.photos;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.GridView;
import android.widget.VideoView;

import com.DrateTra.R;
import com.DrateTra.host.Api;
import com.DrateTra.host.Screen;
import com.DrateTra.xmeili.ui.personal.RechargeActivity;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test registers accounts with phone numbers no other test uses, so tests share no server
 * users.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

    @Test
    public void changeAvatarFromAlbumCropsAndUploads() throws Exception {
        String token = Api.user("13900000001", "女", "Ann");
        Activity main = Screen.mineTab(token, "Ann");
        main.findViewById(R.id.headImg).performClick();
        Screen.dialog().findViewById(R.id.llItem2).performClick();
        ShadowActivity shadow = shadowOf(main);
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        // The chooser result returns a file URI; the app then starts the crop activity, whose
        // intent is read next from the same shadow queue.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Screen.picture("pick.png"))));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Nothing runs the cropper here, so the cropped picture is copied to the output URI it was
        // given before the crop result is delivered.
        Files.copy(Screen.picture("crop.png").toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        // Waits for the avatar field to become non-empty, then requires it to be a path under
        // /uploads/.
        Screen.waitFor(() -> !Api.me(token).get("info_avatar").getAsString().isEmpty());
        assertTrue(Api.me(token).get("info_avatar").getAsString().startsWith("/uploads/"));
    }

    @Test
    public void albumUploadsPickedPhotosAndShowsThemInTheGrid() throws Exception {
        String token = Api.user("13900000002", "女", "Bea");
        Activity album = open(token, ARouter.getInstance().build("/projcet/my_photo"));
        // pick answers the picker with both paths at once; the grid count reaching 2 shows both
        // were taken.
        pick(album, Screen.picture("a.png").getPath(), Screen.picture("b.png").getPath());
        AdapterView<?> gv = album.findViewById(R.id.gv);
        Screen.waitFor(() -> gv.getAdapter() != null && gv.getAdapter().getCount() == 2);
        // pto_type 1 is the image type, as in photo; here the second entry is checked.
        assertEquals("1", photos(token).get(1).getAsJsonObject().get("pto_type").getAsString());
        Screen.waitFor(() -> Screen.showsPicture(gv.getChildAt(0).findViewById(R.id.ivImage)));
    }

    @Test
    public void albumUploadsOnePickedVideo() throws Exception {
        String token = Api.user("13900000003", "女", "Cat");
        Activity album = open(token, ARouter.getInstance().build("/projcet/my_photo"));
        pick(album, Screen.picture("v.mp4").getPath());
        Screen.waitFor(() -> photos(token).size() == 1);
        // A lone .mp4 path is saved with pto_type 2, the video type.
        assertEquals("2", photos(token).get(0).getAsJsonObject().get("pto_type").getAsString());
    }

    @Test
    public void editingTheAlbumDeletesAndMarksBurnAndRedPacket() throws Exception {
        String token = Api.user("13900000004", "女", "Dee");
        // Three images with vtype 0 are seeded through the API so the grid starts with a known
        // count.
        for (int i = 0; i < 3; i++) photo(token, "1", "0");
        Activity album = open(token, ARouter.getInstance().build("/projcet/my_photo"));
        AdapterView<?> gv = album.findViewById(R.id.gv);
        Screen.waitFor(() -> gv.getAdapter() != null && gv.getAdapter().getCount() == 3);
        // tvRight turns edit mode on; the second press at the end turns it off, which is why the
        // first cell's delete icon is then GONE.
        album.findViewById(R.id.tvRight).performClick();
        // Cells come from cell, which builds a fresh row view from the adapter, so each click uses
        // the listeners the adapter currently sets.
        cell(gv, 0, R.id.ivDelete).performClick();
        Screen.waitFor(() -> photos(token).size() == 2 && gv.getAdapter().getCount() == 2);
        // ivFen on cell 0 must set server entry 0's pto_destory to 1; ivHongB on cell 1 with
        // amount 30 must set entry 1's to 2 and store 30 as its amount.
        cell(gv, 0, R.id.ivFen).performClick();
        Screen.waitFor(() -> "1".equals(destory(token, 0)));
        cell(gv, 1, R.id.ivHongB).performClick();
        redPacket("30");
        Screen.waitFor(() -> "2".equals(destory(token, 1)));
        assertEquals("30", photos(token).get(1).getAsJsonObject().get("pto_redbg_amount").getAsString());
        album.findViewById(R.id.tvRight).performClick();
        assertEquals(View.GONE, cell(gv, 0, R.id.ivDelete).getVisibility());
    }

    @Test
    public void fullScreenViewerSetsModesDeletesAndPlaysMyVideo() throws Exception {
        String token = Api.user("13900000005", "女", "Eve");
        photo(token, "1", "0");
        photo(token, "2", "0");
        // An image followed by a video, so the viewer opens on the image and, once that is
        // deleted, the video is the only page left.
        Activity viewer = myViewer(token, 2);
        ((View) viewer.findViewById(R.id.ivYhjf).getParent()).performClick();
        // The mode switches are clicked through their icons' parent views; each change is awaited
        // on server entry 0: burn gives 1, and the red packet of 20 then gives 2.
        Screen.waitFor(() -> "1".equals(destory(token, 0)));
        ((View) viewer.findViewById(R.id.ivHongB).getParent()).performClick();
        redPacket("20");
        Screen.waitFor(() -> "2".equals(destory(token, 0)));
        // tvRight deletes the current photo after the confirm dialog; both the server list and the
        // pager must drop to one before the remaining page is read.
        viewer.findViewById(R.id.tvRight).performClick();
        Screen.dialog().findViewById(R.id.btnSure).performClick();
        Screen.waitFor(() -> photos(token).size() == 1);
        ViewPager pager = viewer.findViewById(R.id.vp);
        Screen.waitFor(() -> pager.getAdapter().getCount() == 1);
        ViewGroup page = page(viewer);
        // The remaining page is the video, so tapping its play icon must leave its VideoView in
        // the START state.
        page.findViewById(R.id.ivVideo).performClick();
        assertEquals(ShadowVideoView.START, shadowOf((VideoView) page.findViewById(R.id.videoView)).getCurrentVideoState());
    }

    @Test
    public void deletingInTheViewerShowsTheModesOfTheNextPhotoAndAfterTheLastTheModesDoNothing() throws Exception {
        String token = Api.user("13900000020", "女", "Tia");
        // The first photo has mode 1 and the second mode 0, so the burn icon must turn from
        // checked to normal once deleting the first brings up the second.
        photo(token, "1", "1");
        photo(token, "1", "0");
        Activity viewer = myViewer(token, 2);
        // burn is taken from the activity, not from a page, so the same view is read after each
        // delete and shows the current photo's mode.
        ImageView burn = viewer.findViewById(R.id.ivYhjf);
        assertEquals(R.mipmap.check_ov_checked, shadowOf(burn.getDrawable()).getCreatedFromResId());
        viewer.findViewById(R.id.tvRight).performClick();
        Screen.dialog().findViewById(R.id.btnSure).performClick();
        Screen.waitFor(() -> photos(token).size() == 1 && Screen.shown(viewer).contains("1/1"));
        assertEquals(R.mipmap.check_ov_normal, shadowOf(burn.getDrawable()).getCreatedFromResId());

        viewer.findViewById(R.id.tvRight).performClick();
        Screen.dialog().findViewById(R.id.btnSure).performClick();
        // After the second delete the counter reads 0/0; tapping both mode switches must then
        // leave it unchanged without failing.
        Screen.waitFor(() -> photos(token).size() == 0 && Screen.shown(viewer).contains("0/0"));
        Screen.tap((View) burn.getParent());
        Screen.tap((View) viewer.findViewById(R.id.ivHongB).getParent());
        assertTrue(Screen.shown(viewer).contains("0/0"));
    }

    @Test
    public void redPacketPhotoOfAnotherUserStaysLockedWithoutCoinsAndUnlocksWithThem() throws Exception {
        String owner = Api.user("13900000006", "女", "Fay");
        // Her photo is an image with mode 2 and a red-packet amount of 30, viewed by a second user
        // who has no coins yet.
        String id = photo(owner, "1", "2", "30");
        String token = Api.user("13900000007", "男", "Gus");
        Activity viewer = album(token, owner);
        View lock = viewer.findViewById(R.id.rlFhb);
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertTrue(Screen.texts(lock).contains("发红包看照片"));
        viewer.findViewById(R.id.tvFhb).performClick();
        Screen.dialog().findViewById(R.id.tvPay).performClick();
        // Paying without coins gives the balance toast and leaves the lock visible.
        Screen.waitFor(() -> "余额不足，请先充值".equals(Screen.toast()));
        assertEquals(View.VISIBLE, lock.getVisibility());
        viewer.findViewById(R.id.tvFhb).performClick();
        // The recharge button must start RechargeActivity; coins are then added through the API,
        // and pay is pressed on the dialog that Screen.dialog returns after that.
        Screen.dialog().findViewById(R.id.tvRecharge).performClick();
        assertEquals(RechargeActivity.class.getName(), Screen.next().getComponent().getClassName());
        recharge(token);
        Screen.dialog().findViewById(R.id.tvPay).performClick();
        Screen.waitFor(() -> lock.getVisibility() == View.GONE);
        // Once unlocked, the viewer's copy reports pto_destory 0, and the owner's balance must
        // read 3.00.
        assertEquals("0", photoAs(token, owner, id).get("pto_destory").getAsString());
        assertEquals("3.00", Api.me(owner).get("info_balance").getAsString());
    }

    @Test
    public void burnAfterReadingPhotoIsDestroyedTwoSecondsAfterLongPressForThatViewerOnly() throws Exception {
        String owner = Api.user("13900000008", "女", "Hal");
        String id = photo(owner, "1", "1");
        String token = Api.user("13900000009", "男", "Ian");
        String other = Api.user("13900000010", "男", "Jon");
        Activity viewer = album(token, owner);
        ViewGroup page = page(viewer);
        // The long press hides the press area at once, but the burn runs later, so idleFor
        // advances the main looper two seconds to let it happen.
        page.findViewById(R.id.llYhjf).performLongClick();
        assertEquals(View.GONE, page.findViewById(R.id.llYhjf).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Screen.waitFor(() -> "照片已焚毁".equals(Screen.toast()));
        assertTrue(Screen.texts(page(viewer)).contains("已焚毁"));
        // vp_display is per viewer: 2 for the user who burned the photo, still 0 for a second user
        // who never opened it.
        assertEquals("2", photoAs(token, owner, id).get("vp_display").getAsString());
        assertEquals("0", photoAs(other, owner, id).get("vp_display").getAsString());
    }

    @Test
    public void burnAfterReadingPhotoLeftWithinItsTwoSecondsIsStillTheOneDestroyed() throws Exception {
        String owner = Api.user("13900000018", "女", "Ria");
        photo(owner, "1", "1");
        photo(owner, "1", "1");
        String token = Api.user("13900000019", "男", "Sam");
        Activity viewer = album(token, owner);
        // The long press is on the first photo; the pager then moves to the second before the two
        // seconds pass.
        page(viewer).findViewById(R.id.llYhjf).performLongClick();
        ((ViewPager) viewer.findViewById(R.id.vp)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Screen.waitFor(() -> "照片已焚毁".equals(Screen.toast()));
        // Read by position rather than id: entry 0, the long-pressed photo, must be burned and
        // entry 1 untouched, even though the second was on screen when the delay ran out.
        JsonArray seen = call(token, "/api/my/getUserInfo", "type", "2", "other_user_id", Api.userId(owner)).getAsJsonObject("data").getAsJsonArray("photo");
        assertEquals("2", seen.get(0).getAsJsonObject().get("vp_display").getAsString());
        assertEquals("0", seen.get(1).getAsJsonObject().get("vp_display").getAsString());
    }

    @Test
    public void burnAfterReadingVideoPlaysAndIsDestroyedWhenThePlayerCloses() throws Exception {
        String owner = Api.user("13900000011", "女", "Kim");
        String id = photo(owner, "2", "1");
        String token = Api.user("13900000012", "男", "Lou");
        Activity viewer = album(token, owner);
        page(viewer).findViewById(R.id.llYhjf).performLongClick();
        // For a video, the long press must start a player with isFh set to true.
        Intent play = Screen.next();
        assertTrue(play.getBooleanExtra("isFh", false));
        // The player class is loaded by name from the intent and built with its own controller so
        // its lifecycle can be driven step by step.
        ActivityController<?> player = Robolectric.buildActivity(Class.forName(play.getComponent().getClassName())
                .asSubclass(Activity.class), play).setup();
        assertEquals(ShadowVideoView.START, shadowOf((VideoView) player.get().findViewById(R.id.videoView)).getCurrentVideoState());
        // Pausing, stopping and destroying the player closes it; only after that is the burn
        // awaited on the server.
        player.pause().stop().destroy();
        Screen.waitFor(() -> "2".equals(photoAs(token, owner, id).get("vp_display").getAsString()));
    }

    @Test
    public void videoOfAnotherUserPlaysInThePlayer() throws Exception {
        String owner = Api.user("13900000013", "女", "May");
        photo(owner, "2", "0");
        Activity viewer = album(Api.user("13900000014", "男", "Ned"), owner);
        // A video in another user's album has a play icon on its page that starts a separate
        // player screen.
        page(viewer).findViewById(R.id.ivVideo).performClick();
        Activity player = Screen.start(Screen.next());
        VideoView video = player.findViewById(R.id.videoView);
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // The URI must end in .mp4, the extension photo gives uploaded videos.
        assertTrue(shadowOf(video).getVideoURIString().endsWith(".mp4"));
    }

    @Test
    public void restoreBringsBackMyBurnedPhotos() throws Exception {
        String owner = Api.user("13900000015", "女", "Ona");
        String id = photo(owner, "1", "1");
        String token = Api.user("13900000016", "男", "Pat");
        // The second user burns the photo through the API, so the owner's mine tab opens with a
        // count of one.
        Api.post(token, "/api/my/destoryPhoto", "pto_id", id);
        Activity main = Screen.mineTab(owner, "Ona");
        assertTrue(Screen.texts(main.getWindow().getDecorView()).contains("已有1个人焚毁了你的照片"));
        main.findViewById(R.id.tvHuifu).performClick();
        Screen.dialog().findViewById(R.id.btnSure).performClick();
        Screen.waitFor(() -> "已恢复所有被焚毁的照片".equals(Screen.toast()));
        // After the restore, the burning user's view of the photo must have vp_display 0 again.
        assertEquals("0", photoAs(token, owner, id).get("vp_display").getAsString());
    }

    @Test
    public void pickerTakesAtMostNinePhotosAndNoVideoWithThem() throws Exception {
        String token = Api.user("13900000017", "女", "Quin");
        // The fake media store holds ten images with date_added 0 to 9 and one video with
        // date_added 99; every path is a file made by Screen.picture.
        MatrixCursor images = new MatrixCursor(new String[]{"_data", "date_added"});
        for (int i = 0; i < 10; i++) images.addRow(new Object[]{Screen.picture("m" + i + ".png").getPath(), i});
        MatrixCursor videos = new MatrixCursor(new String[]{"_data", "date_added"});
        videos.addRow(new Object[]{Screen.picture("v.mp4").getPath(), 99});
        // Every media store query reaches this provider: a URI containing video gets the video
        // cursor and any other URI gets the images, so the picker sees both kinds.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return uri.toString().contains("video") ? videos : images; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
        });
        // Read access is granted up front so the picker can list media without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity album = open(token, ARouter.getInstance().build("/projcet/my_photo"));
        album.findViewById(R.id.btnUploadPhoto).performClick();
        Intent pick = shadowOf(album).getNextStartedActivityForResult().intent;
        Activity picker = Screen.start(pick);
        // The picker is reached through its layout: child 0 of the content root is a header whose
        // second child confirms the choice, and child 1 is the grid.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        // Choosing position 2 and then position 1 mixes an image with the video, and that choice
        // is refused with a toast.
        grid.performItemClick(null, 2, 2);
        grid.performItemClick(null, 1, 1);
        assertEquals("不能同时选择图片和视频", Screen.toast());
        // Positions 3 to 11 are nine more clicks; with one item already chosen, the last of them
        // exceeds the limit of nine, so nine photos are uploaded.
        for (int i = 3; i <= 11; i++) grid.performItemClick(null, i, i);
        assertEquals("最多只能选择9项", Screen.toast());
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        // The picker's result code and intent are handed back to the album as its activity result.
        shadowOf(album).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Screen.waitFor(() -> photos(token).size() == 9);
    }

    /**
     * Opens the owner's profile as the token's user, waits for gvUserDetail to fill, and returns
     * the viewer started by clicking its first item.
     */
    private static Activity album(String token, String owner) throws Exception {
        Activity profile = open(token, ARouter.getInstance().build("/project/user_detail").withString("userId", Api.userId(owner)));
        AdapterView<?> gv = profile.findViewById(R.id.gvUserDetail);
        Screen.waitFor(() -> gv.getAdapter() != null && gv.getAdapter().getCount() > 0);
        gv.performItemClick(null, 0, 0);
        return Screen.start(shadowOf(profile).getNextStartedActivity());
    }

    /** Opens my album once it holds count photos and its first photo in the full-screen viewer. */
    private static Activity myViewer(String token, int count) throws Exception {
        Activity album = open(token, ARouter.getInstance().build("/projcet/my_photo"));
        AdapterView<?> gv = album.findViewById(R.id.gv);
        Screen.waitFor(() -> gv.getAdapter() != null && gv.getAdapter().getCount() == count);
        gv.performItemClick(null, 0, 0);
        return Screen.start(shadowOf(album).getNextStartedActivity());
    }

    /**
     * Idles the main looper so pending page work has run, then returns the pager's first child
     * view.
     */
    private static ViewGroup page(Activity viewer) {
        shadowOf(Looper.getMainLooper()).idle();
        return (ViewGroup) ((ViewGroup) viewer.findViewById(R.id.vp)).getChildAt(0);
    }

    /**
     * Finds the photo by pto_id in the owner's profile as loaded for the viewer, so fields such as
     * vp_display are that viewer's own; if the id is missing, an AssertionError is thrown.
     */
    private static JsonObject photoAs(String viewer, String owner, String id) {
        for (JsonElement e : call(viewer, "/api/my/getUserInfo", "type", "2", "other_user_id", Api.userId(owner))
                .getAsJsonObject("data").getAsJsonArray("photo")) {
            if (e.getAsJsonObject().get("pto_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new AssertionError("no photo " + id);
    }

    /** Buys the first recharge package and completes it as the payment provider's notify call does. */
    private static void recharge(String token) throws Exception {
        JsonObject pkg = Api.post(token, "/api/my/getPrice2").getAsJsonArray("data").get(0).getAsJsonObject();
        Api.recharge(token, pkg.get("p_price").getAsString(), pkg.get("p_give_amount").getAsString());
    }

    /**
     * Idles the main looper, then asks the adapter for a new view of the position with no
     * convertView, so the returned child is not the row on screen.
     */
    private static View cell(AdapterView<?> gv, int position, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return gv.getAdapter().getView(position, null, (ViewGroup) gv).findViewById(id);
    }

    /**
     * Fills in the amount on the dialog already showing and confirms it.
     */
    private static void redPacket(String amount) {
        Dialog dialog = Screen.dialog();
        ((EditText) dialog.findViewById(R.id.etContent)).setText(amount);
        dialog.findViewById(R.id.btnSure).performClick();
    }

    /**
     * Reads pto_destory of entry i in the token's own list from getAllPhoto.
     */
    private static String destory(String token, int i) {
        return photos(token).get(i).getAsJsonObject().get("pto_destory").getAsString();
    }

    /**
     * Clicks upload, then answers the picker's request at once with RESULT_OK and the given paths
     * under selectItems.
     */
    private static void pick(Activity screen, String... paths) {
        screen.findViewById(R.id.btnUploadPhoto).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", new ArrayList<>(Arrays.asList(paths))));
    }

    private static JsonArray photos(String token) {
        return call(token, "/api/my/getAllPhoto").getAsJsonArray("data");
    }

    /**
     * Wraps any exception in AssertionError, so photos, destory and photoAs need no throws clause
     * and can run inside Screen.waitFor conditions.
     */
    private static JsonObject call(String token, String path, String... fields) {
        try {
            return Api.post(token, path, fields);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Uploads a photo (type 1) or video (type 2) to the token's album as its own phone would and sets its mode; returns its id. */
    private static String photo(String token, String type, String vtype, String... amount) throws Exception {
        // The upload body is four bytes with a png or mp4 type and name; the returned image_url or
        // video_url becomes pto_path in the JSON sent to photoSave.
        boolean video = "2".equals(type);
        RequestBody file = RequestBody.create(MediaType.parse(video ? "video/mp4" : "image/png"), new byte[]{1, 2, 3, 4});
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(video ? "video" : "image", video ? "x.mp4" : "x.png", file).build();
        String path = Api.post(token, video ? "/api/upOneVideo" : "/api/upOneImage", body).getAsJsonObject("data")
                .get(video ? "video_url" : "image_url").getAsString();
        Api.post(token, "/api/my/photoSave", RequestBody.create(MediaType.parse("application/json"),
                "{\"data\":[{\"pto_path\":\"" + path + "\",\"pto_type\":\"" + type + "\"}]}"));
        // The new photo is taken to be the last entry of getAllPhoto. For example, photo(owner,
        // "1", "2", "30") saves an image, then sets vtype 2 and amount 30; with no amount, an
        // empty string is sent.
        JsonArray all = photos(token);
        String id = all.get(all.size() - 1).getAsJsonObject().get("pto_id").getAsString();
        Api.post(token, "/api/my/editPhoto", "pto_id", id, "pto_vtype", vtype, "pto_redbg_amount", amount.length > 0 ? amount[0] : "");
        return id;
    }

    private static Activity open(String token, Postcard route) throws Exception {
        // Signs the token's user in before routing, so the screen opens as that user.
        Api.signIn(token, "女");
        return Screen.open(route);
    }

}
