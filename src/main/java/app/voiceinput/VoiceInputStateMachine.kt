/*
 * Keeps voice input sessions by id and moves each from recognizing through polishing to
 * ready-to-send, ending in dispatched, canceled or failed. transition looks up the stored session,
 * derives the next copy from its state and the event, stores it and returns it, throwing on any
 * pair not listed. cancelSession wraps transition and discards that error.
 */
package app.voiceinput

import app.voiceinput.VoiceInputState.CANCELED
import app.voiceinput.VoiceInputState.DISPATCHED
import app.voiceinput.VoiceInputState.FAILED
import app.voiceinput.VoiceInputState.POLISHING
import app.voiceinput.VoiceInputState.READY_TO_SEND
import app.voiceinput.VoiceInputState.RECOGNIZING
import com.soltarex.somo.feature.chat.voiceinput.VoiceInputSessionTransitionError
import java.util.UUID

class VoiceInputStateMachine(
    val idGenerator: () -> String = { UUID.randomUUID().toString() },
) {
    // transition only replaces existing entries; it never adds one, so an id must already be
    // present.
    val sessions = linkedMapOf<String, VoiceInputSession>()
    var sequenceCounter = 0L

    fun transition(
        sessionId: String,
        event: VoiceInputEvent,
    ): VoiceInputSession {
        // An unknown id throws with FAILED reported as the current state, since there is no
        // session to read it from.
        val session = sessions[sessionId] ?: throw VoiceInputSessionTransitionError(
            sessionId = sessionId,
            currentState = FAILED,
            event = event,
        )
        // Each state accepts a fixed set of events; any other event yields null and reaches the
        // throw below.
        val next = when (session.state) {
            // RecognitionUpdated keeps the state and only replaces rawText with the latest partial
            // result.
            RECOGNIZING -> when (event) {
                is VoiceInputEvent.RecognitionUpdated -> session.copy(rawText = event.text)
                is VoiceInputEvent.RecognitionFinished -> session.copy(
                    state = POLISHING,
                    rawText = event.rawText,
                )
                VoiceInputEvent.Canceled -> session.copy(state = CANCELED)
                VoiceInputEvent.Failed -> session.copy(state = FAILED)
                else -> null
            }
            POLISHING -> when (event) {
                is VoiceInputEvent.PolishSucceeded -> session.copy(
                    state = READY_TO_SEND,
                    polishedText = event.polishedText,
                )
                // A failed polish still allows sending, with polishedText left as it was.
                VoiceInputEvent.PolishFailed -> session.copy(state = READY_TO_SEND)
                VoiceInputEvent.Canceled -> session.copy(state = CANCELED)
                VoiceInputEvent.Failed -> session.copy(state = FAILED)
                else -> null
            }
            READY_TO_SEND -> when (event) {
                VoiceInputEvent.DispatchReserved -> session.copy(state = DISPATCHED)
                VoiceInputEvent.Canceled -> session.copy(state = CANCELED)
                VoiceInputEvent.Failed -> session.copy(state = FAILED)
                else -> null
            }
            // Terminal states accept no event, so a second cancel or dispatch throws.
            CANCELED, FAILED, DISPATCHED -> null
        } ?: throw VoiceInputSessionTransitionError(
            sessionId = session.id,
            currentState = session.state,
            event = event,
        )

        // Storing the copy makes the next transition start from the new state.
        sessions[sessionId] = next
        return next
    }

    fun cancelSession(sessionId: String) {
        // Errors from an unknown or terminal session are swallowed, so cancelling twice does
        // nothing.
        runCatching { transition(sessionId, VoiceInputEvent.Canceled) }.getOrNull()
    }
}
