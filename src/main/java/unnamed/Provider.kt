package unnamed

/**
 * A Provider is simply a functor that takes no arguments and returns a result of a specified type.
 *
 * @param <R>
 *         - the value type.
 */
interface Provider<R> : Function<R> {
    /**
     * Gets a result.
     *
     * @return a result
     */
    fun get(): R
}
