package unnamed

/** The result of an upload to OSS: the uploaded file's URL, or a failure. */
interface OssUploadCallback {
    fun onSuccess(url: String)
    fun onFailure()
}
