package unnamed

/**
 * Marker interface with no members; T must be comparable to itself.
 */
interface Sortable<T : Comparable<T>>
