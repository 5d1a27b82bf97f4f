/*
 * Builds the VPN logic from injected or default parts and wires them together. Each null
 * collaborator is replaced by a default built from properties declared above it, so declaration
 * order is build order. A shared ProcessorList receives the service controller, request executor,
 * a disconnect handler and an EventBus forwarder, and user-driven profile or country switches
 * become a disconnect followed by a connect. After stop, every property getter throws, so nothing
 * may be used once it returns.
 */
package unnamed

import com.core.androidclient.util.AppSettings
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Collaborators that are passed non-null are used as given, and null ones get defaults below;
 * networkType is read only once, at the end of construction.
 */
class VpnLogicStack(
    profiles: List<VpnProfilesOrder>,
    serviceFactory: ConnectionFactory,
    targetServer: ServerInfo,
    networkType: NetworkType,
    networksToEncrypt: Set<NetworkType> = setOf(NetworkType.WIFI_INSECURE),
    wifiStateProvider: WifiStateProvider,
    networkStateProvider: NetworkTypeProvider,
    vpnPermissionProvider: VpnPermissionProvider,
    serverSelectHelper: ServerAddressFormatter,
    connectionPolicy: ConnectionPolicy? = null,
    vpnState: VpnConnectionState? = null,
    serverCursor: ServerCursor? = null,
    vpnServiceController: VpnConnectionController? = null,
    connectionManager: VpnConnectionManager? = null,
    vpnActionHandler: VpnActionHandler? = null,
    vpnFeatures: VpnFeatures? = null,
    walledGardenDetector: WalledGardenDetector? = null,
    vpnConfigHelper: AppSettings,
    private val eventBus: EventBus = EventBus.getDefault()
) : VpnController, VpnServiceCallback {

    /**
     * Once true, every property getter below throws IllegalStateException through
     * checkNotReleased; only stop sets it, and nothing sets it back.
     */
    private var released = false
    private fun checkNotReleased() {
        if (released) {
            throw IllegalStateException("Attempt to access released vpn logic stack resources. You MUST not access IVpnLogicStack after releaseResources function call")
        }
    }

    /**
     * Created before the default state controller, which reports through it; the final init block
     * adds the handlers.
     */
    val eventRegistry: EventSource = ProcessorList()
        get() {
            checkNotReleased()
            return field
        }

    init {
        eventBus.register(this)
    }

    /**
     * Setting profiles also pushes the new list into profileSource as its servers, so the two stay
     * in step.
     */
    override var profiles: List<VpnProfilesOrder> = profiles
        get() {
            checkNotReleased()
            return field
        }
        set(value) {
            checkNotReleased()
            field = value
            profileSource.servers = value
        }

    override val stateChangeHandler: StateChangeHandler
        get() {
            checkNotReleased()
            return status
        }

    /**
     * Public name for the private connectionManager.
     */
    override val requestExecutor: VpnConnectionManager
        get() {
            checkNotReleased()
            return connectionManager
        }

    override val status: VpnConnectionState
        get() {
            checkNotReleased()
            return vpnState
        }
    /**
     * Read through the controller's current connection on every access, not cached.
     */
    override val profile: VpnProfilesOrder
        get() {
            checkNotReleased()
            return vpnServiceController.connection.profile
        }
    override val settings: VpnFeatures
        get() {
            checkNotReleased()
            return vpnFeatures
        }
    /**
     * These providers are stored as passed and guarded like every other property.
     */
    val networkStateProvider: NetworkTypeProvider = networkStateProvider
        get() {
            checkNotReleased()
            return field
        }
    val vpnPermissionProvider: VpnPermissionProvider = vpnPermissionProvider
        get() {
            checkNotReleased()
            return field
        }
    val serverSelectHelper: ServerAddressFormatter = serverSelectHelper
        get() {
            checkNotReleased()
            return field
        }
    val vpnConfigHelper: AppSettings = vpnConfigHelper
        get() {
            checkNotReleased()
            return field
        }
    /**
     * Declaration order matters from here on: each default reads properties declared above it, and
     * reading one declared below would see it uninitialized.
     */
    val profileSource: ServerCursor = serverCursor ?: ProfileSwitcher(profiles, eventBus = eventBus)
        get() {
            checkNotReleased()
            return field
        }
    /**
     * The default state controller starts at the profile source's current server and reports
     * through eventRegistry, whose handlers are filled in by the final init block.
     */
    private val vpnState: VpnConnectionState = vpnState ?: VpnStateController(profileSource.currentServer, wifiStateProvider, networkStateProvider, eventRegistry)
        get() {
            checkNotReleased()
            return field
        }
    /**
     * Receives this stack as its last argument, which implements VpnServiceCallback through
     * onVpnService.
     */
    val vpnServiceController: VpnConnectionController = vpnServiceController ?: VpnServiceController(serviceFactory, profileSource, targetServer, this.vpnState, eventBus, this)
        get() {
            checkNotReleased()
            return field
        }

    // The connection policy is created even when a connection manager is supplied.
    private val connectionManager: VpnConnectionManager =
        (connectionPolicy ?: NetworkConnectionPolicy(wifiStateProvider, networkStateProvider)).let { policy ->
            connectionManager ?: VpnRequestExecutor(
                stateMachine = this.vpnState,
                serviceController = this.vpnServiceController,
                walledGardenDetector = walledGardenDetector ?: DefaultWalledGardenDetector(),
                serverSelectHelper = this.serverSelectHelper,
                networkStateProvider = this.networkStateProvider,
                vpnPermissionProvider = this.vpnPermissionProvider,
                vpnConfigHelper = this.vpnConfigHelper,
                connectionPolicy = policy
            )
        }
        get() {
            checkNotReleased()
            return field
        }
    /**
     * The default encryption policy gets networksToEncrypt (only insecure Wi-Fi unless
     * overridden), the request executor and the state; the final init block feeds it the starting
     * networkType.
     */
    private val vpnFeatures: VpnFeatures = vpnFeatures ?: NetworkEncryptionPolicy(networksToEncrypt, this.connectionManager, this.vpnState)
        get() {
            checkNotReleased()
            return field
        }
    /**
     * The default VpnPolicy shares the profile source and providers and is also wrapped in the
     * DisconnectEventHandler registered below.
     */
    val vpnActionHandler: VpnActionHandler =
        vpnActionHandler ?: VpnPolicy(serverCursor = this.profileSource, networkStateProvider = this.networkStateProvider, vpnPermissionProvider = this.vpnPermissionProvider)
        get() {
            checkNotReleased()
            return field
        }

    /**
     * Runs on an EventBus background thread, and Service-originated changes return early, so only
     * user changes reach the switch below.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onTargetProfileChanged(event: TargetVpnProfileChangedEvent) {
        if (event.originator !is Originator.User) return

        // When not disconnected, the change goes through a disconnect and then a connect tagged
        // PROTOCOL_SWITCH; when disconnected, it only calls updateService and does not connect.
        if (status.state != ConnectionState.DISCONNECTED)
            connectWithOriginator(Originator.User(Originator.User.UserType.PROTOCOL_SWITCH))
        else
            vpnServiceController.updateService()
    }

    /**
     * Setting an equal server again does nothing; a new server while disconnected is only stored
     * on the controller.
     */
    override fun setTargetServer(value: ServerInfo) {
        if (vpnServiceController.targetServer == value) return

        vpnServiceController.targetServer = value
        if (status.state != ConnectionState.DISCONNECTED)
            connectWithOriginator(Originator.User(Originator.User.UserType.COUNTRY_SWITCH))
    }

    /**
     * Cleanup order: each object is passed to eventBus.unregister, then the connection is stopped if not
     * disconnected, then released. released is set last because the guarded getters used here
     * would otherwise throw.
     */
    override fun stop() {
        // Unregistering comes first so EventBus stops delivering into parts that are about to be
        // stopped and released.
        for (obj in listOf(this, status, profileSource, vpnServiceController, requestExecutor)) {
            eventBus.unregister(obj)
        }

        if (status.state != ConnectionState.DISCONNECTED) {
            vpnServiceController.connection.stop()
        }

        vpnServiceController.connection.release()
        released = true
    }

    /**
     * Attaches the state handler to each new connection, as the final init block does for the
     * first one. postSticky keeps this event so later subscribers still receive the latest
     * connection.
     */
    override fun onVpnService(newService: VpnConnection) {
        newService.setListener(stateChangeHandler)
        eventBus.postSticky(VpnServiceChangedEvent(newService))
    }

    // Disconnects first and connects again with the same originator once the disconnect succeeded.
    private fun connectWithOriginator(originator: Originator) {
        // When the callback receives false, no CONNECT follows, and the VPN stays down after this
        // disconnect.
        val disconnectRequest: VpnRequest = VpnRequest(RequestAction.DISCONNECT, originator, { connected ->
            if (connected)
                requestExecutor.execute(VpnRequest(RequestAction.CONNECT, originator))
        })
        requestExecutor.execute(disconnectRequest)
    }

    /**
     * Placed after every property so the defaults it registers already exist; above them, these
     * reads would hit uninitialized fields.
     */
    init {
        this.eventRegistry.run {
            handlers.add(this@VpnLogicStack.vpnServiceController)
            handlers.add(this@VpnLogicStack.connectionManager)
            handlers.add(DisconnectEventHandler(this@VpnLogicStack.connectionManager, this@VpnLogicStack.vpnActionHandler))
            handlers.add(EventBusForwarder(eventBus))
        }
        this.vpnServiceController.connection.setListener(stateChangeHandler)
        // Applies the starting network type to the features policy once, at construction.
        this.vpnFeatures.onNetworkChanged(networkType)
    }
}
