/* Stand-in site server: start-up (session cookie, obsolete app), options, feature flags, consent
 * settings and terms acceptance. Seed: data/core.json. */
package sitestub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

public final class CoreRoutes {
    private CoreRoutes() {
    }

    public static void register(SiteServer s) {
        JsonObject core = s.seed("core");
        s.route("GET", "/api/app/startup", c -> {
            JsonElement obsolete = core.get("obsolete");
            if (obsolete != null && obsolete.isJsonObject()) return Reply.json(410, obsolete);
            String cookie = c.header("X-App-Cookie");
            Session session = s.session(cookie == null || cookie.isEmpty() ? UUID.randomUUID().toString() : cookie);
            JsonObject result = new JsonObject();
            result.addProperty("session", session.user != null);
            result.add("user", session.user == null ? null : AccountRoutes.publicUser(s, session.user));
            result.addProperty("cookie", session.id);
            return result;
        });
        s.route("GET", "/api/app/feature_flags", c -> core.get("feature_flags"));
        s.route("GET", "/api/app/options", c -> {
            JsonObject options = core.getAsJsonObject("options");
            String language = String.valueOf(c.header("Accept-Language")).split("[-,;]")[0];
            return options.has(language) ? options.get(language) : options.get("en");
        });
        s.route("GET", "/api/consent/settings", c -> {
            String consent = c.header("X-JIX-Consent");
            if (consent != null) c.session().attrs.put("consent", consent);
            return core.get("consent_settings");
        });
        s.route("POST", "/api/app/user/terms", c -> {
            JsonObject user = c.session().user;
            if (user == null) return Reply.error(401, "not logged in");
            user.getAsJsonObject("user_terms").addProperty("has_accepted_latest", true);
            return Map.of("success", true);
        });
    }
}
