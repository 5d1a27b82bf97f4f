/*
 * Runs the main screen: a connect toggle, a location picker, premium status views and a navigation
 * drawer for feedback, FAQ, rating, restore and share. A tap on the toggle reads the VPN
 * controller's state and either queues a user-originated disconnect or starts a connect. VPN state
 * events, purchase updates and onResume all reach updateConnectionUi, which redraws the image and
 * button text and then re-runs the premium and location views. Subscription state is read from
 * VpnPreferences on each redraw, not kept in fields. onStart starts the IP data service, and
 * onDestroy stops it unless the activity is only being recreated for a configuration change.
 */
package com.calrator.androidclient.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.core.androidclient.util.AppSettings;
import com.core.androidclient.util.LogRouter;
import com.core.androidclient.util.VpnPreferences;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.socialnetworkvpn.R;
import com.calrator.androidclient.firebase.FirebaseRemoteConfigHelper;
import com.calrator.androidclient.fragments.rate.RateDialogFragment;
import com.calrator.androidclient.locations.activities.ChooserLocationActivity;
import com.calrator.androidclient.net.models.ProductsInfoResponse;
import com.calrator.androidclient.services.VpnServersListManagerService;
import com.calrator.androidclient.services.ip_data.IpDataManagerService;
import com.calrator.androidclient.util.AppDialogs;
import com.calrator.androidclient.util.Observer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.onepf.opfiab.OPFIab;

import unnamed.AutoRenewState;
import unnamed.BillingSystem;
import unnamed.NetworkErrorMessageImpl;
import unnamed.RequestAction;
import unnamed.ServerInfo;
import unnamed.ConnectionState;
import unnamed.ConnectionStateHelper;
import unnamed.FeedbackToEmailIntentReadyEvent;
import unnamed.FragmentListener;
import unnamed.IntentFactory;
import unnamed.LoginCallback;
import unnamed.Originator;
import unnamed.PremiumDialogHelper;
import unnamed.PurchaseController;
import unnamed.PurchaseDialogEvent;
import unnamed.PurchaseUpdatedEvent;
import unnamed.ShowRestorePurchaseTimeoutErrorEvent;
import unnamed.ReviewIntentFactory;
import unnamed.ServerItem;
import unnamed.ServiceProviderModule;
import unnamed.ShareLauncher;
import unnamed.VpnConnectionControl;
import unnamed.VpnConnectionManager;
import unnamed.VpnController;
import unnamed.VpnRequest;
import unnamed.VpnStateEvent;
import unnamed.ViewHook;
import unnamed.AppUtils;

/**
 * Main screen with the connect toggle, selected location, premium state and navigation drawer. The
 * connection UI is always redrawn from the state read from the VPN controller, never from the
 * event payload.
 */
public class HomeActivity extends SignInActivity implements View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener, Observer {

    // Snackbar.LENGTH_LONG
    private static final int SNACKBAR_DURATION = Snackbar.LENGTH_LONG;
    /**
     * Length in milliseconds of both the fade-in and the fade-out of the connection image.
     */
    private static final int ANIMATIONS_DURATION = 200;
    /**
     * Receives FeedbackToEmailIntentReadyEvent through the matching onEventMainThread handler; it
     * is built in the constructor with this activity.
     */
    private final FeedbackSender feedbackSender;

    PurchaseController purchaseManager;
    LoginCallback loginWithReceiptHelper;
    PremiumDialogHelper premiumDialogHelper;
    FragmentListener subscriptionManager2;
    /**
     * Injected. Its isConnected check decides whether onCreate opens the purchase screen, and
     * purchase updates call its connect.
     */
    VpnConnectionControl connectionAnimator;

    private Button connectButton;
    private Button increaseSpeedButton;
    private Button contactSupportButton;
    private AppCompatButton goPremiumHeaderButton;
    private View premiumHeaderButton;

    private View drawerPremiumHeaderView;
    private View drawerFreeHeaderView;
    private Button openPurchaseScreenButton;
    private DrawerLayout drawerLayout;
    private ImageSwitcher imageSwitcher;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;

    private AppCompatImageView locationCountryImage;
    private AppCompatTextView locationCountryName;
    private AppCompatButton selectLocationButton;
    private View selectedLocationView;

