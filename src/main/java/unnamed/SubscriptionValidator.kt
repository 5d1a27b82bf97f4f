/*
 * VpnComponentImpl implements it by reading VpnPreferences.isSubscriptionActive on every call.
 */
package unnamed

/**
 * Says whether the subscription allows the VPN features that need one (the Wi-Fi monitor).
 */
interface SubscriptionValidator {
    fun validate(): Boolean
}
