package ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.platform.LocalView

/**
 * State of one first-draw watch: set once the callback is posted, or when the modifier leaves
 * the composition.
 */
class FirstDrawState {
    @Volatile
    var fired = false

    @Volatile
    var disposed = false
}

/**
 * Calls [onFirstContentDrawn] once, posted to the view after the first frame in which this content
 * was drawn; with [visible] set, only a frame drawn while the view is shown counts. A new view
 * starts a new watch; leaving the composition cancels it.
 */
@Composable
fun Modifier.onFirstContentDrawn(
    visible: Boolean = true,
    onFirstContentDrawn: () -> Unit
): Modifier {
    val view = LocalView.current
    val visibleState = rememberUpdatedState(visible)
    val callback = rememberUpdatedState(onFirstContentDrawn)
    val listener = remember(view) { FirstDrawState() }
    DisposableEffect(listener) {
        listener.disposed = false
        onDispose { listener.disposed = true }
    }
    return drawWithContent {
        drawContent()
        if ((!visibleState.value || view.isShown) && !listener.fired && !listener.disposed) {
            listener.fired = true
            view.post {
                if (!listener.disposed) {
                    callback.value()
                }
            }
        }
    }
}
