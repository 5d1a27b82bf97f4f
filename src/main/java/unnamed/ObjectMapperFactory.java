/*
 * Dagger factory for the ObjectMapper: get delegates to NetworkHelperModule.provideObjectMapper on
 * every call without caching, and a null from the module throws NullPointerException in
 * checkNotNull.
 */
package unnamed;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Preconditions;

/** A new mapper from the module on every call. */
public final class ObjectMapperFactory implements dagger.internal.Factory<ObjectMapper> {
  private final NetworkHelperModule module;

  private ObjectMapperFactory(NetworkHelperModule module) {
    this.module = module;
  }

  public static ObjectMapperFactory create(NetworkHelperModule module) {
    return new ObjectMapperFactory(module);
  }

  public static ObjectMapper provideObjectMapper(NetworkHelperModule module) {
    // With the module shown, the result is a new default ObjectMapper.
    return Preconditions.checkNotNull(module.provideObjectMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public ObjectMapper get() {
    return provideObjectMapper(module);
  }
}
