/*
 * Screen for picking a VPN server location, either one server from a list or the optimal location.
 * Moxy binds three presenters, then a Dagger subcomponent fills in the activity and two of the
 * presenters. onCreate wires the views to the presenters. Each ServerListUpdatedEvent from the
 * event bus reloads the list, reads the subscription state again and ends the pull-to-refresh
 * started by onRefresh.
 */
package com.calrator.androidclient.locations.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.core.androidclient.util.AppSettings;
import com.core.androidclient.util.VpnPreferences;
import com.socialnetworkvpn.R;
import com.calrator.androidclient.activities.BaseSwipeRefreshActivity;
import com.calrator.androidclient.activities.PurchaseActivity;
import com.calrator.androidclient.locations.mvp.adapters.LocationServerAdapter;
import com.calrator.androidclient.locations.mvp.presenters.BuyPremiumPresenter;
import com.calrator.androidclient.locations.mvp.presenters.ChooserOptimalServerPresenter;
import com.calrator.androidclient.locations.mvp.presenters.PrepareServersPresenter;
import com.calrator.androidclient.services.VpnServersListManagerService;
import com.calrator.androidclient.util.DividerItemDecoration;

import java.util.List;

import javax.inject.Inject;

import moxy.presenter.InjectPresenter;
import moxy.presenter.ProvidePresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BuyPremiumView;
import unnamed.ChooserOptimalServerView;
import unnamed.ChooserSubcomponent;
import unnamed.ConnectionStateHelper;
import unnamed.ChooserModule;
import unnamed.ProductsView;
import unnamed.ServerItem;
import unnamed.ServerListUpdatedEvent;

public class ChooserLocationActivity extends BaseSwipeRefreshActivity implements ProductsView,
        ChooserOptimalServerView, BuyPremiumView, View.OnClickListener {

    @InjectPresenter
    PrepareServersPresenter prepareServersPresenter;
    @InjectPresenter
    ChooserOptimalServerPresenter chooserOptimalPresenter;
    @InjectPresenter
    BuyPremiumPresenter buyPremiumPresenter;

    @Inject
    ConnectionStateHelper purchaseVerifier;

    private LocationServerAdapter adapter;
    private AppCompatCheckBox optimalCheckBox;

    @Inject
    AppSettings serverSettings;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_location_main);
        setupToolbar(R.id.toolbar);
        restoreSwipeRefresh(savedInstanceState);

        // buyPremiumPresenter is not passed to this subcomponent.
        ChooserSubcomponent component = getApp().getActivityComponent().chooserSubcomponent(new ChooserModule());
        // Injecting the presenters needs the @InjectPresenter fields already bound, so these calls
        // stay after super.onCreate.
        component.inject(this);
        component.inject(chooserOptimalPresenter);
        component.inject(prepareServersPresenter);

        // The adapter takes chooserOptimalPresenter and buyPremiumPresenter, so the list is built
        // only after those fields are set.
        setupRecyclerView();

        setupOptimalLocation();
        setupBuyButton();

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
     * activity, such as the application context.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ChooserLocationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private void setupBuyButton() {
        AppCompatButton buyBtnFooter = findViewById(R.id.footer_buy_btn);
        buyBtnFooter.setOnClickListener(this);
        // The premium offer is shown only while no subscription is active; this runs again after
        // every server list update.
        buyPremiumPresenter.showPremiumAvailability(!VpnPreferences.isSubscriptionActive(getApplicationContext()));
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.choose_location_recyclerview);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new LocationServerAdapter(getMvpDelegate(), chooserOptimalPresenter, buyPremiumPresenter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext()));
        recyclerView.setAdapter(adapter);
    }

    private void setupOptimalLocation() {
        // setOptimalChecked needs this checkbox reference later. The header click, which turns on
        // the optimal location, is attached only for subscribers.
        optimalCheckBox = findViewById(R.id.cb_use_optimal_location);
        if (VpnPreferences.isSubscriptionActive(getApplicationContext())) {
            findViewById(R.id.locationHeaderClickableArea).setOnClickListener(this);
        }

    }

    @Override
    protected boolean isEventBusEnabled() {
        // Without this, onEventMainThread would not receive ServerListUpdatedEvent.
        return true;
    }

    @ProvidePresenter
    ChooserOptimalServerPresenter provideChooserOptimalPresenter() {
        // Moxy calls this only when no ChooserOptimalServerPresenter is stored, so a recreated
        // activity gets the stored one back.
        return new ChooserOptimalServerPresenter(getApplicationContext());
    }

    @Override
    public void onClick(View v) {
        // Only the footer buy button and the location header register this listener; any other id
        // is ignored.
        switch (v.getId()) {
            case R.id.footer_buy_btn:
                buyPremiumPresenter.showPremiumDialog();
                break;
            case R.id.locationHeaderClickableArea:
                chooserOptimalPresenter.setOptimalEnabled(true);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ServerListUpdatedEvent event) {
        prepareServersPresenter.loadServers();
        setupOptimalLocation();
        setupBuyButton();
        stopSwipeRefresh();
    }

    @Override
    public void setOptimalChecked(boolean isChecked) {
        optimalCheckBox.setChecked(isChecked);
        // Choosing the optimal location clears any single-server selection; the adapter's
        // updateChoose turns optimal off when a server is picked.
        if (isChecked)
            adapter.clearSelection();
    }

    @Override
    public void showProducts(List<ServerItem> servers) {
        // The adapter keeps its own copy of the list, so later changes to this list object do not
        // reach it.
        adapter.setServers(servers);
    }

    @Override
    public void setFooterBuyVisible(boolean visible) {
        View v = findViewById(R.id.choose_location_footer_buy);
        // GONE rather than INVISIBLE, so the hidden footer takes no space.
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Pull-to-refresh asks for a new server list; its ServerListUpdatedEvent reloads the list and
     * stops the spinner.
     */
    @Override
    public void onRefresh() {
        startServersService();
    }

    @Override
    public void startServersService() {
        VpnServersListManagerService.startUpdate(getApp());
    }

    @Override
    public void goToPurchase() {
        Intent intent = new Intent(this, PurchaseActivity.class);
        startActivity(intent);
        // finish closes this screen, so going back from the purchase screen does not return here.
        finish();
    }
}
