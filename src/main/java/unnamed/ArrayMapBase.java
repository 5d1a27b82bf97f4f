/*
 * Every operation maps an entry index to array slots by shifting left one bit. The first
 * entryCount pairs stay packed at the front, with nulls after them. put appends or overwrites,
 * removeAt shifts the tail down, and equals and hashCode follow the java.util.Map formulas. Null
 * keys and values are allowed and compared through Objects.equals; there is no synchronization.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

/**
 * A map kept in one array: entry i has its key at slot 2i and its value at 2i+1. Lookups are
 * linear, which suits the small maps it is meant for. ArrayMap adds the collection views.
 */
public class ArrayMapBase<K, V> {
    /**
     * Interleaved keys and values; its length is always even, twice the entry capacity.
     */
    Object[] keyValues;
    /**
     * Number of live entries; every slot from index entryCount*2 onward is null.
     */
    int entryCount;

    public ArrayMapBase() {
        this(0);
    }

    public ArrayMapBase(int capacity) {
        // A capacity of 5 allocates 10 slots; a capacity of 0 starts with an empty array that the
        // first put grows.
        keyValues = new Object[capacity << 1];
    }

    public ArrayMapBase(ArrayMapBase<K, V> map) {
        this(0);
        if (map != null) {
            // Copies the other map's array, so the two maps share key and value objects but not
            // storage.
            keyValues = Arrays.copyOf(map.keyValues, map.keyValues.length);
            entryCount = map.entryCount;
        }
    }

    public void ensureCapacity(int minimumCapacity) {
        // The array only grows; a smaller request leaves it as is. A minimum of 4 entries means 8
        // slots.
        if (keyValues.length < minimumCapacity << 1) {
            keyValues = Arrays.copyOf(keyValues, minimumCapacity << 1);
        }
    }

    public int indexOfKey(Object key) {
        // Linear scan over the live entries only; the result is an entry index, not an array slot.
        for (int i = 0; i < entryCount; i++) {
            if (Objects.equals(keyValues[i << 1], key)) return i;
        }
        return -1;
    }

    public int indexOfValue(Object value) {
        for (int i = 0; i < entryCount; i++) {
            if (Objects.equals(keyValues[(i << 1) + 1], value)) return i;
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    public K keyAt(int index) {
        // The index must be below size(); entry i reads slot 2i, and slots past the live entries
        // hold null.
        return (K) keyValues[index << 1];
    }

    @SuppressWarnings("unchecked")
    public V valueAt(int index) {
        return (V) keyValues[(index << 1) + 1];
    }

    /**
     * Replaces only the value at an entry index and returns the previous value; the key stays.
     */
    public V setValueAt(int index, V value) {
        V old = valueAt(index);
        keyValues[(index << 1) + 1] = value;
        return old;
    }

    public V get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? valueAt(index) : null;
    }

    public V put(K key, V value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            return setValueAt(index, value);
        }
        // A full array grows to max(4, 2*size) entries. From empty, the first put grows to 4
        // entries (8 slots); with 4 entries, the fifth put grows to 8.
        if (keyValues.length < (entryCount + 1) << 1) {
            ensureCapacity(Math.max(4, entryCount * 2));
        }
        // New entries go at the end, so index order follows insertion order.
        keyValues[entryCount << 1] = key;
        keyValues[(entryCount << 1) + 1] = value;
        entryCount++;
        return null;
    }

    public V removeAt(int index) {
        V old = valueAt(index);
        // Moves every later pair down one entry, keeping the entries packed and in order. Removing
        // index 1 of 3 moves entry 2 to index 1.
        System.arraycopy(keyValues, (index + 1) << 1, keyValues, index << 1, (entryCount - index - 1) << 1);
        entryCount--;
        // Nulls the freed last pair so the array keeps no stale references and stays null past
        // entryCount.
        keyValues[entryCount << 1] = null;
        keyValues[(entryCount << 1) + 1] = null;
        return old;
    }

    /**
     * A missing key returns null, the same as removing a key that maps to null.
     */
    public V remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    public void clear() {
        // Nulls every slot but keeps the array's length, so capacity is not released.
        Arrays.fill(keyValues, null);
        entryCount = 0;
    }

    public int size() {
        return entryCount;
    }

    public boolean isEmpty() {
        return entryCount == 0;
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        // Only a java.util.Map of the same size can be equal.
        if (!(object instanceof Map) || ((Map<?, ?>) object).size() != entryCount) return false;
        Map<?, ?> map = (Map<?, ?>) object;
        for (int i = 0; i < entryCount; i++) {
            Object value = valueAt(i);
            // A null value matches only if the other map really contains the key, because get also
            // returns null for absent keys.
            if (!Objects.equals(value, map.get(keyAt(i))) || (value == null && !map.containsKey(keyAt(i)))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        for (int i = 0; i < entryCount; i++) {
            // Adds key hash XOR value hash for each entry, as Map.hashCode does, so the result
            // does not depend on entry order.
            result += Objects.hashCode(keyAt(i)) ^ Objects.hashCode(valueAt(i));
        }
        return result;
    }
}
