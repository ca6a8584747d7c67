/*
 * Holds one chat message in domain form and converts it to and from the stored MessageEntity.
 * fromEntity and toEntity copy the same 27 properties. They decode state and messageType from
 * stored codes through MessageStatus.from and MessageType.from, and encode them back through their
 * code values. Every other field passes through unchanged. A new property must be added to the
 * primary constructor and to both mappings, and also to the short constructor if it has no
 * default.
 */
package app.message

import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity

/**
 * eventId, isTry, motionHistory, feedback, motionTextMaxLength and motionText are nullable but
 * have no default, so a primary-constructor call must pass all of them. Because of that, a call
 * with only the seven basic fields resolves to the short constructor below, which sets them to
 * null.
 */
data class Message(
    val clientMsgId: String,
    val clientSeqId: Long,
    val messageId: String? = null,
    val userId: String,
    val state     : MessageStatus,
    val messageType: MessageType,
    val createdTime: Long? = null,
    val updatedTime: Long? = null,
    val insertTime: Long,
    val query: String,
    val interrupt: Boolean = false,
    val replies: String? = null,
    val canGenerate: Boolean = false,
    val cardId: Long? = null,
    val eventId: String?,
    val imageUrl: String? = null,
    val videoUrl: String? = null,
    val city: String? = null,
    val weather: String? = null,
    val isSafe: Boolean = false,
    val progress: Double = 0.0,
    val isTry: Int?,
    val motionHistory:String?,
    val feedback: Int?,
    val isWithdraw: Boolean = false,
    val motionTextMaxLength: Int?,
    val motionText: String?,
) {
    /* 便捷构造：只需要最基础字段，其他字段用默认值 */
    constructor(
        clientMsgId: String,
        clientSeqId: Long,
        userId: String,
        state: MessageStatus,
        messageType: MessageType,
        insertTime: Long,
        query: String,

    ) : this(
        clientMsgId = clientMsgId,
        clientSeqId = clientSeqId,
        messageId = null,
        userId = userId,
        state = state,
        messageType = messageType,
        createdTime = null,
        updatedTime = null,
        insertTime = insertTime,
        query = query,
        interrupt = false,
        replies = null,
        canGenerate = false,
        cardId = null,
        eventId = null,
        imageUrl = null,
        videoUrl = null,
        city = null,
        weather = null,
        isSafe = false,
        progress = 0.0,
        isTry = null,
        motionHistory = null,
        motionTextMaxLength = null,
        motionText = null,
        feedback = null,
        isWithdraw = false,
    )

    /**
     * Nested in Message, so callers reach it as Message.MessageMapper; it holds no state.
     */
    object MessageMapper{
        fun fromEntity(entity: MessageEntity): Message {
            // Builds a new Message from every entity column. The two status codes are the only
            // values converted; everything else is assigned as is.
            return Message(
                clientMsgId = entity.clientMsgId,
                clientSeqId = entity.clientSeqId,
                messageId = entity.messageId,
                userId = entity.userId,
                state = MessageStatus.from(entity.state),
                messageType = MessageType.from(entity.messageType),
                createdTime = entity.createdTime,
                updatedTime = entity.updatedTime,
                insertTime = entity.insertTime,
                query = entity.query,
                interrupt = entity.interrupt,
                replies = entity.replies,
                canGenerate = entity.canGenerate,
                cardId = entity.cardId,
                eventId = entity.eventId,
                imageUrl = entity.imageUrl,
                videoUrl = entity.videoUrl,
                city = entity.city,
                weather = entity.weather,
                isSafe = entity.isSafe,
                progress = entity.progress,
                isTry = entity.isTry,
                motionHistory = entity.motionHistory,
                feedback = entity.feedback,
                isWithdraw = entity.isWithdraw,
                motionTextMaxLength = entity.motionTextMaxLength,
                motionText = entity.motionText,
            )
        }
    }
    /**
     * The reverse of fromEntity: each call returns a new MessageEntity, with state and messageType
     * stored as their codes.
     */
    fun toEntity(): MessageEntity = MessageEntity(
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
    )
}
