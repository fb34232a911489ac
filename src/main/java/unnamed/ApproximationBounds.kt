/*
 * Pairs one lower and one upper value of the same type.
 */
package unnamed

internal data class ApproximationBounds<T>(val lower: T, val upper: T)
