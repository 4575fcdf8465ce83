/*
 * Stand-in for the app's web API (AppConfig.apiUrl, "admin/api.php"): a small working HTTP server on
 * 127.0.0.1 for the tests and the start command. It answers every method_name the app sends, computing
 * each answer from an in-memory copy of stubs/api/data.json (the file is never written), and serves the
 * images and the mp3 its data names from stubs/api/media/ at /media/<file>.
 *
 * Request (AppHelper.buildApiRequest): POST multipart/form-data with a text part "data" = base64 (line
 * breaks allowed) of a JSON object {"salt":"<n>","sign":md5hex("API"+salt),"method_name":"..", params}.
 * song_suggest adds a file part "song_image". A missing or bad sign is refused with the status array
 * {"ONLINE_MP3":[{"success":"0","msg":"Invalid sign"}]}; so is an unknown method_name.
 *
 * Response conventions: root key "ONLINE_MP3"; every value is a string ("0" for counts, never null);
 * every image or audio value is an absolute URL http://127.0.0.1:PORT/media/<file>. Lists are paged by
 * "page" (1-based, PAGE_SIZE = 10 items); a page past the end is []. Status array = [{"success","msg"}].
 *
 * Shapes (Song = the keys SongListTask reads, plus "album_id"):
 *   Song   = {"id","cat_id","category_name","mp3_artist","mp3_title","mp3_url","mp3_description",
 *             "mp3_duration" ("mm:ss"),"mp3_thumbnail_b","mp3_thumbnail_s","total_rate","rate_avg",
 *             "total_views","total_download","album_id"}
 *   Album  = {"aid","album_name","album_image","album_image_thumb","artist_id","artist_name","total_songs"}
 *            (SearchTask's search_album keys plus extras; constructor (aid, album_name, album_image,
 *            album_image_thumb[, artist_name]))
 *   Artist = {"id","artist_name","artist_image","artist_image_thumb","total_views","total_songs"}
 *            (SearchTask's search_artist keys; total_views = sum of the artist's song views = getTotalPlays)
 *   Category = {"cid","category_name","category_image","category_image_thumb","total_songs"}
 *            (getId = cid, getName = category_name, getImageUrl = category_image)
 *   Playlist = {"pid","playlist_name","playlist_image","playlist_image_thumb","total_songs"} (PlaylistTask)
 *   Banner = {"bid","banner_title","banner_description","banner_image","banner_image_thumb",
 *             "total_songs","songs_list":[Song,...]}
 *            (getId = bid, getName = getTitle = banner_title, getDescription = banner_description,
 *             getImage = banner_image, getTotalSongs = total_songs, getSongs = songs_list, all of them)
 *
 * Methods and answers (params as buildApiRequest sends them):
 *   latest            page -> {"ONLINE_MP3":[Song,...]} newest first (id descending)
 *   all_songs         page -> {"ONLINE_MP3":[Song,...]} most played first (total_views descending)
 *   cat_songs         cat_id, page -> [Song,...] of the category, newest first
 *   album_songs       album_id, page -> [Song,...] of the album, newest first
 *   artist_name_songs artist_name (percent-decoded), page -> [Song,...] whose mp3_artist names the artist
 *   playlist_songs    playlist_id, page -> [Song,...] in the playlist's order
 *   cat_list          page -> {"ONLINE_MP3":[Category,...]}
 *   album_list        page -> {"ONLINE_MP3":[Album,...]}
 *   artist_list       page -> {"ONLINE_MP3":[Artist,...]}
 *   artist_album_list artist_id, page (a number) -> {"ONLINE_MP3":[Album,...]} of that artist
 *   playlist          page -> {"ONLINE_MP3":[Playlist,...]}
 *   song_search       page, search_text (percent-decoded, case-insensitive substring), search_type:
 *                       ""            -> {"ONLINE_MP3":{"search_album":[Album],"search_artist":[Artist],
 *                                         "search_songs":[Song]}} (each array paged; SearchTask)
 *                       "artist"      -> {"ONLINE_MP3":[Artist,...]}  (as artist_list)
 *                       "album"       -> {"ONLINE_MP3":[Album,...]}   (as album_list)
 *                       "song"/"songs"-> {"ONLINE_MP3":[Song,...]}    (as latest)
 *                     songs match on title or artist, albums on name or artist, artists on name.
 *   single_song       song_id, device_id -> counts a view; {"ONLINE_MP3":[Song + "user_rate"]}
 *                     (user_rate = this device's rating of the song, "0" if none); unknown id -> []
 *   song_rating       post_id, device_id, rate ->
 *                     {"ONLINE_MP3":[{"success","msg","post_id","rate_avg","total_rate","user_rate"}]}
 *                       new rating 1..5: success "1", msg "Thank you for rating this song", the song's
 *                         average and total updated;
 *                       second rating from the same device_id for the song: success "0",
 *                         msg "You have already rated this song", nothing changed;
 *                       rate "" or "0": a query, success "1", msg "", user_rate = the device's rating.
 *                     A RatingListener parser: response "true" when the body parsed, msg = msg, and
 *                     rating = round(rate_avg) after a rating (RatingSubmitListener) or user_rate for a
 *                     query (RatingResultListener).
 *   song_download     song_id -> counts a download; [{"success","msg","song_id","total_download"}]
 *   user_login        email, password ->
 *                     {"ONLINE_MP3":[{"success","msg","status","user_id","name","email","phone"}]}
 *                       success "1" only when e-mail and password match an active account;
 *                       status = the account state: "1" active, "2" blocked, "3" deactivated, or "0" when
 *                         e-mail and password match no account; msg says which (blocked/deactivated
 *                         msg is the dialog text); user_id/name/email/phone are "" when nothing matches.
 *                     LoginListener.onEnd(s, match, msg, id, name) = (parsed?"1":"0", success, msg,
 *                     user_id, name); LoginItem: getStatus() = status, getMsg() = msg, and getters for success,
 *                     user_id, name, email, phone.
 *   user_register     name, email, password, phone -> [{"success","msg","user_id"}]
 *                       taken e-mail: "0", "Email address already used"; bad e-mail: "0",
 *                       "Invalid email format"; empty name/password: "0"; else "1" and the user is stored.
 *   forgot_pass       user_email -> [{"success","msg"}] "1" for a known e-mail, "0" "Email not found"
 *   user_profile      user_id -> [{"success","msg","user_id","name","email","phone","status"}]
 *                       "0" "User not found" (other keys "") for an unknown user
 *   user_profile_update user_id, name, email, password ("" keeps it), phone -> same keys as user_profile;
 *                       "0" "Email address already used" when another user has the e-mail
 *   song_report       user_id, song_id, report -> [{"success","msg"}]; stored (see reports())
 *   song_suggest      user_id, song_title, message + file part song_image -> [{"success","msg"}];
 *                       stored (see suggestions())
 *   home              (no params) -> {"ONLINE_MP3":{"banners":[Banner,...],"latest_songs":[Song x10 newest],
 *                       "artists":[Artist x10, most played first],"trending_songs":[Song x10 most played]}}
 *                     (HomeCallback.onHomeResult(result, banners, latest_songs, artists, trending_songs))
 *   app_details       (no params; the startup request, StartupTask; fills AppInfo and the ad flags) ->
 *                     {"ONLINE_MP3":[{"app_name","app_logo" (URL),"app_version" (a number, e.g. "1.3"),
 *                       "app_author","app_email","app_website","app_contact","app_description" (HTML),
 *                       "app_developed_by","app_privacy_policy" (HTML),"publisher_id",
 *                       "banner_ad" ("true"/"false" -> showBanner),"banner_ad_id" (bannerAdUnit),
 *                       "interstitial_ad" ("true"/"false" -> interstitialEnabled),
 *                       "interstitial_ad_id" (interstitialAdUnit),
 *                       "interstitial_ad_click" (adFrequency, a number > 0),
 *                       "download_enabled" ("true"/"false" -> downloadEnabled),
 *                       "queue_enabled" ("true"/"false" -> queueEnabled)}]}
 */
