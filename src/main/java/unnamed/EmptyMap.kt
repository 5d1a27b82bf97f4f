/*
 * Provides one immutable, serializable map with no entries, so every lookup misses and it is equal
 * to any other empty map.
 */
package unnamed

import java.io.Serializable

private object EmptyMap : Map<Any?, Nothing>, Serializable {
    override val entries: Set<Map.Entry<Any?, Nothing>>
        get() = emptySet()
    override val keys: Set<Any?>
        get() = emptySet()
    override val values: Collection<Nothing>
        get() = emptyList()
    override val size: Int
        get() = 0

    override fun containsValue(value: Nothing): Boolean = false
    override fun containsKey(key: Any?) = false
    override fun get(key: Any?): Nothing? = null

    override fun isEmpty() = true
    /**
     * Any empty Map counts as equal, and a hashCode of 0 matches the hash of an empty map under
     * the Map contract.
     */
    override fun equals(other: Any?) = other is Map<*, *> && other.isEmpty()
    override fun hashCode() = 0
    override fun toString() = "{}"
}
