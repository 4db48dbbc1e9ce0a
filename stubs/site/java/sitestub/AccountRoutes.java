/* Stand-in site server (see SiteServer): log in, sign up, the user's details and password, log out. */
package sitestub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class AccountRoutes {
    private static final String[] FIELDS = {"email", "firstname", "middlename", "lastname", "address_line",
            "address_zipcode", "address_city", "telephone", "cellphone"};

    private AccountRoutes() {
    }

    public static void register(SiteServer s) {
        JsonArray users = s.seed("account").getAsJsonArray("users");
        s.route("POST", "/api/app/login", c -> {
            JsonObject u = find(users, c.param("email"));
            if (u == null || !u.has("password") || !u.get("password").getAsString().equals(c.param("password"))) {
                c.session().user = null;
                return Reply.error(401, "Wrong e-mail or password.");
            }
            c.session().user = u;
            return result(c, u);
        });
        s.route("GET", "/api/app/user", c -> c.session().user == null ? Reply.error(401, "Not logged in.") : result(c, c.session().user));
        s.route("POST", "/api/app/user", c -> {
            JsonObject u = new JsonObject();
            int id = 0;
            for (JsonElement e : users) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            u.addProperty("id", id + 1);
            u.addProperty("enable_show_interest", true);
            JsonObject terms = users.get(0).getAsJsonObject().getAsJsonObject("user_terms").deepCopy();
            terms.addProperty("has_accepted_latest", true);
            u.add("user_terms", terms);
            if (c.param("email") == null) return Reply.error(400, "Enter your e-mail address.");
            Reply refused = update(u, c, users);
            if (refused != null) return refused;
            if (!u.has("password")) return Reply.error(400, "Choose a password.");
            users.add(u);
            c.session().user = u;
            return result(c, u);
        });
        s.route("PATCH", "/api/app/user", c -> {
            JsonObject u = c.session().user;
            if (u == null) return Reply.error(401, "Not logged in.");
            JsonObject edited = u.deepCopy();
            Reply refused = update(edited, c, users);
            if (refused != null) return refused;
            for (Map.Entry<String, JsonElement> e : edited.entrySet()) u.add(e.getKey(), e.getValue());
            return result(c, u);
        });
        s.route("GET", "/userphoto/\\d+\\.png", c -> Reply.png());
        s.route("POST", "/api/app/logout", c -> {
            c.session().user = null;
            return Map.of("success", true);
        });
    }

    /** The user as the app sees it: without the password, the photo as a full URL. */
    public static JsonObject publicUser(SiteServer s, JsonObject u) {
        JsonObject p = u.deepCopy();
        p.remove("password");
        String photo = text(u, "photo_url");
        if (photo.startsWith("/")) p.addProperty("photo_url", s.url() + photo.substring(1));
        return p;
    }

    private static JsonObject result(Call c, JsonObject u) {
        JsonObject r = new JsonObject();
        r.add("user", publicUser(c.server, u));
        return r;
    }

    private static JsonObject find(JsonArray users, String email) {
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("email").getAsString().equalsIgnoreCase(String.valueOf(email).trim())) return u;
        }
        return null;
    }

    /** Applies the posted fields to u, or returns why they are refused. */
    private static Reply update(JsonObject u, Call c, JsonArray users) {
        String email = c.param("email"), password = c.param("password");
        if (email != null) {
            email = email.trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Reply.error(400, "Enter a valid e-mail address.");
            JsonObject other = find(users, email);
            if (other != null && other != c.session().user) return Reply.error(409, "There is already an account with this e-mail address.");
        }
        if (password != null) {
            if (password.length() < 6) return Reply.error(400, "The password must have at least 6 characters.");
            u.addProperty("password", password);
            u.addProperty("has_password", true);
        }
        for (String f : FIELDS) {
            String v = c.param(f);
            if (v != null) u.addProperty(f, v.trim());
        }
        u.addProperty("name", join(" ", text(u, "firstname"), text(u, "middlename"), text(u, "lastname")));
        u.addProperty("address", join(", ", text(u, "address_line"), join(" ", text(u, "address_zipcode"), text(u, "address_city"))));
        return null;
    }

    private static String text(JsonObject u, String key) {
        JsonElement e = u.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static String join(String sep, String... parts) {
        return Stream.of(parts).filter(t -> !t.isEmpty()).collect(Collectors.joining(sep));
    }
}
