/*
 * Stand-in for the site's server (the real one can't be had): a small in-memory replacement that
 * serves the endpoints the app calls, seeded from stubs/site/data/*.json. JDK HttpServer + Gson.
 */
package sitestub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SiteServer {
    public interface Handler { Object handle(Call c) throws Exception; }

    private static final String[] ROUTES = {"CoreRoutes", "AccountRoutes", "SearchRoutes", "MyJobsRoutes", "CvRoutes", "OtherRoutes"};
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final List<Object[]> routes = new ArrayList<>();
    private final Map<String, JsonObject> seeds = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Path data = Paths.get(System.getProperty("sitestub.data", "stubs/site/data"));

    private SiteServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
    }

    public static SiteServer start(int port) {
        try {
            SiteServer s = new SiteServer(port);
            for (String name : ROUTES) {
                try {
                    Class.forName("sitestub." + name).getMethod("register", SiteServer.class).invoke(null, s);
                } catch (ClassNotFoundException absent) {
                    // that area serves nothing yet
                }
            }
            s.http.start();
            return s;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized JsonObject seed(String name) {
        return seeds.computeIfAbsent(name, n -> {
            try {
                return JsonParser.parseString(Files.readString(data.resolve(n + ".json"))).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public void route(String method, String pathRegex, Handler h) {
        routes.add(new Object[]{method, Pattern.compile(pathRegex), h});
    }

    public synchronized Session session(String id) {
        return sessions.computeIfAbsent(id, Session::new);
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(ex);
        } catch (Exception e) {
            reply = Reply.json(500, Map.of("error", String.valueOf(e)));
        }
        byte[] body = reply.body;
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply dispatch(HttpExchange ex) throws Exception {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        for (Object[] r : routes) {
            Matcher m = ((Pattern) r[1]).matcher(path);
            if (r[0].equals(method) && m.matches()) {
                Object result;
                synchronized (this) {
                    result = ((Handler) r[2]).handle(new Call(this, ex, m, body));
                }
                return result instanceof Reply ? (Reply) result : Reply.json(200, result);
            }
        }
        return Reply.json(404, Map.of("error", "no such endpoint: " + method + " " + path));
    }

    static String utf8(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }
}
