package unnamed

/** Called once an action succeeded. */
interface SuccessCallback {
    fun onSuccess()
}
