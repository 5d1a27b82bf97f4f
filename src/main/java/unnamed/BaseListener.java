package unnamed;

/** Marker base of the app's listener interfaces. */
public interface BaseListener {
}
