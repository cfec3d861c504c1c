/*
 * Replacement for the app's REST backend (the real one is out of reach): a small HTTP server on a
 * free loopback port that keeps accounts, access tokens, measure groups, promo codes and the app
 * settings in memory and serves the paths of app.ui.ApiEndpoint that the app calls. Errors answer
 * with the statuses the app handles: 401 wrong password or token, 402 a call without a valid
 * access token, 404 unknown user, 409 e-mail taken (with its login providers), and for promo
 * codes {"errorCode": 1} unknown or {"errorCode": 2} used. Facebook and Google tokens are checked
 * with the sign-in stand-ins, as the real server asks Facebook and Google.
 */
package com.dradatro.android.backend;

import com.dradatro.android.common.facebook.FacebookHelper;
import com.dradatro.android.common.facebook.FacebookMeResponse;
import com.dradatro.android.common.google.LoginHelper;
import com.dradatro.android.webservice.RequestExecutor;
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
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

public final class BackendServer {
    private static final String[] USER_FIELDS = {"firstName", "lastName", "gender", "birthday", "height", "weight", "unit", "locale",
            "countryCode", "agbAccepted"};

    private final HttpServer server;
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, JsonObject> promoCodes = new HashMap<>();
    private final Set<String> usedPromoCodes = new LinkedHashSet<>();
    private final List<String> paths = new ArrayList<>();
    private JsonObject appSettings = new JsonObject();
    private long nextId = 1;

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server and points the app's backend client at it. */
    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer();
        RequestExecutor.setBaseUrl(backend.url());
        return backend;
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The app settings the server hands out, as JSON fields of AppSettings. */
    public synchronized void setAppSettings(JsonObject settings) {
        appSettings = settings;
    }

    /** A single-use promo code that grants a product for some days. */
    public synchronized void addPromoCode(String code, String product, int days) {
        JsonObject grant = new JsonObject();
        grant.addProperty("days", days);
        JsonObject products = new JsonObject();
        products.add(product, grant);
        promoCodes.put(code, products);
    }

    /** Registers an e-mail account, as the app does. */
    public synchronized void register(String email, String password, String firstName) {
        JsonObject data = new JsonObject();
        data.addProperty("firstName", firstName);
        newAccount(email, password, null, data, "dradatro");
    }

    /** The paths of the requests received so far, in their order. */
    public synchronized List<String> paths() {
        return new ArrayList<>(paths);
    }

    /** The stored data of the account with that e-mail, or null. */
    public synchronized JsonObject user(String email) {
        Account account = byEmail(email);
        return account == null ? null : account.data;
    }

    /** The measure groups held for the account with that e-mail, deleted ones marked. */
    public synchronized JsonArray measureGroups(String email) {
        return bodyMeasurements(byEmail(email)).getAsJsonArray("measureGroups");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            String path = exchange.getRequestURI().getPath();
            JsonElement body = "POST".equals(exchange.getRequestMethod()) ? JsonParser.parseString(read(exchange)) : null;
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            synchronized (this) {
                paths.add(path);
                answer = route(path, body, authorization == null ? null : tokens.get(authorization.replace("Bearer ", "")));
            }
        } catch (RuntimeException e) {
            answer = new Answer(HttpURLConnection.HTTP_BAD_REQUEST, error("bad request: " + e));
        }
        byte[] bytes = answer.body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Answer route(String path, JsonElement body, Account caller) {
        switch (path) {
            case "/auth/register":
                return register(body.getAsJsonObject());
            case "/auth/login":
                return login(body.getAsJsonObject());
            case "/auth/loginFb":
                return loginFacebook(body.getAsJsonObject());
            case "/auth/checkUserExist":
                return checkUserExists(body.getAsJsonObject());
            case "/settings/apps":
                return new Answer(HttpURLConnection.HTTP_OK, appSettings);
            default:
                break;
        }
        if (caller == null) {
            return new Answer(402, error("not logged in"));
        }
        if (path.equals("/users/me") || path.equals("/users/" + caller.id)) {
            return updateUser(caller, body);
        } else if (path.equals("/promotion/redeemCode")) {
            return redeem(body.getAsJsonObject().get("promoCode").getAsString());
        } else if (path.equals("/users/heartrate/sync")) {
            return sync(caller, body.getAsJsonObject().getAsJsonArray("measureGroups"));
        } else if (path.equals("/users/heartrate/delete")) {
            return delete(caller, body);
        } else if (path.startsWith("/socialMedia/")) {
            return postText(caller, body.getAsJsonObject());
        }
        return new Answer(HttpURLConnection.HTTP_NOT_FOUND, error("no such path " + path));
    }

