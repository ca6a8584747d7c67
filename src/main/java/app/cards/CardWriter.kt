package app.cards

/**
 * Writes one card row to somo_cards for the workflow states (saveCardCoroutine,
 * saveMotionHistoryCoroutine). The workflow service backs it with SomoCardManager.saveCard.
 */
fun interface CardWriter {
    suspend operator fun invoke(
        cardId: Long,
        eventId: Long,
        isTry: Boolean,
        content: String,
        imageUrl: String?,
        videoUrl: String?,
        isReplaceImage: Boolean?,
        isAigcSourceImage: Boolean?,
        sourceImageUrl: String?,
    )
}
