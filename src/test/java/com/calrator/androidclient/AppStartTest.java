/*
 * Drives the app from MainActivity to a signed-in HomeActivity and checks what a logout made at
 * the server does to it. Both tests start with launch(). It registers the test on EventBus and
 * builds MainActivity. It then builds HomeActivity from the intent MainActivity recorded and waits
 * until a session token exists and two profile events have arrived. The refreshed counter is the
 * state shared between the two subscribers and launch().
 */
package com.calrator.androidclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import com.calrator.androidclient.activities.HomeActivity;
import com.calrator.androidclient.activities.MainActivity;
import com.socialnetworkvpn.R;

import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppComponent;
import unnamed.ProfileEvent;
import unnamed.PurchaseUpdatedEvent;

/** J1 app start and J24 logout, in the app as the manifest starts it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppComponent graph = ((BaseVpnApplication) app).getAppComponent();

    /**
     * Counts ProfileEvent and PurchaseUpdatedEvent deliveries together, and launch() waits for it
     * to reach 2.
     */
    private final AtomicInteger refreshed = new AtomicInteger();

    @Subscribe
    public void onEvent(ProfileEvent event) {
        refreshed.incrementAndGet();
    }

    @Subscribe
    public void onEvent(PurchaseUpdatedEvent event) {
        refreshed.incrementAndGet();
    }

    private ActivityController<HomeActivity> launch() {
        // Registering before MainActivity is built means no event from the startup refresh is
        // missed. AppTestBase drops the bus after each test, and this registration goes with it.
        EventBus.getDefault().register(this);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        // MainActivity must hand off to HomeActivity and finish itself. Robolectric only records
        // that start, so HomeActivity is built from the intent below.
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        assertTrue(BackendStandIn.await(() -> graph.loginStore().getSessionToken() != null));
        // The sign-in refreshes the profile (subscription and profile info): let both answers land.
        assertTrue(BackendStandIn.await(() -> refreshed.get() >= 2));
        return home;
    }

    private static String profile(String session) throws Exception {
        // Asks the backend for a session's profile directly, apart from the app's own client.
        return BackendStandIn.post("get_profile.php", "{\"session_token\":\"" + session + "\"}");
    }

    @Test
    public void launcherOpensHomeSignedInAnonymously() throws Exception {
        HomeActivity home = launch().get();

        // The backend accepts the token the app stored, so the anonymous sign-in exists at the
        // server.
        assertTrue(profile(graph.loginStore().getSessionToken()).contains("\"success\":true"));
        assertEquals(home.getString(R.string.btn_connect),
                ((Button) home.findViewById(R.id.connect_btn)).getText().toString());
    }

    @Test
    public void endedSessionLogsOutAndRestartsAtTheLauncher() throws Exception {
        ActivityController<HomeActivity> home = launch();
        String session = graph.loginStore().getSessionToken();
        BackendStandIn.post("logout.php", "{\"session_token\":\"" + session + "\"}");
        // Clears the starts recorded so far, so the intent read at the end can only come from the
        // logout.
        shadowOf(app).clearNextStartedActivities();

        // The tap on connect refreshes the profile, which meets the ended session (error 108).
        home.get().findViewById(R.id.connect_btn).performClick();
        assertTrue(BackendStandIn.await(() -> graph.loginStore().getSessionToken() == null));

        // After the logout the stored user id is empty and the token is null. The app also
        // broadcasts a VPN disconnect and restarts MainActivity with FLAG_ACTIVITY_CLEAR_TASK, so
        // no earlier screen stays in the task.
        assertEquals("", graph.loginStore().getUserId());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i ->
                "com.core.androidclient.util.VpnControlReceiver.ACTION_DISCONNECT_VPN".equals(i.getAction())));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The backend still refuses the old token, which confirms the session ended at the server.
        assertTrue(profile(session).contains("\"code\":108"));
    }
}
