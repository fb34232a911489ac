package unnamed

private const val ONE = 1
private const val TWO = 2

/** Largest millisecond value that converts to nanoseconds without overflow */
private const val MAX_MILLIS = Long.MAX_VALUE / NANOS_PER_MILLI

/** Nanoseconds per millisecond */
private const val NANOS_PER_MILLI = 1_000_000L

/** Upper bound for nanosecond values */
private const val MAX_NANOS = Long.MAX_VALUE / 2

private const val ZERO = 0

/**
 * Converts nanos to millis
 */
fun nanosToMillis(nanos: Long): Long {
    return (nanos / NANOS_PER_MILLI)
}

private val REMOVED_TASK = NamedSymbol("REMOVED_TASK")
private val CLOSED_EMPTY = NamedSymbol("CLOSED_EMPTY")

/**
 * Returns the CLOSED_EMPTY symbol.
 */
internal fun getClosedEmpty(): NamedSymbol {
    return CLOSED_EMPTY
}

/**
 * Returns the REMOVED_TASK symbol.
 */
internal fun getRemovedTask(): NamedSymbol {
    return REMOVED_TASK
}

/**
 * Convert millisecond interval to nanosecond
 */
internal fun millisToNanos(millis: Long): Long {
    return when {
        millis > 0 -> {
            when {
                millis >= MAX_MILLIS -> Long.MAX_VALUE
                else -> millis * NANOS_PER_MILLI
            }
        }
        else -> 0
    }
}
