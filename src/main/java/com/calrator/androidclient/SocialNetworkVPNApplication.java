/*
 * Concrete application that launches MainActivity after logout, reports the app id
 * "SocialNetworkVPN", and after base start-up fills in preference defaults, which with readAgain
 * false are applied only the first time.
 */
package com.calrator.androidclient;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.socialnetworkvpn.R;
import com.calrator.androidclient.activities.MainActivity;

public class SocialNetworkVPNApplication extends BaseVpnApplication {
    @Override Intent getLaunchIntent() {
        return new Intent(this, MainActivity.class);
    }


    @Override public void onCreate() {
        super.onCreate();
        PreferenceManager.setDefaultValues(this, R.xml.snvpn_prefs, false);
    }

    @Override
    public String getAppId(){
        return "SocialNetworkVPN";
    }
}
