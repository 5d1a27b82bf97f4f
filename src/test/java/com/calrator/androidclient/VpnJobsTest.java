/*
 * Runs the VPN jobs end to end, with the app as its manifest starts it. It uses the local backend,
 * a local HTTP server acting as the network probe, and the OpenVPN and strongSwan engine services
 * bound in process. Each test opens the app through launch, which keeps running the services the
 * app starts until the VPN controller exists. The test then taps the home screen's button and
 * waits, through awaitButton, for the button text that each state shows. setUp clears the engines'
 * static state and binds their services; tearDown stops the controller and the probe and clears
 * the system properties. Tests that need the posted VPN states register with EventBus to fill the
 * states list.
 */
package com.calrator.androidclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calrator.androidclient.activities.HomeActivity;
import com.calrator.androidclient.activities.MainActivity;
import com.calrator.androidclient.services.VpnServersListManagerService;
import com.calrator.androidclient.services.WifiMonitorService;
import com.socialnetworkvpn.R;
import com.sun.net.httpserver.HttpServer;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.onepf.opfiab.StandInStore;
import org.onepf.opfiab.model.billing.Purchase;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowVpnService;
import org.strongswan.android.logic.CharonVpnService;
import org.strongswan.android.logic.VpnStateService;

import unnamed.AppComponent;
import unnamed.BaseDialogFragment;
import unnamed.ConnectionState;
import unnamed.CoreApplication;
import unnamed.VpnController;
import unnamed.VpnProfilesOrder;
import unnamed.VpnStateEvent;
import unnamed.VpnType;

/**
 * The VPN jobs in the app as the manifest starts it, against the backend stand-in and the two engine
 * stand-ins: J3 connect, J4 disconnect, J5 reconnect and fail-over, J6 auto connect by network type,
 * J19 the walled-garden wait, J23 the state notification. The test stands in for Android where
 * Robolectric does not: it runs the services the app starts and binds the engines' services.
 */
@RunWith(RobolectricTestRunner.class)
public class VpnJobsTest extends AppTestBase {
    /**
     * The same application instance serves every helper, so notifications, started services and
     * broadcasts are all read from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppComponent graph = ((BaseVpnApplication) app).getAppComponent();
    /**
     * Answers the walled-garden probe URL that setUp publishes as a system property.
     */
    private HttpServer probe;
    /**
     * Set by runStartedServices once the app starts WifiMonitorService; null until then.
     */
    private WifiMonitorService monitor;
    /** Whether the test starts charon itself, to stand in for its peer. */
    private boolean holdCharon;
    /**
     * When holdCharon is set, runStartedServices stores charon's start intent here instead of
     * running it, and the test later starts it by hand.
     */
    private Intent heldCharonStart;
    /** Probe answers still to give as a hotspot's sign-in page, before the internet is open. */
    private final AtomicInteger portalAnswers = new AtomicInteger();
    /**
     * Counts every probe request, so a test can tell whether the network wait is still checking.
     */
    private final AtomicInteger probeCalls = new AtomicInteger();
    /** The VPN states the app posts, for the tests that register for them. */
    private final List<ConnectionState> states = Collections.synchronizedList(new ArrayList<>());
    /** The system's VPN consent prompt, which VpnService.prepare hands out until the user allows the VPN. */
    private final Intent consent = new Intent("com.android.vpndialogs.CONFIRM");

    /**
     * Called only while a test has registered this object with EventBus; each new state is
     * appended in posting order.
     */
    @Subscribe
    public void onEvent(VpnStateEvent event) {
        states.add(event.getNewState());
    }

