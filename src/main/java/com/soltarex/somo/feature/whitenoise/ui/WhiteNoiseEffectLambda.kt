/*
 * Suspending bodies for screen effects and login routing, each working on state passed in by the
 * caller. The effect bodies check their flag first and return early when it is off; the blink and
 * pointer loops then run until their coroutine is cancelled. Routing sets the load state and runs
 * a stored retry action only after both of its steps succeed.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.load.LoadState
import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

/**
 * Fades [result] in shortly after [enabled] turns on; resets it otherwise.
 */
internal suspend fun animateFlashIn(
    result: Animatable<Float, AnimationVector1D>,
    enabled: Boolean,
) {
    val predicate = result
    // Disabled snaps to 0 at once, with no animation.
    if (!enabled) {
        predicate.snapTo(0f)
        return
    }
    // A 32 ms pause comes before the 240 ms fade to 1.
    delay(32L)
    predicate.animateTo(1f, tween(240))
}

/**
 * Toggles [state] every three seconds while [enabled].
 */
internal suspend fun blinkState(
    state: MutableState<Boolean>,
    enabled: Boolean,
) {
    val it = state
    // Resets to false on every call, so turning blinking off leaves the state false.
    it.value = false
    if (!enabled) {
        return
    }
    delay(3_000L)
    // The first flip comes 3 s after start and then every 3 s: true at 3 s, false at 6 s, and so
    // on.
    while (true) {
        it.value = !it.value
        delay(3_000L)
    }
}

/**
 * Swallows all pointer events while [block] is set.
 */
internal suspend fun consumePointerEvents(
    update: PointerInputScope,
    block: Boolean,
) {
    val it = update
    if (!block) {
        return
    }
    // Consumes every change of every event, so nothing reaches other handlers.
    it.awaitPointerEventScope {
        while (true) {
            val mapping = awaitPointerEvent()
            mapping.changes.forEach { signal -> signal.consume() }
        }
    }
}

/**
 * Resolves the login route and then runs the pending retry action, if any.
 */
internal suspend fun runRouting(
    error: LoginRouterViewModel,
    forceFallback: Boolean,
) {
    val value = error
    val type = forceFallback
    val selected = value.loadState
    try {
        // Config is awaited only when the session has shown privacy; otherwise routing goes on at
        // once.
        if (value.sessionManager.hasShowPrivacy) {
            value.stateSource.awaitConfig(type)
        }
    } catch (cause: CancellationException) {
        throw cause
    } catch (exception: Exception) {
        // A config failure skips route resolution and leaves retryAction pending.
        selected.value = LoadState.FAILED
        return
    }

    try {
        value.routeState.value = LoginRouterViewModel.resolveRoute(value)
        selected.value = LoadState.IDLE
    } catch (cause: CancellationException) {
        throw cause
    } catch (exception: Exception) {
        selected.value = LoadState.FAILED
        return
    }

    // The action is cleared before it runs, so it runs at most once, even if it starts routing
    // again.
    val content = value.retryAction
    value.retryAction = null
    content?.invoke()
}
