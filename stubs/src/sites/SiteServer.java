// Stand-in for the schedule sites, which this machine can't reach: serves the pages in a folder,
// at <folder>/<host>/<path> (index.html for a path ending in "/"), and 404 for any other page. It
// becomes the JVM's HTTP proxy, so the app's URLs stay as they are.
package sites;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class SiteServer {
    public static HttpServer start(File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":.*", "");
            String path = exchange.getRequestURI().getPath();
            File page = new File(new File(folder, host), path.endsWith("/") ? path + "index.html" : path);
            boolean found = page.isFile();
            byte[] body = found ? Files.readAllBytes(page.toPath()) : "Not found".getBytes();
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }
}
