/*
 * Static entry point that returns a sequence as an Iterable by delegating to SequenceOperations.
 */
package unnamed;

public final class IterableHelper extends SequenceOperations {

    public static <T> Iterable<T> asIterable(Sequence<? extends T> sequence) {
        return SequenceOperations.asIterable(sequence);
    }
}
