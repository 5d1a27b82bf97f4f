/*
 * A request passes three gates: shouldEnqueue on arrival (duplicate action, current state,
 * connectionPolicy), canExecute when taken from the queue, and executeRequest on the worker
 * thread. currentRequest acts as the lock: while it is set, pollNextRequest starts nothing. It is
 * cleared only by finishCurrentRequest, which onEvent calls when the state machine reports the
 * state the request waits for, and which the failure paths call directly. Some of these paths poll
 * the next request at once. The missing-permission and failed-disconnect paths do not, so the
 * queue then waits for the next execute or event.
 */
package unnamed

import com.core.androidclient.util.AppSettings
import com.core.androidclient.util.LogRouter
import java.util.Date
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import java.util.concurrent.Future

// Runs queued VPN connect/disconnect requests one at a time on a single background thread.
class VpnRequestExecutor(
    private val stateMachine: VpnConnectionState,
    private val serviceController: VpnConnectionController,
    private val walledGardenDetector: WalledGardenDetector,
    private val serverSelectHelper: ServerAddressFormatter,
    networkStateProvider: NetworkTypeProvider,
    private val vpnPermissionProvider: VpnPermissionProvider,
    private val disconnectRetryStrategy: Backoff = RetryStrategy(100L, 5, 2f),
    private val vpnConfigHelper: AppSettings,
    val retryDelayMs: Long = 1000L,
    var connectionPolicy: ConnectionPolicy
) : VpnConnectionManager {

    /**
     * Non-null means a request is in progress and nothing new is started. It is volatile because
     * it is read and cleared both on and off the executor thread.
     */
    @Volatile
    private var currentRequest: VpnRequest? = null

    /**
     * Handle of the latest submitted task; cancelling it with interrupt is how an earlier task,
     * such as a connect waiting for network, is stopped.
     */
    @Volatile
    private var currentFuture: Future<*>? = null

    /**
     * A concurrent queue because execute can add while pollNextRequest removes on another thread.
     * Only its head is consulted when checking for duplicates.
     */
    private val requestQueue: Queue<VpnRequest> = ConcurrentLinkedQueue<VpnRequest>()

    /**
     * A single worker thread, so executeRequest calls never overlap; a task submitted while
     * another runs waits behind it.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Polls even when the request was ignored, so an already queued request can start here once
     * nothing is current.
     */
    override fun execute(request: VpnRequest) {
        LogRouter.logInfo(VpnRequestExecutor::class.java, "Incoming request $request")
        if (shouldEnqueue(request)) {
            LogRouter.logInfo(VpnRequestExecutor::class.java, "$request added to queue")
            requestQueue.add(request)
        } else {
            LogRouter.logWarning(VpnRequestExecutor::class.java, "$request ignored")
        }
        pollNextRequest()
    }

    fun shouldEnqueue(request: VpnRequest): Boolean {
        val nextRequestToExec = requestQueue.peek()
        // Duplicates are judged by action only, against the current request and the queue head,
        // not the whole queue. For example, with a CONNECT current and [DISCONNECT] queued, a new
        // CONNECT or DISCONNECT is ignored. With nothing current and an empty queue, both slots
        // are null and nothing matches.
        if (arrayOf(currentRequest?.action, nextRequestToExec?.action).contains(request.action)) {
            LogRouter.logDebug(
                VpnRequestExecutor::class.java,
                "Ignore request $request because other such request is in queue now"
            )
            return false
        }
        // Filters by the state now, not by the state after queued requests run. A CONNECT passes
        // in DISCONNECTED or DISCONNECTING, and a DISCONNECT in WAITING_NETWORK, CONNECTING or
        // CONNECTED. Only after that is connectionPolicy asked.
        val stateData = stateMachine.connectionDetails
        return when (request.action) {
            RequestAction.CONNECT -> {
                if (setOf(
                        ConnectionState.DISCONNECTED,
                        ConnectionState.DISCONNECTING
                    ).contains(stateData.state)
                ) {
                    val connectPermitted = connectionPolicy.allowsStart(
                        stateMachine.connectionDetails,
                        request
                    )
                    if (connectPermitted.not()) {
                        LogRouter.logDebug(
                            VpnRequestExecutor::class.java,
                            "Ignore request $request was declined by connectionPolicy"
                        )
                    }
                    connectPermitted
                } else {
                    LogRouter.logDebug(
                        VpnRequestExecutor::class.java,
                        "Ignore $request because of system state state ${stateData.state}"
                    )
                    false
                }
            }
            RequestAction.DISCONNECT -> {
                if (setOf(
                        ConnectionState.WAITING_NETWORK,
                        ConnectionState.CONNECTING,
                        ConnectionState.CONNECTED
                    ).contains(stateData.state)
                ) {
                    val disconnectPermitted = connectionPolicy.allowsStop(
                        stateMachine.connectionDetails,
                        request
                    )
                    if (disconnectPermitted.not()) {
                        LogRouter.logDebug(
                            VpnRequestExecutor::class.java,
                            "Ignore request $request was declined by connectionPolicy"
                        )
                    }
                    disconnectPermitted
                } else {
                    LogRouter.logDebug(
                        VpnRequestExecutor::class.java,
                        "Ignore $request because of system state state ${stateData.state}"
                    )
                    false
                }
            }
        }
    }


    /**
     * A CONNECT request is finished as soon as the machine enters CONNECTING or WAITING_NETWORK,
     * not when it reaches CONNECTED. A DISCONNECT is finished when DISCONNECTED arrives. With no
     * current request, every event is ignored.
     */
    override fun onEvent(event: VpnStateEvent) {

        val forProcessing = when (currentRequest?.action) {
            RequestAction.CONNECT -> {
                setOf(
                    ConnectionState.CONNECTING,
                    ConnectionState.WAITING_NETWORK
                ).contains(event.newState)
            }

            RequestAction.DISCONNECT -> event.newState == ConnectionState.DISCONNECTED

            else -> false
        }

        if (forProcessing) {
            // The task is interrupted only when a CONNECT reaches CONNECTING. On WAITING_NETWORK
            // the future is kept, so the connect task goes on waiting for network after the queue
            // is unlocked, until a later submitRequest cancels it. A DISCONNECT also keeps its
            // future.
            finishCurrentRequest(true, needToCancelFuture = currentRequest?.action == RequestAction.CONNECT && event.newState != ConnectionState.WAITING_NETWORK)
            pollNextRequest()
        }
    }

    private fun pollNextRequest(): Future<*>? {
        currentRequest?.let {
            LogRouter.logWarning(
                VpnRequestExecutor::class.java,
                "Poll request queue ignored, $currentRequest is in progress"
            )
            return null
        }
        // poll removes the head before canExecute is asked, so a head that fails the check is
        // discarded rather than left queued. For example, a CONNECT accepted during DISCONNECTING
        // and polled before DISCONNECTED is dropped.
        val nextRequest = requestQueue.poll()
        if (nextRequest != null && canExecute(nextRequest)) {
            return submitRequest(nextRequest)
        }
        return null
    }

    /**
     * Stricter than shouldEnqueue for CONNECT: only DISCONNECTED allows running, and DISCONNECTING
     * does not. Reads stateMachine.state rather than connectionDetails.
     */
    fun canExecute(nextRequest: VpnRequest): Boolean {
        val state = stateMachine.state
        return when (nextRequest.action) {
            RequestAction.CONNECT -> state == ConnectionState.DISCONNECTED
            RequestAction.DISCONNECT -> {
                setOf(
                    ConnectionState.WAITING_NETWORK,
                    ConnectionState.CONNECTING,
                    ConnectionState.CONNECTED
                ).contains(state)
            }
        }.also {
            if (it.not()) {
                LogRouter.logVerbose(
                    VpnRequestExecutor::class.java,
                    "System is $state, can't execute $nextRequest"
                )
            }
        }
    }


    private fun submitRequest(request: VpnRequest): Future<*>? {
        // Interrupts any earlier task still running, such as a connect left in its network-wait
        // loop, which returns on interruption.
        currentFuture?.cancel(true)
        // Set at submission, so a request arriving before the task starts sees this one running.
        currentRequest = request
        currentFuture = executor.submit(object : Runnable {
            override fun run() {
                try {
                    executeRequest(request)
                } catch (e: Exception) {
                    LogRouter.logWarning(
                        this@VpnRequestExecutor.javaClass,
                        "Something went wrong while executing VpnRequest: $request. Finishing active request to unlock queue.",
                        e
                    )
                    // Finishing as unsuccessful clears currentRequest, and the next queued request
                    // is started, so the queue is not blocked by the failed request.
                    finishCurrentRequest(
                        success = false, needToCancelFuture = true
                    )
                    pollNextRequest()
                }
            }
        })
        return currentFuture
    }

    /**
     * Records the request and calls its onFinish with the result before clearing currentRequest;
     * with nothing current it only logs and clears. When called from inside the running task with
     * needToCancelFuture set, cancel(true) sets the interrupt flag on the executor's own thread.
     */
    private fun finishCurrentRequest(success: Boolean, needToCancelFuture: Boolean) {
        currentRequest?.let {
            stateMachine.connectionDetails.recordRequest(it)
            it.onFinish?.invoke(success)
        }
        LogRouter.logWarning(
            VpnRequestExecutor::class.java,
            "$currentRequest has finished with success: $success"
        )
        currentRequest = null
        if (needToCancelFuture) {
            currentFuture?.cancel(true)
            currentFuture = null
        }
    }

    /**
     * Stamps the request, raises its priority by one and records it before acting, so the record
     * shows the attempt even if it fails. finishCurrentRequest records it again on completion.
     */
    private fun executeRequest(request: VpnRequest) {
        LogRouter.logInfo(VpnRequestExecutor::class.java, "Executing $request")
        val service = serviceController.connection
        request.setTimestamp(Date())
        request.priority++
        stateMachine.connectionDetails.recordRequest(request)
        when (request.action) {
            RequestAction.CONNECT -> {
                // Without VPN permission the request is finished as failed, but no poll follows,
                // so a queued request waits for the next execute or event.
                if (vpnPermissionProvider.isPermissionGranted.not()) {
                    stateMachine.handleStateChange(
                        StateChange.Error(VpnErrorType.MISSING_VPN_PERMISSIONS)
                    )
                    LogRouter.logDebug(
                        VpnRequestExecutor::class.java,
                        "Ignore request $request because VPN permissions were not granted"
                    )
                    finishCurrentRequest(false, true)
                    return
                }
                // Checks connectivity every retryDelayMs, 1000 ms by default, and moves the state
                // to WAITING_NETWORK only once, not on each pass. An interrupt ends the task
                // without finishing the request here, whether Thread.interrupted sees it (also
                // clearing the flag) or sleep throws it.
                while (walledGardenDetector.isConnected().not()) {
                    if (Thread.interrupted()) return
                    LogRouter.logDebug(
                        VpnRequestExecutor::class.java,
                        "Awaiting for available internet connection"
                    )
                    if (stateMachine.state != ConnectionState.WAITING_NETWORK) {
                        stateMachine.handleStateChange(StateChange.NetworkUnavailable(), service)
                    }
                    try {
                        Thread.sleep(retryDelayMs)
                    } catch (e: InterruptedException) {
                        LogRouter.logVerbose(
                            VpnRequestExecutor::class.java,
                            "Waiting for available internet connection was interrupted"
                        )
                        return
                    }
                }
                stateMachine.handleStateChange(StateChange.ConnectRequested(), service)
                // The formatted address is stored before the start attempt, so it is saved even
                // when it is null or starting fails.
                val serverAddress = serverSelectHelper.format(serviceController.targetServer)
                vpnConfigHelper.setConnectedServerIp(serverAddress)
                // A null address is turned into an exception, so it and any exception from
                // startWithServer both give wasStarted false.
                val wasStarted = try {
                    LogRouter.logInfo(this.javaClass, "all fine, starting vpn ${service.protocol}")
                    if (serverAddress == null) throw Exception("VPN Server address is empty. Server Selector didn't manage to find any IP addresses")
                    service.startWithServer(serverAddress)
                } catch (e: Exception) {
                    LogRouter.logInfo(
                        VpnRequestExecutor::class.java,
                        "Failed to start vpn connection: ${e.message}",
                        e
                    )
                    false
                }
                // The failed request is finished and the next one polled before the error state is
                // reported. A queued request is therefore submitted first, but on the single
                // thread it runs only after this task returns.
                if (wasStarted.not()) {
                    LogRouter.logInfo(VpnRequestExecutor::class.java, "Failed to execute $request")
                    finishCurrentRequest(false, true)
                    pollNextRequest()
                    stateMachine.handleStateChange(
                        StateChange.Error(VpnErrorType.PROFILES_INVALID),
                        service
                    )
                }
            }
            RequestAction.DISCONNECT -> {
                when (stateMachine.state) {
                    // Only CONNECTING or CONNECTED call stop; in other states nothing is stopped
                    // and the request stays current until onEvent sees DISCONNECTED.
                    ConnectionState.CONNECTING, ConnectionState.CONNECTED -> {
                        // Reset so each disconnect starts with the full retry budget rather than
                        // whatever an earlier one left.
                        disconnectRetryStrategy.reset()
                        var result = service.stop()
                        LogRouter.logWarning(
                            VpnRequestExecutor::class.java,
                            "Tried to stop vpn from service: $service with success: $result"
                        )
                        while (result.not() && disconnectRetryStrategy.canRetry()) {
                            try {
                                val delay = disconnectRetryStrategy.nextDelay()
                                LogRouter.logVerbose(
                                    this.javaClass,
                                    "Failed to disconnect $service, will retry in $delay"
                                )
                                Thread.sleep(delay)
                            } catch (e: InterruptedException) {
                                LogRouter.logVerbose(
                                    VpnRequestExecutor::class.java,
                                    "Waiting for vpnservice to disconnect was interrupted"
                                )
                                return
                            }
                            // Retrying ends when a stop succeeds or the request is no longer
                            // current, for example because onEvent already finished it on
                            // DISCONNECTED. Both cases set result to true, so the failure finish
                            // below is skipped.
                            if ((service.stop() || request != currentRequest).not()) continue
                            result = true
                        }
                        // A successful stop is not finished here but waits for onEvent. Only an
                        // exhausted retry budget finishes the request as failed, with no poll
                        // afterwards.
                        if (result.not()) {
                            finishCurrentRequest(false, true)
                        }
                    }
                    // Instead of calling stop, a DROP error is reported; the request is finished
                    // only when onEvent sees DISCONNECTED.
                    ConnectionState.WAITING_NETWORK -> {
                        stateMachine.handleStateChange(
                            StateChange.Error(VpnErrorType.DROP),
                            service
                        )
                    }
                    else -> Unit
                }
            }
        }
    }
}
