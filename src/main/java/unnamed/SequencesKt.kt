/*
 * Wraps a Sequence as an Iterable; each iterator() call asks the sequence for a new iterator.
 */
package unnamed

public fun <T> Sequence<T>.asIterable(): Iterable<T> {
    return Iterable { this.iterator() }
}
