package unnamed

import java.util.AbstractMap

/**
 * Mutable map built on [AbstractMap]; subclasses supply [entries] and [put].
 */
@SinceKotlin("1.1")
public abstract class AbstractRawMap<K, V> : AbstractMap<K, V>(), MutableMap<K, V> {

    abstract override fun put(key: K, value: V): V?
}
