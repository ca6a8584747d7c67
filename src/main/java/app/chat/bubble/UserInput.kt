/*
 * Renders the user's own chat message as a USER_INPUT bubble. Three derived values depend on
 * isSubmitted(): voiceUrl and spokenText stay null until the message's send state counts as
 * submitted. displayText in turn returns null unless one of those two is present.
 */
package app.chat.bubble

import app.chat.model.ChatMessage
import app.chat.model.SendStatus

data class UserInputItem(
    val message: ChatMessage,
    override var appearanceContext: ChatUpdateReason,
    val isLiveVoiceDraft: Boolean,
    val showsLoadingDots: Boolean
) : Bubble() {

    override val kind: BubbleType = BubbleType.USER_INPUT
    override val id: String = "${message.clientMsgId}-user"
    override val sourceMessageId: String = message.clientMsgId
    override val expireAt: Long = message.clientSeqId
    override val sourceBubble: ChatMessage = message

    val displayText: String?
        get() {
        // Null unless voiceUrl or spokenText exists; then the remote source image URL is
        // preferred, and empty strings fall through to the local one.
        if (voiceUrl == null && spokenText == null) return null
        return message.remoteSourceImageUrl?.takeIf { it.isNotEmpty() }
            ?: message.sourceImageUrl?.takeIf { it.isNotEmpty() }
    }

    val spokenText: String?
        get() {
        val livePostcardTemplateVariantId = message.livePostcardTemplateVariantId
        // Before submission, or when the field is null or empty, this yields null.
        return if (isSubmitted() && !livePostcardTemplateVariantId.isNullOrEmpty()) {
            livePostcardTemplateVariantId
        } else {
            null
        }
    }

    val voiceUrl: String?
        get() {
        val voiceUrl = message.templatePreviewUrl
        // Uses the message's templatePreviewUrl only once submitted and non-empty.
        return if (isSubmitted() && !voiceUrl.isNullOrEmpty()) {
            voiceUrl
        } else {
            null
        }
    }

    fun isSubmitted(): Boolean {
        // SENT, WAITING_REPLY, REPLY_TIMEOUT, COMPLETED and INTERRUPTED count as submitted; any
        // other state, such as a pending send, does not.
        return when (message.state) {
            SendStatus.SENT,
            SendStatus.WAITING_REPLY,
            SendStatus.REPLY_TIMEOUT,
            SendStatus.COMPLETED,
            SendStatus.INTERRUPTED,
            -> true

            else -> false
        }
    }
}
