/*
 * Stand-in for the app's backend servers: one request to the stand-in and its answer. It reads the
 * parameters wherever the app's clients put them (query string, form body, multipart body, JSON body),
 * decrypts the ones the request classes encrypt with the project's own cipher classes, finds the user by
 * the fans_token the base request classes add, and answers in the shape those classes parse.
 */
package com.norraren.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norraren.httpmodule.utils.CryptoUtil;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Call {

    /*
     * The reply shape, as com.norraren.httpmodule.callback.HttpConstants, BaseHttpRequest and
     * BaseStringRequest parse it: the status is read with optString("") (the key is left empty in the code,
     * and the stand-in answers with that same key); "1" is success, "0" failure. On failure "error" holds a
     * code and data.message the text shown; error "10000" means the token has expired (the base classes post
     * it on the event bus). The payload is under "data".
     */
    static final String STATUS_KEY = "";
    static final String SUCCESS = "1";
    static final String FAILURE = "0";
    static final String TOKEN_EXPIRED = "10000";
    static final String NO_ROUTE = "404";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final BackendServer server;
    private final HttpExchange exchange;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private boolean answered;

    Call(BackendServer server, HttpExchange exchange) throws IOException {
        this.server = server;
        this.exchange = exchange;
        readQuery(exchange.getRequestURI().getRawQuery());
        readBody();
    }

    public BackendServer server() {
        return server;
    }

    public String path() {
        return exchange.getRequestURI().getPath();
    }

    /** The host name the app wrote in the URL (without port). */
    public String host() {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            return "localhost";
        }
        int colon = host.indexOf(':');
        return colon < 0 ? host : host.substring(0, colon);
    }

    /** The scheme and host the request came in on, for URLs the stand-in hands out. */
    public String origin() {
        return (exchange.getLocalAddress().getPort() == Integer.getInteger("backend.httpPort", 80) ? "http://" : "https://") + host();
    }

    /** A parameter as it came over the wire, or null. */
    public String raw(String name) {
        return params.get(name);
    }

    /** A parameter in plain text: decrypted if the request class encrypted it, else as sent; null if absent. */
    public String text(String name) {
        String raw = params.get(name);
        if (raw == null) {
            return null;
        }
        String plain = decrypt(raw);
        return plain != null ? plain : raw;
    }

    /** Like text(name), with a default for an absent or empty parameter. */
    public String text(String name, String otherwise) {
        String value = text(name);
        return value == null || value.isEmpty() ? otherwise : value;
    }

    /** The first of the named parameters that is present, in plain text. */
    public String firstText(String... names) {
        for (String name : names) {
            String value = text(name);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    /** An uploaded file's bytes, or null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    String paramNames() {
        return params.keySet().toString();
    }

    /** The user the fans_token belongs to, or null when there is none or it is no longer valid. */
    public User user() {
        String token = params.get("fans_token");
        return token == null || token.isEmpty() ? null : server.usersByToken.get(token);
    }

    /** The user the fans_token belongs to; when there is none, answers that the token is gone and gives null. */
    public User signedIn() throws IOException {
        User user = user();
        if (user == null) {
            tokenExpired();
        }
        return user;
    }

    public boolean answered() {
        return answered;
    }

    /** Success; data may be null (no "data" key). */
    public void ok(JsonElement data) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty(STATUS_KEY, SUCCESS);
        if (data != null) {
            reply.add("data", data);
        }
        json(reply);
    }

    /** Failure with an error code and the message the app shows. */
    public void fail(String error, String message) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty(STATUS_KEY, FAILURE);
        reply.addProperty("error", error);
        JsonObject data = new JsonObject();
        data.addProperty("message", message);
        reply.add("data", data);
        json(reply);
    }

    /** The token is missing or no longer valid. */
    public void tokenExpired() throws IOException {
        fail(TOKEN_EXPIRED, "登录已失效，请重新登录");
    }

    public void json(JsonElement reply) throws IOException {
        send(200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    public void send(int status, String contentType, byte[] body) throws IOException {
        answered = true;
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Parses a JSON text (seed pieces built as strings, JSON request bodies). */
    public static JsonElement parse(String json) {
        return new JsonParser().parse(json);
    }

    /*
     * The request classes encrypt their values with com.norraren.sousoudaojia.util.CryptoUtils and then
     * base64 them again (CryptoUtils2/Base64Utils), or with com.norraren.httpmodule.utils.CryptoUtil. The
     * stand-in reads them back with those same classes; a value that none of them turns into text is plain.
     */
    static String decrypt(String raw) {
        if (raw.isEmpty()) {
            return null;
        }
        String plain = null;
        try {
            plain = CryptoUtils.decrypt(new String(Base64.getMimeDecoder().decode(raw), StandardCharsets.UTF_8));
        } catch (Throwable ignored) {
            // not in this form
        }
        if (!isText(plain)) {
            try {
                plain = CryptoUtils.decrypt(raw);
            } catch (Throwable ignored) {
                plain = null;
            }
        }
        if (!isText(plain)) {
            try {
                plain = CryptoUtil.decrypt(raw);
            } catch (Throwable ignored) {
                plain = null;
            }
        }
        if (!isText(plain)) {
            // MultipartRequest base64s CryptoUtil's text again (CodecUtil.encodeBase64).
            try {
                plain = CryptoUtil.decrypt(new String(Base64.getMimeDecoder().decode(raw), StandardCharsets.UTF_8));
            } catch (Throwable ignored) {
                plain = null;
            }
        }
        return isText(plain) ? plain : null;
    }

    private static boolean isText(String s) {
        if (s == null) {
            return false;
        }
        // Bytes that are not UTF-8 came out as U+FFFD: a wrong guess of the form, not text.
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\uFFFD' || (c < 0x20 && c != '\n' && c != '\r' && c != '\t')) {
                return false;
            }
        }
        return true;
    }

    private void readQuery(String query) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!params.containsKey(name)) {
                params.put(name, value);
            }
        }
    }

    private void readBody() throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String lower = type.toLowerCase();
        if (lower.startsWith("multipart/")) {
            readMultipart(body, type);
        } else if (lower.contains("json") || (body[0] == '{' && !lower.contains("urlencoded"))) {
            JsonElement json = parse(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else {
            readQuery(new String(body, StandardCharsets.ISO_8859_1));
        }
    }

    private void readMultipart(byte[] body, String type) throws UnsupportedEncodingException {
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps one char per byte, so offsets in the text are offsets in the body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int next = text.indexOf("\r\n" + delimiter, start);
            if (next < 0) {
                break;
            }
            String part = text.substring(start, next);
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd >= 0) {
                String headers = part.substring(0, headersEnd);
                byte[] value = part.substring(headersEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
                String name = headerAttribute(headers, "name");
                if (name != null) {
                    if (headerAttribute(headers, "filename") != null) {
                        files.put(name, value);
                    } else if (!params.containsKey(name)) {
                        params.put(name, new String(value, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next + 2;
        }
    }

    private static String headerAttribute(String headers, String attribute) {
        String key = " " + attribute + "=\"";
        int at = headers.indexOf(key);
        if (at < 0) {
            key = ";" + attribute + "=\"";
            at = headers.indexOf(key);
        }
        if (at < 0) {
            return null;
        }
        int end = headers.indexOf('"', at + key.length());
        return end < 0 ? null : new String(headers.substring(at + key.length(), end).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
