package unnamed

/**
 * Posted after a sign-in: whether the user was newly registered.
 */
class RegistrationEvent(val isRegistered: Boolean)
