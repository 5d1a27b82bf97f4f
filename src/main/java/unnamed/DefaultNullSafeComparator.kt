/*
 * Subclasses NullSafeComparator without adding or overriding any members.
 */
package unnamed

internal open class DefaultNullSafeComparator : NullSafeComparator()
