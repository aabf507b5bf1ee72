// Stand-in for the app's backend (com.elnolor.totem API at TotemSharedPreferences.getBaseUrl()), for
// local runs and tests only. A small HTTP server on 127.0.0.1 that serves every call the app makes
// (see /work/shared/api-endpoints.md) from in-memory state seeded by stubs/backend/seed.json, plus
// the "presigned" upload target, the uploaded media, an SSO sign-in page and a Tenor-like GIF search.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static backend.Json.*;

public final class BackendServer {
    private final HttpServer server;
    private final String base;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private volatile int sessionFailure;

    private interface Handler {
        Object handle(Req r) throws Exception;
    }

    private record Route(String method, Pattern path, boolean auth, Handler handler) {
    }

    /** One request: path groups, query, JSON body, the signed-in account and the Accept version. */
    private static final class Req {
        String method, path;
        Matcher m;
        Map<String, String> q = new HashMap<>();
        byte[] raw;
        JsonElement body;
        JsonObject user;
        String token;
        int version;
        String contentType;

        int p(int g) {
            return Integer.parseInt(m.group(g));
        }

        JsonObject b() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    /** An HTTP error with the compact one-line JSON body the app's getErrorBody() reads. */
    private static final class Fail extends RuntimeException {
        final int status;
        final JsonObject body;

        Fail(int status, JsonObject body) {
            super(s(body, "message"));
            this.status = status;
            this.body = body;
        }
    }

    private record Raw(int status, byte[] bytes, String type, String location) {
    }

    private static Fail fail(int status, String message) {
        return fail(status, message, status);
    }

    private static Fail fail(int status, String message, int code) {
        return new Fail(status, obj("message", message, "status_code", status,
                "error", List.of(obj("code", code, "message", message))));
    }

