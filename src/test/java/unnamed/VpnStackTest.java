package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.calrator.androidclient.services.NotificationStateHandler;
import com.core.androidclient.util.VpnPreferences;
import com.socialnetworkvpn.R;
import com.sun.net.httpserver.HttpServer;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import com.calrator.androidclient.BackendStandIn;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowVpnService;

/**
 * J3/J4/J19: the VPN graph builds one logic stack from the stored profiles and server, which drives
 * the OpenVPN engine stand-in through connect and disconnect.
 */
@RunWith(RobolectricTestRunner.class)
public class VpnStackTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer probe;
    /** Probe answers still to give as a captive portal's redirect, before the network is open. */
    private final AtomicInteger portalAnswers = new AtomicInteger();
    private final List<ConnectionState> posted = Collections.synchronizedList(new ArrayList<>());

    @Subscribe
    public void onEvent(VpnStateEvent event) {
        posted.add(event.getNewState());
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendStandIn.start();
    }

    @Before
    public void setUp() throws Exception {
        probe = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        probe.createContext("/generate_204", exchange -> {
            if (portalAnswers.getAndDecrement() > 0) {
                byte[] page = "<html>sign in to the hotspot</html>".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, page.length);
                exchange.getResponseBody().write(page);
            } else {
                exchange.sendResponseHeaders(204, -1);
            }
            exchange.close();
        });
        probe.start();
        System.setProperty("snvpn.walled_garden.probe_url",
                "http://127.0.0.1:" + probe.getAddress().getPort() + "/generate_204");

        ShadowVpnService.setPrepareResult(null); // the user has allowed the VPN
        OpenVPNService service = Robolectric.setupService(OpenVPNService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, OpenVPNService.class).setAction("de.blinkt.openvpn.START_SERVICE"),
                new ComponentName(app, OpenVPNService.class), service.onBind(null));

        VpnProfile profile = new VpnProfile("tcp");
        profile.mUsername = "user";
        profile.mPassword = "secret";
        ProfileManager profiles = ProfileManager.getInstance(app);
        for (VpnProfile earlier : new ArrayList<>(profiles.getProfiles())) {
            profiles.removeProfile(app, earlier); // the engine's profile list outlives the test's app
        }
        profiles.addProfile(profile);
        new ProfileRepository(app).setProfiles(
                Collections.singletonList(new VpnProfilesOrder(VpnType.OPEN_VPN, 0)));
        // No location chosen yet: the stack starts with the default one.
        VpnPreferences.setServerList(app, Collections.singletonList(
                new ServerInfo("127.0.0.1", ServerDefaults.getDefaultCountry())));
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        VpnController controller = ((CoreApplication) app).createAppComponent().getServiceSelector();
        if (controller != null) {
            controller.stop(); // the engine's status listeners are global: no stack outlives its test
        }
        probe.stop(0);
        BackendStandIn.dropEventBus();
    }

    private VpnController buildStack() {
        return ((CoreApplication) app).createAppComponent().getServiceSelector();
    }

    private void awaitState(VpnController controller, ConnectionState expected) throws InterruptedException {
        for (int i = 0; i < 200 && controller.getStatus().getState() != expected; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals(expected, controller.getStatus().getState());
    }

    @Test
    public void behindACaptivePortalTheStackWaitsForTheNetworkThenConnects() throws Exception {
        portalAnswers.set(2);
        VpnController controller = buildStack();
        controller.getConnectionState().execute(new VpnRequest(RequestAction.CONNECT, new Originator.User()));
        awaitState(controller, ConnectionState.CONNECTED);
        assertTrue(posted.toString(), posted.indexOf(ConnectionState.WAITING_NETWORK) >= 0
                && posted.indexOf(ConnectionState.WAITING_NETWORK) < posted.indexOf(ConnectionState.CONNECTED));
    }

    @Test
    public void aDroppedTunnelIsReconnected() throws Exception {
        VpnController controller = buildStack();
        controller.getConnectionState().execute(new VpnRequest(RequestAction.CONNECT, new Originator.User()));
        awaitState(controller, ConnectionState.CONNECTED);
        posted.clear();

        OpenVPNService.failConnection("server went away");
        for (int i = 0; i < 200 && !posted.contains(ConnectionState.CONNECTED); i++) {
            Thread.sleep(25);
        }
        assertEquals(ConnectionState.CONNECTED, controller.getStatus().getState());
        assertTrue(posted.toString(), posted.contains(ConnectionState.CONNECTING));
    }

    @Test
    public void broadcastsConnectAndDisconnectAndTheNotificationFollows() throws Exception {
        VpnController controller = buildStack();
        EventBus.getDefault().register(new NotificationStateHandler(app));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        app.sendBroadcast(new Intent("com.core.androidclient.util.VpnControlReceiver.ACTION_CONNECT_VPN").setPackage(app.getPackageName()));
        awaitState(controller, ConnectionState.CONNECTED);
        assertTrue(posted.toString(), posted.contains(ConnectionState.CONNECTED));
        ShadowLooper.idleMainLooper();
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.state_connected), shown.extras.getString(Notification.EXTRA_TITLE));

        app.sendBroadcast(new Intent("com.core.androidclient.util.VpnControlReceiver.ACTION_DISCONNECT_VPN").setPackage(app.getPackageName()));
        awaitState(controller, ConnectionState.DISCONNECTED);
        for (int i = 0; i < 40 && !shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    private void joinWifi(boolean secured) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        for (WifiConfiguration known : wifiManager.getConfiguredNetworks()) {
            wifiManager.removeNetwork(known.networkId);
        }
        WifiConfiguration cafe = new WifiConfiguration();
        cafe.SSID = "\"cafe\"";
        cafe.status = WifiConfiguration.Status.CURRENT;
        cafe.allowedKeyManagement.set(secured ? WifiConfiguration.KeyMgmt.WPA_PSK : WifiConfiguration.KeyMgmt.NONE);
        wifiManager.addNetwork(cafe);
    }

    @Test
    public void anInsecureWifiStartsTheVpnWhenSetAndASecureOneStopsIt() throws Exception {
        VpnController controller = buildStack();
        controller.getSettings().setNetworksToEncrypt(EnumSet.of(NetworkType.WIFI_INSECURE));

        joinWifi(false);
        ConnectionTypeUpdater.Companion.getInstance().updateConnectionType(app);
        awaitState(controller, ConnectionState.CONNECTED);

        joinWifi(true);
        ConnectionTypeUpdater.Companion.getInstance().updateConnectionType(app);
        awaitState(controller, ConnectionState.DISCONNECTED);
    }

    @Test
    public void aProfileThatCannotConnectGivesWayToTheNextOne() throws Exception {
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        VpnProfile refused = new VpnProfile("tcp to a closed port");
        refused.mUsername = "user";
        refused.mPassword = "secret";
        refused.mConnections[0].mUseUdp = false;
        refused.mConnections[0].mServerPort = String.valueOf(closed.getLocalPort());
        ProfileManager.getInstance(app).addProfile(refused);
        new ProfileRepository(app).setProfiles(java.util.Arrays.asList(
                new VpnProfilesOrder(VpnType.OPEN_VPN, 1), new VpnProfilesOrder(VpnType.OPEN_VPN, 0)));

        VpnController controller = buildStack();
        controller.getConnectionState().execute(new VpnRequest(RequestAction.CONNECT, new Originator.User()));
        for (int i = 0; i < 200 && !posted.contains(ConnectionState.CONNECTED); i++) {
            Thread.sleep(25);
        }
        assertEquals(ConnectionState.CONNECTED, controller.getStatus().getState());
        assertEquals(new VpnProfilesOrder(VpnType.OPEN_VPN, 0), controller.getProfile());
    }
}
