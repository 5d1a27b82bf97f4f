// Stand-in for the OPFIab billing library (not served): the one billing listener and the stores to bill through.
package org.onepf.opfiab.model;

import org.onepf.opfiab.billing.BillingProvider;
import org.onepf.opfiab.listener.BillingListener;

import java.util.ArrayList;
import java.util.List;

public class Configuration {
    private final BillingListener billingListener;
    private final List<BillingProvider> providers;

    private Configuration(Builder builder) {
        billingListener = builder.billingListener;
        providers = new ArrayList<>(builder.providers);
    }

    public BillingListener getBillingListener() {
        return billingListener;
    }

    public List<BillingProvider> getProviders() {
        return providers;
    }

    public static class Builder {
        private BillingListener billingListener;
        private final List<BillingProvider> providers = new ArrayList<>();

        public Builder setBillingListener(BillingListener listener) {
            billingListener = listener;
            return this;
        }

        public Builder addBillingProvider(BillingProvider provider) {
            providers.add(provider);
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
