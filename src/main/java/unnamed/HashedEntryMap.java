/*
 * Adds to LinkedEntryMap a HashMap from key to node, so getNode and contains are answered from
 * that index. putIfAbsent adds a node through the parent's putNode and then indexes it. remove
 * drops the key from the parent and then from the index, keeping the two in step.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Map;

/**
 * 在父类的基础上用HashMap按键索引节点，加快按键查找。
 */

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class HashedEntryMap<K, V> extends LinkedEntryMap<K, V> {

    /**
     * Holds the same nodes as the parent's chain.
     */
    private HashMap<K, LinkedEntryMap.Node<K, V>> map = new HashMap<>();

    /**
     * Returns whether the key is stored in this map.
     */
    public boolean contains(K key) {
        return map.containsKey(key);
    }

    @Override
    public LinkedEntryMap.Node<K, V> getNode(K key) {
        return map.get(key);
    }

    /**
     * 如果key已经在这个map中, 返回对应的值
     * 在map中没有这个key的话, 将对应的键值对加到map中，并返回null
     */
    @Override
    public V putIfAbsent(@NonNull K key, @NonNull V value) {
        LinkedEntryMap.Node<K, V> existing = getNode(key);
        if (existing != null) {
            return existing.value;
        }
        // putNode returns the node it added, and that node is what the index stores.
        map.put(key, putNode(key, value));
        return null;
    }

    @Override
    public V remove(@NonNull K key) {
        // The parent is updated before the index, so after this call neither holds the key.
        V value = super.remove(key);
        map.remove(key);
        return value;
    }

    /**
     * 返回该键所在节点链接的节点，键不存在时返回null
     */
    public Map.Entry<K, V> getPreviousEntry(K key) {
        Map.Entry<K, V> entry = null;
        // contains guards map.get, so a missing key returns null instead of dereferencing a null
        // node.
        if (contains(key)) {
            entry = map.get(key).previous;
        }
        return entry;
    }

}
