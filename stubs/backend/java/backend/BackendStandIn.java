// Stand-in for the app's backend, which can't be had: HTTP server, REST answers and GraphQL schema.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's backend, which can't be had: an HTTP server on 127.0.0.1 at a free port
 * (and an HTTPS one at another, with the self-signed certificate for 127.0.0.1 in backend/standin.p12,
 * for the live streams' host, where the app builds https URLs) that answers the GraphQL queries
 * (POST /apiql/v2) and the REST endpoints of com.bradatra.api from backend/data.json. It keeps accounts, sessions, my list and the parental PIN in memory, answers
 * purchases as unpaid and records the telemetry, ad and tracking pings it receives.
 * Use: {@code BackendStandIn.start()}, put {@link #baseUrl()} where the app reads its apiBaseURL,
 * read {@link #pings()} / {@link #requests()}, {@link #close()} at the end.
 */
public final class BackendStandIn implements AutoCloseable {

    /** A telemetry, ad or tracking request that reached the stand-in (kind: telemetry, ads, tracking, beacon). */
    public record Ping(String kind, String method, String path, String body) {}

    private static final class Account {
        String userId, email, password, name, pin;
        boolean parental, emailOptIn;
        final Set<String> entitlements = new LinkedHashSet<>();
        final List<String> myList = new ArrayList<>();
        /** The sign-in provider identities (e.g. google: the Google id) that this account signs in with. */
        final Map<String, String> identities = new HashMap<>();
        /** Playable id to the position (s) that its last heartbeat reported, the latest last. */
        final Map<String, Integer> positions = new LinkedHashMap<>();
    }

    private record Session(String id, Account account) {}

    private record Req(HttpExchange x, String method, String path, String target, Map<String, String> query, String body,
                       Session session, boolean badToken) {
        String header(String name) {
            return x.getRequestHeaders().getFirst(name);
        }
    }

    private record Reply(int status, String type, byte[] body) {}

    /** An answer with an HTTP error status and the error body the app reads. */
    private static final class Http extends RuntimeException {
        final int status;
        final JsonObject body;

        Http(int status, JsonObject body) {
            super(body.get("message").getAsString());
            this.status = status;
            this.body = body;
        }
    }

    private static final long DAY = 86400;
    /** A live manifest's time shift: its availabilityStartTime lies this many seconds before now, its live edge. */
    private static final long LIVE = 3600;
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    /** A stream's initialization segment: a fragmented MP4 header (one empty TTML track), as a downloader reads it. */
    private static final byte[] INIT = Base64.getDecoder().decode(
            "AAAAGGZ0eXBpc282AAAAAGlzbzZkYXNoAAABzG1vb3YAAABsbXZoZAAAAAAAAAAAAAAAAAAAA+gAAAAAAAEAAAEAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAIAAAEwdHJhawAAAFx0a2hkAAAABwAAAAAAAAAAAAAAAQAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAzG1kaWEAAAAgbWRoZAAAAAAAAAAAAAAAAAAAA+gAAAAAVcQAAAAAACFoZGxyAAAAAAAAAABzdWJ0AAAAAAAAAAAAAAAAAAAAAINtaW5mAAAADHN0aGQAAAAAAAAAb3N0YmwAAAAjc3RzZAAAAAAAAAABAAAAE3N0cHAAAAAAAAAAAQAAAAAAABBzdHRzAAAAAAAAAAAAAAAQc3RzYwAAAAAAAAAAAAAAFHN0c3oAAAAAAAAAAAAAAAAAAAAQc3RjbwAAAAAAAAAAAAAAKG12ZXgAAAAgdHJleAAAAAAAAAABAAAAAQAAAAAAAAAAAAAAAA==");

    private final HttpServer server;
    private final HttpsServer tls;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final String base, tlsBase;
    private final JsonObject data;
    private final Map<String, JsonObject> byId = new HashMap<>();
    private final Map<String, String> groupOf = new HashMap<>();
    private final List<JsonObject> viewables = new ArrayList<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> playTokens = new HashMap<>();
    private final Map<String, JsonObject> pairings = new HashMap<>();
    private final Map<String, String> pairedBy = new HashMap<>();
    private final List<Ping> pings = new CopyOnWriteArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final long started = now();
    private int counter;
    /** Requests being answered, and when the last answer went out (System.nanoTime), across stand-ins. */
    private static final AtomicInteger busy = new AtomicInteger();
    private static volatile long lastAnswer = System.nanoTime();

    /** Starts a fresh stand-in (new port, data as shipped, no sessions). */
    public static BackendStandIn start() {
        return start(0);
    }

    /** Starts a fresh stand-in on the given port (0: a free one), e.g. where a stopped one was. */
    public static BackendStandIn start(int port) {
        try {
            return new BackendStandIn(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private BackendStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        tls = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        tlsBase = "https://127.0.0.1:" + tls.getAddress().getPort();
        try (InputStream in = BackendStandIn.class.getResourceAsStream("/backend/data.json")) {
            data = JsonParser.parseString(new String(in.readAllBytes(), UTF_8).replace("{base}", base)).getAsJsonObject();
        }
        for (String group : List.of("offers", "viewables", "blocks", "views")) {
            for (JsonElement e : data.getAsJsonArray(group)) {
                JsonObject o = e.getAsJsonObject();
                if (!o.has("id")) o.addProperty("id", str(o, "bradatraId"));
                byId.put(id(o), o);
                groupOf.put(id(o), group);
                if (group.equals("viewables")) viewables.add(o);
            }
        }
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account();
            a.userId = str(o, "userId");
            a.email = str(o, "email");
            a.password = str(o, "password");
            a.name = str(o, "name");
            a.pin = str(o, "pin");
            a.parental = o.get("parentalControl").getAsBoolean();
            o.getAsJsonArray("entitlements").forEach(x -> a.entitlements.add(x.getAsString()));
            accounts.put(a.email, a);
        }
        for (HttpServer s : List.of(server, tls)) {
            s.createContext("/", this::handle);
            s.setExecutor(executor);
            s.start();
        }
    }

    /** The https listener's key: backend/standin.p12 (PKCS12, password "standin"), which the test JVM trusts (pom.xml). */
    private static SSLContext tlsContext() throws IOException {
        char[] password = "standin".toCharArray();
        try (InputStream in = BackendStandIn.class.getResourceAsStream("/backend/standin.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            km.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(km.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** The base URL to use as the config's apiBaseURL, e.g. http://127.0.0.1:40123 (no trailing slash). */
    public String baseUrl() {
        return base;
    }

    /** Serves the partner config with [field] set to [value], as another partner's config has it (e.g. its "firebase" project). */
    public void setConfig(String field, JsonElement value) {
        data.getAsJsonObject("config").add(field, value);
    }

    /** Serves the partner config with the feature [name] set to [value], as a partner that has it (e.g. "chromecast"). */
    public void setFeature(String name, JsonElement value) {
        data.getAsJsonObject("config").getAsJsonObject("features").add(name, value);
    }

    /** Telemetry, ad and tracking pings received so far, oldest first. */
    public List<Ping> pings() {
        return List.copyOf(pings);
    }

    public List<Ping> pings(String kind) {
        return pings.stream().filter(p -> p.kind().equals(kind)).toList();
    }

    /** The user id that confirmed the device-pairing code, or null while it is unconfirmed. */
    public synchronized String pairedBy(String userCode) {
        return pairedBy.get(userCode);
    }

    /** Every request received so far as "METHOD /path?query", oldest first. */
    public List<String> requests() {
        return List.copyOf(requests);
    }

    /** Milliseconds since the last answer went out; 0 while a request is being answered. */
    public static long quietMillis() {
        return busy.get() > 0 ? 0 : (System.nanoTime() - lastAnswer) / 1_000_000;
    }

    @Override
    public void close() {
        server.stop(0);
        tls.stop(0);
        executor.shutdownNow();
    }

    /** Runs the stand-in alone (for a manual look with curl) until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println(start().baseUrl());
        Thread.currentThread().join();
    }

    // --- HTTP

    private void handle(HttpExchange x) throws IOException {
        busy.incrementAndGet();
        try {
            String body = new String(x.getRequestBody().readAllBytes(), UTF_8);
            String path = x.getRequestURI().getRawPath().replaceAll("/+", "/");
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            String rawQuery = x.getRequestURI().getRawQuery();
            Map<String, String> query = new HashMap<>();
            if (rawQuery != null) {
                for (String kv : rawQuery.split("&")) {
                    String[] p = kv.split("=", 2);
                    query.put(decode(p[0]), p.length > 1 ? decode(p[1]) : "");
                }
            }
            String target = path + (rawQuery == null ? "" : "?" + rawQuery);
            requests.add(x.getRequestMethod() + " " + target);
            Reply reply;
            synchronized (this) {
                String auth = x.getRequestHeaders().getFirst("Authorization");
                Session session = auth != null && auth.startsWith("Bearer ") ? sessions.get(auth.substring(7).trim()) : null;
                Req r = new Req(x, x.getRequestMethod(), path, target, query, body, session, auth != null && session == null);
                try {
                    reply = route(r);
                } catch (Http e) {
                    reply = json(e.status, e.body);
                } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
                    reply = json(400, fail(400, "Malformed request body: " + e.getMessage()).body);
                } catch (RuntimeException e) {
                    reply = json(500, fail(500, "Internal error: " + e).body);
                }
            }
            x.getResponseHeaders().set("Content-Type", reply.type());
            x.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
            if (reply.body().length > 0) x.getResponseBody().write(reply.body());
        } finally {
            x.close();
            lastAnswer = System.nanoTime();
            busy.decrementAndGet();
        }
    }

    private Reply route(Req r) {
        String[] g;
        String p = r.path();
        if (match(r, "POST", "/apiql/v2") != null) return graphql(r);
        if (match(r, "GET", "/config/v1/template") != null) return json(200, data.get("config"));
        if (match(r, "GET", "/config/v1/localization-android") != null) return json(200, localization(r));
        if (match(r, "POST", "/login/v2/auth/*") != null || match(r, "POST", "/template-app-login-proxy/v1/login") != null) {
            return login(r);
        }
        if (match(r, "PUT", "/login/v2/auth/*") != null) return signUp(r);
        if (match(r, "PUT", "/login/v1/identity/*") != null) {
            need(r);
            return noContent();
        }
        if ((g = match(r, "DELETE", "/login/v1/auth/*")) != null) {
            String sessionId = g[0];
            if (!sessions.values().removeIf(s -> s.id().equals(sessionId))) throw fail(404, "No such session");
            return noContent();
        }
        if (match(r, "POST", "/login/v2/password/send-reset-email") != null) {
            if (str(body(r), "email") == null) throw fail(400, "E-mail is required", "email", "required");
            return noContent();
        }
        if ((g = match(r, "GET", "/user/v1/users/*")) != null) return json(200, user(own(r, g[0])));
        if ((g = match(r, "PUT", "/user/v1/users/*")) != null) return updateUser(own(r, g[0]), body(r));
        if ((g = match(r, "GET", "/parental-control/v1/parental-control/*")) != null) {
            Account a = own(r, g[0]);
            return json(200, obj("active", a.parental, "hasPinCode", a.pin != null));
        }
        if ((g = match(r, "PATCH", "/parental-control/v1/parental-control/*")) != null) {
            Account a = own(r, g[0]);
            JsonObject b = body(r);
            if (a.pin != null && !a.pin.equals(str(b, "oldCode"))) throw fail(403, "Wrong PIN code", null, "PINCODE_INCORRECT");
            a.parental = b.has("active") && b.get("active").getAsBoolean();
            return noContent();
        }
        if ((g = match(r, "POST", "/parental-control/v1/parental-control/*/reset")) != null) {
            own(r, g[0]);
            return noContent();
        }
        if ((g = match(r, "POST", "/entitlement/v2/asset/*")) != null) return entitle(r, g[0]);
        if (match(r, "POST", "/entitlement/v1/subscription") != null) return entitle(r, str(body(r), "assetId"));
        if ((g = match(r, "POST", "/playback/v1/preflight/asset/*")) != null) return preflight(r, g[0]);
        if (match(r, "PUT", "/iap/purchase-receipt/google") != null || match(r, "PUT", "/iap/restore-receipt/google") != null
                || match(r, "POST", "/iap/receipt/amazon") != null) {
            need(r);
            body(r);
            ping(r, "receipt");
            throw fail(402, "The purchase could not be verified", null, "PAYMENT_NOT_VERIFIED");
        }
        if (match(r, "POST", "/device/code") != null) {
            String code = String.format("MAMO%04d", ++counter);
            pairings.put(code, r.body().isBlank() ? new JsonObject() : body(r));
            return json(200, obj("deviceCode", UUID.randomUUID().toString(), "userCode", code, "verificationUri", base + "/activate",
                    "verificationUriComplete", base + "/activate?code=" + code, "expiresIn", 600, "interval", 5));
        }
        if (match(r, "GET", "/code/check") != null) {
            need(r);
            return json(200, pairing(r.query().get("userCode")));
        }
        if ((g = match(r, "POST", "/code/*")) != null && List.of("confirm", "deny").contains(g[0])) {
            Account a = need(r);
            String code = str(body(r), "userCode");
            pairing(code);
            pairings.remove(code);
            if (g[0].equals("confirm")) pairedBy.put(code, a.userId);
            return noContent();
        }
        if (match(r, "GET", "/schedule/v1/broadcasts/live") != null) return liveSchedule(r);
        if (match(r, "GET", "/time/v1") != null) return json(200, obj("nowUnixtime", now()));
        if (match(r, "POST", "/tracker/v1/telemetry-events") != null) {
            JsonArray reports = JsonParser.parseString(r.body()).getAsJsonArray();
            reports.forEach(rep -> pings.add(new Ping("telemetry", r.method(), r.target(), rep.toString())));
            return noContent();
        }
        if ((g = match(r, "GET", "/ads/v1/*")) != null) {
            asset(g[0]);
            ping(r, "ads");
            return json(200, data.getAsJsonObject("adsByAsset").has(g[0]) ? data.getAsJsonObject("adsByAsset").get(g[0]) : data.get("ads"));
        }
        if (r.method().equals("GET") && p.startsWith("/vast/")) {
            ping(r, "ads");
            return new Reply(200, "application/xml", vast(data.getAsJsonObject("vast").get(p.substring(6))).getBytes(UTF_8));
        }
        if ((g = match(r, "POST", "/ralnetix/v1/session/*")) != null) {
            ping(r, "tracking");
            return json(200, obj("manifestUrl", "/media/" + g[0] + "/manifest.mpd", "trackingUrl", "/ralnetix/v1/tracking/" + g[0]));
        }
        if (match(r, "GET", "/ralnetix/v1/tracking/*") != null) {
            ping(r, "tracking");
            return json(200, liveTracking());
        }
        if ((g = match(r, "POST", "/beacon/heartbeat/*")) != null && r.session() != null && r.header("Bradatra-Play-Timestamp") != null) {
            Map<String, Integer> positions = r.session().account().positions;
            positions.remove(g[0]);
            positions.put(g[0], new BigDecimal(r.header("Bradatra-Play-Timestamp")).intValue());
        }
        if ((r.method().equals("GET") || r.method().equals("POST")) && p.startsWith("/beacon/")) {
            ping(r, "beacon");
            return noContent();
        }
        if ((g = match(r, "GET", "/superscription/v2/users/*/subscription")) != null) {
            Account a = own(r, g[0]);
            return json(200, obj("status", a.entitlements.isEmpty() ? "NO_SUBSCRIPTION" : "ACTIVE_SUBSCRIPTION",
                    "currency", "EUR", "packs", new JsonArray(), "freeRider", false, "readTimestamp", now()));
        }
        if ((g = match(r, "GET", "/superscription/v2/users/*/thirdparty/*")) != null) {
            own(r, g[0]);
            return json(200, obj("countryCode", "GB", "currency", "EUR", "products", data.get("products")));
        }
        if ((g = match(r, "GET", "/superscription/v2/users/*/thirdparty/*/canbuy")) != null
                || (g = match(r, "GET", "/superscription/v2/users/*/thirdparty/*/canbuy/*")) != null) {
            if (!own(r, g[0]).entitlements.isEmpty()) throw fail(409, "Already subscribed", null, "ERR_HAS_OTHER_PROVIDER_PACKS");
            return noContent();
        }
        if ((g = match(r, "GET", "/nibble/v1/viewable/*")) != null) return json(200, content(find(g[0], "viewables")));
        if (match(r, "GET", "/nibble/v1/search") != null) {
            String q = r.query().get("q");
            if (q == null) throw fail(400, "q is required", "q", "required");
            JsonArray items = new JsonArray();
            for (JsonObject v : viewables) if (matches(v, q)) items.add(content(v));
            return json(200, obj("items", items, "next", null));
        }
        if (r.method().equals("GET") && p.startsWith("/img/")) return new Reply(200, "image/png", PNG);
        if ((g = match(r, "GET", "/media/*/manifest.mpd")) != null) return manifest(asset(g[0]));
        if ((g = match(r, "GET", "/media/*/*/*")) != null) {
            asset(g[0]);
            return new Reply(200, "video/mp4", g[2].equals("init.mp4") ? INIT : (g[1] + "/" + g[2]).getBytes(UTF_8));
        }
        if (match(r, "POST", "/drm/widevine/offline") != null) {
            return new Reply(200, "application/octet-stream", ("offline-licence-" + need(r).userId).getBytes(UTF_8));
        }
        if (r.method().equals("GET") && p.startsWith("/checkout/")) {
            return new Reply(402, "text/html", "<html><body>Payment is not available.</body></html>".getBytes(UTF_8));
        }
        throw fail(404, "No such endpoint: " + r.method() + " " + p);
    }

    private static String[] match(Req r, String method, String pattern) {
        if (!r.method().equals(method)) return null;
        String[] ps = pattern.split("/"), xs = r.path().split("/");
        if (ps.length != xs.length) return null;
        List<String> caps = new ArrayList<>();
        for (int i = 0; i < ps.length; i++) {
            if (ps[i].equals("*")) caps.add(decode(xs[i]));
            else if (!ps[i].equals(xs[i])) return null;
        }
        return caps.toArray(new String[0]);
    }

    // --- REST answers

    private Reply login(Req r) {
        JsonObject b = body(r);
        String provider = provider(r);
        if (provider != null) {
            // A provider's sign-in (e.g. Google): its identity finds the account; none yet is a 404, which the app answers with a sign-up.
            if (str(b, "identity") == null || str(b, "accessKey") == null) throw fail(400, "Identity and token are required", "identity", "required");
            Account a = accounts.values().stream().filter(x -> str(b, "identity").equals(x.identities.get(provider))).findFirst()
                    .orElseThrow(() -> fail(404, "No account signs in with this " + provider + " identity", "identity", "not_found"));
            return json(200, newSession(a));
        }
        String identity = first(b, "identity", "email"), key = first(b, "accessKey", "password");
        if (identity == null || identity.isBlank()) throw fail(400, "E-mail is required", "identity", "required");
        if (key == null || key.isEmpty()) throw fail(400, "Password is required", "accessKey", "required");
        Account a = accounts.get(identity.trim().toLowerCase(Locale.ROOT));
        if (a == null || !key.equals(a.password)) throw fail(401, "Wrong e-mail or password", "accessKey", "wrong_credentials");
        return json(200, newSession(a));
    }

    private Reply signUp(Req r) {
        JsonObject b = body(r);
        String provider = provider(r);
        if (provider != null) {
            // A provider's sign-up: a new account with the provider's e-mail, signing in with its identity (no password).
            String email = str(b, "email"), id = str(b, "identity");
            if (email == null || email.isBlank() || id == null || str(b, "accessKey") == null) throw fail(400, "E-mail, identity and token are required", "email", "required");
            email = email.trim().toLowerCase(Locale.ROOT);
            if (accounts.containsKey(email)) throw fail(409, "An account with this e-mail exists", "email", "already_registered");
            newAccount(email, b).identities.put(provider, id);
            return json(200, newSession(accounts.get(email)));
        }
        String identity = first(b, "identity", "email"), key = first(b, "accessKey", "password");
        if (identity == null || identity.isBlank()) throw fail(400, "E-mail is required", "identity", "required");
        if (key == null || key.isEmpty()) throw fail(400, "Password is required", "accessKey", "required");
        identity = identity.trim().toLowerCase(Locale.ROOT);
        if (accounts.containsKey(identity)) throw fail(409, "An account with this e-mail exists", "identity", "already_registered");
        Account a = newAccount(identity, b);
        a.password = key;
        a.emailOptIn = b.has("emailOptIn") && b.get("emailOptIn").getAsBoolean();
        return json(200, newSession(a));
    }

    /** A new account for [email], named as the sign-up's body names it (else by its e-mail). */
    private Account newAccount(String email, JsonObject b) {
        Account a = new Account();
        a.userId = "u-" + (++counter);
        a.email = email;
        a.name = str(b, "name") == null || str(b, "name").isBlank() ? email : str(b, "name");
        accounts.put(email, a);
        return a;
    }

    /** The sign-in provider that /login/v2/auth/{provider} names (e.g. google), or null for an e-mail sign-in. */
    private static String provider(Req r) {
        String p = r.path().startsWith("/login/v2/auth/") ? r.path().substring("/login/v2/auth/".length()) : "email";
        return p.equals("email") ? null : p;
    }

    private JsonObject newSession(Account a) {
        String token = UUID.randomUUID().toString(), id = "s-" + (++counter);
        sessions.put(token, new Session(id, a));
        return obj("sessionId", id, "userId", a.userId, "openId", a.userId, "token", token, "email", a.email, "name", a.name);
    }

    private JsonObject user(Account a) {
        return obj("userId", a.userId, "email", a.email, "name", a.name, "country", "GB", "locale", "en", "active", true,
                "verified", true, "deleted", false, "emailOptIn", a.emailOptIn, "emailDoubleOptIn", false,
                "parentalControl", a.parental, "tags", new JsonArray(), "createdTimestamp", iso(started));
    }

    private Reply updateUser(Account a, JsonObject b) {
        String email = str(b, "email");
        if (email != null && !email.equalsIgnoreCase(a.email)) {
            email = email.trim().toLowerCase(Locale.ROOT);
            if (accounts.containsKey(email)) throw fail(409, "An account with this e-mail exists", "email", "already_registered");
            accounts.remove(a.email);
            a.email = email;
            accounts.put(email, a);
        }
        if (str(b, "name") != null) a.name = str(b, "name");
        if (str(b, "accessKey") != null) a.password = str(b, "accessKey");
        if (b.has("emailOptIn")) a.emailOptIn = b.get("emailOptIn").getAsBoolean();
        return noContent();
    }

    private Reply entitle(Req r, String assetId) {
        JsonObject item = asset(assetId);
        Account a = r.session() == null ? null : r.session().account();
        List<JsonElement> offers = list(item.get("offers"));
        if (!offers.isEmpty()) {
            if (a == null) need(r);
            if (offers.stream().noneMatch(o -> a.entitlements.contains(id(o.getAsJsonObject())))) {
                throw fail(403, "Not entitled to this content", null, "NOT_ENTITLED");
            }
        }
        if (a != null && a.parental && a.pin != null && item.has("ageRating") && item.get("ageRating").getAsInt() >= 18) {
            String pin = r.body().isBlank() ? null : str(body(r), "pinCode");
            if (pin == null || pin.isEmpty()) throw fail(403, "PIN code required", null, "PINCODE_NOT_SUBMITTED");
            if (!pin.equals(a.pin)) throw fail(403, "Wrong PIN code", null, "PINCODE_INCORRECT");
        }
        String token = "play-" + UUID.randomUUID();
        playTokens.put(token, assetId);
        return json(200, obj("token", token));
    }

    private Reply preflight(Req r, String assetId) {
        String token = r.header("Bradatra-Play-EntitlementId");
        if (token == null || !assetId.equals(playTokens.get(token))) {
            throw fail(403, "No valid entitlement for this asset", null, "INVALID_ENTITLEMENT");
        }
        JsonObject item = asset(assetId);
        boolean live = type(item).equals("Channel") && id(item).equals(assetId);
        // A live stream's host is reached over https (RalneTixTracker builds https URLs on the playlist's host).
        JsonObject out = obj("playlist", (live ? tlsBase : base) + "/media/" + assetId + "/manifest.mpd",
                "license", base + "/drm/widevine", "offlineLicense", base + "/drm/widevine/offline",
                "heartbeat", base + "/beacon/heartbeat/" + assetId, "session", UUID.randomUUID().toString(), "headers", new JsonObject());
        if (live) {
            // The epoch second from which the app fetches the live manifest anew (LiveChannelPresenter compares the live
            // window's end with it, and refreshes the ad tracking page on each manifest update): a day on.
            out.addProperty("reloadManifest", now() + DAY);
            out.add("ralneTix", obj("url", base + "/ralnetix/v1/session/" + assetId, "params", obj(
                    "userId", r.session() == null ? null : r.session().account().userId, "deviceType", r.header("Bradatra-Play-DeviceType"))));
        }
        return json(200, out);
    }

    /**
     * The stream's DASH manifest: Widevine-protected video in two sizes, audio and subtitles in two
     * languages; a channel's is live (dynamic, an hour up to now, running a day on, when the preflight's reloadManifest
     * has the app fetch it anew), any other item's static.
     */
    private Reply manifest(JsonObject item) {
        boolean live = type(item).equals("Channel");
        String head = live ? "type=\"dynamic\" availabilityStartTime=\"" + iso(now() - LIVE) + "\" mediaPresentationDuration=\"PT" + (LIVE + DAY)
                + "S\" timeShiftBufferDepth=\"PT" + LIVE + "S\""
                : "type=\"static\" mediaPresentationDuration=\"PT" + (item.has("duration") ? item.get("duration").getAsInt() : 3600) + "S\"";
        // A live stream lists the segments up to now (its live edge); the presentation runs on for a day, at its own rate.
        String segments = "<SegmentTemplate timescale=\"1\" duration=\"4\" startNumber=\"1\" initialization=\"$RepresentationID$/init.mp4\" media=\"$RepresentationID$/$Number$.m4s\""
                + (live ? "><SegmentTimeline><S t=\"0\" d=\"4\" r=\"" + (LIVE / 4 - 1) + "\"/></SegmentTimeline></SegmentTemplate>" : "/>");
        StringBuilder mpd = new StringBuilder("<?xml version=\"1.0\"?>\n<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" xmlns:cenc=\"urn:mpeg:cenc:2013\" profiles=\"urn:mpeg:dash:profile:isoff-live:2011\" minBufferTime=\"PT2S\" ")
                .append(head).append(">\n").append(live ? "<ServiceDescription id=\"0\"><PlaybackRate min=\"1\" max=\"1\"/></ServiceDescription>\n" : "")
                .append("<Period id=\"0\" start=\"PT0S\">\n<AdaptationSet contentType=\"video\" mimeType=\"video/mp4\">")
                .append("<ContentProtection schemeIdUri=\"urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed\" value=\"Widevine\"><cenc:pssh>AAAAIHBzc2gAAAAA7e+LqXnWSs6jyCfc1R0h7QAAAAA=</cenc:pssh></ContentProtection>").append(segments)
                .append("<Representation id=\"v360\" codecs=\"avc1.4d401e\" width=\"640\" height=\"360\" bandwidth=\"800000\"/>")
                .append("<Representation id=\"v720\" codecs=\"avc1.4d401f\" width=\"1280\" height=\"720\" bandwidth=\"2500000\"/></AdaptationSet>\n");
        for (String lang : List.of("en", "nb")) {
            mpd.append("<AdaptationSet contentType=\"audio\" mimeType=\"audio/mp4\" lang=\"").append(lang).append("\">").append(segments)
                    .append("<Representation id=\"a-").append(lang).append("\" codecs=\"mp4a.40.2\" audioSamplingRate=\"48000\" bandwidth=\"128000\"/></AdaptationSet>\n")
                    .append("<AdaptationSet contentType=\"text\" mimeType=\"text/vtt\" lang=\"").append(lang).append("\">")
                    .append("<Representation id=\"t-").append(lang).append("\" bandwidth=\"1000\"><BaseURL>t-").append(lang).append(".vtt</BaseURL></Representation></AdaptationSet>\n");
        }
        return new Reply(200, "application/dash+xml", mpd.append("</Period>\n</MPD>\n").toString().getBytes(UTF_8));
    }

    /**
     * A live session's ad tracking: data.json's "adTracking", whose times count from the live edge, put on the live
     * manifest's timeline (which starts LIVE seconds before the live edge).
     */
    private JsonObject liveTracking() {
        JsonObject out = data.getAsJsonObject("adTracking").deepCopy();
        for (JsonElement avail : out.getAsJsonArray("avails")) {
            onLiveTimeline(avail.getAsJsonObject());
            for (JsonElement ad : avail.getAsJsonObject().getAsJsonArray("ads")) {
                onLiveTimeline(ad.getAsJsonObject());
                ad.getAsJsonObject().getAsJsonArray("trackingEvents").forEach(e -> onLiveTimeline(e.getAsJsonObject()));
            }
        }
        return out;
    }

    private static void onLiveTimeline(JsonObject o) {
        long at = Math.round(o.get("startTimeInSeconds").getAsDouble()) + LIVE;
        o.addProperty("startTimeInSeconds", (double) at);
        o.addProperty("startTime", "PT" + at + "S");
    }

    private Reply liveSchedule(Req r) {
        String ids = r.query().get("livestreams");
        if (ids == null || ids.isBlank()) throw fail(400, "livestreams is required", "livestreams", "required");
        long offset;
        try {
            offset = Long.parseLong(r.query().getOrDefault("offset", "0"));
        } catch (NumberFormatException e) {
            throw fail(400, "offset must be a number", "offset", "invalid");
        }
        JsonObject out = new JsonObject();
        for (String id : ids.split(",")) {
            JsonObject ch = byId.get(id.trim());
            if (ch == null || !type(ch).equals("Channel")) continue;
            long k = liveIndex(ch) + offset;
            out.add(id(ch), obj("previous", broadcastAt(ch, k - 1), "current", broadcastAt(ch, k), "next", broadcastAt(ch, k + 1)));
        }
        return json(200, out);
    }

    private JsonObject localization(Req r) {
        JsonObject all = data.getAsJsonObject("localization");
        String lang = "en", accept = r.header("Accept-Language");
        if (accept != null) {
            for (String part : accept.split(",")) {
                String l = part.split(";")[0].trim().split("[-_]")[0].toLowerCase(Locale.ROOT);
                if (all.has(l)) {
                    lang = l;
                    break;
                }
            }
        }
        Map<String, JsonElement> strings = new LinkedHashMap<>(), plurals = new LinkedHashMap<>();
        for (String l : List.of("en", lang)) {
            strings.putAll(all.getAsJsonObject(l).getAsJsonObject("strings").asMap());
            plurals.putAll(all.getAsJsonObject(l).getAsJsonObject("plurals").asMap());
        }
        JsonArray s = new JsonArray(), p = new JsonArray();
        strings.forEach((k, v) -> s.add(obj("@name", k, "#text", v)));
        plurals.forEach((k, v) -> {
            JsonArray items = new JsonArray();
            v.getAsJsonObject().asMap().forEach((q, t) -> items.add(obj("@quantity", q, "#text", t)));
            p.add(obj("@name", k, "item", items));
        });
        return obj("resources", obj("string", s, "plurals", p));
    }

    private JsonObject content(JsonObject v) {
        String kind = type(v).equals("Channel") ? "live" : type(v).toLowerCase(Locale.ROOT);
        JsonObject show = v.has("show") ? (JsonObject) deref(v.get("show")) : null;
        return obj("id", id(v), "assetId", id(v), "kind", kind, "url", base + "/nibble/v1/viewable/" + id(v), "title", v.get("title"),
                "description", v.get("description"), "genres", v.get("genres"), "duration", v.get("duration"),
                "durationHuman", v.has("duration") ? human(v.get("duration").getAsInt()) : null, "offlineAvailable", v.get("offlineAvailable"),
                "episodeNumber", v.get("episodeNumber"), "seasonNumber", v.get("seasonNumber"), "showId", show == null ? null : id(show));
    }

    /** The device that asked for a pairing code (the body it sent to /device/code). */
    private JsonObject pairing(String userCode) {
        JsonObject device = userCode == null ? null : pairings.get(userCode);
        if (device == null) throw fail(404, "Unknown or expired code: " + userCode, "userCode", "invalid");
        return device;
    }

    private Account need(Req r) {
        if (r.session() == null) throw fail(401, r.badToken() ? "Session expired, sign in again" : "Sign in first");
        return r.session().account();
    }

    private Account own(Req r, String userId) {
        Account a = need(r);
        if (!a.userId.equals(userId)) throw fail(403, "Not your account", null, "ERR_MISMATCH_USER_ID");
        return a;
    }

    /** A VAST 3.0 inline linear ad built from a data.json "vast" entry (a string is served as it is; none: an empty VAST). */
    private String vast(JsonElement e) {
        if (e == null) return "<VAST version=\"3.0\"/>";
        if (e.isJsonPrimitive()) return e.getAsString();
        JsonObject ad = e.getAsJsonObject();
        String id = str(ad, "id"), beacon = base + "/beacon/" + id + "/";
        StringBuilder tracking = new StringBuilder();
        for (String event : List.of("start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "skip")) {
            tracking.append("<Tracking event=\"").append(event).append("\">").append(beacon).append(event).append("</Tracking>");
        }
        return "<VAST version=\"3.0\"><Ad id=\"" + id + "\"><InLine><AdSystem>standin</AdSystem><AdTitle>" + str(ad, "title") + "</AdTitle>"
                + "<Error>" + beacon + "error?code=[ERRORCODE]</Error><Impression>" + beacon + "impression</Impression>"
                + "<Creatives><Creative id=\"" + id + "\"><Linear skipoffset=\"" + str(ad, "skipoffset") + "\"><Duration>" + str(ad, "duration") + "</Duration>"
                + "<TrackingEvents>" + tracking + "</TrackingEvents><VideoClicks><ClickThrough>" + str(ad, "clickThrough") + "</ClickThrough></VideoClicks>"
                + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"1280\" height=\"720\">" + base + "/media/" + id + "/ad.mp4</MediaFile></MediaFiles>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>";
    }

    private JsonObject asset(String assetId) {
        JsonObject item = assetId == null ? null : byId.get(assetId.split("_")[0]);
        if (item == null || !"viewables".equals(groupOf.get(id(item)))) throw fail(404, "Unknown asset: " + assetId);
        return item;
    }

    private JsonObject find(String id, String group) {
        JsonObject o = id == null ? null : byId.get(id);
        if (o == null || !group.equals(groupOf.get(id))) throw fail(404, "Not found: " + id);
        return o;
    }

    private void ping(Req r, String kind) {
        pings.add(new Ping(kind, r.method(), r.target(), r.body()));
    }

    private static JsonObject body(Req r) {
        if (r.body().isBlank()) throw fail(400, "A JSON body is required");
        return JsonParser.parseString(r.body()).getAsJsonObject();
    }

    private static Http fail(int status, String message, String... fieldReasons) {
        JsonArray errors = new JsonArray();
        for (int i = 0; i + 1 < fieldReasons.length; i += 2) errors.add(obj("field", fieldReasons[i], "reason", fieldReasons[i + 1]));
        return new Http(status, obj("message", message, "code", status,
                "error", obj("message", message, "user_message", message, "code", status), "errors", errors));
    }

    private static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", body.toString().getBytes(UTF_8));
    }

    private static Reply noContent() {
        return new Reply(204, "application/json; charset=utf-8", new byte[0]);
    }

    // --- GraphQL

    private Reply graphql(Req r) {
        if (r.badToken()) throw fail(401, "Session expired, sign in again");
        JsonObject b = body(r);
        JsonElement vars = b.get("variables");
        if (vars != null && vars.isJsonPrimitive()) vars = JsonParser.parseString(vars.getAsString());
        try {
            if (str(b, "query") == null) throw new GraphQl.Error("Must provide query string.");
            GraphQl doc = new GraphQl(str(b, "query"));
            JsonObject root = new JsonObject();
            Account me = r.session() == null ? null : r.session().account();
            return json(200, doc.execute(root, vars != null && vars.isJsonObject() ? vars.getAsJsonObject() : null,
                    new Schema(me, root, doc.operationType.equals("mutation"))));
        } catch (GraphQl.Error e) {
            JsonArray errors = new JsonArray();
            errors.add(obj("message", e.getMessage()));
            return json(200, obj("errors", errors));
        }
    }

    /** Answers each field from the data and the signed-in account. */
    private final class Schema implements GraphQl.Resolver {
        private final Account me;
        private final JsonObject root, viewer = new JsonObject();
        private final boolean mutation;

        Schema(Account me, JsonObject root, boolean mutation) {
            this.me = me;
            this.root = root;
            this.mutation = mutation;
        }

        @Override
        public JsonElement resolve(JsonObject p, String f, JsonObject a) {
            if (p == root && mutation) return mutate(f, a.has("input") ? a.getAsJsonObject("input") : new JsonObject());
            if (p == root) {
                if (f.equals("viewer")) return viewer;
                throw new GraphQl.Error("Cannot query field \"" + f + "\" on type \"Query\".");
            }
            if (p == viewer) return viewerField(f, a);
            boolean channel = type(p).equals("Channel");
            switch (f) {
                case "image":
                    return new JsonPrimitive(base + "/img/" + id(p) + "/" + (str(a, "type") == null ? "default" : str(a, "type")) + ".png");
                case "inMyList":
                    return new JsonPrimitive(me != null && me.myList.contains(id(p)));
                case "entitlement":
                    return p.has("offers") ? entitlement(p) : null;
                case "playable":
                    return channel ? obj("__typename", "ChannelPlayable", "id", id(p), "kind", "CHANNEL", "mms", p.get("mms"),
                            "mmsOrigCode", p.get("mmsOrigCode"), "duration", 0, "rights", p.get("rights")) : deref(p.get(f));
                case "defaultPlayable":
                    return p.has("duration") ? obj("__typename", "VodPlayable", "id", id(p), "kind", "VOD", "duration", p.get("duration"),
                            "offlineAvailable", p.get("offlineAvailable"), "watchOffset", me == null ? 0 : me.positions.getOrDefault(id(p), 0)) : null;
                case "durationHuman":
                    return p.has("duration") ? new JsonPrimitive(human(p.get("duration").getAsInt())) : null;
                case "broadcasts":
                    return channel ? day(p, str(a, "day")) : deref(p.get(f));
                case "broadcastsFromLive": {
                    JsonArray out = new JsonArray();
                    int size = a.has("size") ? a.get("size").getAsInt() : 2;
                    for (int i = 0; channel && i < size; i++) out.add(broadcastAt(p, liveIndex(p) + i));
                    return out;
                }
                case "broadcastById":
                    return broadcastById(p, str(a, "broadcastId"));
                case "viewables":
                    return connection(items(p), a);
                case "links":
                case "blocks":
                    return connection(list(p.get(f)), a);
                default:
                    return deref(p.get(f));
            }
        }

        private JsonElement viewerField(String f, JsonObject a) {
            switch (f) {
                case "isAuthenticated": return new JsonPrimitive(me != null);
                case "id": case "userId": case "bradatraId": return me == null ? null : new JsonPrimitive(me.userId);
                case "viewable": return node(str(a, "bradatraId"), "viewables", "Viewable");
                case "block": return node(str(a, "bradatraId"), "blocks", "Block");
                case "view": return node(str(a, "bradatraId"), "views", "View");
                case "resellerBranding": return data.get("resellerBranding");
                case "channels": return connection(channels(), a);
                case "search": {
                    String q = str(a, "query"), kinds = str(a, "kinds");
                    if (q == null) throw new GraphQl.Error("Variable \"$query\" of required type \"String!\" was not provided.");
                    List<JsonElement> hits = new ArrayList<>();
                    for (JsonObject v : viewables) {
                        boolean kind = kinds == null || kinds.isBlank() || List.of(kinds.toLowerCase(Locale.ROOT).split("\\s*,\\s*"))
                                .contains(type(v).toLowerCase(Locale.ROOT));
                        if (kind && matches(v, q)) hits.add(v);
                    }
                    return connection(hits, a);
                }
                case "entitlements": {
                    JsonArray edges = new JsonArray();
                    if (me != null) me.entitlements.forEach(o -> edges.add(obj("node", entitlementNode(byId.get(o)))));
                    return obj("edges", edges);
                }
                default: throw new GraphQl.Error("Cannot query field \"" + f + "\" on type \"Viewer\".");
            }
        }

        private JsonElement mutate(String f, JsonObject in) {
            if (!List.of("addToMyList", "removeFromMyList", "buyOffer", "deleteUserAccount").contains(f)) {
                throw new GraphQl.Error("Cannot query field \"" + f + "\" on type \"Mutation\".");
            }
            if (me == null) throw new GraphQl.Error("Not authenticated: sign in to use " + f);
            String cid = str(in, "clientMutationId");
            switch (f) {
                case "addToMyList":
                case "removeFromMyList": {
                    String id = str(in, "viewableId");
                    node(id, "viewables", "Viewable");
                    me.myList.remove(id);
                    if (f.equals("addToMyList")) me.myList.add(0, id);
                    return obj("viewableId", id, "clientMutationId", cid);
                }
                case "buyOffer": {
                    String offer = str(in, "offerId");
                    node(offer, "offers", "Offer");
                    String back = str(in, "returnUrl") == null ? "" : str(in, "returnUrl");
                    return obj("redirectUrl", base + "/checkout/" + offer + "?returnUrl=" + URLEncoder.encode(back, UTF_8), "clientMutationId", cid);
                }
                default: {
                    if (!me.userId.equals(cid)) throw new GraphQl.Error("clientMutationId does not match the signed-in user");
                    accounts.remove(me.email);
                    sessions.values().removeIf(s -> s.account() == me);
                    return obj("clientMutationId", cid);
                }
            }
        }

        private JsonObject node(String id, String group, String label) {
            JsonObject o = id == null ? null : byId.get(id);
            if (o == null || !group.equals(groupOf.get(id))) throw new GraphQl.Error(label + " not found: " + id);
            return o;
        }

        private List<JsonElement> items(JsonObject block) {
            List<JsonElement> out = new ArrayList<>();
            switch (type(block)) {
                case "BookmarksCollection":
                case "FavouriteChannelsCollection":
                    if (me != null) me.myList.stream().map(byId::get)
                            .filter(v -> type(block).startsWith("Bookmarks") || type(v).equals("Channel")).forEach(out::add);
                    return out;
                case "ContinueWatchingCollection":
                    if (me != null) me.positions.forEach((id, at) -> { if (at > 0 && byId.get(id) != null && byId.get(id).has("duration")) out.add(0, byId.get(id)); });
                    return out;
                case "EntitledContentCollection":
                    for (JsonObject v : viewables) if (!list(v.get("offers")).isEmpty() && entitlement(v) != null) out.add(v);
                    return out;
                case "LiveChannelsCollection":
                    return channels();
                default:
                    return list(block.get("items"));
            }
        }

        private JsonElement entitlement(JsonObject v) {
            List<JsonElement> offers = list(v.get("offers"));
            if (offers.isEmpty()) return obj("__typename", "EntitlementDefaultType");
            for (JsonElement o : offers) {
                if (me != null && me.entitlements.contains(id(o.getAsJsonObject()))) return entitlementNode(o.getAsJsonObject());
            }
            return null;
        }

        private JsonObject entitlementNode(JsonObject offer) {
            long until = started + (offer.has("entitlementDurationSec") ? offer.get("entitlementDurationSec").getAsLong() : 30 * DAY);
            return obj("__typename", "Entitlement" + type(offer), "offerId", id(offer), "purchasedAt", iso(started - DAY),
                    "entitledUntil", iso(until), "expiresInSeconds", Math.max(0, until - now()), "offer", offer);
        }

        private JsonArray day(JsonObject ch, String day) {
            LocalDate date;
            try {
                date = day == null ? LocalDate.ofEpochDay(now() / DAY) : LocalDate.parse(day.substring(0, Math.min(10, day.length())));
            } catch (DateTimeParseException e) {
                throw new GraphQl.Error("Invalid day: " + day + " (expected yyyy-MM-dd)");
            }
            JsonArray out = new JsonArray();
            int n = ch.getAsJsonArray("schedule").size();
            for (int i = 0; i < n; i++) out.add(broadcastAt(ch, date.toEpochDay() * n + i));
            return out;
        }

        private JsonObject broadcastById(JsonObject ch, String id) {
            String[] parts = id == null ? new String[0] : id.split("_");
            try {
                int n = ch.getAsJsonArray("schedule").size(), i = Integer.parseInt(parts[2]);
                if (parts.length == 3 && parts[0].equals(id(ch)) && i >= 0 && i < n) {
                    return broadcastAt(ch, LocalDate.parse(parts[1]).toEpochDay() * n + i);
                }
            } catch (RuntimeException ignored) {
                // not an id that this channel gave out
            }
            throw new GraphQl.Error("Broadcast not found: " + id);
        }

        private JsonObject connection(List<JsonElement> all, JsonObject a) {
            int from = 0, total = all.size();
            String after = str(a, "after");
            if (after != null) from = Math.min(total, cursorIndex(after) + 1);
            JsonElement first = a.get("first");
            if (first != null && !first.isJsonNull() && first.getAsInt() < 0) throw new GraphQl.Error("first must not be negative");
            boolean max = a.has("fetchMax") && !a.get("fetchMax").isJsonNull() && a.get("fetchMax").getAsBoolean();
            int to = max || first == null || first.isJsonNull() ? total : Math.min(total, from + first.getAsInt());
            JsonArray edges = new JsonArray();
            for (int i = from; i < to; i++) edges.add(obj("cursor", cursor(i), "node", all.get(i)));
            return obj("pageInfo", obj("hasNextPage", to < total, "hasPreviousPage", from > 0,
                    "startCursor", to > from ? cursor(from) : null, "endCursor", to > from ? cursor(to - 1) : null), "edges", edges);
        }

        private int cursorIndex(String cursor) {
            try {
                String s = new String(Base64.getDecoder().decode(cursor), UTF_8);
                if (s.startsWith("cursor:")) return Integer.parseInt(s.substring(7));
            } catch (IllegalArgumentException ignored) {
                // falls through to the error
            }
            throw new GraphQl.Error("Invalid cursor: " + cursor);
        }
    }

    // --- data helpers

    private List<JsonElement> channels() {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject v : viewables) if (type(v).equals("Channel")) out.add(v);
        return out;
    }

    /** The absolute slot number of the broadcast on air now; a channel's day has as many equal slots as its schedule names. */
    private static long liveIndex(JsonObject ch) {
        return now() / (DAY / ch.getAsJsonArray("schedule").size());
    }

    private static JsonObject broadcastAt(JsonObject ch, long k) {
        JsonArray slots = ch.getAsJsonArray("schedule");
        int n = slots.size(), slot = (int) Math.floorMod(k, (long) n);
        long len = DAY / n, start = Math.floorDiv(k, (long) n) * DAY + slot * len;
        String title = slots.get(slot).getAsString();
        return obj("id", id(ch) + "_" + LocalDate.ofEpochDay(Math.floorDiv(k, (long) n)) + "_" + slot, "title", title,
                "description", title + " on " + str(ch, "title"), "start", start, "stop", start + len,
                "catchup", obj("from", start, "to", start + 7 * DAY), "rights", ch.get("rights"), "liveAvailable", true);
    }

    private static boolean matches(JsonObject v, String q) {
        return str(v, "title").toLowerCase(Locale.ROOT).contains(q.trim().toLowerCase(Locale.ROOT));
    }

    private JsonElement deref(JsonElement e) {
        if (e != null && e.isJsonPrimitive() && e.getAsString().startsWith("@")) return byId.get(e.getAsString().substring(1));
        if (e == null || !e.isJsonArray()) return e;
        JsonArray out = new JsonArray();
        e.getAsJsonArray().forEach(x -> out.add(deref(x)));
        return out;
    }

    private List<JsonElement> list(JsonElement e) {
        JsonElement d = deref(e);
        return d == null || !d.isJsonArray() ? new ArrayList<>() : d.getAsJsonArray().asList();
    }

    private static String cursor(int i) {
        return Base64.getEncoder().encodeToString(("cursor:" + i).getBytes(UTF_8));
    }

    private static String human(int seconds) {
        return seconds >= 3600 ? seconds / 3600 + "h " + seconds % 3600 / 60 + "m" : seconds / 60 + "m";
    }

    private static String id(JsonObject o) {
        return str(o, "bradatraId") != null ? str(o, "bradatraId") : str(o, "id");
    }

    private static String type(JsonObject o) {
        return str(o, "__typename") == null ? "" : str(o, "__typename");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static String first(JsonObject o, String a, String b) {
        return str(o, a) != null ? str(o, a) : str(o, b);
    }

    /** A JSON object from key, value pairs (String, Number, Boolean, JsonElement or null). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement j ? j
                    : v instanceof Number n ? new JsonPrimitive(n) : v instanceof Boolean b ? new JsonPrimitive(b) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String iso(long epochSeconds) {
        return Instant.ofEpochSecond(epochSeconds).toString();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, UTF_8);
    }
}
