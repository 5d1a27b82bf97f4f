// Stand-in for Google Analytics (play-services-analytics is not served here): hands out trackers and
// records the activity reports it is given.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final List<String> activityReports = new ArrayList<>();
    private boolean autoActivityReports;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }

    public synchronized void enableAutoActivityReports(Application application) {
        autoActivityReports = true;
    }

    public synchronized boolean isAutoActivityReports() {
        return autoActivityReports;
    }

    public synchronized void reportActivityStart(Activity activity) {
        activityReports.add("start " + activity.getClass().getSimpleName());
    }

    public synchronized void reportActivityStop(Activity activity) {
        activityReports.add("stop " + activity.getClass().getSimpleName());
    }

    public synchronized List<String> getActivityReports() {
        return new ArrayList<>(activityReports);
    }
}
