/*
 * Gives context elements a base whose key is fixed at construction.
 */
package unnamed

abstract class AbstractCoroutineContextElement(override val key: CoroutineContext.ContextKey<*>) : CoroutineContext.ContextElement
