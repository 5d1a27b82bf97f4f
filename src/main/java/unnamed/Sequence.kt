package unnamed

/**
 * A source of values that can only be read through an iterator.
 */
interface Sequence<out T> {
    /**
     * Returns an [Iterator] that returns the values from the sequence.
     */
    operator fun iterator(): Iterator<T>
}
