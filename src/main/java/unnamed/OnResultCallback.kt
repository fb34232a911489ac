package unnamed

/** The picker's result: the picked items, or a cancel. */
interface OnResultCallback<T> {
    fun onResult(result: ArrayList<T?>?)
    fun onCancel()
}