package api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

public final class ApiServer {

    static final int PAGE_SIZE = 10;
    static final String API_PATH = "/admin/api.php";
    static final String MEDIA_PATH = "/media/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService pool;
    private final String base;
    private final Path mediaDir;

    // In-memory state, a fresh copy of data.json per start.
    private final JsonObject app;
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> songs = new ArrayList<>();
    private final List<JsonObject> categories = new ArrayList<>();
    private final List<JsonObject> albums = new ArrayList<>();
    private final List<JsonObject> artists = new ArrayList<>();
    private final List<JsonObject> playlists = new ArrayList<>();
    private final List<JsonObject> banners = new ArrayList<>();
    /** song id -> (device id -> rating) */
    private final Map<String, Map<String, Integer>> ratings = new HashMap<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    private final List<Map<String, String>> suggestions = new ArrayList<>();

    private ApiServer(Path dataFile, Path mediaDir) throws IOException {
        String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        JsonObject data = new JsonParser().parse(text).getAsJsonObject();
        this.app = data.getAsJsonObject("app");
        fill(users, data, "users");
        fill(songs, data, "songs");
        fill(categories, data, "categories");
        fill(albums, data, "albums");
        fill(artists, data, "artists");
        fill(playlists, data, "playlists");
        fill(banners, data, "banners");
        this.mediaDir = mediaDir;

        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        this.server.setExecutor(pool);
        this.server.createContext(API_PATH, this::handleApi);
        this.server.createContext(MEDIA_PATH, this::handleMedia);
        this.base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void fill(List<JsonObject> into, JsonObject data, String key) {
        for (JsonElement e : data.getAsJsonArray(key)) into.add(e.getAsJsonObject());
    }

    /** Binds 127.0.0.1 on a free port and serves in background (daemon) threads. */
    public static ApiServer start() throws IOException {
        final ApiServer s = new ApiServer(Paths.get("stubs/api/data.json"), Paths.get("stubs/api/media"));
        // The server's dispatcher thread takes its daemon flag from the thread that starts it.
        final AtomicReference<RuntimeException> failure = new AtomicReference<>();
        Thread starter = new Thread(() -> {
            try {
                s.server.start();
            } catch (RuntimeException e) {
                failure.set(e);
            }
        }, "api-stand-in-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted while starting", e);
        }
        if (failure.get() != null) throw new IOException("could not start", failure.get());
        return s;
    }

