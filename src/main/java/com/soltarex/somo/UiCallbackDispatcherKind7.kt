package com.soltarex.somo

import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseViewModel
import whitenoise.SoundItem

// Kind 7 of UiCallbackDispatcher: no file in the tree constructs it (see UiCallbackDispatcher.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object UiCallbackDispatcherKind7 {
    fun invoke(caseIndex: Int, receiver: Any?, p: Any?): Any? = when (caseIndex) {
        7 -> {
            val sound = p as SoundItem
            val controller = (receiver as WhiteNoiseViewModel).playbackController
            val playback = controller.playbackState.value
            // This pauses only when this sound is the one playing and nothing is blocking
            // playback.
            if (playback.isPlaying() && (playback.blockingReason == null && playback.soundId == sound.id)) {
                controller.pause(false)
            }
            Unit
        }
        else -> Unit
    }
}
