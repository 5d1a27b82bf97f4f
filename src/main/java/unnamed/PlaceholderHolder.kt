/*
 * Declares an open class with no members, usable only as a base or marker type.
 */
package unnamed

internal open class PlaceholderHolder
