/*
 * Writes the package-visible field directly, after the target has been created.
 */
package unnamed;

public final class DialogTargetInjector {
  public static void injectAccountManager(DialogTarget instance, LoginHelper accountManager) {
    instance.accountManager = accountManager;
  }
}
