/*
 * Checks the anonymous sign-in that HomeActivity starts on resume, driving the screens through
 * Robolectric against the local backend run by BackendStandIn. The first test takes the network
 * and then the backend away, and expects a different error dialog for each failed try. It then
 * expects a later resume to store a session token, clear the dialog and fill the profile list. The
 * shared state is the app component graph, whose loginStore holds the token. Two smaller rules
 * check that home restores with a saved wait dialog and that a 204 answer with no body is a
 * failure.
 */
package com.calrator.androidclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.NetworkErrorException;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.calrator.androidclient.activities.HomeActivity;
import com.calrator.androidclient.activities.MainActivity;
import com.calrator.androidclient.net.models.BaseApiCallback;
import com.calrator.androidclient.net.models.BaseResponse;
import com.calrator.androidclient.util.AppDialogs;
import com.socialnetworkvpn.R;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import retrofit2.Response;

import unnamed.AlertDialogFragment;
import unnamed.AppComponent;
import unnamed.BaseDialogFragment;
import unnamed.ProfileRepository;

/** J2: the anonymous sign-in that a signed-in screen starts when it resumes with no session. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestBase {

    /**
     * Taken from the application Robolectric builds for each test, so loginStore reads the same
     * token the screens write.
     */
    private final AppComponent graph = ((BaseVpnApplication) RuntimeEnvironment.getApplication()).getAppComponent();

    /** Waits for a sign-in error dialog other than the earlier one. */
    private static AlertDialogFragment awaitError(HomeActivity home, AlertDialogFragment earlier) {
        // Polls until the dialog under the shared tag is an AlertDialogFragment that is not the
        // same instance as earlier. Passing null accepts the first one, and passing the previous
        // dialog makes a retry's error count only once it has replaced that dialog.
        FragmentManager screen = home.getSupportFragmentManager();
        assertTrue(BackendStandIn.await(() -> screen.findFragmentByTag(BaseDialogFragment.TAG) instanceof AlertDialogFragment
                && screen.findFragmentByTag(BaseDialogFragment.TAG) != earlier));
        AlertDialogFragment alert = (AlertDialogFragment) screen.findFragmentByTag(BaseDialogFragment.TAG);
        // A fragment can sit in the manager without its dialog on screen, so visibility is
        // asserted separately.
        assertTrue(alert.getDialog().isShowing());
        return alert;
    }

    private static String text(AlertDialogFragment alert) {
        // The app puts the error text in the dialog's title view, not its message view, so the
        // appcompat alertTitle id is read.
        return ((TextView) alert.getDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void failedSignInShowsTheCodesMessageAndTheNextResumeSignsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        ActivityController<HomeActivity> home;
        // Starting and then stopping the backend leaves it unreachable when the home screen first
        // resumes.
        BackendStandIn.start().stop(); // the backend is down when the home screen first shows
        try {
            // With no active network as well, the first failure must be reported as a connectivity
            // problem rather than a server one.
            shadowOf(connectivity).setActiveNetworkInfo(null); // and so is the network
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Home is built from the intent MainActivity started, as the launcher flow would open
            // it.
            home = Robolectric.buildActivity(HomeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
            AlertDialogFragment offline = awaitError(home.get(), null);
            assertEquals(app.getString(R.string.network_problem_please_check_your_internet_connection), text(offline));

            // Back on the network, the screen shows again while the backend is still down.
            shadowOf(connectivity).setActiveNetworkInfo(network);
            // Resuming again starts a new sign-in; passing the offline dialog makes the wait
            // ignore that first error.
            home.pause().resume();
            assertEquals(app.getString(R.string.error_server_not_available), text(awaitError(home.get(), offline)));
            // Both failures must leave no session behind.
            assertNull(graph.loginStore().getSessionToken());
        } finally {
            // Restarted in finally so the backend is up for the rest of this test and for later
            // tests even if an assertion above fails.
            BackendStandIn.restart();
        }

        // The user comes back to the screen once the backend answers again.
        home.pause().resume();
        // Once signed in, the error dialog goes away and the profiles that sign-in fetches are
        // saved.
        assertTrue(BackendStandIn.await(() -> graph.loginStore().getSessionToken() != null));
        assertTrue(BackendStandIn.await(() -> home.get().getSupportFragmentManager().getFragments().isEmpty()));
        assertTrue(BackendStandIn.await(() -> !new ProfileRepository(app).getProfiles().isEmpty())); // its profile refresh
        // The stored token must be one the backend accepts, checked by a direct profile request.
        assertTrue(BackendStandIn.post("get_profile.php", "{\"session_token\":\""
                + graph.loginStore().getSessionToken() + "\"}").contains("\"success\":true"));
    }

    /** Rule: the home screen, which Android restores with its wait dialog after the process ended, shows again. */
    @Test
    public void homeRestoredWithAWaitDialogAfterTheProcessEndedShows() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Committing the pending transaction now puts the wait dialog into the state saved just
        // below.
        AppDialogs.showProgressDialog(app, home.get().getSupportFragmentManager(), null, app.getString(R.string.please_wait));
        home.get().getSupportFragmentManager().executePendingTransactions();
        Bundle state = new Bundle();
        home.saveInstanceState(state);

        // Setting up from the saved state restores the wait dialog too; the connect button must
        // still be shown beneath it.
        HomeActivity restored = Robolectric.buildActivity(HomeActivity.class).setup(state).get();
        assertTrue(restored.findViewById(R.id.connect_btn).isShown());
    }

    /** Rule: an answer without content reaches onFailed, as every answer without a parsed body does. */
    @Test
    public void anAnswerWithoutContentIsAFailure() {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // The anonymous callback only records the Throwable passed to onFailed; onSuccess must not
        // run.
        new BaseApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
            }

            @Override
            public void onFailed(BaseResponse.Error error, Throwable t) {
                failure.set(t);
            }
        }.onResponse(null, Response.success(204, null));
        // A 204 has a null body, so onResponse reports a NetworkErrorException rather than calling
        // onSuccess.
        assertTrue(failure.get() instanceof NetworkErrorException);
    }
}
