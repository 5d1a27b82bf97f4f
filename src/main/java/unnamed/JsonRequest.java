package unnamed;

import java.util.Map;

/** A request whose fields a JsonSerializer2 writes as JSON. */
public final class JsonRequest {
    private final Map<String, Object> fields;

    public JsonRequest(Map<String, Object> fields) {
        this.fields = fields;
    }

    public Map<String, Object> getFields() {
        return fields;
    }
}