    private BackendServer(HttpServer server, String seedText, long approvalDelayMs) {
        this.server = server;
        this.base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        this.store = new Store(base, seedText, approvalDelayMs);
        accountRoutes();
        profileRoutes();
        teamRoutes();
        feedRoutes();
        commentRoutes();
        otherRoutes();
        server.createContext("/", this::exchange);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 = any free port). The seed is read from the file named
     * by the system property backend.seed, else stubs/backend/seed.json under the working directory.
     * backend.approvalDelayMs (default 10000; negative = only approve()) is how long a new
     * account waits before it is approved.
     */
    public static BackendServer start(int port) {
        try {
            Path seed = Path.of(System.getProperty("backend.seed", "stubs/backend/seed.json"));
            String text = Files.readString(seed, StandardCharsets.UTF_8);
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            return new BackendServer(server, text, Long.getLong("backend.approvalDelayMs", 10000L));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    /** Approves every account with this email now (what the admin would do). */
    public void approve(String email) {
        synchronized (store) {
            store.accounts(email).forEach(store::approve);
        }
    }

    /** Disables the account with this id now (what the admin would do). */
    public void disable(int userId) {
        synchronized (store) {
            store.users.get(userId).addProperty("disabled", true);
            store.touch(store.users.get(userId));
        }
    }

    /**
     * Makes the calls that load a signed-in session (session_user and user/status) answer with this HTTP status, as
     * the backend does while its user service is down; 0 answers them again.
     */
    public void failSessions(int status) {
        sessionFailure = status;
    }

    /** The pending invite token for an email (normally sent inside a dynamic link), or null. */
    public String inviteToken(String email) {
        synchronized (store) {
            return store.invites.entrySet().stream().filter(e -> s(e.getValue(), "email").equalsIgnoreCase(email))
                    .map(Map.Entry::getKey).findFirst().orElse(null);
        }
    }

    /** Queues an in-app modal for every account with this email; its next session_user carries it under notify. */
    public void queueNotify(String email, JsonObject notify) {
        synchronized (store) {
            for (JsonObject u : store.accounts(email)) {
                JsonArray queued = a(u, "_notify");
                queued.add(notify.deepCopy());
                u.add("_notify", queued);
            }
        }
    }

    /** The submission bodies the backend took for this questionnaire, oldest first. */
    public List<JsonObject> submissions(int questionnaireId) {
        synchronized (store) {
            return store.submissions.stream().filter(x -> i(x, "questionnaire_id") == questionnaireId)
                    .map(JsonObject::deepCopy).collect(Collectors.toList());
        }
    }

    /** Turns a feature flag of the company with this key on or off, as its admin would (session_user's config_global). */
    public void setFeature(String companyKey, String flag, boolean on) {
        synchronized (store) {
            JsonObject global = o(companyByKey(companyKey), "_app_config").getAsJsonObject("config_global");
            global.getAsJsonObject("features_enabled").addProperty(flag, on);
        }
    }

    /** Shows a banner in the news feeds of the company with this key, as its admin would (config_client banners.post). */
    public void addPostBanner(String companyKey, JsonObject banner) {
        synchronized (store) {
            JsonObject client = o(companyByKey(companyKey), "_app_config").getAsJsonObject("config_client");
            client.getAsJsonObject("features_enabled").addProperty("post_banner", true);
            client.getAsJsonObject("banners").getAsJsonArray("post").add(banner.deepCopy());
        }
    }

    /**
     * Sends a user the notification that the backend sends on its own events (an article published, a challenge or a
     * questionnaire started); extra holds post_id, questionnaire_id or challenge_id.
     */
    public void notifyUser(int userId, String type, int teamId, String title, String message, JsonObject extra) {
        synchronized (store) {
            JsonObject more = extra.deepCopy();
            if (more.has("challenge_id")) more.add("_challenge_id", more.remove("challenge_id"));
            store.notify(userId, type, teamId, title, message, more);
        }
    }

    /** Deletes a challenge, as its admin would. */
    public void deleteChallenge(int challengeId) {
        synchronized (store) {
            store.challenges.get(challengeId).addProperty("deleted", true);
        }
    }

    /** The push tokens the app has registered (POST user/device) for every account with this email. */
    public List<String> deviceTokens(String email) {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            store.accounts(email).forEach(u -> a(u, "_devices").forEach(d -> out.add(s(d.getAsJsonObject(), "device_token"))));
            return out;
        }
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    // ---- routing ----

    private void on(String method, String path, Handler h) {
        add(method, "api/client/" + path, true, h);
    }

    private void open(String method, String path, Handler h) {
        add(method, "api/client/" + path, false, h);
    }

    private void add(String method, String path, boolean auth, Handler h) {
        routes.add(new Route(method, Pattern.compile(path.replace("{n}", "(\\d+)").replace("{s}", "([^/]+)")), auth, h));
    }

    private void exchange(HttpExchange ex) throws IOException {
        Object out;
        try {
            Req r = parse(ex);
            synchronized (store) {
                out = dispatch(r, ex.getRequestHeaders().getFirst("Authorization"));
            }
        } catch (Fail f) {
            out = f;
        } catch (Exception e) {
            e.printStackTrace();
            out = fail(500, "Server error: " + e);
        }
        byte[] bytes;
        int status = 200;
        String type = "application/json; charset=utf-8";
        if (out instanceof Raw raw) {
            status = raw.status;
            bytes = raw.bytes;
            type = raw.type;
            if (raw.location != null) ex.getResponseHeaders().add("Location", raw.location);
        } else if (out instanceof Fail f) {
            status = f.status;
            bytes = GSON.toJson(f.body).getBytes(StandardCharsets.UTF_8);
        } else {
            bytes = GSON.toJson(out == null ? new JsonObject() : (JsonElement) out).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath().replaceAll("^/+", "").replaceAll("/+", "/");
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String part : query.split("&")) {
                if (part.isEmpty()) continue;
                int eq = part.indexOf('=');
                String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
                r.q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        r.raw = ex.getRequestBody().readAllBytes();
        r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (r.raw.length > 0 && (r.contentType == null || !r.contentType.startsWith("multipart/"))) {
            try {
                r.body = JsonParser.parseString(new String(r.raw, StandardCharsets.UTF_8));
            } catch (RuntimeException ignored) {
                r.body = null;
            }
        }
        Matcher v = Pattern.compile("vnd\\.totem\\.v(\\d+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Accept")));
        r.version = v.find() ? Integer.parseInt(v.group(1)) : 0;
        return r;
    }

    private Object dispatch(Req r, String authorization) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(r.method)) continue;
            r.m = m;
            if (route.auth) {
                String token = authorization == null ? "" : authorization.replaceFirst("^\\S+\\s+", "").trim();
                r.token = token;
                Integer id = store.tokens.get(token);
                r.user = id == null ? null : store.users.get(id);
                if (r.user == null) throw fail(401, "Invalid or expired token");
            }
            return route.handler.handle(r);
        }
        throw pathKnown ? fail(405, "Method not allowed") : fail(404, "Not found: " + r.path);
    }

    // ---- A: auth, onboarding, account ----

    private void accountRoutes() {
        open("POST", "auth/method", r -> {
            JsonObject c = ssoCompany(s(r.b(), "email"));
            if (c == null) throw fail(404, "No SSO provider for this email");
            return obj("response", c.get("sso"));
        });
        open("POST", "auth", r -> {
            String email = s(r.b(), "username"), password = s(r.b(), "password");
            List<JsonObject> all = store.accounts(email);
            List<JsonObject> ok = all.stream().filter(u -> password != null && password.equals(s(u, "_password"))).collect(Collectors.toList());
            if (ok.isEmpty()) {
                String text = (all.isEmpty() ? "No account uses this email." : "That password is not right.") + " Forgot your password?";
                JsonObject link = obj("start_index", text.indexOf("Forgot"), "end_index", text.length());
                throw new Fail(401, obj("message", "Invalid credentials", "error", List.of(obj("code", 1, "message", "Invalid credentials",
                        "component", obj("text", text, "title", "Couldn't sign in", "type", "warning", "link", link)))));
            }
            return store.coreUser(ok);
        });
        open("POST", "sso/auth", r -> {
            String email = store.ssoCodes.remove(String.valueOf(s(r.b(), "sso_auth_code")));
            if (email == null) throw fail(401, "Invalid SSO code");
            List<JsonObject> acc = store.accounts(email).stream().filter(u -> store.company(u).has("sso")).collect(Collectors.toList());
            if (acc.isEmpty()) throw fail(404, "No account for this SSO login");
            return store.coreUser(acc);
        });
        open("POST", "auth/askreset", r -> {
            if (store.accounts(s(r.b(), "email")).isEmpty()) throw fail(404, "Email not found");
            store.resets.add(obj("email", s(r.b(), "email"), "token", store.randomHex(8)));
            return obj("message", "Reset email sent");
        });
        open("GET", "company/{s}", r -> {
            JsonObject c = companyByKey(URLDecoder.decode(r.m.group(1), StandardCharsets.UTF_8));
            if (c == null) throw fail(404, "Unknown company code");
            return obj("response", store.companyOut(c));
        });
        open("GET", "user/email/exists", r -> {
            String email = r.q.get("username");
            if (!store.accounts(email).isEmpty()) return obj("invited", false);
            if (inviteToken(email) != null) return obj("invited", true);
            throw fail(404, "Email not in use");
        });
        open("POST", "user", r -> {
            JsonObject b = r.b();
            if (b.has("sso_auth_code")) {
                String email = store.ssoCodes.remove(s(b, "sso_auth_code"));
                JsonObject c = store.companies.get(i(b, "company_id"));
                if (email == null || c == null) throw fail(400, "Invalid SSO sign-up", 2);
                if (store.account(email, i(c, "id")) != null) throw fail(400, "SSO account already in use", 1);
                JsonObject u = store.newAccount(c, team(c, s(b, "team_key")), email, nameOf(email), null, false);
                return obj("response", store.userOut(u), "access_token", s(store.token(u), "access_token"));
            }
            JsonObject c = companyByKey(s(b, "company_key"));
            if (c == null) throw fail(400, "Unknown company code", 3);
            String email = s(b, "username");
            if (email == null || !email.contains("@") || s(b, "password") == null) throw fail(400, "Email and password are required", 4);
            if (store.account(email, i(c, "id")) != null) throw fail(400, email + " already exists", 5);
            JsonObject u = store.newAccount(c, team(c, s(b, "team_key")), email, s(b, "name"), s(b, "password"), false);
            return store.coreUser(List.of(u));
        });
        on("POST", "password", r -> {
            String password = s(r.b(), "password");
            if (password == null || password.length() < 6) throw fail(400, "Password too short");
            store.accounts(s(r.user, "email")).forEach(u -> u.addProperty("_password", password));
            return obj();
        });
        open("POST", "invited_user", r -> {
            JsonObject inv = store.invites.remove(String.valueOf(s(r.b(), "token")));
            if (inv == null) throw fail(400, "This token is invalid");
            JsonObject c = store.companies.get(i(inv, "company_id"));
            JsonObject u = store.account(s(inv, "email"), i(c, "id"));
            if (u == null) u = store.newAccount(c, store.teams.get(i(inv, "team_id")), s(inv, "email"), nameOf(s(inv, "email")), null, true);
            return obj("response", store.coreUser(List.of(u)));
        });
        open("POST", "user/invite", r -> {
            boolean any = false;
            for (String email : strings(a(r.b(), "usernames"))) {
                String old = inviteToken(email);
                if (old == null) continue;
                store.invites.put(store.randomHex(12), store.invites.remove(old));
                any = true;
            }
            if (!any) throw fail(404, "No invite for this email");
            return obj();
        });
        on("POST", "user/status", r -> {
            if (sessionFailure != 0) throw fail(sessionFailure, "Service unavailable");
            JsonArray out = new JsonArray();
            for (JsonElement e : r.body != null && r.body.isJsonArray() ? r.body.getAsJsonArray() : new JsonArray()) {
                int companyId = i(e.getAsJsonObject(), "company_id");
                JsonObject u = store.account(s(r.user, "email"), companyId);
                out.add(u == null ? obj("id", 0, "company_id", companyId, "approved", false, "disabled", true)
                        : obj("id", i(u, "id"), "company_id", companyId, "approved", store.approved(u), "disabled", b(u, "disabled")));
            }
            return obj("user_status", out);
        });
        on("POST", "user/copy", r -> {
            JsonObject c = companyByKey(s(r.b(), "company_key"));
            if (c == null) throw fail(404, "Unknown company code");
            List<String> keys = strings(a(r.b(), "team_keys"));
            JsonObject t = team(c, keys.isEmpty() ? null : keys.get(0));
            if (store.account(s(r.user, "email"), i(c, "id")) != null) throw fail(400, "You already belong to this company");
            JsonObject u = store.newAccount(c, t, s(r.user, "email"), s(r.user, "name"), s(r.user, "_password"), false);
            for (String k : new String[]{"position", "bio", "image_url", "skills", "hobbies", "languages"}) if (r.user.has(k)) u.add(k, r.user.get(k).deepCopy());
            List<JsonObject> acc = new ArrayList<>(List.of(u));
            store.accounts(s(u, "email")).stream().filter(x -> x != u).forEach(acc::add);
            return store.coreUser(acc);
        });
        on("GET", "session_user", r -> {
            if (sessionFailure != 0) throw fail(sessionFailure, "Service unavailable");
            return sessionUser(r.user);
        });
        on("POST", "user/device", r -> {
            JsonArray devices = a(r.user, "_devices");
            devices.add(obj("device_token", s(r.b(), "device_token"), "platform", s(r.b(), "platform")));
            r.user.add("_devices", devices);
            return obj();
        });
        on("POST", "user/invalidate_jwt", r -> {
            store.tokens.remove(r.token);
            return obj();
        });
    }

    private JsonObject ssoCompany(String email) {
        String domain = email == null || !email.contains("@") ? "" : email.substring(email.indexOf('@') + 1);
        return store.companies.values().stream().filter(c -> c.has("sso") && domain.equalsIgnoreCase(s(c, "_email_domain")))
                .findFirst().orElse(null);
    }

    private JsonObject companyByKey(String key) {
        return store.companies.values().stream().filter(c -> key != null && key.equalsIgnoreCase(s(c, "key"))).findFirst().orElse(null);
    }

    /** The team with this key in the company, or its first subscribable team when no key is given. */
    private JsonObject team(JsonObject company, String key) {
        JsonObject t = key == null || key.isEmpty() ? store.teamsOf(company).stream().filter(x -> b(x, "subscribable"))
                .findFirst().orElse(null) : store.teamByKey(company, key);
        if (t == null) throw fail(400, "Unknown team key", 6);
        return t;
    }

    private static String nameOf(String email) {
        String n = email.substring(0, email.indexOf('@')).replaceAll("[._-]+", " ");
        return Character.toUpperCase(n.charAt(0)) + n.substring(1);
    }

    private JsonObject sessionUser(JsonObject u) {
        if (!store.approved(u)) throw fail(403, "Your account is awaiting approval");
        JsonObject c = store.company(u);
        JsonObject config = o(c, "_app_config").deepCopy();
        config.addProperty("id", i(c, "id"));
        config.addProperty("company_id", i(c, "id"));
        config.add("kudos_values", a(c, "_kudos_values"));
        config.add("badges", a(c, "_badges"));
        JsonArray teams = new JsonArray(), publicTeams = new JsonArray();
        List<Integer> mine = ints(a(u, "team_ids"));
        mine.sort(Comparator.comparing(t -> t != i(u, "_team_id")));
        for (int t : mine) teams.add(store.teamOut(store.teams.get(t), u));
        for (JsonObject t : store.teamsOf(c)) if (b(t, "public") && !mine.contains(i(t, "id"))) publicTeams.add(store.teamOut(t, u));
        JsonObject user = store.userOut(u);
        JsonArray latest = new JsonArray();
        store.kudos.values().stream().filter(k -> has(a(k, "receivers"), i(u, "id")) && store.live(k))
                .sorted(Comparator.comparing((JsonObject k) -> s(k, "feed_key")).reversed()).limit(5)
                .forEach(k -> latest.add(store.kudosOut(k, u)));
        JsonArray notify = a(u, "_notify");
        u.add("_notify", new JsonArray());
        return obj("response", obj("data_version", 1, "app_config", config, "badges", a(c, "_badges"),
                "company", store.companyOut(c), "kudos_values", a(c, "_kudos_values"), "teams", teams,
                "notify", notify, "user_teams", user.get("user_teams"), "user", user, "latest_kudos", latest,
                "subject_tags", a(c, "_subject_tags"), "public_teams", publicTeams, "public_team_count", publicTeams.size()));
    }

    // ---- B: user / profile ----

    private void profileRoutes() {
        on("GET", "team/{n}/user/{n}", r -> {
            JsonObject u = store.users.get(r.p(2));
            if (u == null) throw fail(404, "User not found");
            return store.userOut(u);
        });
        on("PATCH", "user", r -> {
            JsonObject u = r.user, b = r.b();
            for (String k : new String[]{"name", "position", "bio", "started_on"}) {
                if (b.has(k)) u.addProperty(k, s(b, k) == null ? "" : s(b, k));
            }
            if (b.has("email")) {
                String email = s(b, "email");
                if (email == null || !email.contains("@")) throw fail(400, "Invalid email");
                JsonObject other = store.account(email, i(u, "_company_id"));
                if (other != null && other != u) throw fail(400, email + " already exists");
                u.addProperty("email", email);
                u.addProperty("username", email);
            }
            if (b.has("image_url")) u.addProperty("image_url", s(b, "image_url") == null ? "" : s(b, "image_url"));
            for (String k : new String[]{"skills", "hobbies", "languages"}) if (b.has(k)) u.add(k, a(b, k).deepCopy());
            if (b.has("team_id")) {
                if (!has(a(u, "team_ids"), i(b, "team_id"))) throw fail(400, "You are not authorised to access this team");
                u.addProperty("_team_id", i(b, "team_id"));
            }
            store.touch(u);
            JsonObject out = store.userOut(u);
            return r.version == 2 ? obj("user", out) : obj("response", out, "user_badges", out.get("badges"));
        });
        on("POST", "media", r -> obj("presigned_posts", store.slot(s(r.b(), "filename"), obj("kind", "profile", "user_id", i(r.user, "id"))),
                "notify", new JsonArray()));
        on("PATCH", "user/covid", r -> {
            JsonObject covid = o(r.user, "_covid") == null ? new JsonObject() : o(r.user, "_covid");
            r.b().entrySet().forEach(e -> covid.add(e.getKey(), e.getValue()));
            r.user.add("_covid", covid);
            return obj();
        });
        on("GET", "company/{n}/user/{n}/badge", r -> {
            JsonArray out = new JsonArray();
            store.userBadges.values().stream().filter(b -> i(b, "user_id") == r.p(2)).forEach(b -> {
                JsonObject o = pub(b);
                if (store.kudos.containsKey(i(b, "kudos_id"))) o.add("kudos", store.kudosOut(store.kudos.get(i(b, "kudos_id")), r.user));
                out.add(o);
            });
            return obj("badges", out);
        });
        on("GET", "job-role", r -> obj("job_roles", attributes(store.jobRoles, r.q.get("search=?"))));
        on("GET", "language", r -> obj("languages", attributes(store.languages, r.q.get("search=?"))));
        Handler users = r -> {
            Set<Integer> ids = new LinkedHashSet<>(ints(a(r.b(), "ids")));
            JsonArray out = new JsonArray();
            for (int id : ids) if (store.users.containsKey(id)) out.add(store.userOut(store.users.get(id)));
            return obj("response", out, "user_badges", new JsonArray());
        };
        on("POST", "user_simple/status", users);
        on("POST", "user_profile/status", users);
        on("GET", "users/search", r -> {
            String q = r.q.getOrDefault("query", "").toLowerCase();
            List<JsonObject> found = store.users.values().stream().filter(u -> i(u, "_company_id") == i(r.user, "_company_id")
                            && !b(u, "disabled") && b(u, "_approved") && (s(u, "name") + " " + s(u, "email") + " " + s(u, "position")).toLowerCase().contains(q))
                    .sorted(Comparator.comparing(u -> s(u, "name"))).collect(Collectors.toList());
            JsonArray out = new JsonArray();
            page(found, r, 50).forEach(u -> out.add(store.userOut(u)));
            return obj("response", out, "user_badges", new JsonArray());
        });
    }

    private static <T> List<T> page(List<T> all, Req r, int defaultSize) {
        int size = r.q.containsKey("page_size") ? Integer.parseInt(r.q.get("page_size")) : defaultSize;
        int from = Math.min(all.size(), size * Integer.parseInt(r.q.getOrDefault("page_number", "0")));
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** Job roles and languages as Attribute JSON, filtered by the search text when there is one. */
    private static JsonArray attributes(JsonArray names, String search) {
        JsonArray out = new JsonArray();
        int id = 0;
        for (String n : strings(names)) {
            id++;
            if (search == null || n.toLowerCase().contains(search.toLowerCase())) out.add(obj("id", id, "name", n, "attributeName", n, "should_show", true));
        }
        return out;
    }

    // ---- C: teams, companies, dashboard ----

    private void teamRoutes() {
        on("GET", "team/public", r -> {
            JsonArray out = new JsonArray();
            store.teamsOf(store.company(r.user)).stream().filter(t -> b(t, "public")).forEach(t -> out.add(store.teamOut(t, r.user)));
            return obj("public_teams", out);
        });
        on("POST", "team/{n}/join", r -> {
            JsonObject t = store.teams.get(r.p(1));
            if (t == null || !b(t, "public") || i(t, "_company_id") != i(r.user, "_company_id")) {
                throw fail(400, "You are not authorised to access this team");
            }
            if (!has(a(r.user, "team_ids"), r.p(1))) a(r.user, "team_ids").add(r.p(1));
            store.touch(r.user);
            return obj();
        });
        on("POST", "team/{n}/leave", r -> {
            JsonArray ids = a(r.user, "team_ids");
            if (!has(ids, r.p(1))) throw fail(400, "You are not authorised to access this team");
            if (ids.size() == 1) throw fail(400, "You can't leave your only team");
            remove(ids, r.p(1));
            if (i(r.user, "_team_id") == r.p(1)) r.user.addProperty("_team_id", ids.get(0).getAsInt());
            store.touch(r.user);
            return obj();
        });
        on("GET", "user/notifications", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject u : store.accounts(s(r.user, "email"))) {
                JsonArray ts = new JsonArray();
                for (int t : ints(a(u, "team_ids"))) ts.add(store.teamOut(store.teams.get(t), u));
                out.add(obj("company_id", i(u, "_company_id"), "team_notifications", ts));
            }
            return obj("user_notifications", out);
        });
        on("POST", "invite", r -> {
            int n = 0;
            for (String email : strings(a(r.b(), "email_addresses"))) {
                if (!email.contains("@") || store.account(email, i(r.user, "_company_id")) != null || inviteToken(email) != null) continue;
                store.invites.put(store.randomHex(12), obj("email", email.toLowerCase(), "company_id", i(r.user, "_company_id"),
                        "team_id", i(r.user, "_team_id"), "invited_by", i(r.user, "id")));
                n++;
            }
            return obj("invited", n);
        });
        on("GET", "team/{n}/dashboard", r -> store.dashboard(r.user, member(r, 1)));
        on("GET", "offices", r -> obj("offices", a(store.company(r.user), "_offices")));
        on("GET", "office/names", r -> {
            JsonArray names = new JsonArray();
            a(store.company(r.user), "_offices").forEach(o -> names.add(s(o.getAsJsonObject(), "name")));
            return obj("office_names", names);
        });
        on("POST", "office/{n}/pin", r -> {
            r.user.addProperty("_pinned_office", r.p(1));
            return obj();
        });
        on("GET", "team/{n}/leaderboard", r -> obj("response", store.leaderboard(member(r, 1))));
    }

    /** The team id from path group g, after checking the signed-in user belongs to it. */
    private int member(Req r, int g) {
        if (!has(a(r.user, "team_ids"), r.p(g))) throw fail(400, "You are not authorised to access this team");
        return r.p(g);
    }

    // ---- D: posts and kudos ----

    private void feedRoutes() {
        on("GET", "team/{n}/post/status", r -> statusOf(store.posts, r, p -> true));
        on("GET", "team/{n}/user/{n}/post/status", r -> statusOf(store.posts, r, p -> i(p, "user_id") == r.p(2)));
        on("GET", "team/{n}/kudos/status", r -> statusOf(store.kudos, r, k -> true));
        on("GET", "team/{n}/user/{n}/kudos/status", r -> statusOf(store.kudos, r, k -> ("received".equals(r.q.get("type")) ? has(a(k, "receivers"), r.p(2))
                : "awarded".equals(r.q.get("type")) ? i(k, "user_id") == r.p(2) : has(a(k, "receivers"), r.p(2)) || i(k, "user_id") == r.p(2))));
        on("POST", "team/{n}/post", r -> postList(byKeys(store.posts, strings(a(r.b(), "feed_keys"))), r.user));
        on("POST", "team/{n}/kudos", r -> {
            List<JsonObject> items = byKeys(store.kudos, strings(a(r.b(), "feed_keys")));
            JsonArray out = new JsonArray();
            Set<Integer> people = new LinkedHashSet<>();
            for (JsonObject k : items) {
                out.add(store.kudosOut(k, r.user));
                people.add(i(k, "user_id"));
                people.addAll(ints(a(k, "receivers")));
            }
            return obj("feed_items", out, "user_items", store.usersOut(people));
        });
        on("POST", "post", this::createPost);
        on("PATCH", "post/{n}", r -> {
            JsonObject p = own(store.posts.get(r.p(1)), r.user);
            JsonObject b = r.b();
            if (s(b, "type") != null) p.addProperty("news_type", s(b, "type"));
            if (b.has("text_content")) p.addProperty("text_content", s(b, "text_content"));
            if (b.has("entities")) p.add("entities", b.get("entities"));
            JsonObject tags = o(b, "tags");
            if (tags != null) p.add("tags", s(tags, "subject_tag") == null ? null : store.tag(store.company(r.user), s(tags, "subject_tag")));
            store.touch(p);
            return obj("response", store.postOut(p, r.user), "presigned_posts", new JsonArray(), "events", new JsonArray(), "notify", new JsonArray());
        });
        on("PATCH", "post", r -> {
            for (JsonElement e : a(r.b(), "posts")) {
                JsonObject p = byKeys(store.posts, List.of(String.valueOf(s(e.getAsJsonObject(), "feed_key")))).stream().findFirst().orElse(null);
                if (p == null || has(a(p, "_viewers"), i(r.user, "id"))) continue;
                JsonArray viewers = a(p, "_viewers");
                viewers.add(i(r.user, "id"));
                p.add("_viewers", viewers);
                p.addProperty("views_unique_count", viewers.size());
                store.touch(p);
            }
            return obj();
        });
        on("POST", "post/{n}/disable", r -> {
            JsonObject p = own(store.posts.get(r.p(1)), r.user);
            p.addProperty("disabled", true);
            store.touch(p);
            return obj();
        });
        on("POST", "kudos", this::awardKudos);
        on("PATCH", "kudos/{n}", r -> {
            JsonObject k = own(store.kudos.get(r.p(1)), r.user);
            if (r.b().has("reason")) k.addProperty("reason", s(r.b(), "reason"));
            if (r.b().has("entities")) k.add("entities", r.b().get("entities"));
            store.touch(k);
            return obj("response", store.kudosOut(k, r.user));
        });
        on("POST", "post/{n}/like", r -> like(store.posts.get(r.p(1)), "post", r, true));
        on("POST", "post/{n}/unlike", r -> like(store.posts.get(r.p(1)), "post", r, false));
        on("POST", "kudos/{n}/like", r -> like(store.kudos.get(r.p(1)), "kudos", r, true));
        on("POST", "kudos/{n}/unlike", r -> like(store.kudos.get(r.p(1)), "kudos", r, false));
        on("GET", "content/search", r -> {
            String q = r.q.getOrDefault("query", "").toLowerCase();
            List<Integer> mine = ints(a(r.user, "team_ids"));
            List<JsonObject> found = store.posts.values().stream().filter(p -> mine.contains(i(p, "team_id")) && store.visible(p, r.user)
                            && (s(p, "text_content") + " " + s(p, "title")).toLowerCase().contains(q))
                    .sorted(Comparator.comparing((JsonObject p) -> s(p, "feed_key")).reversed()).collect(Collectors.toList());
            List<JsonObject> pageItems = new ArrayList<>(page(found, r, 5));
            pageItems.sort(Comparator.comparing(p -> s(p, "feed_key")));
            return postList(pageItems, r.user);
        });
    }

    private JsonObject statusOf(Map<Integer, JsonObject> items, Req r, java.util.function.Predicate<JsonObject> which) {
        int team = member(r, 1);
        List<JsonObject> list = items.values().stream().filter(x -> i(x, "team_id") == team && store.visible(x, r.user))
                .filter(which).collect(Collectors.toList());
        return obj("response", store.statusList(list, r.q, false));
    }

    private List<JsonObject> byKeys(Map<Integer, JsonObject> items, List<String> keys) {
        return items.values().stream().filter(x -> keys.contains(s(x, "feed_key")) && store.live(x))
                .sorted(Comparator.comparing(x -> s(x, "feed_key"))).collect(Collectors.toList());
    }

    private JsonObject postList(List<JsonObject> items, JsonObject viewer) {
        JsonArray out = new JsonArray(), challenges = new JsonArray(), infos = new JsonArray();
        Set<Integer> people = new LinkedHashSet<>(), seen = new java.util.HashSet<>();
        for (JsonObject p : items) {
            out.add(store.postOut(p, viewer));
            people.add(i(p, "user_id"));
            for (JsonElement m : a(o(p, "entities"), "mentions")) if (i(m.getAsJsonObject(), "user_id") > 0) people.add(i(m.getAsJsonObject(), "user_id"));
            JsonObject ch = store.challenges.get(i(p, "challenge_id"));
            if (ch != null && seen.add(i(ch, "id"))) {
                challenges.add(obj("id", i(ch, "id"), "title", s(ch, "title"), "pillar_name", s(ch, "pillar_name"),
                        "pillar_colour", s(ch, "pillar_colour"), "deleted", b(ch, "deleted")));
            }
            JsonObject info = store.infoPosts.get(i(p, "info_post_id"));
            if (info != null && seen.add(-i(info, "id"))) infos.add(pub(info));
        }
        return obj("feed_items", out, "user_items", store.usersOut(people), "challenge_items", challenges, "info_post_items", infos);
    }

    private static JsonObject own(JsonObject item, JsonObject user) {
        if (item == null || b(item, "disabled")) throw fail(404, "Not found");
        if (i(item, "user_id") != i(user, "id")) throw fail(403, "Only the author can change this");
        return item;
    }

    private Object createPost(Req r) {
        JsonObject b = r.b(), u = r.user;
        int teamId = i(b, "team_id");
        if (!has(a(u, "team_ids"), teamId)) throw fail(400, "You are not authorised to access this team");
        String clientId = s(b, "client_id");
        JsonObject again = store.posts.values().stream().filter(p -> clientId != null && clientId.equals(s(p, "creation_id"))
                && i(p, "user_id") == i(u, "id")).findFirst().orElse(null);
        if (again != null) {
            return obj("response", store.postOut(again, u), "presigned_posts", new JsonArray(), "events", new JsonArray(), "notify", new JsonArray());
        }
        String type = s(b, "type") == null ? "text" : s(b, "type");
        JsonObject p = obj("user_id", i(u, "id"), "team_id", teamId, "news_type", type, "text_content", s(b, "text_content"),
                "creation_id", clientId, "images", new JsonArray(), "comment_count", 0, "views_unique_count", 0,
                "entities", o(b, "entities"), "aspect_ratio", b.get("aspect_ratio"));
        JsonObject tags = o(b, "tags");
        if (tags != null && s(tags, "subject_tag") != null) p.add("tags", store.tag(store.company(u), s(tags, "subject_tag")));
        if (store.challenges.containsKey(i(b, "challenge_id"))) p.addProperty("challenge_id", i(b, "challenge_id"));
        store.feed(p, System.currentTimeMillis());
        store.posts.put(i(p, "id"), p);
        JsonArray presigned = new JsonArray();
        int pid = i(p, "id");
        if ("video".equals(type) || s(b, "video_filename") != null) {
            JsonObject entry = obj("video", store.slot(s(b, "video_filename"), obj("kind", "video", "post_id", pid)));
            if (s(b, "image_filename") != null) entry.add("image", store.slot(s(b, "image_filename"), obj("kind", "thumbnail", "post_id", pid)));
            presigned.add(entry);
        } else {
            for (JsonElement e : a(b, "images")) {
                JsonObject img = e.getAsJsonObject();
                presigned.add(obj("image", store.slot(s(img, "filename"), obj("kind", "image", "post_id", pid,
                        "order", i(img, "order"), "aspect_ratio", img.get("aspect_ratio")))));
            }
            if (presigned.isEmpty() && s(b, "image_filename") != null) {
                presigned.add(obj("image", store.slot(s(b, "image_filename"), obj("kind", "image", "post_id", pid, "order", 0,
                        "aspect_ratio", b.get("aspect_ratio")))));
            }
        }
        if (presigned.isEmpty()) store.publishPost(p);
        else p.addProperty("status", "pending");
        JsonArray events = new JsonArray();
        if (p.has("challenge_id")) {
            long n = store.posts.values().stream().filter(x -> i(x, "challenge_id") == i(p, "challenge_id") && i(x, "user_id") == i(u, "id") && store.live(x)).count();
            if (n == 1 || n == 5) events.add("challenge_count_" + n);
        }
        return obj("response", store.postOut(p, u), "presigned_posts", presigned, "events", events, "notify", new JsonArray());
    }

    private Object awardKudos(Req r) {
        JsonObject b = r.b(), u = r.user;
        int teamId = i(b, "team_id");
        if (!has(a(u, "team_ids"), teamId)) throw fail(400, "You are not authorised to access this team");
        String clientId = s(b, "client_id");
        JsonObject again = store.kudos.values().stream().filter(k -> clientId != null && clientId.equals(s(k, "client_id"))
                && i(k, "user_id") == i(u, "id")).findFirst().orElse(null);
        if (again != null) return obj("response", store.kudosOut(again, u));
        List<Integer> receivers = ints(a(b, "receiver_user_ids"));
        if (receivers.isEmpty()) throw fail(400, "Choose who receives the kudos");
        for (int id : receivers) {
            JsonObject x = store.users.get(id);
            if (x == null || id == i(u, "id") || i(x, "_company_id") != i(u, "_company_id")) throw fail(400, "Invalid kudos receiver " + id);
        }
        if (store.fund(u, teamId) < receivers.size()) throw fail(400, "You don't have enough kudos left this month");
        JsonObject k = obj("user_id", i(u, "id"), "team_id", teamId, "receivers", receivers, "reason", s(b, "reason"),
                "client_id", clientId, "value_key", s(b, "value_key"), "entities", o(b, "entities"),
                "kudos_type", "award_multi", "status", "published");
        store.feed(k, System.currentTimeMillis());
        store.valueInto(k, store.company(u), s(b, "value_key"));
        store.kudos.put(i(k, "id"), k);
        store.touch(u);
        for (int id : receivers) {
            store.notify(id, "kudos_received", teamId, s(u, "name"), s(u, "name") + " gave you kudos: " + s(k, "reason"), obj("kudos_id", i(k, "id")));
            store.touch(store.users.get(id));
            store.checkBadges(id, k);
        }
        store.notifyMentions(o(k, "entities"), u, teamId, "kudos_mention", obj("kudos_id", i(k, "id")));
        return obj("response", store.kudosOut(k, u));
    }

    private Object like(JsonObject item, String kind, Req r, boolean like) {
        if (item == null || b(item, "disabled")) throw fail(400, "The " + kind + " has been deleted, or its row is otherwise not present");
        JsonArray likes = a(item, "likes");
        int uid = i(r.user, "id");
        if (like == has(likes, uid)) throw fail(400, like ? "Like already exists" : "Like not found");
        if (like) {
            likes.add(uid);
            if (i(item, "user_id") != uid) {
                store.notify(i(item, "user_id"), kind + "_liked", i(item, "team_id"), s(r.user, "name"),
                        s(r.user, "name") + " liked your " + kind, obj(kind + "_id", i(item, "id")));
            }
        } else {
            remove(likes, uid);
        }
        item.add("likes", likes);
        store.touch(item);
        return obj("response", obj("id", store.nextId(), "user_id", uid, "type", kind, kind + "_id", i(item, "id"),
                "created_ts", iso(System.currentTimeMillis()), "client_id", s(r.b(), "client_id")));
    }

    // ---- E, F, G: questionnaires, comments, notifications ----

    private void commentRoutes() {
        on("GET", "team/{n}/post/{n}/comment/status", r -> obj("response", store.statusList(store.commentsOf("post_id", r.p(2), r.user), r.q, false)));
        on("GET", "team/{n}/kudos/{n}/comment/status", r -> obj("response", store.statusList(store.commentsOf("kudos_id", r.p(2), r.user), r.q, false)));
        on("POST", "team/{n}/comment", r -> {
            JsonObject b = r.b();
            List<JsonObject> found;
            List<JsonObject> all;
            if (b.has("cursor_feed_key")) {
                JsonObject cur = byKeys(store.comments, List.of(s(b, "cursor_feed_key"))).stream().findFirst().orElseThrow(() -> fail(404, "Comment not found"));
                all = thread(cur, r.user);
                int at = all.indexOf(cur);
                found = all.subList(Math.max(0, at - 5), Math.min(all.size(), at + 6));
            } else {
                found = byKeys(store.comments, strings(a(b, "feed_keys")));
                all = found.isEmpty() ? found : thread(found.get(0), r.user);
            }
            JsonArray out = new JsonArray();
            Set<Integer> people = new LinkedHashSet<>();
            for (JsonObject c : found) {
                out.add(store.commentOut(c, r.user));
                people.add(i(c, "user_id"));
            }
            int first = found.isEmpty() ? 0 : all.indexOf(found.get(0)), last = found.isEmpty() ? -1 : all.indexOf(found.get(found.size() - 1));
            return obj("feed_items", out, "user_items", store.usersOut(people), "before_count", Math.max(0, first),
                    "after_count", Math.max(0, all.size() - 1 - last), "total_count", all.size());
        });
        on("POST", "post/{n}/comment", r -> comment(store.posts.get(r.p(1)), "post_id", r));
        on("POST", "kudos/{n}/comment", r -> comment(store.kudos.get(r.p(1)), "kudos_id", r));
        on("PATCH", "comment/{n}", r -> {
            JsonObject c = own(store.comments.get(r.p(1)), r.user);
            if (r.b().has("message")) c.addProperty("message", s(r.b(), "message"));
            if (r.b().has("entities")) c.add("entities", r.b().get("entities"));
            if (r.b().has("image_url")) {
                if (s(r.b(), "image_url") == null) c.remove("image_url");
                else c.addProperty("image_url", s(r.b(), "image_url"));
            }
            touchComment(c);
            return obj("response", store.commentOut(c, r.user), "presigned_posts", new JsonObject());
        });
        on("POST", "comment/{n}/like", r -> likeComment(r, true));
        on("POST", "comment/{n}/unlike", r -> likeComment(r, false));
        on("POST", "comment/{n}/disable", r -> {
            JsonObject c = store.comments.get(r.p(1));
            if (c == null || b(c, "disabled")) throw fail(404, "Comment not found");
            JsonObject parent = c.has("post_id") ? store.posts.get(i(c, "post_id")) : store.kudos.get(i(c, "kudos_id"));
            if (i(c, "user_id") != i(r.user, "id") && i(parent, "user_id") != i(r.user, "id")) throw fail(403, "Only the author can delete this");
            c.addProperty("disabled", true);
            touchComment(c);
            return obj();
        });
        on("GET", "team/{n}/questionnaire", r -> {
            int t = member(r, 1);
            JsonArray out = new JsonArray();
            for (JsonObject q : store.questionnaires.values()) {
                if (!b(q, "all_teams") && !has(a(q, "_team_ids"), t)) continue;
                boolean done = store.submissions.stream().anyMatch(x -> i(x, "questionnaire_id") == i(q, "id") && i(x, "user_id") == i(r.user, "id"));
                if (done && !b(q, "recurring")) continue;
                JsonObject o = pub(q);
                o.addProperty("activated_ts", iso(System.currentTimeMillis() - l(q, "_days_ago") * 86400000L));
                out.add(o);
            }
            return obj("response", out);
        });
        on("POST", "questionnaire/{n}/submission", r -> {
            JsonObject q = store.questionnaires.get(r.p(1));
            if (q == null) throw fail(404, "Questionnaire not found");
            JsonArray answers = a(r.b(), "submission");
            JsonArray questions = a(o(q, "definition"), "questions");
            if (answers.size() != questions.size()) throw fail(400, "Expected " + questions.size() + " answers");
            for (int k = 0; k < questions.size(); k++) {
                JsonObject question = questions.get(k).getAsJsonObject();
                if (answers.get(k).isJsonNull() && !b(question, "optional")) throw fail(400, "Question " + (k + 1) + " needs an answer");
            }
            store.submissions.add(obj("questionnaire_id", r.p(1), "user_id", i(r.user, "id"), "submission", answers,
                    "subject_user_id", r.b().get("subject_user_id"), "ts", iso(System.currentTimeMillis())));
            return obj();
        });
        on("GET", "team/{n}/notification/status", r -> {
            List<JsonObject> mine = store.notifications.values().stream()
                    .filter(n -> i(n, "_user_id") == i(r.user, "id") && i(n, "team_id") == r.p(1)).collect(Collectors.toList());
            return obj("response", store.statusList(mine, r.q, true));
        });
        on("POST", "team/{n}/notification", r -> {
            List<Integer> ids = ints(a(r.b(), "ids"));
            JsonArray out = new JsonArray();
            store.notifications.values().stream().filter(n -> ids.contains(i(n, "id")) && i(n, "_user_id") == i(r.user, "id"))
                    .sorted(Comparator.comparing(n -> s(n, "feed_key"))).forEach(n -> out.add(store.notificationOut(n, r.user)));
            return obj("response", out);
        });
        on("GET", "notification/{s}", r -> obj("response", store.notificationOut(notification(r), r.user)));
        on("POST", "user/notification/{s}/read", r -> {
            JsonObject n = notification(r);
            n.addProperty("is_read", true);
            store.touch(n);
            return obj();
        });
        on("POST", "team/{n}/notifications/read", r -> {
            store.notifications.values().stream().filter(n -> i(n, "_user_id") == i(r.user, "id") && i(n, "team_id") == r.p(1) && !b(n, "is_read"))
                    .forEach(n -> {
                        n.addProperty("is_read", true);
                        store.touch(n);
                    });
            return obj();
        });
    }

    private JsonObject notification(Req r) {
        JsonObject n = store.notifications.get(Integer.parseInt(r.m.group(1).replaceAll("\\D", "0")));
        if (n == null || i(n, "_user_id") != i(r.user, "id")) throw fail(404, "Notification not found");
        return n;
    }

    private List<JsonObject> thread(JsonObject c, JsonObject viewer) {
        return c.has("post_id") ? store.commentsOf("post_id", i(c, "post_id"), viewer) : store.commentsOf("kudos_id", i(c, "kudos_id"), viewer);
    }

    private void touchComment(JsonObject c) {
        store.touch(c);
        store.touch(c.has("post_id") ? store.posts.get(i(c, "post_id")) : store.kudos.get(i(c, "kudos_id")));
    }

    private Object comment(JsonObject parent, String parentKey, Req r) {
        if (parent == null || b(parent, "disabled")) throw fail(400, "The item has been deleted, or its row is otherwise not present");
        JsonObject b = r.b();
        JsonObject c = obj("user_id", i(r.user, "id"), parentKey, i(parent, "id"), "message", s(b, "message"), "client_id", s(b, "client_id"),
                "entities", o(b, "entities"), "type", "comment", "disabled", false, "image_url", s(b, "image_url"));
        store.feed(c, System.currentTimeMillis());
        c.add("created_ts", c.remove("published_ts"));
        store.comments.put(i(c, "id"), c);
        JsonObject presigned = new JsonObject(), img = o(b, "image");
        if (img != null) {
            c.addProperty("status", "pending");
            presigned.add("image", store.slot(s(img, "filename"), obj("kind", "comment", "comment_id", i(c, "id"), "aspect_ratio", img.get("aspect_ratio"))));
        } else {
            store.publishComment(c);
        }
        return obj("response", store.commentOut(c, r.user), "presigned_posts", presigned);
    }

    private Object likeComment(Req r, boolean like) {
        JsonObject c = store.comments.get(r.p(1));
        if (c == null || b(c, "disabled")) throw fail(400, "The comment has been deleted, or its row is otherwise not present");
        JsonArray likes = a(c, "likes");
        int uid = i(r.user, "id");
        if (like && !has(likes, uid)) {
            likes.add(uid);
            if (i(c, "user_id") != uid) {
                boolean onPost = c.has("post_id");
                int teamId = i(onPost ? store.posts.get(i(c, "post_id")) : store.kudos.get(i(c, "kudos_id")), "team_id");
                store.notify(i(c, "user_id"), (onPost ? "post" : "kudos") + "_comment_like", teamId, s(r.user, "name"),
                        s(r.user, "name") + " liked your comment", obj(onPost ? "post_id" : "kudos_id", i(c, onPost ? "post_id" : "kudos_id"),
                                "comment_feed_key", s(c, "feed_key")));
            }
        } else if (!like) {
            remove(likes, uid);
        }
        c.add("likes", likes);
        touchComment(c);
        return obj("response", store.commentOut(c, r.user), "presigned_posts", new JsonObject());
    }

    // ---- H: challenges, HRA, Darwin; uploads, media, SSO page, Tenor, admin ----

    private void otherRoutes() {
        on("GET", "pillar", r -> obj("pillars", store.pillars));
        on("GET", "company/{s}/challenge", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject ch : store.challenges.values()) {
                if (!String.valueOf(i(ch, "company_id")).equals(r.m.group(1)) || b(ch, "deleted")) continue;
                JsonObject o = store.challengeOut(ch);
                String team = r.q.get("team_id");
                boolean inTeam = team == null;
                for (JsonElement t : a(o, "teams")) inTeam |= s(t.getAsJsonObject(), "id").equals(team);
                if (inTeam) out.add(o);
            }
            return obj("challenges", out);
        });
        on("GET", "company/{s}/challenge/{s}", r -> {
            JsonObject ch = store.challenges.values().stream().filter(c -> String.valueOf(i(c, "id")).equals(r.m.group(2))
                    && String.valueOf(i(c, "company_id")).equals(r.m.group(1))).findFirst().orElseThrow(() -> fail(404, "Challenge not found"));
            return store.challengeOut(ch);
        });
        on("POST", "hra/migrate-to-hra", r -> {
            r.user.addProperty("_hra", true);
            return obj();
        });
        on("GET", "hra/token", r -> {
            if (!b(r.user, "_hra")) throw fail(404, "No HRA account");
            return obj("AuthenticationResult", obj("IdToken", store.randomHex(24), "AccessToken", store.randomHex(24), "ExpiresIn", 3600, "TokenType", "Bearer"));
        });
        on("GET", "darwin/connection-status", r -> obj("connection_status", b(r.user, "_darwin")));
        on("POST", "email/send-darwin-otp", r -> {
            r.user.addProperty("_otp", String.format("%06d", (int) (Math.random() * 1000000)));
            return obj();
        });
        on("POST", "email/verify-darwin-otp", r -> {
            if (s(r.user, "_otp") == null || !s(r.user, "_otp").equals(s(r.b(), "otp"))) throw fail(400, "Wrong code");
            r.user.addProperty("_darwin", true);
            return obj();
        });
        add("POST", "upload", false, r -> {
            Map<String, Part> parts = multipart(r.raw, r.contentType);
            Part key = parts.get("key"), file = parts.get("file");
            if (key == null || file == null) throw fail(400, "key and file are required");
            if (!store.receive(new String(key.data, StandardCharsets.UTF_8), file.data, file.type)) throw fail(403, "Unknown or used upload key");
            return new Raw(204, new byte[0], "text/plain", null);
        });
        add("GET", "media/(.+)", false, r -> {
            String path = r.m.group(1);
            Matcher gif = Pattern.compile("(gif|img)/([^/]+)\\.gif").matcher(path);
            if (store.media.containsKey(path)) return new Raw(200, store.media.get(path), store.mediaTypes.get(path), null);
            // Documents that seeded posts attach (file_url), as a one-line PDF.
            if (path.matches("doc/[^/]+\\.pdf")) return new Raw(200, ("%PDF-1.4\n% " + path + "\n%%EOF\n").getBytes(StandardCharsets.UTF_8), "application/pdf", null);
            if (gif.matches()) {
                JsonObject g = store.gifs.stream().filter(x -> s(x, "id").equals(gif.group(2))).findFirst().orElse(obj("width", 64, "height", 64));
                return new Raw(200, Gifs.make(i(g, "width"), i(g, "height"), gif.group(2).hashCode()), "image/gif", null);
            }
            throw fail(404, "No such media");
        });
        add("GET", "tenor/(search|trending)", false, r -> {
            // The public Tenor search API requires an API key parameter on each request. This stub
            // never reads one: a request with no key, or a wrong key, is answered the same way.
            // Only q, pos and limit shape the results, and q is used only for search.
            String q = "search".equals(r.m.group(1)) ? r.q.getOrDefault("q", "").toLowerCase() : "";
            List<JsonObject> found = store.gifs.stream().filter(g -> (s(g, "title") + " " + strings(a(g, "tags"))).toLowerCase().contains(q))
                    .collect(Collectors.toList());
            int pos = r.q.getOrDefault("pos", "").isEmpty() ? 0 : Integer.parseInt(r.q.get("pos"));
            int limit = Integer.parseInt(r.q.getOrDefault("limit", "20"));
            JsonArray out = new JsonArray();
            for (JsonObject g : found.subList(Math.min(pos, found.size()), Math.min(found.size(), pos + limit))) {
                String url = base + "media/gif/" + s(g, "id") + ".gif";
                out.add(obj("id", s(g, "id"), "title", s(g, "title"), "url", url, "preview", url, "width", i(g, "width"), "height", i(g, "height")));
            }
            return obj("results", out, "next", pos + limit < found.size() ? String.valueOf(pos + limit) : "");
        });
        add("GET", "sso/authorize", false, this::ssoPage);
        // A web page as a link in a post points to, with the title and Open Graph tags a link preview reads.
        add("GET", "pages/{s}", false, r -> {
            String name = r.m.group(1).replaceAll("[^A-Za-z0-9_-]", "");
            String html = "<!doctype html><html><head><title>" + name + "</title><meta property=\"og:title\" content=\"Acme " + name + "\">"
                    + "<meta property=\"og:description\" content=\"The " + name + " page of Acme Corp\"></head>"
                    + "<body><h1>Acme " + name + "</h1></body></html>";
            return new Raw(200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8", null);
        });
        add("POST", "_admin/approve", false, r -> {
            List<JsonObject> who = r.b().has("user_id") ? List.of(store.users.get(i(r.b(), "user_id"))) : store.accounts(s(r.b(), "email"));
            if (who.isEmpty() || who.get(0) == null) throw fail(404, "No such user");
            who.forEach(store::approve);
            return obj("approved", who.size());
        });
    }

    /**
     * The identity provider's page. With ?email= of the provider's domain it redirects to
     * redirect_uri?code=..&state=.. (what ProviderRedirectActivity reads); otherwise it shows a form.
     */
    private Object ssoPage(Req r) {
        String email = r.q.get("email"), redirect = r.q.getOrDefault("redirect_uri", ""), state = r.q.getOrDefault("state", "");
        // Standard OAuth 2.0 has the authorization server authenticate the user before it issues a
        // code. This page issues a code and redirects for any email whose domain belongs to an SSO
        // company, with no password or other sign-in. The code is stored against the lower-cased
        // email, and sso/auth or the SSO sign-up later accepts that code once.
        if (email != null && ssoCompany(email) != null && !redirect.isEmpty()) {
            String code = store.randomHex(12);
            store.ssoCodes.put(code, email.toLowerCase());
            String url = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code + "&state=" + URLEncoder.encode(state, StandardCharsets.UTF_8);
            return new Raw(302, new byte[0], "text/plain", url);
        }
        StringBuilder hidden = new StringBuilder();
        for (String k : new String[]{"client_id", "response_type", "scope", "redirect_uri", "state"}) {
            hidden.append("<input type=\"hidden\" name=\"").append(k).append("\" value=\"")
                    .append(r.q.getOrDefault(k, "").replace("&", "&amp;").replace("\"", "&quot;")).append("\">");
        }
        String html = "<!doctype html><html><head><meta name=\"viewport\" content=\"width=device-width\"><title>Company sign-in</title></head>"
                + "<body><h2>Company sign-in</h2>" + (email != null ? "<p>That email is not handled by this provider.</p>" : "")
                + "<form method=\"get\" action=\"" + base + "sso/authorize\">" + hidden
                + "<label>Work email <input name=\"email\" type=\"email\"></label> <button type=\"submit\">Continue</button></form></body></html>";
        return new Raw(200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8", null);
    }

    // ---- multipart ----

    private record Part(byte[] data, String type) {
    }

    private static Map<String, Part> multipart(byte[] body, String contentType) {
        Map<String, Part> parts = new HashMap<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(String.valueOf(contentType));
        if (!bm.find()) return parts;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write(body, headEnd + 4, next - 2 - (headEnd + 4));
            if (name.find()) parts.put(name.group(1), new Part(data.toByteArray(), type.find() ? type.group(1).trim() : null));
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
