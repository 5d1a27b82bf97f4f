/*
 * Checks that the drawer's share item starts the system chooser wrapping a plain-text send whose
 * text ends with the app's store details link. A chooser activity is registered first so the
 * chooser intent can resolve under Robolectric.
 */
package com.calrator.androidclient.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.calrator.androidclient.AppTestBase;
import com.calrator.androidclient.activities.HomeActivity;
import com.socialnetworkvpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J16: the drawer's share item offers the app's store link through the system's chooser. */
@RunWith(RobolectricTestRunner.class)
public class ShareAppTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void shareItemOpensTheChooserWithTheStoreLink() throws Exception {
        // The chooser is registered under the "android" package with a filter for ACTION_CHOOSER
        // and the default category, so resolving the chooser intent finds it.
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooser, filter);
        HomeActivity home = HomeScreen.open(app).get();

        HomeScreen.tapDrawerItem(home, R.id.navigation_item_share);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        // The share itself rides inside the chooser intent as EXTRA_INTENT.
        Intent share = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the end of the text is checked, so anything before the details link may vary.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
    }
}
