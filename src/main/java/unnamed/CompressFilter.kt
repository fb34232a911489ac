package unnamed

/** Which input paths an ImageCompressor run compresses (the others are left out). */
fun interface CompressFilter {
    fun apply(path: String?): Boolean
}
