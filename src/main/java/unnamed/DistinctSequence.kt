/*
 * Wraps a sequence so that iteration yields only the first element for each key from keySelector.
 */
package unnamed

class DistinctSequence<T, K>(source: Sequence<T>, keySelector: (T) -> K) : Sequence<T> {
    private val source: Sequence<T> = source
    private val keySelector: (T) -> K = keySelector


    override fun iterator(): Iterator<T> = source.distinctBy(keySelector).iterator()
}
