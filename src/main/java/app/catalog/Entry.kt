package app.catalog

/**
 * Entry - entry with its icon and H5 resources
 */
data class Entry(
    val title: String,
    val iconUrl: String,
    val h5Url: String,
    val version: String?,
    val h5Zip: String?,
)
