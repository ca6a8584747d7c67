/*
 * Holds the ids, user and text needed to send one voice input message.
 */
package app.voiceinput

data class VoiceInputSendAction(
    val sessionId: String,
    val clientMsgId: String,
    val clientSeqId: Long,
    val userId: String,
    val text: String,
)
