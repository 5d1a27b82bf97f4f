/*
 * Single-element set helper backed by Collections.singleton, which is immutable.
 */
@file:JvmName("SetsKt__SetsJVMKt")

package unnamed

fun <T> setOf(element: T): Set<T> = java.util.Collections.singleton(element)
