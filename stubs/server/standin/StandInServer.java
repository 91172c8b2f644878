package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * STAND-IN SERVER, not part of the app. The app's own server can't be had, so this small HTTPS
 * server on loopback answers the app's requests in its place: it keeps its data in memory, seeded
 * from a JSON file, and really does what each request asks (stores what is posted, lists it,
 * deletes it). The site name a user types on the first screen can't hold a port (the form refuses
 * ':'), so the server listens on the HTTPS port, 443, and the site name is localhost.localdomain,
 * with the JVM run with -Djdk.net.hosts.file=stubs/server/hosts (the app takes a dotless name such
 * as localhost for a tenant name and appends its portal domain).
 *
 * Settings (system properties):
 *   standin.port      port to listen on (default 443; 0 picks a free one)
 *   standin.address   loopback address to listen on (default 127.0.0.1; runs side by side each
 *                     take another one, with a hosts file that maps localhost.localdomain to it)
 *   standin.data      the JSON file that seeds the data (default: no data)
 *   standin.keystore  PKCS12 key store with the server's certificate (default
 *                     stubs/server/localhost.p12, password standin.keystorePassword, default
 *                     "standin"); a client trusts the server with -Djavax.net.ssl.trustStore set to
 *                     the same file.
 *
 * Requests are answered by handler files in the package standin.handlers, one a part: each is a
 * public class with a no-argument constructor that implements StandInServer.Handlers and adds its
 * routes in register(). Every class of that package is picked up when the server starts.
 */
public class StandInServer {

    /** A handler file: adds its routes to the server. */
    public interface Handlers {
        void register(StandInServer server);
    }

    /** Answers one request; the returned value is sent as JSON (a String as it is, an HTML page as HTML, bytes as a PNG image). */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    /** Thrown by a route to answer with another status; body is sent as JSON. */
    public static class Reply extends RuntimeException {
        public final int status;
        public final Object body;

        public Reply(int status, Object body) {
            super(String.valueOf(status));
            this.status = status;
            this.body = body;
        }

        /**
         * An error as the app's error handling reads it: the message at the top (read with the
         * status the app adds, apiErrorCode) and in the service's exception (SabaException, read
         * by the requests that report their own errors).
         */
        public static Reply error(int status, String message) {
            Map<String, Object> exception = new LinkedHashMap<>();
            exception.put("errorCode", status);
            exception.put("errorMessage", message);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("errorMessage", message);
            body.put("SabaException", exception);
            return new Reply(status, body);
        }
    }

    /** One request as a route sees it. */
    public final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> params = new LinkedHashMap<>();
        public final String bodyText;
        /** The body as sent, for a route that reads what isn't text (a multipart file upload). */
        public final byte[] bodyBytes;
        private final HttpExchange exchange;

