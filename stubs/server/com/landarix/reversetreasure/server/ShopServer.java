/*
 * Stand-in for the shop's API server (which can't be had): a small working replacement on the
 * JDK's com.sun.net.httpserver and Gson, listening on 127.0.0.1 only. It serves every path that
 * the app's BaseUrl names under /mall-portal/, in the app's protocol: a request body is plain
 * JSON, or {requestData: AES-base64, encrypted: RSA(aesKey)}; an encrypted request gets the reply
 * {encrypted: RSA(aesKey'), requestData: AES-base64(reply)}. Every reply is {code, message, data}
 * computed from the request and an in-memory store loaded from store.json at start. Member calls
 * carry the sign-in token in the request header "token"; an unknown token gets the reply header
 * "code: 401". SMS is a device here: the code the server "sends" is kept and printed to its log.
 * It also serves the pages, the generated product pictures, and the OSS upload target.
 *
 * Run on its own:  java -cp <classes>:<gson.jar> com.landarix.reversetreasure.server.ShopServer [port]
 * (port 0 picks a free one; the port is printed). Point the app at it with the system property
 * reversetreasure.server=http://127.0.0.1:<port>/ . Tests: ShopServer.start(0), getPort(), stop().
 */
package com.landarix.reversetreasure.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class ShopServer {

    /** The request header that carries the sign-in token. */
    public static final String TOKEN_HEADER = "token";
    /** API paths live under this prefix (InitializeEnvSingle.getMallPortalUrl()). */
    public static final String API_PREFIX = "/mall-portal/";

    // Transformations of com.easy.component.utils.AesEncryptUtils and RSAUtils.
    static final String AES = "AES/ECB/PKCS5Padding";
    static final String RSA = "RSA/ECB/PKCS1Padding";

    final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    final Store store;
    final Routes routes;
    private final HttpServer http;
    private final byte[] ossSecret = new byte[32];
    private final Map<String, byte[]> images = new HashMap<>();

    private ShopServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.routes = new Routes(this);
        new SecureRandom().nextBytes(ossSecret);
    }

    public static void main(String[] args) throws Exception {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ShopServer (stand-in for the shop's API server) on " + server.getBaseUrl());
        System.out.println("port " + server.getPort());
    }

    /** Starts on 127.0.0.1 at port (0 = a free one) and returns the running server. */
    public static ShopServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ShopServer server = new ShopServer(http, Store.load());
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** What to give the app as reversetreasure.server. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public Store getStore() {
        return store;
    }

    /** The last SMS code "sent" to phone (null if none): the device a test reads. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            Store.SmsCode sms = store.smsCodes.get(phone);
            return sms == null ? null : sms.code;
        }
    }

    /**
     * Settles a payment as paid, as the payment provider's notice would: nothing else marks one
     * paid (the payment SDKs' results come back unpaid here). id: the orderId a pay reply carried
     * (a payment id, or an order id for its latest unpaid payment). Returns false if there is none.
     */
    public boolean markPaid(String id) {
        synchronized (store) {
            Store.Payment pay = store.payment(id);
            if (pay == null) {
                for (Store.Payment p : store.payments) if ("order".equals(p.kind) && p.ref.equals(id) && !p.paid) pay = p;
            }
            if (pay == null || pay.paid) return false;
            pay.paid = true;
            Store.Member m = store.members.get(pay.memberId);
            if ("watch".equals(pay.kind)) {
                store.data.watchRecords.add(record(pay.ref, m, null));
            } else if ("order".equals(pay.kind)) {
                Store.Order order = store.order(pay.ref);
                order.payType = pay.payType;
                if ("0".equals(order.status) && order.payAmount.compareTo(order.totalAmount) < 0) {
                    order.status = "6";
                    order.route.add(new String[]{Store.now(), "定金已支付", "请在规定时间内支付尾款"});
                } else {
                    order.status = "1";
                    order.route.add(new String[]{Store.now(), "支付成功", "商家正在备货"});
                    for (Store.OrderItem i : order.items) {
                        Store.Product p = store.product(i.productId);
                        p.sale += i.productQuantity;
                        store.data.purchaseRecords.add(record(p.id, m, i.productPrice));
                    }
                }
            } else if ("level".equals(pay.kind)) {
                for (Store.MemberLevel l : store.data.memberLevels) {
                    if (!l.id.equals(pay.ref)) continue;
                    java.util.Calendar cal = java.util.Calendar.getInstance();
                    if (store.isVip(m)) cal.setTimeInMillis(Routes.time(m.levelExpire));
                    cal.add(java.util.Calendar.MONTH, l.months);
                    m.levelExpire = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime());
                    m.memberLevelId = l.id;
                    m.firstPayDone = true;
                }
            }
            log("paid " + pay.kind + " " + pay.id + " (" + pay.ref + ") " + pay.amount);
            return true;
        }
    }

    /** Ships a paid order (status 1 to 2), as the warehouse would: a test's own call. */
    public boolean shipOrder(String orderId) {
        synchronized (store) {
            Store.Order order = store.order(orderId);
            if (order == null || !"1".equals(order.status)) return false;
            order.status = "2";
            order.route.add(new String[]{Store.now(), "已发货", order.deliveryCompany + " 运输中"});
            return true;
        }
    }

    private static Store.Record record(String productId, Store.Member m, String price) {
        Store.Record r = new Store.Record();
        r.productId = productId;
        r.memberId = m.id;
        r.memberNickName = m.nickname;
        r.icon = m.icon;
        r.price = price;
        r.createTime = Store.now();
        return r;
    }

    /** An absolute link for a store path such as "static/img/p1001.png". */
    String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path;
        return getBaseUrl() + path;
    }

    static void log(String line) {
        System.out.println("[ShopServer] " + line);
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith(API_PREFIX)) {
                api(ex, path.substring(API_PREFIX.length()));
            } else if (path.startsWith("/static/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", image(path));
            } else if (path.equals("/static/app.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk());
            } else if (path.startsWith("/page/")) {
                send(ex, 200, "text/html; charset=utf-8", Pages.page(this, path.substring(6), query(ex)).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/oss/upload") && "POST".equals(ex.getRequestMethod())) {
                upload(ex);
            } else if (path.startsWith("/oss/") && "GET".equals(ex.getRequestMethod())) {
                byte[] file;
                synchronized (store) {
                    file = store.files.get(URLDecoder.decode(path.substring(5), "UTF-8"));
                }
                if (file == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "image/jpeg", file);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            log("error " + ex.getRequestURI() + ": " + e);
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws Exception {
        String rawBody = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        JsonObject request;
        if (!rawBody.isEmpty()) {
            request = new JsonParser().parse(rawBody).getAsJsonObject();
        } else {
            // A GET (ossPolicyUrl) carries its fields in the query string.
            request = new JsonObject();
            for (Map.Entry<String, String> e : query(ex).entrySet()) request.addProperty(e.getKey(), e.getValue());
        }
        boolean encrypted = request.has("encrypted") && request.has("requestData");
        if (encrypted) {
            String aesKey = rsaDecrypt(request.get("encrypted").getAsString(), Keys.REQUEST_PRIVATE_KEY);
            String json = aesDecrypt(request.get("requestData").getAsString(), aesKey);
            request = json.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(json).getAsJsonObject();
        }

        Routes.Handler handler = routes.table.get(path);
        if (handler == null) {
            log(ex.getRequestMethod() + " " + path + " -> no such path");
            send(ex, 404, "application/json; charset=utf-8",
                    gson.toJson(Routes.fail("404", "no such path: " + path)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject reply;
        synchronized (store) {
            Store.Member member = store.memberByToken(ex.getRequestHeaders().getFirst(TOKEN_HEADER));
            try {
                reply = handler.handle(new Routes.Call(request, member));
            } catch (Routes.Unauthorized u) {
                log(ex.getRequestMethod() + " " + path + (encrypted ? " [enc]" : "") + " -> 401");
                ex.getResponseHeaders().set("code", "401");
                send(ex, 401, "application/json; charset=utf-8",
                        gson.toJson(Routes.fail("401", "请重新登录")).getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        String json = gson.toJson(reply);
        JsonObject shown = request.deepCopy();
        for (String secret : new String[]{"password", "oldPassword", "newPassword"}) {
            if (shown.has(secret)) shown.addProperty(secret, "***");
        }
        log(ex.getRequestMethod() + " " + path + (encrypted ? " [enc] " : " ") + shown + " -> " + reply.get("code"));
        if (encrypted) {
            String aesKey = randomKey();
            JsonObject wrapped = new JsonObject();
            wrapped.addProperty("encrypted", rsaEncrypt(aesKey, Keys.REPLY_PUBLIC_KEY));
            wrapped.addProperty("requestData", aesEncrypt(json, aesKey));
            json = gson.toJson(wrapped);
        }
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Query fields. '+' stays '+': the app sends base64 in the query without encoding it. */
    static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return fields;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(pair.substring(eq + 1).replace("+", "%2B"), "UTF-8"));
        }
        return fields;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    // ---- protocol crypto (same transformations and key formats as the app) ----

    static String aesEncrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)));
    }

    static String aesDecrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(content)), StandardCharsets.UTF_8);
    }

    static String rsaEncrypt(String content, String publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance(RSA);
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
        return Base64.getEncoder().encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)));
    }

    static String rsaDecrypt(String content, String privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance(RSA);
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey))));
        return new String(cipher.doFinal(Base64.getDecoder().decode(content)), StandardCharsets.UTF_8);
    }

    /** A 16-character AES key, as the app makes its own. */
    static String randomKey() {
        String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    // ---- OSS upload: the policy reply's host points here ----

    /** Signs an upload policy (base64 JSON {dir, expiration}) for the upload target to check. */
    String sign(String policy) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(ossSecret, "HmacSHA256"));
        return Base64.getEncoder().encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
    }

    private void upload(HttpExchange ex) throws Exception {
        Headers headers = ex.getRequestHeaders();
        Map<String, Multipart.Part> form = Multipart.parse(headers.getFirst("Content-Type"), readAll(ex.getRequestBody()));
        String policy = form.containsKey("policy") ? form.get("policy").text() : "";
        String signature = form.containsKey("signature") ? form.get("signature").text() : "";
        String key = form.containsKey("key") ? form.get("key").text() : "";
        Multipart.Part file = form.get("file");
        JsonObject reply;
        if (!sign(policy).equals(signature)) {
            reply = Routes.fail("403", "签名无效");
        } else {
            JsonObject p = new JsonParser().parse(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8)).getAsJsonObject();
            if (p.get("expiration").getAsLong() < System.currentTimeMillis()) {
                reply = Routes.fail("403", "上传凭证已过期");
            } else if (!key.startsWith(p.get("dir").getAsString() + "/") || file == null) {
                reply = Routes.fail("400", "上传参数错误");
            } else {
                synchronized (store) {
                    store.files.put(key, file.data);
                }
                JsonObject data = new JsonObject();
                data.addProperty("filename", url("oss/" + key));
                data.addProperty("size", String.valueOf(file.data.length));
                data.addProperty("mimeType", file.contentType);
                reply = Routes.ok("上传成功", data);
            }
        }
        log("POST oss/upload " + key + " -> " + reply.get("code"));
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    // ---- pictures: each store picture path draws its own plain image ----

    private synchronized byte[] image(String path) throws IOException {
        byte[] png = images.get(path);
        if (png != null) return png;
        int h = path.hashCode();
        boolean wide = path.contains("banner");
        BufferedImage img = new BufferedImage(wide ? 360 : 240, wide ? 160 : 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((h & 0xff) / 255f, 0.35f, 0.95f));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.getHSBColor(((h >> 8) & 0xff) / 255f, 0.55f, 0.75f));
        g.fillOval(img.getWidth() / 4, img.getHeight() / 4, img.getWidth() / 2, img.getHeight() / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        png = out.toByteArray();
        images.put(path, png);
        return png;
    }

    /**
     * The latest app's package (app/selectAppVersion's url): a zip that names the store's
     * appVersion, padded so that a download reports progress in several steps.
     */
    byte[] apk() throws IOException {
        String version;
        synchronized (store) {
            version = store.data.texts.get("appVersion");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.setLevel(java.util.zip.Deflater.NO_COMPRESSION);
            zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new java.util.zip.ZipEntry("classes.dex"));
            byte[] filler = new byte[64 * 1024];
            new java.util.Random(version.hashCode()).nextBytes(filler);
            zip.write(filler);
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** Plain JSON of a reply, for tests and logs. */
    String toJson(JsonElement e) {
        return gson.toJson(e);
    }
}
