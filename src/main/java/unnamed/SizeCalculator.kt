package unnamed

/** Height of the camera preview: the 3:4 picture over the given width, no taller than the space. */
object SizeCalculator {
    fun calculatePreviewHeight(width: Int, height: Int): Int = minOf(width * 4 / 3, height)
}
