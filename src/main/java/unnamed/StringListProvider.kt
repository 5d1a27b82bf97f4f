/*
 * A source of string lists, implemented here by the cloud IP provider.
 */
package unnamed

interface StringListProvider {
    fun get(): List<String>
}
