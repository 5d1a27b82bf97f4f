/*
 * Casts objects to java.util.List, turning any failed cast into a ClassCastException that goes
 * through prepareThrowable before it is thrown. asMutableList refuses objects marked KMappedMarker
 * and reports them through throwCannotCast, whose message names the object's runtime class, or
 * "null".
 */
package unnamed;

import java.util.List;

public class CollectionCastsKt {
  private static <T extends Throwable> T prepareThrowable(T t) {
    Intrinsics.sanitizeStackTrace(t, CollectionCastsKt.class.getName());
    return t;
  }

  public static List castToList(Object obj) {
    try {
      return (List) obj;
    } catch (ClassCastException e) {
      throw rethrowClassCast(e);
    }
  }

  public static void throwCannotCast(Object obj, String newCastClassName) {
    String fromClassName = obj == null ? "null" : obj.getClass().getName();
    throwClassCast(fromClassName + " cannot be cast to " + newCastClassName);
  }

  public static void throwClassCast(String message) {
    throw rethrowClassCast(new ClassCastException(message));
  }

  /**
   * The declared return type only lets callers write throw rethrowClassCast(e). It never returns,
   * because it throws the prepared exception itself.
   */
  public static ClassCastException rethrowClassCast(ClassCastException e) {
    throw prepareThrowable(e);
  }

  public static List asMutableList(Object obj) {
    // Objects implementing KMappedMarker (Kotlin read-only collections) are rejected. Anything else is cast, so null comes
    // back as null.
    if (!(obj instanceof kotlin.jvm.internal.markers.KMappedMarker)) {
      return castToList(obj);
    }
    throwCannotCast(obj, "kotlin.collections.MutableList");
    // Reached only in form: throwCannotCast always throws.
    return null;
  }
}
