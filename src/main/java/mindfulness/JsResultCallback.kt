/*
 * Handles the result of the back-handling script and closes the overlay with animation unless the
 * page returned true. A result is dropped if the binding, page generation or release state has
 * changed since the script was sent.
 */
package mindfulness

import android.webkit.ValueCallback
import com.soltarex.somo.feature.mindfulness.databinding.ActivityMindfulnessWebviewBinding

internal class JsResultCallback(
    private val overlay: MindfulnessOverlayHost,
    private val binding: ActivityMindfulnessWebviewBinding,
    private val sessionStamp: Long
) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        if (
            overlay.binding !== binding ||
            sessionStamp != overlay.documentGeneration ||
            overlay.released
        ) {
            return
        }
        if (value != "true") overlay.closeWithAnimation()
    }
}
