/*
 * Times a block by taking a mark from a time source before running it and reading the mark's
 * elapsed time afterwards. The TimedValue variants also keep the block's result. Variants use the
 * monotonic source or whatever source is the receiver.
 */
package unnamed

import kotlin.time.Duration
import kotlin.time.ExperimentalTime
import kotlin.time.TimeSource
import kotlin.time.TimedValue

/**
 * Top-level functions for measuring time
 */

@ExperimentalTime
@SinceKotlin("1.3")
inline fun measureTime(block: () -> Unit): Duration {
    return TimeSource.Monotonic.markNow().let {
        // If block throws, no duration is returned and the exception propagates to the caller.
        block()
        it.elapsedNow()
    }
}

@ExperimentalTime
@SinceKotlin("1.3")
inline fun <T> measureTimedValue(block: () -> T): TimedValue<T> {
    return TimeSource.Monotonic.markNow().let {
        // block() runs before elapsedNow() because arguments are evaluated left to right, so the
        // block's run time is counted.
        TimedValue(block(), it.elapsedNow())
    }
}

@ExperimentalTime
@SinceKotlin("1.7")
inline fun TimeSource.Monotonic.measureTimeMonotonic(block: () -> Unit): Duration {
    return markNow().let {
        block()
        it.elapsedNow()
    }
}

@ExperimentalTime
@SinceKotlin("1.7")
inline fun <T> TimeSource.Monotonic.measureTimedValueMonotonic(block: () -> T): TimedValue<T> {
    return markNow().let {
        TimedValue(block(), it.elapsedNow())
    }
}

@ExperimentalTime
@SinceKotlin("1.3")
inline fun TimeSource.measureTime(block: () -> Unit): Duration {
    return markNow().let {
        block()
        it.elapsedNow()
    }
}

@ExperimentalTime
@SinceKotlin("1.3")
inline fun <T> TimeSource.measureTimedValue(block: () -> T): TimedValue<T> {
    return markNow().let {
        TimedValue(block(), it.elapsedNow())
    }
}
