package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

/** Uploads (stored and served by path), drawn images, and the photo album with burn-after-reading and paid unlocks. */
final class Media {
    private final Store st;

    Media(BackendServer s, Store st) {
        this.st = st;
        for (JsonElement e : st.data.getAsJsonArray("static_images")) {
            JsonObject o = e.getAsJsonObject();
            String path = o.get("path").getAsString();
            st.uploads.put(path, png(o.get("text").getAsString(), o.get("w").getAsInt(), o.get("h").getAsInt(), null));
            st.uploadMeta.put(path, new String[]{"image/png", ""});
        }
        s.route("/api/upOneImage", true, r -> one(r, "image", "image_url"));
        s.route("/api/upOneVideo", true, r -> one(r, "video", "video_url"));
        s.route("/api/upManyImage", true, r -> many(r, "images[]"));
        s.route("/api/upManyVideo", true, r -> many(r, "videos"));
        s.route("/api/my/avatarSave", true, r -> {
            Map<String, Object> m = one(r, "image", "image_url");
            r.user.info.put("info_avatar", (String) m.get("image_url"));
            return ok("头像修改成功", m);
        });
        s.route("/api/my/getAllPhoto", true, r -> st.photosOf(r.user, r.user));
        s.route("/api/my/photoSave", true, this::savePhotos);
        s.route("/api/my/delPhoto", true, r -> {
            st.photos.remove(own(r).id);
            return ok("删除成功", null);
        });
        s.route("/api/my/editPhoto", true, r -> {
            Store.Photo p = own(r);
            String vtype = r.s("pto_vtype");
            if (!vtype.matches("[012]")) throw fail("设置项不正确");
            p.amount = "2".equals(vtype) ? Store.plain(Store.amount(r.s("pto_redbg_amount"))) : "";
            p.vtype = vtype;
            return ok("设置成功", null);
        });
        s.route("/api/my/destoryPhoto", true, r -> {
            Store.Photo p = others(r);
            if (!"1".equals(p.vtype)) throw fail("该照片不是阅后即焚照片");
            p.burnedBy.add(r.user.id);
            return ok("照片已焚毁", null);
        });
        s.route("/api/my/setPtoDisplay", true, r -> {
            for (Store.Photo p : st.photos.values()) if (p.owner.equals(r.user.id)) p.burnedBy.clear();
            return ok("已恢复所有被焚毁的照片", null);
        });
        s.route("/api/member/unlockPhotoPay", true, r -> {
            Store.Photo p = others(r);
            if (!"2".equals(p.vtype)) throw fail("该照片无需解锁");
            if (!"4".equals(r.s("pay_type"))) throw fail("暂不支持该支付方式");
            if (p.unlockedBy.contains(r.user.id)) return ok("已解锁", null);
            BigDecimal coins = new BigDecimal(p.amount);
            st.spend(r.user, coins, "照片解锁");
            st.credit(st.users.get(p.owner), coins, "照片解锁收入");
            p.unlockedBy.add(r.user.id);
            return ok("解锁成功", null);
        });
    }

