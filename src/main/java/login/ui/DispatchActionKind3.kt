package login.ui

import android.media.AudioFocusRequest
import android.media.AudioManager
import audiofocus.AudioFocusHelper

/** Opcode 3 of [DispatchAction], which no caller constructs (audiofocus.AudioFocusHelper exists nowhere). */
private object DispatchActionKind3 {
    @Suppress("UNCHECKED_CAST")
    fun invoke(receiver: Any, argument: Any?): Any? {
        // Errors from the audio focus call are ignored
            val receiver = receiver as AudioManager
            val request: AudioFocusRequest = argument as AudioFocusRequest
            runCatching { AudioFocusHelper.applyFocusRequest(receiver, request) }
        return Unit
    }
}
