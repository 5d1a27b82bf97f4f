/*
 * Read-only list helpers: empty input maps to emptyList, one-element lists go through
 * ListUtils.singletonList, and lastIndex is -1 when empty.
 */
package unnamed

fun <T> emptyReadOnlyList(): List<T> = emptyList()

fun <T> readOnlyListOf(vararg elements: T): List<T> = if (elements.size > 0) elements.asList() else emptyReadOnlyList()

fun <T> List<T>.optimizeReadOnlyList(): List<T> = when (size) {
    0 -> emptyReadOnlyList()
    1 -> ListUtils.singletonList(this[0])
    else -> this
}

val <T> List<T>.lastIndex: Int
    get() = size - 1
