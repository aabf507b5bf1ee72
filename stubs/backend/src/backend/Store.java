// Stand-in for the app's backend (com.elnolor.totem API), used for local runs and tests only:
// the in-memory state (loaded from seed.json), how it is rendered as the app's JSON, and the
// shared rules (tokens, approval, kudos funds, uploads, notifications, badges, feed status lists).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.TextStyle;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static backend.Json.*;

final class Store {
    final String base;
    final long approvalDelayMs;
    private final SecureRandom random = new SecureRandom();
    private int seq;
    private long rev;

    final Map<Integer, JsonObject> companies = new LinkedHashMap<>(), teams = new LinkedHashMap<>(),
            users = new LinkedHashMap<>(), posts = new LinkedHashMap<>(), kudos = new LinkedHashMap<>(),
            comments = new LinkedHashMap<>(), notifications = new LinkedHashMap<>(),
            questionnaires = new LinkedHashMap<>(), challenges = new LinkedHashMap<>(),
            infoPosts = new LinkedHashMap<>(), userBadges = new LinkedHashMap<>();
    final List<JsonObject> submissions = new ArrayList<>(), gifs = new ArrayList<>(), resets = new ArrayList<>();
    final JsonArray jobRoles, languages, pillars;
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, JsonObject> uploads = new HashMap<>(), invites = new LinkedHashMap<>();
    final Map<String, byte[]> media = new HashMap<>();
    final Map<String, String> mediaTypes = new HashMap<>(), ssoCodes = new HashMap<>();

    Store(String base, String seedText, long approvalDelayMs) {
        this.base = base;
        this.approvalDelayMs = approvalDelayMs;
        JsonObject seed = GSON.fromJson(seedText.replace("{base}", base), JsonObject.class);
        long now = System.currentTimeMillis();
        load(seed, "companies", companies);
        load(seed, "teams", teams);
        load(seed, "users", users);
        load(seed, "questionnaires", questionnaires);
        load(seed, "challenges", challenges);
        load(seed, "info_posts", infoPosts);
        load(seed, "posts", posts);
        load(seed, "kudos", kudos);
        load(seed, "comments", comments);
        for (JsonElement g : a(seed, "gifs")) gifs.add(g.getAsJsonObject());
        jobRoles = a(seed, "job_roles");
        languages = a(seed, "languages");
        pillars = a(seed, "pillars");
        for (JsonObject u : users.values()) {
            for (String k : new String[]{"hobbies", "skills", "languages", "team_ids"}) if (!u.has(k)) u.add(k, new JsonArray());
            u.addProperty("disabled", b(u, "disabled"));
            if (!u.has("started_on")) u.addProperty("started_on", "");
            touch(u);
        }
        for (JsonObject p : posts.values()) {
            feed(p, now - l(p, "_minutes_ago") * 60000L);
            p.addProperty("status", "published");
            if (!p.has("images")) p.add("images", new JsonArray());
            if (p.has("_tag")) p.add("tags", tag(companyOfTeam(i(p, "team_id")), s(p, "_tag")));
        }
        for (JsonObject k : kudos.values()) {
            feed(k, now - l(k, "_minutes_ago") * 60000L);
            k.addProperty("kudos_type", "award_multi");
            k.addProperty("status", "published");
            valueInto(k, companyOfTeam(i(k, "team_id")), s(k, "value_key"));
        }
        for (JsonObject c : comments.values()) {
            feed(c, now - l(c, "_minutes_ago") * 60000L);
            c.addProperty("created_ts", s(c, "published_ts"));
            c.remove("published_ts");
            c.addProperty("status", "published");
            c.addProperty("type", "comment");
        }
    }

    private void load(JsonObject seed, String key, Map<Integer, JsonObject> into) {
        for (JsonElement e : a(seed, key)) {
            JsonObject o = e.getAsJsonObject();
            into.put(i(o, "id"), o);
            seq = Math.max(seq, i(o, "id"));
        }
    }

    // ---- ids, hashes, feed keys ----

    int nextId() {
        return ++seq;
    }

    /** Marks a change: the app re-fetches an item only when its hash differs. */
    void touch(JsonObject o) {
        o.addProperty("hash", Long.toHexString(++rev) + Integer.toHexString(i(o, "id")));
    }

