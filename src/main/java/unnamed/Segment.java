/*
 * Node of a circular doubly linked list over a fixed 8192-byte array, where pos and limit bound
 * the readable bytes. Several segments can share one array. writeTo never shifts the bytes of a
 * shared sink, and only an owner sink accepts appends. split, compact and writeTo move bytes
 * between neighbours and take segments from, or return them to, SegmentPool.
 */
package unnamed;

final class Segment {
  final byte[] data;
  int pos;
  int limit;
  boolean shared;
  boolean owner;
  Segment next;
  Segment prev;

  Segment() {
      this.data = new byte[8192];
      this.owner = true;
      this.shared = false;
  }

  public Segment insertBefore(Segment segment) {
      segment.next = this;
      segment.prev = this.prev;
      this.prev.next = segment;
      this.prev = segment;
      return segment;
  }

  public Segment pop() {
      // Returns the previous node, or null when this segment was the only node in the ring.
      Segment result = this.prev != this?this.prev:null;
      this.next.prev = this.prev;
      this.prev.next = this.next;
      this.prev = null;
      this.next = null;
      return result;
  }

  Segment share() {
      this.shared = true;
      return new Segment(this.data, this.pos, this.limit, true, false);
  }

  Segment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
      this.data = data;
      this.pos = pos;
      this.limit = limit;
      this.shared = shared;
      this.owner = owner;
  }

  public Segment split(int byteCount) {
      if(byteCount <= 0 || byteCount > this.limit - this.pos) {
          throw new IllegalArgumentException();
      } else {
          Segment prefix;
          // A prefix of 1024 bytes or more shares the array instead of copying it, and a smaller
          // prefix is copied into a pooled segment. For example, split(100) at pos 0 copies 100
          // bytes and moves this.pos to 100.
          if(byteCount >= 1024) {
              prefix = this.share();
          } else {
              prefix = SegmentPool.take();
              System.arraycopy(this.data, this.pos, prefix.data, 0, byteCount);
          }

          prefix.limit = prefix.pos + byteCount;
          this.pos += byteCount;
          this.next.insertBefore(prefix);
          return prefix;
      }
  }

  public void compact() {
      if(this.next == this) {
          throw new IllegalStateException();
      } else if(!this.next.owner) {
          return;
      }
      int byteCount = this.limit - this.pos;
      // Free space is the tail after next.limit plus, when next is not shared, the head before
      // next.pos, which writeTo can reclaim by shifting.
      int availableByteCount = 8192 - this.next.limit + (this.next.shared ?0:this.next.pos);
      if(byteCount > availableByteCount) {
          return;
      }
      this.writeTo(this.next, byteCount);
      this.pop();
      SegmentPool.recycle(this);
  }

  public void writeTo(Segment sink, int byteCount) {
      if(!sink.owner) {
          throw new IllegalArgumentException();
      } else {
          if(sink.limit + byteCount > 8192) {
              if(sink.shared) {
                  throw new IllegalArgumentException();
              }

              // If the append would run past 8192, the readable bytes move to index 0. For
              // example, with pos 6000, limit 8000 and 500 bytes to add, 2500 fits, so the data
              // shifts to 0..2000 and the write ends at 2500.
              if(sink.limit + byteCount - sink.pos > 8192) {
                  throw new IllegalArgumentException();
              }

              System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos);
              sink.limit -= sink.pos;
              sink.pos = 0;
          }

          System.arraycopy(this.data, this.pos, sink.data, sink.limit, byteCount);
          sink.limit += byteCount;
          this.pos += byteCount;
      }
  }
}
