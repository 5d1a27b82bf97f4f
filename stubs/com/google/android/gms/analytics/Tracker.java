// Stand-in for Google Analytics (play-services-analytics is not served here): keeps the hits it is sent, in order.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final List<Map<String, String>> hits = new ArrayList<>();

    /**
     * Only records a copy here; Google Analytics would dispatch the hit.
     */
    public synchronized void send(Map<String, String> hit) {
        hits.add(new HashMap<>(hit));
    }

    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<>(hits);
    }
}
