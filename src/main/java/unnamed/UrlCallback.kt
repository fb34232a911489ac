package unnamed

/** Result of turning a file into a string (its Base64 or its URL). */
interface UrlCallback {
    fun onSuccess(str: String)

    fun onFailed()
}
