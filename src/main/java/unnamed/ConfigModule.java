/*
 * Builds the preference objects in dependency order: VpnPreferences first, then LoginStore and
 * VpnDisconnector. The last two are created through vpnPreferences.new, so each inner instance
 * stays bound to that VpnPreferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.calrator.androidclient.util.VpnPreferences;

/** Module of the app preferences, the login store and the logout disconnector. */
public class ConfigModule {
    VpnPreferences provideVpnPreferences(Context context, SharedPreferences preferences, ObjectMapper objectMapper) {
        return new VpnPreferences(context, preferences, objectMapper);
    }

    VpnPreferences.LoginStore provideLoginStore(Context context, VpnPreferences vpnPreferences) {
        return vpnPreferences.new LoginStore(context);
    }

    VpnPreferences.VpnDisconnector provideVpnDisconnector(Context context, VpnPreferences vpnPreferences,
            VpnPreferences.LoginStore loginStore, CompositeListener analytics, PurchaseController purchaseController) {
        // Uses the LoginStore passed in rather than making its own, so the disconnector shares
        // whichever instance the caller supplies.
        return vpnPreferences.new VpnDisconnector(context, loginStore, analytics, purchaseController);
    }
}
