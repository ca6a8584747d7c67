/*
 * Immutable snapshot of what the white noise screen shows, from loading and selection through
 * unlock progress to the scene now playing. As a data class, it is compared by value and changed
 * through copy.
 */
package com.soltarex.somo.feature.whitenoise.ui

import app.whitenoise2.HomeState
import app.whitenoise2.ItemProvider
import app.whitenoise2.WhiteNoiseMode

data class WhiteNoiseUiState(
    val loadState: HomeState,
    val selectedCategory: WhiteNoiseMode,
    val selectedSceneId: String?,
    val unlockPrompt: ItemProvider?,
    val showAllScenes: Boolean,
    val isUnlocking: Boolean,
    val bubbleUnlockingSceneId: String?,
    val unlockError: String?,
    val displayToken: String?,
    val displayOnlineCount: Int?,
    val listeningMinutes: Int,
    val isBubbleRotating: Boolean,
    val playingSceneTitle: String?,
    val playingSceneId: String?,
)
