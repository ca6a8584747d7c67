/*
 * Holds the white-noise screen's whole state as an immutable data class whose defaults describe an
 * empty, unloaded screen. Two derived flags sort the state into playable or idle, and they never
 * hold together, because one needs companionReport to be set and the other needs it to be null.
 * buildSwipeCards turns the state into page models. The current scene takes its page from
 * playerData, other scenes take theirs from sceneDataCache, and a deck card's own preview and
 * title are the last fallback.
 */
package com.soltarex.somo.feature.whitenoise.ui

import app.whitenoise3.WhiteNoiseSwipeCard
import app.whitenoise2.WhiteNoiseBedtimeState
import app.whitenoise2.WhiteNoisePlayerData
import app.whitenoise2.ReminderKind
import app.whitenoise2.BedtimeTime

/** 白噪音页 UI 聚合状态。 */
internal data class WhiteNoisePlayerUiState(
    val playerData: WhiteNoisePlayerData? = null,
    val loadingCompleted: Boolean = false,
    val isPlaying: Boolean = false,
    val isTimerSheetVisible: Boolean = false,
    val selectedTimerMinutes: Int = 0,
    val timerDeadlineWallClockMs: Long? = null,
    val remainingTimerSeconds: Long? = null,
    val companionReport: WhiteNoiseCompanionReport? = null,
    val bedtime: WhiteNoiseBedtimeState = WhiteNoiseBedtimeState(ReminderKind.NONE, BedtimeTime.DEFAULT),
    val returnToWhiteNoiseHome: Boolean = false,
    val chrome: WhiteNoiseChromeState = WhiteNoiseChromeState(true, null, true),
    val errorMessage: String? = null,
    val swipeDeck: List<WhiteNoiseSwipeCard> = emptyList(),
    val isSwitchingScene: Boolean = false,
    val sceneSwitchRevision: Long = 0L,
    val sceneDataCache: Map<String, WhiteNoisePlayerData> = emptyMap(),
) {
    /** 可播放页：有播放数据与陪伴报告且无错误。 */
    val isPlaybackReady: Boolean
        get() = playerData != null && companionReport != null && errorMessage == null

    /** 空闲待机页：加载完成、有播放数据、无陪伴报告且无错误。 */
    val isIdleReady: Boolean
        get() = loadingCompleted && playerData != null && companionReport == null && errorMessage == null

    /** 由播放数据与可左右滑动目录生成场景页。 */
    fun buildSwipeCards(): List<WhiteNoiseScenePageModel> {
        // Without player data no pages are built, even when swipeDeck has cards.
        val current = playerData ?: return emptyList()
        // The current scene's page comes from live playerData, so it shows the latest values
        // rather than a cached copy.
        val currentCard = WhiteNoiseScenePageModel(
            sceneId = current.sceneId,
            backgroundImageUrl = current.backgroundImageUrl,
            shortTitle = current.shortTitle,
            displayOnlineCount = current.displayOnlineCount,
            discColor = current.discColor,
            textIconColor = current.textIconColor,
            stickerType = current.stickerType,
            stickerLeft = current.stickerLeft,
            stickerTop = current.stickerTop,
        )
        // With an empty deck the result is a single page for the current scene.
        if (swipeDeck.isEmpty()) {
            return listOf(currentCard)
        }
        // The result keeps the deck's order and size. If the current sceneId is missing from the
        // deck, no page for it appears. For example, with deck [A, B, C], current B and only C
        // cached, the result is A as a placeholder, B from playerData and C from the cache.
        return swipeDeck.map { card ->
            if (card.sceneId == currentCard.sceneId) {
                // Because matching is by sceneId, playerData takes precedence over a cached entry
                // with the same id.
                currentCard
            } else {
                // An uncached card falls back to its preview image and title, an online count of
                // zero, a fixed grey disc colour, a light text colour and no sticker.
                sceneDataCache[card.sceneId]?.let { cached ->
                    WhiteNoiseScenePageModel(
                        sceneId = cached.sceneId,
                        backgroundImageUrl = cached.backgroundImageUrl,
                        shortTitle = cached.shortTitle,
                        displayOnlineCount = cached.displayOnlineCount,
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
                        shortTitle = card.title,
                        displayOnlineCount = 0,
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
