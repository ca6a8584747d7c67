/*
 * Player listener that sets a boolean flag, shared by reference with its creator, on any player
 * error and logs that release was not confirmed.
 */
package com.soltarex.somo.feature.whitenoise.playback

import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import kotlin.jvm.internal.Ref

class ReleaseListener(
    private val releaseFlag: Ref.BooleanRef,
) : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        releaseFlag.element = true
        Log.w("WhiteNoiseAudioEngine", "release not confirmed code=${error.errorCodeName}")
    }
}
