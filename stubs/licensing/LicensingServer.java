// Stand-in for the licence check-in server (licensing.example), which can't be had here: a small
// HTTPS server that refuses every request (403), so no key ever gets a lease from it.
// Run (as root, for port 443): java stubs/licensing/LicensingServer.java KEYSTORE.p12 [ADDRESS]
// KEYSTORE.p12 comes from stubs/tls/make-cert.sh; ADDRESS defaults to licensing.example's in stubs/tls/hosts.
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LicensingServer {
    public static void main(String[] args) throws Exception {
        String address = args.length > 1 ? args[1] : "127.0.0.3";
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
            try (InputStream in = exchange.getRequestBody()) {
                in.readAllBytes();
            }
            byte[] body = "{\"error\":\"refused\"}".getBytes();
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " refused");
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(403, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("listening on https://" + address + ":443");
    }
}
