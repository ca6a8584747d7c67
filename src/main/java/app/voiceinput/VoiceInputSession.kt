/*
 * Immutable snapshot of one voice input session; the state machine swaps in new copies instead of
 * mutating it.
 */
package app.voiceinput

data class VoiceInputSession(
    val id: String,
    val clientMsgId: String,
    val clientSeqId: Long,
    val userId: String,
    val startTime: Long,
    val sequence: Long,
    val state: VoiceInputState,
    val rawText: String,
    val polishedText: String?,
) {
    val sessionId: String
        get() = id

    fun resolveFinalText(): String {
        // Blank polished text such as "  " trims to empty and falls back to the trimmed rawText.
        return polishedText?.trim().takeIf { !it.isNullOrEmpty() } ?: rawText.trim()
    }
}
