/*
 * Receives the AnalyticsResult of a send, through the failure or the success method.
 */
package unnamed;

/** Told whether an analytics event reached the endpoint. */
public interface ResultCallback {
    void onFailure(AnalyticsResult result);

    void onSuccess(AnalyticsResult result);
}
