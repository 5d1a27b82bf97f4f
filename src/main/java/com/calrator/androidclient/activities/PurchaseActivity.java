/*
 * Subscription purchase screen: on creation it sets up billing, requests products on a fresh
 * start, and renders whatever list billingManager already holds. refreshProducts picks the
 * loading, failed or content state from that list. filterProducts drops entries lacking a store
 * price, a SKU or added days, and refreshPurchaseOptions splits the rest into yearly and monthly
 * sets shown under two tabs. Purchase buttons carry their product in the view tag and hand it to
 * the base purchase flow. EventBus handlers redraw on product or billing changes, close the screen
 * once a purchase verifies, and show dialogs for verification errors or failed purchases.
 */
package com.calrator.androidclient.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.core.androidclient.util.ConfigFlags;
import com.core.androidclient.util.LogRouter;
import com.socialnetworkvpn.R;
import com.calrator.androidclient.BaseVpnApplication;
import com.calrator.androidclient.net.models.ProductsInfoResponse;
import com.calrator.androidclient.services.GetProductsService;
import com.calrator.androidclient.util.VpnPreferences;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.onepf.opfiab.OPFIab;
import org.onepf.opfiab.model.billing.Purchase;
import org.onepf.opfiab.model.billing.SkuDetails;

import unnamed.BaseDialogFragment;
import unnamed.BillingStateEvent;
import unnamed.BillingSystem;
import unnamed.DialogCallback;
import unnamed.IntentFactory;
import unnamed.VpnConnectionControl;
import unnamed.FeedbackToEmailIntentReadyEvent;
import com.calrator.androidclient.util.VpnPreferences.LoginStore;
import unnamed.ProductsLoadedEvent;
import unnamed.PurchaseDialogFragment;
import unnamed.PurchaseUpdatedEvent;
import unnamed.PurchaseVerificationEvent;

/**
 * Screen listing the subscription products available for purchase.
 */

public class PurchaseActivity extends BasePurchaseActivity implements View.OnClickListener, DialogCallback {
    /**
     * Handed, together with presenter, to the feedback sender when the user chooses to contact the
     * developer.
     */
    LoginStore navigationListener;

    IntentFactory presenter;

    /**
     * connect() is called when a purchase update arrives; disconnect() is called when a screen
     * opened through createIntent is destroyed.
     */
    VpnConnectionControl trialStore;

    private View mainContent;
    private View failedBlock;
    private Button purchaseButton;
    private LinearLayout regularButtonsLayout;
    private LinearLayout descriptionLayout;
    private ProgressBar progressBar;

    private AppCompatTextView subtitleText;
    private LinearLayout subscriptionInfoLayout;
    private LinearLayout tabsLayout;
    private TextView tab1Title;
    private TextView tab2Title;
    private View tab1Separator;
    private View tab2Separator;

    private LayoutInflater layoutInflater;


    /**
     * Filtered list last passed to showProducts; refreshPurchaseOptions iterates it, so onCreate
     * sets it to an empty list before the first refresh.
     */
    private ArrayList<ProductsInfoResponse.ProductInfo> products;
    /**
     * Created once per activity with this activity as its context; it handles the feedback-email
     * event and the contact-developer action.
     */
    private final FeedbackSender flowController =
            new FeedbackSender(this);

    /**
     * 0 selects the yearly products and 1 the monthly ones; each tab-bar click flips it and
     * redraws.
     */
    private int selectedTab = 0;

    private void showProducts(ArrayList<ProductsInfoResponse.ProductInfo> products) {
        // Old rows and descriptions are cleared first so a list with nothing usable does not leave
        // stale items on screen.
        descriptionLayout.removeAllViews();
        regularButtonsLayout.removeAllViews();
        if (products != null && !products.isEmpty()) {
            this.products = products;
            refreshPurchaseOptions();
        } else {
            String str = String.valueOf(products);
            LogRouter.logInfo(PurchaseActivity.class, "Products list is empty:" + str);
        }
    }

