/*
 * Turns Media3 player events into updates on the shared PlaybackController: readiness and playing
 * state go to its optional stateListener, and a pending fade-in starts only once audio is really
 * playing. Any stop or error cancels a running fade by clearing its start time, advancing lastTick
 * and restoring volume 1f. Errors also mark the controller for reload and may invalidate the
 * cached file source.
 */
package com.soltarex.somo.feature.whitenoise.playback

import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import app.whitenoise3.PlaybackController
import app.whitenoise3.UptimeMillisClock
import app.whitenoise3.ArrayUtils.isKnownErrorCode

class PlayerListener(
    private val engine: PlaybackController,
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        val stateListener = engine.stateListener
        // Any state other than STATE_READY, such as buffering or ended, reports not ready.
        stateListener?.setReady(playbackState == Player.STATE_READY)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val fadeController = engine.fadeController
        // A fade-in is timed from the moment playback actually starts, not from the play request,
        // and its first tick gets the current lastTick.
        if (isPlaying && engine.playWhenReady) {
            if (fadeController.fadingIn) {
                fadeController.fadingIn = false
                fadeController.fadeStartedAt = UptimeMillisClock.invoke()
                fadeController.onFadeTick(fadeController.lastTick)
            }
        } else if (fadeController.fadeStartedAt != null) {
            // Reached when playback stops while a fade is running. lastTick is advanced so it no
            // longer equals the value handed to onFadeTick when the fade began.
            fadeController.lastTick++
            fadeController.fadingIn = false
            fadeController.fadeStartedAt = null
            fadeController.onVolume.invoke(1f)
        }
        val stateListener = engine.stateListener
        stateListener?.syncPlaybackState(isPlaying)
    }

    override fun onPlayerError(error: PlaybackException) {
        // The same fade reset as in onIsPlayingChanged runs here, but unconditionally.
        engine.needsReload = true
        val fadeController = engine.fadeController
        fadeController.lastTick++
        fadeController.fadingIn = false
        fadeController.fadeStartedAt = null
        fadeController.onVolume.invoke(1f)
        // The cache is invalidated only for file sources whose error code passes isKnownErrorCode,
        // and only when a currentSource exists.
        if (engine.isFileSource&&isKnownErrorCode(error.errorCode)){
            engine.currentSource?.let {
                engine.cacheInvalidator.invoke(engine.appContext, it)
            }
        }
        Log.w("WhiteNoiseAudioEngine", "audio error code=${error.errorCodeName}")
        val stateListener = engine.stateListener
        stateListener?.reportError(error.errorCodeName)
    }
}
