package com.soltarex.somo.feature.whitenoise.ui

import app.whitenoise3.WhiteNoiseSwipeCard
import app.whitenoise2.WhiteNoiseBedtimeState
import app.whitenoise2.WhiteNoisePlayerData

/** 白噪音页 UI 聚合状态。 */
data class WhiteNoisePlayerUiState(
    val playerData: WhiteNoisePlayerData?,
    val loadingCompleted: Boolean,
    val isPlaying: Boolean,
    val isTimerSheetVisible: Boolean,
    val selectedTimerMinutes: Int,
    val timerDeadlineWallClockMs: Long?,
    val remainingTimerSeconds: Long?,
    val companionReport: WhiteNoiseCompanionReport?,
    val bedtime: WhiteNoiseBedtimeState,
    val returnToWhiteNoiseHome: Boolean,
    val chrome: WhiteNoiseChromeState,
    val errorMessage: String?,
    val swipeDeck: List<WhiteNoiseSwipeCard>,
    val isSwitchingScene: Boolean,
    val sceneSwitchRevision: Long,
    val sceneDataCache: Map<String, WhiteNoisePlayerData>,
) {
    /** 可播放页：有播放数据与陪伴报告且无错误。 */
    val isPlaybackReady: Boolean
        get() = playerData != null && companionReport != null && errorMessage == null

    /** 空闲待机页：加载完成、有播放数据、无陪伴报告且无错误。 */
    val isIdleReady: Boolean
        get() = loadingCompleted && playerData != null && companionReport == null && errorMessage == null

    /** 由播放数据与可左右滑动目录生成场景页。 */
    fun buildSwipeCards(): List<WhiteNoiseScenePageModel> {
        // Without player data no pages are built, even when the swipe deck has cards.
        val current = playerData ?: return emptyList()
        val currentCard = WhiteNoiseScenePageModel(
            sceneId = current.sceneId,
            backgroundImageUrl = current.backgroundImageUrl,
            sceneTitle = current.sceneTitle,
            onlineCount = current.onlineCount,
            discColor = current.discColor,
            textIconColor = current.textIconColor,
            stickerType = current.stickerType,
            stickerLeft = current.stickerLeft,
            stickerTop = current.stickerTop,
        )
        // An empty deck still yields one page, so the current scene always renders.
        if (swipeDeck.isEmpty()) {
            return listOf(currentCard)
        }
        // Output keeps the deck's order and length. The current scene's deck card is replaced by
        // live player data.
        return swipeDeck.map { card ->
            if (card.sceneId == currentCard.sceneId) {
                currentCard
            } else {
                // Other scenes use cached full data when present. Otherwise they fall back to the
                // deck card's preview image and title, zero online count, fixed disc and text
                // colours, and no sticker.
                sceneDataCache[card.sceneId]?.let { cached ->
                    WhiteNoiseScenePageModel(
                        sceneId = cached.sceneId,
                        backgroundImageUrl = cached.backgroundImageUrl,
                        sceneTitle = cached.sceneTitle,
                        onlineCount = cached.onlineCount,
                        discColor = cached.discColor,
                        textIconColor = cached.textIconColor,
                        stickerType = cached.stickerType,
                        stickerLeft = cached.stickerLeft,
                        stickerTop = cached.stickerTop,
                    )
                }
                    ?: WhiteNoiseScenePageModel(
                        sceneId = card.sceneId,
                        backgroundImageUrl = card.previewImageUrl,
                        sceneTitle = card.title,
                        onlineCount = 0,
                        discColor = 0xFF858585.toInt(),
                        textIconColor = 0xFFF5F5F5.toInt(),
                        stickerType = null,
                        stickerLeft = null,
                        stickerTop = null,
                    )
            }
        }
    }

}
