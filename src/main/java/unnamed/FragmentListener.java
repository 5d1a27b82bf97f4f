package unnamed;

/**
 * Listeners are told of fragments attaching and detaching, and report readiness.
 */
public interface FragmentListener {
    void attachFragment(androidx.fragment.app.FragmentManager fragment);

    void detachFragment(androidx.fragment.app.FragmentManager fragment);

    boolean isReady();
}