    private View tooltipPixelView;
    private CoordinatorLayout coordinatorLayout;
    ShareLauncher shareLauncher;
    ReviewIntentFactory ratingHelper;
    IntentFactory supportIntentFactory;
    AppSettings serverSettings;
    ConnectionStateHelper connectionStateHelper;
    /**
     * Injected. restorePurchases attaches it when a restore is refused, and the
     * manage-subscription button detaches it.
     */
    FragmentListener premiumDialogs;
    /**
     * Attaches a tooltip to tooltipPixelView while connecting, and is released once the state is
     * CONNECTED or DISCONNECTED.
     */
    ViewHook connectionTooltipHelper;

    public HomeActivity() {
        feedbackSender = new FeedbackSender(this);
    }

    @Override
    protected boolean isAutoConnectEnabled() {
        return true;
    }

    @Override
    public void onRefresh() {
    }

    private void refreshUi() {
        // Starts a profile fetch, then redraws the location and premium views from the current
        // preferences.
        profileFetcher.fetchProfile();
        updateLocationView();
        updatePremiumButtons();
        updatePremiumViews();
    }

    private void setButtonText(int resId) {
        if (connectButton != null) {
            connectButton.setText(getString(resId));
        }
    }

    private void setAnimationsEnabled(final boolean enableAnimations) {
        // Turned on for user taps and off in onResume. A state redrawn on returning to the screen
        // therefore swaps in at once, while a tap cross-fades over 200 ms.
        if (enableAnimations) {
            imageSwitcher.setInAnimation(fadeInAnimation);
            imageSwitcher.setOutAnimation(fadeOutAnimation);
        } else {
            // With null animations the switcher changes images instantly.
            imageSwitcher.setInAnimation(null);
            imageSwitcher.setOutAnimation(null);
        }
    }

    private void showSnackbar(int resId) {
        Snackbar.make(drawerLayout, resId, SNACKBAR_DURATION).show();
    }


    private void startPurchaseIfAllowed() {
        // Opens the purchase screen at creation only when the injected controller reports
        // connected; otherwise nothing happens.
        if (connectionAnimator.isConnected()) {
            startActivity(PurchaseActivity.createIntent(getApplicationContext()));
        }
    }

