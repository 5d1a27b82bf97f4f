package unnamed;

import org.json.JSONObject;

/** Converts a request to its JSON form */
public interface JsonSerializer {
    /**
     * Takes a request and returns its JSON object form.
     */
    JSONObject toJson(JsonRequest request);
}
