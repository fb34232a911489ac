package unnamed

/** Whether OssUploader's OSS client is ready (credentials fetched). */
interface ClientReadyCallback {
    fun onSuccess()
    fun onFailed()
}
