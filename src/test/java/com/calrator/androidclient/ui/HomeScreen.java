/*
 * Brings the app to its signed-in home screen the way the launcher would: MainActivity starts,
 * HomeActivity is built from the intent it started, and the helper waits for sign-in, the server
 * list, the VPN profiles and the VPN controller before handing home back. Robolectric does not run
 * started services, so the queue of started services is drained and only the server-list service
 * is run by hand. Activities queued during start are cleared, so a test reads only the intents its
 * own taps start.
 */
package com.calrator.androidclient.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.calrator.androidclient.BackendStandIn;
import com.calrator.androidclient.BaseVpnApplication;
import com.calrator.androidclient.activities.HomeActivity;
import com.calrator.androidclient.activities.MainActivity;
import com.calrator.androidclient.services.VpnServersListManagerService;
import com.core.androidclient.util.VpnPreferences;
import com.google.android.material.navigation.NavigationView;
import com.socialnetworkvpn.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.strongswan.android.logic.VpnStateService;

import unnamed.CoreApplication;
import unnamed.ProfileRepository;

/** The home screen as the launcher opens it, for the screen jobs that start there. */
final class HomeScreen {
    /**
     * No instances; the class only holds static helpers.
     */
    private HomeScreen() {
    }

    /**
     * Home signed in, with the server list that its start asked VpnServersListManagerService for and the
     * VPN profiles that its sign-in fetched.
     */
    static ActivityController<HomeActivity> open(Application app) {
        // The new server list re-targets the VPN stack, which binds the strongSwan engine's service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, VpnStateService.class),
                new ComponentName(app, VpnStateService.class), Robolectric.setupService(VpnStateService.class).onBind(null));
        // MainActivity's setup starts the next screen, and that started intent is what
        // HomeActivity is built from.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityController<HomeActivity> home =
                Robolectric.buildActivity(HomeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Sign-in has finished once the login store holds a session token.
        assertTrue(BackendStandIn.await(() -> ((BaseVpnApplication) app).getAppComponent().loginStore().getSessionToken() != null));
        // The loop empties the queue of started services; each service other than
        // VpnServersListManagerService is dropped without running, and the server-list service is
        // created and given one start command with start id 1.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            if (VpnServersListManagerService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(VpnServersListManagerService.class, service).create().startCommand(0, 1);
            }
        }
        // The server list is stored once the service's request has been answered.
        assertTrue(BackendStandIn.await(() -> !VpnPreferences.getServerList(app).isEmpty()));
        // The sign-in's profile refresh lands before the test goes on, so no late answer reaches the next test.
        assertTrue(BackendStandIn.await(() -> !new ProfileRepository(app).getProfiles().isEmpty()));
        // The VPN stack is built now (and binds the strongSwan service), not by a late event in the next test.
        assertTrue(BackendStandIn.await(() -> ((CoreApplication) app).getVpnComponent().getVpnController() != null));
        // Clears the activities queued during start so that the next getNextStartedActivity in a
        // test returns what its own tap started.
        shadowOf(app).clearNextStartedActivities();
        return home;
    }

    /** A tap on an item of the navigation drawer. */
    static void tapDrawerItem(HomeActivity home, int item) {
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
    }
}
