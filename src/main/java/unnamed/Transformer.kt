package unnamed

/**
 * A transformer is a functor that takes one argument and returns a result of a specified type,
 * analogous to Function.
 *
 * @param <P1>
 *         - the type of the first argument.
 * @param <R>
 *         - the value type.
 */
interface Transformer<P1, R> : Function<R> {
    /**
     * Transforms a value.
     *
     * @param param1
     *         - the input value.
     *
     * @return a result value equal to the transformation of the value.
     */
    fun transform(param1: P1): R
}
