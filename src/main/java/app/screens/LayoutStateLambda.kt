/*
 * One function object writes into a shared Compose state: kind decides how p1 becomes that state's
 * value, and invoke always returns Unit. Kind 0 tears down a WebView and clears the state, 1
 * stores window bounds as an integer Rect, 2 stores a size, and 3 or any other value sets a
 * Boolean to true. The secondary constructor fixes kind 0 and never uses its ColumnScope argument.
 */
package app.screens

import android.webkit.WebView
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.unit.IntSize

class LayoutStateLambda(
    private val boundsState: MutableState<*>,
    private val kind: Int,
) : (Any?) -> Any? {

    constructor(instance: ColumnScope, boundsState: MutableState<*>) : this(boundsState, 0)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val webView = p1 as WebView
                // Anything thrown here is swallowed, so the state below is still cleared.
                try {
                    destroyWebView(webView)
                } catch (_: Throwable) {
                }
                (boundsState as MutableState<WebView?>).value = null
            }

            1 -> {
                val rect = (p1 as LayoutCoordinates).boundsInWindow()
                // toInt truncates toward zero, so bounds of 10.7 and -0.5 become 10 and 0.
                val rect2 = android.graphics.Rect(
                    rect.left.toInt(),
                    rect.top.toInt(),
                    rect.right.toInt(),
                    rect.bottom.toInt()
                )
                val current = boundsState as MutableState<android.graphics.Rect?>
                if (current.value != rect2) current.value = rect2
            }

            2 -> {
                (boundsState as MutableState<IntSize?>).value = (p1 as IntSize)
            }

            3 -> {
                (boundsState as MutableState<Boolean>).value = true
            }

            else -> {
                val current = boundsState as MutableState<Boolean>
                if (!current.value) {
                    current.value = true
                }
            }
        }
        return Unit
    }
}
