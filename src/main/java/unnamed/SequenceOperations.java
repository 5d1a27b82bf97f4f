/*
 * Static bridge. asIterable delegates straight to SequencesKtKt.asIterable, widening the element
 * type from "? extends T" to T.
 */
package unnamed;

/** Java entry points over the Kotlin sequence helpers of SequencesKt.kt; IterableHelper extends it. */
public class SequenceOperations {
    public static <T> Iterable<T> asIterable(Sequence<? extends T> sequence) {
        return SequencesKtKt.asIterable(sequence);
    }
}
