/*
 * Base for a time source built on a raw reading from read() taken in unit. markNow records the
 * current reading, and the mark later reports elapsed time as the difference from a fresh reading,
 * turned into a duration and increased by its offset.
 */
package unnamed

import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime

@SinceKotlin("1.3")
@ExperimentalTime
abstract class TimeMarkSourceBase(val unit: DurationUnit) : TimeSource {
    abstract fun read(): Long

    class ValueTimeMark(
        private val startReading: Long,
        private val timeSource: TimeMarkSourceBase,
        private val offset: Long
    ) : TimeMark {

        override fun elapsedNow(): Long {
            return (timeSource.read() - startReading).durationOfUnits(timeSource.unit).addDurations(offset)
        }

        /**
         * A new mark is returned and this one is left unchanged, keeping the start reading while
         * only the offset grows.
         */
        override fun plus(duration: Long): TimeMark {
            return ValueTimeMark(startReading, timeSource, offset.plusDuration(duration))
        }
    }

    override fun markNow(): TimeMark = ValueTimeMark(read(), this, zeroOffset())
}
