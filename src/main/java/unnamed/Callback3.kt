package unnamed

/** Hands one result back to the caller. */
interface Callback3<T> {
    fun call(t: T)
}
