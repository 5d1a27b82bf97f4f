/*
 * Declares a source of a string list, read through get().
 */
package unnamed

interface StringListSupplier {
    fun get(): List<String>
}
