package unnamed;

/**
 * classes implementing this interface will accept
 * a Visitor which will handle them.
 */
public interface Visitable<T> {
    /**
     * Implementations hand this object to the given visitor.
     */
    void accept(Visitor<T> visitor);
}
