/*
 * A stateless singleton collection whose iterator is EmptyIterator and whose take and drop return
 * the same object for any count.
 */
package unnamed

object EmptyRange : ImmutableCollection, ArraySerializer {
    override fun iterator(): Iterator<Nothing> = EmptyIterator
    override fun take(count: Int): EmptyRange {
        return EmptyRange
    }
    override fun drop(count: Int): EmptyRange {
        return EmptyRange
    }
}
