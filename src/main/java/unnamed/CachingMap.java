package unnamed;

import java.util.HashMap;
import java.util.Map;

public class CachingMap<K, V> extends LinkedEntryMap<K, V> {

    /**
     * Mirrors the linked entries so a lookup by key is a hash lookup rather than a walk of the
     * links.
     */
    private HashMap<K, Node<K, V>> map;

    public CachingMap() {
        map = new HashMap<>();
    }

    @Override
    protected Node<K, V> getEntry(K key) {
        return map.get(key);
    }

    // An existing value is kept; a new entry is only added when the key is absent.
    @Override
    public V put(K key, V value) {
        Node<K, V> entry = getEntry(key);
        if (entry != null) {
            return entry.value;
        } else {
            map.put(key, addEntry(key, value));
            return null;
        }
    }

    public boolean contains(K key) {
        return map.containsKey(key);
    }

    @Override
    public V remove(K key) {
        // The superclass removes first while the key is still in map, so any lookup it makes
        // through getEntry still finds the node.
        V v = super.remove(key);
        map.remove(key);
        return v;
    }

    public Map.Entry<K, V> findEntry(K key){
        // Returns the entry before the node, not the node for key itself, and null when key is absent.
        return contains(key) ? map.get(key).previous : null;
    }
}
