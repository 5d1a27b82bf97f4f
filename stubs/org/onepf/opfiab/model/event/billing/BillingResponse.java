// Stand-in for the OPFIab billing library (not served): the store's answer to a request.
package org.onepf.opfiab.model.event.billing;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BillingResponse {
    private final Status status;
    private final String providerName;

    protected BillingResponse(Status status, String providerName) {
        this.status = status;
        this.providerName = providerName;
    }

    public Status getStatus() {
        return status;
    }

    public String getProviderName() {
        return providerName;
    }

    public boolean isSuccessful() {
        return status == Status.SUCCESS;
    }

    /** The kind of response, named after its class. */
    public String getType() {
        return getClass().getSimpleName();
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status).put("provider_name", providerName).put("type", getClass().getSimpleName());
        } catch (JSONException ignored) {
            // plain values only
        }
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
