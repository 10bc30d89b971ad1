/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1, on a port chosen at
 * its start, serving from memory the endpoints that the app's jobs call (the paths under /v4/ that the app's base
 * URLs keep, see app.callback2.BaseUrlProvider). It does the server's work: it keeps the accounts and their
 * passwords, checks a CPF and password at sign-in, issues a session token and checks it on later calls, issues a
 * password-recovery code ("sent by SMS": printed and kept for a test to read) and checks it, and answers errors in
 * the form that the app's ErrorBody reads ({"code", "message", "error": {"code", "message"}}). Its seed data (the
 * merchant account to sign in with) is seed.json beside this file.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {

    /** One answer: an HTTP status and a JSON body. */
    static final class Answer {
        final int status;
        final Object body;

        Answer(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    /** An error that a handler throws; it becomes an ErrorBody answer. */
    static final class Refusal extends RuntimeException {
        final int status;
        final String code;

        Refusal(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /**
     * What a handler gets: the path's parts, the query, the JSON body, the body as sent with its content type (for a
     * multipart upload) and the signed-in account, if any.
     */
    final class Call {
        final Matcher path;
        final Map<String, String> query;
        final JsonObject body;
        final String token;
        final byte[] raw;
        final String contentType;

        Call(Matcher path, Map<String, String> query, JsonObject body, String token, byte[] raw, String contentType) {
            this.path = path;
            this.query = query;
            this.body = body;
            this.token = token;
            this.raw = raw;
            this.contentType = contentType;
        }

        /** The account of the session token, or a 401 refusal. */
        JsonObject account() {
            JsonObject account = token == null ? null : sessions.get(token);
            if (account == null) throw new Refusal(401, "UNAUTHORIZED", "Sessão expirada. Entre novamente.");
            return account;
        }

        String field(String name) {
            JsonElement value = body == null ? null : body.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        String required(String name) {
            String value = field(name);
            if (value == null || value.trim().isEmpty()) throw new Refusal(400, "INVALID", "Informe " + name + ".");
            return value;
        }
    }

    /** A handler answers the call, or null to leave it to the next route of the same path (one upload route, many kinds). */
    interface Handler {
        Answer handle(Call call);
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    final Gson gson = new Gson();
    final SecureRandom random = new SecureRandom();
    /**
     * The seed's data, changed by the calls: "versions"; "accounts", the users who sign in (by CPF), each with the
     * merchant accounts it may work on and its features; "merchants", those accounts (by account id) with their
     * migration state and balance; "timeline", the charges of each account's profile (by profile id); "movements", the
     * money that came in and left each account (by account id).
     */
    final JsonObject data;
    /** Session token to account. */
    final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    /** CPF to the recovery code sent, and recovery token to CPF. */
    final Map<String, String> recoveryCodes = new ConcurrentHashMap<>();
    final Map<String, String> recoveryTokens = new ConcurrentHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer server;
    /** The support chat (Chat): its websocket shares the server's port, through a front that hands HTTP on. */
    private final Chat chat;

    private Backend(JsonObject seed) throws IOException {
        data = seed;
        Auth.register(this);
        Home.register(this);
        chat = Chat.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
        chat.front(server.getAddress().getPort());
    }

    /** Starts a server with the seed of seed.json. */
    public static Backend start() throws IOException {
        try (InputStream seed = Backend.class.getResourceAsStream("seed.json")) {
            return new Backend(JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    /** The server's base URL, for the app's base-URL setting. */
    public String url() {
        return "http://127.0.0.1:" + chat.port() + "/";
    }

    public void stop() {
        chat.stop();
        server.stop(0);
    }

    /** The last recovery code "sent by SMS" to the owner of this CPF (digits only), or null. */
    public String recoveryCode(String cpf) {
        return recoveryCodes.get(digits(cpf));
    }

    /** Adds a charge to the profile's timeline (the list that the dashboard, the timeline and the sales read). */
    void addCharge(String profileId, JsonObject charge) {
        JsonObject timeline = data.getAsJsonObject("timeline");
        if (!timeline.has(profileId)) timeline.add(profileId, new JsonArray());
        timeline.getAsJsonArray(profileId).add(charge);
    }

    /**
     * Moves money on an account: the value (negative when it leaves) changes its available balance, and the entry
     * (with its "id", "date", "type", "description" and "value" at least) goes into the account's movements, which
     * the statement reads. A debit above the available balance is refused.
     */
    void move(String accountId, BigDecimal value, JsonObject entry) {
        JsonObject balance = data.getAsJsonObject("merchants").getAsJsonObject(accountId).getAsJsonObject("balance");
        BigDecimal available = balance.get("availableBalance").getAsBigDecimal().add(value);
        if (available.signum() < 0) throw new Refusal(400, "INSUFFICIENT_BALANCE", "Saldo insuficiente.");
        balance.addProperty("availableBalance", available);
        entry.addProperty("value", value);
        if (!data.has("movements")) data.add("movements", new JsonObject());
        JsonObject movements = data.getAsJsonObject("movements");
        if (!movements.has(accountId)) movements.add(accountId, new JsonArray());
        movements.getAsJsonArray(accountId).add(entry);
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    static String digits(String text) {
        return text == null ? null : text.replaceAll("\\D", "");
    }

    static Answer ok(Object payload) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 200);
        body.put("message", "OK");
        body.put("payload", payload);
        return new Answer(200, body);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            answer = dispatch(exchange);
        } catch (Refusal refusal) {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", refusal.code);
            error.put("message", refusal.getMessage());
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", refusal.status);
            body.put("message", refusal.getMessage());
            body.put("error", error);
            answer = new Answer(refusal.status, body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = new Answer(500, Map.of("code", 500, "message", "Erro interno."));
        }
        // a byte[] body is a document (a PDF), sent as it is
        boolean document = answer.body instanceof byte[];
        byte[] bytes = document ? (byte[]) answer.body : gson.toJson(answer.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", document ? "application/pdf" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Answer dispatch(HttpExchange exchange) throws IOException {
        // the app's base URLs end in /v4/; the path after it names the endpoint
        String path = exchange.getRequestURI().getRawPath().replaceFirst("^/v4/", "");
        Map<String, String> query = new LinkedHashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String text = new String(raw, StandardCharsets.UTF_8);
        boolean json = contentType == null || contentType.contains("json");
        JsonElement body = text.isBlank() || !json ? null : JsonParser.parseString(text);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String token = authorization == null ? null : authorization.replaceFirst("^Bearer ", "");
        for (Route route : routes) {
            Matcher matcher = route.path.matcher(path);
            if (route.method.equals(exchange.getRequestMethod()) && matcher.matches()) {
                System.out.println("[backend] " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
                Answer answer = route.handler.handle(new Call(matcher, query, body != null && body.isJsonObject() ? body.getAsJsonObject() : null, token, raw, contentType));
                if (answer != null) return answer;
            }
        }
        throw new Refusal(404, "NOT_FOUND", "Serviço não encontrado: " + exchange.getRequestMethod() + " " + path);
    }
}
