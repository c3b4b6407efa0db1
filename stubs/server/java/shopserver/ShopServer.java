// Stand-in for the Games Bazar shop's server, which can't be had: a small working replacement that
// does the real work of each call the app makes, with its state in memory, seeded from a JSON file.
// The payment gateway behind top-ups is billing: its stand-in here answers unpaid, so a top-up stays
// Processing and credits nothing.
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

/** HTTP plumbing: starts the server, reads form and multipart bodies, hands each call to {@link Shop}. */
public final class ShopServer {
    private final HttpServer http;
    private final Shop shop;

    private ShopServer(HttpServer http, Shop shop) {
        this.http = http;
        this.shop = shop;
    }

    /** Starts the stand-in on {@code port} (0 = a free port), seeded from the JSON file {@code dataFile}. */
    public static ShopServer start(int port, String dataFile) throws IOException {
        Shop shop = Shop.load(Path.of(dataFile));
        HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
        ShopServer server = new ShopServer(http, shop);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    /** The port it listens on. */
    public int port() {
        return http.getAddress().getPort();
    }

    /** Stops serving at once. */
    public void stop() {
        http.stop(0);
    }

    /** Arguments: port (default 8080) and data file (default stubs/server/shop-data.json). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String data = args.length > 1 ? args[1] : "stubs/server/shop-data.json";
        ShopServer server = start(port, data);
        System.out.println("Shop server stand-in serving http://localhost:" + server.port() + "/ (data " + data + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        Shop.Reply reply;
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) path = path.substring(1);
            while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(body, boundaryOf(type), params);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null || host.isBlank()) host = "localhost:" + port();
            synchronized (shop) {
                reply = shop.call(ex.getRequestMethod().toUpperCase(), path, params, host);
            }
        } catch (RuntimeException e) {
            reply = Shop.json(500, Shop.obj("status", false, "message", "Server error: " + e));
        }
        byte[] out = reply.body().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.code(), out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }

    /** application/x-www-form-urlencoded (or a query string), UTF-8; later values win. */
    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String boundaryOf(String contentType) {
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase().startsWith("boundary=")) {
                String b = piece.substring("boundary=".length());
                if (b.length() >= 2 && b.startsWith("\"") && b.endsWith("\"")) b = b.substring(1, b.length() - 1);
                return b;
            }
        }
        return null;
    }

    /** multipart/form-data: split on the boundary, take each part's name and its value as UTF-8 text. */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> into) {
        if (boundary == null) return;
        // ISO-8859-1 maps bytes one to one, so splitting keeps the UTF-8 bytes of each value intact.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            int sep = 4;
            if (split < 0) { split = part.indexOf("\n\n"); sep = 2; }
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String value = part.substring(split + sep);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            else if (value.endsWith("\n")) value = value.substring(0, value.length() - 1);
            String name = null;
            for (String line : headers.split("\r?\n")) {
                if (!line.toLowerCase().startsWith("content-disposition:")) continue;
                for (String attr : line.split(";")) {
                    attr = attr.trim();
                    if (attr.startsWith("name=")) {
                        name = attr.substring(5);
                        if (name.startsWith("\"") && name.endsWith("\"") && name.length() >= 2) {
                            name = name.substring(1, name.length() - 1);
                        }
                    }
                }
            }
            if (name != null) {
                into.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
