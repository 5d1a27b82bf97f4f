/*
 * Context element that is its own one-entry context. get returns this element for Key and null for
 * any other key, and minusKey gives EmptyContext for Key and otherwise leaves the context
 * unchanged.
 */
package unnamed

interface ContinuationInterceptor : CoroutineContext.ContextElement {
    /**
     * One shared key for every ContinuationInterceptor. It is compared by identity, so a context holds at
     * most one.
     */
    companion object Key : CoroutineContext.ContextKey<ContinuationInterceptor>

    /**
     * The cast holds because Key is typed to ContinuationInterceptor.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun <E : CoroutineContext.ContextElement> get(key: CoroutineContext.ContextKey<E>): E? =
        if (key === Key) this as E else null

    override fun minusKey(key: CoroutineContext.ContextKey<*>): CoroutineContext =
        if (key === Key) EmptyContext else this
}
