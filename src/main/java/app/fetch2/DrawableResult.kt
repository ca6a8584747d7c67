/*
 * Pairs a drawable with its on-demand flag and data source as a fetch result, with equality and
 * hashing over all three fields.
 */
package app.fetch2

import android.graphics.drawable.Drawable

import app.concurrency.DataSource

class DrawableResult(
    val drawable: Drawable,
    val onDemand: Boolean,
    val dataSource: DataSource,
) : FetchResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DrawableResult &&
            drawable == other.drawable &&
            onDemand == other.onDemand &&
            dataSource == other.dataSource
    }

    override fun hashCode(): Int {
        var result = drawable.hashCode()
        // Multiply-by-31 chaining makes field order affect the hash.
        result = 31 * result + onDemand.hashCode()
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
