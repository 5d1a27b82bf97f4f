package unnamed

interface ContextElement2 : CoroutineContext.ContextElement {
    /**
     * One shared key for every ContextElement2. It is compared by identity, so a context holds at
     * most one.
     */
    companion object ContextElementKey : CoroutineContext.ContextKey<ContextElement2>

    @Suppress("UNCHECKED_CAST")
    override operator fun <E : CoroutineContext.ContextElement> get(key: CoroutineContext.ContextKey<E>): E? =
        if (key === ContextElementKey) this as E else null

    override fun minusKey(key: CoroutineContext.ContextKey<*>): CoroutineContext =
        if (key === ContextElementKey) EmptyContext else this
}
