package unnamed

/**
 * Returns a compact read-only list: an empty list, a single-element list,
 * or this list trimmed to its size.
 */
fun <T> ArrayList<T>.optimizeReadOnlyList(): List<T> {
    return when (size) {
        0 -> emptyList()
        1 -> java.util.Collections.singletonList(first())
        else -> apply { trimToSize() }
    }
}


fun <E> newHashSet(capacity: Int): HashSet<E> = HashSet(capacityFor(capacity))

/**
 * Returns a new hash map with the specified expected size.
 */
fun <K, V> newHashMap(capacity: Int): HashMap<K, V> = HashMap(capacityFor(capacity))

public fun <K> Iterable<K>.associateWithIndex(): Map<K, Int> {
    val result = mutableMapOf<K, Int>()
    this.forEachIndexed { index, element ->
        result[element] = index
    }
    return result
}

/**
 * Appends the [element] to this collection if it is not `null`.
 */
fun <T> MutableCollection<T>.addIfNotNull(element: T?) {
    if (element != null) {
        add(element)
    }
}


/**
 * Creates a new empty [LinkedHashSet] sized for the expected number of elements.
 */
fun <E> newLinkedHashSet(capacity: Int): LinkedHashSet<E> =
    LinkedHashSet(capacityFor(capacity))


/**
 * Returns the appropriate capacity for a backing data structure
 * based on the predicted size of the collection.
 */
private fun capacityFor(expected: Int): Int {
    return if (expected < 3) 3 else expected + expected / 3 + 1
}
