/*
 * Open helper class that adds nothing to what LegacyCompatBase defines.
 */
package unnamed

open class LegacyCompatHelper : LegacyCompatBase()
