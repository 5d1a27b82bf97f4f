// Stand-in for the OPFIab billing library (not served): how a billing request ended.
package org.onepf.opfiab.model.event.billing;

public enum Status {
    SUCCESS, PENDING, UNAUTHORISED, BUSY, USER_CANCELED, BILLING_UNAVAILABLE, NO_BILLING_PROVIDER,
    SERVICE_UNAVAILABLE, ITEM_UNAVAILABLE, ITEM_ALREADY_OWNED, UNKNOWN_ERROR
}
