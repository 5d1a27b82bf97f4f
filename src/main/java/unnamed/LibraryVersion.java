/*
 * One getter; how the versions are joined is up to each implementation.
 */
package unnamed;

/** The versions of the libraries in use, as one string. */
public interface LibraryVersion {
    String getVersion();
}
