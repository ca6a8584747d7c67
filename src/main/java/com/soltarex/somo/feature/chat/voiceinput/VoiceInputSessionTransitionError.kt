/*
 * Carries the session id, the current state and the rejected event, and as a data class it
 * compares by those three values.
 */
package com.soltarex.somo.feature.chat.voiceinput

import app.voiceinput.VoiceInputEvent
import app.voiceinput.VoiceInputState

data class VoiceInputSessionTransitionError(
    val sessionId: String,
    val currentState: VoiceInputState,
    val event: VoiceInputEvent
) : IllegalStateException(
    "Unsupported voice input transition: $sessionId $currentState $event"
)
