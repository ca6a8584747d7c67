/*
 * Holds one stored asset's key, byte size and last-use time.
 */
package app.whitenoise3

internal data class AssetEntry(
    val key: String,
    val sizeBytes: Long,
    val lastUsedMillis: Long
)
