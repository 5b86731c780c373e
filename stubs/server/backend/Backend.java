// Stand-in for the app's backend (sms-backend.example, mediahost.example, www.mediahost.example),
// which can't be had here. It answers the app's requests from the files under stubs/server/data:
// messages/<cat>.txt holds a category's messages, one a line, the line number being the message's
// id; videos/<cat>.txt a category's videos, one a line, as label, thumbnail and video file
// separated by tabs; files/ the images and videos served by their URL paths.
// Run alone: java stubs/server/backend/Backend.java <port> [data folder], then point the app at it
// with the JVM settings http.proxyHost and http.proxyPort.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class Backend {

    private static final String JSON = "application/json; charset=utf-8";

    private final HttpServer server;
    private final Path data;

    private Backend(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static Backend start(int port, Path data) throws IOException {
        return new Backend(port, data);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/server/data"));
        System.out.println("Backend stand-in listening on 127.0.0.1:" + backend.port());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String path = exchange.getRequestURI().getPath();
            String cat = form.getOrDefault("cat", "");
            switch (path) {
                case "/smscollection/getsmsbycatagory.php":
                    send(exchange, 200, JSON, "{\"SMS\":" + messages(cat, 0, false) + "}");
                    break;
                case "/smscollection/getsmsbycatagorynew.php":
                    String newer = messages(cat, Integer.parseInt(form.getOrDefault("maxid", "0")), true);
                    send(exchange, 200, JSON, newer.equals("[]") ? "NRF" : newer);
                    break;
                case "/videocollection/getvdobycategory.php":
                    send(exchange, 200, JSON, videos(cat));
                    break;
                case "/smscollection/getgifsbycatagory.php":
                    send(exchange, 200, JSON, listing(cat));
                    break;
                default:
                    Path file = data.resolve("files").resolve(path.substring(1)).normalize();
                    if (!file.startsWith(data.resolve("files")) || !Files.isRegularFile(file)) {
                        send(exchange, 404, "text/plain", "Not Found");
                    } else {
                        String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
                        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
                    }
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /** The category's messages with an id above minid, as a JSON array, each text in Base64. */
    private String messages(String cat, int minid, boolean withIds) throws IOException {
        List<String> rows = new ArrayList<>();
        List<String> lines = lines("messages", cat);
        for (int id = minid + 1; id <= lines.size(); id++) {
            String msg = Base64.getEncoder().encodeToString(lines.get(id - 1).getBytes(StandardCharsets.UTF_8));
            rows.add("{" + (withIds ? "\"sms_id\":" + id + "," : "") + "\"sms_msg\":\"" + msg + "\"}");
        }
        return "[" + String.join(",", rows) + "]";
    }

    private String videos(String cat) throws IOException {
        List<String> rows = new ArrayList<>();
        for (String line : lines("videos", cat)) {
            String[] f = line.split("\t");
            rows.add("{\"vdlabel\":" + quote(f[0]) + ",\"vdimage\":" + quote(f[1])
                    + ",\"vdname\":" + quote(f[2]) + ",\"vdcat\":" + quote(cat) + "}");
        }
        return rows.isEmpty() ? "NRF" : "[" + String.join(",", rows) + "]";
    }

    /** The category folder's listing as a directory listing gives it: ".", "..", then the names. */
    private String listing(String cat) throws IOException {
        Path folder = data.resolve("files/smscollection").resolve(cat);
        if (!Files.isDirectory(folder)) {
            return "[]";
        }
        List<String> names = new ArrayList<>();
        try (var files = Files.list(folder)) {
            files.forEach(f -> names.add(f.getFileName().toString()));
        }
        Collections.sort(names);
        names.add(0, "..");
        names.add(0, ".");
        List<String> quoted = new ArrayList<>();
        for (String name : names) {
            quoted.add(quote(name));
        }
        return "[" + String.join(",", quoted) + "]";
    }

    private List<String> lines(String folder, String cat) throws IOException {
        Path file = data.resolve(folder).resolve(cat + ".txt");
        if (!Files.isRegularFile(file)) {
            return new ArrayList<>();
        }
        List<String> lines = new ArrayList<>(Files.readAllLines(file, StandardCharsets.UTF_8));
        lines.removeIf(String::isEmpty);
        return lines;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
