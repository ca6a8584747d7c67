/*
 * Value holder for card and event IDs, media URLs, start page and watermark flags.
 */
package app.component

internal data class StartArgs(
    val cardId: Long,
    val eventId: Long,
    val imageUrls: List<String>,
    val videoUrls: List<String>,
    val initialPage: Int,
    val addWatermarkList: List<Boolean>,
)
