// Stand-in for Firebase Remote Config (not served). Values start as the app's defaults XML; fetch
// reads the override file that the system property "snvpn.firebase.remoteconfig" names (a Java
// properties file of key=value lines), and activateFetched makes those values the active ones.
// With no setting or no file, fetch fails and the defaults stay.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {
    static final String SETTING = "snvpn.firebase.remoteconfig";
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized void setDefaults(int xmlResourceId) {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        try (XmlResourceParser parser = context.getResources().getXml(xmlResourceId)) {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
                    defaults.put(key, parser.getText().trim());
                    key = null;
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("unreadable remote config defaults", e);
        }
    }

    /**
     * cacheExpirationSeconds is ignored and every call rereads the file, where Remote Config
     * serves cached values younger than that. The task returned here is already complete, where
     * Remote Config's finishes later on a background thread.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        String file = System.getProperty(SETTING);
        if (file == null || !new File(file).isFile()) {
            return Tasks.forException(new Exception("no remote config file: set " + SETTING));
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        Map<String, String> values = new HashMap<>();
        for (String name : properties.stringPropertyNames()) {
            values.put(name, properties.getProperty(name));
        }
        synchronized (this) {
            fetched = values;
        }
        return Tasks.forResult(null);
    }

    /** Makes the last fetched values active; false when nothing was fetched since. */
    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return true;
    }

    public synchronized String getString(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }

    /**
     * Only true, 1, yes and on count as true, in any case; Remote Config also takes t and y.
     */
    public boolean getBoolean(String key) {
        String value = getString(key).toLowerCase();
        return value.equals("true") || value.equals("1") || value.equals("yes") || value.equals("on");
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
