/*
 * Each get() calls ProviderHolder.createIpSource() and returns that source's cloudIps list.
 */
package unnamed

class DefaultStringListSupplier : StringListSupplier {

    override fun get(): List<String> {
        return ProviderHolder.createIpSource().cloudIps
    }
}
