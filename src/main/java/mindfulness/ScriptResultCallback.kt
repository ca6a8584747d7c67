/*
 * Handles the string result of a JavaScript evaluation in a WebView according to mode. Both modes
 * act only while the host still shows this same WebView, so results from a replaced WebView are
 * dropped. Mode 0 also ignores results after release and reports a load failure for anything other
 * than "true".
 */
package mindfulness

import android.webkit.ValueCallback
import android.webkit.WebView
import com.soltarex.somo.basework.common.haptic.HapticRampSpec
import com.soltarex.somo.basework.common.haptic.SomoHaptics
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessStep

internal class ScriptResultCallback(
    private val host: MindfulnessOverlayHost,
    private val view: WebView,
    private val mode: Int
) : ValueCallback<String> {
    override fun onReceiveValue(result: String?) {
        when (mode) {
            0 -> {
                if (host.binding?.webView != view || host.released) return
                if (result == "true") {
                    SomoLog.i("MDF/OverlayHost", "installRuntimeScripts fallback 配置注入成功")
                } else {
                    host.reportLoadFailure("MF_RUNTIME_INJECT_FAILED", "runtime fallback 脚本未成功完成: result=$result")
                }
            }
            else -> {
                if (result == "true" && host.hapticPending && host.lastStep == MindfulnessStep.WISH && host.binding?.webView == view) {
                    val state = host.wishSession
                    // Tracking and the haptic ramp start only when no wish request is in flight.
                    // That means there is no session, or the session has no pending request and is
                    // not submitting.
                    if (state == null || (state.pendingRequest == null && state.state != WishClientState.SUBMITTING)) {
                        UbaTracker.trackClick(115513, "mindfulness_page", "main_launch_send_btn")
                        SomoHaptics.startRamp(host.activity, HapticRampSpec.MINDFULNESS_CHARGE)
                    }
                }
            }
        }
    }
}
