/*
 * Part of the backend stand-in (see Backend): the support chat's server, which can't be had here. The chat screen
 * (ChatActivity, app/forms/ChatSocketClient) talks to it over a websocket and over REST under api/v1/livechat/, both
 * on the backend's port (the base-URL setting sends the chat's URLs there, see app.callback2.BaseUrlProvider): a
 * small front on that port hands a websocket upgrade to a Java-WebSocket server and any other request to the HTTP
 * server. Over the websocket it speaks the frames of the app's client (connect, ping/pong, method calls
 * livechat:registerGuest and sendMessageLivechat, the subscription stream-room-messages); it keeps the guests by
 * their token, each guest's room with its messages and the files sent to it, and an agent answers each visitor
 * message at once with a message that quotes it (the rule that stands in for the support team).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds its REST routes into the backend in register, then front starts the websocket server,
 * waits up to ten seconds for it to be listening, and opens the loopback front, so port and stop
 * work only after front has run. Each front connection is read byte by byte up to the blank line
 * that ends the request head, which goes to the websocket or HTTP port by its upgrade header;
 * after that both directions are copied as they come. REST routes and websocket handlers share the
 * guest, room and file maps and one counter behind every cs-, cv-, cr-, cm- and cf- id. Every
 * guest message, typed or uploaded, goes through post, which keeps it with the agent's answer and
 * pushes both to the room's subscribers.
 */
final class Chat {
    /** The agent who answers: the support side of every room. */
    private static final String AGENT_ID = "agent-suporte";
    private static final String API = "/api/v1/livechat/";
    private static final DateTimeFormatter HISTORY_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    /** A guest's room: its id, its guest, its messages (oldest first) and the connections subscribed to it. */
    private static final class Room {
        final String id;
        final JsonObject visitor;
        final List<JsonObject> messages = new ArrayList<>();
        final Set<WebSocket> listeners = ConcurrentHashMap.newKeySet();

        Room(String id, JsonObject visitor) {
            this.id = id;
            this.visitor = visitor;
        }
    }

    private final Backend backend;
    /** Guests by their token, rooms by id, files sent by id ({name, type, bytes}). */
    private final Map<String, JsonObject> visitors = new ConcurrentHashMap<>();
    private final Map<String, Room> rooms = new ConcurrentHashMap<>();
    private final Map<String, Object[]> files = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    private final Sockets sockets = new Sockets();
    private ServerSocket front;

    private Chat(Backend backend) {
        this.backend = backend;
    }

    static Chat register(Backend backend) {
        Chat chat = new Chat(backend);

        // GET room?token=&rid= (createRoom): the guest's room, opened with the guest's joining when it is new
        backend.route("GET", API + "room", call -> {
            JsonObject visitor = chat.visitor(call.query.get("token"));
            String rid = call.query.get("rid");
            Room room = rid == null ? null : chat.rooms.get(rid);
            if (room != null && room.visitor != visitor) throw new Backend.Refusal(403, "FORBIDDEN", "Esta sala é de outro visitante.");
            if (room == null) {
                room = new Room("cr-" + chat.ids.incrementAndGet(), visitor);
                // the app shows a system entry whose text is "connected" as the guest's joining
                JsonObject joined = chat.message(room, visitor, "connected", null);
                joined.addProperty("t", "uj");
                room.messages.add(joined);
                chat.rooms.put(room.id, room);
            }
            JsonObject answer = new JsonObject();
            answer.add("room", chat.room(room));
            answer.addProperty("success", true);
            return new Backend.Answer(200, answer);
        });

        // GET messages.history/{rid}?token= (getHistory): the room's messages, newest first
        backend.route("GET", API + "messages.history/([^/]+)", call -> {
            Room room = chat.ownRoom(call.path.group(1), chat.visitor(call.query.get("token")));
            JsonArray messages = new JsonArray();
            synchronized (room) {
                for (int i = room.messages.size() - 1; i >= 0; i--) messages.add(history(room.messages.get(i)));
            }
            JsonObject answer = new JsonObject();
            answer.add("messages", messages);
            answer.addProperty("success", true);
            return new Backend.Answer(200, answer);
        });

        // POST upload/{rid}, multipart part "file" (uploadChatFile): the file goes into the room as the guest's message
        backend.route("POST", API + "upload/([^/]+)", call -> {
            // The upload takes any existing room id without asking who sends it, where the real
            // livechat upload first checks the visitor token sent as a header against the room's
            // guest; here the file is posted as the room's own guest.
            Room room = chat.rooms.get(call.path.group(1));
            if (room == null) throw new Backend.Refusal(404, "NOT_FOUND", "Sala não encontrada.");
            Object[] file = filePart(call);
            String id = "cf-" + chat.ids.incrementAndGet();
            chat.files.put(id, file);
            String name = (String) file[0];
            String type = (String) file[1];
            String url = chat.backend.url() + "file-upload/" + id + "/" + name;
            JsonObject attachment = new JsonObject();
            attachment.addProperty("title", name);
            attachment.addProperty("title_link", "/file-upload/" + id + "/" + name);
            attachment.addProperty("titleLinkUrl", url);
            if (type.startsWith("image/")) attachment.addProperty("image_url", url);
            if (type.startsWith("audio/")) attachment.addProperty("audio_type", type);
            JsonArray attachments = new JsonArray();
            attachments.add(attachment);
            chat.post(room, chat.message(room, room.visitor, "", attachments), "Recebemos o arquivo \"" + name + "\".");
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            return new Backend.Answer(200, answer);
        });

        // GET file-upload/{id}/{name}: a file sent to a room, as it was sent, with the type kept for it
        backend.route("GET", "/file-upload/([^/]+)/[^/]+", call -> {
            Object[] file = chat.files.get(call.path.group(1));
            if (file == null) throw new Backend.Refusal(404, "NOT_FOUND", "Arquivo não encontrado.");
            return new Backend.Answer(200, new Backend.Upload("file", (String) file[0], (String) file[1], (byte[]) file[2]));
        });
        return chat;
    }

