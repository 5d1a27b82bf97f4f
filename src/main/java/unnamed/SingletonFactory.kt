/*
 * The first getInstance runs create once under Kotlin's synchronized lazy; every later call reuses
 * that value.
 */
package unnamed

/**
 * A companion that makes its class's one instance on first use.
 */
abstract class SingletonFactory<T> {
    private val single: T by lazy { create() }

    abstract fun create(): T

    fun getInstance(): T = single
}
