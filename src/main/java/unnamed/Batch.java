/*
 * Holds a list of tasks; of() wraps a given list in a ListBatch.
 */
package unnamed;

import java.util.List;

public abstract class Batch {

  public static Batch of(List<Task> items) {
    return new ListBatch(items);
  }

  public abstract List<Task> getItems();

}
