/*
 * Open class with no members, available for subclassing.
 */
package unnamed

open class PlaceholderHelper
