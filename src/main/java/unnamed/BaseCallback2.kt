package unnamed

/** What every list callback of the home and sticker screens may hear besides its data. */
interface BaseCallback2 {
    fun onLoadFailed(code: Int = 0) {}
    fun onPageSelected(index: Int) {}
}