    /** Feed keys sort as text by time: 13-digit epoch millis, then the id. */
    void feed(JsonObject o, long millis) {
        if (!o.has("id")) o.addProperty("id", nextId());
        o.addProperty("feed_key", String.format("%013d-%07d", millis, i(o, "id")));
        o.addProperty("published_ts", iso(millis));
        if (!o.has("likes")) o.add("likes", new JsonArray());
        touch(o);
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- accounts, tokens, approval ----

    List<JsonObject> accounts(String email) {
        return users.values().stream().filter(u -> email != null && email.equalsIgnoreCase(s(u, "email")))
                .collect(Collectors.toList());
    }

    JsonObject account(String email, int companyId) {
        return accounts(email).stream().filter(u -> i(u, "_company_id") == companyId).findFirst().orElse(null);
    }

    /** A JWT whose payload (standard Base64, as Token.decode() reads it) carries the claims the app uses. */
    JsonObject token(JsonObject u) {
        JsonObject c = companies.get(i(u, "_company_id"));
        Base64.Encoder enc = Base64.getEncoder().withoutPadding();
        String head = enc.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        JsonObject claims = obj("user_id", i(u, "id"), "company_id", i(c, "id"), "company_name", s(c, "name"),
                "company_logo", s(c, "image_url"), "iat", System.currentTimeMillis() / 1000, "jti", randomHex(6));
        // The third segment is random hex rather than an HMAC-SHA256 over the first two segments,
        // as the HS256 header would mean under the JWT standard, so any verifier checking it would
        // reject these tokens. Both segments are also standard Base64 rather than the standard's
        // base64url. Only the tokens map, which holds each issued string, ties a token back to its
        // user.
        String jwt = head + "." + enc.encodeToString(GSON.toJson(claims).getBytes(StandardCharsets.UTF_8)) + "." + randomHex(16);
        tokens.put(jwt, i(u, "id"));
        return obj("user_id", i(u, "id"), "company_id", i(c, "id"), "company_name", s(c, "name"),
                "company_logo", s(c, "image_url"), "access_token", jwt, "approved", approved(u), "disabled", b(u, "disabled"));
    }

    JsonObject coreUser(List<JsonObject> accounts) {
        JsonArray t = new JsonArray();
        for (JsonObject u : accounts) t.add(token(u));
        return obj("tokens", t);
    }

    /** New accounts are approved approvalDelayMs after sign-up (never when negative), or by approve(). */
    boolean approved(JsonObject u) {
        if (!b(u, "_approved") && approvalDelayMs >= 0 && System.currentTimeMillis() >= l(u, "_created") + approvalDelayMs) {
            approve(u);
        }
        return b(u, "_approved");
    }

    void approve(JsonObject u) {
        if (b(u, "_approved")) return;
        u.addProperty("_approved", true);
        notify(i(u, "id"), "approval", i(u, "_team_id"), "You're in!", "Your account has been approved", obj());
    }

    JsonObject newAccount(JsonObject company, JsonObject team, String email, String name, String password, boolean approved) {
        JsonObject u = obj("id", nextId(), "_company_id", i(company, "id"), "_team_id", i(team, "id"),
                "_approved", approved, "_created", System.currentTimeMillis(), "username", email, "email", email,
                "name", name, "position", "", "image_url", "", "bio", "", "started_on", "", "disabled", false,
                "team_ids", List.of(i(team, "id")), "hobbies", List.of(), "skills", List.of(), "languages", List.of());
        if (password != null) u.addProperty("_password", password);
        touch(u);
        users.put(i(u, "id"), u);
        return u;
    }

    // ---- companies and teams ----

    JsonObject companyOfTeam(int teamId) {
        JsonObject t = teams.get(teamId);
        return t == null ? null : companies.get(i(t, "_company_id"));
    }

    JsonObject company(JsonObject u) {
        return companies.get(i(u, "_company_id"));
    }

    List<JsonObject> teamsOf(JsonObject company) {
        return teams.values().stream().filter(t -> i(t, "_company_id") == i(company, "id")).collect(Collectors.toList());
    }

    JsonObject teamByKey(JsonObject company, String key) {
        return teamsOf(company).stream().filter(t -> key != null && key.equalsIgnoreCase(s(t, "key"))).findFirst().orElse(null);
    }

    JsonObject companyOut(JsonObject c) {
        JsonObject o = pub(c);
        JsonArray ts = new JsonArray();
        for (JsonObject t : teamsOf(c)) ts.add(teamOut(t, null));
        o.add("teams", ts);
        return o;
    }

    JsonObject teamOut(JsonObject t, JsonObject viewer) {
        JsonObject o = pub(t);
        int id = i(t, "id");
        o.addProperty("user_count", users.values().stream().filter(u -> has(a(u, "team_ids"), id)).count());
        if (viewer != null) {
            o.addProperty("kudos_fund", fund(viewer, id));
            o.addProperty("notifications_unread", notifications.values().stream()
                    .filter(n -> i(n, "_user_id") == i(viewer, "id") && i(n, "team_id") == id && !b(n, "is_read")).count());
            o.addProperty("posts_unread", 0);
        }
        return o;
    }

    /** Kudos left to give this month in a team: the company's kudos_fund_max minus what was given. */
    int fund(JsonObject u, int teamId) {
        int max = i(o(company(u), "_app_config"), "kudos_fund_max");
        String month = iso(System.currentTimeMillis()).substring(0, 7);
        int given = kudos.values().stream().filter(k -> i(k, "user_id") == i(u, "id") && i(k, "team_id") == teamId
                && s(k, "published_ts").startsWith(month)).mapToInt(k -> a(k, "receivers").size()).sum();
        return Math.max(0, max - given);
    }

    JsonObject tag(JsonObject company, String name) {
        for (JsonElement t : a(company, "_subject_tags")) {
            if (s(t.getAsJsonObject(), "name").equals(name)) return obj("subject_tag", t);
        }
        return null;
    }

    void valueInto(JsonObject k, JsonObject company, String valueKey) {
        for (JsonElement e : a(company, "_kudos_values")) {
            JsonObject v = e.getAsJsonObject();
            if (s(v, "key").equals(valueKey)) {
                k.addProperty("value_id", i(v, "id"));
                k.addProperty("kudos_value_title", s(v, "title"));
                k.addProperty("kudos_value_image_url", s(v, "image_url"));
            }
        }
    }

    // ---- rendering ----

    JsonObject userOut(JsonObject u) {
        JsonObject o = pub(u);
        int id = i(u, "id");
        o.addProperty("kudos_awarded", kudos.values().stream().filter(k -> i(k, "user_id") == id).count());
        long received = kudos.values().stream().filter(k -> has(a(k, "receivers"), id)).count();
        o.addProperty("kudos_received", received);
        o.addProperty("kudos_total", received);
        o.addProperty("post_total", posts.values().stream().filter(p -> i(p, "user_id") == id && live(p)).count());
        o.addProperty("likes_received_count", posts.values().stream().filter(p -> i(p, "user_id") == id && live(p))
                .mapToInt(p -> a(p, "likes").size()).sum());
        JsonArray badges = new JsonArray();
        userBadges.values().stream().filter(b -> i(b, "user_id") == id).forEach(b -> badges.add(pub(b)));
        o.add("badges", badges);
        o.addProperty("badge_total", badges.size());
        JsonArray uts = new JsonArray();
        for (int t : ints(a(u, "team_ids"))) {
            JsonObject team = teamOut(teams.get(t), u);
            uts.add(obj("user_id", id, "team_id", t, "kudos_fund", i(team, "kudos_fund"),
                    "notifications_unread", i(team, "notifications_unread"), "posts_unread", 0, "team", team));
        }
        o.add("user_teams", uts);
        return o;
    }

    JsonArray usersOut(Iterable<Integer> ids) {
        JsonArray out = new JsonArray();
        for (int id : new LinkedHashSet<>(iterList(ids))) if (users.containsKey(id)) out.add(userOut(users.get(id)));
        return out;
    }

    private static List<Integer> iterList(Iterable<Integer> ids) {
        List<Integer> l = new ArrayList<>();
        ids.forEach(l::add);
        return l;
    }

    boolean live(JsonObject item) {
        return !b(item, "disabled");
    }

    boolean visible(JsonObject item, JsonObject viewer) {
        return live(item) && ("published".equals(s(item, "status")) || i(item, "user_id") == i(viewer, "id"));
    }

    List<JsonObject> commentsOf(String parentKey, int parentId, JsonObject viewer) {
        return comments.values().stream().filter(c -> i(c, parentKey) == parentId
                        && (viewer == null ? live(c) && "published".equals(s(c, "status")) : visible(c, viewer)))
                .sorted(Comparator.comparing(c -> s(c, "feed_key"))).collect(Collectors.toList());
    }

    private void feedExtras(JsonObject o, String parentKey, JsonObject item, JsonObject viewer) {
        List<JsonObject> cs = commentsOf(parentKey, i(item, "id"), null);
        o.addProperty("comment_count", cs.size());
        if (!cs.isEmpty()) o.add("last_comment", commentOut(cs.get(cs.size() - 1), viewer));
        o.addProperty("isLiked", viewer != null && has(a(item, "likes"), i(viewer, "id")));
        if (users.containsKey(i(item, "user_id"))) o.add("user_profile", userOut(users.get(i(item, "user_id"))));
        JsonObject ent = o(item, "entities");
        if (ent != null) {
            if (ent.has("mentions")) o.add("mentions", ent.get("mentions").deepCopy());
            if (ent.has("link_preview")) o.add("link_preview", ent.get("link_preview").deepCopy());
        }
    }

    JsonObject postOut(JsonObject p, JsonObject viewer) {
        JsonObject o = pub(p);
        feedExtras(o, "post_id", p, viewer);
        JsonObject ch = challenges.get(i(p, "challenge_id"));
        if (ch != null) o.add("challenge", obj("name", s(ch, "title"), "pillar_name", s(ch, "pillar_name"), "pillar_colour", s(ch, "pillar_colour")));
        JsonObject info = infoPosts.get(i(p, "info_post_id"));
        if (info != null) o.add("info_post", pub(info));
        return o;
    }

    JsonObject kudosOut(JsonObject k, JsonObject viewer) {
        JsonObject o = pub(k);
        feedExtras(o, "kudos_id", k, viewer);
        o.add("receivers_profile", usersOut(ints(a(k, "receivers"))));
        return o;
    }

    JsonObject commentOut(JsonObject c, JsonObject viewer) {
        JsonObject o = pub(c);
        JsonObject ent = o(c, "entities");
        if (ent != null && ent.has("mentions")) o.add("mentions", ent.get("mentions").deepCopy());
        if (users.containsKey(i(c, "user_id"))) o.add("user_profile", userOut(users.get(i(c, "user_id"))));
        return o;
    }

    JsonObject challengeOut(JsonObject ch) {
        JsonObject o = pub(ch);
        long now = System.currentTimeMillis();
        String nowIso = iso(now);
        o.addProperty("status", b(ch, "deleted") ? "deleted" : nowIso.compareTo(s(ch, "start_date")) < 0 ? "upcoming"
                : nowIso.compareTo(s(ch, "end_date")) > 0 ? "completed" : "active");
        JsonArray shares = new JsonArray(), ts = new JsonArray();
        for (JsonObject t : teamsOf(companies.get(i(ch, "company_id")))) {
            if (!a(ch, "_team_ids").isEmpty() && !has(a(ch, "_team_ids"), i(t, "id"))) continue;
            ts.add(obj("id", i(t, "id"), "name", s(t, "name")));
            shares.add(obj("team_id", i(t, "id"), "team_name", s(t, "name"), "count", posts.values().stream()
                    .filter(p -> i(p, "challenge_id") == i(ch, "id") && i(p, "team_id") == i(t, "id") && live(p)).count()));
        }
        o.add("teams", ts);
        o.add("shares", shares);
        return o;
    }

    JsonObject notificationOut(JsonObject n, JsonObject viewer) {
        JsonObject o = pub(n);
        if (posts.containsKey(i(n, "post_id"))) o.add("post", postOut(posts.get(i(n, "post_id")), viewer));
        if (kudos.containsKey(i(n, "kudos_id"))) o.add("kudos", kudosOut(kudos.get(i(n, "kudos_id")), viewer));
        if (userBadges.containsKey(i(n, "user_badge_id"))) o.add("user_badge", pub(userBadges.get(i(n, "user_badge_id"))));
        if (challenges.containsKey(i(n, "_challenge_id"))) o.add("challenge", challengeOut(challenges.get(i(n, "_challenge_id"))));
        return o;
    }

    // ---- notifications and badges ----

    void notify(int userId, String type, int teamId, String title, String message, JsonObject extra) {
        JsonObject u = users.get(userId);
        if (u == null) return;
        JsonObject n = obj("id", nextId(), "_user_id", userId, "type", type, "title", title, "message", message,
                "team_id", teamId, "company_id", i(u, "_company_id"), "is_read", false);
        extra.entrySet().forEach(e -> n.add(e.getKey(), e.getValue()));
        feed(n, System.currentTimeMillis());
        n.addProperty("display_ts", s(n, "published_ts"));
        n.remove("published_ts");
        n.remove("likes");
        notifications.put(i(n, "id"), n);
    }

    void notifyMentions(JsonObject entities, JsonObject author, int teamId, String type, JsonObject extra) {
        for (JsonElement m : a(entities, "mentions")) {
            int uid = i(m.getAsJsonObject(), "user_id");
            if (uid != 0 && uid != i(author, "id")) {
                notify(uid, type, teamId, s(author, "name"), s(author, "name") + " mentioned you", extra.deepCopy());
            }
        }
    }

    /** Awards every badge whose kudos threshold the user's received kudos have reached. */
    void checkBadges(int userId, JsonObject lastKudos) {
        JsonObject u = users.get(userId);
        long received = kudos.values().stream().filter(k -> has(a(k, "receivers"), userId)).count();
        for (JsonElement e : a(company(u), "_badges")) {
            JsonObject badge = e.getAsJsonObject();
            boolean owned = userBadges.values().stream().anyMatch(b -> i(b, "user_id") == userId && i(b, "badge_id") == i(badge, "id"));
            if (owned || i(badge, "kudos") <= 0 || received < i(badge, "kudos")) continue;
            JsonObject ub = obj("id", nextId(), "badge_id", i(badge, "id"), "user_id", userId, "kudos_id", i(lastKudos, "id"),
                    "created_ts", iso(System.currentTimeMillis()));
            userBadges.put(i(ub, "id"), ub);
            touch(u);
            notify(userId, "badge_unlocked", i(lastKudos, "team_id"), s(badge, "name"), s(badge, "badge_message"),
                    obj("user_badge_id", i(ub, "id"), "image_url", s(badge, "image_url")));
        }
    }

    // ---- uploads ("presigned posts" that this server receives itself) ----

    /** A Field {url, fields} the app posts its multipart upload to; the slot says what the file is for. */
    JsonObject slot(String filename, JsonObject target) {
        String key = "uploads/" + randomHex(8) + "/" + (filename == null || filename.isEmpty() ? "file" : filename.replaceAll("[^A-Za-z0-9._-]", "_"));
        uploads.put(key, target);
        String policy = Base64.getEncoder().encodeToString(GSON.toJson(obj("key", key)).getBytes(StandardCharsets.UTF_8));
        // The fields copy the shape of an S3 presigned POST, but the access key is a fixed value
        // and the signature is random. receive() checks neither and looks up only the key. S3, in
        // contrast, refuses a POST whose signature doesn't match its policy.
        return obj("url", base + "upload", "fields", obj("AWSAccessKeyId", "LOCALKEY", "x-amz-security-token", "local",
                "policy", policy, "signature", randomHex(10), "key", key));
    }

    /** Stores an arrived file and applies it: post images/video, comment image, or profile picture. */
    boolean receive(String key, byte[] bytes, String contentType) {
        JsonObject t = uploads.remove(key);
        if (t == null) return false;
        media.put(key, bytes);
        mediaTypes.put(key, contentType == null ? "application/octet-stream" : contentType);
        String url = base + "media/" + key;
        String kind = s(t, "kind");
        if ("profile".equals(kind)) {
            JsonObject u = users.get(i(t, "user_id"));
            u.addProperty("image_url", url);
            touch(u);
        } else if ("comment".equals(kind)) {
            JsonObject c = comments.get(i(t, "comment_id"));
            c.add("aspect_ratio", t.has("aspect_ratio") && !t.get("aspect_ratio").isJsonNull() ? t.get("aspect_ratio") : el(1));
            c.add("image_sizes", obj("original", url, "resized", url, "thumbnail", url));
            c.add("image", obj("image_url", url, "aspect_ratio", c.get("aspect_ratio"), "order", 0));
            publishComment(c);
        } else {
            JsonObject p = posts.get(i(t, "post_id"));
            if ("video".equals(kind)) {
                p.addProperty("video_url", url);
            } else if ("thumbnail".equals(kind)) {
                p.addProperty("image_url", url);
            } else {
                JsonArray images = a(p, "images");
                images.add(obj("image_url", url, "aspect_ratio", t.get("aspect_ratio"), "order", i(t, "order")));
                List<JsonElement> sorted = new ArrayList<>();
                images.forEach(sorted::add);
                sorted.sort(Comparator.comparingInt(e -> i(e.getAsJsonObject(), "order")));
                p.add("images", arr(sorted));
                p.addProperty("image_url", s(sorted.get(0).getAsJsonObject(), "image_url"));
            }
            int pid = i(p, "id");
            if (uploads.values().stream().noneMatch(x -> i(x, "post_id") == pid)) publishPost(p);
            touch(p);
        }
        return true;
    }

    void publishPost(JsonObject p) {
        p.addProperty("status", "published");
        touch(p);
        JsonObject author = users.get(i(p, "user_id"));
        notifyMentions(o(p, "entities"), author, i(p, "team_id"), "post_mention", obj("post_id", i(p, "id")));
    }

    void publishComment(JsonObject c) {
        c.addProperty("status", "published");
        touch(c);
        boolean onPost = c.has("post_id");
        JsonObject parent = onPost ? posts.get(i(c, "post_id")) : kudos.get(i(c, "kudos_id"));
        touch(parent);
        JsonObject author = users.get(i(c, "user_id"));
        String pre = onPost ? "post_" : "kudos_";
        JsonObject extra = obj(onPost ? "post_id" : "kudos_id", i(parent, "id"), "comment_feed_key", s(c, "feed_key"));
        Set<Integer> told = new HashSet<>(List.of(i(author, "id")));
        if (told.add(i(parent, "user_id"))) {
            notify(i(parent, "user_id"), pre + "comment_published", i(parent, "team_id"), s(author, "name"),
                    s(author, "name") + " commented: " + s(c, "message"), extra.deepCopy());
        }
        for (JsonObject other : commentsOf(onPost ? "post_id" : "kudos_id", i(parent, "id"), null)) {
            if (told.add(i(other, "user_id"))) {
                notify(i(other, "user_id"), pre + "comment_for_commenter", i(parent, "team_id"), s(author, "name"),
                        s(author, "name") + " also commented", extra.deepCopy());
            }
        }
        notifyMentions(o(c, "entities"), author, i(parent, "team_id"), pre + "comment_mention", extra);
    }

    // ---- feed status lists ----

    /**
     * Pages of {feed_key, hash[, id]} in ascending feed_key order: direction "older" gives the
     * size entries before feed_key (the newest when absent), "newer*" those after it.
     */
    JsonArray statusList(List<JsonObject> items, Map<String, String> q, boolean withId) {
        String cursor = q.get("feed_key");
        int size = q.containsKey("size") ? Integer.parseInt(q.get("size")) : 10;
        boolean newer = q.getOrDefault("direction", "older").startsWith("newer");
        Predicate<JsonObject> side = x -> cursor == null || cursor.isEmpty()
                || (newer ? s(x, "feed_key").compareTo(cursor) > 0 : s(x, "feed_key").compareTo(cursor) < 0);
        Comparator<JsonObject> byKey = Comparator.comparing(x -> s(x, "feed_key"));
        List<JsonObject> page = items.stream().filter(side).sorted(newer ? byKey : byKey.reversed())
                .limit(size).sorted(byKey).collect(Collectors.toList());
        JsonArray out = new JsonArray();
        for (JsonObject x : page) {
            JsonObject e = obj("feed_key", s(x, "feed_key"), "hash", s(x, "hash"));
            if (withId) e.addProperty("id", i(x, "id"));
            out.add(e);
        }
        return out;
    }

    // ---- dashboard ----

    JsonObject dashboard(JsonObject u, int teamId) {
        JsonObject c = company(u), d = o(c, "_dashboard");
        JsonArray graphs = new JsonArray();
        for (JsonElement row : a(d, "graphs")) {
            JsonArray r = row.getAsJsonArray().deepCopy();
            r.forEach(g -> g.getAsJsonObject().addProperty("team_id", teamId));
            graphs.add(r);
        }
        // Kudos given in this team per month, for the last six months.
        JsonArray labels = new JsonArray(), values = new JsonArray();
        LocalDate month = LocalDate.now(ZoneOffset.UTC).withDayOfMonth(1).minusMonths(5);
        for (int m = 0; m < 6; m++, month = month.plusMonths(1)) {
            String prefix = month.toString().substring(0, 7);
            labels.add(month.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH));
            values.add(kudos.values().stream().filter(k -> i(k, "team_id") == teamId && s(k, "published_ts").startsWith(prefix)).count());
        }
        JsonObject kudosGraph = obj("id", 1, "team_id", teamId, "type", "time_series", "title", "Kudos given",
                "description", "Kudos given in this team each month", "x-labels", labels,
                "data_sets", List.of(obj("title", "Kudos", "colour", "#f5a623", "show_points", true, "y-values", values)));
        JsonArray events = new JsonArray();
        for (JsonElement e : a(d, "events")) {
            JsonObject ev = e.getAsJsonObject().deepCopy();
            long start = System.currentTimeMillis() + l(ev, "_days_from_now") * 86400000L;
            ev.addProperty("start_ts", iso(start));
            ev.addProperty("end_ts", iso(start + Math.max(1, l(ev, "_days_long")) * 86400000L));
            ev.addProperty("team_id", teamId);
            events.add(pub(ev));
        }
        JsonObject office = null;
        for (JsonElement e : a(c, "_offices")) {
            if (office == null || i(e.getAsJsonObject(), "id") == i(u, "_pinned_office")) office = e.getAsJsonObject();
        }
        return obj("graphs", graphs, "kudos_graph", kudosGraph, "kudos_streak", streak(u, teamId),
                "infos", a(d, "infos"), "stickies", a(d, "stickies"), "events", events,
                "covid_user", o(u, "_covid"), "pinned_office", office);
    }

