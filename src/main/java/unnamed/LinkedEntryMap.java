/*
 * Entries sit in a doubly linked list from start to end, with size counted beside it. Lookups walk
 * the list from start, so their cost grows with the number of entries. put adds only absent keys,
 * so each key appears once.
 */
package unnamed;

import java.util.Map;

/**
 * A map kept as a doubly linked list of entries in insertion order; CachingMap adds a hash index
 * over it. Each Node's previous is the entry inserted before it.
 */
public class LinkedEntryMap<K, V> {

    static class Node<K, V> implements Map.Entry<K, V> {
        final K key;
        final V value;
        Node<K, V> next;
        Node<K, V> previous;

        Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        /**
         * Both fields are also final, so an entry never changes once it is made.
         */
        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }
    }

    private Node<K, V> start;
    private Node<K, V> end;
    private int size;

    protected Node<K, V> getEntry(K key) {
        Node<K, V> current = start;
        while (current != null && !current.key.equals(key)) {
            current = current.next;
        }
        return current;
    }

    /**
     * Does not check for the key; callers look it up first, as put does.
     */
    protected Node<K, V> addEntry(K key, V value) {
        Node<K, V> node = new Node<>(key, value);
        size++;
        if (end == null) {
            start = node;
        } else {
            end.next = node;
            node.previous = end;
        }
        end = node;
        return node;
    }

    /**
     * An existing key keeps its old value, which is returned, and the new value is dropped.
     */
    public V put(K key, V value) {
        Node<K, V> entry = getEntry(key);
        if (entry != null) {
            return entry.value;
        }
        addEntry(key, value);
        return null;
    }

    public V remove(K key) {
        Node<K, V> toRemove = getEntry(key);
        if (toRemove == null) {
            return null;
        }
        size--;
        // With A, B, C, removing B links A and C to each other; removing the only entry leaves
        // both start and end null.
        if (toRemove.previous != null) {
            toRemove.previous.next = toRemove.next;
        } else {
            start = toRemove.next;
        }
        if (toRemove.next != null) {
            toRemove.next.previous = toRemove.previous;
        } else {
            end = toRemove.previous;
        }
        toRemove.next = null;
        toRemove.previous = null;
        return toRemove.value;
    }

    public int size() {
        return size;
    }
}