    /** The address for AppConfig.apiUrl. */
    public String url() {
        return base + API_PATH;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Stored song_report requests: user_id, song_id, song_title, report. */
    public synchronized List<Map<String, String>> reports() {
        return Collections.unmodifiableList(new ArrayList<>(reports));
    }

    /** Stored song_suggest requests: user_id, song_title, message, image_name, image_type, image_size. */
    public synchronized List<Map<String, String>> suggestions() {
        return Collections.unmodifiableList(new ArrayList<>(suggestions));
    }

    // ------------------------------------------------------------------ HTTP

    private void handleApi(HttpExchange ex) throws IOException {
        try {
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                send(ex, 405, status("0", "Use POST"));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            Map<String, Part> parts = parseMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"));
            Part data = parts.get("data");
            if (data == null) {
                send(ex, 400, status("0", "Missing data part"));
                return;
            }
            JsonObject req;
            try {
                String b64 = new String(data.bytes, StandardCharsets.ISO_8859_1).replaceAll("\\s", "");
                String json = new String(Base64.getDecoder().decode(b64), StandardCharsets.UTF_8);
                req = new JsonParser().parse(json).getAsJsonObject();
            } catch (RuntimeException e) {
                send(ex, 400, status("0", "Invalid data"));
                return;
            }
            String salt = str(req, "salt");
            if (salt.isEmpty() || !md5("API" + salt).equals(str(req, "sign"))) {
                send(ex, 403, status("0", "Invalid sign"));
                return;
            }
            JsonElement out;
            synchronized (this) {
                out = dispatch(str(req, "method_name"), req, parts);
            }
            send(ex, 200, out);
        } catch (Exception e) {
            send(ex, 500, status("0", "Server error: " + e));
        } finally {
            ex.close();
        }
    }

    private void handleMedia(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring(MEDIA_PATH.length());
            Path file = mediaDir.resolve(name).normalize();
            boolean ok = !name.isEmpty() && !name.contains("/") && !name.contains("\\")
                    && !name.startsWith(".") && file.startsWith(mediaDir.normalize()) && Files.isRegularFile(file);
            if (!ok) {
                byte[] msg = "not found".getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(404, msg.length);
                ex.getResponseBody().write(msg);
                return;
            }
            byte[] all = Files.readAllBytes(file);
            String lower = name.toLowerCase(Locale.ROOT);
            String type = lower.endsWith(".png") ? "image/png"
                    : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                    : lower.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream";
            ex.getResponseHeaders().set("Content-Type", type);
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
            int from = 0;
            int to = all.length - 1;
            int code = 200;
            String range = ex.getRequestHeaders().getFirst("Range");
            if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
                String[] r = range.substring(6).trim().split("-", -1);
                try {
                    if (r[0].isEmpty()) {
                        from = Math.max(0, all.length - Integer.parseInt(r[1].trim()));
                    } else {
                        from = Integer.parseInt(r[0].trim());
                        if (!r[1].trim().isEmpty()) to = Math.min(to, Integer.parseInt(r[1].trim()));
                    }
                    if (from > to || from >= all.length) {
                        ex.getResponseHeaders().set("Content-Range", "bytes */" + all.length);
                        ex.sendResponseHeaders(416, -1);
                        return;
                    }
                    code = 206;
                    ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
                } catch (NumberFormatException e) {
                    from = 0;
                    to = all.length - 1;
                }
            }
            if ("HEAD".equalsIgnoreCase(ex.getRequestMethod())) {
                ex.sendResponseHeaders(code, -1);
                return;
            }
            ex.sendResponseHeaders(code, to - from + 1);
            ex.getResponseBody().write(all, from, to - from + 1);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, JsonElement json) throws IOException {
        byte[] bytes = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.flush();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ multipart

    static final class Part {
        String name = "";
        String filename;
        String contentType;
        byte[] bytes = new byte[0];
    }

    /** Parses a multipart/form-data body; any other body gives an empty map. */
    static Map<String, Part> parseMultipart(byte[] body, String contentType) {
        Map<String, Part> parts = new LinkedHashMap<>();
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) return parts;
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = unquote(p.substring(9).trim());
        }
        if (boundary == null || boundary.isEmpty()) return parts;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        if (pos < 0) return parts;
        pos += delim.length;
        while (pos + 1 < body.length) {
            if (body[pos] == '-' && body[pos + 1] == '-') break;            // closing delimiter
            int lineEnd = indexOf(body, new byte[]{'\r', '\n'}, pos);
            if (lineEnd < 0) break;
            int hEnd = indexOf(body, headEnd, lineEnd);
            if (hEnd < 0) break;
            String headers = new String(body, lineEnd + 2, Math.max(0, hEnd - lineEnd - 2), StandardCharsets.UTF_8);
            int start = hEnd + 4;
            int end = indexOf(body, next, start);
            if (end < 0) break;
            Part part = new Part();
            for (String h : headers.split("\r\n")) {
                int colon = h.indexOf(':');
                if (colon < 0) continue;
                String key = h.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String value = h.substring(colon + 1).trim();
                if (key.equals("content-type")) part.contentType = value;
                if (key.equals("content-disposition")) {
                    for (String attr : value.split(";")) {
                        attr = attr.trim();
                        int eq = attr.indexOf('=');
                        if (eq < 0) continue;
                        String an = attr.substring(0, eq).trim().toLowerCase(Locale.ROOT);
                        String av = unquote(attr.substring(eq + 1).trim());
                        if (an.equals("name")) part.name = av;
                        if (an.equals("filename")) part.filename = av;
                    }
                }
            }
            part.bytes = new byte[end - start];
            System.arraycopy(body, start, part.bytes, 0, end - start);
            parts.put(part.name, part);
            pos = end + next.length;
        }
        return parts;
    }

    private static String unquote(String s) {
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ methods

    private JsonElement dispatch(String method, JsonObject req, Map<String, Part> parts) {
        int page = page(req);
        switch (method) {
            case "latest":
                return root(songsJson(paged(latestOrder(songs), page)));
            case "all_songs":
                return root(songsJson(paged(mostPlayedOrder(songs), page)));
            case "cat_songs": {
                String id = str(req, "cat_id");
                return root(songsJson(paged(latestOrder(filter(songs, s -> str(s, "cat_id").equals(id))), page)));
            }
            case "album_songs": {
                String id = str(req, "album_id");
                return root(songsJson(paged(latestOrder(filter(songs, s -> str(s, "album_id").equals(id))), page)));
            }
            case "artist_name_songs": {
                String name = percentDecode(str(req, "artist_name"));
                return root(songsJson(paged(latestOrder(filter(songs, s -> byArtist(s, name))), page)));
            }
            case "playlist_songs": {
                JsonObject pl = find(playlists, "pid", str(req, "playlist_id"));
                return root(songsJson(paged(pl == null ? new ArrayList<JsonObject>() : songsOf(pl), page)));
            }
            case "cat_list":
                return root(mapAll(paged(categories, page), this::categoryJson));
            case "album_list":
                return root(mapAll(paged(albums, page), this::albumJson));
            case "artist_list":
                return root(mapAll(paged(artists, page), this::artistJson));
            case "artist_album_list": {
                String id = str(req, "artist_id");
                return root(mapAll(paged(filter(albums, a -> str(a, "artist_id").equals(id)), page), this::albumJson));
            }
            case "playlist":
                return root(mapAll(paged(playlists, page), this::playlistJson));
            case "song_search":
                return search(req, page);
            case "single_song":
                return singleSong(req);
            case "song_rating":
                return rateSong(req);
            case "song_download":
                return countDownload(req);
            case "user_login":
                return login(req);
            case "user_register":
                return register(req);
            case "forgot_pass":
                return forgotPassword(req);
            case "user_profile":
                return profile(req);
            case "user_profile_update":
                return updateProfile(req);
            case "song_report":
                return report(req);
            case "song_suggest":
                return suggest(req, parts.get("song_image"));
            case "home":
                return home();
            case "app_details":
                return appDetails();
            default:
                return status("0", "Unknown method_name: " + method);
        }
    }

    private JsonElement search(JsonObject req, int page) {
        String q = percentDecode(str(req, "search_text")).trim().toLowerCase(Locale.ROOT);
        String type = str(req, "search_type").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> songHits = latestOrder(filter(songs,
                s -> has(str(s, "mp3_title"), q) || has(str(s, "mp3_artist"), q)));
        List<JsonObject> albumHits = filter(albums,
                a -> has(str(a, "album_name"), q) || has(artistName(str(a, "artist_id")), q));
        List<JsonObject> artistHits = filter(artists, a -> has(str(a, "artist_name"), q));
        switch (type) {
            case "artist":
                return root(mapAll(paged(artistHits, page), this::artistJson));
            case "album":
                return root(mapAll(paged(albumHits, page), this::albumJson));
            case "song":
            case "songs":
                return root(songsJson(paged(songHits, page)));
            default: {
                JsonObject o = new JsonObject();
                o.add("search_album", mapAll(paged(albumHits, page), this::albumJson));
                o.add("search_artist", mapAll(paged(artistHits, page), this::artistJson));
                o.add("search_songs", songsJson(paged(songHits, page)));
                return root(o);
            }
        }
    }

    private JsonElement singleSong(JsonObject req) {
        JsonObject s = find(songs, "id", str(req, "song_id"));
        if (s == null) return root(new JsonArray());
        s.addProperty("total_views", String.valueOf(num(s, "total_views") + 1));
        JsonObject o = songJson(s);
        Integer mine = ratingsOf(str(s, "id")).get(str(req, "device_id"));
        o.addProperty("user_rate", mine == null ? "0" : String.valueOf(mine));
        JsonArray a = new JsonArray();
        a.add(o);
        return root(a);
    }

    private JsonElement rateSong(JsonObject req) {
        String id = str(req, "post_id");
        String device = str(req, "device_id");
        String rate = str(req, "rate").trim();
        JsonObject s = find(songs, "id", id);
        if (s == null) return rating("0", "Song not found", id, null, "0");
        Map<String, Integer> byDevice = ratingsOf(id);
        Integer mine = byDevice.get(device);
        String mineText = mine == null ? "0" : String.valueOf(mine);
        if (rate.isEmpty() || rate.equals("0")) return rating("1", "", id, s, mineText);
        int value;
        try {
            value = (int) Math.round(Double.parseDouble(rate));
        } catch (NumberFormatException e) {
            return rating("0", "Invalid rate", id, s, mineText);
        }
        if (value < 1 || value > 5) return rating("0", "Invalid rate", id, s, mineText);
        if (device.isEmpty()) return rating("0", "Missing device_id", id, s, mineText);
        if (mine != null) return rating("0", "You have already rated this song", id, s, mineText);
        int total = (int) num(s, "total_rate");
        double avg = dbl(s, "rate_avg");
        double newAvg = (avg * total + value) / (total + 1);
        s.addProperty("total_rate", String.valueOf(total + 1));
        s.addProperty("rate_avg", formatAvg(newAvg));
        byDevice.put(device, value);
        return rating("1", "Thank you for rating this song", id, s, String.valueOf(value));
    }

    private JsonElement rating(String success, String msg, String id, JsonObject song, String userRate) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("msg", msg);
        o.addProperty("post_id", id);
        o.addProperty("rate_avg", song == null ? "0" : str(song, "rate_avg"));
        o.addProperty("total_rate", song == null ? "0" : str(song, "total_rate"));
        o.addProperty("user_rate", userRate);
        return rootOne(o);
    }

    private JsonElement countDownload(JsonObject req) {
        String id = str(req, "song_id");
        JsonObject s = find(songs, "id", id);
        JsonObject o = new JsonObject();
        if (s == null) {
            o.addProperty("success", "0");
            o.addProperty("msg", "Song not found");
            o.addProperty("song_id", id);
            o.addProperty("total_download", "0");
        } else {
            s.addProperty("total_download", String.valueOf(num(s, "total_download") + 1));
            o.addProperty("success", "1");
            o.addProperty("msg", "Download counted");
            o.addProperty("song_id", id);
            o.addProperty("total_download", str(s, "total_download"));
        }
        return rootOne(o);
    }

    private JsonElement login(JsonObject req) {
        String email = str(req, "email").trim();
        String password = str(req, "password");
        JsonObject u = userByEmail(email);
        JsonObject o = new JsonObject();
        if (u == null || email.isEmpty() || !str(u, "password").equals(password)) {
            o.addProperty("success", "0");
            o.addProperty("msg", "Email and password do not match");
            o.addProperty("status", "0");
            o.addProperty("user_id", "");
            o.addProperty("name", "");
            o.addProperty("email", "");
            o.addProperty("phone", "");
            return rootOne(o);
        }
        String state = str(u, "status");
        String msg;
        if (state.equals("2")) msg = "Your account is blocked. Please contact the support team.";
        else if (state.equals("3")) msg = "Your account has been deactivated.";
        else msg = "Login successful";
        o.addProperty("success", state.equals("1") ? "1" : "0");
        o.addProperty("msg", msg);
        o.addProperty("status", state);
        o.addProperty("user_id", str(u, "user_id"));
        o.addProperty("name", str(u, "name"));
        o.addProperty("email", str(u, "email"));
        o.addProperty("phone", str(u, "phone"));
        return rootOne(o);
    }

    private JsonElement register(JsonObject req) {
        String name = str(req, "name").trim();
        String email = str(req, "email").trim();
        String password = str(req, "password");
        String phone = str(req, "phone").trim();
        String error = null;
        if (name.isEmpty() || email.isEmpty() || password.isEmpty()) error = "Name, email and password are required";
        else if (!validEmail(email)) error = "Invalid email format";
        else if (userByEmail(email) != null) error = "Email address already used";
        JsonObject o = new JsonObject();
        if (error != null) {
            o.addProperty("success", "0");
            o.addProperty("msg", error);
            o.addProperty("user_id", "");
            return rootOne(o);
        }
        int max = 0;
        for (JsonObject u : users) max = Math.max(max, (int) num(u, "user_id"));
        JsonObject u = new JsonObject();
        u.addProperty("user_id", String.valueOf(max + 1));
        u.addProperty("name", name);
        u.addProperty("email", email);
        u.addProperty("password", password);
        u.addProperty("phone", phone);
        u.addProperty("status", "1");
        users.add(u);
        o.addProperty("success", "1");
        o.addProperty("msg", "Registration successful");
        o.addProperty("user_id", str(u, "user_id"));
        return rootOne(o);
    }

    private JsonElement forgotPassword(JsonObject req) {
        JsonObject u = userByEmail(str(req, "user_email").trim());
        if (u == null) return status("0", "Email not found");
        return status("1", "Password reset instructions have been sent to " + str(u, "email"));
    }

    private JsonElement profile(JsonObject req) {
        JsonObject u = find(users, "user_id", str(req, "user_id"));
        return u == null ? userAnswer("0", "User not found", null) : userAnswer("1", "", u);
    }

    private JsonElement updateProfile(JsonObject req) {
        JsonObject u = find(users, "user_id", str(req, "user_id"));
        if (u == null) return userAnswer("0", "User not found", null);
        String name = str(req, "name").trim();
        String email = str(req, "email").trim();
        if (name.isEmpty() || email.isEmpty()) return userAnswer("0", "Name and email are required", u);
        if (!validEmail(email)) return userAnswer("0", "Invalid email format", u);
        JsonObject other = userByEmail(email);
        if (other != null && other != u) return userAnswer("0", "Email address already used", u);
        u.addProperty("name", name);
        u.addProperty("email", email);
        u.addProperty("phone", str(req, "phone").trim());
        if (!str(req, "password").isEmpty()) u.addProperty("password", str(req, "password"));
        return userAnswer("1", "Profile updated successfully", u);
    }

    private JsonElement userAnswer(String success, String msg, JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("msg", msg);
        for (String k : new String[]{"user_id", "name", "email", "phone", "status"}) {
            o.addProperty(k, u == null ? "" : str(u, k));
        }
        return rootOne(o);
    }

    private JsonElement report(JsonObject req) {
        String userId = str(req, "user_id");
        String songId = str(req, "song_id");
        String text = str(req, "report").trim();
        if (find(users, "user_id", userId) == null) return status("0", "User not found");
        JsonObject s = find(songs, "id", songId);
        if (s == null) return status("0", "Song not found");
        if (text.isEmpty()) return status("0", "Report is empty");
        Map<String, String> r = new LinkedHashMap<>();
        r.put("user_id", userId);
        r.put("song_id", songId);
        r.put("song_title", str(s, "mp3_title"));
        r.put("report", text);
        reports.add(Collections.unmodifiableMap(r));
        return status("1", "Report submitted successfully");
    }

    private JsonElement suggest(JsonObject req, Part image) {
        String userId = str(req, "user_id");
        String title = str(req, "song_title").trim();
        if (find(users, "user_id", userId) == null) return status("0", "User not found");
        if (title.isEmpty()) return status("0", "Song title is required");
        Map<String, String> r = new LinkedHashMap<>();
        r.put("user_id", userId);
        r.put("song_title", title);
        r.put("message", str(req, "message"));
        r.put("image_name", image == null || image.filename == null ? "" : image.filename);
        r.put("image_type", image == null || image.contentType == null ? "" : image.contentType);
        r.put("image_size", String.valueOf(image == null ? 0 : image.bytes.length));
        suggestions.add(Collections.unmodifiableMap(r));
        return status("1", "Suggestion submitted successfully");
    }

    private JsonElement home() {
        JsonObject o = new JsonObject();
        o.add("banners", mapAll(banners, this::bannerJson));
        o.add("latest_songs", songsJson(paged(latestOrder(songs), 1)));
        List<JsonObject> art = new ArrayList<>(artists);
        art.sort(Comparator.comparingLong((JsonObject a) -> -artistViews(str(a, "artist_name"))));
        o.add("artists", mapAll(paged(art, 1), this::artistJson));
        o.add("trending_songs", songsJson(paged(mostPlayedOrder(songs), 1)));
        return root(o);
    }

    private JsonElement appDetails() {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : app.entrySet()) {
            String v = e.getValue().isJsonNull() ? "" : e.getValue().getAsString();
            o.addProperty(e.getKey(), e.getKey().equals("app_logo") ? media(v) : v);
        }
        return rootOne(o);
    }

    // ------------------------------------------------------------------ JSON of the objects

    private JsonObject songJson(JsonObject s) {
        JsonObject cat = find(categories, "cid", str(s, "cat_id"));
        String img = media(str(s, "mp3_image"));
        JsonObject o = new JsonObject();
        o.addProperty("id", str(s, "id"));
        o.addProperty("cat_id", str(s, "cat_id"));
        o.addProperty("category_name", cat == null ? "" : str(cat, "category_name"));
        o.addProperty("mp3_artist", str(s, "mp3_artist"));
        o.addProperty("mp3_title", str(s, "mp3_title"));
        o.addProperty("mp3_url", media(str(s, "mp3_file")));
        o.addProperty("mp3_description", str(s, "mp3_description"));
        o.addProperty("mp3_duration", str(s, "mp3_duration"));
        o.addProperty("mp3_thumbnail_b", img);
        o.addProperty("mp3_thumbnail_s", img);
        o.addProperty("total_rate", numText(s, "total_rate"));
        o.addProperty("rate_avg", numText(s, "rate_avg"));
        o.addProperty("total_views", numText(s, "total_views"));
        o.addProperty("total_download", numText(s, "total_download"));
        o.addProperty("album_id", str(s, "album_id"));
        return o;
    }

    private JsonArray songsJson(List<JsonObject> list) {
        return mapAll(list, this::songJson);
    }

    private JsonObject categoryJson(JsonObject c) {
        String id = str(c, "cid");
        JsonObject o = new JsonObject();
        o.addProperty("cid", id);
        o.addProperty("category_name", str(c, "category_name"));
        o.addProperty("category_image", media(str(c, "category_image")));
        o.addProperty("category_image_thumb", media(str(c, "category_image")));
        o.addProperty("total_songs", String.valueOf(filter(songs, s -> str(s, "cat_id").equals(id)).size()));
        return o;
    }

    private JsonObject albumJson(JsonObject a) {
        String id = str(a, "aid");
        JsonObject o = new JsonObject();
        o.addProperty("aid", id);
        o.addProperty("album_name", str(a, "album_name"));
        o.addProperty("album_image", media(str(a, "album_image")));
        o.addProperty("album_image_thumb", media(str(a, "album_image")));
        o.addProperty("artist_id", str(a, "artist_id"));
        o.addProperty("artist_name", artistName(str(a, "artist_id")));
        o.addProperty("total_songs", String.valueOf(filter(songs, s -> str(s, "album_id").equals(id)).size()));
        return o;
    }

    private JsonObject artistJson(JsonObject a) {
        String name = str(a, "artist_name");
        JsonObject o = new JsonObject();
        o.addProperty("id", str(a, "id"));
        o.addProperty("artist_name", name);
        o.addProperty("artist_image", media(str(a, "artist_image")));
        o.addProperty("artist_image_thumb", media(str(a, "artist_image")));
        o.addProperty("total_views", String.valueOf(artistViews(name)));
        o.addProperty("total_songs", String.valueOf(filter(songs, s -> byArtist(s, name)).size()));
        return o;
    }

    private JsonObject playlistJson(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("pid", str(p, "pid"));
        o.addProperty("playlist_name", str(p, "playlist_name"));
        o.addProperty("playlist_image", media(str(p, "playlist_image")));
        o.addProperty("playlist_image_thumb", media(str(p, "playlist_image")));
        o.addProperty("total_songs", String.valueOf(songsOf(p).size()));
        return o;
    }

    private JsonObject bannerJson(JsonObject b) {
        List<JsonObject> list = songsOf(b);
        JsonObject o = new JsonObject();
        o.addProperty("bid", str(b, "bid"));
        o.addProperty("banner_title", str(b, "banner_title"));
        o.addProperty("banner_description", str(b, "banner_description"));
        o.addProperty("banner_image", media(str(b, "banner_image")));
        o.addProperty("banner_image_thumb", media(str(b, "banner_image")));
        o.addProperty("total_songs", String.valueOf(list.size()));
        o.add("songs_list", songsJson(list));
        return o;
    }

    // ------------------------------------------------------------------ helpers

    private String media(String file) {
        String f = file == null || file.isEmpty() ? "logo.png" : file;
        return base + MEDIA_PATH + f.replace(" ", "%20");
    }

    /** The songs a playlist or banner names in its "songs" array, in that order. */
    private List<JsonObject> songsOf(JsonObject holder) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray ids = holder.getAsJsonArray("songs");
        if (ids == null) return out;
        for (JsonElement id : ids) {
            JsonObject s = find(songs, "id", id.getAsString());
            if (s != null) out.add(s);
        }
        return out;
    }

    private Map<String, Integer> ratingsOf(String songId) {
        Map<String, Integer> m = ratings.get(songId);
        if (m == null) {
            m = new HashMap<>();
            ratings.put(songId, m);
        }
        return m;
    }

    private static boolean byArtist(JsonObject song, String name) {
        String n = name.trim();
        if (n.isEmpty()) return false;
        for (String a : str(song, "mp3_artist").split(",")) if (a.trim().equalsIgnoreCase(n)) return true;
        return false;
    }

    private long artistViews(String name) {
        long sum = 0;
        for (JsonObject s : songs) if (byArtist(s, name)) sum += num(s, "total_views");
        return sum;
    }

    private String artistName(String artistId) {
        JsonObject a = find(artists, "id", artistId);
        return a == null ? "" : str(a, "artist_name");
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject u : users) if (str(u, "email").equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    private static boolean validEmail(String email) {
        return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static List<JsonObject> latestOrder(List<JsonObject> in) {
        List<JsonObject> out = new ArrayList<>(in);
        out.sort(Comparator.comparingLong((JsonObject s) -> -num(s, "id")));
        return out;
    }

    private static List<JsonObject> mostPlayedOrder(List<JsonObject> in) {
        List<JsonObject> out = new ArrayList<>(in);
        out.sort(Comparator.comparingLong((JsonObject s) -> -num(s, "total_views"))
                .thenComparingLong(s -> num(s, "id")));
        return out;
    }

    private static List<JsonObject> filter(List<JsonObject> in, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : in) if (p.test(o)) out.add(o);
        return out;
    }

    private static JsonObject find(List<JsonObject> in, String key, String value) {
        for (JsonObject o : in) if (str(o, key).equals(value)) return o;
        return null;
    }

    private static <T> List<T> paged(List<T> all, int page) {
        int from = (page - 1) * PAGE_SIZE;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private static int page(JsonObject req) {
        try {
            int p = (int) Double.parseDouble(str(req, "page").trim());
            return Math.max(1, p);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private interface ToJson {
        JsonObject apply(JsonObject o);
    }

    private static JsonArray mapAll(List<JsonObject> list, ToJson f) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(f.apply(o));
        return a;
    }

    private static boolean has(String text, String lowerQuery) {
        return text.toLowerCase(Locale.ROOT).contains(lowerQuery);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long num(JsonObject o, String key) {
        return (long) dbl(o, key);
    }

    private static double dbl(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String numText(JsonObject o, String key) {
        String s = str(o, key).trim();
        return s.isEmpty() ? "0" : s;
    }

    private static String formatAvg(double avg) {
        double r = Math.round(avg * 10) / 10.0;
        return r == Math.floor(r) ? String.valueOf((long) r) : String.valueOf(r);
    }

    private static JsonObject root(JsonElement value) {
        JsonObject o = new JsonObject();
        o.add("ONLINE_MP3", value);
        return o;
    }

    private static JsonObject rootOne(JsonObject entry) {
        JsonArray a = new JsonArray();
        a.add(entry);
        return root(a);
    }

    static JsonObject status(String success, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("msg", msg);
        return rootOne(o);
    }

    /** Decodes %XX escapes (UTF-8) and leaves everything else, "+" included, as it is. */
    static String percentDecode(String s) {
        if (s.indexOf('%') < 0) return s;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] in = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < in.length; i++) {
            if (in[i] == '%' && i + 2 < in.length) {
                int hi = Character.digit(in[i + 1], 16);
                int lo = Character.digit(in[i + 2], 16);
                if (hi >= 0 && lo >= 0) {
                    out.write(hi * 16 + lo);
                    i += 2;
                    continue;
                }
            }
            out.write(in[i]);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static String md5(String input) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
