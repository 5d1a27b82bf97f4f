/*
 * The hash is the Throwable's identity hash, stored at construction so it stays stable after the
 * referent is collected. Two keys are equal only while both still point to the same object. Once
 * cleared, a key equals only itself and is enqueued on the given queue.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** A weak reference to a Throwable that equals another only for the same Throwable. */
final class WeakKey extends WeakReference<Throwable> {
    private final int hash;

    WeakKey(Throwable referent, ReferenceQueue<Throwable> queue) {
        super(referent, queue);
        hash = System.identityHashCode(referent);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        return obj instanceof WeakKey && get() != null && get() == ((WeakKey) obj).get();
    }
}
