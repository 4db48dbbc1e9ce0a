/* Stand-in site server (see SiteServer): one app session, known by its X-App-Cookie. */
package sitestub;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class Session {
    public final String id;
    /** The logged-in user, null when logged out. */
    public JsonObject user;
    public final Map<String, Object> attrs = new HashMap<>();

    Session(String id) {
        this.id = id;
    }
}
