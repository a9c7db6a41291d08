// Stand-in for the app's chat server (a Socket.IO server that can't be had): login, conflict, messages stored per conversation and pushed to receivers, history, updates, RTC room tokens; netty-socketio, Engine.IO 3 as socket.io-client 1.0.0 speaks.
package com.selmetix.friend.stub;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Namespace and port from friend.chat.url (default http://127.0.0.1:18081/chat). Events, as SocketConstant names them:
 * login {uid, token} ack (null, BaseModel{data: AES(SocketLogin)}), a second login of a uid sends "conflict" to the
 * older socket; msgSend "message JSON" ack stored record, pushed as "newMessage" {_id, data, sender} to each uid of
 * its mentionList (the server adds its sendTimestamp to the message); history {uid, target} ack JSON array newest
 * first; updateMessage {id, data}; rtcToken ack {roomToken} ("room:uid:nonce"; the app asks without a room and joins every
 * call in the room it names "test", so every token is for that room); logout.
 */
public class ChatServer {
    private static ChatServer running;

    private final SocketIOServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, SocketIOClient> online = new HashMap<>();
    /** stored messages in arrival order: {_id, data, sender, convId, createdAt} */
    private final List<JsonObject> messages = new ArrayList<>();
    private final Map<String, String> convIds = new HashMap<>();

    public static void main(String[] args) {
        start();
        System.out.println("Stand-in chat server on " + url());
    }

    public static synchronized ChatServer start() {
        if (running == null) running = new ChatServer(URI.create(url()));
        return running;
    }

    public static synchronized void stop() {
        if (running != null) running.server.stop();
        running = null;
    }

    static String url() {
        return System.getProperty("friend.chat.url", "http://127.0.0.1:18081/chat");
    }

    ChatServer(URI url) {
        Configuration config = new Configuration();
        config.setHostname(url.getHost());
        config.setPort(url.getPort());
        // a run right after another finds the port's old connections in TIME_WAIT
        config.getSocketConfig().setReuseAddress(true);
        // one worker thread: with more, netty-socketio 1.7 can queue a reply for the polling transport while another
        // thread upgrades the client to websocket, and the reply then waits for the next ping, 25 s later
        config.setWorkerThreads(1);
        server = new SocketIOServer(config);
        SocketIONamespace chat = server.addNamespace(url.getPath());
        chat.addEventListener("login", Map.class, (client, data, ack) -> {
            String uid = (String) data.get("uid");
            SocketIOClient old;
            synchronized (this) {
                old = online.put(uid, client);
            }
            client.set("uid", uid);
            if (old != null && old != client) old.sendEvent("conflict", "帐号在其它地方登录");
            JsonObject login = new JsonObject();
            login.addProperty("uid", uid);
            JsonObject model = new JsonObject();
            model.addProperty("success", true);
            model.addProperty("code", 0);
            model.addProperty("msg", "ok");
            model.addProperty("data", ApiServer.encrypt(login.toString()));
            ack.sendAckData(null, model.toString());
        });
        chat.addEventListener("logout", Object.class, (client, data, ack) -> leave(client));
        chat.addDisconnectListener(this::leave);
        chat.addEventListener("msgSend", String.class, (client, data, ack) -> {
            JsonObject msg = JsonParser.parseString(data).getAsJsonObject();
            String sender = str(msg, "clientId");
            String me = client.get("uid");
            if (me == null) me = sender;
            List<String> receivers = new ArrayList<>();
            if (msg.has("mentionList") && msg.get("mentionList").isJsonArray()) {
                for (JsonElement e : msg.getAsJsonArray("mentionList")) receivers.add(e.getAsString());
            }
            String other = me;
            for (String uid : receivers) if (!uid.equals(me)) other = uid;
            if (other.equals(me) && sender != null) other = sender;
            JsonObject record = new JsonObject();
            JsonObject push = new JsonObject();
            List<SocketIOClient> to = new ArrayList<>();
            // the server's time of the message goes into it as sendTimestamp (AVIMMessage reads it; burn images expire by it)
            long now = System.currentTimeMillis();
            msg.addProperty("sendTimestamp", now);
            synchronized (this) {
                record.addProperty("_id", newId());
                record.addProperty("data", msg.toString());
                record.addProperty("sender", sender);
                record.addProperty("convId", convId(me, other));
                record.addProperty("createdAt", now);
                messages.add(record);
                for (String uid : receivers) if (online.containsKey(uid)) to.add(online.get(uid));
            }
            push.add("_id", record.get("_id"));
            push.add("data", record.get("data"));
            push.add("sender", record.get("sender"));
            for (SocketIOClient c : to) c.sendEvent("newMessage", push.toString());
            ack.sendAckData(record.toString());
        });
        chat.addEventListener("history", Map.class, (client, data, ack) -> {
            JsonArray list = new JsonArray();
            synchronized (this) {
                String conv = convId((String) data.get("uid"), (String) data.get("target"));
                for (int i = messages.size() - 1; i >= 0; i--) {
                    JsonObject m = messages.get(i);
                    if (conv.equals(str(m, "convId"))) {
                        JsonObject item = new JsonObject();
                        for (String k : new String[]{"_id", "data", "createdAt", "convId"}) item.add(k, m.get(k));
                        list.add(item);
                    }
                }
            }
            ack.sendAckData(list.toString());
        });
        chat.addEventListener("updateMessage", Map.class, (client, data, ack) -> {
            JsonObject found = null;
            synchronized (this) {
                for (JsonObject m : messages) {
                    if (str(m, "_id").equals(data.get("id"))) {
                        m.addProperty("data", (String) data.get("data"));
                        found = m;
                    }
                }
            }
            ack.sendAckData(found == null ? null : found.toString());
        });
        chat.addEventListener("rtcToken", Map.class, (client, data, ack) -> {
            JsonObject token = new JsonObject();
            token.addProperty("roomToken", "test:" + client.get("uid") + ":" + newId());
            ack.sendAckData(token.toString());
        });
        server.start();
    }

    private synchronized void leave(SocketIOClient client) {
        String uid = client.get("uid");
        if (uid != null) online.remove(uid, client);
    }

    /** One id per pair of users, whichever of the two asks. */
    private synchronized String convId(String a, String b) {
        TreeSet<String> pair = new TreeSet<>();
        pair.add(a);
        pair.add(b);
        return convIds.computeIfAbsent(String.join("&", pair), k -> newId());
    }

    private String newId() {
        StringBuilder id = new StringBuilder(Long.toHexString(System.currentTimeMillis() / 1000));
        while (id.length() < 24) id.append(Integer.toHexString(random.nextInt(16)));
        return id.toString();
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }
}
