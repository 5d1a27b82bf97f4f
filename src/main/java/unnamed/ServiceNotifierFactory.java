/*
 * Static provider only. It asks the ComponentProvider for the notifier for the given context and
 * throws NullPointerException with the fixed message when it gets null.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Preconditions;

/** The notifier of the services. */
public final class ServiceNotifierFactory {
  public static ServiceNotifier provideServiceNotifier(ComponentProvider module, Context context) {
    return Preconditions.checkNotNull(module.getServiceNotifier(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
