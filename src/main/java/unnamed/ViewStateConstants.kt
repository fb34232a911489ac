/*
 * Integer constants in a companion object, reachable as ViewStateConstants.VALUE_3 without
 * implementing the interface.
 */
package unnamed

interface ViewStateConstants {
    companion object {
        const val VALUE_0 = 0
        const val VALUE_2 = 2
        const val VALUE_3 = 3
        const val VALUE_4 = 4
        const val VALUE_5 = 5
    }
}
