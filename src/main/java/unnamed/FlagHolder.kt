package unnamed

/**
 * Holds a single mutable boolean value.
 */
data class FlagHolder(var value: Boolean = false)
