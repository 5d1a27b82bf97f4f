/*
 * Declares an open class with no members, usable as a base type.
 */
package unnamed

open class EmptyMarker
