package com.soltarex.somo.feature.whitenoise.ui

import app.whitenoise2.ItemProvider
import app.whitenoise2.WhiteNoiseHomeData
import app.whitenoise2.WhiteNoiseMode
import app.whitenoise2.WhiteNoiseScene

/** What the catalog shows: waiting for data, the data, or white noise switched off for the account. */
sealed interface WhiteNoiseLoadState

/** The catalog data is loading. */
object WhiteNoisePendingState : WhiteNoiseLoadState

/** The catalog data is there. */
data class WhiteNoiseReadyState(val data: WhiteNoiseHomeData) : WhiteNoiseLoadState

/** White noise is unavailable to the account; [message] says why when the server told. */
data class WhiteNoiseDisabledState(val message: String?) : WhiteNoiseLoadState

/** The catalog screen's state (scenes by mode, selection, unlock prompt, what plays now). */
data class WhiteNoiseScreenState(
    val loadState: WhiteNoiseLoadState,
    val mode: WhiteNoiseMode,
    val selectedSceneId: String?,
    val unlockPrompt: ItemProvider?,
    val showAllScenes: Boolean,
    val isUnlocking: Boolean,
    val unlockingSceneId: String?,
    val unlockError: String?,
    val displayToken: String?,
    val displayOnlineCount: Int?,
    val listeningMinutes: Int,
    val isBubbleRotating: Boolean,
    val playingSceneTitle: String?,
    val playingSceneId: String?,
)

/** The catalog's own actions (its buttons), see WhiteNoiseViewModel.handleAction. */
enum class WhiteNoiseCatalogAction {
    SELECT_SOUND_ALL,
    RETRY_LOAD,
    CLEAR_SELECTION,
}

/** Asks the screen to reload the catalog (after an unlock, on return from the player). */
data class WhiteNoiseRefreshRequest(val forceReload: Boolean)

/** "Title·Short title" for a scene; the short title alone when there is no title. */
fun WhiteNoiseScene.formatAuthorName(): String {
    val trimmedTitle = title.trim()
    val trimmedShort = shortTitle.trim()
    return if (trimmedShort.isNotEmpty() && trimmedShort != trimmedTitle) {
        if (trimmedTitle.isEmpty()) trimmedShort else "$trimmedTitle·$trimmedShort"
    } else {
        trimmedTitle
    }
}
