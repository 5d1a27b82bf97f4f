/*
 * Factory for the analytics plugin list: each get() reads a context from its provider and asks
 * PluginRegistry.getPlugins for the list, with no caching here.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/** The analytics plugins. */
public final class AnalyticsPluginsFactory implements dagger.internal.Factory<List<AnalyticsLogger>> {
  private final PluginRegistry module;
  private final Provider<Context> context;

  private AnalyticsPluginsFactory(PluginRegistry module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  public static AnalyticsPluginsFactory create(PluginRegistry module, Provider<Context> context) {
    return new AnalyticsPluginsFactory(module, context);
  }

  public static List<AnalyticsLogger> providePlugins(PluginRegistry module, Context context) {
    // A null list from getPlugins throws NullPointerException with this message, while an empty
    // list passes through.
    return Preconditions.checkNotNull(module.getPlugins(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public List<AnalyticsLogger> get() {
    return providePlugins(module, context.get());
  }
}
