/*
 * Robolectric tests that sign in through the real MainActivity and HomeActivity against
 * BackendStandIn, with a temporary JSON file named by a system property serving as the remote
 * database, and then check what the app refreshes. signedInHome is the common start: it waits for
 * a session token and for stored profiles. started finds the service starts the app asked for, so
 * each test can run them by hand, because Robolectric only records service starts. setUp binds the
 * strongSwan state service, and tearDown stops any VPN stack and clears the remote list, since
 * both outlive a single test.
 */
package com.calrator.androidclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.calrator.androidclient.activities.HomeActivity;
import com.calrator.androidclient.activities.MainActivity;
import com.calrator.androidclient.firebase.FirebaseVpnServerProvider;
import com.calrator.androidclient.services.VpnServersListManagerService;
import com.calrator.androidclient.services.ip_data.IpDataManagerService;
import com.calrator.androidclient.services.ip_data.IpDataStore;
import com.core.androidclient.util.LogRouter;
import com.core.androidclient.util.VpnPreferences;
import com.elvishew.xlog.printer.file.naming.FileNameGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ProfileManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.strongswan.android.logic.VpnStateService;

import unnamed.AppComponent;
import unnamed.DeviceInfoProvider;
import unnamed.FileLogger;
import unnamed.IkeConfig;
import unnamed.ProfileDatabase;
import unnamed.ProfileRepository;
import unnamed.ServerInfo;
import unnamed.SupportLogCollector;
import unnamed.VpnController;
import unnamed.VpnProfilesOrder;
import unnamed.VpnType;

/**
 * What the signed-in app keeps up to date against the backend stand-in and the remote database: the
 * server list (J8), the VPN profiles (J9), the public IP (J18), and its log (J21).
 */