    private Answer register(JsonObject request) {
        String email = string(request, "email");
        Account existing = byEmail(email);
        if (existing != null) {
            JsonObject answer = error("account exists");
            answer.add("loginProviders", array(existing.providers));
            return new Answer(HttpURLConnection.HTTP_CONFLICT, answer);
        }
        JsonObject data = request.has("userData") ? request.getAsJsonObject("userData") : new JsonObject();
        if (request.has("accessToken")) {
            FacebookMeResponse me = FacebookHelper.getMe(string(request, "accessToken"));
            if (me == null) {
                return new Answer(HttpURLConnection.HTTP_UNAUTHORIZED, error("invalid Facebook token"));
            }
            return login(newAccount(email, null, me.getId(), data, "facebook"));
        }
        if (email == null || string(request, "password") == null) {
            return new Answer(HttpURLConnection.HTTP_BAD_REQUEST, error("e-mail and password needed"));
        }
        return login(newAccount(email, string(request, "password"), null, data, "dradatro"));
    }

    private Account newAccount(String email, String password, Long fbUserId, JsonObject data, String provider) {
        Account account = new Account();
        account.id = nextId++;
        account.password = password;
        account.fbUserId = fbUserId;
        account.providers.add(provider);
        for (String field : USER_FIELDS) {
            if (data.has(field)) {
                account.data.add(field, data.get(field));
            }
        }
        account.data.addProperty("id", account.id);
        account.data.addProperty("uidt", UUID.randomUUID().toString());
        account.data.addProperty("email", email);
        accounts.add(account);
        return account;
    }

    /** E-mail and password (or an access token of that account), or a token alone. */
    private Answer login(JsonObject request) {
        String email = string(request, "email");
        if (email == null) {
            String token = string(request, "accessToken");
            String googleEmail = token == null ? null : LoginHelper.getEmail(token);
            Account account = googleEmail != null ? byEmail(googleEmail) : tokens.get(token);
            if (account == null) {
                return new Answer(googleEmail != null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_UNAUTHORIZED, error("unknown token or user"));
            }
            if (googleEmail != null) {
                account.providers.add("google");
            }
            return login(account);
        }
        Account account = byEmail(email);
        if (account == null) {
            return new Answer(HttpURLConnection.HTTP_NOT_FOUND, error("unknown user"));
        }
        String password = string(request, "password");
        if (password == null || !(password.equals(account.password) || tokens.get(password) == account)) {
            return new Answer(HttpURLConnection.HTTP_UNAUTHORIZED, error("wrong password"));
        }
        return login(account);
    }

    private Answer loginFacebook(JsonObject request) {
        FacebookMeResponse me = FacebookHelper.getMe(string(request, "accessToken"));
        if (me == null) {
            return new Answer(HttpURLConnection.HTTP_UNAUTHORIZED, error("invalid Facebook token"));
        }
        Account account = byFacebookId(me.getId());
        return account == null ? new Answer(HttpURLConnection.HTTP_NOT_FOUND, error("unknown Facebook user")) : login(account);
    }

