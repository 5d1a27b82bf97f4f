/*
 * Set helpers; setOf with no elements returns the shared empty set.
 */
@file:JvmName("SetsKt__SetsKt")

package unnamed

public inline fun <T> emptySet(): Set<T> = kotlin.collections.emptySet()

public fun <T> setOf(vararg elements: T): Set<T> = if (elements.size > 0) elements.toSet() else emptySet()
