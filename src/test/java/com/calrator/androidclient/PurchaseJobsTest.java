/*
 * Runs purchase, restore, renewal, reminder and analytics journeys against BackendStandIn,
 * StandInStore and a local HTTP recorder. Before the app starts, startBackends points it at the
 * store catalog and, through an activated remote-config file, at the recorder, which fills
 * analyticsPosts. Each test opens home(), reaches PurchaseActivity or the drawer and arms
 * StandInStore for the outcome it wants. It then reads the result from dialogs(), screen views,
 * the backend's own answers or the recorded analytics. StandInStore is reset after every test.
 */
package com.calrator.androidclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calrator.androidclient.activities.HomeActivity;
import com.calrator.androidclient.activities.PurchaseActivity;
import com.calrator.androidclient.services.GetProductsService;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.socialnetworkvpn.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.onepf.opfiab.StandInStore;
import org.onepf.opfiab.model.billing.Purchase;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppComponent;
import unnamed.ProgressDialogFragment;

/**
 * J10 buy premium, J11 restore, J12 auto-renew check, J13 purchase reminder and J22 purchase analytics, in the app as
 * the manifest starts it, against the backend stand-in and the store stand-in (which sells store-catalog.json and is
 * paid only where a test says so).
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest extends AppTestBase {
    /**
     * The yearly product id that the tests arm, cancel or own in StandInStore.
     */
    private static final String YEAR = "vpn_premium_year";
    /** The JSON bodies the in-house analytics client posts, in order. */
    private static final List<String> analyticsPosts = Collections.synchronizedList(new ArrayList<>());

    @BeforeClass
    public static void startBackends() throws Exception {
        System.setProperty("snvpn.store.catalog", "src/test/resources/store-catalog.json");
        // The in-house analytics endpoint comes from remote config: point it at a recorder on this machine.
        HttpServer recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/events", exchange -> {
            analyticsPosts.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        recorder.start();
        File config = File.createTempFile("remote-config", ".properties");
        config.deleteOnExit();
        try (FileWriter out = new FileWriter(config)) {
            out.write("seoul_analytics_endpoint=http://127.0.0.1:" + recorder.getAddress().getPort() + "/events\n");
        }
        System.setProperty("snvpn.firebase.remoteconfig", config.getPath());
        // Active from the app's start on, as an earlier run's activation would have left it.
        FirebaseRemoteConfig.getInstance().fetch(0);
        FirebaseRemoteConfig.getInstance().activateFetched();
    }

    @After
    public void tearDown() {
        // Clears armed, cancelled and owned purchases, so each test starts with a store that does
        // not charge.
        StandInStore.reset();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppComponent graph = ((BaseVpnApplication) app).getAppComponent();

    private ActivityController<HomeActivity> home() {
        // Skips MainActivity and builds HomeActivity from an explicit intent, then waits for the
        // anonymous sign-in before any test taps.
        ActivityController<HomeActivity> home =
                Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        assertTrue(BackendStandIn.await(() -> graph.loginStore().getSessionToken() != null));
        return home;
    }

    /** The next screen (or service) the app started of this class, skipping others. */
    private Intent started(Class<?> target) {
        // Services and activities are recorded in separate queues. Each call consumes the entries
        // it skips, so a later call can no longer find them, and null comes back once the queue
        // runs dry.
        boolean service = android.app.Service.class.isAssignableFrom(target);
        for (Intent next = next(service); next != null; next = next(service)) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) {
                return next;
            }
        }
        return null;
    }

    private Intent next(boolean service) {
        return service ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStartedActivity();
    }

    /** Taps "Go premium" on home, which goes to the background while the purchase screen loads the products. */
    private ActivityController<PurchaseActivity> openPurchaseScreen(ActivityController<HomeActivity> home) {
        home.get().findViewById(R.id.open_purchase_screen_btn).performClick();
        Intent intent = started(PurchaseActivity.class);
        // Pauses and stops home as the system would when the purchase screen covers it. Tests
        // later bring it back with restart().resume().
        home.pause().stop();
        ActivityController<PurchaseActivity> purchase = Robolectric.buildActivity(PurchaseActivity.class, intent).setup();
        // The await result is ignored, so after ten seconds without either state the screen is
        // returned as it is.
        BackendStandIn.await(() -> purchase.get().isFinishing() || purchase.get().findViewById(R.id.purchase_button) != null);
        return purchase;
    }

    /** The messages of the dialogs a screen shows. */
    private static List<String> dialogs(FragmentActivity screen) {
        // Runs pending transactions so that a dialog fragment shown just before is already in the
        // manager's list.
        screen.getSupportFragmentManager().executePendingTransactions();
        List<String> texts = new ArrayList<>();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
            // Only showing dialogs whose android.R.id.message view is a TextView add a text. Other
            // dialogs and fragments without a dialog add nothing.
            View message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
            if (message instanceof TextView) {
                texts.add(((TextView) message).getText().toString());
            }
        }
        return texts;
    }

    private static String text(FragmentActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Binds a store purchase to the user of the session at the backend, as that user's earlier purchase did. */
    private static void bindAtBackend(Purchase purchase, String session) throws Exception {
        // JSONObject escapes the receipt JSON as a string value. The backend's answer serves as
        // the assertion message, so a refusal shows its reason.
        String answer = BackendStandIn.post("purchase_android.php", new JSONObject().put("session_token", session)
                .put("receipt_data", purchase.getOriginalJson()).toString());
        assertTrue(answer, answer.contains("\"success\":true"));
    }

    @Test
    public void freeUserBuysPremiumFromHome() throws Exception {
        ActivityController<HomeActivity> home = home();
        assertEquals(app.getString(R.string.go_premium_btn), text(home.get(), R.id.open_purchase_screen_btn));
        PurchaseActivity purchase = openPurchaseScreen(home).get();

        // The screen's product load also runs GetProductsService, as Android would start it.
        Intent load = started(GetProductsService.class);
        // Robolectric records the service start without running it, so the service is built and
        // started here by hand with the recorded intent.
        GetProductsService service = Robolectric.buildService(GetProductsService.class, load).create().get();
        service.onStartCommand(load, 0, 1);
        // The test waits until the service has stopped itself before it reads the prices.
        assertTrue(BackendStandIn.await(() -> shadowOf(service).isStoppedBySelf()));

        // The backend's yearly product, priced by the store: per month on its row, per year below the tabs.
        assertEquals("$4.99", text(purchase, R.id.purchase_regular_purchase_title));
        assertEquals("$59.99", text(purchase, R.id.main_subscription_purchase_subtitle));
        View buy = purchase.findViewById(R.id.purchase_button);

        buy.performClick(); // the store does not charge: the code's own message
        BackendStandIn.await(() -> !dialogs(purchase).isEmpty());
        assertEquals(Arrays.asList(app.getString(R.string.purchase_failed_message_basic)), dialogs(purchase));
        ((DialogFragment) purchase.getSupportFragmentManager().findFragmentByTag("PurchaseFailedDialog")).dismiss();

        StandInStore.cancelNextPurchase(YEAR); // backing out of the store's dialog is no failure
        buy.performClick();
        // The condition never holds, so this runs the main looper for the full ten seconds, giving
        // a late failure dialog time to appear.
        BackendStandIn.await(() -> false);
        assertEquals(Collections.emptyList(), dialogs(purchase));
        assertFalse(purchase.isFinishing());

        StandInStore.armPaidPurchase(YEAR);
        buy.performClick();
        // The screen finishes only after the paid attempt. The backend's own profile answer then
        // shows the premium access group for this session.
        assertTrue(BackendStandIn.await(purchase::isFinishing));
        String profile = BackendStandIn.post("get_profile.php",
                "{\"session_token\":\"" + graph.loginStore().getSessionToken() + "\"}");
        assertTrue(profile, profile.contains("\"access_group\":\"premium\""));

        // Home was stopped when the purchase screen opened. Restarting and resuming it lets it
        // show the premium status on the same button.
        home.restart().resume();
        assertTrue(BackendStandIn.await(() -> app.getString(R.string.status_premium)
                .equals(text(home.get(), R.id.open_purchase_screen_btn))));
    }

    @Test
    public void restoreLogsInWithTheReceiptOfAnEarlierInstall() throws Exception {
        // An earlier install bought the year, which the backend bound to that install's user.
        Purchase earlier = StandInStore.ownPaidPurchase(YEAR);
        JSONObject install = new JSONObject(BackendStandIn.post("auto_register.php", "{}")).getJSONObject("result");
        bindAtBackend(earlier, install.getString("session_token"));

        ActivityController<HomeActivity> home = home();
        assertEquals(Collections.emptyList(), dialogs(home.get()));
        // home() signs in a new anonymous user, different from the install's user, and shows no
        // dialog yet.
        assertFalse(graph.loginStore().getUserId().equals(install.getString("user_id")));

        NavigationView drawer = home.get().findViewById(R.id.navigation_view);
        // Triggers the drawer's restore item as a tap would.
        drawer.getMenu().performIdentifierAction(R.id.navigation_item_restore_purchase, 0);

        String restored = app.getString(R.string.restore_purchases_request_finished);
        assertTrue(BackendStandIn.await(() -> dialogs(home.get()).contains(restored)));
        // The restore switched the app to the user the receipt was bound to, after which the
        // drawer shows the premium header.
        assertEquals(install.getString("user_id"), graph.loginStore().getUserId());
        assertTrue(BackendStandIn.await(() ->
                home.get().findViewById(R.id.drawer_premium_header_view).getVisibility() == View.VISIBLE));
    }

    /** Rule: a restore with nothing bought asks the backend with no receipt and shows its refusal. */
    @Test
    public void restoreWithNothingBoughtShowsTheBackendsAnswer() {
        ActivityController<HomeActivity> home = home();
        NavigationView drawer = home.get().findViewById(R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.navigation_item_restore_purchase, 0);

        // Waits for a dialog carrying the backend's refusal text rather than one of the app's
        // strings.
        assertTrue(BackendStandIn.await(() -> dialogs(home.get()).stream()
                .anyMatch(message -> message.contains("the store does not own it"))));
    }

    @Test
    public void subscriptionThatRenewsItselfClosesThePurchaseScreen() throws Exception {
        ActivityController<HomeActivity> home = home();
        // The user bought the year earlier, which the backend knows; the app has not heard of it yet.
        bindAtBackend(StandInStore.ownPaidPurchase(YEAR), graph.loginStore().getSessionToken());

        PurchaseActivity purchase = openPurchaseScreen(home).get();
        assertTrue(BackendStandIn.await(purchase::isFinishing));

        home.restart().resume();
        assertEquals(Arrays.asList(app.getString(R.string.auto_renew_already_active)), dialogs(home.get()));

        // A restore now only refreshes the store's inventory: its wait dialog comes and goes.
        NavigationView drawer = home.get().findViewById(R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.navigation_item_restore_purchase, 0);
        home.get().getSupportFragmentManager().executePendingTransactions();
        assertNull(home.get().getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.TAG));
    }

    @Test
    public void purchaseReminderOpensAfterFourteenDaysAndOnlyThen() {
        // Dated 15 days back, one day past the fourteen days the test name sets, so the first home
        // start opens the reminder. commit() writes synchronously, before home() reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("PREF_SEEN_TRIAL_SCREEN_DATE",
                System.currentTimeMillis() - TimeUnit.DAYS.toMillis(15)).commit();
        ActivityController<HomeActivity> home = home();
        Intent reminder = started(PurchaseActivity.class);
        // The action marks this start as the reminder.
        assertEquals("TRIAL_DAYS_SCREEN", reminder.getAction());

        home.pause().stop();
        ActivityController<PurchaseActivity> purchase = Robolectric.buildActivity(PurchaseActivity.class, reminder).setup();
        // Closing from the toolbar menu finishes the screen. Both activities are then destroyed,
        // so the next home() is a fresh start.
        shadowOf(purchase.get()).clickMenuItem(R.id.action_purchase_close);
        assertTrue(purchase.get().isFinishing());
        purchase.pause().stop().destroy();
        home.destroy();

        home();
        // A second start, with the same stored date, opens no purchase screen.
        assertNull(started(PurchaseActivity.class));
    }

    @Test
    public void purchaseFlowEventsReachEveryAnalyticsBackEnd() throws Exception {
        // Counts the events already logged, so only those after this point are compared below.
        int firebaseBefore = FirebaseAnalytics.getInstance(app).getLoggedEventNames().size();
        ActivityController<HomeActivity> home = home();
        PurchaseActivity purchase = openPurchaseScreen(home).get();
        // Cleared after the screen opened, so only the posts from the purchase attempts are
        // checked.
        analyticsPosts.clear();

        StandInStore.cancelNextPurchase(YEAR);
        purchase.findViewById(R.id.purchase_button).performClick();
        // Ten seconds of looper time to handle the cancellation's events before the paid attempt.
        BackendStandIn.await(() -> false);
        StandInStore.armPaidPurchase(YEAR);
        purchase.findViewById(R.id.purchase_button).performClick();
        assertTrue(BackendStandIn.await(purchase::isFinishing));

        List<String> ga = graph.analyticsTracker().getTracker().getSentHits().stream()
                .map(hit -> hit.get("&ea") + ":" + hit.get("&el") + ":" + hit.get("&cd3")).collect(Collectors.toList());
        assertEquals(Arrays.asList("PURCHASE_STARTED:GOOGLE:null", "PURCHASE_FAILED:GOOGLE:USER",
                "PURCHASE_STARTED:GOOGLE:null", "PURCHASE_SUCCEEDED:GOOGLE:null"), ga);

        List<String> firebase = FirebaseAnalytics.getInstance(app).getLoggedEventNames();
        // The cancelled and the paid attempt each begin a checkout, and only the paid one logs a
        // purchase, whose item_id is the product bought.
        assertEquals(Arrays.asList("begin_checkout", "begin_checkout", "ecommerce_purchase"),
                firebase.subList(firebaseBefore, firebase.size()));
        assertEquals(YEAR, FirebaseAnalytics.getInstance(app).getLoggedEventParams().get(firebase.size() - 1).getString("item_id"));

        List<String> expected = Arrays.asList("purchase_started", "purchase_cancelled", "purchase_started",
                "purchase_store_completed", "purchase_vpnserver_started", "purchase_vpnserver_completed",
                "purchase_finished_successfully");
        // Posts arrive on the recorder's threads, so the test waits until all seven are in before
        // reading them.
        assertTrue(BackendStandIn.await(() -> analyticsPosts.size() >= expected.size()));
        List<String> names = new ArrayList<>();
        // Iterating a synchronized list needs its lock, so the loop runs over a copy, and taking
        // that copy holds the lock.
        for (String post : new ArrayList<>(analyticsPosts)) {
            JSONObject event = new JSONObject(post).getJSONObject("event");
            names.add(event.getString("eventName"));
            if (event.getString("eventName").equals("purchase_cancelled")) {
                // The in-house cancel event carries the reason user, matching the USER label sent
                // to Google Analytics.
                assertEquals("user", event.getJSONObject("properties").getString("reason_code"));
            }
        }
        assertEquals(expected, names);
    }
}
