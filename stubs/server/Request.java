/*
 * Stand-in for the app's server (no such server can be had): one call as the replacement server
 * received it. Its parameters are those of the query, the form body and the multipart text parts
 * (a later one of the same name wins); its files are the multipart parts that carry a file name.
 */
package server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import app.network.util.ParamKeys;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {

    /** A multipart part with a file name. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** The path under /rest/, e.g. "kam/feed/reco". */
    public final String path;
    public final String method;
    public final Store store;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, Part> files = new LinkedHashMap<>();
    /** "http://host:port" as the caller reached this server. */
    public final String base;
    public final Headers headers;
    /** The raw body (empty for a form or multipart body, whose fields are in params and files). */
    public byte[] body = new byte[0];

    Request(HttpExchange exchange, String path, Store store) throws IOException {
        this(exchange, path, store, true);
    }

    /** With parseBody false, the body stays raw whatever its type (a file sent to the upload host). */
    Request(HttpExchange exchange, String path, Store store, boolean parseBody) throws IOException {
        this.path = path;
        this.method = exchange.getRequestMethod();
        this.store = store;
        this.headers = exchange.getRequestHeaders();
        String host = exchange.getRequestHeaders().getFirst("Host");
        this.base = "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
        parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] data = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (!parseBody) {
            body = data;
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(data, StandardCharsets.UTF_8));
        } else if (type != null && type.startsWith("multipart/")) {
            parseMultipart(data, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else {
            body = data;
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String fallback) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public boolean boolParam(String name) {
        String value = params.get(name);
        return "true".equals(value) || "1".equals(value);
    }

    public Part file(String name) {
        return files.get(name);
    }

    /** The signed-in user the call's token names, or null. */
    public Store.User user() {
        return store.userOfToken(params.get(ParamKeys.getTokenKey()));
    }

    /** The signed-in user; a call without one fails as the app's "sign in again" (109). */
    public Store.User signedIn() {
        Store.User user = user();
        if (user == null) {
            throw new Server.Failure(109, "Please sign in");
        }
        return user;
    }

    /** Where this server serves a file it holds. */
    public String fileUrl(String fileId) {
        return fileId == null ? null : base + "/files/" + fileId;
    }

    private void parseQuery(String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] data, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(data, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            if (headersStart + 2 > data.length || (data[headersStart] == '-' && data[headersStart + 1] == '-')) {
                return;
            }
            headersStart += 2;
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(data, delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                return;
            }
            String headers = new String(data, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(data, headersEnd + 4, next - 2);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            String contentType = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    contentType = line.substring(13).trim();
                }
            }
            if (fileName != null) {
                files.put(name, new Part(name, fileName, contentType, content));
            } else if (name != null) {
                String text = new String(content, StandardCharsets.UTF_8);
                // a text part the app's Gson wrote (a quoted string, a number): its plain value
                if (contentType != null && contentType.startsWith("application/json")) {
                    com.google.gson.JsonElement json = com.google.gson.JsonParser.parseString(text);
                    text = json.isJsonPrimitive() ? json.getAsString() : text;
                }
                params.put(name, text);
            }
            start = next;
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = "; " + key + "=\"";
        int i = headers.indexOf(marker);
        if (i < 0) {
            return null;
        }
        int end = headers.indexOf('"', i + marker.length());
        return headers.substring(i + marker.length(), end);
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
