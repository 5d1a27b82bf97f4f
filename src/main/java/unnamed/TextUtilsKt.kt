/*
 * Returns the first n characters, or the whole string when it is shorter, and throws for a
 * negative n.
 */
package unnamed

fun String.take(n: Int): String {
    require(n >= 0) { "Requested character count $n is less than zero." }
    return substring(0, n.coerceAtMost(length))
}