    /** Streaks count consecutive ISO weeks, up to this one, in which kudos were given. */
    JsonObject streak(JsonObject u, int teamId) {
        int current = weeks(k -> i(k, "user_id") == i(u, "id") && i(k, "team_id") == teamId, true);
        int best = weeks(k -> i(k, "user_id") == i(u, "id") && i(k, "team_id") == teamId, false);
        int team = weeks(k -> i(k, "team_id") == teamId, false);
        int goal = current < 3 ? 3 : current < 10 ? 10 : current + 10;
        return obj("user_current_streak", current, "user_best_streak", String.valueOf(best), "team_best_streak",
                String.valueOf(team), "team_id", teamId, "next_badge", obj("image_url", base + "media/img/streak.gif",
                        "text", "Give kudos " + goal + " weeks in a row", "goal", goal, "team_id", teamId));
    }

    private int weeks(Predicate<JsonObject> which, boolean endingNow) {
        Set<Long> ws = kudos.values().stream().filter(which).map(k -> week(LocalDate.parse(s(k, "published_ts").substring(0, 10))))
                .collect(Collectors.toSet());
        long now = week(LocalDate.now(ZoneOffset.UTC));
        if (endingNow) {
            int n = 0;
            while (ws.contains(now - n)) n++;
            return n;
        }
        int best = 0;
        for (long w : ws) {
            int n = 0;
            while (ws.contains(w - n)) n++;
            best = Math.max(best, n);
        }
        return best;
    }