    private void handleVpnConnection() {
        LogRouter.logInfo(HomeActivity.class, "handleVPNConnection onClick");
        refreshUi();
        setAnimationsEnabled(true);

        VpnController controller = getVpnController();
        // With no controller yet, the profile load is requested with true and DISCONNECTED is
        // drawn with a null last state, so no "VPN off" snackbar appears.
        if (controller == null) {
            subscriptionManager.loadProfile(true);
            updateConnectionUi(ConnectionState.DISCONNECTED, null);
        } else {
            final ConnectionState state = controller.getStatus().getState();
            final VpnConnectionManager connectionManager = controller.getRequestExecutor();

            // Example: a tap while CONNECTED, CONNECTING or WAITING_NETWORK queues a disconnect
            // tagged as coming from the user, and the UI is not changed in this method.
            switch (state) {
                case CONNECTED:
                case CONNECTING:
                case WAITING_NETWORK:
                    connectionManager.execute(new VpnRequest(RequestAction.DISCONNECT, new Originator.User()));
                    break;
                case DISCONNECTED:
                    if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                        // CONNECTING is drawn before connectIfAllowed runs, so the tap gets
                        // visible feedback at once.
                        updateConnectionUi(ConnectionState.CONNECTING, null);
                        connectIfAllowed();
                    } else {
                        // Without network, an error dialog is shown and DISCONNECTED is redrawn
                        // with a null last state, so no snackbar appears.
                        AppDialogs.showNetworkError(getApplicationContext(), getSupportFragmentManager());
                        updateConnectionUi(state, null);
                    }
                    break;
                case DISCONNECTING:
                    // Passing DISCONNECTING as both states only redraws the in-progress label, and
                    // no request is queued.
                    updateConnectionUi(state, state);
                    break;
                default:
                    break;
            }
        }
    }

    private void bindViews() {
        NavigationView navigationView = findViewById(R.id.navigation_view);

        connectButton = findViewById(R.id.connect_btn);
        contactSupportButton = findViewById(R.id.contact_support_btn);
        increaseSpeedButton = findViewById(R.id.increase_speed_btn);

        openPurchaseScreenButton = findViewById(R.id.open_purchase_screen_btn);
        imageSwitcher = findViewById(R.id.image_switcher);

        selectedLocationView = findViewById(R.id.selected_location_view);
        locationCountryImage = findViewById(R.id.location_country_image);
        locationCountryName = findViewById(R.id.location_btn_country_name);
        // The selected-location view and the select button both open ChooserLocationActivity.
        selectedLocationView.setOnClickListener(this);
        selectLocationButton = findViewById(R.id.select_location_btn);
        selectLocationButton.setOnClickListener(this);

        coordinatorLayout = findViewById(R.id.coordinator);
        tooltipPixelView = findViewById(R.id.tooltip_pixel);

        // The factory must be set before setImageResource below, because the switcher builds its
        // ImageView children from it.
        imageSwitcher.setFactory(imageViewFactory);

        // Two 200 ms alpha fades, applied to the switcher only while setAnimationsEnabled(true) is
        // in effect.
        fadeInAnimation = new AlphaAnimation(0f, 1f);
        fadeInAnimation.setDuration(ANIMATIONS_DURATION);
        fadeOutAnimation = new AlphaAnimation(1f, 0f);
        fadeOutAnimation.setDuration(ANIMATIONS_DURATION);

        // All drawer header views are looked up in header index 0.
        goPremiumHeaderButton = navigationView.getHeaderView(0).findViewById(R.id.go_premium_header_btn);
        premiumHeaderButton = navigationView.getHeaderView(0).findViewById(R.id.premium_header_btn);
        // This button needs only a click listener, so it is not kept in a field.
        Button manageSubscriptionButton = (AppCompatButton) navigationView.getHeaderView(0).
                findViewById(R.id.manage_subscription_btn);

        drawerPremiumHeaderView = navigationView.getHeaderView(0).findViewById(R.id.drawer_premium_header_view);
        drawerFreeHeaderView = navigationView.getHeaderView(0).findViewById(R.id.drawer_free_header_view);

        connectButton.setOnClickListener(this);
        contactSupportButton.setOnClickListener(this);
        increaseSpeedButton.setOnClickListener(this);
        goPremiumHeaderButton.setOnClickListener(this);
        manageSubscriptionButton.setOnClickListener(this);

        openPurchaseScreenButton.setOnClickListener(this);
        imageSwitcher.setImageResource(R.drawable.ic_disconnected_sketch);
        // Tapping the image does the same as the connect button.
        imageSwitcher.setOnClickListener(this);
        navigationView.setNavigationItemSelectedListener(this);
    }

    private final ViewSwitcher.ViewFactory imageViewFactory = new ViewSwitcher.ViewFactory() {
        public View makeView() {
            // Each switcher child is a plain ImageView built with the application context.
            return new ImageView(getApplicationContext());
        }
    };

    /**
     * Each call makes a new Handler, so an earlier pending post is not cancelled and both posts
     * fire. The delay comes from remote config; the restore's result cancels the timeout.
     */
    private void scheduleDelayedPurchaseRefresh() {
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Posted sticky, so it stays in EventBus until a subscriber removes it, even if no
                // subscriber is registered when the delay ends.
                EventBus.getDefault().postSticky(new ShowRestorePurchaseTimeoutErrorEvent());
            }
        }, FirebaseRemoteConfigHelper.INSTANCE.getRefreshPurchaseWaitingDelay());
    }

    private void setupToolbarAndDrawer() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation button to the drawer and is registered as a
        // drawer listener.
        ActionBarDrawerToggle actionBarDrawerToggle =
                new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                        R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // syncState sets the toggle icon to match the drawer's current open or closed state, after
        // the listener has been added.
        actionBarDrawerToggle.syncState();
    }

    private void openPurchaseScreen() {
        // Reached from the open-purchase, increase-speed and go-premium buttons.
        startActivity(new Intent(this, PurchaseActivity.class));
    }


    /**
     * Without a VPN controller, DISCONNECTED is shown with no last state, so there is no snackbar.
     * Otherwise the same state is passed as current and last. A DISCONNECTED screen then does not
     * repeat "VPN off", but CONNECTED shows "VPN on" every time.
     */
    private void refreshConnectionState() {
        VpnController controller = getVpnController();
        if (controller != null) {
            ConnectionState state = controller.getStatus().getState();
            updateConnectionUi(state, state);
        } else {
            updateConnectionUi(ConnectionState.DISCONNECTED, null);
        }
    }

    private void restorePurchases() {
        // For a subscription valid for another anonymous user, the restore message is shown.
        // Unless a restore is already pending, the timeout is started and an inventory query is
        // made with true.
        if (purchaseManager.getState() == AutoRenewState.VALID_FOR_ANOTHER_ANONYMOUS_USER) {
            AppDialogs.showDialog(getSupportFragmentManager(), null,
                    getString(R.string.restore_purchases_initiated));
            // The handler is cleared when the restore ends. While a restore runs, here or from the
            // restore menu item, later calls only show the message.
            if (handler == null) {
                scheduleDelayedPurchaseRefresh();
                OPFIab.getSimpleHelper().inventory(true);
            }
        } else {
            // A null state means the purchase state is not known yet: a wait dialog is shown, the
            // profile is refetched and the stored purchases are cleared.
            if (purchaseManager.getState() == null) {
                AppDialogs.showProgressDialog(this, getSupportFragmentManager(), null, getString(R.string.please_wait));
                profileFetcher.fetchProfile();
                billingManager.clearPurchases();
            } else if (purchaseManager.getState() != AutoRenewState.VALID_AUTO_RENEW) {
                AppDialogs.removeProgressDialog(getSupportFragmentManager());
                premiumDialogs.attachFragment(getSupportFragmentManager());
                ProductsInfoResponse.ProductInfo productInfo = purchaseManager.getProductInfo(billingManager);
                if (productInfo == null) {
                    LogRouter.logError(HomeActivity.class, "User is regular. Restore process is forbidden");
                }
                analytics.onRestoreForbidden(productInfo, null, BillingSystem.detect());
            } else {
                // An active auto-renew subscription only triggers the inventory query.
                LogRouter.logWarning(HomeActivity.class, "User update inventory");
                AppDialogs.showProgressDialog(this, getSupportFragmentManager(), null, getString(R.string.please_wait));
                AppDialogs.removeProgressDialog(getSupportFragmentManager());
                OPFIab.getSimpleHelper().inventory(true);
            }
        }
    }

    private void updatePremiumViews() {
        // The header buttons swap using INVISIBLE, so the header keeps its size. The drawer
        // headers use GONE, so only one of them takes space.
        boolean isSubscribed = VpnPreferences.isSubscriptionActive(getApplicationContext());
        if (isSubscribed) {
            goPremiumHeaderButton.setVisibility(View.INVISIBLE);
            premiumHeaderButton.setVisibility(View.VISIBLE);
        } else {
            goPremiumHeaderButton.setVisibility(View.VISIBLE);
            premiumHeaderButton.setVisibility(View.INVISIBLE);
        }

        drawerPremiumHeaderView.setVisibility(isSubscribed ? View.VISIBLE : View.GONE);
        drawerFreeHeaderView.setVisibility(isSubscribed ? View.GONE : View.VISIBLE);
    }

    /**
     * Shown only for subscribers while the optimal server is not selected. If the current server is
     * null, the visibility is left unchanged.
     */
    private void updateLocationView() {
        if (VpnPreferences.isSubscriptionActive(getApplicationContext()) && !serverSettings.isOptimalServer()) {
            ServerInfo connectionProfile = VpnPreferences.getCurrentServer(getApplicationContext());
            if (connectionProfile != null) {
                ServerItem serverItem = new ServerItem(getApplicationContext(), connectionProfile);
                locationCountryName.setText(AppUtils.getLocalizedCountryName(this, connectionProfile));
                Drawable flag = serverItem.getFlag();
                // A null flag leaves the previous image in place.
                if (flag != null) {
                    locationCountryImage.setImageDrawable(flag);
                }
                selectedLocationView.setVisibility(View.VISIBLE);
                selectLocationButton.setVisibility(View.GONE);
            }
        } else {
            selectedLocationView.setVisibility(View.GONE);
            selectLocationButton.setVisibility(View.VISIBLE);
        }
    }

    private void updatePremiumButtons() {
        // Subscribers see the support button and a non-clickable premium label; everyone else gets
        // a clickable go-premium button.
        if (VpnPreferences.isSubscriptionActive(getApplicationContext())) {
            contactSupportButton.setVisibility(View.VISIBLE);
            openPurchaseScreenButton.setClickable(false);
            openPurchaseScreenButton.setText(R.string.status_premium);
        } else {
            contactSupportButton.setVisibility(View.INVISIBLE);
            openPurchaseScreenButton.setClickable(true);
            openPurchaseScreenButton.setText(R.string.go_premium_btn);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.navigation_item_contact_us:
                openFeedback();
                break;
            case R.id.navigation_item_faq:
                // The FAQ address comes from remote config and opens inside OpenWebpageActivity.
                startActivity(OpenWebpageActivity.createIntent(this,
                        Uri.parse(FirebaseRemoteConfigHelper.INSTANCE.getFaqWebsiteLink())));
                break;
            case R.id.navigation_item_rate_us:
                AppDialogs.attachDialog(getSupportFragmentManager(), new RateDialogFragment());
                break;
            case R.id.navigation_item_restore_purchase:
                List<ProductsInfoResponse.ProductInfo> inventoryList = billingManager.getProducts();
                // With no products loaded, the restore cannot be checked yet. Billing is started,
                // products are requested and only the timeout is scheduled; a later tap with
                // products present goes through restorePurchases.
                if (inventoryList == null || inventoryList.isEmpty()) {
                    AppDialogs.showDialog(getSupportFragmentManager(), null,
                            getString(R.string.restore_purchases_initiated));
                    billingManager.initBilling();
                    billingManager.loadProducts();
                    scheduleDelayedPurchaseRefresh();
                } else {
                    restorePurchases();
                }
                break;
            case R.id.navigation_item_share:
                shareLauncher.share(this);
                break;
            default:
                // Unknown items return false and leave the drawer open.
                return false;
        }
        // Every handled item closes the drawer before reporting true.
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    protected void onVpnReady() {
        startVpnIfAllowed();
    }

    public void openFeedback() {
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only the next press reaches the default behaviour.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.connect_btn:
            case R.id.image_switcher:
                handleVpnConnection();
                break;
            case R.id.contact_support_btn:
                openFeedback();
                break;
            case R.id.open_purchase_screen_btn:
                openPurchaseScreen();
                break;
            case R.id.increase_speed_btn:
                openPurchaseScreen();
                break;
            // This button lives in the drawer header, so besides opening the purchase screen it
            // also closes the drawer.
            case R.id.go_premium_header_btn:
                openPurchaseScreen();
                drawerLayout.closeDrawer(Gravity.START);
                break;
            case R.id.selected_location_view:
            case R.id.select_location_btn:
                startActivity(ChooserLocationActivity.createIntent(getApplicationContext()));
                break;
            case R.id.manage_subscription_btn:
                // Detaches the premium dialog that restorePurchases attaches when a restore is
                // refused.
                premiumDialogs.detachFragment(getSupportFragmentManager());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before startPurchaseIfAllowed, which reads the injected
        // connectionAnimator.
        getApp().getActivityComponent().homeActivityInjector(new ServiceProviderModule())
                .inject(this);
        // The content view is set before setupToolbarAndDrawer and bindViews, which look up views
        // in it.
        setContentView(R.layout.activity_home_layout);
        setupToolbarAndDrawer();
        bindViews();
        startPurchaseIfAllowed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A configuration change such as rotation recreates the activity, so the IP data service
        // keeps running then and is stopped only on a real destroy.
        if (!isChangingConfigurations()) {
            Intent intent = new Intent(this, IpDataManagerService.class);
            stopService(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FeedbackToEmailIntentReadyEvent event) {
        feedbackSender.onEvent(event);
        // Clears the event from EventBus's sticky store, so a later sticky subscriber does not
        // receive it again.
        EventBus.getDefault().removeStickyEvent(event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Animations are turned off so the redraw below swaps images without fading.
        setAnimationsEnabled(false);
        // If the app is not ready, an error dialog is shown, but the screen is still redrawn.
        if (!AppUtils.isAppReady()) {
            AppDialogs.showBlackberryError(getSupportFragmentManager());
        }
        refreshConnectionState();
        updateLocationView();
        updatePremiumButtons();
        updatePremiumViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start requests a server list update and starts the IP data service, which onDestroy
        // stops.
        VpnServersListManagerService.startUpdate(this);
        Intent intent = new Intent(this, IpDataManagerService.class);
        startService(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PurchaseUpdatedEvent event) {
        // Redraws the screen from the controller's current state, then calls
        // connectionAnimator.connect.
        refreshConnectionState();
        updatePremiumViews();
        updateLocationView();
        connectionAnimator.connect();
    }

    private void updateIncreaseSpeedButton(int resVisibility) {
        // For subscribers the button is hidden at once without animation; for others it fades to
        // the given visibility.
        if (VpnPreferences.isSubscriptionActive(getApplicationContext())) {
            increaseSpeedButton.setVisibility(View.INVISIBLE);
        } else {
            animateButtonVisibility(increaseSpeedButton, resVisibility);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VpnStateEvent event) {
        // Example: CONNECTED to DISCONNECTED shows "VPN off", while DISCONNECTED after CONNECTING
        // shows no snackbar.
        updateConnectionUi(event.getNewState(), event.getPreviousState());
    }

    /**
     * The anonymous sign-in's result. Sticky: one posted before this activity registered is still
     * delivered when it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkErrorMessageImpl value) {
        // The event is removed first, so it is handled once and not delivered again on the next
        // registration.
        EventBus.getDefault().removeStickyEvent(value);
        AppDialogs.removeProgressDialog(getSupportFragmentManager());
        // A true flag refreshes the server list, profile and subscription. A false flag shows the
        // error in an alert whose button opens feedback.
        if (value.getFlag()) {
            VpnServersListManagerService.startUpdate(this);
            profileFetcher.fetchProfile();
            subscriptionManager.loadProfile(false);
        } else {
            AppDialogs.showAlert(getSupportFragmentManager(),
                    value.getErrorMessage(this), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openFeedback();
                        }
                    });
        }
    }

    private void updateConnectionUi(final ConnectionState currentState,
                                    final ConnectionState lastState) {
        // These defaults apply to states not set below: the connecting image, a hidden speed
        // button and button text 0.
        int imageResource = R.drawable.ic_connecting_sketch;
        int increaseSpeedBtnVisibility = View.INVISIBLE;
        int btnText = 0;

        switch (currentState) {
            case CONNECTED:
                imageResource = R.drawable.ic_connected_sketch;
                // CONNECTED drops the tooltip and shows "VPN on" on every call, whatever the last
                // state was. It is the only state that makes the speed button visible.
                connectionTooltipHelper.release();
                showSnackbar(R.string.vpn_is_on_message);
                increaseSpeedBtnVisibility = View.VISIBLE;
                btnText = R.string.disconnect;
                break;
            case CONNECTING:
            case WAITING_NETWORK:
                btnText = R.string.connecting_label;
                // The isReady check attaches the tooltip once across repeated CONNECTING or
                // WAITING_NETWORK redraws.
                if (!connectionTooltipHelper.isReady()) {
                    connectionTooltipHelper.attachView(tooltipPixelView, coordinatorLayout);
                }
                break;
            case DISCONNECTED:
                btnText = R.string.btn_connect;
                // Only a change from CONNECTED or DISCONNECTING shows "VPN off"; a null or
                // DISCONNECTED last state does not.
                if (lastState == ConnectionState.CONNECTED || lastState == ConnectionState.DISCONNECTING) {
                    showSnackbar(R.string.vpn_is_off_message);
                }
                imageResource = R.drawable.ic_disconnected_sketch;
                connectionTooltipHelper.release();
                break;
            case DISCONNECTING:
                // DISCONNECTING keeps the connecting image and leaves the tooltip as it is.
                btnText = R.string.status_disconnecting_label;
                break;
            default:
                imageResource = 0;
                break;
        }

        Drawable drawable = ContextCompat.getDrawable(this, imageResource);
        imageSwitcher.setImageDrawable(drawable);
        // After the image and text are set, the speed, premium and location views are redrawn, so
        // each state change refreshes the whole screen.
        setButtonText(btnText);
        updateIncreaseSpeedButton(increaseSpeedBtnVisibility);
        updatePremiumButtons();
        updateLocationView();
        updatePremiumViews();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PurchaseDialogEvent event) {
        // Sticky, so a request posted while this activity was not registered is shown once it
        // registers. It is then removed so the dialog appears only once.
        subscriptionManager2.attachFragment(getSupportFragmentManager());
        EventBus.getDefault().removeStickyEvent(event);
    }

    private void animateButtonVisibility(final View view, final int visibility) {
        // The animator's listener stays set across animations. Clearing it stops a hide listener
        // from an earlier call from making the view invisible when a show ends.
        view.animate().cancel();
        view.animate().setListener(null);
        if (visibility == View.VISIBLE) {
            // Showing makes the view visible at once and fades its alpha up after a delay taken
            // from remote config.
            view.animate()
                    .alpha(1.0f)
                    .setStartDelay(FirebaseRemoteConfigHelper.INSTANCE.getConnectedIncreaseSpeedButtonShowDelay())
                    .start();
            view.setVisibility(View.VISIBLE);
        } else {
            // Hiding fades the alpha to 0 and applies the requested visibility only when that fade
            // ends.
            view.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(visibility);
                }
            }).alpha(0f).start();
        }
    }
}
