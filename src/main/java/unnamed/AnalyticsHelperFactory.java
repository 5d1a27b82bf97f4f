/*
 * Factory for CompositeListener: on every call, get() pulls a context and the plugin list from
 * their providers and asks PluginRegistry.getHelper to combine them, with no caching here.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/** The analytics fan-out over the plugins. */
public final class AnalyticsHelperFactory implements dagger.internal.Factory<CompositeListener> {
  private final PluginRegistry module;
  private final Provider<Context> context;
  private final Provider<List<AnalyticsLogger>> plugins;

  private AnalyticsHelperFactory(PluginRegistry module, Provider<Context> context, Provider<List<AnalyticsLogger>> plugins) {
    this.module = module;
    this.context = context;
    this.plugins = plugins;
  }

  public static AnalyticsHelperFactory create(PluginRegistry module, Provider<Context> context, Provider<List<AnalyticsLogger>> plugins) {
    return new AnalyticsHelperFactory(module, context, plugins);
  }

  public static CompositeListener provideAnalyticsHelper(PluginRegistry module, Context context, List<AnalyticsLogger> plugins) {
    // The static form builds the helper without a factory instance; a null from getHelper throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.getHelper(context, plugins), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public CompositeListener get() {
    return provideAnalyticsHelper(module, context.get(), plugins.get());
  }
}
