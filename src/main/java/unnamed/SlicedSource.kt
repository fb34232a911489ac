package unnamed

interface SlicedSource<T> : LazySequence<T> {
    fun take(n: Int): LazySequence<T>
    fun drop(n: Int): LazySequence<T>
}
