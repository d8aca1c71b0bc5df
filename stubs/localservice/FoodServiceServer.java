// Local replacement for the outside services the app's food code calls and that cannot be reached
// here: the food database (food search by name or bar code with further pages, autocomplete,
// nutrients of chosen measures, recipe search), FatSecret's bar code lookup and food search, the
// open product database's bar code lookup and Fitbit's daily steps and token refresh. A plain
// HTTP server (the JDK's com.sun.net.httpserver) answering the requests of the app's own Retrofit
// interfaces (api/ApiInterface, APIInterfaceForPost, LoginService) and of
// fatsecret/RequestBuilderFatSecret, computing each answer from the request and the data file
// food-service-data.json beside this file. Start: FoodServiceServer.start(0) from a test, or
// main() from a shell (see the README), then point the app's base URL settings at baseUrl().
package localservice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers every request from the fixed data file and the request itself, not from live data, so
 * results cover only the foods, products and recipes listed in that file. Unlike the real
 * services, it checks only that the food database keys (app_id and app_key) and FatSecret's
 * oauth_consumer_key and oauth_signature are present. It never checks their values or verifies the
 * signature, so any non-null strings are accepted.
 */
public final class FoodServiceServer {

    /** The system properties the app reads its base URLs from. */
    public static final String[] URL_PROPERTIES = {
            "api.base.url", "fatsecret.base.url", "fitbit.base.url", "openfoodfacts.base.url"};

    private static final String DATA_FILE = "stubs/localservice/food-service-data.json";
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final JsonObject data;
    private final Set<String> accessTokens = ConcurrentHashMap.newKeySet();
    private final Set<String> refreshTokens = ConcurrentHashMap.newKeySet();

