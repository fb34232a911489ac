package unnamed

/** A download's progress and result (MediaDownloader). */
interface DownloadListener<T> {
    fun onProgress(current: Int, total: Int)
    fun onSuccess(result: T)
    fun onFailure()
}
