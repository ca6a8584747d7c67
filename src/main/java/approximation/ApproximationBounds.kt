/*
 * Pairs a lower and an upper bound of one type.
 */
package approximation

data class ApproximationBounds<T>(
    val lower: T,
    val upper: T,
)
