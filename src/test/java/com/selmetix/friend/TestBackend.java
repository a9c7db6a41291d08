package com.selmetix.friend;

import com.selmetix.friend.stub.ApiServer;

import java.net.URI;
import java.util.Map;
import java.util.Random;

/**
 * Starts the stand-in backend (stubs/server) once per JVM on the port of the friend.api.url property that
 * surefire sets. Robolectric may load this class once per sandbox, so the server's SMS-code and token
 * maps (plain JDK maps) are parked in the system properties for every sandbox to read.
 */
public final class TestBackend {
    private static final String SMS = "friend.stub.smsCodes", TOKENS = "friend.stub.seenTokens";
    private static final Random random = new Random();

    private TestBackend() {}

    public static synchronized void start() throws Exception {
        if (System.getProperties().get(SMS) != null) return;
        URI api = URI.create(System.getProperty("friend.api.url", "http://127.0.0.1:18080/"));
        ApiServer server;
        try {
            server = ApiServer.start(api.getPort());
        } catch (java.net.BindException e) {
            throw new IllegalStateException("port " + api.getPort() + " is taken by another process; set friend.api.url/friend.static.url to a free port", e);
        }
        System.getProperties().put(SMS, server.smsCodes);
        System.getProperties().put(TOKENS, server.seenTokens);
    }

    /** The code the server last sent to phone by "SMS" and that is not used yet. */
    public static String smsCode(String phone) {
        return map(SMS).get(phone);
    }

    /** The x-token header of the last call of an api method. */
    public static String lastToken(String method) {
        return map(TOKENS).get(method);
    }

    /** A phone number no test has used yet (the server keeps its users for the whole JVM). */
    public static String newPhone() {
        return "137" + String.format("%08d", random.nextInt(100000000));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> map(String key) {
        return (Map<String, String>) System.getProperties().get(key);
    }
}