    @Before
    public void setUp() throws Exception {
        // Must run first, before any engine service is set up or bound, so this test starts from a
        // disabled, listener-free engine.
        freshEngines();
        // Not on the API's host (127.0.0.1 or 127.0.0.5 on), whose requests the API client re-routes.
        probe = HttpServer.create(new InetSocketAddress("127.0.0.2", 0), 0);
        probe.createContext("/generate_204", exchange -> {
            probeCalls.incrementAndGet();
            // With portalAnswers at 2, the first two calls get the HTML page and later calls get
            // 204; the counter keeps going negative, which still means 204.
            if (portalAnswers.getAndDecrement() > 0) {
                // A 200 with a page instead of 204 is how a sign-in page shows up to the probe.
                byte[] page = "<html>sign in to the hotspot</html>".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, page.length);
                exchange.getResponseBody().write(page);
            } else {
                // A length of -1 sends the 204 with no body.
                exchange.sendResponseHeaders(204, -1);
            }
            exchange.close();
        });
        probe.start();
        String url = "http://127.0.0.2:" + probe.getAddress().getPort() + "/generate_204";
        System.setProperty("snvpn.walled_garden.probe_url", url);

        // The engines' services, bound as Android binds them.
        OpenVPNService openVpn = Robolectric.setupService(OpenVPNService.class);
        // The OpenVPN bind is registered for the intent carrying the START_SERVICE action, so the
        // app's bind must use that action to match it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, OpenVPNService.class).setAction("de.blinkt.openvpn.START_SERVICE"),
                new ComponentName(app, OpenVPNService.class), openVpn.onBind(null));
        VpnStateService strongSwan = Robolectric.setupService(VpnStateService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, VpnStateService.class),
                new ComponentName(app, VpnStateService.class), strongSwan.onBind(null));
    }

    @After
    public void tearDown() {
        // The controller exists only once launch got far enough, so tests that failed early skip
        // the stop.
        VpnController controller = ((CoreApplication) app).getVpnComponent().getVpnController();
        if (controller != null) {
            controller.stop();
        }
        probe.stop(0);
        System.clearProperty("snvpn.walled_garden.probe_url");
        System.clearProperty("snvpn.walled_garden.url");
        // Clears the store's purchases so a premium account from one test does not carry into the
        // next.
        StandInStore.reset();
    }

    /**
     * The engines run in the app's process, so each test's app starts with them as a new process
     * would: no tunnel, and none of the listeners that earlier tests' apps left registered.
     */
    private static void freshEngines() throws ReflectiveOperationException {
        // The engines keep listeners and state in static fields that outlive each test's
        // application, so they are reset by reflection.
        for (String listeners : new String[] {"stateListeners", "logListeners"}) {
            ((java.util.Collection<?>) field(VpnStatus.class, listeners).get(null)).clear();
        }
        ((java.util.Collection<?>) field(VpnStateService.class, "listeners").get(null)).clear();
        field(VpnStateService.class, "state").set(null, VpnStateService.State.DISABLED);
        field(VpnStateService.class, "errorState").set(null, VpnStateService.ErrorState.NO_ERROR);
        // Nulling charon and the running flags makes each engine look never started.
        field(VpnStateService.class, "charon").set(null, null);
        field(CharonVpnService.class, "running").set(null, null);
        field(OpenVPNService.class, "running").set(null, null);
    }

    private static java.lang.reflect.Field field(Class<?> owner, String name) throws NoSuchFieldException {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        // The fields are private, so access is forced.
        field.setAccessible(true);
        return field;
    }

    /** Runs the services the app has started, as Android would, for those the test stands in for the system. */
    private void runStartedServices() {
        Intent started;
        // Each call removes one intent from the started-service queue, so the loop drains it and a
        // later call sees only new starts.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            // An intent without a component matches no name and is dropped.
            String name = started.getComponent() == null ? "" : started.getComponent().getClassName();
            if (name.equals(VpnServersListManagerService.class.getName())) {
                // Flags 0 and start id 1, as for a first start.
                Robolectric.buildService(VpnServersListManagerService.class, started).create().startCommand(0, 1);
            } else if (name.equals(WifiMonitorService.class.getName())) {
                monitor = Robolectric.buildService(WifiMonitorService.class, started).create().startCommand(0, 1).get();
            } else if (name.equals(CharonVpnService.class.getName()) && holdCharon) {
                heldCharonStart = started;
            } else if (name.equals(CharonVpnService.class.getName())) {
                Robolectric.buildService(CharonVpnService.class, started).create().startCommand(0, 1);
            }
        }
    }

    /**
     * Opens the app from the launcher and waits until it has signed in, fetched the server list and
     * the VPN profiles, so that its VPN can be set up.
     */
    private ActivityController<HomeActivity> launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        // Runs started services on every poll, because the controller appears only after the
        // server list service has run.
        assertTrue(BackendStandIn.await(() -> {
            runStartedServices();
            return ((CoreApplication) app).getVpnComponent().getVpnController() != null;
        }));
        return home;
    }

    /** The home screen, with the VPN allowed before and connected by a tap on connect. */
    private ActivityController<HomeActivity> connectedHome() {
        // A null prepare result means the VPN is already allowed, so no consent prompt opens.
        ShadowVpnService.setPrepareResult(null);
        ActivityController<HomeActivity> home = launch();
        home.get().findViewById(R.id.connect_btn).performClick();
        // The button shows the disconnect text only once the tunnel is up.
        assertTrue(awaitButton(home.get(), R.string.disconnect));
        return home;
    }

    /** The VPN state notification, or null when none shows. */
    private Notification vpnNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification shown : shadowOf(manager).getAllNotifications()) {
            // The first notification that carries any action is taken as the VPN state
            // notification.
            if (shown.actions != null && shown.actions.length > 0) {
                return shown;
            }
        }
        return null;
    }

    private String notificationTitle() {
        Notification shown = vpnNotification();
        // The title shows the state, for example connecting and then connected.
        return shown == null ? null : shown.extras.getString(Notification.EXTRA_TITLE);
    }

    private String buttonText(HomeActivity home) {
        return ((Button) home.findViewById(R.id.connect_btn)).getText().toString();
    }

    /** The system's answer to the VPN consent prompt that the screen asked for. */
    private ShadowActivity.IntentForResult answerConsent(ActivityController<HomeActivity> home, boolean allow) {
        ShadowActivity.IntentForResult prompt = shadowOf(home.get()).getNextStartedActivityForResult();
        // The screen must have asked for the consent activity; anything else fails here.
        assertNotNull(prompt);
        assertEquals(consent.getAction(), prompt.intent.getAction());
        if (allow) {
            // When allowing, prepare starts returning null before the result arrives, so the app's
            // check after RESULT_OK sees the VPN allowed.
            ShadowVpnService.setPrepareResult(null);
        }
        shadowOf(home.get()).receiveResult(prompt.intent, allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        // Cleared so the answered prompt is not picked up by a later peek at started activities.
        shadowOf(app).clearNextStartedActivities();
        return prompt;
    }

    /** Dismisses the screen's message dialog as the user does, and answers the message it showed. */
    private String dismissDialog(HomeActivity home) {
        // Idling first lets the dialog's pending show run, so its message view exists.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(BaseDialogFragment.TAG);
        String message = ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString();
        dialog.getDialog().dismiss();
        // Idling again processes the dismissal before the test taps anything else.
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    /** Idles the main looper and runs started services until the home screen's button shows the text. */
    private boolean awaitButton(HomeActivity home, int text) {
        // Starts the services the app starts while waiting, since each step toward connecting may
        // start one.
        return BackendStandIn.await(() -> {
            runStartedServices();
            return home.getString(text).equals(buttonText(home));
        });
    }

    /** Taps connect on home until the VPN is up, then again until it is off. */
    private void connectThenDisconnectFromHome(ActivityController<HomeActivity> home) {
        home.get().findViewById(R.id.connect_btn).performClick();
        assertTrue(awaitButton(home.get(), R.string.disconnect));
        home.get().findViewById(R.id.connect_btn).performClick();
        assertTrue(awaitButton(home.get(), R.string.btn_connect));
        // Besides the button text, the strongSwan engine itself must be off again.
        assertEquals(VpnStateService.State.DISABLED, VpnStateService.getCurrentState());
    }

    @Test
    public void connectFromHomeAfterAllowingTheVpnOnASecondPrompt() throws Exception {
        // With the consent intent as prepare's result, the VPN counts as not allowed, so the
        // screen prompts as it opens.
        ShadowVpnService.setPrepareResult(consent); // the VPN is not allowed yet
        ActivityController<HomeActivity> home = launch();
        // Runs any services started while the screen opened, before the prompt is answered.
        runStartedServices();

        // The screen asks for the VPN permission as it opens; the user says no and gets the app's message.
        answerConsent(home, false);
        assertEquals(home.get().getString(R.string.please_confirm_system_request), dismissDialog(home.get()));

        // Tap connect: the screen asks for the permission again, and this time the user allows it.
        home.get().findViewById(R.id.connect_btn).performClick();
        answerConsent(home, true);

        // On failure the message shows the button's current text.
        assertTrue(buttonText(home.get()), awaitButton(home.get(), R.string.disconnect));
        assertEquals(VpnStateService.State.CONNECTED, VpnStateService.getCurrentState());
    }

    @Test
    public void disconnectFromTheNotificationAndFromHome() throws Exception {
        ActivityController<HomeActivity> home = connectedHome();

        // The first action of the state notification is the disconnect, checked by its title.
        Notification.Action disconnect = vpnNotification().actions[0];
        assertEquals(app.getString(R.string.disconnect), disconnect.title.toString());
        // Sends the action's PendingIntent as a tap on it would.
        disconnect.actionIntent.send();
        assertTrue(awaitButton(home.get(), R.string.btn_connect));
        assertEquals(VpnStateService.State.DISABLED, VpnStateService.getCurrentState());
        // The notification must go away once the VPN is off.
        assertTrue(BackendStandIn.await(() -> vpnNotification() == null));

        connectThenDisconnectFromHome(home);
    }

    @Test
    public void theNotificationShowsTheVpnConnectingThenConnected() throws Exception {
        ShadowVpnService.setPrepareResult(null);
        ActivityController<HomeActivity> home = launch();
        home.get().findViewById(R.id.connect_btn).performClick();

        // The engine has not started yet: the notification says the VPN is connecting.
        assertTrue(BackendStandIn.await(() -> app.getString(R.string.state_connecting).equals(notificationTitle())));
        assertTrue(awaitButton(home.get(), R.string.disconnect));
        assertEquals(app.getString(R.string.state_connected), notificationTitle());
    }

    private boolean monitorNotificationShows() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The Wi-Fi monitor's notification is found by its title, not by actions.
        return shadowOf(manager).getAllNotifications().stream().anyMatch(shown ->
                app.getString(R.string.vpn_shield_service_running).equals(shown.extras.getString(Notification.EXTRA_TITLE)));
    }

    /** Joins a Wi-Fi network (open or with a password) as the device would, and tells the apps. */
    private void joinWifi(boolean secured) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Marks the current active network as Wi-Fi.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Forgets every known network, so the one added below is the only current configuration.
        for (WifiConfiguration known : wifiManager.getConfiguredNetworks()) {
            wifiManager.removeNetwork(known.networkId);
        }
        WifiConfiguration cafe = new WifiConfiguration();
        // SSIDs are stored in quotes in WifiConfiguration.
        cafe.SSID = secured ? "\"home\"" : "\"cafe\"";
        cafe.status = WifiConfiguration.Status.CURRENT;
        // NONE makes an open network; WPA_PSK makes one with a password.
        cafe.allowedKeyManagement.set(secured ? WifiConfiguration.KeyMgmt.WPA_PSK : WifiConfiguration.KeyMgmt.NONE);
        wifiManager.addNetwork(cafe);
        // The connectivity broadcast tells the app's receivers that the network changed.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void aSubscriberIsProtectedOnInsecureWifiOnly() throws Exception {
        ShadowVpnService.setPrepareResult(null);
        ActivityController<HomeActivity> home = launch();
        // The user has bought premium in the store, and the backend has verified it for the account.
        Purchase purchase = StandInStore.ownPaidPurchase("vpn_premium_month");
        BackendStandIn.post("purchase_android.php", "{\"session_token\":\"" + graph.loginStore().getSessionToken()
                + "\",\"receipt_data\":" + org.json.JSONObject.quote(purchase.getOriginalJson()) + "}");
        // A connect and disconnect on the home screen refresh the account; back on the screen, the Wi-Fi monitor starts.
        connectThenDisconnectFromHome(home);
        // After the account refresh, resuming home starts the monitor; the poll runs started
        // services until both the monitor and its notification exist.
        home.pause().resume();
        assertTrue(BackendStandIn.await(() -> {
            runStartedServices();
            return monitor != null && monitorNotificationShows();
        }));

        // On an open network the monitor connects the VPN, and its own notification goes away.
        joinWifi(false);
        assertTrue(awaitButton(home.get(), R.string.disconnect));
        assertTrue(BackendStandIn.await(() -> !monitorNotificationShows()));
        // On a secured network the VPN is turned off and the monitor's notification shows again.
        joinWifi(true);
        assertTrue(awaitButton(home.get(), R.string.btn_connect));
        assertTrue(BackendStandIn.await(this::monitorNotificationShows));
    }

    @Test
    public void aServerThatDoesNotAnswerGivesWayToTheNextProfileAndADroppedTunnelIsReconnected() throws Exception {
        ShadowVpnService.setPrepareResult(null);
        ActivityController<HomeActivity> home = launch();
        EventBus.getDefault().register(this);
        // Charon's start is held, so the test can put the engine in CONNECTING and then fail it.
        holdCharon = true;
        home.get().findViewById(R.id.connect_btn).performClick();

        // The first profile is IKEv2, whose server does not answer.
        assertTrue(BackendStandIn.await(() -> {
            runStartedServices();
            return heldCharonStart != null;
        }));
        // A new CharonVpnService is started by hand with the held intent.
        Robolectric.buildService(CharonVpnService.class).create().get().onStartCommand(heldCharonStart, 0, 1);
        assertEquals(VpnStateService.State.CONNECTING, VpnStateService.getCurrentState());
        // An unreachable server must make the controller move on to the next profile.
        CharonVpnService.failConnection(VpnStateService.ErrorState.UNREACHABLE);
        assertTrue(awaitButton(home.get(), R.string.disconnect));
        VpnController controller = ((CoreApplication) app).getVpnComponent().getVpnController();
        // After IKEv2 fails, the connected profile is the first OpenVPN one.
        assertEquals(new VpnProfilesOrder(VpnType.OPEN_VPN, 0), controller.getProfile());

        // The OpenVPN server goes away: the tunnel comes back on its own.
        states.clear();
        OpenVPNService.failConnection("server went away");
        assertTrue(BackendStandIn.await(() -> states.contains(ConnectionState.CONNECTED)));
        int dropped = states.indexOf(ConnectionState.DISCONNECTED);
        // A DISCONNECTED must come before the first CONNECTED, which shows a drop followed by a
        // reconnect rather than a tunnel that never dropped.
        assertTrue(states.toString(), dropped >= 0 && dropped < states.indexOf(ConnectionState.CONNECTED));
        assertTrue(awaitButton(home.get(), R.string.disconnect));
    }

    @Test
    public void behindAHotspotSignInPageTheVpnWaitsForTheInternetThenConnects() throws Exception {
        // MAX_VALUE makes every probe get the sign-in page for the rest of this test.
        portalAnswers.set(Integer.MAX_VALUE); // the Wi-Fi answers with its sign-in page
        // The app's own check (sent to the backend by the API client) gets no 204 behind the hotspot either.
        System.setProperty("snvpn.walled_garden.url", "http://127.0.0.2/hotspot_sign_in");
        ShadowVpnService.setPrepareResult(null);
        ActivityController<HomeActivity> home = launch();
        home.get().findViewById(R.id.connect_btn).performClick();

        // At least four probe calls means the wait has checked more than once.
        assertTrue(BackendStandIn.await(() -> probeCalls.get() >= 4));
        runStartedServices();
        // While waiting, the button shows the connecting label and the strongSwan engine has not
        // started.
        assertEquals(home.get().getString(R.string.connecting_label), buttonText(home.get()));
        assertEquals(ConnectionState.WAITING_NETWORK,
                ((CoreApplication) app).getVpnComponent().getVpnController().getStatus().getState());
        assertEquals(VpnStateService.State.DISABLED, VpnStateService.getCurrentState());

        // The user taps the button again while the VPN waits: a disconnect, which ends the wait.
        home.get().findViewById(R.id.connect_btn).performClick();
        assertTrue(awaitButton(home.get(), R.string.btn_connect));
        // From now on the probe answers 204.
        portalAnswers.set(0); // the user has signed in to the hotspot
        int calls = probeCalls.get();
        // If the wait were still running it would probe again within this sleep, so an unchanged
        // count shows the tap ended it.
        Thread.sleep(2500); // longer than the wait's pause between checks
        assertEquals(calls, probeCalls.get());
        assertEquals(app.getString(R.string.btn_connect), buttonText(home.get()));
        assertEquals(VpnStateService.State.DISABLED, VpnStateService.getCurrentState());

        connectThenDisconnectFromHome(home);
    }

    /**
     * Rule: a connect broadcast (the app sends one once the profiles that a connect tap asked for are
     * saved) that finds the VPN not allowed opens the home screen, which asks for it and connects.
     */
    @Test
    public void aConnectBroadcastWithoutThePermissionOpensHomeToAskForIt() throws Exception {
        // Home first opens with the VPN allowed, so launch sees no prompt.
        ShadowVpnService.setPrepareResult(null);
        ActivityController<HomeActivity> home = launch();
        ShadowVpnService.setPrepareResult(consent); // the user has taken the permission back in the system settings
        // Setting the package limits delivery to this app's receivers.
        app.sendBroadcast(new Intent("com.core.androidclient.util.VpnControlReceiver.ACTION_CONNECT_VPN")
                .setPackage(app.getPackageName()));

        // Polled until the receiver has started an activity.
        assertTrue(BackendStandIn.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent reopen = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), reopen.getComponent().getClassName());
        // Delivering the intent to the open screen makes it ask for consent, which is allowed
        // here.
        home.newIntent(reopen);
        answerConsent(home, true);
        assertTrue(awaitButton(home.get(), R.string.disconnect));

        // Home opened anew from that intent, then turned, handles it once: two handlings in all.
        Robolectric.buildActivity(HomeActivity.class, reopen).setup().recreate();
        assertEquals(2, shadowOf(app).getBroadcastIntents().stream()
                .filter(sent -> Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(sent.getAction())).count());
    }

    /** Rule: an engine's service that goes away (its process ended) ends the connection, as a drop does. */
    @Test
    public void anEngineServiceThatGoesAwayEndsTheConnection() {
        connectedHome();
        EventBus.getDefault().register(this);
        // Every bound connection is told the strongSwan service went away, as happens when its
        // process ends.
        for (ServiceConnection bound : shadowOf(app).getBoundServiceConnections()) {
            bound.onServiceDisconnected(new ComponentName(app, VpnStateService.class));
        }
        assertTrue(BackendStandIn.await(() -> states.contains(ConnectionState.DISCONNECTED)));
    }

    /** Rule: a tap on connect without a network shows the app's message and leaves the VPN off. */
    @Test
    public void aConnectTapWithoutNetworkShowsTheAppsMessage() throws Exception {
        ShadowVpnService.setPrepareResult(null);
        ActivityController<HomeActivity> home = launch();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null capabilities on the active network make it count as no network.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), null);

        home.get().findViewById(R.id.connect_btn).performClick();
        // The tap shows the connectivity message instead of starting the engine.
        assertEquals(app.getString(R.string.network_problem_please_check_your_internet_connection), dismissDialog(home.get()));
        assertEquals(app.getString(R.string.btn_connect), buttonText(home.get()));
        assertEquals(VpnStateService.State.DISABLED, VpnStateService.getCurrentState());
    }
}
