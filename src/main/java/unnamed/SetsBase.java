package unnamed;

/** Base of SetUtilsKt; it has no members. */
public class SetsBase {
}
