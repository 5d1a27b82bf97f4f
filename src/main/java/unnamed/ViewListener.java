package unnamed;

/** Marker of view callbacks; ViewLayoutCallback extends it. */
public interface ViewListener {
}
