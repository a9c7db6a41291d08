// Stand-in for the app's backend server (the real one can't be had): answers every userApi call, the emoji pack, uploads and the agreement pages from in-memory state.
package com.selmetix.friend.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * POST /api/&lt;method&gt; (BaseModel envelope, data AES/CBC + Base64), GET /emoticon.json and the emoji zip,
 * Qiniu's form upload (POST / multipart token, key, file) and GET /files/&lt;key&gt;, a placeholder static map
 * (GET /staticmap?size=w*h), GET /agreement.html and /privacy.html. Requests are handled one at a time.
 */
public class ApiServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("getRegSms", "checkRegister", "loginByPhone", "inviteBy", "recoverUser"));
    static final String LAYOUTS = "ABCDEF";
    private static ApiServer running;

    /** phone -> the code last sent and not yet used; tests read it here. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** api method -> x-token header of its last call. */
    public final Map<String, String> seenTokens = new ConcurrentHashMap<>();

    interface Handler { Object handle(Call c); }

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** One api request: the caller's uid (null without a valid token), the JSON body and the query. */
    static class Call {
        String uid;
        /** x-clientid: the device the call comes from. */
        String device;
        JsonObject body;
        Map<String, String> query;

        JsonElement el(String k) {
            JsonElement e = body.get(k);
            if (e != null && !e.isJsonNull()) return e;
            return query.containsKey(k) ? GSON.toJsonTree(query.get(k)) : null;
        }
        String s(String k) { JsonElement e = el(k); return e == null ? null : e.getAsString(); }
        String need(String k) {
            String v = s(k);
            if (v == null || v.trim().isEmpty()) throw new Fail(400, "缺少参数 " + k);
            return v.trim();
        }
        int i(String k, int def) {
            try { JsonElement e = el(k); return e == null ? def : e.getAsInt(); } catch (RuntimeException x) { throw new Fail(400, "参数错误 " + k); }
        }
        List<String> list(String k) {
            List<String> out = new ArrayList<>();
            JsonElement e = el(k);
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
            else if (e != null) out.add(e.getAsString());
            return out;
        }
    }

    private final HttpServer http;
    private final String staticUrl;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> api = new HashMap<>();
    private final JsonObject seed;
    private int idCounter;

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Long> smsAt = new HashMap<>();
    /** device -> user in the cancellation period that just logged in there. */
    private final Map<String, String> recovering = new HashMap<>();
    private final List<JsonObject> media = new ArrayList<>();
    private final List<JsonObject> greetings = new ArrayList<>();
    private final Map<String, JsonObject> relations = new HashMap<>();
    private final Map<String, JsonObject> topics = new LinkedHashMap<>();
    private final List<JsonObject> stars = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> actions = new ArrayList<>();
    private final Map<Integer, Integer> helpClicks = new HashMap<>();
    private final Map<String, String> uploadTokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private String emojiZip;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("Stand-in backend on http://127.0.0.1:" + port + "/ (api: /api/<method>, static files, emoji)");
    }

    public static synchronized ApiServer start(int port) throws IOException {
        if (running == null) running = new ApiServer(port);
        return running;
    }

    public static synchronized void stop() {
        if (running != null) running.http.stop(0);
        running = null;
    }

    ApiServer(int port) throws IOException {
        staticUrl = System.getProperty("friend.static.url", "http://127.0.0.1:" + port).replaceAll("/+$", "");
        seed = loadSeed();
        registerAccount();
        registerMedia();
        registerSocial();
        registerTopics();
        registerDictionaries();
        loadSeedState();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String verb = ex.getRequestMethod();
        try {
            if (path.startsWith("/api/") && verb.equals("POST")) {
                send(ex, 200, "application/json; charset=utf-8", api(ex, path.substring(5)));
            } else if (path.equals("/") && verb.equals("POST")) {
                Map<String, byte[]> form = multipart(read(ex.getRequestBody()),
                        ex.getRequestHeaders().getFirst("Content-Type").replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
                String token = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : "";
                String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : "";
                if (!key.equals(uploadTokens.get(token)) || !form.containsKey("file")) {
                    send(ex, 401, "application/json", "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
                } else {
                    files.put(key, form.get("file"));
                    uploadTokens.remove(token);
                    ex.getResponseHeaders().set("X-Reqid", hex(8));
                    // The hash here is random. Qiniu's form upload answers with a hash computed
                    // from the file's content.
                    send(ex, 200, "application/json", GSON.toJson(obj("key", key, "hash", hex(14))).getBytes(StandardCharsets.UTF_8));
                }
            } else if (verb.equals("GET") && path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                send(ex, 200, contentType(path), files.get(path.substring(7)));
            } else if (verb.equals("GET") && path.equals("/staticmap")) {
                // a plain placeholder map of the asked size ("size=w*h")
                String[] size = query(ex.getRequestURI().getRawQuery()).getOrDefault("size", "480*240").split("\\*");
                // AMap's static map service draws the area around the location it is asked for.
                // This answers with a plain green image and ignores every parameter but size.
                BufferedImage map = new BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]), BufferedImage.TYPE_INT_RGB);
                Graphics2D g = map.createGraphics();
                g.setColor(new Color(0xc8e6c9));
                g.fillRect(0, 0, map.getWidth(), map.getHeight());
                g.dispose();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(map, "png", png);
                send(ex, 200, "image/png", png.toByteArray());
            } else if (verb.equals("GET") && path.equals("/emoticon.json")) {
                JsonObject emoji = seed.getAsJsonObject("emoji");
                JsonArray list = new JsonArray();
                for (JsonElement p : emoji.getAsJsonArray("packs")) list.add(obj("title", str(p.getAsJsonObject(), "title")));
                JsonObject answer = obj("version", str(emoji, "version"), "url", staticUrl + "/" + emojiZip, "list", list);
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (verb.equals("GET") && (path.equals("/agreement.html") || path.equals("/privacy.html"))) {
                JsonObject page = seed.getAsJsonObject("pages").getAsJsonObject(path.substring(1, path.indexOf('.')));
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(page, "title") + "</title></head><body><h2>"
                        + str(page, "title") + "</h2><p>" + str(page, "text") + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private byte[] api(HttpExchange ex, String method) throws IOException {
        JsonObject envelope = new JsonObject();
        try {
            Handler h = api.get(method);
            if (h == null) throw new Fail(404, "未知接口 " + method);
            Call c = new Call();
            String token = ex.getRequestHeaders().getFirst("x-token");
            seenTokens.put(method, token == null ? "" : token);
            c.uid = token == null ? null : tokens.get(token);
            c.device = String.valueOf(ex.getRequestHeaders().getFirst("x-clientid"));
            if (c.uid == null && !OPEN.contains(method)) throw new Fail(401, "请先登录");
            c.query = query(ex.getRequestURI().getRawQuery());
            String raw = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            try {
                JsonElement body = raw.isEmpty() ? new JsonObject() : JsonParser.parseString(raw);
                if (!body.isJsonObject()) throw new Fail(400, "请求格式错误");
                c.body = body.getAsJsonObject();
            } catch (com.google.gson.JsonParseException e) {
                throw new Fail(400, "请求格式错误");
            }
            Object answer = h.handle(c);
            envelope.addProperty("success", true);
            envelope.addProperty("code", 0);
            envelope.addProperty("msg", "ok");
            envelope.addProperty("data", encrypt(GSON.toJson(answer == null ? new JsonObject() : answer)));
        } catch (Fail f) {
            envelope.addProperty("success", false);
            envelope.addProperty("code", f.code);
            envelope.addProperty("msg", f.getMessage());
            envelope.add("data", null);
        }
        return GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
    }

    static String encrypt(String json) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("belrovio-aes-key".getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec("belrovio-aes-iv0".getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int start = at + mark.length + 2, next = indexOf(body, mark, start);
            int split = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || split < 0 || split > next) break;
            String head = new String(body, start, split - start, StandardCharsets.UTF_8);
            String name = head.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            parts.put(name, Arrays.copyOfRange(body, split + 4, next - 2));
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static String contentType(String key) {
        String ext = key.substring(key.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "mp4": return "video/mp4";
            case "json": return "application/json";
            case "zip": return "application/zip";
            default: return "application/octet-stream";
        }
    }

    // ---------------------------------------------------------------- account

    private void registerAccount() {
        api.put("getRegSms", c -> {
            String phone = phone(c);
            long now = System.currentTimeMillis();
            Long last = smsAt.get(phone);
            if (last != null && now - last < 60000) throw new Fail(1009, "验证码发送太频繁");
            String code = String.format("%06d", random.nextInt(1000000));
            smsAt.put(phone, now);
            smsCodes.put(phone, code);
            System.out.println("SMS to " + phone + ": " + code);
            return new JsonObject();
        });
        // An unregistered number gets its sign-up code right away: the app then opens the code screen without
        // asking for one (LoginActivity.checkPhone). Only getRegSms is held to one request a minute.
        api.put("checkRegister", c -> {
            String phone = phone(c);
            boolean registered = userByPhone(phone) != null;
            if (!registered) {
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("SMS to " + phone + ": " + code);
            }
            return obj("registered", registered);
        });
        api.put("loginByPhone", c -> {
            String phone = phone(c);
            String code = smsCodes.get(phone);
            if (code == null || !code.equals(c.s("phoneCaptcha"))) throw new Fail(1003, "验证码错误");
            smsCodes.remove(phone);
            JsonObject u = userByPhone(phone);
            if (u == null) u = newUser(phone);
            if (c.s("uniqueId") != null && c.s("type") != null) {
                u.getAsJsonArray("oauth").add(obj("type", c.s("type"), "uniqueId", c.s("uniqueId"), "nickname", c.s("nickname")));
            }
            String token = hex(16);
            tokens.put(token, str(u, "_id"));
            // The app asks recoverUser before it stores this token, so the device that logged in is remembered.
            if (num(u, "status") == -2) recovering.put(c.device, str(u, "_id"));
            return obj("id", str(u, "_id"), "token", token, "status", num(u, "status"));
        });
        api.put("recoverUser", c -> {
            JsonObject u = users.get(c.uid != null ? c.uid : recovering.remove(c.device));
            if (u == null) throw new Fail(401, "请先登录");
            if (num(u, "status") == -2) u.add("status", u.has("statusBeforeDelete") ? u.get("statusBeforeDelete") : GSON.toJsonTree(1));
            return account(u);
        });
        api.put("deleteUser", c -> {
            JsonObject u = users.get(c.uid);
            u.addProperty("statusBeforeDelete", num(u, "status"));
            u.addProperty("status", -2);
            u.addProperty("deleteReason", c.s("reason"));
            tokens.values().removeIf(c.uid::equals);
            return new JsonObject();
        });
        api.put("inviteBy", c -> {
            String phone = phone(c);
            String code = c.need("code");
            for (JsonObject u : users.values()) {
                for (JsonElement e : u.getAsJsonArray("invites")) {
                    JsonObject inv = e.getAsJsonObject();
                    if (!code.equalsIgnoreCase(str(inv, "code"))) continue;
                    if (num(inv, "status") != 0) throw new Fail(400, "邀请码已被使用");
                    inv.addProperty("status", 1);
                    inv.addProperty("usedBy", phone);
                    return obj("inviter", str(u, "_id"));
                }
            }
            throw new Fail(404, "邀请码不存在");
        });
        api.put("getUserInfo", c -> account(users.get(c.uid)));
        api.put("getUserInformation", c -> profile(user(c.need("id")), "true".equals(c.s("anonymous"))));
        api.put("checkNickname", c -> {
            String name = c.need("nickname");
            for (JsonObject u : users.values()) {
                if (name.equals(str(u, "nickname")) && !c.uid.equals(str(u, "_id"))) throw new Fail(400, "昵称已被占用");
            }
            return obj("nickname", name);
        });
        api.put("update", c -> {
            JsonObject u = users.get(c.uid);
            String name = c.s("nickname");
            if (name != null) api.get("checkNickname").handle(c);
            String birthday = c.s("birthday");
            if (birthday != null && !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) throw new Fail(400, "生日格式错误");
            if (c.s("avatar") != null) stored(c.s("avatar"));
            for (String k : Arrays.asList("nickname", "avatar", "birthday", "gender", "status", "extra")) {
                if (c.body.has(k)) merge(u, k, c.body.get(k));
            }
            return profile(u, false);
        });
        api.put("getInviteCode", c -> {
            JsonArray invites = users.get(c.uid).getAsJsonArray("invites");
            while (invites.size() < 5) invites.add(obj("code", hex(3).toUpperCase(), "status", 0));
            JsonArray out = new JsonArray();
            for (JsonElement e : invites) out.add(obj("code", str(e.getAsJsonObject(), "code"), "status", num(e.getAsJsonObject(), "status")));
            return out;
        });
        api.put("getMineLabel", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("labels")) out.add(label(users.get(c.uid), e.getAsJsonObject()));
            return out;
        });
        api.put("takeLable", c -> {
            String name = c.need("name");
            JsonObject u = users.get(c.uid);
            for (JsonElement e : seed.getAsJsonArray("labels")) {
                JsonObject l = label(u, e.getAsJsonObject());
                if (!name.equals(str(l, "name"))) continue;
                if (num(l, "status") == 0) throw new Fail(400, "还未达到领取条件");
                if (num(l, "status") == 1) u.getAsJsonObject("extra").getAsJsonArray("badge").add(name);
                return label(u, e.getAsJsonObject());
            }
            throw new Fail(404, "勋章不存在");
        });
    }

    /** Only non-null, non-zero values are taken; objects are merged key by key (UpdateEntity sends nulls and zeros). */
    private static void merge(JsonObject into, String key, JsonElement v) {
        if (v == null || v.isJsonNull()) return;
        if (v.isJsonObject()) {
            if (!into.has(key) || !into.get(key).isJsonObject()) into.add(key, new JsonObject());
            for (Map.Entry<String, JsonElement> e : v.getAsJsonObject().entrySet()) merge(into.getAsJsonObject(key), e.getKey(), e.getValue());
        } else if (!(v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() && v.getAsDouble() == 0)) {
            into.add(key, v);
        }
    }

    private JsonObject label(JsonObject u, JsonObject l) {
        boolean claimed = false;
        for (JsonElement b : u.getAsJsonObject("extra").getAsJsonArray("badge")) claimed |= b.getAsString().equals(str(l, "name"));
        int own = count(media, m -> str(u, "_id").equals(str(m, "user")));
        return obj("name", str(l, "name"), "image", staticUrl + "/files/" + str(l, "image"),
                "status", claimed ? 2 : own >= num(l, "minMedia") ? 1 : 0);
    }

    private String phone(Call c) {
        String phone = c.s("phone");
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail(1007, "手机号格式不正确");
        return phone;
    }

    private JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) if (phone.equals(str(u, "phone"))) return u;
        return null;
    }

    private JsonObject user(String id) {
        JsonObject u = users.get(id);
        if (u == null) throw new Fail(404, "用户不存在");
        return u;
    }

    private JsonObject newUser(String phone) {
        JsonObject u = addUser(phone);
        // Seed users greet each newcomer, so the greeting lists have something real to answer.
        for (JsonElement e : seed.getAsJsonArray("welcome")) {
            JsonObject w = e.getAsJsonObject();
            JsonObject from = userByPhone(str(w, "from"));
            JsonObject m = ownMedia(str(from, "_id"), num(w, "media"));
            greet(str(from, "_id"), str(u, "_id"), str(w, "greet"), m == null ? null : str(m, "_id"), false);
        }
        return u;
    }

    private static JsonObject account(JsonObject u) {
        return obj("_id", str(u, "_id"), "phone", str(u, "phone"), "nickname", str(u, "nickname"), "gender", num(u, "gender"),
                "status", num(u, "status"), "oauth", u.get("oauth"));
    }

    private static JsonObject profile(JsonObject u, boolean anonymous) {
        JsonObject extra = u.getAsJsonObject("extra").deepCopy();
        extra.addProperty("astro", astro(str(u, "birthday")));
        return obj("_id", str(u, "_id"), "nickname", anonymous ? str(extra, "fakeName") : str(u, "nickname"),
                "avatar", str(u, "avatar"), "birthday", str(u, "birthday"), "gender", num(u, "gender"), "extra", extra);
    }

    private static JsonObject brief(JsonObject u) {
        return obj("_id", str(u, "_id"), "nickname", str(u, "nickname"), "avatar", str(u, "avatar"), "gender", num(u, "gender"),
                "birthday", str(u, "birthday"), "extra", obj("astro", astro(str(u, "birthday")), "fakeName", str(u.getAsJsonObject("extra"), "fakeName")));
    }

    /** Index into the app's star-sign arrays: 0 and 12 are both Capricorn, 1 Aquarius ... 11 Sagittarius. */
    static int astro(String birthday) {
        if (birthday == null || !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) return 0;
        int month = Integer.parseInt(birthday.substring(5, 7)), day = Integer.parseInt(birthday.substring(8));
        int[] firstDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        return day < firstDay[month - 1] ? month - 1 : month;
    }

    // ---------------------------------------------------------------- media and uploads

    private void registerMedia() {
        api.put("qiniuToken", this::uploadTokens);
        api.put("qiniuAllToken", this::uploadTokens);
        api.put("getQiniuFile", c -> {
            List<String> urls = c.list("mediaUrls");
            if (c.s("mediaUrl") != null) urls.add(0, c.s("mediaUrl"));
            if (urls.isEmpty()) throw new Fail(400, "缺少参数 mediaUrl");
            JsonArray signed = new JsonArray();
            for (String url : urls) {
                String plain = stored(url);
                long deadline = System.currentTimeMillis() / 1000 + 3600;
                // Qiniu's private download links carry token=AccessKey:signature, signed over the
                // url and its e deadline. Here the token is a Java String hash, and GET /files
                // never checks it.
                signed.add(plain + "?e=" + deadline + "&token=" + Integer.toHexString((plain + deadline + c.uid).hashCode()));
            }
            return obj("url", signed.get(0).getAsString(), "list", signed);
        });
        api.put("publish", c -> publish(c, true));
        api.put("publishMedia", c -> publish(c, false));
        api.put("removeMedia", c -> removeMedia(c, false));
        api.put("removeAnonymMedia", c -> removeMedia(c, true));
        api.put("getMineGreetList", c -> obj("rows", page(c, filter(media, m -> c.uid.equals(str(m, "user")) && bool(m, "anonym")))));
        api.put("getMineVideoList", c -> obj("rows", page(c, filter(media, m -> c.uid.equals(str(m, "user")) && !bool(m, "anonym")))));
        api.put("getPersonVideos", c -> {
            String id = str(user(c.need("id")), "_id");
            return obj("rows", page(c, filter(media, m -> id.equals(str(m, "user")) && !bool(m, "anonym"))));
        });
        api.put("getMediaDetail", c -> findMedia(c.need("id")));
        api.put("getRecommendList", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : filter(media, m -> !bool(m, "anonym") && !c.uid.equals(str(m, "user")) && !hidden(c.uid, m))) {
                JsonObject row = m.deepCopy();
                row.add("user", brief(users.get(str(m, "user"))));
                out.add(row);
            }
            return out;
        });
        api.put("getMediaList", c -> mediaPages(c.uid, m -> true));
        api.put("getMediaListById", c -> {
            String id = c.need("id");
            activity(id);
            return mediaPages(c.uid, m -> id.equals(str(m, "activity")));
        });
        api.put("getActivity", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("activities")) {
                JsonObject a = e.getAsJsonObject();
                list.add(obj("_id", str(a, "id"), "title", str(a, "title"), "image", staticUrl + "/files/activity/" + str(a, "id") + ".png",
                        "url", staticUrl + "/activity.html?id=" + str(a, "id"),
                        "count", count(media, m -> str(a, "id").equals(str(m, "activity")))));
            }
            return obj("list", list);
        });
        api.put("getActionRecord", c -> {
            String id = c.need("mediaId");
            JsonElement data = c.el("data");
            JsonObject a = obj("_id", newId(), "user", c.uid, "mediaId", id, "type", c.i("type", 0), "createdAt", System.currentTimeMillis(),
                    "seconds", data != null && data.isJsonObject() ? num(data.getAsJsonObject(), "seconds") : 0,
                    "finish", data != null && data.isJsonObject() ? num(data.getAsJsonObject(), "finish") : 0);
            actions.add(a);
            for (JsonObject m : media) {
                if (id.equals(str(m, "_id"))) {
                    JsonObject st = m.getAsJsonObject("statistics");
                    st.addProperty("viewCount", num(st, "viewCount") + 1);
                }
            }
            return a;
        });
        api.put("submitReport", c -> {
            String id = c.need("targetId");
            int type = c.i("type", 0);
            if (type == 1) findMedia(id); else user(id);
            JsonObject r = obj("_id", newId(), "user", c.uid, "targetId", id, "type", type, "createdAt", System.currentTimeMillis());
            reports.add(r);
            return r;
        });
    }

    private JsonObject uploadTokens(Call c) {
        String bucket = c.need("bucket");
        List<String> names = c.list("filenames");
        if (names.isEmpty()) throw new Fail(400, "缺少参数 filenames");
        JsonArray list = new JsonArray();
        for (String name : names) {
            if (name.trim().isEmpty() || name.contains("..")) throw new Fail(400, "文件名错误");
            String key = bucket + "/" + name;
            // Qiniu's upload token: access key, signature and the url-safe Base64 of the put policy
            String policy = GSON.toJson(obj("scope", bucket + ":" + key, "deadline", System.currentTimeMillis() / 1000 + 3600));
            // The middle part is random hex, not the HMAC-SHA1 signature of the encoded put policy
            // that a real Qiniu upload token carries, so only this server's own upload handler
            // accepts it.
            String token = "stub:" + hex(16) + ":" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            uploadTokens.put(token, key);
            list.add(obj("host", staticUrl + "/files", "key", key, "token", token, "bucket", bucket));
        }
        return obj("list", list);
    }

    private JsonObject publish(Call c, boolean anonym) {
        JsonElement m = c.el("media");
        String url = m != null && m.isJsonObject() ? str(m.getAsJsonObject(), "url") : null;
        if (url == null || url.isEmpty()) throw new Fail(400, "缺少参数 media.url");
        stored(url);
        String activity = anonym ? c.s("activity") : null;
        if (activity != null) activity(activity);
        JsonArray words = new JsonArray();
        for (String t : c.list("topics")) {
            words.add(t);
            topic(t, c.uid);
        }
        String thumb = str(m.getAsJsonObject(), "thumbnail");
        if (thumb != null) stored(thumb);
        JsonObject item = obj("_id", newId(), "user", c.uid, "type", c.i("type", 0), "desc", c.s("desc"),
                "media", obj("url", url, "thumbnail", thumb == null ? url : thumb), "words", words, "anonym", anonym,
                "activity", activity, "createdAt", System.currentTimeMillis(), "statistics", obj("viewCount", 0));
        media.add(0, item);
        return item;
    }

    /** The url without its query; 404 if it names one of this server's files that was never uploaded. */
    private String stored(String url) {
        String plain = url.replaceFirst("\\?.*$", "");
        if (plain.startsWith(staticUrl + "/files/") && !files.containsKey(plain.substring(staticUrl.length() + 7))) throw new Fail(404, "文件不存在");
        return plain;
    }

    private JsonObject removeMedia(Call c, boolean anonym) {
        JsonObject m = findMedia(c.need("id"));
        if (!c.uid.equals(str(m, "user")) || bool(m, "anonym") != anonym) throw new Fail(404, "作品不存在");
        media.remove(m);
        return m;
    }

    private JsonObject findMedia(String id) {
        for (JsonObject m : media) if (id.equals(str(m, "_id"))) return m;
        throw new Fail(404, "作品不存在");
    }

    private JsonObject activity(String id) {
        for (JsonElement e : seed.getAsJsonArray("activities")) if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        throw new Fail(404, "活动不存在");
    }

    /**
     * Others' flash photos, a page per row: one major tile and the small ones its layout holds (A-D two, E-F four); a last
     * page its layout can't fill goes out as the small-tile grid ("G") with all its entries in list; used = already greeted by me.
     */
    private JsonArray mediaPages(String uid, Predicate<JsonObject> also) {
        JsonArray pages = new JsonArray();
        JsonObject page = null;
        for (JsonObject m : filter(media, m -> bool(m, "anonym") && !uid.equals(str(m, "user")) && !hidden(uid, m) && also.test(m))) {
            boolean used = false;
            for (JsonObject g : greetings) used |= uid.equals(str(g, "from")) && str(m, "_id").equals(str(g, "mediaId"));
            JsonObject item = obj("_id", str(m, "_id"), "user", str(m, "user"), "type", num(m, "type"), "greet", str(m, "desc"),
                    "media", obj("url", str(m.getAsJsonObject("media"), "url"), "thumbnail", str(m.getAsJsonObject("media"), "thumbnail"), "used", used));
            if (page == null || full(page)) {
                page = obj("layout", String.valueOf(LAYOUTS.charAt(pages.size() % LAYOUTS.length())), "major", item, "list", new JsonArray());
                pages.add(page);
            } else {
                page.getAsJsonArray("list").add(item);
            }
        }
        if (page != null && !full(page)) {
            page.getAsJsonArray("list").asList().add(0, page.get("major"));
            page.addProperty("layout", "G");
        }
        return pages;
    }

    /** Whether a page's list fills the small tiles of its layout (A-D two, E-F four). */
    private static boolean full(JsonObject page) {
        return page.getAsJsonArray("list").size() == ("EF".contains(str(page, "layout")) ? 4 : 2);
    }

    private boolean hidden(String uid, JsonObject m) {
        for (JsonObject r : reports) {
            if (uid.equals(str(r, "user")) && (str(r, "targetId").equals(str(m, "_id")) || str(r, "targetId").equals(str(m, "user")))) return true;
        }
        return false;
    }

    private static JsonArray page(Call c, List<JsonObject> all) {
        int page = Math.max(1, c.i("page", 1)), size = Math.max(1, c.i("size", 10));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(all.get(i));
        return out;
    }

    private JsonObject ownMedia(String uid, int index) {
        List<JsonObject> own = filter(media, m -> uid.equals(str(m, "user")));
        return index >= 0 && index < own.size() ? own.get(index) : null;
    }

    // ---------------------------------------------------------------- greetings and relations

    private void registerSocial() {
        api.put("greetFriend", c -> {
            String target = str(user(c.need("target")), "_id");
            String mediaId = c.s("mediaId");
            if (mediaId != null && !mediaId.isEmpty()) findMedia(mediaId);
            return greet(c.uid, target, c.s("greet"), mediaId == null || mediaId.isEmpty() ? null : mediaId, false);
        });
        api.put("getGreet", c -> {
            String target = str(user(c.need("target")), "_id");
            String media = c.s("media");
            return greet(c.uid, target, c.s("greet"), media == null || media.isEmpty() ? null : str(findMedia(media), "_id"), true);
        });
        api.put("greetChang", c -> {
            JsonObject r = relation(c.uid, str(user(c.need("target")), "_id"));
            r.addProperty("status", c.i("status", 0));
            return r;
        });
        api.put("relationShip", c -> {
            String t = str(user(c.need("targetId")), "_id");
            return obj("mine", num(relation(c.uid, t), "status"), "target", num(relation(t, c.uid), "status"));
        });
        api.put("chatRelation", c -> {
            String t = str(user(c.need("targetId")), "_id");
            JsonObject theirs = relation(t, c.uid);
            return obj("mine", obj("real", num(relation(c.uid, t), "real")), "target", obj("real", num(theirs, "real"), "status", num(theirs, "status")));
        });
        api.put("removeAnonym", c -> {
            JsonObject r = relation(c.uid, str(user(c.need("target")), "_id"));
            r.addProperty("real", 1);
            return r;
        });
        api.put("greetList", c -> {
            JsonArray hasMedia = new JsonArray(), noneMedia = new JsonArray();
            for (JsonObject g : greetings) {
                if (!c.uid.equals(str(g, "to")) || bool(g, "anonym") || num(relation(c.uid, str(g, "from")), "status") != 0) continue;
                JsonObject m = null;
                for (JsonObject x : media) if (x.get("_id").getAsString().equals(str(g, "mediaId"))) m = x;
                JsonObject item = obj("_id", str(g, "_id"), "target", brief(users.get(str(g, "from"))), "greet", str(g, "greet"), "mediaItem", m);
                (m == null ? noneMedia : hasMedia).add(item);
            }
            return obj("hasMedia", hasMedia, "noneMedia", noneMedia);
        });
        api.put("getWaiting", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject u : users.values()) {
                String id = str(u, "_id");
                if (num(relation(c.uid, id), "status") == 1 && num(relation(id, c.uid), "status") == 0) out.add(obj("user", brief(u)));
            }
            return out;
        });
        api.put("friendList", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : users.values()) {
                String id = str(u, "_id");
                JsonObject mine = relation(c.uid, id), theirs = relation(id, c.uid);
                if (num(mine, "status") != 1 || num(theirs, "status") != 1) continue;
                JsonObject last = mine.get("lastMessageAt").getAsLong() >= theirs.get("lastMessageAt").getAsLong() ? mine : theirs;
                out.add(obj("_id", str(mine, "_id"), "user", brief(u), "lastMessage", str(last, "lastMessage"), "lastMessageAt", last.get("lastMessageAt")));
            }
            out.sort(Comparator.comparingLong((JsonObject f) -> f.get("lastMessageAt").getAsLong()).reversed());
            return out;
        });
        api.put("renewLastMsg", c -> {
            String id = c.need("id");
            for (JsonObject r : relations.values()) {
                if (c.uid.equals(str(r, "from")) && (id.equals(str(r, "_id")) || id.equals(str(r, "to")))) {
                    r.addProperty("lastMessageAt", System.currentTimeMillis());
                    return r;
                }
            }
            throw new Fail(404, "好友不存在");
        });
        api.put("getGreetList", c -> {
            Map<String, JsonObject> byPeer = new LinkedHashMap<>();
            for (int i = greetings.size() - 1; i >= 0; i--) {
                JsonObject g = greetings.get(i);
                if (!bool(g, "anonym") || !(c.uid.equals(str(g, "from")) || c.uid.equals(str(g, "to")))) continue;
                String peer = c.uid.equals(str(g, "from")) ? str(g, "to") : str(g, "from");
                JsonObject s = byPeer.get(peer);
                if (s == null) {
                    JsonObject p = users.get(peer);
                    s = obj("target", peer, "fakeName", str(p.getAsJsonObject("extra"), "fakeName"), "avatar", str(p, "avatar"),
                            "media", str(g, "mediaId"), "count", 0, "lastMessageAt", g.get("createdAt"));
                    byPeer.put(peer, s);
                }
                if (peer.equals(str(g, "from"))) s.addProperty("count", num(s, "count") + 1);
            }
            return new ArrayList<>(byPeer.values());
        });
    }

    private JsonObject greet(String from, String to, String text, String mediaId, boolean anonym) {
        if (from.equals(to)) throw new Fail(400, "不能和自己打招呼");
        long now = System.currentTimeMillis();
        JsonObject g = obj("_id", newId(), "from", from, "to", to, "greet", text, "mediaId", mediaId, "anonym", anonym, "createdAt", now);
        greetings.add(g);
        JsonObject r = relation(from, to);
        if (!anonym) r.addProperty("status", 1);
        r.addProperty("lastMessage", text);
        r.addProperty("lastMessageAt", now);
        return g;
    }

    /** The from→to side of a pair: status 0 none, 1 greeted/accepted (both 1 = friends), real 1 = anonymity removed. */
    private JsonObject relation(String from, String to) {
        JsonObject r = relations.get(from + ">" + to);
        if (r == null) {
            r = obj("_id", newId(), "from", from, "to", to, "status", 0, "real", 0, "lastMessageAt", 0);
            relations.put(from + ">" + to, r);
        }
        return r;
    }

    // ---------------------------------------------------------------- topics

    private void registerTopics() {
        api.put("createTopic", c -> topic(c.need("title"), c.uid));
        api.put("submitStar", c -> {
            String title = c.need("title");
            if (!topics.containsKey(title)) throw new Fail(404, "话题不存在");
            stars.add(obj("title", title, "gender", c.i("gender", 0), "user", c.uid, "createdAt", System.currentTimeMillis()));
            return obj("title", title, "star", count(stars, s -> title.equals(str(s, "title"))));
        });
        api.put("searchTopic", c -> {
            String title = c.need("title");
            return obj("find", topics.containsKey(title) ? title : "", "list", titles(t -> t.contains(title)));
        });
        api.put("mediaSearch", c -> {
            String title = c.need("title");
            List<String> all = titles(t -> t.contains(title));
            int page = Math.max(1, c.i("page", 1)), size = Math.max(1, c.i("size", 20));
            return obj("find", topics.containsKey(title) ? title : "",
                    "list", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
        });
        api.put("mediaTopic", c -> {
            String title = c.need("title"), viewer = c.s("userId") == null ? c.uid : c.s("userId");
            List<JsonObject> found = filter(media, m -> !bool(m, "anonym") && !hidden(viewer, m) && m.getAsJsonArray("words").contains(GSON.toJsonTree(title)));
            return obj("star", count(stars, s -> title.equals(str(s, "title"))), "rows", page(c, found));
        });
        api.put("getHotTopic", c -> {
            JsonArray out = new JsonArray();
            for (String t : titles(t -> true)) out.add(obj("title", t, "count", heat(t)));
            return out;
        });
        api.put("recommendTopic", c -> {
            List<String> all = titles(t -> true);
            return all.subList(0, Math.min(10, all.size()));
        });
        api.put("getGenderTopic", c -> {
            int gender = c.i("gender", 0);
            List<String> out = titles(t -> count(stars, s -> t.equals(str(s, "title")) && num(s, "gender") == gender) > 0);
            out.sort(Comparator.comparingInt((String t) -> count(stars, s -> t.equals(str(s, "title")) && num(s, "gender") == gender)).reversed());
            return out;
        });
    }

    private JsonObject topic(String title, String creator) {
        JsonObject t = topics.get(title);
        if (t == null) {
            t = obj("title", title, "creator", creator, "createdAt", System.currentTimeMillis());
            topics.put(title, t);
        }
        return t;
    }

    private int heat(String title) {
        return count(stars, s -> title.equals(str(s, "title"))) + count(media, m -> m.getAsJsonArray("words").contains(GSON.toJsonTree(title)));
    }

    /** Topic titles matching, hottest first. */
    private List<String> titles(Predicate<String> match) {
        List<String> out = new ArrayList<>();
        for (String t : topics.keySet()) if (match.test(t)) out.add(t);
        out.sort(Comparator.comparingInt(this::heat).reversed());
        return out;
    }

    // ---------------------------------------------------------------- dictionaries, help, feedback

    private void registerDictionaries() {
        api.put("searchSchool", c -> {
            String keyword = c.s("keyword") == null ? "" : c.s("keyword").trim();
            List<String> out = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("schools")) if (e.getAsString().contains(keyword)) out.add(e.getAsString());
            return out;
        });
        api.put("getJonList", c -> obj("list", seed.get("jobs")));
        api.put("getSubjectList", c -> obj("list", seed.get("subjects")));
        api.put("fakeNameList", c -> seed.get("nickname"));
        api.put("getHelpList", c -> {
            JsonArray groups = seed.getAsJsonArray("help").deepCopy();
            for (JsonElement g : groups) {
                for (JsonElement s : g.getAsJsonObject().getAsJsonArray("sub")) {
                    JsonObject item = s.getAsJsonObject();
                    item.addProperty("clicks", helpClicks.getOrDefault(num(item, "id"), 0));
                }
            }
            return obj("list", groups);
        });
        api.put("clickHelpList", c -> {
            int id = c.i("id", -1);
            for (JsonElement g : seed.getAsJsonArray("help")) {
                for (JsonElement s : g.getAsJsonObject().getAsJsonArray("sub")) {
                    if (num(s.getAsJsonObject(), "id") == id) {
                        helpClicks.merge(id, 1, Integer::sum);
                        return obj("id", id, "clicks", helpClicks.get(id));
                    }
                }
            }
            throw new Fail(404, "帮助条目不存在");
        });
        api.put("setFeedBack", c -> {
            JsonArray images = new JsonArray();
            for (String url : c.list("images")) images.add(url);
            JsonObject f = obj("_id", newId(), "user", c.uid, "content", c.need("content"), "contact", c.s("contact"),
                    "images", images, "createdAt", System.currentTimeMillis());
            feedback.add(f);
            return f;
        });
    }

    // ---------------------------------------------------------------- seed

    private static JsonObject loadSeed() throws IOException {
        File file = new File(System.getProperty("friend.server.seed", "stubs/server/seed.json"));
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Other users with their avatars and media (plain coloured PNGs), topics, label and activity art, the emoji zip. */
    private void loadSeedState() throws IOException {
        long t = System.currentTimeMillis() - 3600000L * 24;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject u = addUser(str(s, "phone"));
            for (String k : Arrays.asList("nickname", "gender", "birthday", "status", "extra")) merge(u, k, s.get(k));
            files.put("chat/" + str(u, "_id") + ".png", png(96, str(s, "color"), true));
            u.addProperty("avatar", staticUrl + "/files/chat/" + str(u, "_id") + ".png");
            for (JsonElement me : s.getAsJsonArray("media")) {
                JsonObject m = me.getAsJsonObject();
                String key = "image/" + newId() + ".png";
                files.put(key, png(240, str(m, "color"), false));
                JsonObject item = obj("_id", newId(), "user", str(u, "_id"), "type", 0, "desc", str(m, "desc"),
                        "media", obj("url", staticUrl + "/files/" + key, "thumbnail", staticUrl + "/files/" + key),
                        "words", m.has("topics") ? m.get("topics") : new JsonArray(), "anonym", bool(m, "anonym"), "activity", str(m, "activity"),
                        "createdAt", t += 60000, "statistics", obj("viewCount", 0));
                for (JsonElement w : item.getAsJsonArray("words")) topic(w.getAsString(), str(u, "_id"));
                media.add(0, item);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("topics")) topic(e.getAsString(), null);
        for (JsonElement e : seed.getAsJsonArray("labels")) files.put(str(e.getAsJsonObject(), "image"), png(64, str(e.getAsJsonObject(), "color"), true));
        for (JsonElement e : seed.getAsJsonArray("activities")) {
            files.put("activity/" + str(e.getAsJsonObject(), "id") + ".png", png(320, str(e.getAsJsonObject(), "color"), false));
        }
        JsonObject emoji = seed.getAsJsonObject("emoji");
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (JsonElement p : emoji.getAsJsonArray("packs")) {
                JsonObject pack = p.getAsJsonObject();
                String folder = str(pack, "folder") + "/";
                out.putNextEntry(new ZipEntry(folder));
                JsonArray config = new JsonArray();
                for (JsonElement i : pack.getAsJsonArray("items")) {
                    JsonObject item = i.getAsJsonObject();
                    config.add(obj("name", str(item, "name"), "image", str(item, "image")));
                    out.putNextEntry(new ZipEntry(folder + str(item, "image")));
                    out.write(png(60, str(item, "color"), true));
                }
                out.putNextEntry(new ZipEntry(folder + "config.json"));
                out.write(GSON.toJson(config).getBytes(StandardCharsets.UTF_8));
            }
        }
        emojiZip = "files/emoji/emoji-" + str(emoji, "version") + ".zip";
        files.put(emojiZip.substring(6), zip.toByteArray());
    }

    private JsonObject addUser(String phone) {
        JsonObject u = obj("_id", newId(), "phone", phone, "status", 0, "gender", 0, "extra", obj("badge", new JsonArray()),
                "oauth", new JsonArray(), "invites", new JsonArray(), "createdAt", System.currentTimeMillis());
        users.put(str(u, "_id"), u);
        return u;
    }

    /** A plain square (or disc) of one colour, RGBA PNG. */
    static byte[] png(int size, String color, boolean disc) throws IOException {
        int rgb = Integer.parseInt(color.substring(1), 16);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        double r = size / 2.0;
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                boolean in = !disc || (x + 0.5 - r) * (x + 0.5 - r) + (y + 0.5 - r) * (y + 0.5 - r) <= r * r;
                raw.write(rgb >> 16 & 255); raw.write(rgb >> 8 & 255); raw.write(rgb & 255); raw.write(in ? 255 : 0);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(idat)) { raw.writeTo(d); }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        ByteArrayOutputStream hdr = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(hdr);
        h.writeInt(size); h.writeInt(size); h.write(new byte[]{8, 6, 0, 0, 0});
        chunk(out, "IHDR", hdr.toByteArray());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    // ---------------------------------------------------------------- small helpers

    /** 24 hex digits, like the ids the app has seen: seconds, then a counter. */
    private String newId() {
        return String.format("%08x%016x", System.currentTimeMillis() / 1000, ++idCounter);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static boolean bool(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static List<JsonObject> filter(List<JsonObject> all, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) if (p.test(o)) out.add(o);
        return out;
    }

    static int count(List<JsonObject> all, Predicate<JsonObject> p) {
        return filter(all, p).size();
    }
}
