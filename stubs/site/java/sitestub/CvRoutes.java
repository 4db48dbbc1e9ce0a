/* Stand-in site server (see SiteServer): CV contacts, their feedback and messages, blocking, push tokens, badges. */
package sitestub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;

public final class CvRoutes {
    private static final String ID = "/api/app/cvcontacts/(\\d+)";

    public static void register(SiteServer s) {
        s.route("GET", "/api/app/cvcontacts", c -> {
            if (c.session().user == null) return Reply.error(401, "not logged in");
            JsonArray list = new JsonArray();
            for (JsonElement e : contacts(c)) {
                if (owner(c, e.getAsJsonObject())) list.add(view(e.getAsJsonObject()));
            }
            return list;
        });
        s.route("GET", ID, c -> contact(c, (cv, r) -> {
            cv.addProperty("unread", false);
            r.add("messages", cv.get("messages"));
            JsonObject company = cv.getAsJsonObject("company");
            if (company != null && !company.get("name").getAsString().isEmpty()) {
                JsonObject target = new JsonObject();
                target.add("id", company.get("id"));
                target.add("name", company.get("name"));
                target.addProperty("blocked", blocked(c).contains(company.get("id")));
                r.add("block_target", target);
            }
        }));
        s.route("POST", ID + "/feedback", c -> contact(c, (cv, r) -> {
            boolean yes = Boolean.parseBoolean(c.param("is_good_match"));
            cv.addProperty("response", yes ? "yes" : "no");
            r.add("message", log(c, cv, yes ? "Yes, I am interested." : "No, thank you."));
        }));
        s.route("DELETE", ID + "/feedback", c -> contact(c, (cv, r) -> {
            cv.add("response", JsonNull.INSTANCE);
            r.add("message", log(c, cv, "Feedback retracted."));
        }));
        s.route("POST", ID + "/reply", c -> contact(c, (cv, r) -> r.add("message", log(c, cv, c.param("message")))));
        s.route("POST", ID + "/share", c -> contact(c, (cv, r) -> {
            cv.addProperty("response", "yes");
            cv.addProperty("shared_message", c.param("message"));
            r.add("message", log(c, cv, c.param("message")));
        }));
        s.route("POST", ID + "/block", c -> contact(c, (cv, r) -> {
            JsonElement company = cv.getAsJsonObject("company").get("id");
            JsonArray blocked = blocked(c);
            blocked.remove(company);
            if (Boolean.parseBoolean(c.param("blocked"))) blocked.add(company);
            r.add("id", company);
            r.addProperty("blocked", blocked.contains(company));
        }));
        s.route("POST", "/api/app/push/token", c -> {
            if (c.session().user == null) return Reply.error(401, "not logged in");
            JsonObject t = new JsonObject();
            t.add("user_id", c.session().user.get("id"));
            t.addProperty("os", c.param("os"));
            t.addProperty("channel_1", c.param("channel_1"));
            tokens(c).add(c.param("fcm_token"), t);
            return Map.of("ok", true);
        });
        s.route("POST", "/api/app/push/token/clear", c -> {
            tokens(c).remove(String.valueOf(c.param("fcm_token")));
            return Map.of("ok", true);
        });
        s.route("GET", "/api/app/user/badges", c -> {
            if (c.session().user == null) return Reply.error(401, "not logged in");
            int unread = 0;
            for (JsonElement e : contacts(c)) {
                JsonObject cv = e.getAsJsonObject();
                if (owner(c, cv) && cv.get("unread").getAsBoolean()) unread++;
            }
            return Map.of("cv_contacts", unread, "total", unread);
        });
    }

    private interface Change { void apply(JsonObject contact, JsonObject reply); }

    /** Runs the change on the session user's contact; 401 logged out, 404 for a contact that is not theirs. */
    private static Object contact(Call c, Change change) {
        if (c.session().user == null) return Reply.error(401, "not logged in");
        int id = Integer.parseInt(c.match.group(1));
        for (JsonElement e : contacts(c)) {
            JsonObject cv = e.getAsJsonObject();
            if (cv.get("id").getAsInt() != id) continue;
            if (!owner(c, cv)) break;
            JsonObject r = new JsonObject();
            change.apply(cv, r);
            r.add("contact", view(cv));
            return r;
        }
        return Reply.error(404, "not found");
    }

    private static JsonObject log(Call c, JsonObject cv, String text) {
        JsonArray messages = cv.getAsJsonArray("messages");
        JsonObject m = new JsonObject();
        m.addProperty("id", messages.size() + 1);
        m.add("author", c.session().user.get("name"));
        m.addProperty("text", text);
        m.addProperty("created", LocalDate.now().toString());
        m.addProperty("from_user", true);
        messages.add(m);
        return m;
    }

    private static JsonObject view(JsonObject cv) {
        JsonObject v = cv.deepCopy();
        v.remove("messages");
        boolean answered = !cv.get("response").isJsonNull();
        for (JsonElement m : cv.getAsJsonArray("messages")) {
            answered |= m.getAsJsonObject().get("from_user").getAsBoolean();
        }
        v.addProperty("has_response", answered);
        return v;
    }

    private static boolean owner(Call c, JsonObject cv) {
        return cv.get("user_id").equals(c.session().user.get("id"));
    }

    private static JsonArray contacts(Call c) {
        return c.server.seed("cv").getAsJsonArray("contacts");
    }

    private static JsonObject tokens(Call c) {
        return c.server.seed("cv").getAsJsonObject("push_tokens");
    }

    private static JsonArray blocked(Call c) {
        JsonObject all = c.server.seed("cv").getAsJsonObject("blocked");
        String user = c.session().user.get("id").getAsString();
        if (!all.has(user)) all.add(user, new JsonArray());
        return all.getAsJsonArray(user);
    }

}
