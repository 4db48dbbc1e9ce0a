/* Stand-in site server (see SiteServer): job search, geo-area completions, one job, the user's saved jobs and saved searches. */
package sitestub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Seed: search.json. Saved jobs live in seed("search").saved, by user id, as tid to
 * {saved, applied, allow_contact, archived}; my jobs reads them from there.
 */
public final class SearchRoutes {
    private SearchRoutes() {
    }

    public static void register(SiteServer s) {
        JsonObject d = s.seed("search");
        s.route("GET", "/api/app/jobsearch", c -> {
            String[] words = lower(c.param("q")).trim().split("\\s+");
            List<String> areas = Arrays.asList(lower(c.param("geoareaid")).split(","));
            JsonArray jobs = new JsonArray();
            for (JsonElement e : d.getAsJsonArray("jobs")) {
                JsonObject job = e.getAsJsonObject();
                String text = lower(job.get("title").getAsString() + " " + job.get("companyName").getAsString() + " " + job.get("text").getAsString());
                boolean match = areas.contains("") || areas.contains(job.get("area").getAsString())
                        || areas.contains(String.valueOf(area(d, job.get("area").getAsInt()).get("parent")));
                for (String w : words) match &= text.contains(w);
                if (match) jobs.add(job(c, job));
            }
            return result(jobs);
        });
        s.route("GET", "/api/app/jobsearch/geoareas", c -> {
            String q = lower(c.param("q")).trim();
            JsonArray found = new JsonArray();
            for (JsonElement e : d.getAsJsonArray("areas")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                String text = a.get("text").getAsString();
                int at = lower(text).indexOf(q);
                if (at < 0) continue;
                if (!q.isEmpty()) a.addProperty("text_hl", text.substring(0, at) + "<b>" + text.substring(at, at + q.length()) + "</b>" + text.substring(at + q.length()));
                found.add(a);
            }
            return found;
        });
        s.route("GET", "/api/app/jobsearch/job/([^/]+)", c -> {
            JsonObject job = find(d, c.match.group(1));
            if (job == null) return Reply.error(404, "No such job.");
            JsonObject shown = job(c, job);
            for (String part : new String[]{"text", "logo", "addresses"}) {
                if ("0".equals(c.param(part))) shown.remove(part);
            }
            JsonArray one = new JsonArray();
            one.add(shown);
            return result(one);
        });
        s.route("POST", "/api/app/jobsearch/job/([^/]+)/state", c -> {
            String tid = c.match.group(1);
            if (c.session().user == null) return Reply.error(401, "Not logged in.");
            if (find(d, tid) == null) return Reply.error(404, "No such job.");
            JsonObject mine = saved(d, c.session().user);
            JsonObject state = mine.has(tid) ? mine.getAsJsonObject(tid) : new JsonObject();
            if (!state.has("archived")) state.addProperty("archived", false);
            for (String f : new String[]{"saved", "applied", "allow_contact"}) state.addProperty(f, Boolean.parseBoolean(c.param(f)));
            if (state.get("saved").getAsBoolean()) mine.add(tid, state);
            else mine.remove(tid);
            return state;
        });
        s.route("GET", "/api/app/savedsearches", c -> {
            if (c.session().user == null) return Reply.error(401, "Not logged in.");
            JsonArray list = new JsonArray();
            JsonElement mine = d.getAsJsonObject("savedsearches").get(c.session().user.get("id").getAsString());
            for (JsonElement e : mine == null ? new JsonArray() : mine.getAsJsonArray()) {
                JsonObject saved = e.getAsJsonObject(), query = new JsonObject(), out = new JsonObject();
                JsonArray areas = new JsonArray();
                for (JsonElement id : saved.getAsJsonArray("areas")) areas.add(area(d, id.getAsInt()));
                query.add("words", saved.get("words"));
                query.add("geoAreas", areas);
                out.add("id", saved.get("id"));
                out.add("name", saved.get("name"));
                out.add("query", query);
                list.add(out);
            }
            return list;
        });
        s.route("GET", "/ad/([^/]+)", c -> {
            JsonObject job = find(d, c.match.group(1));
            if (job == null) return Reply.error(404, "No such job.");
            String html = "<html><body><h1>" + job.get("title").getAsString() + "</h1><h2>" + job.get("companyName").getAsString()
                    + "</h2><p>" + job.get("text").getAsString() + "</p></body></html>";
            return Reply.bytes(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** A seed job as the app gets it: with its address, ad url and the caller's saved state. */
    public static JsonObject job(Call c, JsonObject seed) {
        JsonObject job = seed.deepCopy();
        JsonObject address = new JsonObject();
        address.add("address", area(c.server.seed("search"), seed.get("area").getAsInt()).get("text"));
        JsonArray addresses = new JsonArray();
        addresses.add(address);
        job.add("addresses", addresses);
        job.addProperty("logo", "");
        job.addProperty("url", c.server.url() + "ad/" + seed.get("tid").getAsString());
        JsonObject state = c.session().user == null ? null : saved(c.server.seed("search"), c.session().user).getAsJsonObject(seed.get("tid").getAsString());
        for (String f : new String[]{"saved", "applied", "allow_contact"}) {
            job.addProperty(f, state != null && state.get(f).getAsBoolean());
        }
        return job;
    }

    /** The user's saved jobs, tid to state (created on demand). */
    static JsonObject saved(JsonObject d, JsonObject user) {
        JsonObject all = d.getAsJsonObject("saved");
        String id = user.get("id").getAsString();
        if (!all.has(id)) all.add(id, new JsonObject());
        return all.getAsJsonObject(id);
    }

    static JsonObject find(JsonObject d, String tid) {
        for (JsonElement e : d.getAsJsonArray("jobs")) {
            if (e.getAsJsonObject().get("tid").getAsString().equals(tid)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject area(JsonObject d, int id) {
        for (JsonElement e : d.getAsJsonArray("areas")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return new JsonObject();
    }

    private static JsonObject result(JsonArray jobs) {
        JsonObject r = new JsonObject();
        r.add("jobs", jobs);
        r.addProperty("hitcount", jobs.size());
        return r;
    }


    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }
}
