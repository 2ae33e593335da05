// Stands in for the web portal's view of one incoming call: method, path, query, body, form.
package portal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    public final String method;
    public final String path;
    public final Map<String, String> query;
    public final String body;
    public final Map<String, String> form;
    private JsonObject json;

    public Request(String method, String path, String rawQuery, String body, String contentType) {
        this.method = method;
        this.path = path;
        this.query = parsePairs(rawQuery);
        this.body = body == null ? "" : body;
        String t = this.body.trim();
        boolean isForm = (contentType != null && contentType.contains("x-www-form-urlencoded"))
                || (!t.isEmpty() && !t.startsWith("{") && !t.startsWith("[") && t.contains("="));
        this.form = isForm ? parsePairs(t) : new LinkedHashMap<>();
    }

    /** Query value, else form value, else a top-level field of a JSON object body; null when absent. */
    public String param(String name) {
        if (query.containsKey(name)) return query.get(name);
        if (form.containsKey(name)) return form.get(name);
        JsonObject j = json();
        if (j != null && j.has(name) && j.get(name).isJsonPrimitive()) return j.get(name).getAsString();
        return null;
    }

    /** The body as a JSON object, or null when it is not one. */
    public JsonObject json() {
        if (json == null && body.trim().startsWith("{")) {
            try {
                JsonElement e = JsonParser.parseString(body);
                if (e.isJsonObject()) json = e.getAsJsonObject();
            } catch (RuntimeException ignored) {
            }
        }
        return json;
    }

    static Map<String, String> parsePairs(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(decode(k), decode(v));
        }
        return m;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s; // a value the app did not encode
        }
    }
}
