package dk.obmenex.jobindex.json;

import org.json.JSONObject;

/** A site answer with an HTTP error code; json is its JSON body (empty when it had none). */
public class HTTPException extends Exception {
    public final int code;
    public final JSONObject json;

    public HTTPException(int code, JSONObject json) {
        super("HTTP " + code);
        this.code = code;
        this.json = json;
    }
}
