/*
 * Needs only the module. get calls the static provide, which takes
 * NetworkModule.provideHardcodedStore and fails on a null result. EndpointSelectorFactory takes
 * this type as its builtIn provider. Nothing is cached, so each get asks the module again.
 */
package unnamed;

import dagger.internal.Preconditions;

/** The built-in host list, tried last. */
public final class EndpointValidatorFactory implements dagger.internal.Factory<StringListSupplier> {
  private final NetworkModule module;

  private EndpointValidatorFactory(NetworkModule module) {
    this.module = module;
  }

  public static EndpointValidatorFactory create(NetworkModule module) {
    return new EndpointValidatorFactory(module);
  }

  public static StringListSupplier provide(NetworkModule module) {
    return Preconditions.checkNotNull(module.provideHardcodedStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public StringListSupplier get() {
    return provide(module);
  }
}
