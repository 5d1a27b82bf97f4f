/*
 * Looks both views up once, when the holder is made, and hands them out through getters, so
 * binding can fill them without searching the row again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.socialnetworkvpn.R;

/**
 * Row of the location list (R.layout.location_adapter_row): the location's name and its flag.
 */
public class LocationRowViewHolder extends RecyclerView.ViewHolder {
    private final TextView nameView;
    private final ImageView flagView;

    public LocationRowViewHolder(View itemView) {
        super(itemView);
        // The row must contain these ids; findViewById returns null for an id it cannot find.
        nameView = itemView.findViewById(R.id.location_adapter_row_name);
        flagView = itemView.findViewById(R.id.location_adapter_row_flag);
    }

    public TextView getNameView() {
        return nameView;
    }

    public ImageView getFlagView() {
        return flagView;
    }
}