    /** Starts the websocket server and the front on the backend's port; the HTTP server listens on httpPort. */
    void front(int httpPort) throws IOException {
        sockets.start();
        try {
            if (!sockets.started.await(10, TimeUnit.SECONDS)) throw new IOException("the chat's websocket server didn't start");
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        front = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!front.isClosed()) {
                try {
                    Socket client = front.accept();
                    daemon(() -> relay(client, httpPort));
                } catch (IOException e) {
                    return;
                }
            }
        }, "chat-front");
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return front.getLocalPort();
    }

    void stop() {
        try {
            front.close();
            sockets.heartbeat.cancel();
            sockets.stop(1000);
        } catch (IOException | InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** One connection to the front: a websocket upgrade goes to the websocket server, any other request to HTTP. */
    private void relay(Socket client, int httpPort) {
        try (client) {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) {
                head.write(b);
                if (head.size() >= 4 && head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) break;
            }
            boolean upgrade = head.toString(StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT).contains("upgrade: websocket");
            try (Socket server = new Socket(InetAddress.getLoopbackAddress(), upgrade ? sockets.getPort() : httpPort)) {
                server.getOutputStream().write(head.toByteArray());
                daemon(() -> pipe(in, server));
                pipe(server.getInputStream(), client);
            }
        } catch (IOException ignored) {
            // the connection ended
        }
    }

    private static void pipe(InputStream in, Socket to) {
        try {
            in.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
            // the other side closed
        }
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work, "chat-relay");
        thread.setDaemon(true);
        thread.start();
    }

    // ---- the websocket ----

    /** What a connection did: the guest it registered. */
    private static final class Connection {
        JsonObject visitor;
    }

    private final class Sockets extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Sockets() {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            setReuseAddr(true);
            setDaemon(true);
        }

        /** Sends the DDP heartbeat, a ping that the app answers with a pong. */
        final Timer heartbeat = new Timer("chat-heartbeat", true);

        @Override
        public void onStart() {
            heartbeat.schedule(new TimerTask() {
                @Override
                public void run() {
                    broadcast("{\"msg\":\"ping\"}");
                }
            }, 20_000, 20_000);
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            if (!handshake.getResourceDescriptor().startsWith("/websocket")) {
                conn.close(1008, "unknown path");
                return;
            }
            conn.setAttachment(new Connection());
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            for (Room room : rooms.values()) room.listeners.remove(conn);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            ex.printStackTrace();
        }

        @Override
        public void onMessage(WebSocket conn, String text) {
            JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
            String kind = string(frame, "msg");
            Connection connection = conn.getAttachment();
            System.out.println("[chat] " + text.replaceAll("\\s+", " "));
            if ("connect".equals(kind)) {
                JsonObject connected = new JsonObject();
                connected.addProperty("msg", "connected");
                connected.addProperty("session", "cs-" + ids.incrementAndGet());
                conn.send(connected.toString());
            } else if ("ping".equals(kind)) {
                conn.send("{\"msg\":\"pong\"}");
            } else if ("method".equals(kind)) {
                JsonObject result = new JsonObject();
                result.addProperty("msg", "result");
                result.add("id", frame.get("id"));
                try {
                    result.add("result", call(connection, string(frame, "method"), frame.getAsJsonArray("params")));
                } catch (Backend.Refusal refusal) {
                    JsonObject error = new JsonObject();
                    error.addProperty("error", refusal.status);
                    error.addProperty("reason", refusal.getMessage());
                    result.add("error", error);
                }
                conn.send(result.toString());
            } else if ("sub".equals(kind)) {
                JsonObject answer = new JsonObject();
                try {
                    subscribe(conn, connection, string(frame, "name"), frame.getAsJsonArray("params"));
                    answer.addProperty("msg", "ready");
                    JsonArray subs = new JsonArray();
                    subs.add(frame.get("id"));
                    answer.add("subs", subs);
                } catch (Backend.Refusal refusal) {
                    answer.addProperty("msg", "nosub");
                    answer.add("id", frame.get("id"));
                    JsonObject error = new JsonObject();
                    error.addProperty("error", refusal.status);
                    error.addProperty("reason", refusal.getMessage());
                    answer.add("error", error);
                }
                conn.send(answer.toString());
            }
            // "pong" answers the server's ping: nothing to do
        }
    }

    /** A method call over the websocket. */
    private JsonObject call(Connection connection, String method, JsonArray params) {
        JsonObject param = params == null || params.isEmpty() ? new JsonObject() : params.get(0).getAsJsonObject();
        if ("livechat:registerGuest".equals(method)) {
            // the guest is known by its token; a new registration with the same token updates the name and e-mail
            String token = string(param, "token");
            if (token == null || token.isBlank()) throw new Backend.Refusal(400, "INVALID", "Informe o token do visitante.");
            JsonObject visitor = visitors.computeIfAbsent(token, t -> {
                JsonObject guest = new JsonObject();
                guest.addProperty("_id", "cv-" + ids.incrementAndGet());
                guest.addProperty("username", "guest-" + ids.get());
                guest.addProperty("token", t);
                return guest;
            });
            String name = string(param, "name");
            visitor.addProperty("name", name == null ? visitor.get("username").getAsString() : name);
            if (string(param, "email") != null) visitor.addProperty("email", string(param, "email"));
            if (string(param, "department") != null) visitor.addProperty("department", string(param, "department"));
            connection.visitor = visitor;
            JsonObject result = new JsonObject();
            result.add("userId", visitor.get("_id"));
            result.add("visitor", visitor);
            return result;
        }
        if ("sendMessageLivechat".equals(method)) {
            // the sender is the guest that this connection registered, and the room must be that guest's
            if (connection.visitor == null) throw new Backend.Refusal(401, "UNAUTHORIZED", "Visitante não registrado.");
            Room room = ownRoom(string(param, "rid"), connection.visitor);
            String text = string(param, "msg");
            if (text == null || text.isBlank()) throw new Backend.Refusal(400, "INVALID", "Mensagem vazia.");
            JsonObject message = message(room, connection.visitor, text, null);
            if (string(param, "_id") != null) message.add("_id", param.get("_id"));
            post(room, message, "Olá! Recebemos sua mensagem: \"" + text + "\". Já vamos responder.");
            return history(message);
        }
        throw new Backend.Refusal(404, "NOT_FOUND", "Método desconhecido: " + method + ".");
    }

    /** stream-room-messages of a room, for the guest whose token the arguments carry. */
    private void subscribe(WebSocket conn, Connection connection, String name, JsonArray params) {
        if (!"stream-room-messages".equals(name) || params == null || params.isEmpty()) {
            throw new Backend.Refusal(404, "NOT_FOUND", "Assinatura desconhecida: " + name + ".");
        }
        String token = null;
        if (params.size() > 1 && params.get(1).isJsonObject() && params.get(1).getAsJsonObject().has("args")) {
            JsonArray args = params.get(1).getAsJsonObject().getAsJsonArray("args");
            if (!args.isEmpty()) token = string(args.get(0).getAsJsonObject(), "visitorToken");
        }
        JsonObject visitor = token != null ? visitors.get(token) : connection.visitor;
        ownRoom(params.get(0).getAsString(), visitor).listeners.add(conn);
    }

    // ---- rooms and messages ----

    private JsonObject visitor(String token) {
        JsonObject visitor = token == null ? null : visitors.get(token);
        if (visitor == null) throw new Backend.Refusal(401, "UNAUTHORIZED", "Visitante não registrado.");
        return visitor;
    }

    private Room ownRoom(String rid, JsonObject visitor) {
        Room room = rid == null ? null : rooms.get(rid);
        if (room == null) throw new Backend.Refusal(404, "NOT_FOUND", "Sala não encontrada.");
        if (room.visitor != visitor) throw new Backend.Refusal(403, "FORBIDDEN", "Esta sala é de outro visitante.");
        return room;
    }

    private JsonObject room(Room room) {
        JsonObject json = new JsonObject();
        json.addProperty("_id", room.id);
        json.addProperty("t", "l");
        JsonObject v = new JsonObject();
        v.add("_id", room.visitor.get("_id"));
        v.add("username", room.visitor.get("username"));
        v.add("name", room.visitor.get("name"));
        json.add("v", v);
        return json;
    }

    /** A new message of the room (not yet kept): its id, text, time (ms), sender and attachments. */
    private JsonObject message(Room room, JsonObject sender, String text, JsonArray attachments) {
        JsonObject message = new JsonObject();
        message.addProperty("_id", "cm-" + ids.incrementAndGet());
        message.addProperty("rid", room.id);
        message.addProperty("msg", text);
        message.addProperty("ts", System.currentTimeMillis());
        JsonObject user = new JsonObject();
        user.add("_id", sender.get("_id"));
        user.add("username", sender.get("username"));
        user.add("name", sender.get("name"));
        message.add("u", user);
        if (attachments != null) message.add("attachments", attachments);
        return message;
    }

    /** Keeps the guest's message and the agent's answer quoting it, and streams both to the room's listeners. */
    private void post(Room room, JsonObject message, String answer) {
        JsonObject agent = new JsonObject();
        agent.addProperty("_id", AGENT_ID);
        agent.addProperty("username", "suporte");
        agent.addProperty("name", "Suporte");
        JsonObject reply = message(room, agent, answer, null);
        synchronized (room) {
            room.messages.add(message);
            room.messages.add(reply);
        }
        stream(room, message);
        stream(room, reply);
    }

    private void stream(Room room, JsonObject message) {
        JsonObject ts = new JsonObject();
        ts.add("$date", message.get("ts"));
        JsonObject arg = message.deepCopy();
        arg.add("ts", ts);
        JsonArray args = new JsonArray();
        args.add(arg);
        JsonObject fields = new JsonObject();
        fields.addProperty("eventName", room.id);
        fields.add("args", args);
        JsonObject frame = new JsonObject();
        frame.addProperty("msg", "changed");
        frame.addProperty("collection", "stream-room-messages");
        frame.addProperty("id", "id");
        frame.add("fields", fields);
        for (WebSocket listener : room.listeners) {
            if (listener.isOpen()) listener.send(frame.toString());
        }
    }

    /** A kept message as the history answers it: its time as text. */
    private static JsonObject history(JsonObject message) {
        JsonObject copy = message.deepCopy();
        copy.addProperty("ts", HISTORY_TIME.format(Instant.ofEpochMilli(message.get("ts").getAsLong())));
        return copy;
    }

    /** The "file" part of a multipart body (as Backend parsed it): {file name, type by its extension, bytes}. */
    private static Object[] filePart(Backend.Call call) {
        if (!call.contentType.contains("boundary=")) {
            throw new Backend.Refusal(400, "INVALID", "Envie o arquivo como multipart/form-data.");
        }
        for (Backend.Upload upload : call.files) {
            if (upload.part.equals("file")) {
                String name = upload.name.isBlank() ? "arquivo" : upload.name;
                return new Object[]{name, type(name), upload.bytes};
            }
        }
        throw new Backend.Refusal(400, "INVALID", "Envie o arquivo.");
    }

    private static String type(String name) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (extension) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "mp3": return "audio/mpeg";
            case "m4a": case "aac": return "audio/mp4";
            case "ogg": return "audio/ogg";
            case "pdf": return "application/pdf";
            default: return "application/octet-stream";
        }
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
