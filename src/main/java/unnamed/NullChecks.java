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

  /** Returns the reference, or throws a NullPointerException with the given message. */
  public static <T> T checkNotNull(T reference, String errorMessage) {
    if (reference == null) {
      throw new NullPointerException(errorMessage);
    }
    return reference;
  }

  /** Throws an IllegalStateException naming the class when a builder was not given that module. */
  public static <T> void checkBuilderRequirement(T requirement, Class<T> clazz) {
    if (requirement == null) {
      throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
    }
  }
}
