// Stand-in for the OPFIab billing library (not served): the kinds of items a store sells.
package org.onepf.opfiab.model.billing;

public enum SkuType {
    CONSUMABLE, ENTITLEMENT, SUBSCRIPTION, UNKNOWN
}
