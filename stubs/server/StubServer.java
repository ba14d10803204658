// Stand-in for the app's PHP video server, which is not here. It answers the endpoints that
// ApiService declares (same paths, query names and JSON shapes) from stubs/data.json, which lists
// videos newest first, and the query. Lists page by offset, PAGE items at a time.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class StubServer {

    static final int PAGE = 10;

    private final JsonObject data;
    private final HttpServer http;

    /** Starts the server on this machine's loopback; port 0 takes a free one. */
    public StubServer(int port) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
        }
        JsonElement answer = answer(exchange.getRequestURI().getPath().substring(1), query);
        byte[] body = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JsonElement answer(String path, Map<String, String> q) {
        String user = q.getOrDefault("userid", "");
        Predicate<JsonObject> filtered = titled(q.get("filter"));
        switch (path) {
            case "getHomeVideos.php":
            case "getLatestVideos.php":
                return page(videos().filter(filtered), q);
            case "getHDVideos.php":
                return page(videos().filter(v -> v.get("hd").getAsBoolean()), q);
            case "getTrendingVideos.php":
                return page(videos().filter(filtered).sorted(Comparator.comparing((JsonObject v) -> v.get("views").getAsInt()).reversed()), q);
            case "getSearchVideos.php":
                return page(videos().filter(titled(q.get("keyword"))), q);
            case "getHomeVideosByCategoryId.php":
                return page(videos().filter(filtered.and(v -> v.get("category").getAsString().equals(q.get("categoryid")))), q);
            case "getHomeVideosBySubCategoryId.php":
                return page(videos().filter(filtered.and(v -> v.get("subcategory").getAsString().equals(q.get("subcategoryid")))), q);
            case "getHistoryVideos.php":
                return page(listed("history", user), q);
            case "getFavouriteVideos.php":
                return array(listed("favourites", user));
            case "getUserId.php":
                JsonObject devices = data.getAsJsonObject("devices");
                String device = q.getOrDefault("deviceid", "");
                if (!devices.has(device)) {
                    int last = devices.entrySet().stream().mapToInt(e -> e.getValue().getAsInt()).max().orElse(0);
                    devices.addProperty(device, String.valueOf(last + 1));
                }
                return devices.get(device);
            case "getCategories.php":
                return data.get("categories");
            case "getSettings.php":
                return data.get("settings");
            default:
                return null;
        }
    }

    /** Titles that contain the word, ignoring case; an empty or missing word matches all. */
    private static Predicate<JsonObject> titled(String word) {
        String lower = word == null ? "" : word.toLowerCase();
        return v -> v.get("title").getAsString().toLowerCase().contains(lower);
    }

    private Stream<JsonObject> videos() {
        return StreamSupport.stream(data.getAsJsonArray("videos").spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    /** The videos whose ids the user's list under key holds, in that list's order. */
    private Stream<JsonObject> listed(String key, String user) {
        JsonArray ids = data.getAsJsonObject(key).getAsJsonArray(user);
        return StreamSupport.stream((ids == null ? new JsonArray() : ids).spliterator(), false)
                .flatMap(id -> videos().filter(v -> v.get("id").equals(id)));
    }

    private static JsonArray page(Stream<JsonObject> all, Map<String, String> q) {
        return array(all.skip(Integer.parseInt(q.getOrDefault("offset", "0"))).limit(PAGE));
    }

    private static JsonArray array(Stream<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }
}
