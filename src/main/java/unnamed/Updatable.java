/*
 * Declares one update callback that implementers define for themselves.
 */
package unnamed;

public interface Updatable {
    void update();
}
