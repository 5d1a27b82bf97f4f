/*
 * Builds live Set and Collection views over a map that stores entries by index, leaving storage to
 * subclasses through the abstract hooks. The views read through getSize and getEntry and send
 * removals, clears and value writes back through the hooks, so changes made through a view change
 * the map. One IndexIterator serves all three views. Views hold no copies, so they see later map
 * changes at once.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * The entry, key and value views of an index-based map (ArrayMap). Offset 0 of getEntry is the key,
 * offset 1 the value; writes and removals go back to the map.
 */
abstract class MapViews<K, V> {

    protected abstract int getSize();

    protected abstract Object getEntry(int index, int offset);

    protected abstract Map<K, V> getMap();

    protected abstract int findKey(Object key);

    protected abstract int findValue(Object value);

    protected abstract void putEntry(K key, V value);

    protected abstract void removeEntryAt(int index);

    protected abstract void clearMap();

    protected abstract V setValueAt(int index, V value);

    /**
     * Treats each element of the collection as a key and reports whether the map shrank; keys
     * missing from the map are skipped, so a collection of only absent keys returns false.
     */
    static <K, V> boolean removeAll(Map<K, V> map, Collection<?> collection) {
        int oldSize = map.size();
        for (Object key : collection) {
            map.remove(key);
        }
        return oldSize != map.size();
    }

    /** Walks the entries by index; offset picks the key, the value or (-1) the whole entry. */
    private final class IndexIterator<T> implements Iterator<T> {
        private final int offset;
        private int index;
        /**
         * Set by next and cleared by remove, so remove is allowed once per next, as Iterator
         * requires.
         */
        private boolean canRemove;

        IndexIterator(int offset) {
            this.offset = offset;
        }

        @Override
        public boolean hasNext() {
            // Reads the size on every call, so the walk follows removals made through remove.
            return index < getSize();
        }

        @Override
        @SuppressWarnings("unchecked")
        public T next() {
            if (!hasNext()) throw new NoSuchElementException();
            final int current = index++;
            canRemove = true;
            if (offset >= 0) {
                return (T) getEntry(current, offset);
            }
            // A fresh entry holding copies of the key and value; its setValue updates both the
            // copy and the map at the same index.
            return (T) new AbstractMap.SimpleEntry<K, V>((K) getEntry(current, 0), (V) getEntry(current, 1)) {
                @Override
                public V setValue(V value) {
                    super.setValue(value);
                    // Returns what setValueAt returns rather than the copy's old value.
                    return setValueAt(current, value);
                }
            };
        }

        @Override
        public void remove() {
            if (!canRemove) throw new IllegalStateException();
            // Steps the index back before removing so the entry that moves into the freed slot is
            // read next: after next returned slot 2, index is 3; slot 2 is removed and index
            // becomes 2 again.
            removeEntryAt(--index);
            canRemove = false;
        }
    }

    Set<Map.Entry<K, V>> getEntrySet() {
        return new AbstractSet<Map.Entry<K, V>>() {
            @Override
            public Iterator<Map.Entry<K, V>> iterator() {
                return new IndexIterator<>(-1);
            }

            @Override
            public int size() {
                return getSize();
            }

            @Override
            public boolean add(Map.Entry<K, V> entry) {
                putEntry(entry.getKey(), entry.getValue());
                return true;
            }

            @Override
            public void clear() {
                clearMap();
            }
        };
    }

    Set<K> getKeySet() {
        return new AbstractSet<K>() {
            @Override
            public Iterator<K> iterator() {
                return new IndexIterator<>(0);
            }

            @Override
            public int size() {
                return getSize();
            }

            @Override
            public boolean contains(Object key) {
                return findKey(key) >= 0;
            }

            @Override
            public boolean remove(Object key) {
                int index = findKey(key);
                // A negative findKey result means the key is absent, so the map is left unchanged
                // and false is returned.
                if (index < 0) return false;
                removeEntryAt(index);
                return true;
            }

            @Override
            public void clear() {
                clearMap();
            }
        };
    }

    Collection<V> getValues() {
        return new AbstractCollection<V>() {
            @Override
            public Iterator<V> iterator() {
                return new IndexIterator<>(1);
            }

            @Override
            public int size() {
                return getSize();
            }

            @Override
            public boolean contains(Object value) {
                return findValue(value) >= 0;
            }

            @Override
            public void clear() {
                clearMap();
            }
        };
    }
}
