/*
 * Defines a keyed collection of context elements that can be folded, looked up by key, shrunk by
 * key and merged with plus. A single element is itself a context that contains just itself.
 * Merging folds the right-hand context into the left one, so the right side's elements replace
 * left ones that have the same key.
 */
package unnamed

interface CoroutineContext {
    fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R
    operator fun <E : ContextElement> get(key: ContextKey<E>): E?
    fun minusKey(key: ContextKey<*>): CoroutineContext

    operator fun plus(context: CoroutineContext): CoroutineContext =
        if (context !== EmptyContext) {
            // Each incoming element first removes any entry with the same key from the
            // accumulator; if nothing is left, the element stands alone.
            context.fold(this) { acc, element ->
                val t = acc.minusKey(element.key)
                if (t == EmptyContext) element
                else {
                    // The ContinuationInterceptor entry is always moved to the outermost position, where
                    // get() checks first; for example [A, I] + B gives [A, B, I].
                    val interceptor = t[ContinuationInterceptor.Key]
                    if (interceptor == null) CombinedContext(t, element)
                    else {
                        val newRemaining =
                            t.minusKey(ContinuationInterceptor.Key)
                        if (newRemaining == EmptyContext) {
                            CombinedContext(element, interceptor)
                        } else {
                            CombinedContext(
                                CombinedContext(newRemaining, element),
                                interceptor
                            )
                        }
                    }
                }
            }
        } else this

    /**
     * Element lookup matches keys with ==, so two key instances match only if their equals says
     * so.
     */
    interface ContextKey<E : ContextElement>

    interface ContextElement : CoroutineContext {
        val key: ContextKey<*>
        /**
         * The unchecked cast relies on each key being used only by elements of its own type
         * parameter E.
         */
        override operator fun <E : ContextElement> get(key: ContextKey<E>): E? =
            @Suppress("UNCHECKED_CAST")
            if (this.key == key) this as E else null

        override fun minusKey(key: ContextKey<*>): CoroutineContext =
            if (this.key == key) EmptyContext else this

        override fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R =
            operation(initial, this)
    }
}
