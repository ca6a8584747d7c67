/*
 * Keeps voice-input sessions by id and moves each through a state machine: RECORDING, then
 * POLISHING, then READY_TO_SEND, ending in DISPATCHED, CANCELED or FAILED. transition looks up the
 * session, picks a copy from its current state and the event, writes that copy back and returns
 * it. Any state and event pair not listed throws VoiceInputSessionTransitionError. cancel and
 * finishRecognition wrap transition and swallow that error. Nothing here creates sessions, so
 * callers must put them into sessions before the first transition.
 */
package app.publish

import com.soltarex.somo.feature.chat.voiceinput.VoiceInputSessionTransitionError
import com.soltarex.somo.feature.mindfulness.h5.IndexedProvider

class VoiceInputSessionStore {
  private val indexedProvider = IndexedProvider(14)
  val sessions = mutableMapOf<String, VoiceInputSession>()

  fun transition(
    sessionId: String,
    event: ModeCallback,
  ): VoiceInputSession {
    // An unknown id also throws, reporting FAILED as the state because there is no session to
    // read.
    val current = sessions[sessionId] ?: throw VoiceInputSessionTransitionError(sessionId, PublishState.FAILED, event)
    val next =
      when (current.state) {
        PublishState.RECORDING -> {
          when (event) {
            is RecognitionUpdated -> current.copy(rawText = event.text)
            is RecognitionFinished -> current.copy(state = PublishState.POLISHING, rawText = event.rawText)
            // BubbleDeleteApi cancels and DismissRunnable fails from every non-terminal state.
            BubbleDeleteApi -> current.copy(state = PublishState.CANCELED)
            DismissRunnable -> current.copy(state = PublishState.FAILED)
            else -> null
          }
        }
        PublishState.POLISHING -> {
          when (event) {
            is ContentComponent -> current.copy(state = PublishState.READY_TO_SEND, polishedText = event.content)
            AnimEndListener -> current.copy(state = PublishState.READY_TO_SEND)
            BubbleDeleteApi -> current.copy(state = PublishState.CANCELED)
            DismissRunnable -> current.copy(state = PublishState.FAILED)
            else -> null
          }
        }
        PublishState.READY_TO_SEND -> {
          when (event) {
            AppGlobals -> current.copy(state = PublishState.DISPATCHED)
            BubbleDeleteApi -> current.copy(state = PublishState.CANCELED)
            DismissRunnable -> current.copy(state = PublishState.FAILED)
            else -> null
          }
        }
        // Terminal states accept no event, so anything after DISPATCHED, CANCELED or FAILED
        // throws.
        PublishState.DISPATCHED,
        PublishState.CANCELED,
        PublishState.FAILED,
        -> null
      } ?: throw VoiceInputSessionTransitionError(current.id, current.state, event)

    sessions[sessionId] = next
    return next
  }

  fun cancel(sessionId: String) {
    // An unknown id or a terminal session is ignored here, not reported.
    runCatching { transition(sessionId, BubbleDeleteApi) }.getOrNull()
  }

  fun finishRecognition(
    sessionId: String,
    rawText: String,
  ): VoiceInputSession? {
    // Returns null instead of throwing when the session is missing or not in RECORDING.
    return runCatching { transition(sessionId, RecognitionFinished(rawText)) }.getOrNull()
  }
}
