/*
 * Checks that two analytics events made with the same Date get distinct ids, are stored apart,
 * load back with their user profile, and can be deleted one at a time. The test runs under a plain
 * Application, and its error reporter collects every message so the test can prove the store
 * reported none.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J22 rule: analytics events wait on disk one file each, even two made in the same millisecond (the job test,
 * PurchaseJobsTest, follows the purchase flow's events to every back end).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void twoEventsCreatedInTheSameMillisecondAreStoredApart() {
        List<String> errors = new ArrayList<>();
        // Both overloads record the message into errors, which must still be empty at the end.
        EventStore store = new EventStore(app, new ErrorReporter() {
            @Override public void error(String message) { errors.add(message); }
            @Override public void error(String message, Throwable throwable) { errors.add(message); }
        });
        Date now = new Date();
        AnalyticsEvent first = new AnalyticsEvent("connect", now);
        AnalyticsEvent second = new AnalyticsEvent("disconnect", now);
        // The two events share their Date yet get different ids.
        assertNotEquals(first.getId(), second.getId());

        UserProfileData visitor = UserProfileData.forId("visitor-1");
        store.saveEvents(Arrays.asList(new StoredEvent(first, visitor), new StoredEvent(second, visitor)));

        Set<String> names = new HashSet<>();
        for (StoredEvent event : store.loadEvents()) {
            names.add(event.getEvent().getEventName());
            // Each loaded event carries the profile it was saved with.
            assertEquals("visitor-1", event.getUserProfile().getCookie());
        }
        assertEquals(new HashSet<>(Arrays.asList("connect", "disconnect")), names);

        // deleteEvent returns true for a stored event, and only the other event remains.
        assertEquals(true, store.deleteEvent(first));
        assertEquals(1, store.loadEvents().size());
        assertEquals(new ArrayList<String>(), errors);
    }
}
