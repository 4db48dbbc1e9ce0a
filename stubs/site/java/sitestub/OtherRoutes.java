package sitestub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** TV channels and view counts, the contact text, and the poster and gallery images. */
public final class OtherRoutes {
    private OtherRoutes() {
    }

    public static void register(SiteServer s) {
        s.route("GET", "/api/app/tv", c -> {
            JsonObject data = c.server.seed("other");
            String videoId = c.param("videoid");
            if (videoId == null) return channels(c.server, data);
            if (video(data, videoId) == null) return Reply.json(404, message("unknown video"));
            JsonObject views = data.getAsJsonObject("views");
            views.addProperty(videoId, views.has(videoId) ? views.get(videoId).getAsInt() + 1 : 1);
            JsonObject ok = new JsonObject();
            ok.addProperty("success", true);
            return ok;
        });
        s.route("GET", "/tv/poster/(\\d+)\\.png", c ->
                video(c.server.seed("other"), c.match.group(1)) != null ? Reply.png() : Reply.json(404, message("no poster")));
        s.route("GET", "/api/app/contact", c -> {
            JsonObject contact = c.server.seed("other").getAsJsonObject("contact");
            String language = c.header("Accept-Language");
            JsonObject reply = new JsonObject();
            reply.add("text", contact.get(language != null && language.startsWith("sv") ? "sv" : "en"));
            reply.addProperty("url", c.server.url() + contact.get("url").getAsString());
            return reply;
        });
        s.route("GET", "/(gallery/.+)", c -> {
            for (JsonElement image : c.server.seed("other").getAsJsonArray("images"))
                if (image.getAsString().equals(c.match.group(1))) return Reply.png();
            return Reply.json(404, message("no such image"));
        });
    }

    /** The channels with absolute poster and video URLs. */
    private static JsonObject channels(SiteServer server, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.add("channels", data.getAsJsonArray("channels").deepCopy());
        for (JsonElement channel : reply.getAsJsonArray("channels"))
            for (JsonElement v : videos(channel)) {
                JsonObject video = v.getAsJsonObject();
                video.addProperty("poster", server.url() + video.get("poster").getAsString());
                video.addProperty("url", server.url() + video.get("url").getAsString());
            }
        return reply;
    }

    private static JsonObject video(JsonObject data, String id) {
        for (JsonElement channel : data.getAsJsonArray("channels"))
            for (JsonElement video : videos(channel))
                if (video.getAsJsonObject().get("id").getAsString().equals(id)) return video.getAsJsonObject();
        return null;
    }

    /** A channel's videos; a channel may come without a video list. */
    private static JsonArray videos(JsonElement channel) {
        JsonElement videos = channel.getAsJsonObject().get("videos");
        return videos == null ? new JsonArray() : videos.getAsJsonArray();
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }
}
