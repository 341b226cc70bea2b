package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend server (which can't be had): one small HTTP server on loopback
 * with its state in memory, answering the DataObject envelope {"status":1|0,"msg":...,"content":...}.
 * Endpoints come in groups, one class per group (e.g. AccountApi), each registering its paths in
 * its register(). Run it alone with main (port 8990 unless one is given); tests start it through
 * testsupport.BackendListener. Verify codes "sent by SMS" and other notices go to its log.
 */
public final class Backend {
    /** The endpoint groups; a new group is one more entry here. */
    private static final Runnable[] GROUPS = {
            AccountApi::register,
            ModApi::register,
            PublicApi::register,
            VipApi::register,
            DeveloperApi::register,
            ScriptApi::register,
    };

    public static final Gson GSON = new Gson();
    private static final Map<String, Endpoint> ENDPOINTS = new HashMap<>();
    private static final Map<String, HttpHandler> RAW = new LinkedHashMap<>();
    private static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());
    private static String baseUrl;

    /** An endpoint: returns the content of a successful answer, or throws a Fail. */
    public interface Endpoint {
        Object call(Request request) throws Exception;
    }

    /** A refusal: answered as status 0 (or the given status) with this message. */
    public static class Fail extends RuntimeException {
        public final int status;

        public Fail(String msg) {
            this(msg, 0);
        }

        public Fail(String msg, int status) {
            super(msg);
            this.status = status;
        }
    }

    private Backend() {
    }

    /** Registers an endpoint; a path ending in "/" takes every path below it (Request.rest). */
    public static void on(String path, Endpoint endpoint) {
        ENDPOINTS.put(path, endpoint);
    }

    /** Registers a plain HTTP handler for every path below the prefix (no envelope, no lock). */
    public static void raw(String prefix, HttpHandler handler) {
        RAW.put(prefix, handler);
    }

    /** Starts the server once, on a free loopback port; returns its base URL "http://127.0.0.1:PORT/". */
    public static synchronized String start() throws IOException {
        return start(0);
    }

    public static synchronized String start(int port) throws IOException {
        if (baseUrl == null) {
            for (Runnable group : GROUPS) {
                group.run();
            }
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", Backend::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            log("backend listening at " + baseUrl);
        }
        return baseUrl;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8990);
    }

    public static void log(String line) {
        LOG.add(line);
        System.out.println("[backend] " + line);
    }

    /** The log so far (a copy). */
    public static List<String> logLines() {
        synchronized (LOG) {
            return new ArrayList<>(LOG);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = path(exchange);
        for (Map.Entry<String, HttpHandler> raw : RAW.entrySet()) {
            if (path.startsWith(raw.getKey())) {
                raw.getValue().handle(exchange);
                return;
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        int code = 200;
        try {
            Request request = new Request(exchange);
            Endpoint endpoint = ENDPOINTS.get(request.path);
            if (endpoint == null) {
                int slash = request.path.lastIndexOf('/') + 1;
                endpoint = ENDPOINTS.get(request.path.substring(0, slash));
                request.rest = request.path.substring(slash);
            }
            if (endpoint == null) {
                code = 404;
                throw new Fail("no such endpoint: " + path);
            }
            Object content;
            synchronized (Backend.class) {
                content = endpoint.call(request);
            }
            answer.put("status", 1);
            answer.put("msg", "success");
            answer.put("content", content);
        } catch (Fail e) {
            answer.put("status", e.status);
            answer.put("msg", e.getMessage());
        } catch (Exception e) {
            log(path + " failed: " + e);
            code = 500;
            answer.put("status", 0);
            answer.put("msg", String.valueOf(e));
        }
        send(exchange, code, "application/json;charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The request's path as sent. An object-store client addressing the server by IP writes
     * "//bucket/key", which URI would read as an authority, so the raw request target is used.
     */
    public static String path(HttpExchange exchange) {
        return exchange.getRequestURI().toString().split("\\?")[0].replaceFirst("^/+", "/");
    }

    public static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static byte[] body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }

    /** One call: its path (without the leading "/"), query and form parameters, and token. */
    public static final class Request {
        public final String path;
        /** The last path segment, for an endpoint registered with a trailing "/". */
        public String rest = "";
        private final Map<String, String> params = new HashMap<>();
        private final String headerToken;

        Request(HttpExchange exchange) throws IOException {
            path = exchange.getRequestURI().getPath().substring(1);
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body(exchange), StandardCharsets.UTF_8));
            }
            headerToken = exchange.getRequestHeaders().getFirst("token");
        }

        private void parse(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }

        /** The parameter, or null. */
        public String get(String name) {
            return params.get(name);
        }

        /** The parameter, trimmed; refuses the call when it is missing or blank. */
        public String need(String name) {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Fail(name + "不能为空");
            }
            return value.trim();
        }

        /** The token of the call: the "token" parameter, else the "token" header. */
        public String token() {
            String token = params.get("token");
            return token == null || token.isEmpty() ? headerToken : token;
        }
    }
}
