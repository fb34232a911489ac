package unnamed

/** Names the output file of a compression from the input's path. */
fun interface RenameListener {
    fun rename(filePath: String): String
}
