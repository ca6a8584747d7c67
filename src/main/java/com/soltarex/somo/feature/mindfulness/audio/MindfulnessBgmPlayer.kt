package com.soltarex.somo.feature.mindfulness.audio

import android.content.Context
import android.os.Handler
import android.util.Log

import app.callback.MainHandlerHolder
import app.callback.MutedSuspendedUpdate
import app.callback.PlaybackIntent
import app.callback.MindfulnessBgmPlayer2

class MindfulnessBgmPlayer(context: Context) {
    val stateHolder = MindfulnessBgmPlayer2(
        {
            // The application context keeps the player from holding a shorter-lived context.
            AndroidMindfulnessBgmPlayer(context.applicationContext)
        },
        // State callbacks run on the player handler.
        { block -> (MainHandlerHolder.lazyHandler.value as Handler).post { block() } },
        { e -> Log.w("MDF/Bgm", "bgm player error", e) }
    )

    /** Requests playback with the given muted and suspended flags (MutedSuspendedUpdate sets requested and takes both). */
    fun play(muted: Boolean, suspended: Boolean = false, callback: (Result<Boolean>) -> Unit = {}) {
        // The state is updated atomically on the calling thread. Posts run in order, so states are
        // applied in call order.
        val state: PlaybackIntent = stateHolder.intentState.updateAndGet(MutedSuspendedUpdate(muted, suspended)) as PlaybackIntent
        // The new state is applied on the main thread
        (MainHandlerHolder.lazyHandler.value as Handler).post {
            stateHolder.applyState(state, callback)
        }
    }

}
