/*
 * Tags who started a VPN action, the service or the user, each with a subtype that defaults to
 * NORMAL; VpnLogicStack reacts only to User origins.
 */
package unnamed

sealed class Originator {
    data class Service(val type: ServiceType = ServiceType.NORMAL) : Originator() {
        enum class ServiceType {
            NORMAL,
            RECONNECT,
            NETWORK
        }
    }

    data class User(val type: UserType = UserType.NORMAL) : Originator() {
        enum class UserType {
            NORMAL,
            RECONNECT,
            PROTOCOL_SWITCH,
            COUNTRY_SWITCH
        }
    }
}
