// Stands in for the app's web portal (json.php calls, pages, images): a small HTTP server on 127.0.0.1
// answering from an in-memory store filled from the .json files of stubs/portal/data/.
// Plain sockets, not com.sun.net.httpserver: the app sends some values unencoded (e.g. "{hash}"),
// which that server rejects with 400 while a real web server takes them.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PortalServer {
    private final ServerSocket socket;
    private final ExecutorService pool;
    private final JsonObject store;
    private final Map<String, Handler> calls = new HashMap<>();
    private final Map<String, Handler> pages = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final AtomicInteger busy = new AtomicInteger();
    private volatile long lastAnswer;

    public PortalServer(int port) {
        try {
            socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
            // Every .json file of the data folder adds its top-level keys to the store.
            store = new JsonObject();
            try (var files = Files.list(Path.of(System.getProperty("portal.data", "stubs/portal/data")))) {
                for (Path f : files.filter(f -> f.toString().endsWith(".json")).sorted().toList())
                    withBase(JsonParser.parseString(Files.readString(f))).getAsJsonObject().entrySet()
                            .forEach(e -> store.add(e.getKey(), e.getValue()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "portal");
            t.setDaemon(true);
            return t;
        });
        Start.register(this);
        Home.register(this);
        Calendar.register(this);
        Catechism.register(this);
        Groups.register(this);
        Mass.register(this);
        Finance.register(this);
    }

    public static void main(String[] args) throws Exception {
        PortalServer s = new PortalServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        s.start();
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    public void start() {
        pool.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket c = socket.accept();
                    busy.incrementAndGet();
                    pool.execute(() -> {
                        try {
                            serve(c);
                        } finally {
                            lastAnswer = System.currentTimeMillis();
                            busy.decrementAndGet();
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    // closed by stop(), or the pool is shut down
                }
            }
        });
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    /** True when no call is being answered and the last answer went out at least ms ago. */
    public boolean quietFor(long ms) {
        return busy.get() == 0 && System.currentTimeMillis() - lastAnswer >= ms;
    }

    public int port() { return socket.getLocalPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public JsonObject store() { return store; }

    /** Registers a json.php call, key "type=login" or "action=Notifications" (case-insensitive). */
    public void on(String key, Handler h) {
        if (calls.put(key.toLowerCase(Locale.ROOT), h) != null)
            throw new IllegalStateException("two handlers for " + key);
    }

    /** Registers a page at a path other than /mapps/json.php, e.g. "/portal.html". */
    public void page(String path, Handler h) { pages.put(path, h); }

    // ---- helpers for handlers ----

    /** A top-level array of the store, created empty when missing. */
    public JsonArray list(String name) {
        if (!store.has(name) || !store.get(name).isJsonArray()) store.add(name, new JsonArray());
        return store.getAsJsonArray(name);
    }

    /** Records of list(name) whose given fields equal the request's param of that name (unsent or empty params are skipped). */
    public JsonArray filtered(String name, Request r, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(name)) {
            boolean keep = e.isJsonObject();
            for (String f : fields) {
                String want = r.param(f);
                if (!keep || want == null || want.isEmpty()) continue;
                keep = want.equals(str(e.getAsJsonObject(), f));
            }
            if (keep) out.add(e);
        }
        return out;
    }

    /** The user of store list "users" with that username (case-insensitive), or null. */
    public JsonObject user(String username) {
        if (username == null) return null;
        for (JsonElement e : list("users"))
            if (username.equalsIgnoreCase(str(e.getAsJsonObject(), "username"))) return e.getAsJsonObject();
        return null;
    }

    /** The user named by the request's username and password params ('{hash}' read as '#'), or null. */
    public JsonObject authUser(Request r) {
        JsonObject u = user(r.param("username"));
        String pw = r.param("password");
        if (u == null || pw == null) return null;
        return pw.replace("{hash}", "#").equals(str(u, "password")) ? u : null;
    }

    /** One more than the largest numeric "id" in list(name). */
    public int nextId(String name) {
        int max = 0;
        for (JsonElement e : list(name)) {
            try {
                max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), "id")));
            } catch (RuntimeException ignored) {
            }
        }
        return max + 1;
    }

    /** A field as a string (null when absent or JSON null). */
    public static String str(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    /** {"status": msg} */
    public static String status(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", msg);
        return o.toString();
    }

    // ---- internals ----

    private JsonElement withBase(JsonElement e) {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(withBase(en.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, withBase(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().contains("{base}")) {
            return new JsonPrimitive(e.getAsString().replace("{base}", baseUrl()));
        }
        return e;
    }

    /** One request per connection: request line, headers, body (Content-Length or chunked); reply, close. */
    private void serve(Socket c) {
        try (c) {
            c.setSoTimeout(15000);
            InputStream in = new BufferedInputStream(c.getInputStream());
            String line = readLine(in);
            if (line == null || line.indexOf(' ') < 0) return;
            String method = line.substring(0, line.indexOf(' '));
            String target = line.substring(line.indexOf(' ') + 1, Math.max(line.indexOf(' ') + 1, line.lastIndexOf(' ')));
            Map<String, String> headers = new HashMap<>();
            for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                int colon = h.indexOf(':');
                if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
            byte[] body;
            if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in))
                    b.write(in.readNBytes(n));
                while (!readLine(in).isEmpty()) { } // trailers
                body = b.toByteArray();
            } else {
                body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            }
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            Request r = new Request(method, path, q < 0 ? null : target.substring(q + 1),
                    new String(body, StandardCharsets.UTF_8), headers.get("content-type"));
            reply(c.getOutputStream(), r);
        } catch (IOException | RuntimeException e) {
            // a broken connection or request: nothing to answer
        }
    }

    private void reply(OutputStream out, Request r) throws IOException {
        if (r.path.startsWith("/img/") && r.path.endsWith(".png")) {
            send(out, 200, "image/png", png(r.path.substring(5, r.path.length() - 4)));
            return;
        }
        Handler h = pages.get(r.path);
        String type = "text/html; charset=utf-8";
        if (r.path.equals("/mapps/json.php")) {
            type = "application/json; charset=utf-8";
            String t = r.query.get("type"), a = r.query.get("action");
            h = t != null ? calls.get(("type=" + t).toLowerCase(Locale.ROOT)) : null;
            if (h == null && a != null) h = calls.get(("action=" + a).toLowerCase(Locale.ROOT));
        }
        int code = 200;
        String text;
        if (h == null) {
            code = 404;
            text = status("unknown call");
        } else {
            try {
                synchronized (this) {
                    text = h.handle(r);
                }
            } catch (Exception e) {
                e.printStackTrace();
                code = 500;
                text = status("error: " + e);
            }
        }
        if (code != 200) type = "application/json; charset=utf-8";
        send(out, code, type, (text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(OutputStream out, int code, String type, byte[] body) throws IOException {
        String reason = code == 200 ? "OK" : code == 404 ? "Not Found" : "Server Error";
        out.write(("HTTP/1.1 " + code + " " + reason + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    /** A header line without its CRLF; null at end of stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int ch; (ch = in.read()) != '\n'; ) {
            if (ch < 0) return b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1);
            if (ch != '\r') b.write(ch);
        }
        return b.toString(StandardCharsets.ISO_8859_1);
    }

    /** A small solid-colour square, its colour taken from the name. */
    private synchronized byte[] png(String name) throws IOException {
        byte[] b = images.get(name);
        if (b == null) {
            System.setProperty("java.awt.headless", "true");
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.5f, 0.85f);
            for (int y = 0; y < 64; y++) for (int i = 0; i < 64; i++) img.setRGB(i, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            images.put(name, b = out.toByteArray());
        }
        return b;
    }
}
