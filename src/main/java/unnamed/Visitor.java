/*
 * Generic callback that receives one element of type T per visit call.
 */
package unnamed;

/** Handles the elements a Visitable hands it. */
public interface Visitor<T> {
    void visit(T element);
}
