/*
 * Holds three integer constants, reachable as FlagConstants.VALUE_ZERO and so on.
 */
package unnamed

interface FlagConstants {
    companion object FlagValues {
        const val VALUE_ZERO = 0
        const val VALUE_TWO = 2
        const val VALUE_FOUR = 4
    }
}
