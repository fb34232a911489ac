package unnamed

/** A position picked from a list. */
interface OnSelectListener {
    fun onSelect(position: Int)
}
