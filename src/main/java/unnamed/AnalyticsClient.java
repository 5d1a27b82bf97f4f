/*
 * send saves the event, then queues the upload on one background thread. That thread posts it and,
 * depending on the result, either deletes it and calls onSuccess or marks it and calls onFailure,
 * so both callbacks run on that thread. post builds the JSON body and makes a blocking HTTP
 * request, while errors go to the optional log listener.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's analytics client: each event is first kept on disk by EventStore, then posted as JSON
 * to the analytics endpoint; a delivered event is deleted, a failed one stays for a later try.
 */
public class AnalyticsClient implements ErrorReporter {
    private final EventStore store;
    private final String domain;
    private final String endpoint;
    /**
     * One thread, so uploads run one at a time in the order send was called, and a slow request
     * delays all later ones.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private LogListener logListener;

    AnalyticsClient(Context context, String domain, String endpoint) {
        // The store is given this client, whose error methods pass messages on to the log
        // listener.
        this.store = new EventStore(context, this);
        this.domain = domain;
        this.endpoint = endpoint;
    }

    public void setLogListener(LogListener listener) {
        this.logListener = listener;
    }

    public EventStore getStore() {
        return store;
    }

    public void send(AnalyticsEvent event, UserProfileData visitor, ResultCallback callback) {
        final StoredEvent stored = new StoredEvent(event, visitor);
        stored.setSending(true);
        // Saved before the upload is queued, so the event is already stored even if the post never
        // runs.
        store.saveEvents(Collections.singletonList(stored));
        sender.execute(() -> {
            AnalyticsResult result;
            try {
                result = post(stored);
            } catch (Exception e) {
                error("failed to send " + event, e);
                // Any exception becomes code -1, which lies outside 200-299 and so takes the
                // failure path; a null message becomes the text "null".
                result = new AnalyticsResult(-1, String.valueOf(e.getMessage()));
            }
            // Only 2xx counts as delivered: 204 deletes the event, while 304 or 500 keeps it.
            if (result.getCode() >= 200 && result.getCode() < 300) {
                store.deleteEvent(event);
                // callback is used without a null check, and it runs on the sender thread.
                callback.onSuccess(result);
            } else {
                store.markEvent(stored, false);
                callback.onFailure(result);
            }
        });
    }

    private AnalyticsResult post(StoredEvent stored) throws Exception {
        JSONObject properties = new JSONObject();
        for (Map.Entry<String, String> property : stored.getEvent().getProperties().entrySet()) {
            properties.put(property.getKey(), property.getValue());
        }
        JSONObject visitorProperties = new JSONObject();
        for (Map.Entry<String, String> property : stored.getUserProfile().getProperties().entrySet()) {
            visitorProperties.put(property.getKey(), property.getValue());
        }
        // The body has the shape {domain, event:{id, eventName, createdTime in epoch milliseconds,
        // properties}, visitor:{cookie, properties}}.
        JSONObject body = new JSONObject()
                .put("domain", domain)
                .put("event", new JSONObject().put("id", stored.getEvent().getId())
                        .put("eventName", stored.getEvent().getEventName())
                        .put("createdTime", stored.getEvent().getCreatedTime().getTime())
                        .put("properties", properties))
                .put("visitor", new JSONObject().put("cookie", stored.getUserProfile().getCookie())
                        .put("properties", visitorProperties));
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Connect and read each give up after 10 s, turning a silent server into an exception
            // and so into the failure path.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            return new AnalyticsResult(connection.getResponseCode(), connection.getResponseMessage());
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public void error(String message) {
        error(message, null);
    }

    @Override
    public void error(String message, Throwable throwable) {
        // Read once into a local, so the null check and the call see the same listener.
        LogListener listener = logListener;
        if (listener != null) {
            listener.log(message, throwable);
        }
    }
}
