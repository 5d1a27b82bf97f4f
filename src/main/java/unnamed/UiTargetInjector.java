package unnamed;

public final class UiTargetInjector {
  public static void injectSettingsRepo(UiTarget instance, CompositeListener settingsRepo) {
    instance.settingsRepo = settingsRepo;
  }
}
