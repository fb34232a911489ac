/*
 * Holds a mutable Int tag, defaulting to 0, with a custom toString.
 */
package unnamed

data class TagHolder(
    var tag:Int = 0
) {
    override fun toString(): String {
        return StringDecoder.decode("") + tag + ")"
    }
}
