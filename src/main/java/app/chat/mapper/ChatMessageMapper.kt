/*
 * Turns stored message rows into the chat model used by the rest of the chat code. Nearly every
 * column is copied across under the same name. Only three values are derived: the numeric state
 * and messageType columns are decoded through SendStatus.fromCode and ContentType.fromCode, and
 * bubbleDeletion is built from the same protocolExtra string that is also copied through
 * unchanged. The list form below applies the single-row conversion to each row, so both forms give
 * the same results.
 */
package app.chat.mapper

import app.chat.model.ChatMessage
import app.chat.model.ContentType
import app.chat.model.SendStatus
import chat.bubble.BubbleDeletionSnapshotFactory
import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity

/**
 * The row read back as a message: state and messageType codes become SendStatus and ContentType,
 * and the deletion snapshot is read from protocolExtra (a malformed one counts as none).
 */
fun MessageEntity.toChatMessage(): ChatMessage = ChatMessage(
    clientMsgId = clientMsgId,
    clientSeqId = clientSeqId,
    messageId = messageId,
    userId = userId,
    state = SendStatus.fromCode(state),
    messageType = ContentType.fromCode(messageType),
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
    outgoingRequestJson = outgoingRequestJson,
    bubbleDeletion = BubbleDeletionSnapshotFactory.create(protocolExtra, false),
)

/**
 * Converts each row independently, keeping the input order and producing one message per row; an
 * empty list gives an empty list.
 */
fun List<MessageEntity>.toChatMessages(): List<ChatMessage> = map { it.toChatMessage() }
