/*
 * Shows servers as rows with a flag and a name, plus either a selection checkbox or a buy button
 * depending on whether a subscription is active. Each ServerItem holds its own selection.
 * updateChoose marks every item whose country code matches and turns off the optimal location,
 * while clearSelection unmarks all items. Row clicks go to ChooserServerPresenter and buy clicks
 * go to BuyPremiumPresenter.
 */
package com.calrator.androidclient.locations.mvp.adapters;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatButton;

import com.core.androidclient.util.VpnPreferences;
import com.socialnetworkvpn.R;
import com.calrator.androidclient.locations.mvp.presenters.BuyPremiumPresenter;
import com.calrator.androidclient.locations.mvp.presenters.ChooserOptimalServerPresenter;
import com.calrator.androidclient.locations.mvp.presenters.ChooserServerPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpDelegate;
import moxy.presenter.InjectPresenter;

import unnamed.ChooserServerView;
import unnamed.LocationRowViewHolder;
import unnamed.ServerItem;

/**
 * Server list adapter. It also acts as the view for ChooserServerPresenter, which reports the
 * chosen server back through updateChoose.
 */
public class LocationServerAdapter extends MvpRecyclerAdapter implements ChooserServerView {

    private ChooserOptimalServerPresenter optimalPresenter;
    private BuyPremiumPresenter buyPremiumPresenter;
    /**
     * The tag must match the one in LocationServerAdapter$$PresentersBinder, which assigns this
     * field.
     */
    @InjectPresenter(tag = "ChooserServerPresenter")
    ChooserServerPresenter chooserServerPresenter;

    /**
     * Starts empty, so getItemCount is 0 until setServers is called.
     */
    private ArrayList<ServerItem> servers = new ArrayList<>();

    public LocationServerAdapter(MvpDelegate<?> parentDelegate, ChooserOptimalServerPresenter chooserOptimalServerPresenter, BuyPremiumPresenter buyPremiumPresenter) {
        // "0" is the tag this adapter's delegate is registered under in the parent delegate.
        super(parentDelegate, String.valueOf(0));
        this.optimalPresenter = chooserOptimalServerPresenter;
        this.buyPremiumPresenter = buyPremiumPresenter;
    }

    /**
     * Only unmarks the items; the optimal checkbox is left to the caller.
     */
    public void clearSelection() {
        for (ServerItem server : servers) {
            server.setSelected(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public ServerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.location_adapter_row, parent, false);
        return new ServerViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ServerViewHolder holder, final int position) {
        ServerItem item = servers.get(position);
        holder.bind(position, item);
    }

    public void setServers(List<ServerItem> servers) {
        // A shallow copy: the list is private, but the ServerItem objects are shared with the
        // caller, so selection changes reach them too.
        this.servers = new ArrayList(servers);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return servers.size();
    }


    @Override
    public long getItemId(int position) {
        // The id is the position, so it names a row slot rather than a server and changes when the
        // list is reordered.
        return position;
    }

    @Override
    public void updateChoose(String code) {
        for(ServerItem server : servers) {
            // Every item with a matching code is selected and all others are cleared. For example,
            // codes [US, DE, US] with code US select the first and third rows.
            server.setSelected(server.getCountryCode().equals(code));
        }
        // Picking a specific server always turns off the optimal location.
        optimalPresenter.setOptimalEnabled(false);
        notifyDataSetChanged();
    }


    class ServerViewHolder extends LocationRowViewHolder {

        private CheckBox checkBox;
        private AppCompatButton subscriptionButton;
        private View rootView;
        private View card;
        /**
         * The current item, read again by the card listener when the card is clicked.
         */
        private ServerItem server;

        ServerViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            checkBox = itemView.findViewById(R.id.servers_adapter_item_checked);
            card = itemView.findViewById(R.id.location_adapter_row_card);
            subscriptionButton = itemView.findViewById(R.id.choose_location_buy_subscription);
        }

        void bind(final int position, final ServerItem item) {

            server = item;
            // Listeners are replaced on every bind because the holder is reused for different
            // rows.
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chooserServerPresenter.selectServer(rootView.getContext(), server.getCountryCode());
                }
            });
            subscriptionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    buyPremiumPresenter.showPremiumDialog();
                }
            });

            boolean isActiveSubscription = VpnPreferences.isSubscriptionActive(rootView.getContext());
            checkBox.setChecked(servers.get(position).isSelected());
            getNameView().setText(item.getLocalizedName());
            Drawable drawable = servers.get(position).getFlag();
            // A null flag clears the image a recycled row may still show.
            getFlagView().setImageDrawable(drawable);
            // Exactly one of the checkbox and the buy button is visible.
            checkBox.setVisibility(isActiveSubscription ? View.VISIBLE : View.GONE);
            subscriptionButton.setVisibility(isActiveSubscription ? View.GONE : View.VISIBLE);
        }
    }
}
