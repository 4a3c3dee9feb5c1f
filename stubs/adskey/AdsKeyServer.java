// Stand-in for the ads-key server (the app's config service, not reachable from here): a small HTTP server on
// 127.0.0.1 that answers POST .../get.php with {"response": <the config JSON it was given, encrypted the way
// crypto.CryptoUtils.decrypt reverses>}, or, once told a status, with that status and no config. Point the app
// at it through the "ads_key_base_url" setting (default shared preferences) with baseUrl().
package adskey;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class AdsKeyServer {
    /** The secret that AdsKeyCallback decrypts the reply with. */
    public static final String SECRET = "lxgBcOywdp82qIUMpAlAWoOcr_MiyrUeOh6aELAmasx5gmYYq1GBpw5GcEhg8j-D";

    public volatile String config;
    public volatile int status = 200;
    /** The request bodies received, in order. */
    public final List<String> requests = new ArrayList<>();
    private final HttpServer server;

    public AdsKeyServer(String config) throws IOException {
        this.config = config;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            int code = 404;
            String reply = "{}";
            if (exchange.getRequestMethod().equals("POST") && exchange.getRequestURI().getPath().endsWith("/get.php")) {
                synchronized (requests) {
                    requests.add(body);
                }
                code = status;
                try {
                    if (code == 200) {
                        reply = new JSONObject().put("response", encrypt(config, SECRET)).toString();
                    }
                } catch (Exception e) {
                    code = 500;
                }
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/firebasev2/api/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Base64 of salt (16 bytes), IV (16 bytes) and AES/CBC/PKCS5Padding cipher text; PBKDF2WithHmacSHA1 key. */
    public static String encrypt(String text, String secret) throws GeneralSecurityException {
        SecureRandom random = new SecureRandom();
        byte[] salt = new byte[16];
        byte[] iv = new byte[16];
        random.nextBytes(salt);
        random.nextBytes(iv);
        PBEKeySpec spec = new PBEKeySpec(secret.toCharArray(), salt, 10000, 256);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[32 + sealed.length];
        System.arraycopy(salt, 0, out, 0, 16);
        System.arraycopy(iv, 0, out, 16, 16);
        System.arraycopy(sealed, 0, out, 32, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }
}
