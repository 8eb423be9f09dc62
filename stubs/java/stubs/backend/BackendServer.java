/*
 * Stand-in for the app's backend API (https://as.videoapi.example/api/v1/ in the code), which can't
 * be reached from here. A NanoHTTPD server on loopback answers, under /api/v1/, the endpoints that
 * VideoApiClient, WalletApiUtils, VersionInfoManager and LogUploader call. It answers from the data
 * files in stubs/resources/backend (classpath "backend/", else that folder or the one in the system
 * property "backend.data") and from its own state: accounts, tokens, verification codes, parental
 * locks, IPTV URLs, wallets, orders and play/search counts. Replies are {"code","msg","data"} on
 * HTTP 200, as the app's BaseModel reads them; the wallet endpoints answer with the bean itself.
 * No mail is sent: a verification code is logged and kept in mailbox(). Payments stay unpaid: an
 * order is paid only through markPaid and the wallet holds money or points only through credit or
 * creditPoints, methods that only tests call; activation codes are never accepted. /files/ serves
 * the data folder's files and /img/ a plain one-colour placeholder image. In the data, {base}
 * stands for this server's address and {turbo} for the same address under turbo://, the ets
 * proxy's scheme.
 *
 * Start: java -cp <test class path> stubs.backend.BackendServer [port]; the default port 18080 is
 * the default of the ets stand-in's setting "ets.backend".
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import fi.iki.elonen.NanoHTTPD;

public class BackendServer extends NanoHTTPD {

    public static final int DEFAULT_PORT = 18080;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final int EPISODE_PAGE = 20;

    private final JsonArray videos;
    private final JsonObject live;
    private final JsonObject sports;
    private final JsonArray collections;
    private final JsonObject app;
    private final String dataDir = System.getProperty("backend.data", "stubs/resources/backend");

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Account> deviceLogins = new ConcurrentHashMap<>();
    private final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    private final Map<String, Integer> counts = new ConcurrentHashMap<>();
    private final List<JsonObject> logs = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Route> routes = new HashMap<>();
    private final Random random = new Random();

    private interface Route {
        Object answer(Req r);
    }

    private static final class Account {
        String email;
        String password;
        String unid;
        String lock;
        String walletPassword;
        double balance;
        double points;
        long vipUntil;
        final List<Map<String, Object>> urls = new ArrayList<>();
        final List<Long> paidAt = new ArrayList<>();
    }

    /** One request: query parameters, the JSON body's fields and the signed-in account. */
    private static final class Req {
        Method method;
        Map<String, String> query;
        Map<String, String> headers;
        JsonObject body;
        Account account;

        String p(String key) {
            if (query.containsKey(key)) {
                return query.get(key);
            }
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        int i(String key, int def) {
            try {
                return p(key) == null || p(key).isEmpty() ? def : Integer.parseInt(p(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    public BackendServer(int port) throws IOException {
        super("127.0.0.1", port);
        videos = load("videos.json").getAsJsonArray();
        live = load("live.json").getAsJsonObject();
        sports = load("sports.json").getAsJsonObject();
        collections = load("collections.json").getAsJsonArray();
        app = load("app.json").getAsJsonObject();
        addRoutes();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        server.start(SOCKET_READ_TIMEOUT, false);
        System.out.println("Backend replacement on " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    /** Test only: the QR order of this account for the plan key is paid now. */
    public void markPaid(String unid, String key) {
        Account a = byUnid(unid);
        JsonObject plan = plan(key);
        if (a != null && plan != null) {
            pay(a, plan);
        }
    }

    /** Test only: puts money in the account's wallet. */
    public void credit(String unid, double amount) {
        Account a = byUnid(unid);
        if (a != null) {
            a.balance += amount;
        }
    }

    /** Test only: gives the account points, which pay for the plans priced in points. */
    public void creditPoints(String unid, double amount) {
        Account a = byUnid(unid);
        if (a != null) {
            a.points += amount;
        }
    }

    /** Test only: the published app data (app.json: config, support, version), which a test may change. */
    public JsonObject appData() {
        return app;
    }

    /** The log files and reports the app has uploaded to app/log, oldest first. */
    public List<JsonObject> logs() {
        return logs;
    }

    /** The last verification code sent to this address (there is no mail here). */
    public String mailbox(String email) {
        return codes.get(email);
    }

    private void addRoutes() {
        // App, configuration, reports
        routes.put("app/info", r -> ok(appInfo()));
        routes.put("config/key", r -> ok(app.get("config")));
        routes.put("support/config", r -> ok(app.get("support")));
        routes.put("app/version", r -> ok(app.get("version")));
        routes.put("app/check", r -> ok(check(r.account)));
        routes.put("app/code", r -> r.account == null ? reply(401, "login required", null) : ok(check(r.account)));
        routes.put("app/active", r -> reply(400, "invalid activation code", null));
        routes.put("app/device/token", r -> {
            pushTokens.put(String.valueOf(r.headers.get("device-id")), String.valueOf(r.p("token")));
            return ok(null);
        });
        routes.put("app/log", r -> {
            logs.add(r.body);
            return ok(null);
        });
        routes.put("search", r -> count("search:" + r.p("tmdb_id")));
        routes.put("play", r -> count("play:" + r.p("tmdb_id")));
        routes.put("live/channels/play", r -> count("live:" + r.p("channel_id")));

        // Sign-in and account
        routes.put("email/send", r -> {
            boolean exists = accounts.containsKey(String.valueOf(r.p("email")));
            if ("register".equals(r.p("type")) == exists) {
                return reply(400, exists ? "account already exists" : "no such account", null);
            }
            return sendCode(r.p("email"));
        });
        routes.put("user/send/email", r -> sendCode(r.p("email")));
        routes.put("email/reg", r -> {
            String email = r.p("email");
            if (email == null || email.isEmpty() || r.p("password") == null || accounts.containsKey(email)) {
                return reply(400, "cannot register this email", null);
            }
            if (!useCode(email, r.p("code"))) {
                return reply(400, "wrong verification code", null);
            }
            Account a = newAccount(email);
            a.password = r.p("password");
            return login(a, true);
        });
        routes.put("email/login", r -> {
            Account a = accounts.get(String.valueOf(r.p("email")));
            if (a == null) {
                return reply(404, "no such account", null);
            }
            return a.password != null && a.password.equals(r.p("password"))
                    ? login(a, false) : reply(400, "wrong email or password", null);
        });
        routes.put("email/reset_password", r -> resetPassword(r.p("email"), r.p("password"), r.p("code")));
        routes.put("user/password/lost", r -> resetPassword(r.p("email"), r.p("new_password"), r.p("vcode")));
        routes.put("user/login/sn", r -> {
            if (r.p("sn") == null || r.p("sn").isEmpty()) {
                return reply(400, "no serial number", null);
            }
            Account a = accounts.get("sn:" + r.p("sn"));
            return login(a != null ? a : newAccount("sn:" + r.p("sn")), a == null);
        });
        routes.put("user/device/login", r -> {
            Account a = deviceLogins.remove(String.valueOf(r.p("login_uuid")));
            return a != null ? login(a, false) : reply(202, "waiting for confirmation", null);
        });
        // Called by the signed-in device that scanned the QR code.
        routes.put("user/device/confirm", r -> {
            if (r.account == null || r.p("login_uuid") == null) {
                return reply(401, "login required", null);
            }
            deviceLogins.put(r.p("login_uuid"), r.account);
            return ok(null);
        });
        routes.put("user/lock", r -> {
            if (r.account == null) {
                return reply(401, "login required", null);
            }
            if (r.method == Method.GET) {
                return r.account.lock != null ? ok(null) : reply(404, "no lock set", null);
            }
            return r.account.lock != null && r.account.lock.equals(r.p("password")) ? ok(null) : reply(400, "wrong password", null);
        });
        routes.put("user/lock/set", r -> {
            if (r.account == null) {
                return reply(401, "login required", null);
            }
            if (!r.account.email.equals(r.p("email")) || !useCode(r.p("email"), r.p("code"))) {
                return reply(400, "wrong verification code", null);
            }
            r.account.lock = r.p("password");
            return ok(null);
        });
        routes.put("users/url", r -> {
            if (r.account == null) {
                return reply(401, "login required", null);
            }
            if (r.method == Method.POST) {
                r.account.urls.removeIf(u -> u.get("url").equals(r.p("url")));
                if (r.i("is_deleted", 0) != 1) {
                    Map<String, Object> u = new LinkedHashMap<>();
                    u.put("name", r.p("name"));
                    u.put("url", r.p("url"));
                    r.account.urls.add(u);
                }
            }
            return ok(r.account.urls);
        });

        // Wallet and orders
        routes.put("wallet", r -> wallet(byUnid(r.p("unid"))));
        routes.put("wallet/password", r -> {
            Account a = byUnid(r.p("unid"));
            if (a != null && r.p("password") != null && !r.p("password").isEmpty()) {
                a.walletPassword = r.p("password");
            }
            return wallet(a);
        });
        routes.put("wallet/renewal", r -> renewal(byUnid(r.p("unid"))));
        routes.put("wallet/pay", r -> walletPay(byUnid(r.p("unid")), r.p("key"), r.p("password")));
        routes.put("user/order/status", r -> {
            long since = (long) r.i("pay_ts", 0);
            if (r.account != null) {
                for (long t : r.account.paidAt) {
                    if (t >= since) {
                        Map<String, Object> order = new LinkedHashMap<>();
                        order.put("status", "paid");
                        order.put("pay_ts", t);
                        order.put("updated_at", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                                .format(ZonedDateTime.ofInstant(java.time.Instant.ofEpochSecond(t), ZoneOffset.UTC)));
                        return ok(order);
                    }
                }
            }
            return reply(404, "unpaid", null);
        });

        // Catalogue
        routes.put("video/list", this::videoList);
        routes.put("video/info", r -> {
            JsonObject v = video(r.i("video_id", 0));
            return v != null ? ok(v) : reply(404, "video not found", null);
        });
        routes.put("video/search", r -> {
            String q = String.valueOf(r.p("q")).toLowerCase(Locale.ROOT);
            return ok(select(videos, v -> !adult(v) && (str(v, "title").toLowerCase(Locale.ROOT).contains(q)
                    || q.equals(str(v, "id")) || q.equals(str(v, "tmdb_id")))));
        });
        routes.put("people/search", r -> {
            String q = String.valueOf(r.p("q")).toLowerCase(Locale.ROOT);
            Map<String, JsonObject> people = new LinkedHashMap<>();
            for (JsonObject v : select(videos, v -> !adult(v))) {
                for (JsonObject person : select(v.getAsJsonArray("actors"), p -> str(p, "name").toLowerCase(Locale.ROOT).contains(q))) {
                    people.putIfAbsent(str(person, "person_id"), person);
                }
            }
            return ok(people.values());
        });
        routes.put("video/top", r -> {
            int type = r.i("source_type", 0);
            List<JsonObject> list = select(videos, v -> type == 9 ? adult(v) : !adult(v) && (type != 2 && type != 3 || num(v, "source_type") == type));
            list.sort(Comparator.comparing((JsonObject v) -> -(counted("play:" + str(v, "tmdb_id")) + counted("search:" + str(v, "tmdb_id"))))
                    .thenComparing(v -> -Double.parseDouble(str(v, "vote_average"))));
            return ok(Collections.singletonMap("list", list));
        });
        routes.put("video/random", r -> {
            List<String> certificates = r.p("certificate") == null ? null : Arrays.asList(r.p("certificate").split(","));
            int type = r.i("source_type", 0);
            List<JsonObject> list = select(videos, v -> !adult(v) && (certificates != null
                    ? certificates.contains(str(v, "certificate")) : type <= 0 || num(v, "source_type") == type));
            Collections.shuffle(list, random);
            return ok(list.subList(0, Math.min(list.size(), r.i("size", 10))));
        });
        routes.put("video/tags", r -> {
            int type = r.i("source_type", 0);
            Map<String, JsonElement> tags = new LinkedHashMap<>();
            for (JsonObject v : select(videos, v -> !adult(v) && (type != 2 && type != 3 || num(v, "source_type") == type))) {
                for (JsonElement tag : v.getAsJsonArray("tags")) {
                    tags.putIfAbsent(str(tag.getAsJsonObject(), "id"), tag);
                }
            }
            return ok(tags.values());
        });
        routes.put("video/episodes", r -> {
            List<JsonObject> season = season(video(r.i("video_id", 0)), r.i("season_number", 1));
            return season.isEmpty() ? reply(404, "no episodes", null) : ok(episodePage(season, r.i("page", 1), r.i("page_size", EPISODE_PAGE)));
        });
        routes.put("video/episodes/detail", r -> {
            JsonObject episode = episode(r.i("series_id", 0), r.i("video_id", 0));
            if (episode == null) {
                return reply(404, "episode not found", null);
            }
            List<JsonObject> season = season(video(r.i("series_id", 0)), num(episode, "season_number"));
            return ok(episodePage(season, season.indexOf(episode) / EPISODE_PAGE + 1, EPISODE_PAGE));
        });
        routes.put("video/episodes/list", r -> {
            JsonObject series = video(r.i("series_id", 0));
            JsonObject episode = episode(r.i("series_id", 0), r.i("video_id", 0));
            int seasonNumber = r.i("season_number", episode != null ? num(episode, "season_number") : 0);
            List<JsonObject> list = seasonNumber > 0 ? season(series, seasonNumber)
                    : select(series == null || !series.has("videos") ? new JsonArray() : series.getAsJsonArray("videos"), e -> true);
            return list.isEmpty() ? reply(404, "no episodes", null) : ok(list);
        });
        routes.put("video/episodes/sources", r -> {
            JsonObject episode = episode(r.i("series_id", 0), r.i("video_id", 0));
            JsonObject movie = video(r.i("video_id", 0));
            JsonElement sources = episode != null ? episode.get("sources") : movie != null ? movie.get("videos_sources") : null;
            return sources != null ? ok(sources) : reply(404, "no sources", null);
        });
        routes.put("cms/subtitle", r -> {
            JsonObject v = video(r.i("video_id", 0));
            JsonArray files = v == null ? null : v.getAsJsonArray("subtitle_files");
            return files == null || files.size() == 0 ? reply(404, "no subtitles", null) : ok(files);
        });
        routes.put("translation/subtitle", r -> reply(501, "no translation service on this server", null));
        routes.put("translation/task/progress", r -> reply(404, "unknown task", null));

        // Collections
        routes.put("collection/list", r -> {
            List<Object> list = new ArrayList<>();
            for (JsonObject c : select(collections, c -> str(c, "tab").equals(r.p("tab")))) {
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("id", str(c, "id"));
                out.put("title", str(c, "title"));
                out.put("sort", str(c, "sort"));
                out.put("video", byIds(videos, c.getAsJsonArray("videos"), "id"));
                out.put("channel", byIds(live.getAsJsonArray("channels"), c.getAsJsonArray("channels"), "id"));
                out.put("matches", c.has("matches") ? matches(r.p("tz"), m -> true) : new ArrayList<>());
                list.add(out);
            }
            return ok(page(list, r));
        });
        routes.put("collection/media/list", r -> ok(page(byIds(videos, collection(r.p("cid"), "videos"), "id"), r)));
        routes.put("collection/live/list", r -> ok(page(byIds(live.getAsJsonArray("channels"), collection(r.p("cid"), "channels"), "id"), r)));

        // Live TV
        Route categories = r -> {
            List<Object> list = new ArrayList<>();
            for (JsonObject c : select(live.getAsJsonArray("categories"), c -> num(c, "is_adult") == 0)) {
                JsonObject out = c.deepCopy();
                out.addProperty("program_total", channels(ch -> num(ch, "category_id") == num(c, "category_id")).size());
                list.add(out);
            }
            return ok(list);
        };
        routes.put("live/category", categories);
        routes.put("live/categories/list", categories);
        Route channelList = r -> ok(channels(ch -> num(ch, "is_adult") == 0
                && (r.p("categoryId") == null || r.i("categoryId", -1) == num(ch, "category_id"))));
        routes.put("live/channels", channelList);
        routes.put("live/channels/list", channelList);
        routes.put("live/channels/adult", r -> {
            List<Object> list = new ArrayList<>();
            for (JsonObject c : select(live.getAsJsonArray("categories"), c -> num(c, "is_adult") == 1)) {
                JsonObject out = c.deepCopy();
                out.add("channels", GSON.toJsonTree(channels(ch -> num(ch, "category_id") == num(c, "category_id"))));
                list.add(out);
            }
            return ok(list);
        });
        routes.put("live/channels/properties", r -> {
            Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
            for (JsonObject ch : channels(ch -> num(ch, "is_adult") == 0)) {
                groups.computeIfAbsent(str(ch, "category_property"), k -> new ArrayList<>()).add(ch);
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> e : groups.entrySet()) {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("category", e.getKey());
                group.put("channels", e.getValue());
                list.add(group);
            }
            return ok(list);
        });
        routes.put("live/channels/hot", r -> {
            List<JsonObject> list = channels(ch -> num(ch, "is_adult") == 0);
            list.sort(Comparator.comparing(ch -> -counted("live:" + str(ch, "id"))));
            return ok(list);
        });
        routes.put("live/channels/epgs", r -> epg(r.i("channelId", 0), r.p("date"), r.p("timezone")));
        routes.put("live-collection/banner", r -> ok(Collections.singletonMap("list",
                byIds(live.getAsJsonArray("channels"), live.getAsJsonArray("banner"), "id"))));
        routes.put("live-collection/list", r -> {
            List<Object> list = new ArrayList<>();
            for (JsonObject c : select(live.getAsJsonArray("collections"), c -> true)) {
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("id", str(c, "id"));
                out.put("title", str(c, "title"));
                out.put("channels", byIds(live.getAsJsonArray("channels"), c.getAsJsonArray("channels"), "id"));
                list.add(out);
            }
            return ok(page(list, r));
        });
        routes.put("live-collection/channel/list", r -> {
            List<JsonObject> c = select(live.getAsJsonArray("collections"), x -> str(x, "id").equals(r.p("cid")));
            return ok(page(c.isEmpty() ? new ArrayList<>()
                    : byIds(live.getAsJsonArray("channels"), c.get(0).getAsJsonArray("channels"), "id"), r));
        });

        // Sports
        routes.put("sports/football/leagues", r -> ok(sports.get("leagues")));
        routes.put("sports/football/leagues/matchs", r -> {
            boolean all = "all".equals(r.p("type"));
            Map<String, List<Object>> byDate = new LinkedHashMap<>();
            for (Map<String, Object> m : matches(r.p("tz"), m -> all || (int) m.get("state") != 3)) {
                byDate.computeIfAbsent(((String) m.get("time")).substring(0, 10), k -> new ArrayList<>()).add(m);
            }
            if (!all) {
                // The preview groups the matches by state: "2" live, "1" upcoming.
                Map<String, List<Object>> byState = new LinkedHashMap<>();
                for (Map<String, Object> m : matches(r.p("tz"), m -> (int) m.get("state") != 3)) {
                    byState.computeIfAbsent(String.valueOf(m.get("state")), k -> new ArrayList<>()).add(m);
                }
                return ok(byState);
            }
            List<Object> groups = new ArrayList<>();
            for (Map.Entry<String, List<Object>> e : byDate.entrySet()) {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("date", e.getKey());
                group.put("matches", e.getValue());
                groups.add(group);
            }
            return ok(groups);
        });
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        try {
            if (uri.startsWith("/img/")) {
                return image(uri);
            }
            if (uri.startsWith("/files/") && !uri.contains("..")) {
                File f = new File(dataDir, uri.substring(1));
                if (f.isFile() && f.getName().endsWith(".mpd")) {
                    // A DASH manifest names its segments at this server's own address.
                    String mpd = new String(java.nio.file.Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                    return newFixedLengthResponse(Response.Status.OK, "application/dash+xml", mpd.replace("{base}", url()));
                }
                return f.isFile() ? newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(f.getName()),
                        new FileInputStream(f), f.length()) : notFound();
            }
            Route route = uri.startsWith("/api/v1/") ? routes.get(uri.substring("/api/v1/".length())) : null;
            if (route == null) {
                return notFound();
            }
            Req r = new Req();
            r.method = session.getMethod();
            r.query = session.getParms();
            r.headers = session.getHeaders();
            r.body = new JsonObject();
            String length = session.getHeaders().get("content-length");
            if (length != null && Integer.parseInt(length) > 0) {
                byte[] buf = new byte[Integer.parseInt(length)];
                new DataInputStream(session.getInputStream()).readFully(buf);
                JsonElement body = JsonParser.parseString(new String(buf, StandardCharsets.UTF_8));
                r.body = body.isJsonObject() ? body.getAsJsonObject() : r.body;
            }
            String auth = session.getHeaders().get("authorization");
            r.account = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
            String json = GSON.toJson(route.answer(r)).replace("{base}", url())
                    .replace("{turbo}", "turbo://127.0.0.1:" + getListeningPort());
            return newFixedLengthResponse(Response.Status.OK, "application/json", json);
        } catch (IOException | RuntimeException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e));
        }
    }

    // Replies

    private static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return reply(200, "success", data);
    }

    private static Response notFound() {
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
    }

    /** A 64x64 image of one colour, picked from the name, so each placeholder tells itself apart. */
    private static Response image(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int colour = 0x303030 | (name.hashCode() & 0x9f9f9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return newFixedLengthResponse(Response.Status.OK, "image/png", new ByteArrayInputStream(bos.toByteArray()), bos.size());
    }

    private Map<String, Object> count(String key) {
        counts.merge(key, 1, Integer::sum);
        return ok(null);
    }

    private int counted(String key) {
        return counts.getOrDefault(key, 0);
    }

    // Accounts

    private Account newAccount(String email) {
        Account a = new Account();
        a.email = email;
        a.unid = "U" + (100000 + accounts.size());
        accounts.put(email, a);
        return a;
    }

    private Account byUnid(String unid) {
        for (Account a : accounts.values()) {
            if (a.unid.equals(unid)) {
                return a;
            }
        }
        return null;
    }

    private Map<String, Object> login(Account a, boolean isNew) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("account", a.email);
        m.put("token", token);
        m.put("unid", a.unid);
        m.put("expire", String.valueOf(a.vipUntil));
        m.put("is_new", isNew);
        m.put("success", true);
        return ok(m);
    }

    private Map<String, Object> sendCode(String email) {
        if (email == null || email.isEmpty()) {
            return reply(400, "no email", null);
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(email, code);
        System.out.println("[backend] verification code for " + email + ": " + code);
        return reply(200, "verification code sent", null);
    }

    private boolean useCode(String email, String code) {
        return code != null && email != null && codes.remove(email, code);
    }

    private Map<String, Object> resetPassword(String email, String password, String code) {
        Account a = email == null ? null : accounts.get(email);
        if (a == null || password == null || password.isEmpty() || !useCode(email, code)) {
            return reply(400, "wrong email or verification code", null);
        }
        a.password = password;
        return ok(null);
    }

    /** The plan state, as app/check and app/code report it. */
    private Map<String, Object> check(Account a) {
        long now = System.currentTimeMillis() / 1000;
        boolean vip = a != null && a.vipUntil > now;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("unid", a == null ? "" : a.unid);
        m.put("email", a == null ? "" : a.email);
        m.put("username", a == null ? "" : a.email);
        m.put("code", "");
        m.put("channel", "rogue");
        m.put("active", vip ? 1 : 0);
        m.put("is_vip", vip ? 1 : 0);
        m.put("is_free_trial", 0);
        m.put("expired_at", a == null ? 0 : a.vipUntil);
        m.put("vip_expired", vip ? "" : "expired");
        m.put("now_ts", now);
        m.put("product_name", vip ? "VIP" : "");
        return m;
    }

    private Map<String, Object> appInfo() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("db_version", "1");
        m.put("movie_count", select(videos, v -> num(v, "source_type") == 2).size());
        m.put("series_count", select(videos, v -> num(v, "source_type") == 3).size());
        m.put("video_count", videos.size());
        m.put("live_count", live.getAsJsonArray("channels").size());
        m.put("time", System.currentTimeMillis() / 1000);
        return m;
    }

    // Wallet: WalletBean code 0 ready, 1 no payment password; PayOrderBean code 0 paid, 7 refused.

    private Map<String, Object> wallet(Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", a == null ? 404 : a.walletPassword == null ? 1 : 0);
        m.put("msg", a == null ? "no such account" : a.walletPassword == null ? "no payment password" : "success");
        m.put("balance", a == null ? 0 : a.balance);
        m.put("points", a == null ? 0 : a.points);
        return m;
    }

    private Map<String, Object> renewal(Account a) {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("account", a == null ? "" : a.email);
        m.put("tip", app.getAsJsonObject("renewal").get("tip").getAsString());
        List<Object> services = new ArrayList<>();
        for (JsonObject s : select(app.getAsJsonObject("renewal").getAsJsonArray("services"), s -> true)) {
            JsonObject out = s.deepCopy();
            boolean valid = a != null && a.vipUntil > now;
            out.addProperty("valid", valid ? 1 : 0);
            out.addProperty("expiryTime", valid ? DAY.format(ZonedDateTime.ofInstant(java.time.Instant.ofEpochSecond(a.vipUntil), ZoneOffset.UTC)) : "");
            out.addProperty("endTime", out.get("expiryTime").getAsString());
            services.add(out);
        }
        m.put("serviceList", services);
        return m;
    }

    /** The app's own refusals: MC1005 wrong payment password, MC1003 too little balance or points. */
    private Map<String, Object> walletPay(Account a, String key, String password) {
        JsonObject plan = plan(key);
        Map<String, Object> m = new LinkedHashMap<>();
        // A price is "4.99" in money or "3000 Points" in points, as the app reads it.
        boolean inPoints = plan != null && str(plan, "price").contains("Points");
        double cost = plan == null ? 0 : Double.parseDouble(str(plan, "price").split(" ")[0]);
        String refusal = a == null ? "MC404 no such account"
                : a.walletPassword == null ? "MC401 no payment password"
                : !a.walletPassword.equals(password) ? "MC1005"
                : plan == null ? "MC400 unknown plan"
                : (inPoints ? a.points : a.balance) < cost ? "MC1003" : null;
        if (refusal != null) {
            m.put("code", 7);
            m.put("msg", refusal);
            m.put("status", 0);
            return m;
        }
        if (inPoints) {
            a.points -= cost;
        } else {
            a.balance -= cost;
        }
        long paidAt = pay(a, plan);
        m.put("code", 0);
        m.put("msg", "success");
        m.put("status", 1);
        m.put("amount", str(plan, "price"));
        m.put("programName", str(plan, "name"));
        m.put("orderNumber", "O" + paidAt + a.unid);
        m.put("date", paidAt * 1000);
        m.put("activation_date", DAY.format(LocalDate.now(ZoneOffset.UTC)));
        m.put("expiry_date", DAY.format(ZonedDateTime.ofInstant(java.time.Instant.ofEpochSecond(a.vipUntil), ZoneOffset.UTC)));
        return m;
    }

    private JsonObject plan(String key) {
        for (JsonObject s : select(app.getAsJsonObject("renewal").getAsJsonArray("services"), s -> true)) {
            for (JsonObject p : select(s.getAsJsonArray("priceList"), p -> str(p, "key").equals(key))) {
                return p;
            }
        }
        return null;
    }

    private long pay(Account a, JsonObject plan) {
        long now = System.currentTimeMillis() / 1000;
        a.vipUntil = Math.max(a.vipUntil, now) + num(plan, "servicePeriod") * 86400L;
        a.paidAt.add(now);
        return now;
    }

    // Catalogue

    private static boolean adult(JsonObject v) {
        for (JsonElement tag : v.getAsJsonArray("tags")) {
            if (str(tag.getAsJsonObject(), "title").equalsIgnoreCase("adult")) {
                return true;
            }
        }
        return false;
    }

    private static boolean anyTag(JsonObject v, String ids) {
        List<String> wanted = Arrays.asList(ids.split(","));
        for (JsonElement tag : v.getAsJsonArray("tags")) {
            if (wanted.contains(str(tag.getAsJsonObject(), "id"))) {
                return true;
            }
        }
        return false;
    }

    private Object videoList(Req r) {
        int type = r.i("type", 0);
        int network = r.i("network", 0);
        int yearMin = r.i("year_min", Integer.MIN_VALUE);
        int yearMax = r.i("year_max", Integer.MAX_VALUE);
        int person = r.i("person_id", -1);
        String tags = r.p("tag_ids");
        String ids = r.p("ids");
        List<JsonObject> list = select(videos, v -> (type <= 0 || num(v, "source_type") == type)
                && (network <= 0 || num(v, "network_id") == network)
                && (r.p("audios_type") == null || v.getAsJsonArray("audios").toString().contains("\"" + r.p("audios_type") + "\""))
                && (r.p("region") == null || r.p("region").equalsIgnoreCase(str(v, "region")))
                && (tags == null || anyTag(v, tags)) && (ids == null || anyTag(v, ids))
                && year(v) >= yearMin && year(v) <= yearMax
                && (person < 0 || !select(v.getAsJsonArray("actors"), p -> num(p, "person_id") == person).isEmpty())
                && (tags != null || !adult(v)));
        String sort = String.valueOf(r.p("sort"));
        Comparator<JsonObject> order = sort.equals("release_date") ? Comparator.comparing(v -> str(v, "release_date"))
                : sort.equals("vote_average") ? Comparator.comparing(v -> Double.parseDouble(str(v, "vote_average")))
                : sort.equals("search") ? Comparator.comparing(v -> counted("search:" + str(v, "tmdb_id")))
                : Comparator.comparing(v -> num(v, "updated_at"));
        list.sort(order.reversed());
        return ok(page(list, r));
    }

    private static int year(JsonObject v) {
        String date = str(v, "release_date");
        return date.length() >= 4 ? Integer.parseInt(date.substring(0, 4)) : 0;
    }

    private JsonObject video(int id) {
        List<JsonObject> found = select(videos, v -> num(v, "id") == id);
        return found.isEmpty() ? null : found.get(0);
    }

    private JsonObject episode(int seriesId, int videoId) {
        JsonObject series = video(seriesId);
        if (series == null || !series.has("videos")) {
            return null;
        }
        List<JsonObject> found = select(series.getAsJsonArray("videos"), e -> num(e, "video_id") == videoId);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<JsonObject> season(JsonObject series, int number) {
        return series == null || !series.has("videos") ? new ArrayList<>()
                : select(series.getAsJsonArray("videos"), e -> num(e, "season_number") == number);
    }

    /** {page, total, list: {episodes, episode_ranges}}: one page of a season and the titles of all its pages. */
    private static Map<String, Object> episodePage(List<JsonObject> season, int page, int size) {
        List<String> ranges = new ArrayList<>();
        for (int from = 0; from < season.size(); from += size) {
            ranges.add((from + 1) + "-" + Math.min(from + size, season.size()));
        }
        int from = Math.min(Math.max(page - 1, 0) * size, season.size());
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("episodes", season.subList(from, Math.min(from + size, season.size())));
        list.put("episode_ranges", ranges);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("page", page);
        m.put("total", season.size());
        m.put("list", list);
        return m;
    }

    private JsonArray collection(String id, String key) {
        List<JsonObject> found = select(collections, c -> str(c, "id").equals(id));
        return found.isEmpty() || !found.get(0).has(key) ? new JsonArray() : found.get(0).getAsJsonArray(key);
    }

    // Live and sports

    private List<JsonObject> channels(Predicate<JsonObject> filter) {
        return select(live.getAsJsonArray("channels"), filter);
    }

    /** The channel's programmes on the given day, from its daily schedule of "HH:mm title" entries. */
    private Object epg(int channelId, String date, String timezone) {
        List<JsonObject> found = channels(ch -> num(ch, "id") == channelId);
        if (found.isEmpty()) {
            return reply(404, "channel not found", null);
        }
        String day = date != null && !date.isEmpty() ? date : DAY.format(LocalDate.now(zone(timezone)));
        JsonArray schedule = found.get(0).getAsJsonArray("schedule");
        List<Object> programmes = new ArrayList<>();
        for (int i = 0; i < schedule.size(); i++) {
            String entry = schedule.get(i).getAsString();
            String end = i + 1 < schedule.size() ? day + "T" + schedule.get(i + 1).getAsString().substring(0, 5) + ":00"
                    : DAY.format(LocalDate.parse(day, DAY).plusDays(1)) + "T00:00:00";
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", channelId * 1000 + i);
            p.put("title", entry.substring(6));
            p.put("description", entry.substring(6) + " on " + str(found.get(0), "name"));
            p.put("start_time", day + "T" + entry.substring(0, 5) + ":00");
            p.put("end_time", end);
            programmes.add(p);
        }
        return ok(programmes);
    }

    private static ZoneOffset zone(String tz) {
        try {
            return tz == null || tz.isEmpty() ? ZoneOffset.UTC : ZoneOffset.of(tz.trim());
        } catch (RuntimeException e) {
            return ZoneOffset.UTC;
        }
    }

    /** Matches with their time in the client's zone and their state: 1 upcoming, 2 live (two hours), 3 over. */
    private List<Map<String, Object>> matches(String tz, Predicate<Map<String, Object>> filter) {
        ZonedDateTime now = ZonedDateTime.now(zone(tz)).truncatedTo(ChronoUnit.MINUTES);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject m : select(sports.getAsJsonArray("matches"), m -> true)) {
            ZonedDateTime start = now.plusMinutes(num(m, "starts_in_minutes"));
            int state = start.isAfter(now) ? 1 : start.plusHours(2).isAfter(now) ? 2 : 3;
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("id", num(m, "id"));
            out.put("state", state);
            out.put("time", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(start));
            out.put("league_id", num(m, "league_id"));
            for (JsonObject league : select(sports.getAsJsonArray("leagues"), l -> num(l, "id") == num(m, "league_id"))) {
                out.put("league_name", str(league, "name"));
            }
            for (String team : new String[]{"team1", "team2"}) {
                out.put(team + "_name", str(m, team + "_name"));
                out.put(team + "_logo", "{base}/img/" + team + "-" + num(m, "id") + ".png");
                out.put(team + "_score", state == 1 ? 0 : num(m, team + "_score"));
            }
            List<Object> channelList = new ArrayList<>();
            List<Object> playbackList = new ArrayList<>();
            for (JsonObject ch : byIds(live.getAsJsonArray("channels"), m.getAsJsonArray("channels"), "id")) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put(state == 3 ? "id" : "channel_id", num(ch, "id"));
                c.put("channel_name", str(ch, "name"));
                if (state == 3) {
                    c.put("playback_url", "{turbo}/files/match" + num(m, "id") + "-" + num(ch, "id") + ".mp4");
                    playbackList.add(c);
                } else {
                    c.put("picture_url", str(ch, "cover_url"));
                    channelList.add(c);
                }
            }
            out.put("channel_list", channelList);
            out.put("playback_list", playbackList);
            if (filter.test(out)) {
                list.add(out);
            }
        }
        list.sort(Comparator.comparing(m -> (String) m.get("time")));
        return list;
    }

    // JSON helpers

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static List<JsonObject> select(JsonArray array, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            if (filter.test(e.getAsJsonObject())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The items whose key is in ids, in the order of ids. */
    private static List<JsonObject> byIds(JsonArray items, JsonArray ids, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (ids != null) {
            for (JsonElement id : ids) {
                list.addAll(select(items, o -> str(o, key).equals(id.getAsString())));
            }
        }
        return list;
    }

    /** {list, page, page_size, total}; page counts from 1, page_size defaults to 20. */
    private static Map<String, Object> page(List<?> all, Req r) {
        int page = Math.max(r.i("page", 1), 1);
        int size = Math.max(r.i("page_size", 20), 1);
        int from = Math.min((page - 1) * size, all.size());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", all.subList(from, Math.min(from + size, all.size())));
        m.put("page", page);
        m.put("page_size", size);
        m.put("total", all.size());
        return m;
    }

    private JsonElement load(String name) throws IOException {
        InputStream in = BackendServer.class.getClassLoader().getResourceAsStream("backend/" + name);
        try (InputStreamReader reader = new InputStreamReader(in != null ? in : new FileInputStream(new File(dataDir, name)),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }
}
