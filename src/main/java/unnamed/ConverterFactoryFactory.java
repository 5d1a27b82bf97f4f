/*
 * Dagger factory for the Retrofit Converter.Factory binding. get pulls an ObjectMapper from its
 * Provider and hands it, with the module, to the static provideConverterFactory. That method calls
 * the module and throws at once if the module returns null.
 */
package unnamed;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;

/** The Retrofit converter over the mapper binding. */
public final class ConverterFactoryFactory implements dagger.internal.Factory<Converter.Factory> {
  private final NetworkHelperModule module;
  /**
   * Kept as a Provider, so the mapper is resolved on each get call rather than when the factory is
   * created.
   */
  private final Provider<ObjectMapper> mapper;

  private ConverterFactoryFactory(NetworkHelperModule module, Provider<ObjectMapper> mapper) {
    this.module = module;
    this.mapper = mapper;
  }

  public static ConverterFactoryFactory create(NetworkHelperModule module, Provider<ObjectMapper> mapper) {
    return new ConverterFactoryFactory(module, mapper);
  }

  public static Converter.Factory provideConverterFactory(NetworkHelperModule module, ObjectMapper mapper) {
    return Preconditions.checkNotNull(module.provideConverterFactory(mapper), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public Converter.Factory get() {
    return provideConverterFactory(module, mapper.get());
  }
}
