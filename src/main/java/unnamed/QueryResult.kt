package unnamed

/** One look at a server task: done with its data, still running, failed (with the task id when known), or no answer. */
sealed class QueryResult<out T> {
    data class Success<T>(val data: T) : QueryResult<T>()
    data class Running<T>(val data: T) : QueryResult<T>()
    data class Failure(val message: String, val id: String? = null) : QueryResult<Nothing>()
    object Other : QueryResult<Nothing>()
}