@RunWith(RobolectricTestRunner.class)
public class AppDataTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken once per test instance, and Robolectric builds a fresh application for each test, so
     * this graph belongs to the current test.
     */
    private final AppComponent graph = ((BaseVpnApplication) app).getAppComponent();

    @BeforeClass
    public static void startBackend() throws Exception {
        File database = File.createTempFile("firebase-database", ".json");
        Files.write(database.toPath(), ("{\"addresses\": {\"default\": {\"name\": \"default\", \"api\": [],"
                + " \"vpn\": {\"fr\": [\"fr-1\"], \"us\": [\"us-9\"]}}}, \"vpn_servers\": {"
                + "\"fr-1\": {\"country_code\": \"fr\", \"hostname\": \"127.0.0.2\", \"ipv4\": \"127.0.0.2\", \"access_group\": \"free\"},"
                + "\"us-9\": {\"country_code\": \"us\", \"hostname\": \"127.0.0.4\", \"ipv4\": \"127.0.0.4\", \"access_group\": \"free\"}}}")
                .getBytes(StandardCharsets.UTF_8));
        // Set before any test runs, so every application built in this class sees the same file.
        System.setProperty("snvpn.firebase.database", database.getPath());
    }

    @AfterClass
    public static void dropDatabase() {
        // Cleared after the class so that later test classes do not find this file.
        System.clearProperty("snvpn.firebase.database");
    }

    @Before
    public void setUp() {
        // The strongSwan engine's state service, which the VPN stack binds once profiles and a server exist.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, VpnStateService.class),
                new ComponentName(app, VpnStateService.class), Robolectric.setupService(VpnStateService.class).onBind(null));
    }

    @After
    public void tearDown() {
        // Reading the controller goes through getOrCreateLogicStack and may return null; stop is
        // called only on a real stack.
        VpnController controller = ((BaseVpnApplication) app).getVpnComponent().getVpnController();
        if (controller != null) {
            controller.stop(); // the engines' listeners are global: no stack outlives its test
        }
        FirebaseVpnServerProvider.INSTANCE.getVpnServers().clear(); // so does the remote database's list
    }

    private ActivityController<HomeActivity> signedInHome() {
        // setup runs create, start and resume. The Intent MainActivity started is then replayed to
        // build the home screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityController<HomeActivity> home =
                Robolectric.buildActivity(HomeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // BackendStandIn.await returns whether the condition came true, so each wait is wrapped in
        // assertTrue.
        assertTrue(BackendStandIn.await(() -> graph.loginStore().getSessionToken() != null));
        // The sign-in's profile refresh lands before the test goes on (and before it ends).
        assertTrue(BackendStandIn.await(() -> !new ProfileRepository(app).getProfiles().isEmpty()));
        return home;
    }

    /** The next start of the service that the app asked Android for. */
    private Intent started(Class<?> service) {
        // Drains the recorded starts: intents for other services are consumed and lost, so a test
        // asks for services in the order it needs them.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            if (intent.getComponent().getClassName().equals(service.getName())) {
                return intent;
            }
        }
        throw new AssertionError(service.getSimpleName() + " was not started");
    }

    private Map<String, String> locations() {
        // A TreeMap keyed by country code makes the comparison ignore list order; a duplicate
        // country keeps only its last address.
        Map<String, String> locations = new TreeMap<>();
        for (ServerInfo server : VpnPreferences.getServerList(app)) {
            locations.put(server.getCountryCode(), server.getAddress());
        }
        return locations;
    }

    @Test
    public void homeScreenUpdatesTheServerListFromTheApiThenFromTheRemoteDatabase() {
        ActivityController<HomeActivity> home = signedInHome();
        // Runs by hand the service start the home screen requested, with flags 0 and start id 1.
        Robolectric.buildService(VpnServersListManagerService.class, started(VpnServersListManagerService.class))
                .create().startCommand(0, 1);
        // These addresses differ from the file's fr and us entries, which is how the test tells
        // the two sources apart.
        Map<String, String> api = new TreeMap<>(Map.of("de", "127.0.0.2", "us", "127.0.0.3"));
        assertTrue(BackendStandIn.await(() -> locations().equals(api)));

        // The remote database's list, read meanwhile, comes first once the home screen shows again.
        assertTrue(BackendStandIn.await(() -> !FirebaseVpnServerProvider.INSTANCE.getVpnServers().isEmpty()));
        // Bringing the home screen back asks for the server list service again; started picks up
        // that new start next.
        home.pause().stop().start();
        Robolectric.buildService(VpnServersListManagerService.class, started(VpnServersListManagerService.class))
                .create().startCommand(0, 1);
        // Exactly the file's two servers, so the remote database's list replaced the API's.
        Map<String, String> database = new TreeMap<>(Map.of("fr", "127.0.0.2", "us", "127.0.0.4"));
        assertTrue(BackendStandIn.await(() -> locations().equals(database)));
    }

    @Test
    public void signInFetchesTheVpnProfilesTheStackRunsOn() throws Exception {
        signedInHome();
        // Compared as lists, so the order matters: the strongSwan profile first, then OpenVPN
        // profiles 0 and 1.
        List<VpnProfilesOrder> orders = Arrays.asList(new VpnProfilesOrder(VpnType.STRONG_SWAN, 0),
                new VpnProfilesOrder(VpnType.OPEN_VPN, 0), new VpnProfilesOrder(VpnType.OPEN_VPN, 1));
        assertTrue(BackendStandIn.await(() -> new ProfileRepository(app).getProfiles().equals(orders)));

        ObjectMapper json = new ObjectMapper();
        // Asks the backend directly for the subscription with the app's session token, to learn
        // the credentials the app should have stored.
        JsonNode subscription = json.readTree(BackendStandIn.post("subscription_android2.php",
                "{\"session_token\":\"" + graph.loginStore().getSessionToken() + "\"}"));
        // The vpn_profile field is base64 text that holds JSON; it is decoded here to read the
        // login and password.
        JsonNode profile = json.readTree(Base64.getDecoder().decode(subscription.path("result").path("vpn_profile").asText()));
        String login = profile.path("vpn_login").asText();
        String password = profile.path("vpn_password").asText();
        // Two OpenVPN profiles, matching the two OPEN_VPN orders, and each must carry the same
        // credentials.
        assertEquals(2, ProfileManager.getInstance(app).getProfiles().size());
        for (VpnProfile openVpn : ProfileManager.getInstance(app).getProfiles()) {
            assertEquals(login, openVpn.mUsername);
            assertEquals(password, openVpn.mPassword);
        }
        // IKE profiles live in their own database, which is opened and closed around one read; its
        // first row must match as well.
        ProfileDatabase ikeProfiles = new ProfileDatabase(app).open();
        IkeConfig ike = ikeProfiles.getAllVpnProfiles().get(0);
        ikeProfiles.close();
        assertEquals(login, ike.getUsername());
        assertEquals(password, ike.getPassword());
        // A PKCS#12 file must also have been written to the app's files directory.
        assertTrue(new File(app.getFilesDir(), "android.p12").isFile());

        // With the server list there, the VPN stack is built on these profiles.
        Robolectric.buildService(VpnServersListManagerService.class, started(VpnServersListManagerService.class))
                .create().startCommand(0, 1);
        assertTrue(BackendStandIn.await(() -> !VpnPreferences.getServerList(app).isEmpty()));
        // The controller getter builds or reuses the stack here, and its profile order must equal
        // the stored order.
        assertEquals(orders, ((BaseVpnApplication) app).getVpnComponent().getVpnController().getProfiles());
    }

    @Test
    public void publicIpArrivesAndFollowsTheNetwork() {
        signedInHome();
        IpDataStore.getInstance().setIpData(null); // the store outlives the test's app
        Robolectric.buildService(IpDataManagerService.class, started(IpDataManagerService.class)).create().startCommand(0, 1);
        DeviceInfoProvider device = new DeviceInfoProvider(app); // the support mail's "IP:" line
        // Because the store was reset to null just before, this value can only come from a new
        // fetch by the service.
        assertTrue(BackendStandIn.await(() -> "127.0.0.1".equals(device.getPublicIp())));

        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The current network is saved so it can be restored after the outage.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the broadcast must turn the reported IP into unknown.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(BackendStandIn.await(() -> "unknown".equals(device.getPublicIp())));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Restoring the network and broadcasting again must bring the IP back without restarting
        // the service.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(BackendStandIn.await(() -> "127.0.0.1".equals(device.getPublicIp())));
    }

    @Test
    public void appLogsToARollingFileThatSupportMailAttaches() {
        signedInHome();
        SupportLogCollector support = new SupportLogCollector(app); // what the support mail attaches
        // The sign-in line shows the log file has been written before its format is checked.
        assertTrue(BackendStandIn.await(() -> support.getLogs().contains("User logged in successfully")));
        // Each line needs a two-part date, a time to milliseconds, the level letter W, the
        // LoginCallback tag, then a bracketed number and text, before the message.
        assertTrue(support.getLogs().matches(
                "(?s).*\\n\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} W/LoginCallback: \\[\\d+:[^\\]]+\\]: User logged in successfully\\n.*"));

        // A warning and a debug line, each with a Throwable; the checks below need both levels,
        // debug included, in the file.
        LogRouter.logWarning(AppDataTest.class, "warning with cause", new IllegalStateException("cause"));
        LogRouter.logDebug(AppDataTest.class, "debug with cause", new IllegalStateException("cause"));
        // A long run: past 100 KiB the file rolls over, and the part before stays for support mail.
        for (int i = 0; i < 1200; i++) {
            LogRouter.logInfo(AppDataTest.class, "line " + i + " of a long run " + "-".repeat(80));
        }
        // Waiting for the last line covers writes that land after logInfo returns.
        assertTrue(BackendStandIn.await(() -> support.getLogs().contains("line 1199 ")));
        String logs = support.getLogs();
        // Both the current file and the rolled one appear in the collected logs, each under its
        // own File header.
        assertTrue(logs.contains("File - app.log\n") && logs.contains("File - app.log.1\n"));
        // The oldest lines survive the roll, so the earlier file is kept, not discarded.
        assertTrue(logs.contains("User logged in successfully") && logs.contains("line 0 "));
        // (?s) lets .* cross newlines, while the bracketed class keeps the match on the line that
        // holds the level and tag.
        assertTrue(logs.matches("(?s).* W/AppDataTest: [^\\n]*warning with cause.*"));
        assertTrue(logs.matches("(?s).* D/AppDataTest: [^\\n]*debug with cause.*"));
    }

    /** Rule: a message the log file cannot take is dropped, and the messages after it are still written. */
    @Test
    public void aMessageThatCannotBeWrittenDoesNotStopTheLogFile() throws Exception {
        File dir = Files.createTempDirectory("logs").toFile();
        AtomicInteger names = new AtomicInteger();
        // A changeable name makes the logger ask for a name for every message; the first message
        // gets an empty name and all later ones get app.log.
        FileLogger logger = new FileLogger.Builder(dir.getPath()).setFileNameGenerator(new FileNameGenerator() {
            @Override
            public boolean isFileNameChangeable() {
                return true;
            }

            @Override
            public String generateFileName(int logLevel, long timestamp) {
                return names.getAndIncrement() == 0 ? "" : "app.log"; // no name for the first message
            }
        }).build();
        logger.println(Log.INFO, "AppDataTest", "first");
        File log = new File(dir, "app.log");
        // Keeps logging next every 10 ms until app.log has content, so the check passes only if
        // writing went on after the first message.
        assertTrue(BackendStandIn.await(() -> {
            logger.println(Log.INFO, "AppDataTest", "next");
            LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(10));
            return log.isFile() && log.length() > 0;
        }));
    }
}
