package app.cards

import com.soltarex.somo.feature.history.data.local.SomoCard

/** Preserve AIGC markers from the other row when this card omits them. */
fun mergeSourceImage(card: SomoCard, other: SomoCard?): SomoCard {
    if (other == null) return card
    val isAigcSourceImage = card.isAigcSourceImage ?: other.isAigcSourceImage
    // An empty URL falls back to the other row; a blank one such as " " is kept.
    val sourceImageUrl = card.sourceImageUrl?.takeIf { it.isNotEmpty() } ?: other.sourceImageUrl

    // If nothing changed, return the original (even if other exists)
    if (isAigcSourceImage == card.isAigcSourceImage && sourceImageUrl == card.sourceImageUrl) {
        return card
    }

    return card.copy(
        isAigcSourceImage = isAigcSourceImage,
        sourceImageUrl = sourceImageUrl,
    )
}

/** Only merge video URL when the rows are the same card and image. */
fun mergeVideoUrl(card: SomoCard, other: SomoCard?): SomoCard {
    if (other == null) return card
    if (card.cardId != other.cardId || card.isTry != other.isTry || card.userId != other.userId) {
        return card
    }
    // Blank images can't show both rows share one picture, so nothing is merged.
    if (card.imageUrl.isNullOrBlank() || card.imageUrl != other.imageUrl) return card
    // A non-blank video URL is never replaced.
    if (!card.videoUrl.isNullOrBlank()) return card
    val otherVideo = other.videoUrl?.takeIf { it.isNotBlank() } ?: return card
    return card.copy(videoUrl = otherVideo)
}
