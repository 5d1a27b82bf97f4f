package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps throwables to their suppressed lists through weak keys, so an entry does not keep its
 * throwable reachable.
 */
final class SuppressionCache {

  /**
   * A cache of Throwable -> List mappings.
   */
  private final ConcurrentHashMap<WeakKey, List<Throwable>> cache = new ConcurrentHashMap(16, 0.75f, 10);

  /**
   * A reference queue for the weak references in the map.
   */
  private final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue();

  /**
   * Returns the list of suppressed throwables associated with the given throwable, creating an
   * entry if none exists yet.
   *
   * @param throwable The throwable whose suppression list is required.
   * @param create    Not used; a missing entry is always created.
   * @return The (possibly empty) list of suppressed throwables.
   */
  public final List<Throwable> getOrCreateList(Throwable throwable, boolean create) {
    // Drop entries whose throwables have been collected.
    for (Reference<? extends Throwable> ref = referenceQueue.poll(); ref != null; ref =
        referenceQueue.poll()) {
      // The queue hands back the WeakKey references themselves, so each one removes its own map
      // key.
      cache.remove(ref);
    }

    // We first attempt to get a previously inserted mapping, using a key that is not
    // registered with the reference queue.
    List<Throwable> suppressedList = cache.get(new WeakKey(throwable, null));
    if (suppressedList != null) {
      return suppressedList;
    } else {
      // A Vector so the shared list can be appended to from several threads.
      Vector<Throwable> newSuppressedList = new Vector(2);
      // putIfAbsent settles races: if another thread inserted first, its list is returned and ours
      // is dropped.
      suppressedList = cache.putIfAbsent(new WeakKey(throwable, referenceQueue), newSuppressedList);
      if (suppressedList == null) {
        return newSuppressedList;
      } else {
        return suppressedList;
      }
    }
  }

}
