package unnamed;

import java.util.Map;

/**
 * Stand-in for the linked map HashedEntryMap's library extends: entries in insertion order, each
 * node linked to the entry added before it (previous, null for the first). Keys are found by a
 * walk along the chain; HashedEntryMap indexes them instead.
 */
public class LinkedEntryMap<K, V> {
    private Node<K, V> first;
    private Node<K, V> last;

    public Node<K, V> getNode(K key) {
        for (Node<K, V> node = first; node != null; node = node.next) {
            if (node.key.equals(key)) return node;
        }
        return null;
    }

    /** Returns the value held for key, or stores value and returns null. */
    public V putIfAbsent(K key, V value) {
        Node<K, V> existing = getNode(key);
        if (existing != null) return existing.value;
        putNode(key, value);
        return null;
    }

    /** Appends a node for key and value, whether or not the key is present, and returns it. */
    protected Node<K, V> putNode(K key, V value) {
        Node<K, V> node = new Node<>(key, value);
        if (last == null) {
            first = node;
        } else {
            last.next = node;
            node.previous = last;
        }
        last = node;
        return node;
    }

    /** Unlinks the key's node and returns its value, or null when the key is missing. */
    public V remove(K key) {
        Node<K, V> node = getNode(key);
        if (node == null) return null;
        if (node.previous == null) first = node.next; else node.previous.next = node.next;
        if (node.next == null) last = node.previous; else node.next.previous = node.previous;
        return node.value;
    }

    public static class Node<K, V> implements Map.Entry<K, V> {
        final K key;
        final V value;
        Node<K, V> previous;
        Node<K, V> next;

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

        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }
    }
}
