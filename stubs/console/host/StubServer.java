/*
 * Stand-in for the servers the app talks to, on 127.0.0.1 only: the game server (XignCode
 * anti-cheat seed and cookie check, the order endpoint) and the Igaw ad server (AdServer). The
 * app's settings file (src/main/assets/developer_config.properties) points at this port.
 */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class StubServer {

    public static final int PORT = 18512;
    /** The game key and the public half of OrderSignKey, as the settings file gives them. */
    static final String GAME_KEY = "vanvan-game-key";
    static final String ORDER_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDA5rTeOzw+0mwwS4hoy3ibGGxPYiIqP6G2C+d6Uws5T0gyuo8RyS2aenarjkLnoMjGdYyH+iGZpBX5wQ0Aemx5LdgcY3pOgGoNds4mnLeZDLmR+GnkAFetGQG/UTpOyK3y0IxBEwFo9d7QJqVrZFHb2UyG3mAImt0BtHL5Tq2c4QIDAQAB";
    private static final String[] ORDER_FIELDS = {"userID", "productID", "productName", "productDesc", "money",
            "roleID", "roleName", "serverID", "serverName", "extension"};

    /** The anti-cheat server's answers, for tests. */
    public static final List<String> checks = new CopyOnWriteArrayList<>();
    /** Set by a test: the server forgets the seeds it gives, as after a restart, so it rejects their cookies. */
    public static volatile boolean forgetSeeds;

    private static HttpServer server;
    private static final Set<String> seeds = ConcurrentHashMap.newKeySet();
    private static final AtomicLong nextOrder = new AtomicLong(System.currentTimeMillis());

    public static synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/ifacec/AntiPlug/getSeed.php", ex -> {
            String seed = Long.toHexString(Double.doubleToLongBits(Math.random()));
            if (!forgetSeeds) seeds.add(seed);
            log("anti-cheat seed: " + seed);
            reply(ex, seed);
        });
        server.createContext("/ifacec/AntiPlug/check.php", ex -> {
            String cookie = form(ex).get("cookie");
            boolean known = false;
            for (String seed : seeds) known |= cookieOf(seed).equals(cookie);
            log("anti-cheat check: " + (known ? "1" : "0"));
            checks.add(known ? "1" : "0");
            reply(ex, known ? "1" : "0");
        });
        server.createContext("/pay/getOrderID", ex -> {
            boolean ok = validOrder(form(ex));
            log("order " + (ok ? "accepted" : "refused"));
            reply(ex, ok ? "{\"state\":1,\"data\":{\"orderID\":\"" + nextOrder.incrementAndGet() + "\"}}"
                    : "{\"state\":0,\"data\":{}}");
        });
        server.createContext("/ad/", new AdServer());
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** The XignCode cookie for a seed: the hex SHA-256 of the seed, as the client stand-in makes it. */
    static String cookieOf(String seed) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Checks every field is present and the RSA signature over them, joined as the client joins them. */
    static boolean validOrder(Map<String, String> form) {
        try {
            StringBuilder text = new StringBuilder();
            for (String field : ORDER_FIELDS) {
                String value = form.get(field);
                if (value == null || value.isEmpty()) return false;
                text.append(text.length() == 0 ? "" : "&").append(field).append('=').append(value);
            }
            text.append(GAME_KEY);
            Signature verifier = Signature.getInstance("SHA1WithRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(ORDER_PUBLIC_KEY))));
            verifier.update(URLEncoder.encode(text.toString(), "UTF-8").getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getDecoder().decode(form.get("sign")));
        } catch (Exception e) {
            return false;
        }
    }

    static Map<String, String> form(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> form = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void reply(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void log(String line) {
        System.out.println("[server] " + line);
    }
}
