/*
 * Implements java.util.Map on top of ArrayMapBase's flat storage, where keys and values sit
 * interleaved in keyValues. The entry, key and value views all come from one MapViews adapter,
 * which is built lazily. That adapter reads entryCount and keyValues on each call and sends
 * changes back through put, removeAt, setValueAt and clear. As a result, edits made through the
 * views change this map.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayMap<K, V> extends ArrayMapBase<K, V> implements Map<K, V> {

    public ArrayMap() {
        super();
    }

    public ArrayMap(int capacity) {
        super(capacity);
    }

    public ArrayMap(ArrayMapBase map) {
        super(map);
    }

    // Lazily created views backing entrySet(), keySet() and values()
    MapViews<K, V> mCollections;

    private MapViews<K, V> getCollection() {
        if (mCollections == null) {
            // The adapter is created on the first view request and kept afterwards. Every callback
            // reads the map's current fields when it runs rather than a snapshot taken here.
            mCollections = new MapViews<K, V>() {
                @Override
                protected int getSize() {
                    return ArrayMap.this.entryCount;
                }

                @Override
                protected Object getEntry(int index, int offset) {
                    // An entry index maps to array slot index*2 plus offset, where offset 0 is the
                    // key and 1 is the value. For example, index 3 with offset 1 is slot 7.
                    return ArrayMap.this.keyValues[(index << 1) + offset];
                }

                @Override
                protected Map<K, V> getMap() {
                    return ArrayMap.this;
                }

                @Override
                protected int findKey(Object key) {
                    return ArrayMap.this.indexOfKey(key);
                }

                @Override
                protected int findValue(Object value) {
                    return ArrayMap.this.indexOfValue(value);
                }

                @Override
                protected void putEntry(K key, V value) {
                    ArrayMap.this.put(key, value);
                }

                @Override
                protected void removeEntryAt(int index) {
                    ArrayMap.this.removeAt(index);
                }

                @Override
                protected void clearMap() {
                    ArrayMap.this.clear();
                }

                @Override
                protected V setValueAt(int index, V object) {
                    return ArrayMap.this.setValueAt(index, object);
                }
            };
        }
        return mCollections;
    }

    public boolean removeAll(Collection<?> collection) {
        return MapViews.removeAll(this, collection);
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return getCollection().getEntrySet();
    }

    @Override
    public Set<K> keySet() {
        return getCollection().getKeySet();
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Growing once to the sum of both sizes avoids repeated resizes during the puts. Keys that
        // are already present make this reserve larger than needed.
        ensureCapacity(entryCount + map.size());
        for (Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Collection<V> values() {
        return getCollection().getValues();
    }
}