    private FoodServiceServer(int port, JsonObject data) throws IOException {
        this.data = data;
        JsonObject fitbit = data.getAsJsonObject("fitbit");
        accessTokens.add(fitbit.get("access_token").getAsString());
        refreshTokens.add(fitbit.get("refresh_token").getAsString());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on port (0: a free one) with the data file found from the working directory up. */
    public static FoodServiceServer start(int port) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(dataFile().toPath()), StandardCharsets.UTF_8)) {
            return new FoodServiceServer(port, GSON.fromJson(reader, JsonObject.class));
        }
    }

    /** Starts on a free port (or args[0]) and prints the settings that point the app at it. */
    public static void main(String[] args) throws IOException {
        FoodServiceServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        StringBuilder flags = new StringBuilder();
        for (String property : URL_PROPERTIES) {
            flags.append(" -D").append(property).append('=').append(s.baseUrl());
        }
        System.out.println("Food service replacement at " + s.baseUrl() + "\nApp settings:" + flags);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Sets every base URL property of the app to this server. */
    public void pointAppHere() {
        for (String property : URL_PROPERTIES) {
            System.setProperty(property, baseUrl());
        }
    }

    public void stop() {
        server.stop(0);
    }

    private static File dataFile() {
        String configured = System.getProperty("food.service.data");
        if (configured != null) return new File(configured);
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File candidate = new File(dir, DATA_FILE);
            if (candidate.isFile()) return candidate;
        }
        throw new IllegalStateException("No " + DATA_FILE + " above " + System.getProperty("user.dir"));
    }

    // ---- dispatch ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String method = exchange.getRequestMethod();
            if (method.equals("POST")) {
                String body = new String(readAll(exchange), StandardCharsets.UTF_8);
                if (path.equals("/api/food-database/v2/nutrients")) {
                    nutrients(exchange, query, body);
                } else if (path.equals("/oauth2/token")) {
                    token(exchange, parseQuery(body));
                } else {
                    send(exchange, 404, error("no such request"));
                }
            } else if (path.equals("/rest/server.api")) {
                fatSecret(exchange, query);
            } else if (path.equals("/api/food-database/v2/parser")) {
                parser(exchange, query);
            } else if (path.equals("/auto-complete")) {
                autoComplete(exchange, query);
            } else if (path.equals("/search")) {
                recipes(exchange, query);
            } else if (path.startsWith("/api/v0/product/") && path.endsWith(".json")) {
                product(exchange, path.substring("/api/v0/product/".length(), path.length() - ".json".length()));
            } else if (path.startsWith("/1/user/") && path.endsWith("/1d.json")) {
                steps(exchange, path);
            } else {
                send(exchange, 404, error("no such request"));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, error(String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    // ---- food database ----

    private boolean hasAppKeys(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (query.get("app_id") == null || query.get("app_key") == null) {
            send(exchange, 401, error("app_id and app_key are required"));
            return false;
        }
        return true;
    }

    /** Foods by bar code (upc) or by name (ingr), a page at a time from session. */
    private void parser(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (!hasAppKeys(exchange, query)) return;
        List<JsonObject> found = new ArrayList<>();
        String upc = query.get("upc");
        String ingr = query.get("ingr");
        for (JsonElement element : data.getAsJsonArray("foods")) {
            JsonObject food = element.getAsJsonObject();
            if (upc != null ? upc.equals(string(food, "upc")) : ingr != null && matches(string(food, "label"), ingr)) {
                found.add(food);
            }
        }
        if (upc != null && found.isEmpty()) {
            send(exchange, 404, error("No food found for upc " + upc));
            return;
        }
        if (upc == null && ingr == null) {
            send(exchange, 400, error("ingr or upc is required"));
            return;
        }
        int pageSize = data.get("page_size").getAsInt();
        int from = query.containsKey("session") ? Integer.parseInt(query.get("session")) : 0;
        JsonArray hints = new JsonArray();
        for (int i = from; i < found.size() && i < from + pageSize; i++) {
            hints.add(hint(found.get(i)));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("text", upc != null ? upc : ingr);
        answer.add("hints", hints);
        if (from + pageSize < found.size()) {
            Map<String, String> next = new LinkedHashMap<>(query);
            next.put("session", String.valueOf(from + pageSize));
            JsonObject link = new JsonObject();
            link.addProperty("href", baseUrl() + "api/food-database/v2/parser?" + toQuery(next));
            JsonObject links = new JsonObject();
            links.add("next", link);
            answer.add("_links", links);
        }
        send(exchange, 200, answer);
    }

    private JsonObject hint(JsonObject food) {
        JsonObject f = new JsonObject();
        f.addProperty("foodId", string(food, "foodId"));
        f.addProperty("label", string(food, "label"));
        f.add("nutrients", food.getAsJsonObject("per100g").deepCopy());
        JsonArray measures = new JsonArray();
        for (JsonElement m : food.getAsJsonArray("measures")) {
            JsonObject measure = new JsonObject();
            measure.addProperty("uri", measureUri(m.getAsJsonObject()));
            measure.addProperty("label", string(m.getAsJsonObject(), "label"));
            measure.add("weight", m.getAsJsonObject().get("weight"));
            measures.add(measure);
        }
        JsonObject hint = new JsonObject();
        hint.add("food", f);
        hint.add("measures", measures);
        return hint;
    }

    private String measureUri(JsonObject measure) {
        return baseUrl() + "measures#" + string(measure, "label");
    }

    /** Food names in which a word starts with q, at most 10. */
    private void autoComplete(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (!hasAppKeys(exchange, query)) return;
        String q = query.getOrDefault("q", "");
        JsonArray names = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("foods")) {
            String label = string(element.getAsJsonObject(), "label").toLowerCase(Locale.ROOT);
            if (!q.trim().isEmpty() && matches(label, q) && names.size() < 10) {
                names.add(label);
            }
        }
        send(exchange, 200, names);
    }

    /** Nutrients of the ingredients asked for: quantity times the measure's grams, per 100 g data. */
    private void nutrients(HttpExchange exchange, Map<String, String> query, String body) throws IOException {
        if (!hasAppKeys(exchange, query)) return;
        JsonObject request = GSON.fromJson(body, JsonObject.class);
        JsonArray ingredients = request == null ? null : request.getAsJsonArray("ingredients");
        if (ingredients == null || ingredients.size() == 0) {
            send(exchange, 400, error("ingredients are required"));
            return;
        }
        Map<String, Double> totals = new LinkedHashMap<>();
        double totalWeight = 0;
        for (JsonElement element : ingredients) {
            JsonObject ingredient = element.getAsJsonObject();
            JsonObject food = find(data.getAsJsonArray("foods"), "foodId", string(ingredient, "foodId"));
            JsonObject measure = food == null ? null
                    : findMeasure(food, string(ingredient, "measureURI"));
            if (measure == null) {
                send(exchange, 404, error("Unknown food or measure " + ingredient));
                return;
            }
            double grams = ingredient.get("quantity").getAsDouble() * measure.get("weight").getAsDouble();
            totalWeight += grams;
            for (Map.Entry<String, JsonElement> n : food.getAsJsonObject("per100g").entrySet()) {
                totals.merge(n.getKey(), n.getValue().getAsDouble() * grams / 100, Double::sum);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("uri", baseUrl() + "nutrients#" + UUID.randomUUID());
        answer.addProperty("yield", 1);
        answer.addProperty("calories", (int) Math.round(totals.getOrDefault("ENERC_KCAL", 0d)));
        answer.addProperty("totalWeight", totalWeight);
        // Health labels and cautions are always empty here. The real nutrients answer fills health
        // labels from the ingredients.
        answer.add("healthLabels", new JsonArray());
        answer.add("cautions", new JsonArray());
        answer.add("totalNutrients", nutrientObject(totals));
        send(exchange, 200, answer);
    }

    private JsonObject findMeasure(JsonObject food, String uri) {
        for (JsonElement m : food.getAsJsonArray("measures")) {
            if (measureUri(m.getAsJsonObject()).equals(uri)) return m.getAsJsonObject();
        }
        return null;
    }

    /** Recipes whose name or ingredients match q, of mealType if given, best rated first. */
    private void recipes(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (!hasAppKeys(exchange, query)) return;
        String q = query.getOrDefault("q", "");
        String mealType = query.get("mealType");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("recipes")) {
            JsonObject recipe = element.getAsJsonObject();
            boolean textMatches = q.trim().isEmpty() || matches(string(recipe, "label"), q)
                    || matches(recipe.get("ingredientLines").toString(), q);
            boolean typeMatches = mealType == null
                    || recipe.get("mealType").toString().toLowerCase(Locale.ROOT).contains("\"" + mealType.toLowerCase(Locale.ROOT) + "\"");
            if (textMatches && typeMatches) found.add(recipe);
        }
        found.sort((a, b) -> Double.compare(b.get("rating").getAsDouble(), a.get("rating").getAsDouble()));
        int from = Integer.parseInt(query.getOrDefault("from", "0"));
        int to = Math.min(found.size(), Integer.parseInt(query.getOrDefault("to", "10")));
        JsonArray hits = new JsonArray();
        for (int i = from; i < to; i++) {
            JsonObject source = found.get(i);
            JsonObject recipe = new JsonObject();
            recipe.addProperty("label", string(source, "label"));
            recipe.add("yield", source.get("yield"));
            recipe.add("mealType", source.get("mealType"));
            recipe.add("ingredientLines", source.get("ingredientLines"));
            recipe.add("totalWeight", source.get("totalWeight"));
            Map<String, Double> nutrients = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> n : source.getAsJsonObject("nutrients").entrySet()) {
                nutrients.put(n.getKey(), n.getValue().getAsDouble());
            }
            recipe.addProperty("calories", nutrients.getOrDefault("ENERC_KCAL", 0d));
            recipe.add("totalNutrients", nutrientObject(nutrients));
            JsonObject hit = new JsonObject();
            hit.add("recipe", recipe);
            hits.add(hit);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("q", q);
        answer.addProperty("from", from);
        answer.addProperty("to", Math.max(from, to));
        answer.addProperty("count", found.size());
        answer.add("hits", hits);
        send(exchange, 200, answer);
    }

    private static JsonObject nutrientObject(Map<String, Double> values) {
        JsonObject nutrients = new JsonObject();
        for (Map.Entry<String, Double> n : values.entrySet()) {
            JsonObject nutrient = new JsonObject();
            nutrient.addProperty("label", n.getKey());
            nutrient.addProperty("quantity", n.getValue());
            nutrient.addProperty("unit", n.getKey().equals("ENERC_KCAL") ? "kcal" : "g");
            nutrients.add(n.getKey(), nutrient);
        }
        return nutrients;
    }

    // ---- FatSecret ----

    private void fatSecret(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (query.get("oauth_consumer_key") == null || query.get("oauth_signature") == null) {
            send(exchange, 401, error("Invalid signature"));
            return;
        }
        String method = query.getOrDefault("method", "");
        if (method.equals("food.find_id_for_barcode")) {
            String id = "0";
            for (JsonElement element : data.getAsJsonArray("foods")) {
                JsonObject food = element.getAsJsonObject();
                if (food.has("fatsecret_id") && query.getOrDefault("barcode", "").equals(string(food, "upc"))) {
                    id = string(food, "fatsecret_id");
                }
            }
            JsonObject value = new JsonObject();
            value.addProperty("value", id);
            JsonObject answer = new JsonObject();
            answer.add("food_id", value);
            send(exchange, 200, answer);
        } else if (method.equals("foods.search")) {
            JsonArray foods = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("foods")) {
                JsonObject food = element.getAsJsonObject();
                if (food.has("fatsecret_id") && matches(string(food, "label"), query.getOrDefault("search_expression", ""))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("food_id", string(food, "fatsecret_id"));
                    item.addProperty("food_name", string(food, "label"));
                    item.addProperty("food_description", "Per 100g - Calories: "
                            + food.getAsJsonObject("per100g").get("ENERC_KCAL").getAsString() + "kcal");
                    foods.add(item);
                }
            }
            JsonObject list = new JsonObject();
            list.add("food", foods);
            list.addProperty("total_results", String.valueOf(foods.size()));
            JsonObject answer = new JsonObject();
            answer.add("foods", list);
            send(exchange, 200, answer);
        } else {
            send(exchange, 400, error("Unknown method " + method));
        }
    }

    // ---- open product database ----

    /** The product of a bar code with its nutriments per 100 g and, if it has a serving, per serving. */
    private void product(HttpExchange exchange, String code) throws IOException {
        JsonObject source = find(data.getAsJsonArray("products"), "code", code);
        if (source == null) {
            JsonObject answer = new JsonObject();
            answer.addProperty("code", code);
            answer.addProperty("status", 0);
            answer.addProperty("status_verbose", "product not found");
            send(exchange, 404, answer);
            return;
        }
        JsonObject nutriments = new JsonObject();
        nutriments.add("energy_unit", source.get("energy_unit"));
        JsonObject per100g = source.getAsJsonObject("per100g");
        double servingGrams = source.has("serving_quantity") ? source.get("serving_quantity").getAsDouble() : 0;
        for (Map.Entry<String, JsonElement> n : per100g.entrySet()) {
            double value = n.getValue().getAsDouble();
            nutriments.addProperty(n.getKey() + "_100g", value);
            if (servingGrams > 0) nutriments.addProperty(n.getKey() + "_serving", value * servingGrams / 100);
        }
        double kj = per100g.get("energy-kcal").getAsDouble() * 4.184;
        nutriments.addProperty("energy-kj_100g", kj);
        if (servingGrams > 0) nutriments.addProperty("energy-kj_serving", kj * servingGrams / 100);
        JsonObject product = new JsonObject();
        product.add("product_name", source.get("product_name"));
        product.add("brands", source.get("brands"));
        // This URL points back at this server, which has no handler for images/ paths, so fetching
        // it gives a 404. The open product database instead returns the address of a real product
        // picture.
        product.addProperty("image_url", baseUrl() + "images/" + code + ".jpg");
        if (source.has("serving_size")) product.add("serving_size", source.get("serving_size"));
        product.add("nutriments", nutriments);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("status", 1);
        answer.add("product", product);
        send(exchange, 200, answer);
    }

    // ---- Fitbit ----

    /** A new access and refresh token for a known refresh token and the app's client credentials. */
    private void token(HttpExchange exchange, Map<String, String> form) throws IOException {
        JsonObject fitbit = data.getAsJsonObject("fitbit");
        String expected = "Basic " + Base64.getEncoder().encodeToString(
                (string(fitbit, "client_id") + ":" + string(fitbit, "client_secret")).getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            send(exchange, 401, error("invalid_client"));
            return;
        }
        if (!"refresh_token".equals(form.get("grant_type")) || !refreshTokens.remove(form.get("refresh_token"))) {
            send(exchange, 400, error("invalid_grant"));
            return;
        }
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        // Access tokens added here are never removed or timed out, so each one keeps working no
        // matter what expires_in says. Fitbit's access tokens expire.
        accessTokens.add(access);
        refreshTokens.add(refresh);
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", access);
        answer.addProperty("refresh_token", refresh);
        answer.addProperty("token_type", "Bearer");
        answer.addProperty("expires_in", 28800);
        answer.addProperty("user_id", string(fitbit, "user_id"));
        send(exchange, 200, answer);
    }

    /** Steps of the day in the path: the data's daily counts taken in turn by day number. */
    private void steps(HttpExchange exchange, String path) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")
                || !accessTokens.contains(authorization.substring("Bearer ".length()))) {
            send(exchange, 401, error("expired_token"));
            return;
        }
        String[] parts = path.split("/");
        // /1/user/{user}/activities/steps/date/{date}/1d.json
        String date = parts[7];
        JsonArray daily = data.getAsJsonObject("fitbit").getAsJsonArray("daily_steps");
        long day = LocalDate.parse(date).toEpochDay();
        JsonObject item = new JsonObject();
        item.addProperty("dateTime", date);
        // The count is not recorded activity. It is picked from the data file's list by the date's
        // epoch day modulo the list length, so a date always gives the same count and the counts
        // repeat in a cycle. For example, with 7 counts, 1970-01-08 (epoch day 7) gives the first
        // one again.
        item.addProperty("value", daily.get((int) Math.floorMod(day, (long) daily.size())).getAsString());
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject answer = new JsonObject();
        answer.add("activities-steps", items);
        send(exchange, 200, answer);
    }

    // ---- helpers ----

    /** True when some word of text starts with the words of query, case ignored. */
    private static boolean matches(String text, String query) {
        String t = " " + text.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", " ");
        String q = query.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", " ").trim();
        return !q.isEmpty() && t.contains(" " + q);
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (value != null && value.equals(string(element.getAsJsonObject(), key))) return element.getAsJsonObject();
        }
        return null;
    }

    private static String string(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return query;
    }

    private static String toQuery(Map<String, String> query) {
        StringBuilder out = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : query.entrySet()) {
                if (out.length() > 0) out.append('&');
                out.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toString();
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        return exchange.getRequestBody().readAllBytes();
    }

    private static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
