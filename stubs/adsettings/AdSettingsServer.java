// Stand-in for the ad-settings server that GuideActivity asks (api.RetrofitClient): a small HTTP
// server that answers GET /adInfo/details?appstore=..&packageName=..&version=.. with the entry of
// a settings file (stubs/adsettings/settings.json) for that app store and package, as
// {"code":200,"data":{...}}, or with code 404 when the file has none. The file is read on each
// request. Run: java adsettings.AdSettingsServer <port> <settings file>
package adsettings;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class AdSettingsServer {
    private final HttpServer server;
    private final Path settings;

    public AdSettingsServer(int port, Path settings) throws IOException {
        this.settings = settings;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/adInfo/details", this::answer);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonObject body = new JsonObject();
        JsonElement data = find(query.get("appstore"), query.get("packageName"));
        if (data != null) {
            body.addProperty("code", 200);
            body.add("data", data);
        } else {
            body.addProperty("code", 404);
            body.addProperty("msg", "no ad settings for this app");
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement find(String appstore, String packageName) throws IOException {
        String text = new String(Files.readAllBytes(settings), StandardCharsets.UTF_8);
        JsonArray entries = new Gson().fromJson(text, JsonArray.class);
        for (JsonElement element : entries) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("appstore").getAsString().equals(appstore)
                    && entry.get("packageName").getAsString().equals(packageName)) {
                return entry.get("data");
            }
        }
        return null;
    }

    private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/adsettings/settings.json");
        new AdSettingsServer(port, file).start();
        System.out.println("ad settings on http://localhost:" + port + "/ from " + file);
    }
}
