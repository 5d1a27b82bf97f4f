/*
 * A single getter returns the id as a String.
 */
package unnamed;

/** Gives the id of this installation of the app. */
public interface InstallIdProvider {
    String getInstallId();
}