    /**
     * Changes the list passed in: the iterator pass removes entries with no store details or an
     * empty store price, so any other holder of that same list sees it shortened.
     */
    private void filterProducts(List<ProductsInfoResponse.ProductInfo> productsFromService) {
        Iterator<ProductsInfoResponse.ProductInfo> i = productsFromService.iterator();
        while (i.hasNext()) {
            ProductsInfoResponse.ProductInfo o = i.next();
            SkuDetails skuDetails = o.getStoreDetails();
            if (skuDetails == null || TextUtils.isEmpty(skuDetails.getPrice())) {
                i.remove();
            }
        }

        // The second pass keeps products with a non-empty SKU and a positive day count. For
        // example, a product with 30 days is kept and one with 0 days is dropped.
        ArrayList<ProductsInfoResponse.ProductInfo> filteredProducts = new ArrayList<>();

        for (int i1 = 0; i1 < productsFromService.size(); i1++) {
            ProductsInfoResponse.ProductInfo product = productsFromService.get(i1);
            if (!TextUtils.isEmpty(product.getSku()) && product.getDaysAdded() > 0) {
                filteredProducts.add(product);
            }
        }

        int c = filteredProducts.size();
        LogRouter.logInfo(PurchaseActivity.class, "Products list size:" + c);
        if (!filteredProducts.isEmpty()) {
            showProducts(filteredProducts);
        } else {
            LogRouter.logError(PurchaseActivity.class, "Empty products");
            // Switches to the failed block even though refreshProducts has just shown the content.
            showFailedState();
        }
    }

    private View createSeparator() {
        // These sizes are raw pixels: a 2 px line with 16 px margins above and below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
        params.setMargins(0, 16, 0, 16);
        View sep = new View(this);
        sep.setLayoutParams(params);
        sep.setBackgroundColor(getResources().getColor(R.color.colorSeparatorBlack));
        return sep;
    }

    /**
     * Must run after setContentView, because every lookup reads the inflated layout. The main
     * purchase, retry and tab views all use this activity as their click listener.
     */
    private void bindViews() {
        mainContent = findViewById(R.id.purchase_main_content);
        failedBlock = findViewById(R.id.SubscriptionFragment_products_failed_block);
        progressBar = (ProgressBar) findViewById(R.id.SubscriptionFragment_inapp_progress);
        Button b = (Button) findViewById(R.id.purchase_retry_inventory_btn);
        b.setOnClickListener(this);
        regularButtonsLayout = (LinearLayout) findViewById(R.id.info_layout);
        descriptionLayout = (LinearLayout) findViewById(R.id.description_layout);

        purchaseButton = (Button) findViewById(R.id.main_subscription_purchase_button);
        purchaseButton.setOnClickListener(this);

        subtitleText = (AppCompatTextView) findViewById(R.id.main_subscription_purchase_subtitle);
        subscriptionInfoLayout = (LinearLayout) findViewById(R.id.buy_content_main_subscription_info);
        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        tabsLayout = (LinearLayout) findViewById(R.id.tabs_layout);
        tabsLayout.setOnClickListener(this);
        tab1Title = (TextView) findViewById(R.id.tab1_title);
        tab2Title = (TextView) findViewById(R.id.tab2_title);

        tab1Separator = findViewById(R.id.tab1_separator);
        tab2Separator = findViewById(R.id.tab2_separator);
    }


    private void showContent() {
        progressBar.setVisibility(View.GONE);
        failedBlock.setVisibility(View.GONE);
        mainContent.setVisibility(View.VISIBLE);

    }

