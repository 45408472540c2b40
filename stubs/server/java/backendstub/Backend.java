/*
 * Stands in for the servers the app calls, which cannot be reached here: the broadcaster API (main
 * data, news categories, category news, single news, EPG, timestamp, the signed live and DVR stream
 * URLs, push token registration), the news site behind the Live TV news row, the YouTube Data API
 * v3 and the image hosts. One HTTP/1.1 server on a loopback port answers all of them from the data
 * file (stubs/server/data.json) and the query. It is also an HTTP proxy (absolute-form requests, and
 * CONNECT answered with TLS under a certificate for the tunnelled host), so the JVM's standard proxy
 * settings point every host the app calls at it.
 */
package backendstub;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * The server. {@link #start()} starts it once per JVM: the port is kept in the system property
 * {@value #PORT}, so Robolectric's sandbox class loaders and the test's own class loader all find
 * the one server. Routes (the host of a proxied request is ignored, only the path counts):
 * <pre>
 * /api/broadcasters/{broadcaster}/apilist  main data; its URLs point back at this server
 * /api/?type=news&amp;cat_id=&amp;limit=         the news site's feed (a literal "&amp;amp;" is read as "&amp;")
 * /news/categories, /news/category/{id}, /news/item/{id}, /epg, /timestamp
 * /stream/live, /stream/dvr               ?hash=md5(secret + utc)&amp;utc=..., 403 on a wrong hash
 * /media/...                              the stream addresses the two above hand out
 * /token/generate                         push token registration, kept and printed
 * /youtube/v3/search|videos|playlists|playlistItems
 * any path ending .jpg, .jpeg or .png     a small solid-colour PNG
 * /_backend/tokens, /_backend/stop        for tests: the registrations so far, and stopping
 * </pre>
 */
public final class Backend {

    /** System property: the port of the server (may be given to fix the port). */
    public static final String PORT = "backendstub.port";
    /** System property: the data file (default stubs/server/data.json under the working dir). */
    public static final String DATA = "backendstub.data";
    /** System property set by start: the PKCS12 trust store holding the server's certificate. */
    public static final String TRUST_STORE = "backendstub.trustStore";
    /** Password of the key store and the trust store. */
    public static final String STORE_PASSWORD = "backendstub";

    private static final String LOCK = "backendstub.lock";
    private static final Pattern HTTPS_HOST = Pattern.compile("https://([A-Za-z0-9.-]+)");
    private static final int DEFAULT_MAX_RESULTS = 5;
    private static final int MAX_RESULTS_CAP = 50;

    // State of the server run by this class loader.
    private static JsonObject data;
    private static SSLContext tls;
    private static ServerSocket serverSocket;
    private static ExecutorService workers;
    private static Thread acceptor;
    private static final List<Map<String, String>> tokens =
            Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private Backend() {
    }

    /** Runs the server on its own; the port may be given as the first argument. */
    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            System.setProperty(PORT, args[0]);
        }
        int port = start();
        System.out.println("Proxy settings: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port
                + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + port
                + " -Djavax.net.ssl.trustStore=" + System.getProperty(TRUST_STORE)
                + " -Djavax.net.ssl.trustStorePassword=" + STORE_PASSWORD
                + " -Djavax.net.ssl.trustStoreType=PKCS12");
        acceptor.join();
    }

    /**
     * Starts the server unless one already answers on the port in {@value #PORT}; returns the port.
     * A port given in that property but not answering is used for the new server.
     */
    public static int start() {
        synchronized (LOCK) {
            String given = System.getProperty(PORT);
            if (given != null && answers(Integer.parseInt(given))) {
                return Integer.parseInt(given);
            }
            File trust;
            tokens.clear();
            try {
                data = load();
                // One key and certificate per JVM: a restarted server keeps them, so trust stores
                // and TLS contexts the clients already built stay valid.
                String made = System.getProperty(TRUST_STORE);
                File dir = made != null ? new File(made).getParentFile()
                        : Files.createTempDirectory("backendstub").toFile();
                if (made == null) {
                    makeKeys(dir, httpsHosts(data));
                }
                tls = context(dir);
                trust = new File(dir, "trust.p12");
                serverSocket = new ServerSocket(given == null ? 0 : Integer.parseInt(given), 50,
                        InetAddress.getByName("127.0.0.1"));
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
            final ServerSocket listening = serverSocket;
            workers = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backendstub-worker");
                t.setDaemon(true);
                return t;
            });
            acceptor = new Thread(() -> acceptLoop(listening), "backendstub-" + listening.getLocalPort());
            acceptor.setDaemon(true);
            acceptor.start();
            System.setProperty(PORT, String.valueOf(listening.getLocalPort()));
            System.setProperty(TRUST_STORE, trust.getPath());
            System.out.println("Backend stand-in listening on 127.0.0.1:" + listening.getLocalPort());
            return listening.getLocalPort();
        }
    }

    /** The port of the running server, starting it if needed. */
    public static int port() {
        return start();
    }

    /** Absolute http URL of a path on the server, e.g. url("/epg"). */
    public static String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    /**
     * Stops the server (whichever class loader started it). The port stays in {@value #PORT}, so a
     * later start listens there again and the proxy settings still hold.
     */
    public static void stop() {
        synchronized (LOCK) {
            String given = System.getProperty(PORT);
            if (given != null && answers(Integer.parseInt(given))) {
                get("/_backend/stop");
            }
        }
    }

    /**
     * The push token registrations received so far, oldest first, each with the keys token,
     * device_id, device and app_id.
     */
    public static List<Map<String, String>> tokens() {
        JsonArray list = new JsonParser().parse(get("/_backend/tokens")).getAsJsonArray();
        List<Map<String, String>> result = new ArrayList<>();
        for (JsonElement e : list) {
            Map<String, String> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                m.put(field.getKey(), field.getValue().isJsonNull() ? null : field.getValue().getAsString());
            }
            result.add(m);
        }
        return result;
    }

    /** The data file as parsed (read afresh; the server answers from the same file). */
    public static JsonObject data() {
        try {
            return load();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lowercase hex MD5 of the UTF-8 bytes of s, as the stream URLs are signed. */
    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // start-up

    private static JsonObject load() throws IOException {
        String path = System.getProperty(DATA, "stubs/server/data.json");
        try (Reader r = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    private static boolean answers(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", port), 1000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The hosts named in tlsHosts plus the host of every https URL in the data file. */
    private static Set<String> httpsHosts(JsonObject data) {
        Set<String> hosts = new LinkedHashSet<>();
        for (JsonElement h : data.getAsJsonArray("tlsHosts")) {
            hosts.add(h.getAsString());
        }
        Matcher m = HTTPS_HOST.matcher(data.toString());
        while (m.find()) {
            hosts.add(m.group(1));
        }
        return hosts;
    }

    private static void makeKeys(File dir, Set<String> hosts) throws Exception {
        String keys = new File(dir, "server.p12").getPath();
        String cert = new File(dir, "server.crt").getPath();
        String trust = new File(dir, "trust.p12").getPath();
        // removed when the JVM ends (files first: deleteOnExit runs in reverse order)
        dir.deleteOnExit();
        for (String f : new String[]{keys, cert, trust}) {
            new File(f).deleteOnExit();
        }
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1,dns:localhost");
        for (String h : hosts) {
            san.append(",dns:").append(h);
        }
        keytool("-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=backend stand-in", "-ext", san.toString(),
                "-keystore", keys, "-storetype", "PKCS12", "-storepass", STORE_PASSWORD,
                "-keypass", STORE_PASSWORD);
        keytool("-exportcert", "-alias", "backend", "-rfc", "-file", cert,
                "-keystore", keys, "-storetype", "PKCS12", "-storepass", STORE_PASSWORD);
        keytool("-importcert", "-noprompt", "-alias", "backend", "-file", cert,
                "-keystore", trust, "-storetype", "PKCS12", "-storepass", STORE_PASSWORD);
    }

    private static SSLContext context(File dir) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(new File(dir, "server.p12"))) {
            ks.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        // The first provider serving TLS: under Robolectric that is Conscrypt, whose EC parameters
        // keep the JDK's own TLS from starting once it is installed.
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void keytool(String... args) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        Collections.addAll(command, args);
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException("keytool " + args[0] + " failed: " + output);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // connections

    private static void acceptLoop(ServerSocket listening) {
        while (!listening.isClosed()) {
            try {
                final Socket s = listening.accept();
                workers.execute(() -> handle(s));
            } catch (IOException e) {
                // closed by stop
            }
        }
    }

    private static void handle(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(30000);
            serve(s);
        } catch (Exception e) {
            // the client went away; nothing to answer
        }
    }

    private static void serve(Socket s) throws Exception {
        // Read byte by byte: after a CONNECT the next bytes belong to the TLS handshake.
        InputStream in = s.getInputStream();
        String requestLine = readLine(in);
        if (requestLine == null || requestLine.isEmpty()) {
            return;
        }
        String[] parts = requestLine.split(" ");
        String method = parts[0];
        String target = parts.length > 1 ? parts[1] : "/";
        int contentLength = 0;
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                contentLength = Integer.parseInt(line.substring(colon + 1).trim());
            }
        }
        for (int i = 0; i < contentLength && in.read() != -1; i++) {
            // the app sends no bodies the server needs
        }
        OutputStream out = s.getOutputStream();
        // A proxy would open a connection to host:port and relay bytes both ways; here no
        // connection to that host is opened. The server completes the TLS handshake itself on the
        // same socket and answers the inner request from its own routes.
        if (method.equals("CONNECT")) {
            String host = target.substring(0, target.lastIndexOf(':'));
            int port = Integer.parseInt(target.substring(target.lastIndexOf(':') + 1));
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(s, host, port, false);
            ssl.setUseClientMode(false);
            try (SSLSocket inner = ssl) {
                serve(inner);
            }
            return;
        }

        String path = target;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            int slash = path.indexOf('/', path.indexOf("//") + 2);
            path = slash < 0 ? "/" : path.substring(slash);
        }
        String query = "";
        int q = path.indexOf('?');
        if (q >= 0) {
            query = path.substring(q + 1);
            path = path.substring(0, q);
        }
        Reply reply;
        try {
            reply = answer(path, parseQuery(query));
        } catch (Exception e) {
            reply = error(500, "server error: " + e);
        }
        StringBuilder head = new StringBuilder();
        head.append("HTTP/1.1 ").append(reply.status).append(' ').append(reason(reply.status)).append("\r\n");
        head.append("Content-Type: ").append(reply.type).append("\r\n");
        // For HEAD this sends Content-Length 0 and no body, whereas an HTTP server normally
        // reports the length the same GET would have.
        head.append("Content-Length: ").append(method.equals("HEAD") ? 0 : reply.body.length).append("\r\n");
        // Every answer closes the connection, so each connection carries exactly one request;
        // persistent connections are not kept open the way HTTP/1.1 servers usually keep them.
        head.append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        if (!method.equals("HEAD")) {
            out.write(reply.body);
        }
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') {
                break;
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    /** Query parameters; a key written after a literal "&amp;amp;" arrives as "amp;key" and is read as key. */
    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            while (key.startsWith("amp;")) {
                key = key.substring(4);
            }
            params.put(key, value);
        }
        return params;
    }

    private static String reason(int status) {
        switch (status) {
            case 200:
                return "OK";
            case 400:
                return "Bad Request";
            case 403:
                return "Forbidden";
            case 404:
                return "Not Found";
            default:
                return "Internal Server Error";
        }
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=UTF-8",
                new GsonBuilder().disableHtmlEscaping().create().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return json(status, o);
    }

    // ---------------------------------------------------------------------------------------------
    // routes

    private static Reply answer(String path, Map<String, String> q) throws Exception {
        if (path.matches("/api/broadcasters/[^/]+/apilist")) {
            return mainData(path.split("/")[3], q);
        }
        if (path.equals("/api/") || path.equals("/api")) {
            return newsFeed(q);
        }
        if (path.startsWith("/news/category/")) {
            return categoryNews(path.substring("/news/category/".length()));
        }
        if (path.startsWith("/news/item/")) {
            return singleNews(path.substring("/news/item/".length()));
        }
        String lower = path.toLowerCase();
        // Every picture path gets a generated PNG labelled image/png, even for .jpg or .jpeg
        // paths. An image host would send the stored picture in its own format.
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")) {
            return new Reply(200, "image/png", png(path));
        }
        switch (path) {
            case "/news/categories":
                return categories();
            case "/epg":
                return epg();
            case "/timestamp":
                return timestamp();
            case "/stream/live":
                return stream(q, true);
            case "/stream/dvr":
                return stream(q, false);
            case "/token/generate":
                return registerToken(q);
            case "/youtube/v3/search":
                return youtubeSearch(q);
            case "/youtube/v3/videos":
                return youtubeVideos(q);
            case "/youtube/v3/playlists":
                return youtubePlaylists(q);
            case "/youtube/v3/playlistItems":
                return youtubePlaylistItems(q);
            case "/_backend/tokens":
                return tokenList();
            case "/_backend/stop":
                // closed before the answer, so the port is free once the caller has it
                serverSocket.close();
                workers.shutdown();
                return json(200, new JsonObject());
            default:
                break;
        }
        // Only the exact playlist paths in the data's streams map match here. The segment files
        // the playlist names resolve to other paths, which fall through to 404, so no media bytes
        // are ever served.
        for (Map.Entry<String, JsonElement> s : data.getAsJsonObject("streams").entrySet()) {
            if (s.getValue().getAsString().equals(path)) {
                return media();
            }
        }
        return error(404, "not found: " + path);
    }

    private static String self(String path) {
        return "http://127.0.0.1:" + serverSocket.getLocalPort() + path;
    }

    /** A path in the data file ("/img/...") made absolute on this server; absolute URLs stay. */
    private static String absolute(String urlOrPath) {
        return urlOrPath.startsWith("/") ? self(urlOrPath) : urlOrPath;
    }

    private static Reply mainData(String broadcaster, Map<String, String> q) {
        if (!broadcaster.equals(data.get("broadcaster").getAsString())) {
            return error(404, "unknown broadcaster " + broadcaster);
        }
        JsonObject cfg = data.getAsJsonObject("config");
        JsonObject addcode = new JsonObject();
        addcode.addProperty("banner", cfg.get("bannerAdKey").getAsString());
        addcode.addProperty("interstitial", cfg.get("interstitialAdKey").getAsString());
        JsonObject config = new JsonObject();
        config.addProperty("info", cfg.get("info").getAsString());
        config.add("addcode", addcode);
        config.addProperty("appUpdate", olderThan(q.get("currentAppVersion"), cfg.get("latestAppVersion").getAsString()));

        JsonObject general = new JsonObject();
        general.addProperty("CurrentTimestampUrl", self("/timestamp"));

        JsonObject source = new JsonObject();
        source.addProperty("categories", self("/news/categories"));
        source.addProperty("categorynews", self("/news/category/{id}"));
        source.addProperty("singllenews", self("/news/item/{id}"));
        source.addProperty("epg", self("/epg"));
        source.addProperty("livestream", self("/stream/live"));
        source.addProperty("dvr", self("/stream/dvr"));

        JsonObject main = new JsonObject();
        main.add("config", config);
        main.add("general", general);
        main.add("source", source);
        return json(200, main);
    }

    /** Whether dotted version a is below b ("1.2" < "1.10"); false when a is not given. */
    private static boolean olderThan(String a, String b) {
        if (a == null || a.isEmpty()) {
            return false;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int xi = i < x.length ? number(x[i]) : 0;
            int yi = i < y.length ? number(y[i]) : 0;
            if (xi != yi) {
                return xi < yi;
            }
        }
        return false;
    }

    private static int number(String s) {
        String digits = s.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static JsonObject newsItem(JsonObject n) {
        JsonObject o = new JsonObject();
        o.add("id", n.get("id"));
        o.add("title", n.get("title"));
        o.add("content", n.get("content"));
        o.addProperty("img", absolute(n.get("img").getAsString()));
        return o;
    }

    private static Reply newsFeed(Map<String, String> q) {
        if (q.containsKey("type") && !q.get("type").equals("news")) {
            return error(400, "unknown type " + q.get("type"));
        }
        String category = q.get("cat_id");
        int limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : Integer.MAX_VALUE;
        JsonArray items = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            if (items.size() < limit && (category == null || n.get("category").getAsString().equals(category))) {
                items.add(newsItem(n));
            }
        }
        JsonObject o = new JsonObject();
        o.add("data", items);
        return json(200, o);
    }

    private static Reply categories() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", c.get("id"));
            o.add("name", c.get("name"));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("data", list);
        return json(200, o);
    }

    private static Reply categoryNews(String id) {
        boolean known = false;
        for (JsonElement e : data.getAsJsonArray("categories")) {
            known |= e.getAsJsonObject().get("id").getAsString().equals(id);
        }
        if (!known) {
            return error(404, "unknown category " + id);
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("news")) {
            if (e.getAsJsonObject().get("category").getAsString().equals(id)) {
                items.add(newsItem(e.getAsJsonObject()));
            }
        }
        JsonObject o = new JsonObject();
        o.add("data", items);
        return json(200, o);
    }

    private static Reply singleNews(String id) {
        for (JsonElement e : data.getAsJsonArray("news")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                JsonObject o = new JsonObject();
                o.add("data", newsItem(e.getAsJsonObject()));
                return json(200, o);
            }
        }
        return error(404, "unknown news " + id);
    }

    private static Reply epg() {
        JsonObject epg = data.getAsJsonObject("epg");
        JsonObject d = new JsonObject();
        d.add("details", epg.get("details"));
        d.add("programs", epg.get("programs"));
        JsonObject o = new JsonObject();
        o.add("data", d);
        return json(200, o);
    }

    private static Reply timestamp() {
        JsonObject o = new JsonObject();
        o.addProperty("timestamp", System.currentTimeMillis() / 1000);
        return json(200, o);
    }

    /** The live or DVR stream address, for a hash equal to md5(secret + utc) only. */
    private static Reply stream(Map<String, String> q, boolean live) {
        String utc = q.get("utc");
        String hash = q.get("hash");
        if (utc == null || hash == null || !hash.equals(md5(data.get("secret").getAsString() + utc))) {
            return error(403, "invalid hash");
        }
        String address = self(data.getAsJsonObject("streams").get(live ? "live" : "dvr").getAsString());
        JsonObject o = new JsonObject();
        if (live) {
            JsonObject d = new JsonObject();
            d.addProperty("stream", address);
            o.add("data", d);
        } else {
            o.addProperty("stream", address);
        }
        return json(200, o);
    }

    /** A live playlist (no end tag) whose hour-long segments span the last day, the DVR window. */
    private static Reply media() {
        // Unlike a live server, this playlist never advances: it has no media sequence tag and
        // lists the same 24 segments every time. The live and DVR addresses also get identical
        // playlists.
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:3600\n");
        for (int i = 0; i < 24; i++) {
            playlist.append("#EXTINF:3600,\nsegment").append(i).append(".ts\n");
        }
        return new Reply(200, "application/vnd.apple.mpegurl", playlist.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply registerToken(Map<String, String> q) {
        String token = q.get("token");
        if (token == null || token.isEmpty()) {
            return error(400, "token missing");
        }
        Map<String, String> registration = new LinkedHashMap<>();
        for (String key : new String[]{"token", "device_id", "device", "app_id"}) {
            registration.put(key, q.get(key));
        }
        tokens.add(registration);
        System.out.println("Backend stand-in: token registered " + registration);
        JsonObject o = new JsonObject();
        o.addProperty("message", "saved");
        return json(200, o);
    }

    private static Reply tokenList() {
        JsonArray list = new JsonArray();
        synchronized (tokens) {
            for (Map<String, String> t : tokens) {
                JsonObject o = new JsonObject();
                for (Map.Entry<String, String> e : t.entrySet()) {
                    o.addProperty(e.getKey(), e.getValue());
                }
                list.add(o);
            }
        }
        return json(200, list);
    }

    // YouTube Data API v3 ------------------------------------------------------------------------

    private static int maxResults(Map<String, String> q) {
        int n = q.containsKey("maxResults") ? Integer.parseInt(q.get("maxResults")) : DEFAULT_MAX_RESULTS;
        return Math.min(n, MAX_RESULTS_CAP);
    }

    private static JsonObject video(String videoId) {
        for (JsonElement e : data.getAsJsonArray("videos")) {
            if (e.getAsJsonObject().get("videoId").getAsString().equals(videoId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject thumbnails(String url) {
        JsonObject high = new JsonObject();
        high.addProperty("url", absolute(url));
        JsonObject t = new JsonObject();
        t.add("high", high);
        return t;
    }

    /**
     * No nextPageToken is set and pageToken is never read, so callers only ever get the first
     * page, while the YouTube Data API pages through longer results.
     */
    private static JsonObject listResponse(String kind, JsonArray items, int total) {
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", total);
        pageInfo.addProperty("resultsPerPage", items.size());
        JsonObject o = new JsonObject();
        o.addProperty("kind", kind);
        o.add("pageInfo", pageInfo);
        o.add("items", items);
        return o;
    }

    /** The entries of the data file's array that belong to the channel asked for, or all of them. */
    private static List<JsonObject> ofChannel(String array, Map<String, String> q) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(array)) {
            JsonObject o = e.getAsJsonObject();
            if (!q.containsKey("channelId") || o.get("channelId").getAsString().equals(q.get("channelId"))) {
                found.add(o);
            }
        }
        return found;
    }

    /**
     * Of the search parameters, only channelId, order=date and maxResults are read; q, type and
     * part are ignored. As in every YouTube route here, no API key is asked for, which the real
     * API requires.
     */
    private static Reply youtubeSearch(Map<String, String> q) {
        List<JsonObject> found = ofChannel("videos", q);
        if ("date".equals(q.get("order"))) {
            // ISO 8601 UTC times sort as text; newest first
            found.sort((a, b) -> b.get("publishedAt").getAsString().compareTo(a.get("publishedAt").getAsString()));
        }
        JsonArray items = new JsonArray();
        for (JsonObject v : found.subList(0, Math.min(found.size(), maxResults(q)))) {
            JsonObject id = new JsonObject();
            id.addProperty("kind", "youtube#video");
            id.add("videoId", v.get("videoId"));
            JsonObject snippet = new JsonObject();
            snippet.add("publishedAt", v.get("publishedAt"));
            snippet.add("channelId", v.get("channelId"));
            snippet.add("title", v.get("title"));
            snippet.add("thumbnails", thumbnails(v.get("thumbnail").getAsString()));
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#searchResult");
            item.add("id", id);
            item.add("snippet", snippet);
            items.add(item);
        }
        return json(200, listResponse("youtube#searchListResponse", items, found.size()));
    }

    /**
     * The part parameter is ignored: each video carries only its id and a statistics object with
     * viewCount, where the real API returns the parts asked for.
     */
    private static Reply youtubeVideos(Map<String, String> q) {
        JsonArray items = new JsonArray();
        for (String id : q.getOrDefault("id", "").split(",")) {
            JsonObject v = video(id.trim());
            if (v == null) {
                continue;
            }
            JsonObject statistics = new JsonObject();
            statistics.addProperty("viewCount", v.get("viewCount").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#video");
            item.add("id", v.get("videoId"));
            item.add("statistics", statistics);
            items.add(item);
        }
        return json(200, listResponse("youtube#videoListResponse", items, items.size()));
    }

    private static Reply youtubePlaylists(Map<String, String> q) {
        List<JsonObject> found = ofChannel("playlists", q);
        JsonArray items = new JsonArray();
        for (JsonObject p : found.subList(0, Math.min(found.size(), maxResults(q)))) {
            JsonArray videoIds = p.getAsJsonArray("videoIds");
            JsonObject snippet = new JsonObject();
            snippet.add("publishedAt", p.get("publishedAt"));
            snippet.add("channelId", p.get("channelId"));
            snippet.add("title", p.get("title"));
            // a playlist shows its first video's picture
            JsonObject first = videoIds.size() > 0 ? video(videoIds.get(0).getAsString()) : null;
            if (first != null) {
                snippet.add("thumbnails", thumbnails(first.get("thumbnail").getAsString()));
            }
            JsonObject contentDetails = new JsonObject();
            contentDetails.addProperty("itemCount", videoIds.size());
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#playlist");
            item.add("id", p.get("id"));
            item.add("snippet", snippet);
            item.add("contentDetails", contentDetails);
            items.add(item);
        }
        return json(200, listResponse("youtube#playlistListResponse", items, found.size()));
    }

    private static Reply youtubePlaylistItems(Map<String, String> q) {
        JsonObject playlist = null;
        for (JsonElement e : data.getAsJsonArray("playlists")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(q.get("playlistId"))) {
                playlist = e.getAsJsonObject();
            }
        }
        if (playlist == null) {
            return error(404, "playlistNotFound");
        }
        JsonArray videoIds = playlist.getAsJsonArray("videoIds");
        JsonArray items = new JsonArray();
        for (int i = 0; i < videoIds.size() && items.size() < maxResults(q); i++) {
            JsonObject v = video(videoIds.get(i).getAsString());
            JsonObject resourceId = new JsonObject();
            resourceId.addProperty("kind", "youtube#video");
            resourceId.add("videoId", videoIds.get(i));
            JsonObject snippet = new JsonObject();
            snippet.add("publishedAt", v.get("publishedAt"));
            snippet.add("channelId", v.get("channelId"));
            snippet.add("title", v.get("title"));
            snippet.add("playlistId", playlist.get("id"));
            snippet.addProperty("position", i);
            snippet.add("thumbnails", thumbnails(v.get("thumbnail").getAsString()));
            snippet.add("resourceId", resourceId);
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#playlistItem");
            item.add("id", new JsonPrimitive(playlist.get("id").getAsString() + "." + i));
            item.add("snippet", snippet);
            items.add(item);
        }
        return json(200, listResponse("youtube#playlistItemListResponse", items, videoIds.size()));
    }

    // Images --------------------------------------------------------------------------------------

    /** A 48x36 PNG in one colour taken from the path, so each picture differs. */
    private static byte[] png(String path) throws IOException {
        int width = 48;
        int height = 36;
        int rgb = path.hashCode() & 0xffffff;
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0, i = 0; y < height; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] header = {0, 0, 0, (byte) width, 0, 0, 0, (byte) height, 8, 2, 0, 0, 0}; // 8-bit RGB
        chunk(png, "IHDR", header);
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, body.length);
        out.write(t, 0, 4);
        out.write(body, 0, body.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    // Control -------------------------------------------------------------------------------------

    private static String get(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) URI.create(
                    "http://127.0.0.1:" + System.getProperty(PORT) + path).toURL().openConnection(Proxy.NO_PROXY);
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in not reachable", e);
        }
    }
}
