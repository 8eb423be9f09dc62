/*
 * Stand-in for the TMDB v3 API (api.themoviedb.org/3), which ScratchUtils scrapes. A NanoHTTPD
 * server on loopback answering the endpoints ScratchUtils calls: search/movie and search/tv, and
 * for movie/{id} and tv/{id} the details, credits, release_dates or content_ratings, images and
 * season/{n}. It answers from the titles in the classpath resources tmdb/movies.json and
 * tmdb/tv.json: detail objects in TMDB's shape, with their sub-resources under the keys that
 * append_to_response uses. Searches match every word of the query against the titles. Point
 * ApiConfig.TMDB_BASE_URL at getBaseUrl().
 */
package stubs.tmdb;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * Loads both resource arrays once in the constructor and then only reads them while answering
 * requests. Each request goes through serve, which checks the header, splits the path after /3/,
 * sends searches to search and item paths to find, then strips the appended keys from details or
 * returns one of them alone. Every error comes back in TMDB's body of success, status_code and
 * status_message.
 */
public class TmdbStubServer extends NanoHTTPD {
    private static final int PAGE_SIZE = 20;
    /** Fields a search result carries, besides genre_ids; the rest of a detail stays out. */
    private static final String[] SUMMARY = {"id", "adult", "title", "original_title", "name", "original_name",
            "release_date", "first_air_date", "overview", "poster_path", "backdrop_path", "original_language",
            "popularity", "vote_average", "vote_count"};

    private final Map<String, List<JsonObject>> data = new HashMap<>();

    /** Port 0 picks a free port. */
    public TmdbStubServer(int port) throws IOException {
        super("127.0.0.1", port);
        data.put("movie", load("tmdb/movies.json"));
        data.put("tv", load("tmdb/tv.json"));
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getListeningPort() + "/3/";
    }

    private static List<JsonObject> load(String resource) throws IOException {
        InputStream in = TmdbStubServer.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) throw new FileNotFoundException(resource);
        List<JsonObject> list = new ArrayList<>();
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (JsonElement element : JsonParser.parseReader(reader).getAsJsonArray()) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    @Override
    public Response serve(IHTTPSession session) {
        String auth = session.getHeaders().get("authorization");
        // Any Bearer value passes and no api_key query parameter is read, unlike TMDB, which
        // checks the token and also accepts api_key.
        if (auth == null || !auth.startsWith("Bearer ")) {
            return error(Response.Status.UNAUTHORIZED, 7, "Invalid API key: You must be granted a valid key.");
        }
        if (!session.getUri().startsWith("/3/")) return notFound();
        String[] path = session.getUri().substring(3).split("/");
        if (path.length == 2 && path[0].equals("search") && data.containsKey(path[1])) {
            return search(path[1], session.getParms());
        }
        JsonObject item = path.length >= 2 ? find(path[0], path[1]) : null;
        if (item == null) return notFound();
        // The append_to_response parameter is ignored, so details never carry credits, images and
        // the like, unlike TMDB, which adds the named sub-resources to the details.
        if (path.length == 2) {
            JsonObject details = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : item.entrySet()) {
                if (!isAppended(entry.getKey())) details.add(entry.getKey(), entry.getValue());
            }
            return json(Response.Status.OK, details);
        }
        String key = path.length == 3 && isAppended(path[2]) ? path[2]
                : path.length == 4 && path[2].equals("season") ? "season/" + path[3] : null;
        if (key == null || !item.has(key)) return notFound();
        JsonObject part = item.getAsJsonObject(key).deepCopy();
        if (!part.has("id")) part.add("id", item.get("id"));
        return json(Response.Status.OK, part);
    }

    private static boolean isAppended(String key) {
        return key.equals("credits") || key.equals("images") || key.equals("release_dates")
                || key.equals("content_ratings") || key.startsWith("season/");
    }

    private JsonObject find(String type, String id) {
        List<JsonObject> items = data.get(type);
        if (items == null) return null;
        for (JsonObject item : items) {
            if (item.get("id").getAsString().equals(id)) return item;
        }
        return null;
    }

    private Response search(String type, Map<String, String> params) {
        String titleKey = type.equals("movie") ? "title" : "name";
        List<String> words = Arrays.asList(normalize(params.get("query")).split(" "));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject item : data.get(type)) {
            String titles = normalize(item.get(titleKey).getAsString() + " "
                    + item.get("original_" + titleKey).getAsString());
            if (!words.get(0).isEmpty() && Arrays.asList(titles.split(" ")).containsAll(words)) {
                hits.add(summary(item));
            }
        }
        int page;
        try {
            page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(hits.size(), page * PAGE_SIZE); i++) {
            results.add(hits.get(i));
        }
        JsonObject body = new JsonObject();
        body.addProperty("page", page);
        body.add("results", results);
        body.addProperty("total_pages", (hits.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        body.addProperty("total_results", hits.size());
        return json(Response.Status.OK, body);
    }

    private static JsonObject summary(JsonObject item) {
        JsonObject result = new JsonObject();
        for (String key : SUMMARY) {
            if (item.has(key)) result.add(key, item.get(key));
        }
        JsonArray genreIds = new JsonArray();
        if (item.has("genres")) {
            for (JsonElement genre : item.getAsJsonArray("genres")) genreIds.add(genre.getAsJsonObject().get("id"));
        }
        result.add("genre_ids", genreIds);
        return result;
    }

    /** Lower case, with every run of other characters than letters and digits made one space. */
    private static String normalize(String text) {
        return text == null ? "" : text.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
    }

    private Response notFound() {
        return error(Response.Status.NOT_FOUND, 34, "The resource you requested could not be found.");
    }

    private Response error(Response.Status status, int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        body.addProperty("status_code", code);
        body.addProperty("status_message", message);
        return json(status, body);
    }

    private Response json(Response.Status status, JsonObject body) {
        return newFixedLengthResponse(status, "application/json;charset=utf-8", body.toString());
    }
}
