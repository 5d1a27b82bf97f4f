/*
 * Exercises VpnPreferences under Robolectric: whether a subscription is active or lifetime, judged
 * from its stored end time in seconds; how the access group is stored and parsed; and the defaults
 * of two flags. The first assertion in each test reads a preference that has not been set yet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.core.androidclient.util.ContextAppSettings;
import com.core.androidclient.util.VpnPreferences;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The subscription and access rules that connecting and the premium screens rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Stores an end time that many days from now, in seconds since 1970. A negative count puts it
     * in the past.
     */
    private void expiresInDays(long days) {
        long nowSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        VpnPreferences.setSubscriptionValidTo(app, nowSeconds + TimeUnit.DAYS.toSeconds(days));
    }

    @Test
    public void subscriptionIsActiveLifetimeOrExpiredByItsStoredSeconds() {
        assertFalse(VpnPreferences.isSubscriptionActive(app));

        expiresInDays(30);
        assertTrue(VpnPreferences.isSubscriptionActive(app));
        assertFalse(VpnPreferences.isLifetimeSubscription(app));

        // 60 * 365 = 21900 days, about sixty years ahead, counts as lifetime while 30 days does
        // not. The threshold between them is not pinned here.
        expiresInDays(60 * 365);
        assertTrue(VpnPreferences.isLifetimeSubscription(app));

        // An end time one day in the past is neither active nor lifetime.
        expiresInDays(-1);
        assertFalse(VpnPreferences.isSubscriptionActive(app));
        assertFalse(VpnPreferences.isLifetimeSubscription(app));
    }

    @Test
    public void accessGroupIsReadInAnyCaseAndDefaultsToFree() {
        assertEquals(AccessGroup.FREE, VpnPreferences.getAccessGroup(app));
        VpnPreferences.setAccessGroup(app, AccessGroup.PREMIUM);
        assertEquals(AccessGroup.PREMIUM, VpnPreferences.getAccessGroup(app));
        // A null group read back gives FREE, so the getter falls back rather than returning null.
        new ContextAppSettings(app).setAccessGroup(null); // a profile without an access group
        assertEquals(AccessGroup.FREE, VpnPreferences.getAccessGroup(app));

        // Parsing trims and ignores case. An unknown name or null gives FREE instead of failing.
        assertEquals(AccessGroup.PREMIUM, AccessGroup.fromString(" premium "));
        assertEquals(AccessGroup.FREE, AccessGroup.fromString("gold"));
        assertEquals(AccessGroup.FREE, AccessGroup.fromString(null));
    }

    @Test
    public void subscriptionChecksAreOnAndOptimalServerOffUntilSet() {
        // By default subscription checks are on and the optimal-server choice is off.
        assertTrue(VpnPreferences.isCheckSubscriptions(app));
        assertFalse(VpnPreferences.isOptimalPreference(app));
        VpnPreferences.setOptimalPreference(app, true);
        assertTrue(VpnPreferences.isOptimalPreference(app));
    }
}
