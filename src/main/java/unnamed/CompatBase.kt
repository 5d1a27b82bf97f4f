package unnamed

/**
 * Base of BaseCompatHelper; it has no members.
 */
open class CompatBase
