/*
 * Builds a card row from the arguments, the session's user id and the current time, and saves it
 * through the owner's config store.
 */
package app.focus.sync

import com.soltarex.somo.feature.history.data.local.SomoCard

class CardSaveCoroutine(
  private val owner: LaunchLoginTaskManager,
) {
  suspend operator fun invoke(
    cardId: Long,
    deckId: Long,
    isTry: Boolean,
    prompt: String?,
    imageUrl: String?,
    videoUrl: String?,
    hasAigcFlag: Boolean?,
    aigcSourceImage: Boolean?,
    sourceImageUrl: String?,
  ) {
    // A null hasAigcFlag becomes false on the row but reaches saveCard as null; deckId fills
    // eventId, and a null prompt becomes empty content.
    owner.configStore.saveCard(
      SomoCard(
        cardId = cardId,
        isTry = isTry,
        eventId = deckId,
        userId = owner.sessionManager.userId,
        timestamp = System.currentTimeMillis(),
        content = prompt.orEmpty(),
        imageUrl = imageUrl,
        videoUrl = videoUrl,
        isReplaceImage = hasAigcFlag ?: false,
        isAigcSourceImage = aigcSourceImage,
        sourceImageUrl = sourceImageUrl,
      ),
      isReplaceImage = hasAigcFlag,
    )
  }
}
