/*
 * On attach, the listener asks the overlay to apply insets and registers the optional global
 * layout listener on the root's current ViewTreeObserver, recording that observer in layoutRef. On
 * detach, the overlay removes it. The shared Ref holders let other callbacks see whether
 * registration has already happened.
 */
package mindfulness

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import com.soltarex.somo.feature.mindfulness.databinding.ActivityMindfulnessWebviewBinding
import kotlin.jvm.internal.Ref

/** Installs layout handlers when the embedded WebView root attaches and removes them on detach. */
internal class WebViewAttachListener(
    private val overlay: MindfulnessOverlayHost,
    private val binding: ActivityMindfulnessWebviewBinding,
    private val attachRef: Ref.ObjectRef<android.view.ViewTreeObserver?>,
    private val items: ArrayList<() -> Unit>,
    private val index: Int,
    private val layoutListener: android.view.ViewTreeObserver.OnGlobalLayoutListener?,
    private val layoutRef: Ref.ObjectRef<android.view.ViewTreeObserver?>
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        overlay.tryApplyInsets(binding, attachRef, items, index)
        val rootLayout = binding.rootLayout
        if (layoutListener != null) {
            // A non-null layoutRef means the listener is already registered, so repeated attaches
            // do not add it twice.
            if (layoutRef.element == null && rootLayout.isAttachedToWindow) {
                val observer = rootLayout.viewTreeObserver
                observer.addOnGlobalLayoutListener(layoutListener)
                layoutRef.element = observer
            }
        }
        // Requests a fresh insets dispatch for the newly attached view.
        ViewCompat.requestApplyInsets(view)
    }

    override fun onViewDetachedFromWindow(view: View) {
        MindfulnessOverlayHost.removeLayoutListener(layoutListener, layoutRef, binding)
    }
}
