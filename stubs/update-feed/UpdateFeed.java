// Stand-in for the update feed (updates.example), which can't be had here: a small HTTPS server
// that serves the manifest file given to it at /updates/android.json, read afresh on each request.
// Run (as root, for port 443): java stubs/update-feed/UpdateFeed.java KEYSTORE.p12 MANIFEST.json [ADDRESS]
// KEYSTORE.p12 comes from stubs/tls/make-cert.sh; ADDRESS defaults to updates.example's in stubs/tls/hosts.
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class UpdateFeed {
    public static void main(String[] args) throws Exception {
        Path manifest = Path.of(args[1]);
        String address = args.length > 2 ? args[2] : "127.0.0.2";
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[0])) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestMethod().equals("GET")
                && exchange.getRequestURI().getPath().equals("/updates/android.json")
                && Files.isRegularFile(manifest);
            byte[] body = found ? Files.readAllBytes(manifest) : "{}".getBytes();
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + (found ? 200 : 404));
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("listening on https://" + address + ":443");
    }
}
