/*
 * Contract for objects that attach to or detach from a FragmentManager and report readiness.
 */
package unnamed;

public interface FragmentListener {
    void attachFragment(androidx.fragment.app.FragmentManager fragmentManager);

    void detachFragment(androidx.fragment.app.FragmentManager fragmentManager);

    boolean isReady();
}
