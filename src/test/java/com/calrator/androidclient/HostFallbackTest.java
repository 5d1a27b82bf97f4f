/*
 * Checks that the app reaches the backend through an address named only by a local remote-database
 * file when its base host is down. JUnit runs AppTestBase's @BeforeClass first, so BackendStandIn
 * is already up. startBackend then writes that database file and a remote-config file, naming a
 * second server, and points the app at them through system properties. The test stops
 * BackendStandIn and walks the app from MainActivity to HomeActivity. It then waits for sign-in,
 * profile and IP data while only the second server is running.
 */
package com.calrator.androidclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import backend.ApiStandInServer;

import com.calrator.androidclient.activities.HomeActivity;
import com.calrator.androidclient.activities.MainActivity;
import com.calrator.androidclient.firebase.FirebaseVpnServerProvider;
import com.calrator.androidclient.services.ip_data.IpDataManagerService;
import com.calrator.androidclient.services.ip_data.IpDataStore;
import com.core.androidclient.util.VpnPreferences;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppComponent;
import unnamed.ProfileRepository;

/**
 * J20: when the API's base host does not answer, the app reaches the backend through the API address
 * that the remote database names (API unlock), after its built-in fallback address failed too.
 */
@RunWith(RobolectricTestRunner.class)
public class HostFallbackTest extends AppTestBase {
    /**
     * A second server on a free port that serves the same data file, so it answers the same calls
     * as BackendStandIn.
     */
    private static ApiStandInServer unlocked;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The same backend, reached at another address, which only the remote database names.
        unlocked = ApiStandInServer.start(0, new File("stubs/backend/api-data.json"));
        File database = File.createTempFile("firebase-database", ".json");
        // The database lists this server's host and port in the default entry's api array, with no
        // VPN addresses.
        Files.write(database.toPath(), ("{\"addresses\": {\"default\": {\"name\": \"default\", \"api\": [\""
                + unlocked.host() + ":" + unlocked.port() + "\"], \"vpn\": {}}}}").getBytes(StandardCharsets.UTF_8));
        File remoteConfig = File.createTempFile("remote-config", ".properties");
        Files.write(remoteConfig.toPath(), "use_firebase_api_unlock=true\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("snvpn.firebase.database", database.getPath());
        System.setProperty("snvpn.firebase.remoteconfig", remoteConfig.getPath());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("snvpn.firebase.database");
        System.clearProperty("snvpn.firebase.remoteconfig");
        unlocked.stop();
    }

    @After
    public void tearDown() {
        // Empties the API hostnames the provider singleton collected, so the unlocked address does
        // not carry over into later tests in the sandbox.
        FirebaseVpnServerProvider.INSTANCE.getApiHostnames().clear();
    }

    @Test
    public void blockedBaseHostIsPassedThroughTheDatabasesApiAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppComponent graph = ((BaseVpnApplication) app).getAppComponent();
        // Cleared so the final check can only pass on IP data fetched during this test.
        IpDataStore.getInstance().setIpData(null);
        // start() returns the running instance, so this stops the very server the app's properties
        // name. The finally block brings it back.
        BackendStandIn.start().stop(); // the base host does not answer
        try {
            // The app read the remote database's API addresses when it started.
            assertTrue(BackendStandIn.await(() -> !VpnPreferences.getVpnIpAddresses().isEmpty()));
            // The IP data service asks first: its first tries go out while the API client is still
            // built without that address, and it tries again every 500 ms.
            Robolectric.buildService(IpDataManagerService.class, new Intent(app, IpDataManagerService.class))
                    .create().startCommand(0, 1);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Robolectric.buildActivity(HomeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
            assertTrue(BackendStandIn.await(() -> graph.loginStore().getSessionToken() != null));
            // Waits for the profile list to fill, a second call that also has to get through.
            assertTrue(BackendStandIn.await(() -> !new ProfileRepository(app).getProfiles().isEmpty())); // its profile refresh
            assertTrue(BackendStandIn.await(() -> {
                // Each pass moves the main looper's clock 100 ms forward, so a 500 ms retry comes
                // due about every fifth pass within await's ten seconds.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the retries' clock
                return IpDataStore.getInstance().getIpData() != null;
            }));
            assertEquals("127.0.0.1", IpDataStore.getInstance().getIpData().getResult().getExternalIp());
        } finally {
            // Restarts the base server at its old host and port, so later test classes in the
            // sandbox can reach it again.
            BackendStandIn.restart();
        }
    }
}