    private Map<String, Object> one(BackendServer.Req r, String field, String key) {
        List<BackendServer.Upload> parts = r.files.get(field);
        if (parts == null || parts.isEmpty()) throw fail("请选择文件");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, save(r.user, parts.get(0), field));
        return m;
    }

    /** Every file part whose name starts with the prefix ("images[]" or "videos"). */
    private Map<String, Object> many(BackendServer.Req r, String prefix) {
        List<String> paths = new ArrayList<>();
        for (Map.Entry<String, List<BackendServer.Upload>> e : r.files.entrySet()) {
            if (!e.getKey().startsWith(prefix)) continue;
            for (BackendServer.Upload u : e.getValue()) paths.add(save(r.user, u, prefix));
        }
        if (paths.isEmpty()) throw fail("请选择文件");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("image_url", paths);
        return m;
    }

    /** Stores a file part sent as field ("image...", "video..."), checking it is of that kind. */
    private String save(Store.User owner, BackendServer.Upload up, String field) {
        boolean video = field.startsWith("video");
        String kind = video ? "video/" : "image/";
        if (up.bytes.length == 0) throw fail("文件为空");
        if (!up.type.startsWith(kind)) throw fail(video ? "请上传视频文件" : "请上传图片文件");
        int dot = up.fileName.lastIndexOf('.');
        String ext = dot < 0 ? "" : up.fileName.substring(dot + 1).toLowerCase();
        if (!ext.matches("[a-z0-9]{1,5}")) ext = video ? "mp4" : "jpg";
        String path = "/uploads/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + st.randomHex(32) + "." + ext;
        String type = URLConnection.guessContentTypeFromName(path);
        st.uploads.put(path, up.bytes);
        st.uploadMeta.put(path, new String[]{type != null && type.startsWith(kind) ? type : up.type, owner.id});
        return path;
    }

    /** True when the path is a file this user uploaded. */
    static boolean ownUpload(Store st, Store.User u, String path) {
        String[] meta = st.uploadMeta.get(path);
        return meta != null && meta[1].equals(u.id);
    }

    private Object savePhotos(BackendServer.Req r) {
        String text = r.body.trim().isEmpty() ? r.s("data") : r.body.trim();
        JsonArray items;
        try {
            JsonElement json = new JsonParser().parse(text);
            items = json.isJsonArray() ? json.getAsJsonArray() : json.getAsJsonObject().getAsJsonArray("data");
        } catch (RuntimeException e) {
            throw fail("请求数据无效");
        }
        if (items == null || items.size() == 0) throw fail("请选择照片");
        List<Store.Photo> add = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            String path = o.has("pto_path") ? o.get("pto_path").getAsString() : "";
            String type = o.has("pto_type") ? o.get("pto_type").getAsString() : "1";
            if (!ownUpload(st, r.user, path)) throw fail("照片不存在，请重新上传");
            if (!"1".equals(type) && !"2".equals(type)) throw fail("照片类型不正确");
            Store.Photo p = new Store.Photo();
            p.id = st.nextId();
            p.owner = r.user.id;
            p.path = path;
            p.type = type;
            add.add(p);
        }
        for (Store.Photo p : add) st.photos.put(p.id, p);
        return ok("上传成功", null);
    }

    private Store.Photo own(BackendServer.Req r) {
        Store.Photo p = st.photos.get(r.s("pto_id"));
        if (p == null || !p.owner.equals(r.user.id)) throw fail("照片不存在");
        return p;
    }

    private Store.Photo others(BackendServer.Req r) {
        Store.Photo p = st.photos.get(r.s("pto_id"));
        if (p == null) throw fail("照片不存在");
        if (p.owner.equals(r.user.id)) throw fail("不能操作自己的照片");
        if (Store.blocked(r.user, st.users.get(p.owner))) throw fail("你们之间存在拉黑关系");
        return p;
    }

    /** A PNG showing the text; with a random source it is drawn as a captcha (tilted glyphs, noise lines). */
    static byte[] png(String text, int w, int h, Random rnd) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(rnd == null ? new Color(255, 120, 137) : new Color(238, 242, 248));
        g.fillRect(0, 0, w, h);
        if (rnd == null) {
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(14, h / 6)));
            int tw = g.getFontMetrics().stringWidth(text);
            g.drawString(text, Math.max(4, (w - tw) / 2), h / 2 + g.getFontMetrics().getAscent() / 3);
        } else {
            for (int i = 0; i < 6; i++) {
                g.setColor(new Color(rnd.nextInt(200), rnd.nextInt(200), rnd.nextInt(200)));
                g.drawLine(rnd.nextInt(w), rnd.nextInt(h), rnd.nextInt(w), rnd.nextInt(h));
            }
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, h * 2 / 3));
            int step = w / (text.length() + 1);
            for (int i = 0; i < text.length(); i++) {
                Graphics2D c = (Graphics2D) g.create();
                c.setColor(new Color(20 + rnd.nextInt(120), 20 + rnd.nextInt(120), 20 + rnd.nextInt(120)));
                c.translate(step * (i + 1) - step / 3, h * 3 / 4);
                c.rotate((rnd.nextDouble() - 0.5) * 0.6);
                c.drawString(String.valueOf(text.charAt(i)), 0, 0);
                c.dispose();
            }
        }
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
