package com.soltarex.somo.feature.mindfulness.audio

import android.content.Context

import whitenoise.CookieResultCallback

import login.ui.DispatchLambda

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
        CookieResultCallback(16),
        CookieResultCallback(17)
    )

    fun play(shouldPlay: Boolean, interrupted: Boolean = false, callback: DispatchLambda = CookieResultCallback(0)) {
        // The state is updated atomically on the calling thread. Posts run in order, so states are
        // applied in call order.
        val state: PlaybackIntent = stateHolder.state.updateAndGet(MutedSuspendedUpdate(shouldPlay, interrupted))
        // The new state is applied on the main thread
        MainHandlerHolder.handler.post {
            stateHolder.applyState(state, callback)
        }
    }

}