    private Answer login(Account account) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        JsonObject answer = new JsonObject();
        answer.addProperty("accessToken", token);
        answer.add("userData", account.data);
        return new Answer(HttpURLConnection.HTTP_OK, answer);
    }

    private Answer checkUserExists(JsonObject request) {
        Account byEmail = byEmail(string(request, "email"));
        JsonObject answer = new JsonObject();
        answer.addProperty("userExists", request.has("fbUserId") && byFacebookId(request.get("fbUserId").getAsLong()) != null);
        answer.add("loginProviders", array(byEmail == null ? new LinkedHashSet<String>() : byEmail.providers));
        return new Answer(HttpURLConnection.HTTP_OK, answer);
    }

    private Answer updateUser(Account caller, JsonElement body) {
        if (body != null) {
            for (String field : USER_FIELDS) {
                if (body.getAsJsonObject().has(field)) {
                    caller.data.add(field, body.getAsJsonObject().get(field));
                }
            }
        }
        return new Answer(HttpURLConnection.HTTP_OK, caller.data);
    }

    private Answer redeem(String code) {
        if (!promoCodes.containsKey(code)) {
            return new Answer(HttpURLConnection.HTTP_BAD_REQUEST, errorCode(1));
        }
        if (!usedPromoCodes.add(code)) {
            return new Answer(HttpURLConnection.HTTP_BAD_REQUEST, errorCode(2));
        }
        JsonObject answer = new JsonObject();
        answer.add("products", promoCodes.get(code));
        return new Answer(HttpURLConnection.HTTP_OK, answer);
    }

    /** Stores new and changed measure groups; answers all of the user's. */
    private Answer sync(Account caller, JsonArray groups) {
        long now = System.currentTimeMillis();
        for (JsonElement element : groups) {
            JsonObject group = element.getAsJsonObject();
            JsonObject stored = group.has("id") ? caller.groups.get(group.get("id").getAsLong()) : null;
            long id = stored != null ? stored.get("id").getAsLong() : nextId++;
            group.addProperty("id", id);
            group.addProperty("updatedAt", now);
            caller.groups.put(id, group);
        }
        return new Answer(HttpURLConnection.HTTP_OK, bodyMeasurements(caller));
    }

    /** Marks the groups of the given ids (an array, or the first array in an object) deleted. */
    private Answer delete(Account caller, JsonElement body) {
        JsonArray ids = body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        if (body.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : body.getAsJsonObject().entrySet()) {
                if (entry.getValue().isJsonArray()) {
                    ids = entry.getValue().getAsJsonArray();
                    break;
                }
            }
        }
        long now = System.currentTimeMillis();
        for (JsonElement id : ids) {
            JsonObject group = caller.groups.get(id.getAsLong());
            if (group != null) {
                group.addProperty("deletedAt", now);
                group.addProperty("updatedAt", now);
            }
        }
        return new Answer(HttpURLConnection.HTTP_OK, bodyMeasurements(caller));
    }

    /** The text of a post about a measurement: the stored group's heart rate, else the one sent. */
    private Answer postText(Account caller, JsonObject request) {
        JsonObject group = request.has("sportSessionId") ? caller.groups.get(request.get("sportSessionId").getAsLong()) : null;
        JsonElement heartRate = group != null ? group.getAsJsonObject("measures").get("heartRate") : request.get("heartRate");
        if (heartRate == null) {
            return new Answer(HttpURLConnection.HTTP_BAD_REQUEST, error("no heart rate"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "I just measured my heart rate: " + heartRate.getAsInt() + " bpm");
        return new Answer(HttpURLConnection.HTTP_OK, answer);
    }

    private JsonObject bodyMeasurements(Account caller) {
        JsonArray all = new JsonArray();
        for (JsonObject group : caller.groups.values()) {
            all.add(group);
        }
        JsonObject answer = new JsonObject();
        answer.add("measureGroups", all);
        return answer;
    }

    private Account byEmail(String email) {
        for (Account account : accounts) {
            if (email != null && email.equalsIgnoreCase(string(account.data, "email"))) {
                return account;
            }
        }
        return null;
    }

    private Account byFacebookId(Long fbUserId) {
        for (Account account : accounts) {
            if (account.fbUserId != null && account.fbUserId.equals(fbUserId)) {
                return account;
            }
        }
        return null;
    }

    private static String read(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonArray array(Set<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static JsonObject errorCode(int code) {
        JsonObject error = new JsonObject();
        error.addProperty("errorCode", code);
        return error;
    }

    private static final class Account {
        long id;
        String password;
        Long fbUserId;
        final Set<String> providers = new LinkedHashSet<>();
        final JsonObject data = new JsonObject();
        final Map<Long, JsonObject> groups = new LinkedHashMap<>();
    }

    private static final class Answer {
        final int status;
        final JsonElement body;

        Answer(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }
}
