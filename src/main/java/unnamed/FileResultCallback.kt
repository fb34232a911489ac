package unnamed

/** Result of a file job: the value [T], or a failure carrying [E]. */
interface FileResultCallback<T, E> {
    fun onSuccess(t: T)

    fun onFailed(e: E?)
}