    private static long week(LocalDate d) {
        return d.get(IsoFields.WEEK_BASED_YEAR) * 53L + d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
    }

    JsonObject leaderboard(int teamId) {
        String month = iso(System.currentTimeMillis()).substring(0, 7);
        return obj("team_id", teamId, "currently_toggled_type", "month",
                "all_time", ranks(teamId, ""), "month", ranks(teamId, month));
    }

    private JsonArray ranks(int teamId, String prefix) {
        Map<Integer, Integer> counts = new HashMap<>();
        for (JsonObject k : kudos.values()) {
            if (i(k, "team_id") != teamId || !s(k, "published_ts").startsWith(prefix)) continue;
            for (int r : ints(a(k, "receivers"))) counts.merge(r, 1, Integer::sum);
        }
        JsonArray out = new JsonArray();
        int rank = 0, last = -1, n = 0;
        for (Map.Entry<Integer, Integer> e : counts.entrySet().stream()
                .sorted(Map.Entry.<Integer, Integer>comparingByValue().reversed()).collect(Collectors.toList())) {
            n++;
            if (e.getValue() != last) rank = n;
            last = e.getValue();
            out.add(obj("user_id", e.getKey(), "kudos", e.getValue(), "profile", userOut(users.get(e.getKey())),
                    "rank_value", rank, "rank_text", rank + (rank % 10 == 1 && rank != 11 ? "st" : rank % 10 == 2 && rank != 12 ? "nd"
                            : rank % 10 == 3 && rank != 13 ? "rd" : "th")));
        }
        return out;
    }
}
