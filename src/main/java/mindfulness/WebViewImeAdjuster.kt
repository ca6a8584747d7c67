/*
 * Keeps a WebView above the on-screen keyboard by raising its bottom margin inside a
 * ConstraintLayout. When adjustment is enabled, the constructor registers an attach-state listener
 * and an insets listener, and starts observing if the container is already attached. Observing
 * adds a global layout listener and starts a fallback keyboard detector. updateMargin then derives
 * the margin from the IME inset or the detector's fallback height. close undoes the registrations
 * once and restores the margin captured at construction.
 */
package mindfulness

import android.os.Build
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.compose.GlobalLayoutDispatcher
import app.dispatch2.UiActionThunk
import app.flow.CallbackAdapter
import app.reminder.DispatchFunction
import com.soltarex.somo.basework.common.utils.KeyboardFallbackDetector

class WebViewImeAdjuster(
    val window: Window,
    val container: ConstraintLayout,
    val webView: WebView,
    val adjustEnabled: Boolean
) : AutoCloseable {
    val keyboardDetector = KeyboardFallbackDetector()
    val layoutListener = GlobalLayoutDispatcher(this, 1)
    val attachListener = ViewAttachListener(this, 0)
    var layoutObserver: ViewTreeObserver? = null
    var released = false
    var fallbackImeBottom = 0
    var imeBottom = 0
    var cachedDecorBottom = 0
    var cachedDecorWidth = 0
    val locationBuffer = IntArray(2)
    /**
     * Captured once. Every reset and every computed margin is relative to this value, which is 0
     * when the params carry no margins.
     */
    val originalBottomMargin = (webView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

    init {
        if (adjustEnabled) {
            container.addOnAttachStateChangeListener(attachListener)
            ViewCompat.setOnApplyWindowInsetsListener(webView, CallbackAdapter(this, 17))
            if (container.isAttachedToWindow) {
                startObserving()
            }
        }
    }

    fun startObserving() {
        // Also blocks restarts after close. The layout listener is added only while layoutObserver
        // is null, so repeated starts do not register it twice.
        if (released || !adjustEnabled) return
        if (!container.isAttachedToWindow) return
        val observer = layoutObserver
        if (observer == null) {
            val vto = container.viewTreeObserver
            vto.addOnGlobalLayoutListener(layoutListener)
            layoutObserver = vto
        }
        val contentChangedAction = UiActionThunk(this, 15)
        val detectedAction = DispatchFunction(this, 16)
        keyboardDetector.start(
            window,
            container,
            contentChangedAction,
            onDetected = detectedAction
        )
        updateMargin()
        // Asks for insets to be dispatched to the WebView again, so the current keyboard state
        // reaches the insets listener.
        ViewCompat.requestApplyInsets(webView)
    }

    // Bottom edge of the window on screen; below API 30 the largest decor bottom seen for the current width is kept.
    fun computeWindowBottom(imeBottomPx: Int): Int {
        if (Build.VERSION.SDK_INT >= 30) {
            return window.windowManager.currentWindowMetrics.bounds.bottom
        }
        val decorView = window.decorView
        decorView.getLocationOnScreen(locationBuffer)
        val decorBottom = locationBuffer[1] + decorView.height
        // The cached bottom is refreshed when no IME is shown, when nothing is cached yet, or when
        // the decor width changes. While the keyboard is up, a shrunken decor cannot lower the
        // result: with 2400 cached and a decor bottom of 1500, the result stays 2400.
        if (imeBottomPx == 0 || cachedDecorBottom == 0 || cachedDecorWidth != decorView.width) {
            cachedDecorBottom = decorBottom
            cachedDecorWidth = decorView.width
        }
        return maxOf(cachedDecorBottom, decorBottom)
    }

    override fun close() {
        if (released) return
        released = true
        if (adjustEnabled) {
            container.removeOnAttachStateChangeListener(attachListener)
            ViewCompat.setOnApplyWindowInsetsListener(webView, null)
            stopObserving()
            val lp = webView.layoutParams as? ViewGroup.MarginLayoutParams
            if (lp != null && lp.bottomMargin != originalBottomMargin) {
                lp.bottomMargin = originalBottomMargin
                webView.layoutParams = lp
            }
        }
    }

    fun stopObserving() {
        val registered = layoutObserver
        layoutObserver = null
        // Removes the listener from the stored observer if it is still alive, and also from the
        // container's current observer in case that is a different instance.
        if (registered?.isAlive == true) {
            registered.removeOnGlobalLayoutListener(layoutListener)
        }
        val current = container.viewTreeObserver
        if (current !== registered && current.isAlive) {
            current.removeOnGlobalLayoutListener(layoutListener)
        }
        // Zeroing both heights means a later updateMargin sees no keyboard until new values
        // arrive.
        fallbackImeBottom = 0
        imeBottom = 0
        keyboardDetector.stop()
    }

    fun updateMargin() {
        if (released || !adjustEnabled) return
        if (!container.isAttachedToWindow) return
        val rootInsets = ViewCompat.getRootWindowInsets(window.decorView)
        // The root IME inset is preferred. imeBottom is used only when root insets are
        // unavailable, and fallbackImeBottom only when the chosen value is not positive.
        val imeInsetBottom = rootInsets?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: imeBottom
        val effectiveImeBottom = if (imeInsetBottom > 0) imeInsetBottom else fallbackImeBottom
        if (effectiveImeBottom <= 0) {
            computeWindowBottom(0)
            val lp = webView.layoutParams as? ViewGroup.MarginLayoutParams ?: return
            if (lp.bottomMargin != originalBottomMargin) {
                lp.bottomMargin = originalBottomMargin
                webView.layoutParams = lp
            }
            return
        }
        // Skips the update while the container has no height, leaving the current margin as it is.
        if (container.height == 0) {
            return
        }
        container.getLocationOnScreen(locationBuffer)
        val containerBottom = locationBuffer[1] + container.height
        val visibleBottom = containerBottom - container.paddingBottom
        val windowBottom = computeWindowBottom(effectiveImeBottom)
        // Lift the WebView by the part of the IME that overlaps the container, at most the IME height.
        val additionalBottomMargin = if (effectiveImeBottom > 0) {
            // Example: visibleBottom 2000, original margin 0, windowBottom 2400, IME 900. The
            // keyboard top is at 1500, so the overflow is 500 and the margin becomes 500. A
            // container ending above the keyboard gives a negative overflow, which is clamped to
            // 0.
            val overflow = visibleBottom - originalBottomMargin - (windowBottom - effectiveImeBottom)
            overflow.coerceIn(0, effectiveImeBottom)
        } else {
            0
        }
        val targetMargin = originalBottomMargin + additionalBottomMargin
        val lp = webView.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        if (lp.bottomMargin != targetMargin) {
            lp.bottomMargin = targetMargin
            webView.layoutParams = lp
        }
    }
}
