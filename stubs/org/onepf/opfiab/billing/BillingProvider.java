// Stand-in for the OPFIab billing library (not served): a store to bill through.
package org.onepf.opfiab.billing;

public interface BillingProvider {
    String getName();

    boolean isAvailable();
}
