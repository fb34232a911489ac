package unnamed

/** Outcome of the VIP grant dialog: closed without buying, or granted. */
interface GrantCallback {
    fun close() {}

    fun onGrantSuccess() {}
}
