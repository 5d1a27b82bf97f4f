package com.calrator.androidclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.calrator.androidclient.activities.HomeActivity;
import com.calrator.androidclient.activities.MainActivity;
import com.socialnetworkvpn.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AlertDialogFragment;
import unnamed.AppComponent;
import unnamed.BaseDialogFragment;

/** J2: the anonymous sign-in that a signed-in screen starts when it resumes with no session. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        BackendStandIn.start();
    }

    @After
    public void tearDown() {
        BackendStandIn.dropEventBus();
    }

    private final AppComponent graph = ((BaseVpnApplication) RuntimeEnvironment.getApplication()).getAppComponent();

    @Test
    public void failedSignInShowsTheServerMessageAndTheNextResumeSignsIn() throws Exception {
        ActivityController<HomeActivity> home;
        BackendStandIn.start().stop(); // the backend is down when the home screen first shows
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            home = Robolectric.buildActivity(HomeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
            FragmentManager screen = home.get().getSupportFragmentManager();
            assertTrue(BackendStandIn.await(() -> screen.findFragmentByTag(BaseDialogFragment.TAG) instanceof AlertDialogFragment));
        } finally {
            BackendStandIn.restart();
        }
        Dialog error = ((AlertDialogFragment) home.get().getSupportFragmentManager().findFragmentByTag(BaseDialogFragment.TAG)).getDialog();
        assertTrue(error.isShowing());
        assertEquals(home.get().getString(R.string.error_server_not_available),
                ((TextView) error.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertNull(graph.loginStore().getSessionToken());

        // The user comes back to the screen once the backend answers again.
        home.pause().resume();
        assertTrue(BackendStandIn.await(() -> graph.loginStore().getSessionToken() != null));
        assertTrue(BackendStandIn.await(() -> home.get().getSupportFragmentManager().getFragments().isEmpty()));
        assertFalse(error.isShowing());
        assertTrue(BackendStandIn.post("get_profile.php", "{\"session_token\":\""
                + graph.loginStore().getSessionToken() + "\"}").contains("\"success\":true"));
    }
}
