package unnamed;

import android.content.Context;

import java.util.List;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/** The analytics plugins. */
public final class ServerListFactory implements dagger.internal.Factory<List<AnalyticsLogger>> {
  private final PluginRegistry module;
  private final Provider<Context> context;

  private ServerListFactory(PluginRegistry module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  public static ServerListFactory create(PluginRegistry module, Provider<Context> context) {
    return new ServerListFactory(module, context);
  }

  public static List<AnalyticsLogger> provideServerList(PluginRegistry module, Context context) {
    return Preconditions.checkNotNull(module.getPlugins(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public List<AnalyticsLogger> get() {
    return provideServerList(module, context.get());
  }
}
