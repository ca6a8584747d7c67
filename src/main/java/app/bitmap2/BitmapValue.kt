/*
 * Holds a bitmap plus an extras map, with equality and hashing based on both parts.
 */
package app.bitmap2

import android.graphics.Bitmap

class BitmapValue(val bitmap: Bitmap, val extras: Map<*, *>) {
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other is BitmapValue -> bitmap == other.bitmap && extras == other.extras
        else -> false
    }

    /**
     * Mixes both hashes, consistent with equals.
     */
    override fun hashCode(): Int = bitmap.hashCode() * 31 + extras.hashCode()

    override fun toString(): String = "Value(bitmap=$bitmap, extras=$extras)"
}
