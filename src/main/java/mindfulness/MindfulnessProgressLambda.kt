package mindfulness

import com.soltarex.somo.feature.mindfulness.bridge.MindfulnessBridge

/** Suspend block that submits a progress event; the guard it receives is handed on to the repository. */
internal class MindfulnessProgressLambda(
    private val overlay: MindfulnessOverlayHost,
    private val event: MindfulnessBridge.ProgressEvent,
    private val appVersion: String
) : suspend (() -> Unit) -> Any? {

    /**
     * The guard goes in as the repository callback, and the result of submitProgress is returned
     * unchanged. Event fields are passed through as received.
     */
    override suspend fun invoke(guard: () -> Unit): Any? {
        return overlay.hostOptions.submitProgress(
            sessionId = event.sessionId,
            step = event.step,
            clientPayloadJson = event.clientPayloadJson,
            clientVersion = appVersion,
            resultSnapshotJson = event.resultSnapshotJson,
            callback = guard
        )
    }
}
