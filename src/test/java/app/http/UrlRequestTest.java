/*
 * Runs UrlRequest against a local HTTPS server and checks that it sends exactly one GET, with the
 * query parameters url-encoded in insertion order and the added header present. It also checks
 * that the status and body come back. The JDK keytool makes a temporary self-signed RSA key. The
 * same key store acts as the server's key and as the client's trust, and its socket factory
 * becomes the HttpsURLConnection default. restore puts the old factory back and stops the server.
 * Conscrypt is switched off so the JDK TLS provider handles both ends.
 */
package app.http;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UrlRequestTest {
    /**
     * Captured before the test replaces it, so restore can reinstate it.
     */
    private final SSLSocketFactory defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    private HttpsServer server;

    @After
    public void restore() {
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
        // Null when the test failed before the server was created.
        if (server != null) server.stop(0);
    }

    @Test
    public void sendsOneGetWithQueryAndHeaders() throws Exception {
        File store = File.createTempFile("server", ".p12");
        // createTempFile leaves an empty file, which is removed so keytool writes a new store at
        // that path.
        store.delete();
        char[] pass = "secret".toCharArray();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keyalg", "RSA", "-alias", "server", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
                "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "secret", "-validity", "2")
                .start();
        // Exit code 0 means the key store was written; any other code fails the test here.
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, pass);
        }
        // The keys are in memory now, so the file is no longer needed.
        store.delete();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Trusting the same store makes the client accept the server's self-signed certificate.
        tmf.init(keys);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // Set as the process-wide default, so connections opened inside UrlRequest use this
        // context.
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());

        // The handler runs on a server thread, and a copy-on-write list makes its writes visible
        // to the test thread.
        List<String> seen = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        // Each request adds one line with its method, raw query and X-Key header, so one assertion
        // covers both count and content.
        server.createContext("/api", exchange -> {
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery()
                    + " " + exchange.getRequestHeaders().getFirst("X-Key"));
            byte[] body = "hello".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();

        // LinkedHashMap keeps q before n, and the expected query string relies on that order.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("q", "a b&c");
        params.put("n", "1");
        HttpResponse response = new UrlRequest("https://127.0.0.1:" + server.getAddress().getPort() + "/api", params)
                .addHeader("X-Key", "k1").execute();

        assertEquals(200, response.getCode());
        assertEquals("hello", response.getBody());
        // "a b&c" is encoded as a+b%26c: the space becomes + and the & becomes %26 so it does not
        // split the parameter. A single line means exactly one request was sent.
        assertEquals(List.of("GET q=a+b%26c&n=1 k1"), seen);
    }
}
