// Stand-in for the ics-openvpn VPN engine (not served): builds the intent its notification opens.
package de.blinkt.openvpn.core;

import android.app.PendingIntent;
import android.content.Context;

public interface IVpnConfigureIntentFactory {
    PendingIntent createConfigureIntent(Context context);
}
