package unnamed

/**
 * Buffer sizes
 */
object BufferSizes {

    /** Small buffer size */
    const val BUFFER_SIZE_SMALL = 512

    /** Large buffer size */
    const val BUFFER_SIZE_LARGE = 8192

    /** Default buffer size */
    const val BUFFER_SIZE_DEFAULT = 4096
}
