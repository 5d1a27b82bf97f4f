package unnamed;

/** Utilities for handling nullable objects. */
public final class NullChecks {

  /**
   * Returns the provided reference if it is non-{@code null}.
   *
   * @throws NullPointerException if the reference is {@code null}
   */
  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }
}
