/*
 * Events fed to VoiceInputStateMachine.transition; which ones a session accepts depends on its
 * current state.
 */
package app.voiceinput

sealed class VoiceInputEvent {
    data class RecognitionUpdated(val text: String) : VoiceInputEvent()
    data class RecognitionFinished(val rawText: String) : VoiceInputEvent()
    /**
     * A null value leaves resolveFinalText using the raw text.
     */
    data class PolishSucceeded(val polishedText: String?) : VoiceInputEvent()
    data object PolishFailed : VoiceInputEvent()
    data object DispatchReserved : VoiceInputEvent()
    data object Canceled : VoiceInputEvent()
    data object Failed : VoiceInputEvent()
}
