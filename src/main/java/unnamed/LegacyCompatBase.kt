package unnamed

/**
 * Base of LegacyCompatHelper; it has no members.
 */
open class LegacyCompatBase
