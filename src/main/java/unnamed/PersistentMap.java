/*
 * Immutable int-keyed map that wraps a PersistentTrie; every update returns a map over the trie
 * that the update produced.
 */
package unnamed;

public final class PersistentMap<V> {

    private static final PersistentMap<Object> EMPTY = new PersistentMap<>(PersistentTrie.EMPTY);

    private final PersistentTrie<V> root;

    private PersistentMap(PersistentTrie<V> trie) {
        root = trie;
    }

    /**
     * Returns this map itself when the trie comes back unchanged, so a put or remove that alters
     * nothing keeps the same instance.
     */
    private PersistentMap<V> withRoot(PersistentTrie<V> trie) {
        return trie == root ? this : new PersistentMap<>(trie);
    }

    /**
     * One shared empty instance serves every value type through an unchecked cast.
     */
    @SuppressWarnings({"unchecked"})
    public static <V> PersistentMap<V> empty() {
        return (PersistentMap<V>) EMPTY;
    }

    public PersistentMap<V> remove(int key) {
        return withRoot(root.remove(key));
    }

    public PersistentMap<V> put(int key, V value) {
        return withRoot(root.put(key, value));
    }

    public V get(int key) {
        return root.get(key);
    }
}
