// Stand-in for the app's REST backend, which can't be had: a small HTTP server on this machine
// that answers every method of the app's Retrofit gateways (kingdom/gateway), computing
// each answer from state kept in memory and seeded from /backend/seed.json. Beside the app, in its
// JVM, it credits only purchases that the billing stand-in sold, and writes a room's spenders to
// the Firestore stand-in as gifts are sent; run alone (main), it credits none and writes none.
package backend;

import static backend.Http.GSON;
import static backend.Http.array;
import static backend.Http.fail;
import static backend.Http.found;
import static backend.Http.html;
import static backend.Http.json;
import static backend.Http.obj;
import static backend.Http.ok;
import static backend.Http.page;
import static backend.Http.str;
import static backend.Http.text;
import static backend.Http.withData;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import backend.Http.Fail;
import backend.Http.Part;
import backend.Http.Reply;
import backend.Http.Req;
import billing.BillingStandIn;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * The backend stand-in. Its address is api.base.url of /melsario.properties, the same setting
 * the app's Retrofit reads. Tokens travel as "Authorization: Bearer access" (and
 * "X-Refresh-Token: Bearer refresh"); an error answers {"success":false,"message":...} with its
 * HTTP status. Sign-up "sends" its mail into {@link #sentMails()} (also GET /dev/mails); the mailed
 * links /confirm and /reset are pages of this server.
 *
 * Alone: java -cp GSON_JAR:CLASSES:RESOURCES backend.BackendServer
 */
public final class BackendServer {

    /**
     * The order of this array is the order of the sections in every search answer, and
     * searchSection accepts only these six names. matches treats any type it does not name, in
     * practice user_profile, as a profile search.
     */
    private static final String[] SEARCH_TYPES = {"song", "artist", "album", "playlist", "creator_playlist", "user_profile"};

    /**
     * This is the single live instance. The static readers lock the class and then the instance,
     * which is the monitor that exchange holds while a request runs, so they never see state in
     * the middle of a change.
     */
    private static BackendServer running;

    /** Started by main: no app shares this JVM, so neither do its billing and Firestore stand-ins. */
    private static boolean alone;

    /** Starts the server with fresh state from the seed; does nothing if it is already running. */
    public static synchronized BackendServer start() {
        // A second start while running keeps the existing state and changes nothing. Only stop
        // followed by start reads the seed again.
        if (running == null) {
            try {
                running = new BackendServer();
            } catch (IOException e) {
                // A failure to read the settings or the seed, or to bind the port, comes out as an
                // unchecked exception, so callers need not handle IOException.
                throw new IllegalStateException("Backend stand-in cannot start", e);
            }
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            // stop(0) closes the listener without waiting for exchanges in progress. Clearing
            // running lets the next start build fresh state.
            running.http.stop(0);
            running = null;
        }
    }

    /** The mails sent so far, oldest first: to, subject, link. */
    public static synchronized List<Map<String, String>> sentMails() {
        if (running == null) {
            return Collections.emptyList();
        }
        // The list is copied while the instance is locked, so the caller holds a snapshot that
        // later mails do not change.
        synchronized (running) {
            return new ArrayList<>(running.mails);
        }
    }

    /** The push tokens that the user with this id has synced since the last log-out. */
    public static synchronized List<String> pushTokens(String userId) {
        if (running == null) {
            return Collections.emptyList();
        }
        synchronized (running) {
            // An id with no account gives an empty list instead of failing.
            Account a = running.accounts.get(userId);
            return a == null ? Collections.emptyList() : new ArrayList<>(a.pushTokens);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        // alone must be set before start, because redeemGift and claim read it on every request.
        // The join on the current thread never returns, so main blocks for as long as the process
        // lives.
        alone = true;
        start();
        System.out.println("Backend stand-in listening on " + running.base);
        Thread.currentThread().join();
    }

    /**
     * This is api.base.url as written. Paths such as "stream/" and "uploads/" are appended to it
     * directly, so a working setting has to end with a slash.
     */
    private final String base;
    private final HttpServer http;
    /**
     * dispatch tries these routes in the order they were added, and the first route whose method
     * and pattern match wins. For example, DELETE creator-playlists/favorites reaches
     * favoritePlaylist because that route is added before DELETE creator-playlists/{id}. Likewise
     * playlists/home, lives/home and lives/sections precede their {slug} or {id} siblings.
     */
    private final List<Route> routes = new ArrayList<>();

    /**
     * This multiplier turns a user's income coins into currentBalance in the income answer. For
     * example, 500 coins at a rate of 0.5 give 250.0.
     */
    private final double incomeRate;
    /**
     * The catalogue maps are keyed by slug and keep seed order. That order is the order of
     * unsorted lists and of ties in popular and similarArtists.
     */
    private final Map<String, JsonObject> artists = new LinkedHashMap<>();
    private final Map<String, JsonObject> albums = new LinkedHashMap<>();
    private final Map<String, JsonObject> tracks = new LinkedHashMap<>();
    private final Map<String, JsonObject> genres = new LinkedHashMap<>();
    private final Map<String, JsonObject> playlists = new LinkedHashMap<>();
    /**
     * Rooms are keyed by roomId, not slug, and the same objects are changed in place when a room
     * ends.
     */
    private final Map<String, JsonObject> lives = new LinkedHashMap<>();
    /**
     * Gifts are flattened from every category and keyed by giftId. If a giftId repeats across
     * categories, the later entry wins.
     */
    private final Map<String, JsonObject> gifts = new LinkedHashMap<>();
    private final List<JsonObject> moods = new ArrayList<>();
    private final List<JsonObject> giftCategories = new ArrayList<>();
    private final List<JsonObject> coins = new ArrayList<>();
    private final List<JsonObject> avatars = new ArrayList<>();

    /**
     * Accounts are keyed by their numeric id as text. Seeded accounts come first, then new
     * accounts in creation order.
     */
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /**
     * Keyed by access token. The same Session object is also in refreshes under its refresh token,
     * which lets refresh rotate the access key without losing the account.
     */
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Session> refreshes = new HashMap<>();
    /**
     * Maps a mailed token to the account id. confirm removes the token on first use; resetPassword
     * removes it only after it saves a password.
     */
    private final Map<String, String> confirmTokens = new HashMap<>();
    private final Map<String, String> resetTokens = new HashMap<>();
    /**
     * Each entry holds to, subject and link, appended in send order and kept until stop.
     */
    private final List<Map<String, String>> mails = new ArrayList<>();
    private final Map<String, UserPlaylist> userPlaylists = new LinkedHashMap<>();
    /**
     * Play counts per track slug, raised only by rankings/count. They drive popular, streamCounter
     * and the default artist order.
     */
    private final Map<String, Integer> plays = new HashMap<>();
    /**
     * The purchase tokens already credited. Set.add returning false is what turns a repeated claim
     * into 409.
     */
    private final Set<String> claimedPurchases = new HashSet<>();
    /**
     * The uploaded picture bytes, keyed by generated file name, are held in memory and served by
     * uploads/{file}.
     */
    private final Map<String, byte[]> uploads = new HashMap<>();
    /**
     * Starts at 1001 and is raised past every seeded id, then taken once per new account.
     */
    private int nextUserId = 1001;
    private int nextPlaylistId = 1;
    /**
     * A single counter serves both playlist creation order and upload file names. Its values are
     * unique and increasing but have gaps for either use, and newestFirst relies only on them
     * increasing.
     */
    private int sequence;

    private BackendServer() throws IOException {
        Properties settings = new Properties();
        // The settings must hold api.base.url. The base URL and the port are both derived from
        // that one value.
        try (InputStream in = BackendServer.class.getResourceAsStream("/melsario.properties")) {
            settings.load(in);
        }
        base = settings.getProperty("api.base.url");
        JsonObject seed;
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // Every seed key read from here on must exist. JsonObject.get and getAsJsonArray give null
        // for an absent key, and the next call then fails with NullPointerException.
        incomeRate = seed.get("incomeRate").getAsDouble();
        index(seed, "artists", artists);
        index(seed, "albums", albums);
        index(seed, "tracks", tracks);
        index(seed, "genres", genres);
        index(seed, "playlists", playlists);
        // Rooms are indexed by roomId by hand, because index keys by slug.
        for (JsonElement e : seed.getAsJsonArray("lives")) {
            lives.put(str(e.getAsJsonObject(), "roomId"), e.getAsJsonObject());
        }
        // Each category object is kept whole for the gifts answer, while its gifts are also
        // indexed by giftId for redeemGift, assets and giftAnimation.
        for (JsonElement e : seed.getAsJsonArray("giftCategories")) {
            giftCategories.add(e.getAsJsonObject());
            for (JsonElement g : e.getAsJsonObject().getAsJsonArray("gifts")) {
                gifts.put(str(g.getAsJsonObject(), "giftId"), g.getAsJsonObject());
            }
        }
        seed.getAsJsonArray("moods").forEach(e -> moods.add(e.getAsJsonObject()));
        seed.getAsJsonArray("coins").forEach(e -> coins.add(e.getAsJsonObject()));
        seed.getAsJsonArray("avatars").forEach(e -> avatars.add(e.getAsJsonObject()));
        // Seeded users are marked confirmed so they can log in at once. Their ids must be numeric,
        // because parseInt reads them to advance nextUserId.
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            Account a = new Account(str(u, "id"));
            a.email = str(u, "email");
            a.password = str(u, "password");
            a.confirmed = true;
            a.name = str(u, "name");
            a.username = str(u, "username");
            a.bio = str(u, "bio");
            // image leaves a missing avatar as null, which profile later sends as an empty large
            // image.
            a.avatarUrl = image(str(u, "avatar"));
            a.balance = u.get("balance").getAsInt();
            a.income = u.get("income").getAsInt();
            a.bookbankStatus = str(u, "bookbankStatus");
            u.getAsJsonArray("following").forEach(f -> a.following.add(f.getAsString()));
            accounts.put(a.id, a);
            // This keeps new ids above the seeded ones. For example, seeded ids 1001 and 1005
            // leave nextUserId at 1006.
            nextUserId = Math.max(nextUserId, Integer.parseInt(a.id) + 1);
        }
        // Seeded creator playlists take creation numbers in seed order, so later entries rank as
        // newer in newestFirst. Their ids must be numeric for nextPlaylistId.
        for (JsonElement e : seed.getAsJsonArray("creatorPlaylists")) {
            JsonObject p = e.getAsJsonObject();
            UserPlaylist up = new UserPlaylist(str(p, "id"), str(p, "user"), sequence++);
            up.title = str(p, "title");
            up.description = str(p, "description");
            up.isPrivate = p.get("isPrivate").getAsBoolean();
            p.getAsJsonArray("songs").forEach(s -> up.songs.add(s.getAsString()));
            userPlaylists.put(up.id, up);
            nextPlaylistId = Math.max(nextPlaylistId, Integer.parseInt(up.id) + 1);
        }
        // The routing table is filled before the server starts, so no request can meet an empty
        // table.
        routes();
        URI uri = URI.create(base);
        // The server listens on the loopback interface only, at the port written in the base URL.
        // A base without an explicit port gives getPort() -1, which InetSocketAddress rejects. A
        // backlog of 0 lets the system choose its default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        // A single context for "/" hands every path to exchange, which does all the routing
        // itself.
        http.createContext("/", this::exchange);
        http.start();
    }

    /**
     * Duplicate slugs in a seed array leave only the last object under that slug.
     */
    private static void index(JsonObject seed, String key, Map<String, JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(key)) {
            into.put(str(e.getAsJsonObject(), "slug"), e.getAsJsonObject());
        }
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        // AuthGateway, plus the mailed pages and a token refresh
        route("POST", "auth/signup", this::signUp);
        route("POST", "auth/resend", this::resendEmail);
        route("GET", "confirm", this::confirm);
        route("POST", "auth/login", this::login);
        route("POST", "auth/facebook", this::loginFacebook);
        route("POST", "auth/refresh", this::refresh);
        route("POST", "auth/forgot", this::forgotPassword);
        route("GET", "reset", this::resetPage);
        route("POST", "reset", this::resetPassword);
        route("POST", "users", this::createUser);
        route("POST", "auth/logout", this::logout);
        route("GET", "me/suggestions", this::suggestFriends);
        // This route needs no token and returns the whole mail list, including the live links with
        // their tokens.
        route("GET", "dev/mails", r -> GSON.toJsonTree(mails));
        // catalogue: albums, artists, browse, charts, home, music, playlists, radio, recommend
        route("GET", "albums/{slug}", r -> albumFull(found(albums, r.p(1))));
        route("GET", "artists/{slug}/albums", r -> array(albumsOf(found(artists, r.p(1))), this::albumBrief));
        route("GET", "artists/{slug}/similar", this::similarArtists);
        route("GET", "artists/{slug}", r -> artistFull(found(artists, r.p(1))));
        route("GET", "genres", r -> array(genres.values(), this::genre));
        route("GET", "genres/artists", this::genreArtists);
        // Every radio of a genre gets that genre's picture as its cover; see radio.
        route("GET", "genres/{slug}/radios", r -> array(found(genres, r.p(1)).getAsJsonArray("radios"), e -> radio(r.p(1), e.getAsJsonObject())));
        route("GET", "genres/{slug}/radios/{radio}", this::genreRadioSongs);
        route("GET", "genres/{slug}/songs", this::genreSongs);
        route("GET", "moods", r -> array(moods, this::mood));
        route("GET", "moods/playlists", r -> array(withTags(playlists.values(), "tags", r.q("tags")), p -> playlist(p, true)));
        route("GET", "moods/songs", r -> trackArray(popular(withTags(tracks.values(), "moods", r.q("tags")))));
        route("GET", "charts", r -> trackArray(page(popular(tracks.values()), 0, r.qi("limit"))));
        route("GET", "rankings", r -> trackArray(popular(tracks.values())));
        route("POST", "rankings/count", this::countPlay);
        route("GET", "home", this::home);
        route("GET", "musics", this::musicsByIds);
        route("GET", "musics/{slug}", r -> track(found(tracks, r.p(1))));
        route("GET", "playlists", this::playlistsByType);
        route("GET", "playlists/home", this::homePlaylists);
        route("GET", "playlists/{slug}", r -> playlist(found(playlists, r.p(1)), true));
        route("GET", "radios", this::radioGenres);
        // The shuffle is seeded with the slug's hashCode, which is fixed for a given string. Two
        // requests for the same genre therefore get the same order, unlike genreSongs with
        // order=random.
        route("GET", "radios/{slug}/musics", r -> trackArray(shuffled(tracksOfGenre(found(genres, r.p(1))), r.p(1).hashCode())));
        route("GET", "recommend/artists", this::recommendArtists);
        route("GET", "recommend/playlists", this::playlistsForYou);
        // search
        route("GET", "search", this::searchAll);
        route("GET", "search/sections", this::searchSection);
        route("GET", "search/core", this::searchCore);
        // creator playlists
        route("POST", "creator-playlists", this::addPlaylist);
        route("POST", "creator-playlists/songs", this::addSong);
        route("POST", "creator-playlists/favorites", r -> favoritePlaylist(r, true));
        route("DELETE", "creator-playlists/favorites", r -> favoritePlaylist(r, false));
        route("GET", "creator-playlists", this::newestPlaylists);
        route("GET", "creator-playlists/{id}", this::ownPlaylist);
        route("GET", "creator-playlists/{id}/public", this::publicPlaylist);
        route("PUT", "creator-playlists/{id}", this::updatePlaylist);
        route("DELETE", "creator-playlists/{id}", this::deletePlaylist);
        route("DELETE", "creator-playlists/{id}/songs/{slug}", this::deleteSong);
        route("GET", "me/creator-playlists", this::myPlaylists);
        route("GET", "me/creator-playlists/favorites", this::favoritePlaylists);
        route("GET", "users/{uid}/creator-playlists", this::publicPlaylistsOf);
        // users: profiles, favourites, follows, income
        route("GET", "me/profile", r -> withData(ok(null), profile(auth(r), auth(r))));
        route("PUT", "me/profile", this::updateProfile);
        route("GET", "me/favorites", this::favorites);
        route("POST", "me/favorites", r -> favorite(r, true));
        route("DELETE", "me/favorites", r -> favorite(r, false));
        route("GET", "me/recent", r -> trackArray(page(auth(r).recent.stream().map(tracks::get).collect(Collectors.toList()), 0, r.qi("limit"))));
        route("GET", "me/income", this::income);
        // No token is needed. A valid token only changes the following flag of the answer.
        route("GET", "users/{uid}", r -> withData(new JsonObject(), profile(found(accounts, r.p(1)), optionalAuth(r))));
        route("POST", "me/following", r -> follow(r, true));
        route("DELETE", "me/following", r -> follow(r, false));
        route("GET", "me/following", r -> following(auth(r), auth(r)));
        route("GET", "me/followers", r -> followers(auth(r), auth(r)));
        route("GET", "users/{uid}/following", r -> following(found(accounts, r.p(1)), optionalAuth(r)));
        route("GET", "users/{uid}/followers", r -> followers(found(accounts, r.p(1)), optionalAuth(r)));
        route("GET", "usernames/{username}", this::usernameAvailable);
        route("GET", "assets", this::assets);
        // The token is stored on the account and kept until logout clears all of the account's
        // tokens. A repeated token is stored once, because pushTokens is a set.
        route("POST", "me/fcm-token", r -> {
            auth(r).pushTokens.add(str(r.json(), "token"));
            return ok("Token saved");
        });
        // live rooms, avatars
        route("GET", "lives", this::livesByType);
        route("GET", "lives/home", this::livesHome);
        route("GET", "lives/sections", this::liveSection);
        route("GET", "lives/{id}", r -> withData(new JsonObject(), live(found(lives, r.p(1)))));
        // This answers the same as lives/{id}, except that auth first rejects a request without a
        // valid token.
        route("GET", "lives/{id}/ugc", r -> {
            auth(r);
            return withData(new JsonObject(), live(found(lives, r.p(1))));
        });
        route("POST", "lives/{id}/end", this::endLive);
        route("GET", "lives/{id}/audience", this::audience);
        route("GET", "avatars", r -> withData(new JsonObject(), array(avatars, a -> obj("id", a.get("id"), "avatarUrl", image(str(a, "image"))))));
        // coins, gifts
        route("GET", "coins", r -> withData(new JsonObject(), array(coins, c -> c)));
        route("POST", "coins/claim", this::claim);
        route("GET", "me/balance", r -> withData(new JsonObject(), obj("spendableBalance", auth(r).balance)));
        route("GET", "gifts", this::giftsByCategory);
        route("POST", "gifts/redeem", this::redeemGift);
        // media
        route("GET", "stream/{file}", this::stream);
        // the streaming host: UrlComposer's HLS playlist of a file path, and its one segment
        route("GET", "vod/_definst_/mp4:stream/{slug}\\.wav/playlist\\.m3u8", this::hlsPlaylist);
        route("GET", "vod/_definst_/mp4:stream/{slug}\\.wav/audio\\.mp4", r -> {
            JsonObject t = found(tracks, r.p(1));
            return new Reply(200, "video/mp4", Media.fragmentedMp4(Media.wav(t.get("seconds").getAsInt(), t.get("tone").getAsDouble())));
        });
        // This pattern carries its own group and allows slashes. For example, images/artists/x.png
        // yields the name artists/x, which is the kind of name image builds.
        route("GET", "images/(.+)\\.png", r -> new Reply(200, "image/png", Media.image(r.p(1), "png")));
        route("GET", "gifts/{file}", this::giftAnimation);
        route("GET", "uploads/{file}", r -> new Reply(200, "image/png", found(uploads, r.p(1))));
    }

    // ---------------------------------------------------------------- accounts

    private Object signUp(Req r) {
        // The checks run before an id is taken, so a rejected sign-up does not use up a user
        // number.
        JsonObject b = r.json();
        String email = str(b, "email");
        String password = str(b, "password");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(400, "Invalid email address");
        }
        if (password == null || password.length() < 8) {
            throw new Fail(400, "The password needs at least 8 characters");
        }
        if (byEmail(email) != null) {
            throw new Fail(409, "This email is already registered");
        }
        Account a = new Account(String.valueOf(nextUserId++));
        a.email = email;
        a.password = password;
        // A missing or empty name falls back to the email address.
        a.name = str(b, "name") == null || str(b, "name").isEmpty() ? email : str(b, "name");
        accounts.put(a.id, a);
        // The new account stays unconfirmed, and login answers 403 until the mailed confirm link
        // is opened.
        mail(a, "Confirm your email", "confirm", confirmTokens);
        return ok("We sent a confirmation mail to " + email);
    }

    /**
     * Each resend adds a fresh token without removing the older ones, so any earlier confirm link
     * still works.
     */
    private Object resendEmail(Req r) {
        Account a = byEmail(str(r.json(), "email"));
        if (a == null) {
            return fail("No account uses this email");
        }
        if (a.confirmed) {
            return fail("This email is already confirmed");
        }
        mail(a, "Confirm your email", "confirm", confirmTokens);
        return ok("We sent the confirmation mail again");
    }

    private Object confirm(Req r) {
        // A missing token becomes the text "null", which never equals a stored UUID. remove then
        // gives null, and accounts.get(null) gives null too. Removing the token makes each link
        // work once.
        Account a = accounts.get(confirmTokens.remove(String.valueOf(r.q("token"))));
        if (a == null) {
            return html(404, "This link is not valid any more.");
        }
        a.confirmed = true;
        return html(200, "Thank you, " + a.email + " is confirmed. You can log in now.");
    }

    private Object login(Req r) {
        JsonObject b = r.json();
        Account a = byEmail(str(b, "email"));
        // An unknown email and a wrong password get the same 401. Accounts made through
        // auth/facebook have no password and always fail here.
        if (a == null || a.password == null || !a.password.equals(str(b, "password"))) {
            throw new Fail(401, "Incorrect email or password");
        }
        // The password is checked first, so an unconfirmed account with a wrong password gets 401,
        // not 403.
        if (!a.confirmed) {
            throw new Fail(403, "Please confirm your email first");
        }
        return newSession(a);
    }

    /**
     * The access token itself is the identity. The same token always returns the same account, and
     * any new token creates a new confirmed account with no email or password.
     */
    private Object loginFacebook(Req r) {
        String token = str(r.json(), "accessToken");
        if (token == null || token.isEmpty()) {
            throw new Fail(401, "Invalid Facebook token");
        }
        Account a = accounts.values().stream().filter(x -> token.equals(x.facebookId)).findFirst().orElse(null);
        if (a == null) {
            a = new Account(String.valueOf(nextUserId++));
            a.facebookId = token;
            a.confirmed = true;
            a.name = "Facebook user " + a.id;
            accounts.put(a.id, a);
        }
        return newSession(a);
    }

    /**
     * Only the access token rotates, and the refresh token stays valid for later refreshes. The
     * old access token stops working at once because its session entry is removed. Nothing here
     * reads expire_in, so a session ends only by refresh or logout.
     */
    private Object refresh(Req r) {
        Session s = refreshes.get(bearer(r.header("X-Refresh-Token")));
        if (s == null) {
            throw new Fail(401, "Missing or invalid refresh token");
        }
        sessions.remove(s.access);
        s.access = UUID.randomUUID().toString();
        sessions.put(s.access, s);
        return loginBody(s);
    }

    private Object forgotPassword(Req r) {
        Account a = byEmail(str(r.json(), "email"));
        if (a == null || a.email == null) {
            return fail("No account uses this email");
        }
        mail(a, "Reset your password", "reset", resetTokens);
        return ok("We sent a mail to reset the password");
    }

    /**
     * Viewing the page does not use up the token; only a successful POST to reset does.
     */
    private Object resetPage(Req r) {
        String token = String.valueOf(r.q("token"));
        if (!resetTokens.containsKey(token)) {
            return html(404, "This link is not valid any more.");
        }
        return html(200, "<form method=\"post\" action=\"reset?token=" + token + "\">New password: "
                + "<input type=\"password\" name=\"new_password\"> <button type=\"submit\">Save</button></form>");
    }

    /** Takes new_password as a form field or as JSON (the shape of ResetPasswordRequest). */
    private Object resetPassword(Req r) {
        // A missing Content-Type becomes "null", which selects the form branch.
        boolean json = String.valueOf(r.header("Content-Type")).startsWith("application/json");
        String password = json ? str(r.json(), "new_password") : r.form().get("new_password");
        // The token is looked up but not removed until the password passes its checks, so a
        // too-short password can be retried with the same link.
        Account a = accounts.get(resetTokens.get(String.valueOf(r.q("token"))));
        if (a == null) {
            throw new Fail(404, "This link is not valid any more");
        }
        if (password == null || password.length() < 8) {
            throw new Fail(400, "The password needs at least 8 characters");
        }
        resetTokens.remove(String.valueOf(r.q("token")));
        a.password = password;
        return json ? ok("Password changed") : html(200, "Your password is changed. You can log in now.");
    }

    /**
     * isNewUser stays true until updateProfile gives the account a username.
     */
    private Object createUser(Req r) {
        Account a = auth(r);
        JsonObject o = new JsonObject();
        o.addProperty("_id", a.id);
        o.addProperty("name", a.name);
        o.add("melnevex", obj("isNewUser", a.username == null));
        o.addProperty("username", a.username);
        o.addProperty("type", "user");
        o.addProperty("enabled", true);
        return o;
    }

    /**
     * auth has already proved that the bearer token is in sessions, so the removed session is
     * never null here. Logout drops both tokens of this session and every push token of the
     * account, including tokens synced under other sessions.
     */
    private Object logout(Req r) {
        Account a = auth(r);
        Session s = sessions.remove(bearer(r.header("Authorization")));
        refreshes.remove(s.refresh);
        a.pushTokens.clear();
        return ok("Logged out");
    }

    /**
     * Only accounts with a username are offered, never the caller and never someone already
     * followed.
     */
    private Object suggestFriends(Req r) {
        Account me = auth(r);
        List<Account> others = profiles().stream()
                .filter(a -> a != me && !me.following.contains(a.id)).collect(Collectors.toList());
        return withData(new JsonObject(), array(others, a -> profile(a, me)));
    }

    /**
     * Every login makes a new pair of tokens. Earlier sessions of the same account stay valid.
     */
    private JsonObject newSession(Account a) {
        Session s = new Session(a, UUID.randomUUID().toString(), UUID.randomUUID().toString());
        sessions.put(s.access, s);
        refreshes.put(s.refresh, s);
        return loginBody(s);
    }

    /** The shape of LoginResponse. */
    private JsonObject loginBody(Session s) {
        // The same tokens appear twice in the answer, under melnevex.credential and under token.
        // expire_in is sent as the text "3600".
        JsonObject melnevex = new JsonObject();
        melnevex.add("credential", obj("accessToken", s.access, "refreshToken", s.refresh));
        melnevex.addProperty("isNewUser", s.account.username == null);
        melnevex.addProperty("melnevexNumericId", s.account.id);
        JsonObject o = ok("Logged in");
        o.add("token", obj("type", "Bearer", "access", s.access, "refresh", s.refresh, "expire_in", "3600"));
        o.add("melnevex", melnevex);
        return o;
    }

    /**
     * The link is the base URL followed by the page name and ?token=<uuid>. The confirm and reset
     * routes of this server answer that link.
     */
    private void mail(Account a, String subject, String page, Map<String, String> tokens) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, a.id);
        Map<String, String> m = new LinkedHashMap<>();
        m.put("to", a.email);
        m.put("subject", subject);
        m.put("link", base + page + "?token=" + token);
        mails.add(m);
    }

    private Account byEmail(String email) {
        return accounts.values().stream().filter(a -> a.email != null && a.email.equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    /**
     * Only the Authorization header is read. A missing header or one without the "Bearer " prefix
     * becomes a null key, which HashMap.get answers with null.
     */
    private Account optionalAuth(Req r) {
        Session s = sessions.get(bearer(r.header("Authorization")));
        return s == null ? null : s.account;
    }

    private Account auth(Req r) {
        Account a = optionalAuth(r);
        if (a == null) {
            throw new Fail(401, "Missing or invalid token");
        }
        return a;
    }

    /**
     * The prefix check is case-sensitive, and the first 7 characters, "Bearer ", are cut off.
     */
    private static String bearer(String header) {
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : null;
    }

    /** Accounts that have made their profile (they have a username). */
    private List<Account> profiles() {
        // Accounts without a username are left out of suggestions, search and profile lists.
        return accounts.values().stream().filter(a -> a.username != null).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- profiles, follows, favourites

    private JsonObject profile(Account a, Account viewer) {
        // followerCount is recounted over every account on each call. following is false when
        // there is no viewer.
        JsonObject o = new JsonObject();
        o.addProperty("name", a.name);
        o.addProperty("username", a.username);
        o.addProperty("bio", a.bio);
        // A profile without a picture has an empty one (the screens read avatarImage.large).
        o.add("avatarImage", obj("large", a.avatarUrl == null ? "" : a.avatarUrl));
        o.add("melnevex", obj("melnevexNumericId", a.id));
        o.addProperty("followerCount", accounts.values().stream().filter(x -> x.following.contains(a.id)).count());
        o.addProperty("followingCount", a.following.size());
        o.addProperty("following", viewer != null && viewer.following.contains(a.id));
        return o;
    }

    /**
     * The request is multipart. A part that is absent leaves its field unchanged, while a present
     * name or bio replaces the old value even when empty.
     */
    private Object updateProfile(Req r) {
        Account a = auth(r);
        Map<String, Part> parts = r.parts();
        String username = text(parts.get("username"));
        // The username check ignores case but skips the caller, so changing only the case of one's
        // own username passes. An empty username is ignored, not rejected.
        if (username != null && !username.isEmpty() && usernameTaken(username, a)) {
            throw new Fail(409, "This username is already used");
        }
        if (username != null && !username.isEmpty()) {
            a.username = username;
        }
        if (text(parts.get("name")) != null) {
            a.name = text(parts.get("name"));
        }
        if (text(parts.get("bio")) != null) {
            a.bio = text(parts.get("bio"));
        }
        // INSERT without an imageFile part changes nothing. DELETE clears the picture, and profile
        // then sends an empty large image.
        String action = text(parts.get("action"));
        if ("INSERT".equals(action) && parts.get("imageFile") != null) {
            a.avatarUrl = upload(parts.get("imageFile"));
        } else if ("DELETE".equals(action)) {
            a.avatarUrl = null;
        }
        return withData(ok("Profile saved"), profile(a, a));
    }

    /**
     * This needs a token. The caller's own current username counts as free.
     */
    private Object usernameAvailable(Req r) {
        if (usernameTaken(r.p(1), auth(r))) {
            throw new Fail(409, "This username is already used");
        }
        return ok("This username is free");
    }

    private boolean usernameTaken(String username, Account me) {
        return accounts.values().stream().anyMatch(a -> a != me && username.equalsIgnoreCase(a.username));
    }

    private Object follow(Req r, boolean follow) {
        Account me = auth(r);
        Account other = found(accounts, str(r.json(), "melnevexNumericId"));
        // The accounts are compared by object, which works because found returns the instance from
        // accounts.
        if (other == me) {
            throw new Fail(400, "You cannot follow yourself");
        }
        // following is a set, so following twice or unfollowing someone not followed still answers
        // ok.
        if (follow) {
            me.following.add(other.id);
        } else {
            me.following.remove(other.id);
        }
        return ok(follow ? "Following" : "Not following any more");
    }

    /**
     * Followed accounts are listed in the order they were followed, since following is a
     * LinkedHashSet.
     */
    private JsonObject following(Account a, Account viewer) {
        return withData(new JsonObject(), array(a.following, id -> {
            JsonObject o = new JsonObject();
            o.addProperty("followingId", id);
            o.add("followingData", profile(accounts.get(id), viewer));
            return o;
        }));
    }

    private JsonObject followers(Account a, Account viewer) {
        List<Account> followers = accounts.values().stream().filter(x -> x.following.contains(a.id)).collect(Collectors.toList());
        return withData(new JsonObject(), array(followers, f -> {
            JsonObject o = new JsonObject();
            o.add("followerData", profile(f, viewer));
            return o;
        }));
    }

    /**
     * A null type becomes "null" and falls to the 400 case. Artists cannot be favourited, although
     * favorites always sends an empty artists list.
     */
    private Map<String, JsonObject> favoriteItems(String type) {
        switch (String.valueOf(type)) {
            case "music":
                return tracks;
            case "album":
                return albums;
            case "playlist":
                return playlists;
            default:
                throw new Fail(400, "Unknown favorite type " + type);
        }
    }

    private Object favorite(Req r, boolean add) {
        Account a = auth(r);
        JsonObject b = r.json();
        String type = str(b, "type");
        // The lookup only proves that the slug exists in its catalogue before the per-type set
        // changes. The result is not used.
        found(favoriteItems(type), str(b, "slug"));
        Set<String> favorites = a.favorites.computeIfAbsent(type, t -> new LinkedHashSet<>());
        if (add) {
            favorites.add(str(b, "slug"));
        } else {
            favorites.remove(str(b, "slug"));
        }
        return ok(add ? "Added to favorites" : "Removed from favorites");
    }

    /** The shape of FavoriteResponse. */
    private Object favorites(Req r) {
        // One limit caps every list. favoriteList keeps the order in which items were added.
        Account a = auth(r);
        int limit = r.qi("limit");
        JsonObject o = ok(null);
        o.add("musics", trackArray(page(favoriteList(a, "music"), 0, limit)));
        o.add("albums", array(page(favoriteList(a, "album"), 0, limit), this::albumBrief));
        o.add("playlists", array(page(favoriteList(a, "playlist"), 0, limit), p -> playlist(p, true)));
        o.add("artists", new JsonArray());
        o.add("recent", trackArray(page(a.recent.stream().map(tracks::get).collect(Collectors.toList()), 0, limit)));
        return o;
    }

    private List<JsonObject> favoriteList(Account a, String type) {
        return a.favorites.getOrDefault(type, Collections.emptySet()).stream().map(favoriteItems(type)::get).collect(Collectors.toList());
    }

    /**
     * currentBalance is income times incomeRate as a double. coinBalance is the raw income, not
     * the spendable balance.
     */
    private Object income(Req r) {
        Account a = auth(r);
        JsonObject o = new JsonObject();
        o.addProperty("coinBalance", a.income);
        o.addProperty("currentBalance", a.income * incomeRate);
        o.addProperty("bookbankStatus", a.bookbankStatus);
        return withData(new JsonObject(), o);
    }

    /**
     * The file name comes from sequence, such as upload-7.png. The returned URL is served by the
     * uploads/{file} route for as long as this instance lives.
     */
    private String upload(Part part) {
        String name = "upload-" + (sequence++) + ".png";
        uploads.put(name, part.data);
        return base + "uploads/" + name;
    }

    // ---------------------------------------------------------------- catalogue

    private JsonObject artistBrief(JsonObject a) {
        // The avatar is always built from the slug, never from a seed field.
        JsonObject o = new JsonObject();
        o.addProperty("name", str(a, "name"));
        o.addProperty("slug", str(a, "slug"));
        o.addProperty("avatarImage", image("artists/" + str(a, "slug")));
        return o;
    }

    private JsonObject artistFull(JsonObject a) {
        JsonObject o = artistBrief(a);
        for (String key : new String[]{"biography", "facebook", "instagram", "itunes", "twitter", "youtube"}) {
            o.addProperty(key, str(a, key));
        }
        o.add("profileImages", array(a.getAsJsonArray("profileImages"), e -> obj("imageUrl", image(e.getAsString()))));
        o.add("albums", array(albumsOf(a), this::albumFull));
        // topMusic lists every track of the artist, most played first.
        o.add("topMusic", trackArray(popular(tracksOf(a))));
        return o;
    }

    private JsonObject albumBrief(JsonObject al) {
        JsonObject o = new JsonObject();
        o.addProperty("name", str(al, "name"));
        o.addProperty("slug", str(al, "slug"));
        o.addProperty("coverImage", image("albums/" + str(al, "slug")));
        o.addProperty("releaseYear", str(al, "releaseYear"));
        o.add("artist", artistBrief(artists.get(str(al, "artist"))));
        return o;
    }

    private JsonObject albumFull(JsonObject al) {
        JsonObject o = albumBrief(al);
        // An album's tracks come in catalogue order, not by popularity.
        o.add("musics", trackArray(tracks.values().stream().filter(t -> str(al, "slug").equals(str(t, "album"))).collect(Collectors.toList())));
        return o;
    }

    /**
     * A track with its album and artist; musicUrl is this server's WAV stream, and filePath its
     * path on the streaming host (this server too), which the app makes an HLS playlist URL of.
     */
    private JsonObject track(JsonObject t) {
        // The duration is minutes and zero-padded seconds; for example, 185 seconds gives "3:05".
        // Locale.ROOT keeps ASCII digits whatever the default locale is.
        JsonObject o = new JsonObject();
        int seconds = t.get("seconds").getAsInt();
        o.addProperty("id", str(t, "id"));
        o.addProperty("title", str(t, "title"));
        o.addProperty("slug", str(t, "slug"));
        o.addProperty("duration", String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60));
        o.addProperty("filePath", "/stream/" + str(t, "slug") + ".wav");
        o.addProperty("musicUrl", base + "stream/" + str(t, "slug") + ".wav");
        o.add("album", albumBrief(albums.get(str(t, "album"))));
        o.add("artist", artistBrief(artistOf(t)));
        return o;
    }

    private JsonArray trackArray(Collection<JsonObject> list) {
        return array(list, this::track);
    }

    /**
     * Lists of playlists pass false to leave out musics; single playlists and favourites pass
     * true.
     */
    private JsonObject playlist(JsonObject p, boolean withMusics) {
        JsonObject o = new JsonObject();
        o.addProperty("name", str(p, "name"));
        o.addProperty("slug", str(p, "slug"));
        o.addProperty("description", str(p, "description"));
        o.addProperty("coverImage", image("playlists/" + str(p, "slug")));
        if (withMusics) {
            o.add("musics", array(p.getAsJsonArray("musics"), e -> track(tracks.get(e.getAsString()))));
        }
        return o;
    }

    private JsonObject genre(JsonObject g) {
        return obj("name", str(g, "name"), "slug", str(g, "slug"), "description", str(g, "description"),
                "avatarImage", image("genres/" + str(g, "slug")));
    }

    /** The cover's file name is the genre's slug: the app reads the genre back from it. */
    private JsonObject radio(String genreSlug, JsonObject radio) {
        return obj("name", str(radio, "name"), "slug", str(radio, "slug"), "description", str(radio, "description"),
                "coverImage", image("genres/" + genreSlug));
    }

    private JsonObject mood(JsonObject m) {
        JsonObject o = obj("name", str(m, "name"), "cover", image(str(m, "cover")));
        o.add("tags", m.get("tags"));
        return o;
    }

    /**
     * A track reaches its artist only through its album, so the seed's album slugs must resolve.
     */
    private JsonObject artistOf(JsonObject track) {
        return artists.get(str(albums.get(str(track, "album")), "artist"));
    }

    private List<JsonObject> albumsOf(JsonObject artist) {
        return albums.values().stream().filter(al -> str(artist, "slug").equals(str(al, "artist"))).collect(Collectors.toList());
    }

    private List<JsonObject> tracksOf(JsonObject artist) {
        // Identity comparison works because every artist object comes from the artists map.
        return tracks.values().stream().filter(t -> artistOf(t) == artist).collect(Collectors.toList());
    }

    /**
     * A track belongs to a genre through its artist's genre, not a field of its own.
     */
    private List<JsonObject> tracksOfGenre(JsonObject genre) {
        return tracks.values().stream().filter(t -> str(genre, "slug").equals(str(artistOf(t), "genre"))).collect(Collectors.toList());
    }

    private int playsOf(JsonObject track) {
        return plays.getOrDefault(str(track, "slug"), 0);
    }

    /** Most played first, then catalogue order. */
    private List<JsonObject> popular(Collection<JsonObject> list) {
        // List.sort is stable, so ties keep catalogue order. For example, plays a:0, b:2, c:0 give
        // b, a, c.
        List<JsonObject> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparingInt(t -> -playsOf(t)));
        return sorted;
    }

    /**
     * The same seed always yields the same order for the same input list.
     */
    private static List<JsonObject> shuffled(Collection<JsonObject> list, long seed) {
        List<JsonObject> copy = new ArrayList<>(list);
        Collections.shuffle(copy, new Random(seed));
        return copy;
    }

    /** Items whose key array shares a tag with the comma-joined tags. */
    private static List<JsonObject> withTags(Collection<JsonObject> items, String key, String tags) {
        // The wanted tags are trimmed and lower-cased, but the items' tags are compared as stored,
        // so seed tags must be lower case to match. For example, "Chill, Party" wants chill and
        // party. A missing tags parameter wants only "null".
        Set<String> wanted = new HashSet<>();
        for (String tag : String.valueOf(tags).split(",")) {
            wanted.add(tag.trim().toLowerCase(Locale.ROOT));
        }
        return items.stream().filter(i -> {
            for (JsonElement tag : i.getAsJsonArray(key)) {
                if (wanted.contains(tag.getAsString())) {
                    return true;
                }
            }
            return false;
        }).collect(Collectors.toList());
    }

    /** "-_id" sorts newest (highest id) first, "_id" oldest first. */
    private static List<JsonObject> byId(Collection<JsonObject> list, String order) {
        // Ids must be numeric. A missing order becomes "null" and sorts oldest first.
        List<JsonObject> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparingInt(o -> o.get("id").getAsInt()));
        if (String.valueOf(order).startsWith("-")) {
            Collections.reverse(sorted);
        }
        return sorted;
    }

    private Object similarArtists(Req r) {
        JsonObject artist = found(artists, r.p(1));
        List<JsonObject> others = artists.values().stream().filter(a -> a != artist).collect(Collectors.toList());
        // Artists of the same genre come first, then the others, each group in catalogue order
        // because the sort is stable.
        others.sort(Comparator.comparing(a -> str(a, "genre").equals(str(artist, "genre")) ? 0 : 1));
        return array(others, this::artistBrief);
    }

    /**
     * The genre may be given by name or slug, in any case. Without the parameter, "null" is
     * sought, which gives 404 unless a genre is named that.
     */
    private Object genreArtists(Req r) {
        String name = String.valueOf(r.q("genre"));
        JsonObject genre = genres.values().stream()
                .filter(g -> name.equalsIgnoreCase(str(g, "name")) || name.equalsIgnoreCase(str(g, "slug")))
                .findFirst().orElseThrow(() -> new Fail(404, "Unknown genre " + name));
        List<JsonObject> list = artists.values().stream().filter(a -> str(genre, "slug").equals(str(a, "genre"))).collect(Collectors.toList());
        switch (String.valueOf(r.q("order"))) {
            case "newest":
                list = byId(list, "-_id");
                break;
            case "a-z":
                list.sort(Comparator.comparing(a -> str(a, "name").toLowerCase(Locale.ROOT)));
                break;
            case "z-a":
                list.sort(Comparator.comparing((JsonObject a) -> str(a, "name").toLowerCase(Locale.ROOT)).reversed());
                break;
            default:
                // The default order is descending by seeded popularity plus all plays of the
                // artist's tracks. For example, popularity 10 with 3 plays scores 13 and comes
                // before a score of 12.
                list.sort(Comparator.comparingInt(a -> -(a.get("popularity").getAsInt()
                        + tracksOf(a).stream().mapToInt(this::playsOf).sum())));
        }
        return array(list, this::artistBrief);
    }

    private Object genreSongs(Req r) {
        List<JsonObject> list = tracksOfGenre(found(genres, r.p(1)));
        // order=random uses the clock as the seed, so each call gives a new order. Any other value
        // gives most played first.
        return trackArray("random".equals(r.q("order")) ? shuffled(list, System.nanoTime()) : popular(list));
    }

    /**
     * The radio must be listed under the genre. The shuffle is seeded by the radio slug, so a
     * given radio always plays the same order.
     */
    private Object genreRadioSongs(Req r) {
        JsonObject genre = found(genres, r.p(1));
        boolean known = false;
        for (JsonElement radio : genre.getAsJsonArray("radios")) {
            known |= r.p(2).equals(str(radio.getAsJsonObject(), "slug"));
        }
        if (!known) {
            throw new Fail(404, "Unknown radio " + r.p(2));
        }
        JsonObject o = new JsonObject();
        o.add("musics", trackArray(shuffled(tracksOfGenre(genre), r.p(2).hashCode())));
        return o;
    }

    /**
     * Only the exact text "true" restricts the list to genres marked radio.
     */
    private Object radioGenres(Req r) {
        boolean radioOnly = "true".equals(r.q("isRadio"));
        List<JsonObject> list = genres.values().stream()
                .filter(g -> !radioOnly || g.get("radio").getAsBoolean()).collect(Collectors.toList());
        return array(page(list, 0, r.qi("limit")), this::genre);
    }

    /** Counts a play, and puts the track first in the recently played of the player (melnevexNumericId). */
    private Object countPlay(Req r) {
        // The play is counted even when the user id is unknown or absent, in which case no recent
        // list changes. The recent list is never trimmed and holds each slug once, newest first.
        JsonObject b = r.json();
        JsonObject t = found(tracks, str(b, "idSlug"));
        plays.merge(str(t, "slug"), 1, Integer::sum);
        Account a = accounts.get(str(b, "melnevexNumericId"));
        if (a != null) {
            a.recent.remove(str(t, "slug"));
            a.recent.addFirst(str(t, "slug"));
        }
        return ok("Counted");
    }

    /** The shape of Home. */
    private Object home(Req r) {
        // The chart lists every track by plays. Albums and artists follow their own order and
        // limit parameters, as byId reads them.
        JsonObject o = new JsonObject();
        o.add("chart", trackArray(popular(tracks.values())));
        o.add("albums", array(page(byId(albums.values(), r.q("albumsOrder")), 0, r.qi("albumsLimit")), this::albumBrief));
        o.add("artists", array(page(byId(artists.values(), r.q("artistsOrder")), 0, r.qi("artistsLimit")), this::artistBrief));
        return o;
    }

    /**
     * The ids are matched against each track's id field, not its slug. The result follows
     * catalogue order, not the order of the ids asked for.
     */
    private Object musicsByIds(Req r) {
        Set<String> ids = new HashSet<>();
        for (String id : String.valueOf(r.q("ids")).split(",")) {
            ids.add(id.trim());
        }
        return trackArray(tracks.values().stream().filter(t -> ids.contains(str(t, "id"))).collect(Collectors.toList()));
    }

    /**
     * A missing type matches no playlist, because a string never equals null.
     */
    private Object playlistsByType(Req r) {
        List<JsonObject> list = playlists.values().stream().filter(p -> str(p, "type").equals(r.q("type"))).collect(Collectors.toList());
        return array(page(list, r.qi("offset"), r.qi("limit")), p -> playlist(p, false));
    }

    /**
     * Playlists are grouped under their type, and the keys appear in the order each type is first
     * met in the catalogue.
     */
    private Object homePlaylists(Req r) {
        JsonObject o = new JsonObject();
        for (JsonObject p : playlists.values()) {
            if (!o.has(str(p, "type"))) {
                o.add(str(p, "type"), new JsonArray());
            }
            o.getAsJsonArray(str(p, "type")).add(playlist(p, false));
        }
        return o;
    }

    /**
     * The preview URL is the most played song's stream, or null for an artist with no tracks.
     */
    private Object recommendArtists(Req r) {
        return withData(new JsonObject(), array(artists.values(), a -> {
            List<JsonObject> songs = popular(tracksOf(a));
            JsonObject o = new JsonObject();
            o.add("id", a.get("id"));
            o.addProperty("artistName", str(a, "name"));
            o.addProperty("artistImagePreviewUrl", image("artists/" + str(a, "slug")));
            o.addProperty("artistMusicPreviewUrl", songs.isEmpty() ? null : base + "stream/" + str(songs.get(0), "slug") + ".wav");
            o.add("musicSlugs", array(songs, t -> t.get("slug")));
            return o;
        }));
    }

    /** Editorial playlists, then other users' public playlists (the shape of PlaylistForYou). */
    private Object playlistsForYou(Req r) {
        // This needs a token, which is used to leave out the caller's own playlists along with
        // every private one.
        Account me = auth(r);
        JsonArray data = array(playlists.values(), p -> obj("type", "melsario_playlist", "id", str(p, "id"),
                "slug", str(p, "slug"), "title", str(p, "name"), "description", str(p, "description"),
                "picture", image("playlists/" + str(p, "slug"))));
        for (UserPlaylist p : userPlaylists.values()) {
            if (!p.isPrivate && !p.userId.equals(me.id)) {
                data.add(obj("type", "creator_playlist", "id", p.id, "title", p.title,
                        "description", p.description, "picture", picture(p)));
            }
        }
        return withData(new JsonObject(), data);
    }

    // ---------------------------------------------------------------- search

    private Object searchAll(Req r) {
        // All six sections are filled. searchCore leaves out creator playlists and user profiles,
        // whose sections then come back empty.
        Map<String, Integer> limits = new HashMap<>();
        limits.put("song", r.qi("songLimit"));
        limits.put("artist", r.qi("artistLimit"));
        limits.put("album", r.qi("albumLimit"));
        limits.put("playlist", r.qi("playlistLimit"));
        limits.put("creator_playlist", r.qi("creatorPlaylistLimit"));
        limits.put("user_profile", r.qi("userProfileLimit"));
        return search(r, limits, 0);
    }

    /**
     * The single section also honours offset, which searchAll and searchCore always pass as 0.
     */
    private Object searchSection(Req r) {
        if (!Arrays.asList(SEARCH_TYPES).contains(r.q("type"))) {
            throw new Fail(400, "Unknown search type " + r.q("type"));
        }
        return search(r, Collections.singletonMap(r.q("type"), r.qi("limit")), r.qi("offset"));
    }

    private Object searchCore(Req r) {
        Map<String, Integer> limits = new HashMap<>();
        limits.put("song", r.qi("songLimit"));
        limits.put("artist", r.qi("artistLimit"));
        limits.put("album", r.qi("albumLimit"));
        limits.put("playlist", r.qi("playlistLimit"));
        return search(r, limits, 0);
    }

    /** The shape of search.SearchResponse: every section is there, the ones not asked for empty. */
    private JsonObject search(Req r, Map<String, Integer> limits, int offset) {
        // Each section's results is the number of matches before paging, and the top-level results
        // is their sum. For example, 7 matching songs give song.results 7, whatever songLimit lets
        // into data. An empty keyword, or a type not asked for, gives results 0.
        String keyword = String.valueOf(r.q("keyword")).trim().toLowerCase(Locale.ROOT);
        Account viewer = optionalAuth(r);
        JsonObject o = new JsonObject();
        int total = 0;
        for (String type : SEARCH_TYPES) {
            List<JsonElement> all = limits.containsKey(type) && !keyword.isEmpty() ? matches(type, keyword, viewer) : Collections.emptyList();
            JsonObject section = new JsonObject();
            section.addProperty("results", all.size());
            section.add("data", array(page(all, offset, limits.getOrDefault(type, 0)), e -> e));
            o.add(type, section);
            total += all.size();
        }
        o.addProperty("results", total);
        return o;
    }

    /**
     * Songs come most played first and match on title, artist name or album name. The other types
     * keep catalogue or creation order.
     */
    private List<JsonElement> matches(String type, String keyword, Account viewer) {
        switch (type) {
            case "song":
                return popular(tracks.values()).stream()
                        .filter(t -> has(keyword, str(t, "title"), str(artistOf(t), "name"), str(albums.get(str(t, "album")), "name")))
                        .<JsonElement>map(this::track).collect(Collectors.toList());
            case "artist":
                return artists.values().stream().filter(a -> has(keyword, str(a, "name")))
                        .<JsonElement>map(this::artistBrief).collect(Collectors.toList());
            case "album":
                return albums.values().stream().filter(al -> has(keyword, str(al, "name"), str(artists.get(str(al, "artist")), "name")))
                        .<JsonElement>map(this::albumBrief).collect(Collectors.toList());
            case "playlist":
                return playlists.values().stream().filter(p -> has(keyword, str(p, "name"), str(p, "description")))
                        .<JsonElement>map(p -> playlist(p, false)).collect(Collectors.toList());
            case "creator_playlist":
                return userPlaylists.values().stream().filter(p -> !p.isPrivate && has(keyword, p.title, p.description))
                        .<JsonElement>map(p -> creatorPlaylist(p, viewer)).collect(Collectors.toList());
            default:
                return profiles().stream().filter(a -> has(keyword, a.name, a.username))
                        .<JsonElement>map(a -> profile(a, viewer)).collect(Collectors.toList());
        }
    }

    /**
     * The keyword is already lower-cased by search, and null texts never match.
     */
    private static boolean has(String keyword, String... texts) {
        for (String text : texts) {
            if (text != null && text.toLowerCase(Locale.ROOT).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- creator playlists

    /** The shape of CreatorPlaylist. */
    private JsonObject creatorPlaylist(UserPlaylist p, Account viewer) {
        // streamCounter sums the plays of the playlist's songs; for example, two songs with 3 and
        // 4 plays give 7. userName requires the owner's account to exist.
        JsonObject o = obj("id", p.id, "title", p.title, "description", p.description, "picture", picture(p),
                "userId", p.userId, "userName", accounts.get(p.userId).name);
        o.addProperty("isPrivate", p.isPrivate);
        o.addProperty("isFavorite", viewer != null && p.fans.contains(viewer.id));
        o.add("playlistSongs", array(p.songs, s -> track(tracks.get(s))));
        o.addProperty("songCounter", p.songs.size());
        o.addProperty("favCounter", p.fans.size());
        o.addProperty("streamCounter", p.songs.stream().mapToInt(s -> plays.getOrDefault(s, 0)).sum());
        return o;
    }

    /**
     * An uploaded picture wins over the picture built from the id.
     */
    private String picture(UserPlaylist p) {
        return p.picture != null ? p.picture : image("creator-playlists/" + p.id);
    }

    private JsonObject playlistAnswer(UserPlaylist p, Account viewer, String message) {
        return withData(obj("message", message), creatorPlaylist(p, viewer));
    }

    private JsonObject listAnswer(Collection<UserPlaylist> list, Account viewer) {
        return withData(new JsonObject(), array(list, p -> creatorPlaylist(p, viewer)));
    }

    /**
     * Another user's playlist answers 403 here, while visible answers 404 for a private one, so
     * its existence is not revealed.
     */
    private UserPlaylist owned(String id, Account me) {
        UserPlaylist p = found(userPlaylists, id);
        if (!p.userId.equals(me.id)) {
            throw new Fail(403, "This playlist belongs to someone else");
        }
        return p;
    }

    private UserPlaylist visible(String id, Account viewer) {
        UserPlaylist p = found(userPlaylists, id);
        if (p.isPrivate && (viewer == null || !p.userId.equals(viewer.id))) {
            throw new Fail(404, "Unknown playlist " + id);
        }
        return p;
    }

    /**
     * isPrivate is true only for the exact text "true". The playlist takes the next id and the
     * next creation number.
     */
    private Object addPlaylist(Req r) {
        Account me = auth(r);
        Map<String, Part> parts = r.parts();
        String title = text(parts.get("title"));
        if (title == null || title.trim().isEmpty()) {
            throw new Fail(400, "A playlist needs a title");
        }
        UserPlaylist p = new UserPlaylist(String.valueOf(nextPlaylistId++), me.id, sequence++);
        p.title = title;
        p.description = text(parts.get("description"));
        p.isPrivate = "true".equals(text(parts.get("isPrivate")));
        if (parts.get("file") != null) {
            p.picture = upload(parts.get("file"));
        }
        userPlaylists.put(p.id, p);
        return playlistAnswer(p, me, "Playlist created");
    }

    /**
     * Absent parts leave fields unchanged. A title part that is present but blank is rejected, and
     * an isPrivate part with any text other than "true" makes the playlist public.
     */
    private Object updatePlaylist(Req r) {
        Account me = auth(r);
        UserPlaylist p = owned(r.p(1), me);
        Map<String, Part> parts = r.parts();
        String title = text(parts.get("title"));
        if (title != null && title.trim().isEmpty()) {
            throw new Fail(400, "A playlist needs a title");
        }
        if (title != null) {
            p.title = title;
        }
        if (text(parts.get("description")) != null) {
            p.description = text(parts.get("description"));
        }
        if (text(parts.get("isPrivate")) != null) {
            p.isPrivate = "true".equals(text(parts.get("isPrivate")));
        }
        String action = text(parts.get("action"));
        if ("INSERT".equals(action) && parts.get("file") != null) {
            p.picture = upload(parts.get("file"));
        } else if ("DELETE".equals(action)) {
            p.picture = null;
        }
        return playlistAnswer(p, me, "Playlist saved");
    }

    private Object addSong(Req r) {
        Account me = auth(r);
        JsonObject b = r.json();
        UserPlaylist p = owned(str(b, "playlistId"), me);
        // The slug is taken from the found track, so what is stored is the catalogue's own slug.
        String slug = str(found(tracks, str(b, "slug")), "slug");
        if (p.songs.contains(slug)) {
            throw new Fail(409, "The song is already in the playlist");
        }
        p.songs.add(slug);
        return playlistAnswer(p, me, "Song added");
    }

    private Object deleteSong(Req r) {
        Account me = auth(r);
        UserPlaylist p = owned(r.p(1), me);
        // The slug in the path must match the stored slug exactly.
        if (!p.songs.remove(r.p(2))) {
            throw new Fail(404, "The song is not in the playlist");
        }
        return ok("Song removed");
    }

    /**
     * The owner check runs before removal, and the playlist's songs and fans go with it.
     */
    private Object deletePlaylist(Req r) {
        owned(r.p(1), auth(r));
        userPlaylists.remove(r.p(1));
        return ok("Playlist deleted");
    }

    private Object ownPlaylist(Req r) {
        Account me = auth(r);
        return playlistAnswer(visible(r.p(1), me), me, null);
    }

    private Object publicPlaylist(Req r) {
        Account viewer = optionalAuth(r);
        return playlistAnswer(visible(r.p(1), viewer), viewer, null);
    }

    /**
     * page is a page index, so page 2 with perPage 10 starts at offset 20. The caller's private
     * playlists are included.
     */
    private Object myPlaylists(Req r) {
        Account me = auth(r);
        List<UserPlaylist> mine = newestFirst(p -> p.userId.equals(me.id));
        int perPage = r.qi("perPage");
        return listAnswer(page(mine, r.qi("page") * perPage, perPage), me);
    }

    private Object favoritePlaylists(Req r) {
        Account me = auth(r);
        // A private playlist the caller once favourited is left out unless the caller owns it.
        return listAnswer(newestFirst(p -> p.fans.contains(me.id) && (!p.isPrivate || p.userId.equals(me.id))), me);
    }

    private Object newestPlaylists(Req r) {
        // latest is the only sort accepted.
        if (!"latest".equals(r.q("sort"))) {
            throw new Fail(404, "Unknown sort " + r.q("sort"));
        }
        return listAnswer(page(newestFirst(p -> !p.isPrivate), r.qi("offset"), r.qi("limit")), optionalAuth(r));
    }

    private Object publicPlaylistsOf(Req r) {
        Account owner = found(accounts, r.p(1));
        return listAnswer(newestFirst(p -> !p.isPrivate && p.userId.equals(owner.id)), optionalAuth(r));
    }

    private Object favoritePlaylist(Req r, boolean favorite) {
        Account me = auth(r);
        // visible stops a user from favouriting someone else's private playlist. A repeated
        // favourite is harmless, because fans is a set.
        UserPlaylist p = visible(str(r.json(), "playlistId"), me);
        if (favorite) {
            p.fans.add(me.id);
        } else {
            p.fans.remove(me.id);
        }
        return ok(favorite ? "Added to favorites" : "Removed from favorites");
    }

    /**
     * Highest creation number first, which is creation order reversed; seeded playlists count as
     * created in seed order.
     */
    private List<UserPlaylist> newestFirst(Predicate<UserPlaylist> filter) {
        List<UserPlaylist> list = userPlaylists.values().stream().filter(filter).collect(Collectors.toList());
        list.sort(Comparator.comparingInt((UserPlaylist p) -> p.created).reversed());
        return list;
    }

    // ---------------------------------------------------------------- live rooms

    /** The shape of LiveSession. */
    private JsonObject live(JsonObject l) {
        // liveRerunUrl is only set for reruns, and the stream route serves it through the live-
        // prefix. The room's dj must be an existing account.
        Account dj = accounts.get(str(l, "dj"));
        boolean rerun = l.get("isRerun").getAsBoolean();
        JsonObject o = obj("roomId", str(l, "roomId"), "title", str(l, "title"), "pictureUrl", image(str(l, "picture")),
                "type", str(l, "type"), "scheduledDate", str(l, "scheduledDate"), "durationLive", str(l, "durationLive"),
                "liveRerunUrl", rerun ? base + "stream/live-" + str(l, "roomId") + ".wav" : null);
        o.add("dj", obj("name", dj.name, "avatarUrl", dj.avatarUrl, "pictureUrl", image("djs/" + dj.id), "melnevexNumericId", dj.id));
        o.addProperty("isRerun", rerun);
        o.addProperty("isMelsario", "melsario".equals(str(l, "type")));
        o.add("musicHistory", array(l.getAsJsonArray("musicHistory"), e -> track(tracks.get(e.getAsString()))));
        return o;
    }

    /** "live" (started), "rerun" or "schedule" (starts later). */
    private static String section(JsonObject l) {
        // A rerun is always "rerun". Otherwise the start date must parse with a numeric zone such
        // as +0000, and the answer moves from "schedule" to "live" as the clock passes it. A date
        // that fails to parse ends as a 500 through exchange.
        if (l.get("isRerun").getAsBoolean()) {
            return "rerun";
        }
        try {
            Date start = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT).parse(str(l, "scheduledDate"));
            return start.after(new Date()) ? "schedule" : "live";
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Ended rooms are always left out. A null type or section places no limit on that field.
     */
    private List<JsonObject> openRooms(String type, String section) {
        return lives.values().stream()
                .filter(l -> !l.has("ended") && (type == null || type.equals(str(l, "type")))
                        && (section == null || section.equals(section(l))))
                .collect(Collectors.toList());
    }

    /** The shape of LiveV3Response. */
    private Object livesByType(Req r) {
        // The three lists are paged separately with the same offset and limit.
        JsonObject data = new JsonObject();
        String[][] keys = {{"lives", "live"}, {"rerun", "rerun"}, {"schedule", "schedule"}};
        for (String[] key : keys) {
            data.add(key[0], array(page(openRooms(r.q("type"), key[1]), r.qi("offset"), r.qi("limit")), this::live));
        }
        return withData(new JsonObject(), data);
    }

    private Object livesHome(Req r) {
        // Live rooms come before reruns, and paging applies to the joined list.
        List<JsonObject> rooms = openRooms(null, "live");
        rooms.addAll(openRooms(null, "rerun"));
        return withData(new JsonObject(), array(page(rooms, r.qi("offset"), r.qi("limit")), this::live));
    }

    private Object liveSection(Req r) {
        return withData(new JsonObject(), array(page(openRooms(r.q("type"), r.q("section")), r.qi("offset"), r.qi("limit")), this::live));
    }

    /**
     * Only the room's DJ may end it. The ended flag is set on the seed object itself and lasts
     * until stop. An ended room disappears from the lists, but lives/{id} still answers for it.
     */
    private Object endLive(Req r) {
        Account me = auth(r);
        JsonObject l = found(lives, r.p(1));
        if (!me.id.equals(str(l, "dj"))) {
            throw new Fail(403, "Only the room's DJ can end it");
        }
        l.addProperty("ended", true);
        return ok("The live has ended");
    }

    /** The shape of AudienceResponse. */
    private Object audience(Req r) {
        // This needs no token. Every id listed as dj, cohost or listener must be an account, or
        // audienceUser fails on null.
        JsonObject l = found(lives, r.p(1));
        JsonObject o = new JsonObject();
        o.add("dj", audienceUser(str(l, "dj"), "dj"));
        o.add("cohosts", array(l.getAsJsonArray("cohosts"), e -> audienceUser(e.getAsString(), "cohost")));
        o.add("listeners", array(l.getAsJsonArray("listeners"), e -> audienceUser(e.getAsString(), "listener")));
        return withData(new JsonObject(), o);
    }

    private JsonObject audienceUser(String id, String type) {
        Account a = accounts.get(id);
        return obj("melnevexNumericId", a.id, "name", a.name, "avatarUrl", a.avatarUrl, "type", type);
    }

    // ---------------------------------------------------------------- coins and gifts

    private JsonObject gift(JsonObject g) {
        // id and giftId carry the same value. downloadUrl points at this server's gifts/{file}
        // route.
        JsonObject o = obj("id", str(g, "giftId"), "giftId", str(g, "giftId"), "giftName", str(g, "giftName"),
                "downloadUrl", base + "gifts/" + str(g, "giftId") + ".gif");
        o.add("coin", g.get("coin"));
        o.add("duration", g.get("duration"));
        return o;
    }

    /**
     * Unlike assets, the per-category gift list needs a token.
     */
    private Object giftsByCategory(Req r) {
        auth(r);
        return withData(new JsonObject(), array(giftCategories, c -> {
            JsonObject o = obj("name", str(c, "name"), "nameTH", str(c, "nameTH"));
            o.add("gifts", array(c.getAsJsonArray("gifts"), g -> gift(g.getAsJsonObject())));
            return o;
        }));
    }

    private Object assets(Req r) {
        JsonObject data = new JsonObject();
        data.add("gifts", array(gifts.values(), this::gift));
        return withData(new JsonObject(), data);
    }

    /**
     * Sends a gift in a room: the coins go from the sender's balance to the DJ's income, and add to
     * the sender's totalCoin in the room's spenders (Firestore liveRooms/<roomId>/spender/<userId>).
     */
    private Object redeemGift(Req r) {
        // The sender must hold at least the price. For example, a balance of 100 and a gift of 30
        // leave 70 and add 30 to the DJ's income. Firestore keeps whole numbers as Long, hence the
        // cast, and the new total is the old total plus the price.
        Account me = auth(r);
        JsonObject b = r.json();
        JsonObject g = found(gifts, str(b, "giftId"));
        JsonObject room = found(lives, str(b, "roomId"));
        int price = g.get("coin").getAsInt();
        if (me.balance < price) {
            throw new Fail(402, "Not enough coins");
        }
        me.balance -= price;
        accounts.get(str(room, "dj")).income += price;
        if (!alone) {
            DocumentReference spender = FirebaseFirestore.getInstance().collection("liveRooms")
                    .document(str(room, "roomId")).collection("spender").document(me.id);
            Object total = spender.get().getResult().get("totalCoin");
            spender.set(Collections.singletonMap("totalCoin", (total == null ? 0 : (Long) total) + price));
        }
        return withData(new JsonObject(), gift(g));
    }

    /**
     * Credits a store purchase once; inAppPurchaseData is the store's JSON with productId and purchaseToken,
     * which with inAppDataSignature must be exactly a purchase that the billing stand-in sold.
     */
    private Object claim(Req r) {
        // Stored coin and bonus are both credited; for example, 100 and 20 add 120. When the
        // server runs alone, every claim answers 403. The token is checked last, so a repeated
        // purchase of an unknown product still gets 400.
        Account me = auth(r);
        String data = str(r.json(), "inAppPurchaseData");
        if (data == null) {
            throw new Fail(400, "No purchase data");
        }
        if (alone || !BillingStandIn.sold(data, str(r.json(), "inAppDataSignature"))) {
            throw new Fail(403, "The store did not sell this purchase");
        }
        JsonObject purchase = JsonParser.parseString(data).getAsJsonObject();
        String productId = str(purchase, "productId");
        String token = str(purchase, "purchaseToken");
        JsonObject coin = coins.stream().filter(c -> str(c, "productId").equals(productId)).findFirst()
                .orElseThrow(() -> new Fail(400, "Unknown product " + productId));
        if (token == null || !claimedPurchases.add(token)) {
            throw new Fail(409, "This purchase is already claimed");
        }
        me.balance += coin.get("coin").getAsInt() + coin.get("bonus").getAsInt();
        return withData(ok("Coins added"), obj("spendableBalance", me.balance));
    }

    // ---------------------------------------------------------------- media

    private Object stream(Req r) throws IOException {
        // The name without ".wav" is a track slug, or "live-" followed by a room id. For example,
        // live-r1.wav is the rerun of room r1, with its length taken from rerunSeconds.
        String file = r.p(1);
        if (!file.endsWith(".wav")) {
            throw new Fail(404, "Not found");
        }
        String name = file.substring(0, file.length() - 4);
        if (name.startsWith("live-")) {
            JsonObject l = found(lives, name.substring(5));
            return new Reply(200, "audio/wav", Media.wav(l.get("rerunSeconds").getAsInt(), 330));
        }
        JsonObject t = found(tracks, name);
        return new Reply(200, "audio/wav", Media.wav(t.get("seconds").getAsInt(), t.get("tone").getAsDouble()));
    }

    /** An HLS media playlist whose one segment is the track's WAV audio in fragmented MP4. */
    private Object hlsPlaylist(Req r) {
        // The target duration and the single segment's duration both equal the track's length. For
        // example, 185 seconds gives EXTINF:185.0 for the one segment audio.mp4.
        int seconds = found(tracks, r.p(1)).get("seconds").getAsInt();
        String m3u8 = "#EXTM3U\n#EXT-X-VERSION:6\n#EXT-X-TARGETDURATION:" + seconds
                + "\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXTINF:" + seconds + ".0,\naudio.mp4\n#EXT-X-ENDLIST\n";
        return new Reply(200, "application/vnd.apple.mpegurl", m3u8.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The file name without ".gif" must be a known giftId, and the picture is made from that id.
     */
    private Object giftAnimation(Req r) throws IOException {
        String file = r.p(1);
        if (!file.endsWith(".gif")) {
            throw new Fail(404, "Not found");
        }
        return new Reply(200, "image/gif", Media.image(str(found(gifts, file.substring(0, file.length() - 4)), "giftId"), "gif"));
    }

    /**
     * A null name stays null rather than becoming a URL.
     */
    private String image(String name) {
        return name == null ? null : base + "images/" + name + ".png";
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private interface Handler {
        /**
         * A handler returns either a Reply, sent as it is, or a JsonElement, sent as JSON with
         * status 200; see dispatch.
         */
        Object handle(Req r) throws IOException;
    }

    /**
     * Each {name} placeholder becomes a ([^/]+) group, numbered from the left. Everything else in
     * the path stays a regular expression, so literal dots have to be escaped.
     */
    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(path.replaceAll("\\{\\w+\\}", "([^/]+)"));
            this.handler = handler;
        }
    }

    private void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    /**
     * The whole dispatch runs under the instance lock, so requests run one at a time and the
     * handlers need no locking of their own. A Fail becomes its status with a failure body, and
     * any other runtime exception becomes 500 with the exception's text. The reply is written
     * after the lock is released.
     */
    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        synchronized (this) {
            try {
                reply = dispatch(new Req(ex));
            } catch (Fail f) {
                reply = json(f.status, fail(f.getMessage()));
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = json(500, fail(String.valueOf(e)));
            }
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        // sendResponseHeaders takes -1 to mean no body; 0 would mean a chunked body of unknown
        // length.
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /**
     * The matcher is stored on the request before the handler runs. A path whose method matches no
     * route answers 404, not 405. Any result that is not a Reply must be a JsonElement, or the
     * cast fails and exchange answers 500.
     */
    private Reply dispatch(Req r) throws IOException {
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (route.method.equals(r.method) && m.matches()) {
                r.matcher = m;
                Object result = route.handler.handle(r);
                return result instanceof Reply ? (Reply) result : json(200, (JsonElement) result);
            }
        }
        throw new Fail(404, "No such endpoint: " + r.method + " /" + r.path);
    }

    // ---------------------------------------------------------------- state types

    private static final class Account {
        /**
         * favorites maps a type (music, album, playlist) to its slugs in the order added. recent
         * holds track slugs, newest first.
         */
        final String id;
        String email;
        String password;
        String facebookId;
        boolean confirmed;
        String name;
        String username;
        String bio;
        String avatarUrl;
        int balance;
        int income;
        String bookbankStatus = "";
        final Set<String> following = new LinkedHashSet<>();
        final Map<String, Set<String>> favorites = new HashMap<>();
        final Set<String> pushTokens = new LinkedHashSet<>();
        final LinkedList<String> recent = new LinkedList<>();

        Account(String id) {
            this.id = id;
        }
    }

    /**
     * access changes on every refresh, while refresh is fixed for the life of the session.
     */
    private static final class Session {
        final Account account;
        String access;
        final String refresh;

        Session(Account account, String access, String refresh) {
            this.account = account;
            this.access = access;
            this.refresh = refresh;
        }
    }

    /**
     * songs holds track slugs in the order added; fans holds the ids of the users who favourited
     * the playlist. created is the sequence value used for newest-first order.
     */
    private static final class UserPlaylist {
        final String id;
        final String userId;
        final int created;
        String title;
        String description;
        String picture;
        boolean isPrivate;
        final List<String> songs = new ArrayList<>();
        final Set<String> fans = new HashSet<>();

        UserPlaylist(String id, String userId, int created) {
            this.id = id;
            this.userId = userId;
            this.created = created;
        }
    }
}
