package unnamed;

/** A request whose fields a JsonSerializer2 writes as JSON. */
public final class JsonRequest {
}