        Request(HttpExchange exchange, byte[] bodyBytes) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            URI uri = exchange.getRequestURI();
            this.path = uri.getPath();
            this.bodyBytes = bodyBytes;
            this.bodyText = new String(bodyBytes, StandardCharsets.UTF_8);
            String raw = uri.getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(decode(key), decode(value));
                }
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The request body read as JSON (maps, lists, strings, numbers, booleans). */
        public Object body() {
            return Json.parse(bodyText);
        }

        @SuppressWarnings("unchecked")
        public Map<String, Object> bodyObject() {
            Object body = body();
            if (!(body instanceof Map)) throw Reply.error(400, "a JSON object is expected");
            return (Map<String, Object>) body;
        }

        /** The first part of a multipart/form-data body that names a file, read on the bytes as sent, or null. */
        public FilePart filePart() {
            String type = header("Content-Type");
            int at = type == null ? -1 : type.indexOf("boundary=");
            if (at < 0) return null;
            String boundary = "--" + type.substring(at + 9).replace("\"", "");
            // One char a byte, so that the places found in the text are the places in the bytes.
            String body = new String(bodyBytes, StandardCharsets.ISO_8859_1);
            for (int from = body.indexOf(boundary); from >= 0; from = body.indexOf(boundary, from + boundary.length())) {
                int headEnd = body.indexOf("\r\n\r\n", from);
                int end = body.indexOf("\r\n" + boundary, from + boundary.length());
                if (headEnd < 0 || end < headEnd) return null;
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"?([^\"\r\n;]+)").matcher(body.substring(from, headEnd));
                if (name.find()) {
                    return new FilePart(new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8),
                            java.util.Arrays.copyOfRange(bodyBytes, headEnd + 4, end));
                }
            }
            return null;
        }

        /** The certificate the request carries, in the SabaCertificate or the Bearer header. */
        public String certificate() {
            String token = header("SabaCertificate");
            String auth = header("AUTHORIZATION");
            if (token == null && auth != null && auth.startsWith("Bearer ")) {
                token = auth.substring(7);
            }
            return token;
        }

        /** The signed-in user's record, or null. */
        public Map<String, Object> user() {
            String token = certificate();
            String username = token == null ? null : sessions.get(token);
            return username == null ? null : findBy(list("users"), "username", username);
        }
    }

    /** A file sent in a multipart body: the name its part gives and its bytes. */
    public static final class FilePart {
        public final String name;
        public final byte[] content;

        FilePart(String name, byte[] content) {
            this.name = name;
            this.content = content;
        }

        /** The file's type, told by its name. */
        public String contentType() {
            String type = java.net.URLConnection.guessContentTypeFromName(name);
            return type != null ? type : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        }
    }

    private static final class Entry {
        final String method;
        final String[] segments;
        final boolean open;
        final Route route;

        Entry(String method, String pattern, boolean open, Route route) {
            this.method = method;
            this.segments = pattern.split("/");
            this.open = open;
            this.route = route;
        }

        boolean matches(Request request) {
            if (!method.equals(request.method)) return false;
            String[] parts = request.path.split("/");
            if (parts.length != segments.length) return false;
            request.params.clear();
            for (int i = 0; i < parts.length; i++) {
                String seg = segments[i];
                if (seg.startsWith("{") && seg.endsWith("}")) {
                    request.params.put(seg.substring(1, seg.length() - 1), decode(parts[i]));
                } else if (!seg.equals(parts[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    private final List<Entry> routes = new ArrayList<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Object> data;
    private final HttpsServer server;
    private long lastId;

    public StandInServer(int port, Map<String, Object> data, File keyStore, String password) throws Exception {
        this.data = data;
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(System.getProperty("standin.address", "127.0.0.1")), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext(keyStore, password)));
        server.createContext("/", this::serve);
        registerHandlers();
    }

    /** Starts a server from the standin.* settings (see the top of this file). */
    public static StandInServer fromSettings() throws Exception {
        String dataFile = System.getProperty("standin.data");
        Map<String, Object> data = dataFile == null ? new LinkedHashMap<>() : readData(new File(dataFile));
        StandInServer server = new StandInServer(Integer.parseInt(System.getProperty("standin.port", "443")), data,
                new File(System.getProperty("standin.keystore", "stubs/server/localhost.p12")),
                System.getProperty("standin.keystorePassword", "standin"));
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = fromSettings();
        System.out.println("Stand-in server on port " + server.port() + ": site name localhost.localdomain");
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> readData(File file) throws IOException {
        return (Map<String, Object>) Json.parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Adds a route that needs a signed-in user; {name} segments of pattern match any segment. */
    public void route(String method, String pattern, Route route) {
        routes.add(new Entry(method, pattern, false, route));
    }

    /** Adds a route that answers without a signed-in user. */
    public void openRoute(String method, String pattern, Route route) {
        routes.add(new Entry(method, pattern, true, route));
    }

    /** All data, as read from the seed file and changed since. */
    public Map<String, Object> data() {
        return data;
    }

    /** The data list of that name, made empty if the seed had none. */
    @SuppressWarnings("unchecked")
    public List<Object> list(String name) {
        Object value = data.get(name);
        if (!(value instanceof List)) {
            value = new ArrayList<>();
            data.put(name, value);
        }
        return (List<Object>) value;
    }

    /** The first map in list whose key holds value (compared as text), or null. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> findBy(List<Object> list, String key, Object value) {
        for (Object item : list) {
            if (item instanceof Map && value != null && value.toString().equals(String.valueOf(((Map<String, Object>) item).get(key)))) {
                return (Map<String, Object>) item;
            }
        }
        return null;
    }

    /** A new id, unique in this server's run. */
    public synchronized String newId(String prefix) {
        lastId = Math.max(lastId + 1, System.currentTimeMillis());
        return prefix + lastId;
    }

    /** Opens a session for the user and returns its certificate. */
    public String signIn(String username) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, username);
        return token;
    }

    public void signOut(String token) {
        if (token != null) sessions.remove(token);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            Request request = new Request(exchange, readAll(exchange.getRequestBody()));
            Entry match = null;
            for (Entry entry : routes) {
                if (entry.matches(request)) {
                    match = entry;
                    break;
                }
            }
            if (match == null) {
                throw Reply.error(404, "no such resource: " + request.method + " " + request.path);
            }
            if (!match.open && request.user() == null) {
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("errorCode", 123);
                body.put("errorMessage", "The session has expired; sign in again.");
                throw new Reply(401, body);
            }
            synchronized (this) {
                answer = match.route.handle(request);
            }
        } catch (Reply reply) {
            status = reply.status;
            answer = reply.body;
        } catch (Exception e) {
            status = 500;
            answer = Reply.error(500, String.valueOf(e)).body;
        }
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer
                : (answer instanceof String ? (String) answer : Json.write(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/png"
                : answer instanceof String && ((String) answer).startsWith("<!DOCTYPE html") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void registerHandlers() throws Exception {
        String pkg = "standin/handlers";
        java.net.URL url = StandInServer.class.getClassLoader().getResource(pkg);
        if (url == null || !"file".equals(url.getProtocol())) return;
        File[] files = new File(url.toURI()).listFiles();
        if (files == null) return;
        java.util.Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            if (!name.endsWith(".class") || name.contains("$")) continue;
            Class<?> type = Class.forName("standin.handlers." + name.substring(0, name.length() - 6));
            if (Handlers.class.isAssignableFrom(type)) {
                ((Handlers) type.getDeclaredConstructor().newInstance()).register(this);
            }
        }
    }

    private static SSLContext sslContext(File keyStore, String password) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, password.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
