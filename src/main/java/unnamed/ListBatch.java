/*
 * Stores the list it is given without copying it; a null list throws NullPointerException at once.
 */
package unnamed;

import java.util.List;

/** The Batch that Batch.of builds. */
final class ListBatch extends Batch {
    private final List<Task> items;

    ListBatch(List<Task> items) {
        if (items == null) throw new NullPointerException("Null items");
        this.items = items;
    }

    @Override
    public List<Task> getItems() {
        return items;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash rest only on the items, so any Batch with equal items is equal,
        // whatever its class.
        return o instanceof Batch && items.equals(((Batch) o).getItems());
    }

    @Override
    public int hashCode() {
        return items.hashCode() ^ 1000003;
    }
}
