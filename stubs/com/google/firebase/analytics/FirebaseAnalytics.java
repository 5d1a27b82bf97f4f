// Stand-in for Firebase Analytics (not served): keeps the events it is given, in the order given, so
// that they can be read back; user properties go nowhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final List<String> eventNames = new ArrayList<>();
    private final List<Bundle> eventParams = new ArrayList<>();

    public static final class Event {
        public static final String BEGIN_CHECKOUT = "begin_checkout";
        public static final String ECOMMERCE_PURCHASE = "ecommerce_purchase";

        private Event() {
        }
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Only records the name and a copy of the params here. Firebase queues events for upload and
     * offers no way to read them back.
     */
    public synchronized void logEvent(String name, Bundle params) {
        eventNames.add(name);
        eventParams.add(params == null ? new Bundle() : new Bundle(params));
    }

    public void setUserProperty(String name, String value) {
    }

    public synchronized List<String> getLoggedEventNames() {
        return new ArrayList<>(eventNames);
    }

    public synchronized List<Bundle> getLoggedEventParams() {
        return new ArrayList<>(eventParams);
    }
}
