/*
 * Private helpers reach Java Map's getOrDefault and key-value remove, which Kotlin's
 * variance-typed signatures hide, by casting.
 */
package unnamed

@SinceKotlin("1.2")
private inline fun <K, V> Map<out K, V>.mapGetOrDefault(key: K, defaultValue: V): V =
    (this as java.util.Map<K, V>).getOrDefault(key, defaultValue)

@SinceKotlin("1.2")
private inline fun <K, V> MutableMap<out K, out V>.removeEntryIfMatch(key: K, value: V): Boolean =
    (this as MutableMap<K, V>).remove(key, value)
