/*
 * Places a nullable, untyped item at a row and column, with spans and an in-row index.
 */
package app.whitenoise2

data class WhiteNoiseGridCell(
    val item: Any?,
    val row: Int,
    val column: Int,
    val columnSpan: Int,
    val rowSpan: Int,
    val indexInRow: Int,
)
