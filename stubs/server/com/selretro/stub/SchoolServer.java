/*
 * Stand-in for the school web service that the app talks to (the real server can't be had here).
 * Plain JDK HttpServer: it answers POST/GET <host>/api/v2/webservice/<name> (and /api.php) from
 * the data in data.json beside it, computing each reply from that data and the request. What the
 * app submits is kept in memory, so it shows in later replies. Each area of the app registers its
 * endpoints from its own *Endpoints class.
 *
 * Start: SchoolServer.main(port), or SchoolServer.start(0) in-process (tests).
 */
package com.selretro.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class SchoolServer {

    /** One endpoint: returns the reply, a JsonElement or a String. */
    public interface Endpoint {
        Object handle(Call call) throws Exception;
    }

    /** A refusal with an HTTP status. */
    public static class Fail extends RuntimeException {
        final int status;

        public Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: its JSON body (or form / query fields), uploaded files and headers. */
    public static class Call {
        public final String method;
        public final JsonObject body;
        public final Map<String, byte[]> files;
        public final Map<String, String> headers;

        Call(String method, JsonObject body, Map<String, byte[]> files, Map<String, String> headers) {
            this.method = method;
            this.body = body;
            this.files = files;
            this.headers = headers;
        }

        /** A body field as text, or "" when absent or null. */
        public String text(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }
    }

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** The school's data; endpoints read it and add what the app submits. */
    public final JsonObject data;

    private SchoolServer(int port) throws IOException {
        try (InputStream in = SchoolServer.class.getResourceAsStream("data.json")) {
            InputStream source = in != null ? in : new java.io.FileInputStream("stubs/server/com/selretro/stub/data.json");
            data = JsonParser.parseReader(new InputStreamReader(source, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        LoginEndpoints.register(this);
        StaffDashboardEndpoints.register(this);
        AttendanceEndpoints.register(this);
        FinanceEndpoints.register(this);
        StaffEndpoints.register(this);
        StudentDashboardEndpoints.register(this);
        StudentScreenEndpoints.register(this);
        VideoEndpoints.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4, task -> {
            Thread thread = new Thread(task);
            thread.setDaemon(true);
            return thread;
        }));
        http.createContext("/", this::serve);
        http.start();
    }

    public static SchoolServer start(int port) throws IOException {
        return new SchoolServer(port);
    }

    public static void main(String[] args) throws IOException {
        SchoolServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("School stand-in server on " + server.url());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers an endpoint by the last segment of its path ("login", "api.php"). */
    public void on(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        int status = 200;
        String reply;
        try {
            Endpoint endpoint = endpoints.get(name);
            if (endpoint == null) {
                throw new Fail(404, "no endpoint " + name);
            }
            Call call = read(exchange);
            Object result;
            synchronized (this) {
                result = endpoint.handle(call);
            }
            reply = String.valueOf(result);
        } catch (Fail f) {
            status = f.status;
            reply = "{\"status\":\"" + f.status + "\",\"message\":\"" + f.getMessage() + "\"}";
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = "{\"status\":\"500\",\"message\":\"" + e + "\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Call read(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(buffer);
        byte[] raw = buffer.toByteArray();
        Map<String, String> headers = new HashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
        JsonObject body = new JsonObject();
        Map<String, byte[]> files = new HashMap<>();
        String type = headers.getOrDefault("content-type", "");
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, body);
        }
        if (type.startsWith("multipart/form-data")) {
            Multipart.parse(raw, type.substring(type.indexOf("boundary=") + 9), body, files);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(raw, StandardCharsets.UTF_8), body);
        } else if (raw.length > 0) {
            JsonElement json = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                json.getAsJsonObject().entrySet().forEach(e -> body.add(e.getKey(), e.getValue()));
            }
        }
        return new Call(exchange.getRequestMethod(), body, files, headers);
    }

    private static void form(String text, JsonObject body) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            body.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }
}
