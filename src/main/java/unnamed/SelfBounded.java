/*
 * Marker interface whose type parameter must itself implement SelfBounded of that type.
 */
package unnamed;

public interface SelfBounded<T extends SelfBounded<T>> {

}
