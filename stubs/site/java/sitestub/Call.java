/* Stand-in site server (see SiteServer): one request. */
package sitestub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public final class Call {
    public final String method, path;
    public final Matcher match;
    public final SiteServer server;
    private final HttpExchange ex;
    private final byte[] body;
    private final Map<String, String> params = new HashMap<>();
    private JsonObject json;

    Call(SiteServer server, HttpExchange ex, Matcher match, byte[] body) {
        this.server = server;
        this.ex = ex;
        this.method = ex.getRequestMethod();
        this.path = ex.getRequestURI().getPath();
        this.match = match;
        this.body = body;
        decode(ex.getRequestURI().getRawQuery());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decode(SiteServer.utf8(body));
        } else if (type.startsWith("multipart/form-data")) {
            multipart(type.substring(type.indexOf("boundary=") + 9));
        }
    }

    private void decode(String query) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void multipart(String boundary) {
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + boundary)) {
            int name = part.indexOf("name=\"");
            int split = part.indexOf("\r\n\r\n");
            if (name < 0 || split < 0) continue;
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(split + 4).replaceAll("\r\n$", "");
            params.put(key, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    /** A query parameter, form field or JSON-body field as a string; null when absent. */
    public String param(String name) {
        if (params.containsKey(name)) return params.get(name);
        JsonElement e = json().get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public JsonObject json() {
        if (json == null) {
            JsonObject parsed = new JsonObject();
            try {
                JsonElement e = JsonParser.parseString(SiteServer.utf8(body));
                if (e.isJsonObject()) parsed = e.getAsJsonObject();
            } catch (RuntimeException notJson) {
                // form or empty body
            }
            json = parsed;
        }
        return json;
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** The app's session, known by the X-App-Cookie header (created on demand). */
    public Session session() {
        String id = header("X-App-Cookie");
        return server.session(id == null ? "" : id);
    }
}
