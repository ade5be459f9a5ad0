// The stand-in for the app's PHP backend (/yidongduan/AppShangJia.php?action=NAME): the JDK's
// HTTP server, an in-memory store of tables seeded from a plain data file (seed.txt), and one
// handler per action, registered by one class per area of jobs.md. Replies are JSON in UTF-8.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    /** One action: reads the request's parameters ("" when absent), returns a Map or List to send as JSON. */
    interface Action { Object run(Map<String, String> p); }

    private final Map<String, Action> actions = new HashMap<>();
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private int requests;
    private HttpServer http;

    private StubServer() throws IOException {
        for (String line : Files.readAllLines(Path.of(System.getProperty("stubserver.seed", "stubs/server/seed.txt")))) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\\|");
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 1; i < f.length; i++) row.put(f[i].substring(0, f[i].indexOf('=')), f[i].substring(f[i].indexOf('=') + 1));
            table(f[0]).add(row);
        }
        Account.register(this);   // A. start and account
        Profile.register(this);   // C. me tab and profile
        Market.register(this);    // I. market and buying requests
        Cars.register(this);      // K. nearby and cars
        Events.register(this);    // J. events and recruitment
        Bazaar.register(this);    // I. market: posting an item
        Promotion.register(this); // H. paid promotion
        Nearby.register(this);    // K. nearby and cars: shops, events and the merchant search by distance
        Mall.register(this);      // E. mall
        Wallet.register(this);    // F, G. wallet and red packets
        Home.register(this);      // B. home tab and discovery
        Orders.register(this);    // D. addresses, cart and orders
        Chat.register(this);      // L. chat and contacts
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/yidongduan/AppShangJia.php", s::handle);
        s.http.createContext("/yidongduan/AppAjax.php", s::handle);
        s.http.createContext("/template/3dhongbao/index.html", StubServer::hongbaoPage);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public String base() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); }

    /** The last verification code made for this phone (what the SMS gateway would send), or null. */
    public synchronized String lastCode(String phone) { return codes.get(phone); }

    /** How many requests have reached the server. */
    public synchronized int requests() { return requests; }

    /** A copy of the stored rows of a table (e.g. "member", "feedback", "push"). */
    public synchronized List<Map<String, String>> rows(String table) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : table(table)) out.add(new LinkedHashMap<>(r));
        return out;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).base());
    }

    // ---- for the area classes ----

    void on(String action, Action a) { actions.put(action, a); }

    /** Runs a registered action on the parameters (one action answering as another does). */
    Object run(String action, Map<String, String> p) { return actions.get(action).run(p); }

    List<Map<String, String>> table(String name) { return tables.computeIfAbsent(name, k -> new ArrayList<>()); }

    Map<String, String> find(String table, String key, String value) {
        for (Map<String, String> r : table(table)) if (value.equals(r.get(key))) return r;
        return null;
    }

    /** Adds a row with the next free numeric id; returns the row. */
    Map<String, String> insert(String table, Object... kv) {
        int id = 0;
        for (Map<String, String> r : table(table)) id = Math.max(id, Integer.parseInt(r.get("id")));
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(id + 1));
        for (int i = 0; i < kv.length; i += 2) row.put((String) kv[i], String.valueOf(kv[i + 1]));
        table(table).add(row);
        return row;
    }

    /** The logged-in member that the request names by phone (member) and id (memberid or memberID), or null. */
    Map<String, String> member(Map<String, String> p) {
        Map<String, String> m = find("member", "tel", p.get("member"));
        String id = p.get("memberid").isEmpty() ? p.get("memberID") : p.get("memberid");
        return m != null && m.get("id").equals(id) ? m : null;
    }

    /** Makes a 6-digit code for the phone, keeps it and writes it to stdout (the SMS gateway's part). */
    String newCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        System.out.println("[stubserver] SMS to " + phone + ": verification code " + code);
        return code;
    }

    /** True when the code is the one kept for the phone; a matched code is used up. */
    boolean useCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    /** One page of ten rows; page counts from 0 (anything else is the first page). */
    static <T> List<T> page(List<T> rows, String page) {
        int from = Math.min((page.matches("\\d+") ? Integer.parseInt(page) : 0) * 10, rows.size());
        return rows.subList(from, Math.min(from + 10, rows.size()));
    }

    /** A JSON object from key, value pairs, in order. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---- HTTP ----

    private void handle(HttpExchange x) throws IOException {
        Map<String, String> p = new HashMap<>() {
            @Override public String get(Object k) { return getOrDefault(k, ""); }
        };
        form(x.getRequestURI().getRawQuery(), p);
        byte[] body = x.getRequestBody().readAllBytes();
        String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) multipart(body, type, p);
        else if (type.contains("urlencoded")) form(new String(body, StandardCharsets.ISO_8859_1), p);
        String name = p.get("action");
        synchronized (this) { requests++; }
        Action a = actions.get(name);
        Object out;
        System.out.println("[stubserver] " + x.getRequestMethod() + " " + name + " " + p);
        if (a == null) {
            System.out.println("[stubserver] unknown action: " + name);
            out = obj("myid", "err", "msg", "unknown action");
        } else {
            try {
                synchronized (this) { out = a.run(p); }
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = obj("myid", "err", "msg", e.toString());
            }
        }
        StringBuilder json = new StringBuilder();
        json(json, out);
        send(x, "application/json; charset=utf-8", json.toString());
    }

    /** The red packet rain's page (HongBaoYUActivity's web view): a plain red shape, no script. */
    private static void hongbaoPage(HttpExchange x) throws IOException {
        send(x, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>红包雨</title></head>"
                + "<body style=\"margin:0\"><div style=\"width:100%;height:100vh;background:#e83b2e\"></div></body></html>");
    }

    private static void send(HttpExchange x, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(200, bytes.length);
        x.getResponseBody().write(bytes);
        x.close();
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Form fields of a multipart body (a file part gives its bytes as text). */
    private static void multipart(byte[] body, String type, Map<String, String> p) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (!m.find()) continue;
            String v = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            p.put(m.group(1), new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static void json(StringBuilder b, Object o) {
        if (o instanceof Map<?, ?> m) {
            b.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : m.entrySet()) {
                b.append(sep);
                json(b, String.valueOf(e.getKey()));
                b.append(':');
                json(b, e.getValue());
                sep = ",";
            }
            b.append('}');
        } else if (o instanceof Collection<?> c) {
            b.append('[');
            String sep = "";
            for (Object e : c) { b.append(sep); json(b, e); sep = ","; }
            b.append(']');
        } else if (o == null || o instanceof Number || o instanceof Boolean) {
            b.append(o);
        } else {
            b.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }
}
