/*
 * Empty open base class with no members, extended by BaseStdlibLevelTwo.
 */
package unnamed

internal open class BaseStdlibLevelOne