    private void showFailedState() {
        progressBar.setVisibility(View.GONE);
        mainContent.setVisibility(View.GONE);
        failedBlock.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        mainContent.setVisibility(View.GONE);
        failedBlock.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case 15:
            case R.id.main_subscription_purchase_button:
                onPurchaseButtonClicked(v);
                break;
            case R.id.purchase_retry_inventory_btn:
                // loadProducts reports whether a load was started, and the spinner replaces the
                // failed block only in that case.
                if (billingManager.loadProducts()) {
                    showLoading();
                }
                break;
            case R.id.tabs_layout:
                // Toggles between the two tabs: from the yearly tab (0) a click selects monthly
                // (1), and a click from 1 returns to 0.
                selectedTab = selectedTab == 1 ? 0 : 1;
                refreshPurchaseOptions();
                break;
            // Every per-row button shares this id and carries its own product in its tag.
            case R.id.purchase_button:
                onPurchaseButtonClicked(v);
                break;
        }

    }

    private void refreshPurchaseOptions() {

        ArrayList<ProductsInfoResponse.ProductInfo> yearList = new ArrayList<>();
        ArrayList<ProductsInfoResponse.ProductInfo> monthList = new ArrayList<>();

        for (ProductsInfoResponse.ProductInfo info : products) {
            // A SKU containing "year" counts as yearly and any other as monthly. getSku is
            // non-null here because filterProducts kept only non-empty SKUs.
            if (info.getSku().contains("year")) {
                yearList.add(info);
            } else {
                monthList.add(info);
            }
        }

        descriptionLayout.removeAllViews();
        regularButtonsLayout.removeAllViews();

        // The selected tab's title gets full white and its underline is the only one visible.
        switch (selectedTab) {
            case 0: {
                tab1Title.setTextColor(getResources().getColor(R.color.colorWhite));
                tab2Title.setTextColor(getResources().getColor(R.color.colorWhite70));

                tab1Separator.setVisibility(View.VISIBLE);
                tab2Separator.setVisibility(View.INVISIBLE);

            }
            break;
            case 1: {
                tab1Title.setTextColor(getResources().getColor(R.color.colorWhite70));
                tab2Title.setTextColor(getResources().getColor(R.color.colorWhite));

                tab1Separator.setVisibility(View.INVISIBLE);
                tab2Separator.setVisibility(View.VISIBLE);
            }
            break;
        }


        if (monthList.isEmpty() && yearList.isEmpty()) {
            subscriptionInfoLayout.setVisibility(View.GONE);
        } else {
            // With no monthly products the tabs are hidden, and the single main button offers the
            // first yearly product with its store price as the subtitle.
            if (monthList.isEmpty()) {
                tabsLayout.setVisibility(View.GONE);

                purchaseButton.setVisibility(View.VISIBLE);
                if (yearList.size() > 0) {
                    ProductsInfoResponse.ProductInfo info = yearList.get(0);
                    String price = getPriceText(info);
                    subtitleText.setText(price);
                    purchaseButton.setTag(info);
                }


            } else {
                // With monthly products present the main button is hidden and the subtitle shows
                // the first product of the selected tab. monthList.get(0) is safe because this
                // branch has at least one monthly item.
                purchaseButton.setVisibility(View.GONE);
                if (selectedTab == 0) {
                    if (yearList.size() > 0) {
                        ProductsInfoResponse.ProductInfo info = yearList.get(0);
                        String price = getPriceText(info);
                        subtitleText.setText(price);
                        purchaseButton.setTag(info);
                    } else {
                        subtitleText.setText("");
                    }

                }
                if (selectedTab == 1) {
                    ProductsInfoResponse.ProductInfo info = monthList.get(0);
                    String price = getPriceText(info);
                    subtitleText.setText(price);
                    purchaseButton.setTag(info);
                }
            }
        }

        // Tab 0 lists the yearly products and tab 1 the monthly ones.
        ArrayList<ProductsInfoResponse.ProductInfo> selectedList = selectedTab == 0 ? yearList : monthList;

        for (ProductsInfoResponse.ProductInfo productInfo : selectedList) {
            Boolean year = productInfo.getSku().contains("year");

            SkuDetails storeDetails = productInfo.getStoreDetails();
            if (storeDetails != null && !TextUtils.isEmpty(productInfo.getSku())) {
                String price = "";
                // Yearly rows show a per-month price derived from the store JSON; monthly rows
                // show the store price as given.
                if (year) {
                    String originalJson = storeDetails.getOriginalJson();
                    price = buildMonthlyPrice(originalJson);
                } else {
                    price = storeDetails.getPrice();
                }

                if (TextUtils.isEmpty(price)) {
                    productInfo.getPrice();
                }
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                View subscriptionItem = layoutInflater.
                        inflate(R.layout.purchase_item_regular_button, null);
                AppCompatTextView title = (AppCompatTextView) subscriptionItem.findViewById(R.id.purchase_regular_purchase_title);
                title.setText(price);
                AppCompatTextView subtitle = (AppCompatTextView) subscriptionItem.findViewById(R.id.purchase_regular_purchase_subtitle);
                subtitle.setText(R.string.subscription_price_period_title);
                subscriptionItem.setLayoutParams(linearParams);
                Button button = (Button) subscriptionItem.findViewById(R.id.purchase_button);
                button.setOnClickListener(this);
                button.setTag(productInfo);

                // The row is skipped when there is exactly one yearly and no monthly product,
                // since the main button already offers it. With 1 yearly and 1 monthly product the
                // row is added.
                if (yearList.size() != 1 || monthList.size() != 0) {
                    LogRouter.logInfo(PurchaseActivity.class, "UI: show cell info with purchase button");
                    regularButtonsLayout.addView(subscriptionItem);
                }


                // A description block and separator are appended only when both the extra title
                // and extra description are present; the link may be null.
                if (productInfo.getExtraTitle() != null && productInfo.getExtraDescription() != null) {
                    LogRouter.logInfo(PurchaseActivity.class, "UI: add bottom description");
                    String text = productInfo.getExtraTitle().concat("\n\n").concat(productInfo.getExtraDescription());
                    descriptionLayout.addView(createDescriptionView(text, productInfo.getExtraLink()));
                    descriptionLayout.addView(createSeparator());
                }

            }
        }
    }

    /**
     * Returns the store price for a product that has store details and a non-empty SKU, and an
     * empty string otherwise.
     */
    private String getPriceText(ProductsInfoResponse.ProductInfo productInfo) {
        SkuDetails storeDetails = productInfo.getStoreDetails();
        String price = "";
        if (storeDetails != null && !TextUtils.isEmpty(productInfo.getSku())) {
            price = storeDetails.getPrice();
            if (TextUtils.isEmpty(price)) {
                productInfo.getPrice();
            }
        }
        return price;
    }

    /**
     * Turns a yearly price into a monthly one. For example, price_amount_micros 59990000 divided
     * by 1000000 and rounded down to 2 places gives 59.99, and 59.99 / 12 rounded down gives 4.99.
     * The currency text is what remains of "price" once digits, commas, dots and whitespace are
     * split out. So "$59.99" leaves "$" as a prefix and gives "$4.99", while "59,99 €" leaves "€"
     * as a suffix and gives "4.99€". The amount always uses a dot, and a JSON error returns an
     * empty string.
     */
    private String buildMonthlyPrice(String originalJson) {

        String price = "";

        try {
            JSONObject jsonObject = new JSONObject(originalJson);
            Long time = jsonObject.getLong("price_amount_micros");
            BigDecimal bigDecimal = new BigDecimal(time);
            bigDecimal = bigDecimal.divide(BigDecimal.valueOf(1000000), 2, BigDecimal.ROUND_FLOOR);
            String yearPrice = jsonObject.getString("price");
            String str = "";

            String[] split = yearPrice.split("([0-9,\\.\\s]+)");
            for (int j = 0; j < split.length; j++) {
                String s = split[j];
                if (!s.isEmpty()) {
                    str += s;
                }
            }
            int months = 12;
            BigDecimal monthPrice = bigDecimal.divide(BigDecimal.valueOf(months), 2, BigDecimal.ROUND_FLOOR);

            if (yearPrice.startsWith(str)) {
                price = str + monthPrice.toString();
            } else {
                price = monthPrice.toString() + str;
            }

            LogRouter.logVerbose(getClass(), "configured monthly price string:" + price);

        } catch (JSONException e) {
            LogRouter.logVerbose(PurchaseActivity.class, "problems with parsing year subscription price and currency");
        }


        return price;

    }

    private TextView createDescriptionView(String text, String extraLink) {
        TextView view = new TextView(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        view.setTextColor(getResources().getColor(R.color.colorWhite50));
        view.setTextSize(16);
        // The added space separates the link from the text so Linkify can detect the URL as its
        // own word.
        text = text.concat(" ");
        if (extraLink != null) {
            text = text.concat(extraLink);
        }
        view.setText(text);
        view.setLinkTextColor(getResources().getColor(R.color.colorWhite50));

        // Makes web URLs in the text clickable, coloured like the body text.
        Linkify.addLinks(view, Linkify.WEB_URLS);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupToolbar and bindViews look up their views.
        setContentView(R.layout.activity_purchase);
        ((BaseVpnApplication) getApplicationContext()).getActivityComponent().inject(this);

        // Calls this class's override, so the toolbar shows no up arrow.
        setupToolbar(R.id.toolbar);

        restoreSwipeRefresh(savedInstanceState);

        bindViews();

        // Billing is initialised before the activity helper is obtained and before products are
        // requested.
        billingManager.initBilling();

        iabHelper = OPFIab.getActivityHelper(this);
        // Products are requested and GetProductsService is started only on a fresh start, not on
        // recreation from saved state. The intent passes the detected billing system.
        if (savedInstanceState == null) {
            billingManager.loadProducts();
            startService(new Intent(this, GetProductsService.class)
                    .putExtra("PAYMENT_SYSTEM_PARAMETER", BillingSystem.detect()));
        }

        // Set to an empty list before refreshProducts so refreshPurchaseOptions never iterates
        // null.
        products = new ArrayList<>();
        refreshProducts();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_purchase, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only launches made through createIntent carry this action.
        if (getIntent() != null && PurchaseActivity.TRIAL_DAYS_SCREEN.equals(getIntent().getAction())) {
            LogRouter.logInfo(PurchaseActivity.class, "Purchase screen opened used period showing subscription. Mark that user already seen this screen.");
            trialStore.disconnect();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result must also reach iabHelper so a purchase flow started through it can complete.
        super.onActivityResult(requestCode, resultCode, data);
        // Pass on the activity result to the helper for handling
        iabHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int i = item.getItemId();
        // The close menu item finishes the screen; other items go to the default handling.
        if (i == R.id.action_purchase_close) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProductsLoadedEvent startDialogEvent) {
        // The handler is sticky, so a load that finished before registration is still handled.
        // Removing the event afterwards stops it from being handled again.
        refreshProducts();
        String s = String.valueOf(billingManager.getProducts());
        LogRouter.logInfo(PurchaseActivity.class, "Products list from billing:" + s);
        EventBus.getDefault().removeStickyEvent(startDialogEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BillingStateEvent event) {
        // Redraws only once billing is no longer pending.
        if (!event.isPending()) {
            refreshProducts();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PurchaseVerificationEvent event) {
        // The error dialog appears only for a present, unverified purchase. A null purchase takes
        // the success path, which reloads the profile, refetches it and closes the screen.
        if (event.getPurchase() != null && !event.isVerified()) {
            showVerificationError(event.getPurchase());
        } else {
            LogRouter.logInfo(PurchaseActivity.class, "Purchase verified");
            subscriptionManager.loadProfile(false);

            resetPurchaseState();
            finish();
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    protected void resetPurchaseState() {
        profileFetcher.fetchProfile();
    }

    @Override
    protected void setupToolbar(int toolbarId) {
        Toolbar toolbar = (Toolbar) findViewById(toolbarId);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Unlike BaseActivity.setupToolbar, no up arrow and no navigation click listener are
            // set.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FeedbackToEmailIntentReadyEvent event) {
        // After the feedback sender handles the event, any sticky copy is removed so it is not
        // delivered again.
        flowController.onEvent(event);
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the products and refetches the profile.
        billingManager.loadProducts();
        resetPurchaseState();
    }

    @Override
    public void onContactDeveloper() {
        flowController.sendFeedback(presenter, navigationListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PurchaseUpdatedEvent event) {
        // Stops the refresh spinner, then calls connect() on trialStore.
        stopSwipeRefresh();
        trialStore.connect();
    }

    public void showVerificationError(Purchase purchase) {
        // Flushing pending transactions lets findFragmentByTag see a dialog that was just shown,
        // so a repeated event does not open a second one.
        getSupportFragmentManager().executePendingTransactions();
        if (getSupportFragmentManager().findFragmentByTag(PurchaseDialogFragment.TAG) == null) {
            PurchaseDialogFragment fragment = PurchaseDialogFragment.newInstance(purchase);
            try {
                fragment.setTitle(getString(R.string.error));
                fragment.setMessage(getString(R.string.error_purchase_verification_message));
                fragment.show(getSupportFragmentManager(), PurchaseDialogFragment.TAG);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPurchaseFailed() {
        // Shows the generic failure dialog under PurchaseFailedDialog.FRAGMENT_TAG.
        final PurchaseFailedDialog fragment = new PurchaseFailedDialog();
        fragment.show(getSupportFragmentManager(), PurchaseFailedDialog.FRAGMENT_TAG);
    }

    @Override
    public void refreshProducts() {
        // A null list means nothing is loaded yet and shows the spinner, and an empty list shows
        // the failed block. Otherwise the content is shown, and filterProducts may still switch to
        // the failed state. The swipe spinner stops in every case.
        List<ProductsInfoResponse.ProductInfo> list = billingManager.getLoadedProducts();
        if (list == null) {
            showLoading();
        } else if (list.isEmpty()) {
            showFailedState();
        } else {
            showContent();
            filterProducts(list);
        }
        stopSwipeRefresh();
    }

    /**
     * Plain error dialog whose only button has no listener, so pressing it just dismisses the
     * dialog.
     */
    public static class PurchaseFailedDialog extends BaseDialogFragment {
        public static final String FRAGMENT_TAG = PurchaseFailedDialog.class.getSimpleName();

        @Override
        public AlertDialog.Builder createDialogBuilder(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.StackedAlertDialogStyle);
            builder.setMessage(R.string.purchase_failed_message_basic);
            builder.setPositiveButton(R.string.close_label, null);
            return builder;
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            super.onDismiss(dialogInterface);
            // Dismissal is logged only when ConfigFlags.enabled is set.
            if (ConfigFlags.enabled) {
                LogRouter.logInfo(PurchaseFailedDialog.class, "onDismiss");
            }
        }
    }

    /**
     * Intent action set by {@link #createIntent(Context)}; checked when the screen is destroyed.
     */
    private static final String TRIAL_DAYS_SCREEN = "TRIAL_DAYS_SCREEN";

    /**
     * NEW_TASK lets callers start this screen from a non-activity context. The action marks the
     * launch, so onDestroy calls trialStore.disconnect().
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, PurchaseActivity.class);
        intent.setAction(PurchaseActivity.TRIAL_DAYS_SCREEN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


}
