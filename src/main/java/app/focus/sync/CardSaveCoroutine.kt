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
    // A null flag becomes false on the card but reaches saveCard unchanged as hasAigc.
    owner.configStore.saveCard(
      SomoCard(
        cardId = cardId,
        isTry = isTry,
        deckId = deckId,
        userId = owner.sessionManager.userId,
        createdAtMillis = System.currentTimeMillis(),
        prompt = prompt,
        imageUrl = imageUrl,
        videoUrl = videoUrl,
        isAigc = hasAigcFlag ?: false,
        isAigcSourceImage = aigcSourceImage,
        sourceImageUrl = sourceImageUrl,
      ),
      hasAigc = hasAigcFlag,
    )
  }
}
