package com.soltarex.somo

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.basework.common.longlink.LongLinkHelper
import com.soltarex.somo.basework.common.track.uba.UbaHeartbeatTracker
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.config.SomoRemoteConfigFetcherFactory
import com.soltarex.somo.feature.history.mindfulness.widget.content.RefreshTrigger
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentRefresher
import com.soltarex.somo.feature.whitenoise.ui.PlayerUiState
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayer
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseScene
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseTimerSheetState
import com.lorvodex.configcenter.ConfigOptions
import com.lorvodex.configcenter.getConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Startup or white-noise work selected by branch. What isVisible means depends on the branch: in
 * branch 0 it is the first-launch flag.
 */
class StartupCoroutineLambda(
    val capturedC: Any?,
    val isVisible: Boolean,
    val branch: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Same fields, with isVisible first. The branch value is passed through unchanged.
     */
    constructor(isVisible: Boolean, capturedC: Any?, branch: Int) : this(capturedC, isVisible, branch)

    /**
     * The compiled form's constructor, with the continuation slot (always null) before the branch, as Java callers use it.
     */
    constructor(capturedC: Any?, isVisible: Boolean, continuation: kotlin.coroutines.Continuation<*>?, branch: Int) : this(capturedC, isVisible, branch)

    override suspend fun invoke(scope: CoroutineScope) {
        when (branch) {
            0 -> Unit // branch 0 is constructed nowhere; its body stands in StartupCoroutineLambdaKind0.kt, out of the build
            1 -> {
                val playerUiState = capturedC as PlayerUiState
                // Acts only when hidden: it cancels the job and resets progress and flags.
                // Becoming visible changes nothing here.
                if (!isVisible) {
                    playerUiState.job?.cancel(null)
                    playerUiState.progress.floatValue = 0.0f
                    playerUiState.playing.value = false
                    playerUiState.holding.value = false
                }
            }
            2 -> {
                val whiteNoisePlayer = capturedC as WhiteNoisePlayer
                // playWhenReady follows visibility, and updatePlayback then applies it.
                whiteNoisePlayer.playWhenReady = isVisible
                whiteNoisePlayer.updatePlayback()
            }
            3 -> {
                // The impression is tracked only when a scene exists and the view is visible.
                if ((capturedC as WhiteNoiseScene?) != null && isVisible) {
                    UbaTracker.trackImpression(118177, "white_noise_play_page", "main_wn_guide_impression")
                }
            }
            4 -> {
                val timerSheetState = capturedC as WhiteNoiseTimerSheetState
                if (timerSheetState.isVisible && isVisible) {
                    UbaTracker.trackImpression(118175, "white_noise_play_page", "main_wn_timer_popup_impression")
                }
            }
            else -> {
                val visibleState = capturedC as MutableState<Boolean>
                // Writes only when the value would actually change, and never sets it to true.
                if (!isVisible && visibleState.value) {
                    visibleState.value = false
                }
            }
        }
    }
}
