/*
 * Static setOf helpers for one element or for varargs, delegating to the Sets helper classes.
 */
package unnamed;

import java.util.Set;

public final class SetUtilsKt extends SetsBase {
  public static <T> Set<T> singletonSet(T t) {
    return SetsKt__SetsJVMKt.setOf(t);
  }

  public static <T> Set<T> setOf(T... tArr) {
    return SetsKt__SetsKt.setOf(tArr);
  }
}
