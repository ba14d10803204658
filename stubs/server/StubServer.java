// Stand-in for the app's PHP video server, which is not here. It answers the endpoints that
// ApiService declares (same paths, query names and JSON shapes), computing every answer from
// stubs/data.json and the query. Lists page by offset, PAGE items at a time.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

public class StubServer {

    static final int PAGE = 10;

    private final JsonObject data;
    private final HttpServer http;

    /** Starts the server on this machine's loopback; port 0 takes a free one. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    private StubServer(int port) throws IOException {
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
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String path = exchange.getRequestURI().getPath().substring(1);
        JsonElement answer;
        synchronized (this) {
            answer = answer(path, query);
        }
        byte[] body = (answer == null ? "{\"error\":\"unknown endpoint\"}" : new Gson().toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement answer(String path, Map<String, String> q) {
        String user = q.getOrDefault("userid", "");
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject v) -> v.get("date").getAsString()).reversed();
        switch (path) {
            case "getCategories.php":
                return data.get("categories");
            case "getHomeVideos.php":
            case "getLatestVideos.php":
                return page(videos(titled(q.get("filter")), newest), q);
            case "getHDVideos.php":
                return page(videos(v -> v.get("hd").getAsBoolean(), newest), q);
            case "getTrendingVideos.php":
                return page(videos(titled(q.get("filter")), Comparator.comparing((JsonObject v) -> v.get("views").getAsInt()).reversed()), q);
            case "getSearchVideos.php":
                return page(videos(titled(q.get("keyword")), newest), q);
            case "getHomeVideosByCategoryId.php":
                return page(videos(titled(q.get("filter")).and(v -> v.get("category").getAsString().equals(q.get("categoryid"))), newest), q);
            case "getHomeVideosBySubCategoryId.php":
                return page(videos(titled(q.get("filter")).and(v -> v.get("subcategory").getAsString().equals(q.get("subcategoryid"))), newest), q);
            case "getHistoryVideos.php":
                List<JsonObject> watched = byIds("history", user);
                java.util.Collections.reverse(watched);
                return page(watched, q);
            case "getFavouriteVideos.php":
                return array(byIds("favourites", user));
            case "getUserId.php":
                JsonObject devices = data.getAsJsonObject("devices");
                String device = q.getOrDefault("deviceid", "");
                if (!devices.has(device)) {
                    int max = devices.entrySet().stream().mapToInt(e -> e.getValue().getAsInt()).max().orElse(0);
                    devices.addProperty(device, String.valueOf(max + 1));
                }
                return devices.get(device);
            case "getSettings.php":
                return data.get("settings");
            default:
                return null;
        }
    }

    /** An empty or missing word matches every title. */
    private static Predicate<JsonObject> titled(String word) {
        String lower = word == null ? "" : word.toLowerCase();
        return v -> v.get("title").getAsString().toLowerCase().contains(lower);
    }

    private List<JsonObject> videos(Predicate<JsonObject> keep, Comparator<JsonObject> order) {
        return stream(data.getAsJsonArray("videos")).filter(keep).sorted(order).collect(Collectors.toList());
    }

    /** The videos whose ids the user's list under key names, in that list's order. */
    private List<JsonObject> byIds(String key, String user) {
        JsonArray ids = data.getAsJsonObject(key).getAsJsonArray(user);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : ids == null ? new JsonArray() : ids) {
            found.addAll(videos(v -> v.get("id").equals(id), Comparator.comparing(v -> 0)));
        }
        return found;
    }

    private static JsonArray page(List<JsonObject> all, Map<String, String> q) {
        int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
        return array(all.subList(Math.min(offset, all.size()), Math.min(offset + PAGE, all.size())));
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    private static java.util.stream.Stream<JsonObject> stream(JsonArray array) {
        return StreamSupport.stream(array.spliterator(), false).map(JsonElement::getAsJsonObject);
    }
}
