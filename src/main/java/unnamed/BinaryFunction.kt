/*
 * Declares a two-argument function type; its invoke operator allows call syntax such as f(a, b).
 */
package unnamed

interface BinaryFunction<P1, P2, R> : Function<R> {
    operator fun invoke(param1: P1, param2: P2): R
}
