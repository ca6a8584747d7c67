package com.soltarex.somo.basework.common.utils

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalView

/**
 * Defaults to -1, the same value the remembered state holds before any report.
 */
internal val LocalKeyboardFallbackImeBottom = compositionLocalOf { -1 }

@Composable
internal fun rememberKeyboardFallbackImeBottom(
    imeBottom: Int,
    isImeHidden: () -> Boolean = remember { { false } },
    isImeShown: () -> Boolean = remember { { false } },
): Int {

    val view = LocalView.current

    val imeBottomState = remember { mutableIntStateOf(-1) }
    val detector = remember { KeyboardFallbackDetector() }

    // These hold the latest argument values. The detector, started once per view, then reads
    // current values and never restarts on recomposition.
    val imeBottomStateUpdated = rememberUpdatedState(newValue = imeBottom)
    val isImeHiddenUpdated = rememberUpdatedState(newValue = isImeHidden)
    val isImeShownUpdated = rememberUpdatedState(newValue = isImeShown)

    DisposableEffect(view) {

        // Cleared on dispose so that a pending start or a late update does nothing
        var active = true
        val updateImeBottom = { bottom: Int ->
            if (active) {
                imeBottomState.intValue = bottom
            }
        }

        // Posted rather than run at once so that the window token is checked after the view is
        // attached. Nothing starts if the effect was disposed, the view has no token, or its
        // context is not an Activity.
        val startDetector = Runnable {
            val window = when {
                (!active || view.windowToken == null) -> null
                else -> view.context as? Activity
            }?.window
            if (active && window != null) {
                val getImeBottom = { imeBottomStateUpdated.value }
                val isImeHidden = { isImeHiddenUpdated.value() }
                val isImeShown = { isImeShownUpdated.value() }
                detector.start(
                    window,
                    view,
                    getImeBottom,
                    isImeHidden,
                    isImeShown,
                    updateImeBottom,
                )
            }
        }

        view.post(startDetector)

        onDispose {
            active = false
            // Drops a start that has not run yet. stop() then ends a detector that has already
            // started.
            view.removeCallbacks(startDetector)
            detector.stop()
        }
    }

    // Stays -1 until the detector reports a value.
    return imeBottomState.intValue
}
