package app.voiceinput

/**
 * Where a voice input stands: the speech is being recognized, the text polished, then it waits to
 * be sent and is sent; it may be canceled or fail on the way.
 */
enum class VoiceInputState {
    RECOGNIZING,
    POLISHING,
    READY_TO_SEND,
    DISPATCHED,
    CANCELED,
    FAILED,
}
