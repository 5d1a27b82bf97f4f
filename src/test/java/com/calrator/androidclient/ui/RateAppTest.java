/*
 * Checks the rate-us dialog from the drawer: five stars hide the issue field and open a market
 * link, two stars show it and send a mail with the rating and the comment. install registers fake
 * apps in the shadow package manager so the intents the app starts can resolve, and rate opens the
 * dialog and sets the stars without pressing a button. Both ratings go through the same home
 * screen, one after the other.
 */
package com.calrator.androidclient.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.calrator.androidclient.AppTestBase;
import com.calrator.androidclient.activities.HomeActivity;
import com.socialnetworkvpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** J15: the drawer's "rate us" item asks for stars; many go to the store, few to a mail ticket. */
@RunWith(RobolectricTestRunner.class)
public class RateAppTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /** An installed app that handles the action, on the scheme if one is named. */
    private void install(String app, String action, String scheme) throws Exception {
        // The app parameter hides the field, so this.app is the application while app is the
        // package name.
        ShadowPackageManager packages = shadowOf(this.app.getPackageManager());
        // The activity is named after the package with ".Main"; addActivityIfNotPresent lets the
        // mail app be installed twice, once for each of its filters, without a second activity.
        ComponentName activity = new ComponentName(app, app + ".Main");
        packages.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(action);
        // An implicit intent only resolves to activities whose filters include CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        packages.addIntentFilterForActivity(activity, filter);
    }

    private AlertDialog rate(HomeActivity home, float stars) {
        HomeScreen.tapDrawerItem(home, R.id.navigation_item_rate_us);
        // Idling lets the dialog show before it is read as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rateDialogRatingBar)).setRating(stars);
        return dialog;
    }

    @Test
    public void manyStarsOpenTheStoreFewStarsMailTheIssue() throws Exception {
        install("com.android.vending", Intent.ACTION_VIEW, "market");
        install("com.mail.example", Intent.ACTION_SENDTO, "mailto");
        install("com.mail.example", Intent.ACTION_SEND, null); // Robolectric resolves SEND without its mailto selector
        HomeActivity home = HomeScreen.open(app).get();

        AlertDialog dialog = rate(home, 5f);
        // At five stars the issue field stays hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.rateDialogEtIssue).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs what the click posted before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(app).getNextStartedActivity();
        // The market link names the app's package.
        assertEquals("market://details?id=com.socialnetworkvpn", store.getDataString());
        assertFalse(dialog.isShowing());

        dialog = rate(home, 2f);
        EditText issue = dialog.findViewById(R.id.rateDialogEtIssue);
        // At two stars the issue field appears for a comment.
        assertEquals(View.VISIBLE, issue.getVisibility());
        issue.setText("Slow in the evening");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The rating is written as a float, so two stars read "2.0" in the subject.
        assertEquals("Social Network VPN - Rating: 2.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Comment: Slow in the evening"));
    }
}
