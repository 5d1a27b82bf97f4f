/*
 * One getter per source, each returning that source's addresses as a list of strings.
 */
package unnamed

/**
 * The API addresses known from each source: the remote database, the API itself and the ones
 * built into the app.
 */
interface IpDataSource {
    fun getFirebaseIps(): List<String>
    fun getApiIps(): List<String>
    fun getHardcodedIps(): List<String>
}
