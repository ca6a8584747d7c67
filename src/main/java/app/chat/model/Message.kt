/*
 * Holds one chat message as an immutable value and maps it to the persistence entity used for
 * local storage. toMessageEntity copies fields one to one, except that the state and content type
 * are stored as their codes. The derived properties read protocolExtra, a JSON text, and parse it
 * again on every access, because nothing is cached. isPersonalizedMessage reads the same JSON to
 * decide whether a message came from a personalized push, so a maintainer who changes the marker
 * keys must change the property and the function together.
 */
package app.chat.model

import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity
import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeletionSnapshot
import com.soltarex.somo.feature.chat.onboarding.OnboardingPayload

/**
 * 聊天消息，引用 chat.model 中的 SendStatus 和 ContentType。
 */
data class ChatMessage(
    val clientMsgId: String,
    val clientSeqId: Long,
    val messageId: String? = null,
    val userId: String,
    val state: SendStatus,
    val messageType: ContentType = ContentType.TEXT,
    val createdTime: Long? = null,
    val updatedTime: Long? = null,
    val insertTime: Long,
    val query: String,
    val interrupt: Boolean = false,
    val replies: String? = null,
    val canGenerate: Boolean = false,
    val cardId: Long? = null,
    val eventId: String? = null,
    val imageUrl: String? = null,
    val videoUrl: String? = null,
    val city: String? = null,
    val weather: String? = null,
    val isSafe: Boolean = false,
    val progress: Double = 0.0,
    val isTry: Int? = null,
    val motionHistory: String? = null,
    val feedback: Int? = null,
    val isWithdraw: Boolean = false,
    val motionTextMaxLength: Int? = null,
    val motionText: String? = null,
    val mindfulnessComponentPayload: String? = null,
    val whiteNoiseComponentPayload: String? = null,
    val livePostcardTemplateVariantId: String? = null,
    val sourceImageFileId: String? = null,
    val sourceImageUrl: String? = null,
    val templatePreviewUrl: String? = null,
    val remoteSourceImageUrl: String? = null,
    val isAigcSourceImage: Boolean? = null,
    val aigcSourceImageUrl: String? = null,
    val protocolExtra: String? = null,
    val outgoingRequestJson: String? = null,
    val bubbleDeletion: BubbleDeletionSnapshot? = null
) {
    /**
     * Builds a new entity on every call. Nullable fields pass through unchanged, so a null stays
     * null in storage. Only state and messageType are converted, through their code values, which
     * means the entity holds codes rather than the model types.
     */
    fun toMessageEntity(): MessageEntity = MessageEntity(
        clientMsgId = clientMsgId,
        clientSeqId = clientSeqId,
        messageId = messageId,
        userId = userId,
        state = state.code,
        messageType = messageType.code,
        createdTime = createdTime,
        updatedTime = updatedTime,
        insertTime = insertTime,
        query = query,
        interrupt = interrupt,
        replies = replies,
        canGenerate = canGenerate,
        cardId = cardId,
        eventId = eventId,
        imageUrl = imageUrl,
        videoUrl = videoUrl,
        city = city,
        weather = weather,
        isSafe = isSafe,
        progress = progress,
        isTry = isTry,
        motionHistory = motionHistory,
        feedback = feedback,
        isWithdraw = isWithdraw,
        motionTextMaxLength = motionTextMaxLength,
        motionText = motionText,
        mindfulnessComponentPayload = mindfulnessComponentPayload,
        whiteNoiseComponentPayload = whiteNoiseComponentPayload,
        livePostcardTemplateVariantId = livePostcardTemplateVariantId,
        sourceImageFileId = sourceImageFileId,
        sourceImageUrl = sourceImageUrl,
        templatePreviewUrl = templatePreviewUrl,
        remoteSourceImageUrl = remoteSourceImageUrl,
        isAigcSourceImage = isAigcSourceImage,
        aigcSourceImageUrl = aigcSourceImageUrl,
        protocolExtra = protocolExtra,
        outgoingRequestJson = outgoingRequestJson
    )

    /** 从 protocolExtra 解析引导流程载荷。 */
    val onboardingPayload: OnboardingPayload?
        get() = OnboardingPayload.parseOnboardingPayload(protocolExtra)

    /** The scene named in protocolExtra ("messageScene"), or "" when there is none. */
    val personalizationSource: String
        get() = OnboardingPayload.parseJsonObject(protocolExtra)?.get("messageScene")
            ?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()

    /** The server message id that identifies a personalized push message across local copies. */
    val personalizationKey: String?
        get() = messageId?.takeIf { it.isNotBlank() }
}

/** True for a message stored from a personalized push (protocolExtra marks it). */
fun isPersonalizedMessage(message: ChatMessage): Boolean {
    // A missing protocolExtra, or one that does not parse to a JSON object, returns false at once.
    // Neither marker is then checked.
    val extra = OnboardingPayload.parseJsonObject(message.protocolExtra) ?: return false
    // Either marker is enough. The first compares the element's JSON text, so a boolean true gives
    // "true" and matches, but a string "true" gives a quoted text and does not match. The second
    // needs messageScene to be a primitive whose text is exactly "personalizedPush".
    return extra.get("_localPersonalizedPush")?.toString() == "true" ||
        extra.get("messageScene")?.takeIf { it.isJsonPrimitive }?.asString == "personalizedPush"
}
