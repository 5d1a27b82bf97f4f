/*
 * A static helper asks the given AccountModule for a FragmentListener and rejects a null result;
 * the Provider get method always throws instead of providing one.
 */
package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

public final class VpnServiceFactory implements Provider<FragmentListener> {
    public static FragmentListener provide(AccountModule instance, Context context, ApiClientSource serviceFactory, CompositeListener analyticsHelper, PurchaseController purchaseProvider) {
        FragmentListener listener = instance.provideFragmentListener(context, serviceFactory, analyticsHelper, purchaseProvider);
        // A null from the module fails here with this message rather than surfacing later.
        Preconditions.checkNotNull(listener, "Cannot return null from a non-@Nullable @Provides method");
        return listener;
    }

    public FragmentListener get() {
        throw new UnsupportedOperationException();
    }
}
