/*
 * Turns a server description into an address string, or returns null when none is produced.
 */
package unnamed

interface ServerAddressFormatter {
    fun format(serverInfo: ServerInfo): String?
}
