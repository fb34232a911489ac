package unnamed

interface Updatable : Closeable {
    fun onUpdate()
}
