/*
 * Acts as the context with no elements: fold returns the initial value, every lookup gives null,
 * and removing any key returns this same object.
 */
package unnamed

import java.io.Serializable

internal object EmptyContext : CoroutineContext, Serializable {
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.ContextElement) -> R): R =
        initial

    override fun <E : CoroutineContext.ContextElement> get(key: CoroutineContext.ContextKey<E>): E? =
        null

    override fun hashCode(): Int = 0
    override fun minusKey(key: CoroutineContext.ContextKey<*>): CoroutineContext = this
    override fun toString(): String = "EmptyCoroutineContext"
}
