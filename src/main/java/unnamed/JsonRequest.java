package unnamed;

/** A request whose fields a JsonSerializer writes as JSON. */
public final class JsonRequest {
}
