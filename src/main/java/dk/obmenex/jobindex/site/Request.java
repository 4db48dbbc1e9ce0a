/*
 * Describes one request to the site's app API as a type, a cookie and named parameters, and builds
 * its URL. GsonTask reads the URL, method, parameters and cookie to send it. Parameters keep their
 * insertion order. For GET they go into the query string; for POST they are left for the form
 * body.
 */
package dk.obmenex.jobindex.site;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One of the site's older JSON requests: a path under the site's app API, its parameters (query
 * string for GET, form body for POST) and the session cookie.
 */
public class Request {
    /**
     * Each type fixes the path under restAppApi and the HTTP method.
     */
    public enum RequestType {
        STARTUP("startup", "GET"),
        FEATURE_FLAGS("feature_flags", "GET"),
        OPTIONS("options", "GET"),
        LOGOUT("logout", "POST"),
        ACCEPT_TERMS("user/terms", "POST"),
        TV("tv", "GET");

        public final String path;
        public final String method;

        RequestType(String path, String method) {
            this.path = path;
            this.method = method;
        }
    }

    private final Site site;
    private final RequestType type;
    private final String cookie;
    private final Map<String, String> parameters = new LinkedHashMap<>();

    public Request(Site site, RequestType type, String cookie) {
        this.site = site;
        this.type = type;
        this.cookie = cookie;
    }

    /**
     * Parameters of a POST type go into the form body as well. String.valueOf turns a null value
     * into "null", and a repeated name replaces the earlier value.
     */
    public Request addGetParameter(String name, Object value) {
        parameters.put(name, String.valueOf(value));
        return this;
    }

    public String getMethod() {
        return type.method;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public String getCookie() {
        return cookie;
    }

    public String getUrl() {
        // appendEncodedPath takes the path as already encoded, so "user/terms" stays two path
        // segments.
        android.net.Uri.Builder b = site.restAppApi.buildUpon().appendEncodedPath(type.path);
        if (type.method.equals("GET")) {
            for (Map.Entry<String, String> p : parameters.entrySet()) b.appendQueryParameter(p.getKey(), p.getValue());
        }
        return b.build().toString();
    }
}
