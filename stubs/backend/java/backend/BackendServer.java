/*
 * Runs a JDK HttpServer on loopback with one daemon worker thread; the constructor has each area
 * class register its paths through route before the server starts. GET and HEAD go to get, which
 * serves stored uploads or HTML pages built from the store's article and ad data. Other methods
 * are parsed from the query and from urlencoded or multipart bodies into a Req. Then call looks up
 * the handler, resolves the token header to a user and runs the handler while holding the store's
 * lock, so handlers and the lastCaptcha and lastSmsCode accessors never overlap. A Reply or plain
 * value becomes code 0, a Fail keeps its own code (2 from fail), a missing route gives 404, a
 * missing login 400 and any other exception 500. Every JSON answer is sent with HTTP status 200.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend server: serves every path of XmlService over HTTP on loopback,
 * with its state in memory, answering in the envelope {"code","msg","data"}.
 */
public final class BackendServer {

    interface Handler {
        Object handle(Req r);
    }

    /** A rule failure: answered as {code, msg, data:null}. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Reply {
        final String msg;
        final Object data;

        Reply(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    static final class Upload {
        String fileName, type;
        byte[] bytes;
    }

    /** One request: its form fields, file parts, raw body and the calling user. */
    static final class Req {
        final Map<String, String> form = new HashMap<>();
        final Map<String, List<Upload>> files = new LinkedHashMap<>();
        String body = "", remote;
        Store.User user;

        String s(String k) {
            String v = form.get(k);
            return v == null ? "" : v.trim();
        }

        String opt(String k) {
            return form.get(k);
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int page() {
            return Math.max(1, num("page", 1));
        }

        int limit() {
            return Math.min(100, Math.max(1, num("limit", 20)));
        }

        /** {longitude, latitude} as sent, or a failure when they are no place on earth. */
        double[] point() {
            try {
                double lon = Double.parseDouble(s("longitude")), lat = Double.parseDouble(s("latitude"));
                if (Math.abs(lon) <= 180 && Math.abs(lat) <= 90) return new double[]{lon, lat};
            } catch (NumberFormatException ignored) {
            }
            throw fail("位置信息不正确");
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService pool = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });
    final Store store = new Store();
    private final Map<String, Boolean> auth = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::exchange);
        server.setExecutor(pool);
        new Account(this, store);
        new Profile(this, store);
        new People(this, store);
        new News(this, store);
        new Notice(this, store);
        new Wallet(this, store);
        new Media(this, store);
        new Verification(this, store);
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend stand-in on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Answer of the most recent captcha issued. */
    public String lastCaptcha() {
        synchronized (store) {
            return store.lastCaptcha;
        }
    }

    /** The last SMS code sent to this phone. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.lastSms.get(phone);
        }
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at http://127.0.0.1:" + s.port() + "/");
    }

    void route(String path, boolean needsToken, Handler h) {
        routes.put(path, h);
        auth.put(path, needsToken);
    }

    static Reply ok(String msg, Object data) {
        return new Reply(msg, data);
    }

    static Fail fail(String msg) {
        return new Fail(2, msg);
    }

    String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    // ---- plumbing ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if ("GET".equals(ex.getRequestMethod()) || "HEAD".equals(ex.getRequestMethod())) {
                get(ex, path);
                return;
            }
            Req r = new Req();
            r.remote = ex.getRemoteAddress().getAddress().getHostAddress();
            byte[] body = readAll(ex.getRequestBody());
            parseQuery(ex.getRequestURI().getRawQuery(), r.form);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, r);
            } else {
                r.body = new String(body, StandardCharsets.UTF_8);
                if (type.startsWith("application/x-www-form-urlencoded")) parseQuery(r.body, r.form);
            }
            envelope(ex, call(path, r, ex.getRequestHeaders().getFirst("token")));
        } catch (Exception e) {
            e.printStackTrace();
            envelope(ex, envelopeOf(500, "服务器繁忙，请稍后再试", null));
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> call(String path, Req r, String token) {
        Handler h = routes.get(path);
        if (h == null) return envelopeOf(404, "接口不存在", null);
        synchronized (store) {
            r.user = store.byToken(token);
            if (auth.get(path) && r.user == null) return envelopeOf(400, "请先登录", null);
            if (r.user != null) r.user.lastSeen = Store.now();
            try {
                Object out = h.handle(r);
                if (out instanceof Reply) return envelopeOf(0, ((Reply) out).msg, ((Reply) out).data);
                return envelopeOf(0, "操作成功", out);
            } catch (Fail f) {
                return envelopeOf(f.code, f.getMessage(), null);
            }
        }
    }

    private static Map<String, Object> envelopeOf(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static void envelope(HttpExchange ex, Map<String, Object> m) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** Uploaded and drawn media, article and ad pages, the invite page. */
    private void get(HttpExchange ex, String path) throws IOException {
        byte[] bytes;
        String type;
        String html = null;
        synchronized (store) {
            bytes = store.uploads.get(path);
            type = bytes == null ? null : store.uploadMeta.get(path)[0];
            JsonObject articles = store.data.getAsJsonObject("articles");
            if (path.startsWith("/api/getArticle/type/")) {
                JsonElement a = articles.get(path.substring("/api/getArticle/type/".length()));
                if (a != null) html = page(a.getAsJsonObject().get("title").getAsString(), a.getAsJsonObject().get("html").getAsString());
            } else if (path.startsWith("/api/getAdContent/ad_id/")) {
                String id = path.substring("/api/getAdContent/ad_id/".length());
                for (JsonElement e : store.data.getAsJsonArray("ads")) {
                    JsonObject ad = e.getAsJsonObject();
                    if (ad.get("ad_id").getAsString().equals(id)) html = page(ad.get("title").getAsString(), ad.get("html").getAsString());
                }
            } else if (path.equals("/xiaoml/register.html")) {
                Map<String, String> q = new HashMap<>();
                parseQuery(ex.getRequestURI().getRawQuery(), q);
                String code = q.get("code") == null ? "" : q.get("code").replaceAll("[^A-Za-z0-9]", "");
                html = page("注册邀请", "<p>下载App，注册时填写邀请码：<b>" + code + "</b></p>");
            }
        }
        if (html != null) {
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (bytes != null) {
            send(ex, 200, type, bytes);
        } else {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception ignored) {
                // a malformed pair is left out
            }
        }
    }

    private static void parseMultipart(byte[] body, String type, Req r) {
        String boundary = null;
        for (String p : type.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = null, fileName = null, ctype = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    fileName = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    ctype = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (fileName == null) {
                    r.form.put(name, new String(content, StandardCharsets.UTF_8));
                } else {
                    Upload u = new Upload();
                    u.fileName = fileName;
                    u.type = ctype;
                    u.bytes = content;
                    r.files.computeIfAbsent(name, k -> new ArrayList<>()).add(u);
                }
            }
            pos = next;
        }
    }

    private static String attr(String header, String key) {
        for (String p : header.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
