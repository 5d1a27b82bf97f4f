/*
 * Holds one CloudIpSource for consumers such as the IP list provider.
 */
package unnamed

class FirebaseIpStoreHolder(val firebaseIpDataStore: CloudIpSource)
