package com.calrator.androidclient.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrator.androidclient.AppTestBase;
import com.calrator.androidclient.BackendStandIn;
import com.calrator.androidclient.activities.HomeActivity;
import com.calrator.androidclient.activities.PurchaseActivity;
import com.calrator.androidclient.locations.activities.ChooserLocationActivity;
import com.core.androidclient.util.VpnPreferences;
import com.socialnetworkvpn.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.onepf.opfiab.OPFIab;
import org.onepf.opfiab.StandInStore;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J7: the location chooser from the home screen, for a free user and then for a subscriber. */
@RunWith(RobolectricTestRunner.class)
public class ChooseLocationTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        StandInStore.reset();
    }

    private ChooserLocationActivity openChooser(ActivityController<HomeActivity> home, int button) {
        // performClick also fires on hidden views, so the isShown check is what proves a user
        // could actually see the button.
        assertTrue(home.get().findViewById(button).isShown());
        home.get().findViewById(button).performClick();
        // Robolectric records the started intent but does not launch it, so the chooser is built
        // by hand from that intent, and home is paused as the system would pause it when the
        // chooser comes to the front.
        Intent intent = shadowOf(app).getNextStartedActivity();
        home.pause();
        return Robolectric.buildActivity(ChooserLocationActivity.class, intent).setup().get();
    }

    /**
     * Only rows the RecyclerView has laid out as children are searched, so a country that is not
     * among them fails with the AssertionError rather than returning null.
     */
    private static View row(ChooserLocationActivity chooser, String name) {
        RecyclerView list = chooser.findViewById(R.id.choose_location_recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.location_adapter_row_name);
            if (name.equals(label.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void freeUserIsOfferedPremiumThenSubscriberPicksLocationShownOnHome() {
        ActivityController<HomeActivity> home = HomeScreen.open(app);

        ChooserLocationActivity chooser = openChooser(home, R.id.select_location_btn);
        View germany = row(chooser, "Germany");
        // Free user: the row's check mark is hidden and the footer offers the subscription.
        assertEquals(View.GONE, germany.findViewById(R.id.servers_adapter_item_checked).getVisibility());
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.choose_location_footer_buy).getVisibility());
        assertTrue(germany.findViewById(R.id.location_adapter_row_card).isShown());
        germany.findViewById(R.id.location_adapter_row_card).performClick();
        assertEquals("us", VpnPreferences.getCurrentServerCountry(app)); // free users keep the optimal server
        assertTrue(germany.findViewById(R.id.choose_location_buy_subscription).isShown());
        germany.findViewById(R.id.choose_location_buy_subscription).performClick();
        Intent purchase = shadowOf(app).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        // The chooser finishes itself as it hands over to the purchase screen, so the second visit
        // below needs a new chooser from openChooser.
        assertTrue(chooser.isFinishing());

        // The user pays in the store (only this test's call makes the purchase paid).
        ActivityController<PurchaseActivity> buy = Robolectric.buildActivity(PurchaseActivity.class, purchase).setup();
        StandInStore.armPaidPurchase("vpn_premium_month");
        OPFIab.getSimpleHelper().purchase("vpn_premium_month");
        // The subscription flag is set only after the backend has answered, so await polls the
        // condition, and the assert fails if await returns false.
        assertTrue(BackendStandIn.await(() -> VpnPreferences.isSubscriptionActive(app)));
        buy.pause().stop().destroy();
        // Home is resumed again because it was paused when the chooser opened.
        home.resume();

        chooser = openChooser(home, R.id.select_location_btn);
        germany = row(chooser, "Germany");
        // Subscriber: both the row's buy button and the footer are gone, and tapping the row now
        // stores the country.
        assertEquals(View.GONE, germany.findViewById(R.id.choose_location_buy_subscription).getVisibility());
        assertEquals(View.GONE, chooser.findViewById(R.id.choose_location_footer_buy).getVisibility());
        assertTrue(germany.findViewById(R.id.location_adapter_row_card).isShown());
        germany.findViewById(R.id.location_adapter_row_card).performClick();
        assertEquals("de", VpnPreferences.getCurrentServerCountry(app));
        shadowOf(Looper.getMainLooper()).idle(); // the list redraws its rows
        // The row is looked up again after the redraw instead of reusing the earlier view, which
        // the list may have rebound.
        assertTrue(((CheckBox) row(chooser, "Germany").findViewById(R.id.servers_adapter_item_checked)).isChecked());
        // Picking a specific country turns the optimal-location box off.
        assertFalse(((CheckBox) chooser.findViewById(R.id.cb_use_optimal_location)).isChecked());

        chooser.onBackPressed();
        home.resume();
        // After Back, home swaps the select button for the selected-location view, labelled with
        // the chosen country.
        assertTrue(home.get().findViewById(R.id.selected_location_view).isShown());
        assertEquals("Germany", ((TextView) home.get().findViewById(R.id.location_btn_country_name)).getText().toString());

        // This time the chooser is opened from the selected-location view; tapping the header
        // switches back to the optimal location, after which home shows the select button again
        // and hides the selected view.
        chooser = openChooser(home, R.id.selected_location_view);
        assertTrue(chooser.findViewById(R.id.locationHeaderClickableArea).isShown());
        chooser.findViewById(R.id.locationHeaderClickableArea).performClick();
        assertTrue(((CheckBox) chooser.findViewById(R.id.cb_use_optimal_location)).isChecked());
        chooser.onBackPressed();
        home.resume();
        assertTrue(home.get().findViewById(R.id.select_location_btn).isShown());
        assertEquals(View.GONE, home.get().findViewById(R.id.selected_location_view).getVisibility());
    }
}
