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
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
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
     * What a handler gets: the path's parts, the query, the JSON body (a multipart body's text parts), the body's
     * content type, a multipart body's files and the signed-in account, if any.
     */
    final class Call {
        final Path path;
        final Map<String, String> query;
        final JsonObject body;
        final String token;
        /** The files of a multipart request (its text parts are in body). */
        final List<Upload> files = new ArrayList<>();
        final String contentType;

        Call(Matcher path, Map<String, String> query, JsonObject body, String token, String contentType) {
            this.path = new Path(path);
            this.query = query;
            this.body = body;
            this.token = token;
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

    /** The path's parts that a route's groups take, each decoded as it is read (a CNPJ's "/" comes as %2F). */
    static final class Path {
        private final Matcher matcher;

        Path(Matcher matcher) {
            this.matcher = matcher;
        }

        String group(int group) {
            String part = matcher.group(group);
            // in a path a "+" is itself, not a space
            return part == null ? null : URLDecoder.decode(part.replace("+", "%2B"), StandardCharsets.UTF_8);
        }
    }

    /** One file part of a multipart request: its part name, file name, type and bytes. */
    static final class Upload {
        final String part;
        final String name;
        final String type;
        final byte[] bytes;

        Upload(String part, String name, String type, byte[] bytes) {
            this.part = part;
            this.name = name;
            this.type = type;
            this.bytes = bytes;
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
        // before Home, whose user/{accountId}/{userId} would take user/establishment_data/{establishmentId}
        Onboarding.register(this);
        Home.register(this);
        Transfers.register(this);
        // before Profile, whose upload route takes the uploads that Bills passes on
        Bills.register(this);
        Profile.register(this);
        Statement.register(this);
        Cards.register(this);
        Credit.register(this);
        Info.register(this);
        Pag.register(this);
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

    /** The data as the calls have left it, for a test to read. */
    public JsonObject data() {
        return data;
    }

    /** The last sign-up code "sent by SMS" to the phone of the sign-up of this document (digits only), or null. */
    public String signupCode(String document) {
        return Onboarding.smsCode(this, digits(document));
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
     * The statement (Statement.java) shows "type" as the entry's category and "description" under it, and the sign of
     * the value tells money in from money out. Its receipt reads these optional fields of the entry, under the names
     * of the app's statement line: "operationType" (DEBITO or CREDITO: a transfer between accounts, the default by the
     * sign; D or C: a transfer to or from another bank, DP: to the account's bank domicile; any other code, such as
     * PAGAMENTO, gives the debit-authorization receipt of a bill payment), "name", "account", "agency" (the other side),
     * "bankType" and "bankAccount" (another bank's name and account), "peopleTax" (the fee, as text), "detail",
     * "optionalInfo", "extraInfo"; for a debit authorization "owner", "accountNumber", "askedFromDocument" and
     * "askedDate" (ISO instant).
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

    /** The invitation code given to this profile, or null before it asked for one. */
    public String invitationCode(String profileId) {
        JsonObject invitations = data.getAsJsonObject("invitations");
        return invitations == null || !invitations.has(profileId) ? null : invitations.get(profileId).getAsString();
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    /** The one form of the timestamps the backend writes, which the app parses: milliseconds, UTC. */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    /** An instant as the backend writes a timestamp (yyyy-MM-dd'T'HH:mm:ss.SSS'Z', UTC). */
    static String date(Instant instant) {
        return DATE.format(instant);
    }

    /** Now, as date writes it. */
    static String now() {
        return date(Instant.now());
    }

    /** The one form of a history's dates, which the detail screens show as they come: dd/MM/yyyy HH:mm, UTC. */
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm").withZone(ZoneOffset.UTC);

    /** An instant as a history shows it (dd/MM/yyyy HH:mm, UTC). */
    static String shown(Instant instant) {
        return SHOWN.format(instant);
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
        // an uploaded file goes back as it came, a byte[] is a document made here (a PDF); every other answer is JSON
        Upload file = answer.body instanceof byte[] ? new Upload(null, null, "application/pdf", (byte[]) answer.body)
                : answer.body instanceof Upload ? (Upload) answer.body : null;
        byte[] bytes = file != null ? file.bytes : gson.toJson(answer.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file != null ? file.type : "application/json; charset=utf-8");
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
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        List<Upload> files = new ArrayList<>();
        String text = new String(bytes, StandardCharsets.UTF_8);
        JsonElement body = contentType.startsWith("multipart/form-data") ? multipart(bytes, contentType, files)
                : text.isBlank() ? null : JsonParser.parseString(text);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String token = authorization == null ? null : authorization.replaceFirst("^Bearer ", "");
        for (Route route : routes) {
            Matcher matcher = route.path.matcher(path);
            if (route.method.equals(exchange.getRequestMethod()) && matcher.matches()) {
                System.out.println("[backend] " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
                Call call = new Call(matcher, query, body != null && body.isJsonObject() ? body.getAsJsonObject() : null, token, contentType);
                call.files.addAll(files);
                Answer answer = route.handler.handle(call);
                if (answer != null) return answer;
            }
        }
        throw new Refusal(404, "NOT_FOUND", "Serviço não encontrado: " + exchange.getRequestMethod() + " " + path);
    }

    /** A multipart/form-data body: its text parts as a JSON object, its file parts into files. */
    private static JsonObject multipart(byte[] bytes, String contentType, List<Upload> files) {
        String boundary = "--" + contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        // ISO-8859-1 keeps one char a byte, so the parts' bytes come back unchanged
        String whole = new String(bytes, StandardCharsets.ISO_8859_1);
        JsonObject fields = new JsonObject();
        for (String part : whole.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            Matcher type = Pattern.compile("(?i)Content-Type:\\s*(\\S+)").matcher(headers);
            if (!name.find()) continue;
            byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                files.add(new Upload(name.group(1), file.group(1), type.find() ? type.group(1) : "application/octet-stream", data));
            } else {
                fields.addProperty(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
