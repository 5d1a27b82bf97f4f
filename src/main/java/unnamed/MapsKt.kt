/*
 * Keeps only the first entry; an empty map throws NoSuchElementException.
 */
package unnamed

fun <K, V> Map<out K, V>.toSingletonMap(): Map<K, V> {
    val (key, value) = entries.iterator().next()
    return java.util.Collections.singletonMap<K, V>(key, value)
}
