// Stand-in for the OPFIab billing library (not served): how setup ended: with a store to bill through, or without one.
package org.onepf.opfiab.model.event;

public class SetupResponse {
    private final boolean successful;
    private final String providerName;

    public SetupResponse(boolean successful, String providerName) {
        this.successful = successful;
        this.providerName = providerName;
    }

    public final boolean isSuccessful() {
        return successful;
    }

    @Override
    public String toString() {
        return "SetupResponse{successful=" + successful + ", provider=" + providerName + "}";
    }
}
