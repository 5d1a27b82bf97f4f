package unnamed;

/** Solver cache handed to ConstraintAnchor.reset; the anchor does not use it. */
public class Cache {
}
