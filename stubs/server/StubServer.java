// Stand-in for the app's backend, which can't be had: a small working replacement that keeps its data in memory
// and answers, on a free port of this machine, the POST calls that net/ApiService makes (form fields or multipart,
// a "token" header), in the JSON envelope that the app's entity classes read: flag "true"/"false", message, info.
// Every answer is computed from what was stored. Tests and the start command run it in-process.
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StubServer {

    /** One call: its path, form fields, uploaded files and the user its token names (null without one). */
    public static class Call {
        public String path;
        public Map<String, String> form = new LinkedHashMap<>();
        public Map<String, List<byte[]>> files = new LinkedHashMap<>();
        /** The file names the parts of files were sent with, in the same order. */
        public Map<String, List<String>> fileNames = new LinkedHashMap<>();
        public Map<String, Object> user;
        public String token;
        /** The request's HTTP headers (e.g. Range). */
        public com.sun.net.httpserver.Headers headers;

        public String get(String key) {
            String v = form.get(key);
            return v == null ? "" : v;
        }
    }

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> open = new HashMap<>();
    /** token -> user */
    public final Map<String, Map<String, Object>> sessions = new HashMap<>();
    /** Stored data, one list of rows per kind: users, goods, accounts, tenders, bids ... */
    public final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private int nextId = 1000;

    /** An answer with another HTTP status than 200. */
    public static class Status {
        final int code;
        final Object body;

        public Status(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        AccountRoutes.install(server);
        TenderRoutes.install(server);
        MyTenderRoutes.install(server);
        AuctionRoutes.install(server);
        DepositRoutes.install(server);
        OrderRoutes.install(server);
        FaceRoutes.install(server);
        UpdateRoutes.install(server);
        return server;
    }

    private StubServer() throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Forgets every session and everything stored, and starts again from the data files (stubs/server/*.json). */
    public void reset() throws IOException {
        sessions.clear();
        tables.clear();
        java.io.File[] files = new java.io.File("stubs/server").listFiles((dir, name) -> name.endsWith(".json"));
        java.util.Arrays.sort(files);
        for (java.io.File file : files) {
            try (InputStream in = new java.io.FileInputStream(file)) {
                Map<String, List<Map<String, Object>>> data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
                for (Map.Entry<String, List<Map<String, Object>>> e : data.entrySet()) {
                    table(e.getKey()).addAll(e.getValue());
                }
            }
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds an answer for a path that needs a known token. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The answer added for a path that needs a known token (null if none), e.g. for another area to add to it. */
    public Handler route(String path) {
        return routes.get(path);
    }

    /** Adds an answer for a path that needs no token. */
    public void openRoute(String path, Handler handler) {
        open.put(path, handler);
    }

    public List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    public String newId() {
        return String.valueOf(nextId++);
    }

    /**
     * Marks a listed auction or tender for the signed-in user: the bids left (z_max_bid_no less the user's
     * bid times), the user's deposit, and ztb_mark "1" where it is among the user's favourites of that type.
     */
    public void markForUser(Map<String, Object> row, String usrid, int times, String favouriteType) {
        int max = (int) num(str(row, "z_max_bid_no"));
        row.put("z_rest_bid_no", max == 0 ? "" : String.valueOf(Math.max(0, max - times)));
        for (Map<String, Object> d : table("deposits")) {
            if (usrid.equals(d.get("usrid"))) {
                row.put("deposit_info", d);
            }
        }
        row.put("ztb_mark", "0");
        for (Map<String, Object> f : table("favorites")) {
            if (usrid.equals(f.get("usrid")) && favouriteType.equals(f.get("z_type")) && str(row, "id_key").equals(f.get("z_record_id"))) {
                row.put("ztb_mark", "1");
            }
        }
    }

    /** Stores the uploaded parts of one name in the table "files", served by ztb/file, and lists them as file entries. */
    public List<Map<String, Object>> saveFiles(Call call, String part) throws IOException {
        List<Map<String, Object>> list = new ArrayList<>();
        List<byte[]> parts = call.files.get(part);
        for (int i = 0; parts != null && i < parts.size(); i++) {
            String id = newId();
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("id_key", id);
            f.put("z_name", URLDecoder.decode(call.fileNames.get(part).get(i), "UTF-8"));
            f.put("bytes", parts.get(i));
            table("files").add(f);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("id_key", id);
            entry.put("z_name", f.get("z_name"));
            entry.put("z_pic_url", "ztb/file/" + id);
            list.add(entry);
        }
        return list;
    }

    public String newToken(Map<String, Object> user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        return token;
    }

    public static Map<String, Object> ok(String message, Object info) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("flag", "true");
        m.put("message", message);
        if (info != null) {
            m.put("info", info);
        }
        return m;
    }

    public static String str(Map<String, Object> row, String key) {
        Object v = row.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    public static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String usrid(Call call) {
        return String.valueOf(call.user.get("usrid"));
    }

    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
    }

    public static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("flag", "false");
        m.put("message", message);
        return m;
    }

    private void serve(HttpExchange ex) throws IOException {
        Call call = new Call();
        call.path = ex.getRequestURI().getPath().substring(1);
        call.token = ex.getRequestHeaders().getFirst("token");
        call.headers = ex.getRequestHeaders();
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), call);
        } else if (type != null && type.startsWith("application/json")) {
            for (Map.Entry<String, Object> e : new Gson().<Map<String, Object>>fromJson(new String(body, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Object>>() { }.getType()).entrySet()) {
                call.form.put(e.getKey(), String.valueOf(e.getValue()));
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), call.form);
        }
        if (ex.getRequestURI().getRawQuery() != null) {
            parseForm(ex.getRequestURI().getRawQuery(), call.form);
        }
        Object answer;
        int status = 200;
        try {
            Handler handler = open.get(call.path);
            if (handler == null) {
                // a path ending in "*" answers every path under its folder (e.g. "DirectReport/*")
                handler = open.get(call.path.substring(0, call.path.lastIndexOf('/') + 1) + "*");
            }
            if (handler == null) {
                handler = routes.get(call.path);
                call.user = call.token == null ? null : sessions.get(call.token);
                if (handler != null && call.user == null) {
                    handler = c -> fail("no token found");
                }
            }
            if (handler == null) {
                status = 404;
                answer = fail("not found: " + call.path);
            } else {
                answer = handler.handle(call);
            }
        } catch (Exception e) {
            status = 500;
            answer = fail(String.valueOf(e));
        }
        if (answer instanceof Status) {
            status = ((Status) answer).code;
            answer = ((Status) answer).body;
        }
        if (answer instanceof Map && ((Map<?, ?>) answer).containsKey("token")) {
            ex.getResponseHeaders().add("token", String.valueOf(((Map<?, ?>) answer).remove("token")));
        }
        byte[] out = answer instanceof byte[] ? (byte[]) answer
                : (answer instanceof String ? (String) answer : new Gson().toJson(answer)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", (answer instanceof String && ((String) answer).startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> form) throws IOException {
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Call call) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            String name = between(headers, "name=\"", "\"");
            if (headers.contains("filename=")) {
                List<byte[]> list = call.files.get(name);
                if (list == null) {
                    list = new ArrayList<>();
                    call.files.put(name, list);
                }
                list.add(content.getBytes(StandardCharsets.ISO_8859_1));
                call.fileNames.computeIfAbsent(name, k -> new ArrayList<>()).add(between(headers, "filename=\"", "\""));
            } else if (name != null) {
                call.form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String s, String from, String to) {
        int a = s.indexOf(from);
        return a < 0 ? null : s.substring(a + from.length(), s.indexOf(to, a + from.length()));
    }
}
