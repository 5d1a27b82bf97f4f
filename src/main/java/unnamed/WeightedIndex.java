/*
 * Immutable holder of an int index with a float weight and a float offset.
 */
package unnamed;

public class WeightedIndex {
    public final int index;
    public final float weight;
    public final float offset;

    public WeightedIndex(int index, float weight, float offset) {
        this.index = index;
        this.weight = weight;
        this.offset = offset;
    }
}
