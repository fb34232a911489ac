package unnamed

/** Hands one result back to the caller. */
fun interface Callback3<T> {
    fun call(t: T)
}
