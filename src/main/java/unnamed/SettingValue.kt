package unnamed

/**
 * One constructor passes a message and the other an IPv6 flag to NetworkErrorMessage.
 */
class SettingValue : NetworkErrorMessage {
    constructor(message: String?): super(message)

    constructor(enableIpv6: Boolean): super(enableIpv6)
}
