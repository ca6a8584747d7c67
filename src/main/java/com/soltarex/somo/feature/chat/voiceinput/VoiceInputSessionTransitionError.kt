package com.soltarex.somo.feature.chat.voiceinput

import app.publish.PublishState
import voicesession.VoiceInputEvent

/**
 * Raised for an event that the given publish state does not support.
 */
data class VoiceInputSessionTransitionError(
    val sessionId: String,
    val state: PublishState,
    val event: VoiceInputEvent
) : IllegalStateException(
    "Unsupported voice input transition: $sessionId $state $event"
)
