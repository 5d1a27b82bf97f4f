/*
 * Empty open subclass of BaseStdlibLevelOne that adds no members.
 */
package unnamed

internal open class BaseStdlibLevelTwo : BaseStdlibLevelOne() {

}
