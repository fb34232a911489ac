/*
 * A Sequence that declares its own take and drop, each returning a Sequence.
 */
package unnamed

interface SlicedSource<T> : Sequence<T> {
    fun take(n: Int): Sequence<T>
    fun drop(n: Int): Sequence<T>
}
