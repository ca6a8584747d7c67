/*
 * Runs the validity check, then hands the event's session id, step and percent to the host's saver
 * together with that same check.
 */
package mindfulness

import com.soltarex.somo.feature.mindfulness.bridge.MindfulnessBridge

internal class ProgressSaver(
    val onStart: ValidityCheck,
    val bridge: MindfulnessOverlayHost,
    val event: MindfulnessBridge.ProgressEvent,
) {
    suspend fun save() {
        onStart.invoke()
        bridge.hostOptions.saveProgress(
            event.sessionId,
            event.step,
            event.progressPercent,
            onStart,
        )
    }
}
