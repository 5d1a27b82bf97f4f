/*
 * Open helper class that adds nothing to what CompatBase defines.
 */
package unnamed

open class BaseCompatHelper : CompatBase()
