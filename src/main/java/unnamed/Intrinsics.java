/*
 * Rewrites the throwable's own trace and returns the same object.
 */
package unnamed;

import java.util.Arrays;

/** Stack-trace helper of CollectionCastsKt: drops the frames up to the last one of the named class. */
final class Intrinsics {
    private Intrinsics() {
    }

    static <T extends Throwable> T sanitizeStackTrace(T throwable, String classNameToDrop) {
        StackTraceElement[] stack = throwable.getStackTrace();
        int lastIndex = -1;
        for (int i = 0; i < stack.length; i++) {
            if (classNameToDrop.equals(stack[i].getClassName())) {
                lastIndex = i;
            }
        }
        // Frames A, X, X, B with X dropped give lastIndex 2 and keep only B. With no X frame,
        // lastIndex stays -1 and every frame is kept.
        throwable.setStackTrace(Arrays.copyOfRange(stack, lastIndex + 1, stack.length));
        return throwable;
    }
}
