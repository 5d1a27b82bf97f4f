/*
 * A static singly linked stack of free Segments, guarded by the class lock. take pops one or
 * creates a new one outside the lock. recycle pushes one back unless the pool is full. byteCount
 * adds 8192 per pooled segment, so at most eight fit under MAX_SIZE.
 */
package unnamed;

/** Keeps unused Segments for reuse, up to 64 KiB of them. */
final class SegmentPool {
    static final long MAX_SIZE = 64 * 1024;
    static Segment next;
    static long byteCount;

    private SegmentPool() {
    }

    static Segment take() {
        synchronized (SegmentPool.class) {
            if (next != null) {
                Segment result = next;
                next = result.next;
                result.next = null;
                byteCount -= 8192;
                return result;
            }
        }
        return new Segment();
    }

    static void recycle(Segment segment) {
        // A segment still linked to others is refused with IllegalArgumentException. Shared
        // segments are never pooled.
        if (segment.next != null || segment.prev != null) throw new IllegalArgumentException();
        if (segment.shared) return;
        synchronized (SegmentPool.class) {
            // With eight segments pooled, 65536 + 8192 > 65536, so a ninth is dropped.
            if (byteCount + 8192 > MAX_SIZE) return;
            byteCount += 8192;
            segment.next = next;
            // pos and limit are reset so a reused segment starts empty.
            segment.pos = segment.limit = 0;
            next = segment;
        }
    }
}
