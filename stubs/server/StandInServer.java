// Stand-in for the app's backend server, which cannot be had here: a small HTTP server (the JDK's
// com.sun.net.httpserver) that answers what the app sends, on an in-memory store seeded from
// seed.json beside this file. Form posts "do=<command>" (and "itemType") with "data=<JSON>" arrive
// at /auxpolice2017; files are served at the GET paths the app builds. Start it with a port:
//   mvn -q compile exec:java -Dexec.mainClass=server.StandInServer -Dport=8090
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {
    final HttpServer http;
    final JSONObject seed;
    final JSONArray users;
    /** Stored files by name (uploads, avatars, the update apk). */
    public final Map<String, byte[]> files = new HashMap<String, byte[]>();
    /** What the commands store, table by table: lists of JSON rows. */
    final Map<String, JSONArray> tables = new HashMap<String, JSONArray>();

    public StandInServer(int port) throws IOException {
        seed = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8));
        users = seed.getJSONArray("users");
        for (int i = 0; i < seed.getJSONArray("missions").size(); i++) {
            table("missions").add(seed.getJSONArray("missions").getJSONObject(i));
        }
        table("applies").addAll(seed.getJSONArray("applies"));
        // The update file is stored as just the three ASCII bytes of "apk". A download from the
        // version address therefore succeeds but does not give an installable package, as the real
        // update file would.
        files.put(seed.getJSONObject("version").getString("version_address"), "apk".getBytes());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public StandInServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "8090"))).start();
        System.out.println("stand-in server on 127.0.0.1:" + server.port());
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        byte[] reply;
        int status = 200;
        String type = "text/plain; charset=utf-8";
        try {
            if ("POST".equals(exchange.getRequestMethod()) && path.equals("/auxpolice2017/appupload")) {
                List<String> names = new ArrayList<String>();
                for (Part part : multipart(exchange)) {
                    if (part.file != null) {
                        names.add(store(part.file, part.data));
                    }
                }
                reply = String.join(",", names).getBytes(StandardCharsets.UTF_8);
            } else if ("POST".equals(exchange.getRequestMethod()) && path.equals("/auxpolice2017/saveInfoWorkLog")) {
                List<Part> parts = multipart(exchange);
                synchronized (this) {
                    reply = WorkLogs.save(this, parts).getBytes(StandardCharsets.UTF_8);
                }
            } else if ("POST".equals(exchange.getRequestMethod()) && path.equals("/auxpolice2017")) {
                Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                String data = form.get("data");
                String answer = command(form.get("do"), form.get("itemType"), data == null ? new JSONObject() : JSON.parseObject(data));
                if (answer == null) {
                    status = 404;
                    answer = "unknown command " + form.get("do");
                }
                reply = answer.getBytes(StandardCharsets.UTF_8);
            } else {
                byte[] file = get(path, query);
                if (file == null) {
                    status = 404;
                    reply = ("no such file " + path).getBytes(StandardCharsets.UTF_8);
                } else {
                    reply = file;
                    type = "application/octet-stream";
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    /** The reply to a form post, or null for a command this stand-in does not answer. */
    synchronized String command(String cmd, String itemType, JSONObject data) {
        switch (cmd) {
            case "userLogin":
                return login(data);
            case "getDeptPerson":
                return deptPersons(data.getString("deptId")).toJSONString();
            case "checkVersion":
                return seed.getJSONObject("version").toJSONString();
            default:
                String reply = Attendance.command(this, cmd, data);
                reply = reply != null ? reply : Ledgers.command(this, cmd, itemType, data);
                reply = reply != null ? reply : Tasks.command(this, cmd, data);
                reply = reply != null ? reply : WorkLogs.command(this, cmd, data);
                reply = reply != null ? reply : People.command(this, cmd, data);
                return reply != null ? reply : Articles.command(this, cmd, data);
        }
    }

    /** The stored rows of a table, made empty on first use. */
    public JSONArray table(String name) {
        JSONArray rows = tables.get(name);
        if (rows == null) {
            rows = new JSONArray();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The rows of a table whose field equals value. */
    public List<JSONObject> where(String table, String field, Object value) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (int i = 0; i < table(table).size(); i++) {
            JSONObject row = table(table).getJSONObject(i);
            if (String.valueOf(value).equals(String.valueOf(row.get(field)))) {
                found.add(row);
            }
        }
        return found;
    }

    static String now(String format) {
        return new java.text.SimpleDateFormat(format).format(new java.util.Date());
    }

    /** The file at a GET path, or null. */
    synchronized byte[] get(String path, Map<String, String> query) {
        if (path.equals("/auxpolice2017/getAvatarByUserId")) {
            JSONObject user = user("userId", query.get("userid"));
            return user == null || user.getString("headImage") == null ? null : files.get(user.getString("headImage"));
        }
        if (path.equals("/auxpolice2017/appgetmedia")) {
            return files.get(query.get("fn"));
        }
        byte[] article = Articles.file(this, path);
        if (article != null) {
            return article;
        }
        if (path.startsWith("/auxmedias/")) {
            return files.get(path.substring(path.lastIndexOf('/') + 1));
        }
        if (path.startsWith("/appupdapk/")) {
            return files.get(path.substring("/appupdapk/".length()));
        }
        if (path.equals("/ws/geocoder/v1/") || path.equals("/ws/geocoder/v1")) {
            return geocode(query.get("location")).getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    /** The map geocoder: the seeded places nearest to "lat,lng" first; the nearest one's address. */
    String geocode(String location) {
        // Only the location parameter is read, and any key or other query parameter is ignored.
        // The public reverse geocoder this path imitates refuses a request that has no valid
        // developer key.
        final double lat = Double.parseDouble(location.split(",")[0]);
        final double lng = Double.parseDouble(location.split(",")[1]);
        List<JSONObject> places = new ArrayList<JSONObject>();
        JSONArray seeded = seed.getJSONArray("places");
        for (int i = 0; i < seeded.size(); i++) {
            JSONObject place = seeded.getJSONObject(i);
            JSONObject poi = new JSONObject();
            poi.put("title", place.getString("title"));
            poi.put("address", place.getString("address"));
            JSONObject at = new JSONObject();
            at.put("lat", place.getDoubleValue("lat"));
            at.put("lng", place.getDoubleValue("lng"));
            poi.put("location", at);
            places.add(poi);
        }
        // Places are ranked by straight-line distance in raw degrees, and only over the seeded
        // list, so the "address" given is always a seeded one. The public geocoder instead
        // resolves the point against its own map data.
        places.sort((a, b) -> Double.compare(distance(a, lat, lng), distance(b, lat, lng)));
        JSONObject result = new JSONObject();
        result.put("address", places.get(0).getString("address"));
        result.put("pois", places);
        JSONObject reply = new JSONObject();
        // Status is always 0 here, because every request that reaches this line is answered as a
        // success. The public service sends a non-zero status with a message when a request fails.
        reply.put("status", 0);
        reply.put("result", result);
        return reply.toJSONString();
    }

    static double distance(JSONObject poi, double lat, double lng) {
        JSONObject at = poi.getJSONObject("location");
        return Math.hypot(at.getDoubleValue("lat") - lat, at.getDoubleValue("lng") - lng);
    }

    String login(JSONObject data) {
        JSONObject user = user("userAccount", data.getString("userAccount"));
        JSONObject reply = new JSONObject();
        if (user == null) {
            reply.put("error_code", 1);
            reply.put("error_message", "账号不存在");
        } else if (!user.getString("password").equals(data.getString("password"))) {
            reply.put("error_code", 2);
            reply.put("error_message", "密码错误");
        } else {
            JSONObject session = new JSONObject(new LinkedHashMap<String, Object>(user));
            session.remove("password");
            session.put("token", Long.toHexString(System.nanoTime()));
            JSONObject login = new JSONObject();
            login.put("userName", user.getString("userName"));
            login.put("userAccount", user.getString("userAccount"));
            login.put("deptId", user.getString("deptId"));
            login.put("userLoginIp", "127.0.0.1");
            login.put("userLoginTime", now("yyyyMMddHHmmss"));
            table("logins").add(login);
            reply.put("error_code", 0);
            reply.put("error_message", "");
            reply.put("result", session);
        }
        return reply.toJSONString();
    }

    public JSONObject user(String key, String value) {
        for (int i = 0; i < users.size(); i++) {
            if (users.getJSONObject(i).getString(key).equals(value)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    JSONArray deptPersons(String deptId) {
        JSONArray persons = new JSONArray();
        for (int i = 0; i < users.size(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("deptId").equals(deptId)) {
                JSONObject person = new JSONObject();
                for (String key : new String[]{"userId", "userName", "userAccount", "mobile", "userRole", "roleName", "deptname"}) {
                    person.put(key, user.get(key));
                }
                persons.add(person);
            }
        }
        return persons;
    }

    /** Stores an uploaded file under a new name with its extension; returns the name. */
    synchronized String store(String uploadedName, byte[] data) {
        int dot = uploadedName.lastIndexOf('.');
        String name = now("yyyyMMddHHmmss") + (files.size() + 1) + (dot < 0 ? "" : uploadedName.substring(dot));
        files.put(name, data);
        return name;
    }

    /** One part of a multipart form: its field name, its file name (null for a plain field), its bytes. */
    static class Part {
        String name;
        String file;
        byte[] data;
    }

    static List<Part> multipart(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = readAll(exchange.getRequestBody());
        List<Part> parts = new ArrayList<Part>();
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            part.name = attribute(headers, "name");
            part.file = attribute(headers, "filename");
            int end = next - 2;
            part.data = java.util.Arrays.copyOfRange(body, headersEnd + 4, Math.max(end, headersEnd + 4));
            parts.add(part);
            at = next;
        }
        return parts;
    }

    static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<String, String>();
        if (body == null || body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            try {
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return form;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
