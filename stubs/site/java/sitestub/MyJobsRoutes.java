/* Stand-in site server (see SiteServer): my jobs and quick apply. */
package sitestub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * My jobs are the session user's saved jobs that SearchRoutes keeps (seed("search").saved), split
 * by their archived flag; their state changes through SearchRoutes' job state route. Quick
 * applications go to seed("myjobs").applications.
 */
public final class MyJobsRoutes {
    private static final String[] PROFILE = {"firstname", "lastname", "email"};

    private MyJobsRoutes() {
    }

    public static void register(SiteServer s) {
        s.route("GET", "/api/app/myjobs", c -> {
            JsonObject user = c.session().user;
            if (user == null) return Reply.error(401, "Not logged in.");
            JsonObject d = c.server.seed("search");
            JsonArray online = new JsonArray(), archive = new JsonArray();
            for (Map.Entry<String, JsonElement> e : SearchRoutes.saved(d, user).entrySet()) {
                JsonObject job = SearchRoutes.find(d, e.getKey());
                if (job == null) continue;
                boolean archived = e.getValue().getAsJsonObject().get("archived").getAsBoolean();
                (archived ? archive : online).add(SearchRoutes.job(c, job));
            }
            JsonObject reply = new JsonObject();
            reply.add("online_jobs", online);
            reply.add("archive_jobs", archive);
            return reply;
        });
        s.route("POST", "/api/app/myjobs/([^/]+)/quickapply", c -> {
            JsonObject user = c.session().user;
            if (user == null) return Reply.error(401, "Not logged in.");
            String tid = c.match.group(1);
            JsonObject job = SearchRoutes.find(c.server.seed("search"), tid);
            if (job == null) return Reply.error(404, "No such job.");
            if (!job.get("quickapply").getAsBoolean()) return Reply.error(400, "This job takes no quick applications.");
            JsonArray applications = c.server.seed("myjobs").getAsJsonArray("applications");
            for (JsonElement e : applications) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("tid").getAsString().equals(tid) && a.get("user").equals(user.get("id"))) {
                    return Reply.error(409, "You have already applied to this job.");
                }
            }
            JsonObject application = new JsonObject();
            application.addProperty("tid", tid);
            application.add("user", user.get("id"));
            for (String field : PROFILE) {
                if (blank(user, field)) return Reply.error(400, "Fill in your quick-apply profile first.");
                application.add(field, user.get(field));
            }
            application.add("phone", blank(user, "cellphone") ? user.get("telephone") : user.get("cellphone"));
            applications.add(application);
            return application;
        });
    }

    private static boolean blank(JsonObject user, String field) {
        JsonElement e = user.get(field);
        return e == null || e.isJsonNull() || e.getAsString().trim().isEmpty();
    }

}
