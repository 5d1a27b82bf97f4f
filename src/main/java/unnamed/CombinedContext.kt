/*
 * Holds a context as a chain of nodes, each pairing the rest of the chain on its left with one
 * element on its right. Lookups walk from the rightmost element leftward, while fold visits
 * elements from the leftmost. Two chains are equal when they have the same length and every
 * element of one is found by key in the other, so order does not matter; hashCode sums the element
 * hashes, which ignores order too.
 */
package unnamed

import java.io.Serializable

internal class CombinedContext(
    private val left: CoroutineContext,
    private val element: CoroutineContext.ContextElement
) : CoroutineContext, Serializable {
    /**
     * Starts at two because the innermost left is taken to be a single element, and each further
     * combined node adds one, so ((A, B), C) gives 3.
     */
    private fun depth(): Int {
        var count = 2
        var l = left
        while (l is CombinedContext) {
            count++
            l = l.left
        }
        return count
    }

    private fun containsElement(contextElement: CoroutineContext.ContextElement): Boolean {
        return this[contextElement.key] == contextElement
    }

    /**
     * Each element of the given chain must be the one returned here for its own key; the last left
     * in the chain is cast to an element.
     */
    private fun containsAll(combinedContext: CombinedContext): Boolean {
        var cur = combinedContext
        while (true) {
            if (!containsElement(cur.element)) {
                return false
            }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return containsElement(next as CoroutineContext.ContextElement)
            }
        }
    }

    override fun equals(other: Any?): Boolean =
        this === other || (other is CombinedContext && other.depth() == this.depth() && other.containsAll(
            this
        ))

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.ContextElement) -> R) =
        operation(left.fold(initial, operation), element)

    override fun <E : CoroutineContext.ContextElement> get(key: CoroutineContext.ContextKey<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun hashCode(): Int {
        return left.hashCode() + element.hashCode()
    }

    /**
     * Returns this same node when the key is absent, and returns the bare element when removing
     * the key leaves nothing on the left.
     */
    override fun minusKey(key: CoroutineContext.ContextKey<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    override fun toString(): String =
        "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
}
