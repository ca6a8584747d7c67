/*
 * Forwards window-inset dispatches on a view to the overlay host, and every path returns the
 * incoming insets unchanged. When enabled is false, the host applies the insets directly.
 * Otherwise tryApplyInsets runs first, and the direct apply runs only if it returns false and the
 * insets are not already consumed.
 */
package mindfulness

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.soltarex.somo.feature.mindfulness.databinding.ActivityMindfulnessWebviewBinding

internal class ImeInsetsListener(
    private val enabled: Boolean,
    private val host: MindfulnessOverlayHost,
    private val binding: ActivityMindfulnessWebviewBinding,
    private val stepRef: kotlin.jvm.internal.Ref.ObjectRef<*>,
    private val views: ArrayList<Any>,
    private val requestCode: Int
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (!enabled) {
            host.applyInsets(binding, stepRef, views, requestCode, insets)
            return insets
        }
        if (host.tryApplyInsets(binding, stepRef, views, requestCode)) return insets
        if (insets.isConsumed) return insets
        host.applyInsets(binding, stepRef, views, requestCode, insets)
        return insets
    }
}
