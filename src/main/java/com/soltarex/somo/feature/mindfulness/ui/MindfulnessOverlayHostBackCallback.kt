/*
 * Back-press handler that asks the loaded page whether it consumed the back gesture, by calling
 * window.SomoCustomWish.handleBack() inside the WebView. The boolean result goes to
 * JsResultCallback, and any script error counts as false.
 */
package com.soltarex.somo.feature.mindfulness.ui

import androidx.activity.OnBackPressedCallback
import mindfulness.JsResultCallback
import mindfulness.MindfulnessOverlayHost

internal class MindfulnessOverlayHostBackCallback(
    private val host: MindfulnessOverlayHost
) : OnBackPressedCallback(false) {

    override fun handleOnBackPressed() {
        val b = host.binding ?: return
        // The generation is captured before the asynchronous evaluation, so the callback receives
        // the generation the script was sent to.
        val generation = host.documentGeneration
        val script = """
                (function () {
                  try { return !!(window.SomoCustomWish && window.SomoCustomWish.handleBack()); }
                  catch (_) { return false; }
                })();
            """.trimIndent()
        b.webView.evaluateJavascript(
            script,
            JsResultCallback(host, b, generation)
        )
    }
}
