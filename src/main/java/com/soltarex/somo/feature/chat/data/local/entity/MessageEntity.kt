/*
 * Holds one chat message as a plain value record: client-side ids, an optional server messageId, a
 * numeric state and type, timestamps, the query and replies text, media URLs and several component
 * payload strings. Only clientMsgId, clientSeqId, userId, state, insertTime and query lack
 * defaults, so a record can be built from those six alone.
 */
package com.soltarex.somo.feature.chat.data.local.entity

/**
 * As a data class it gets generated equals, hashCode, copy and componentN over every constructor
 * field, so reordering fields changes positional construction and destructuring.
 */
data class MessageEntity(
    val clientMsgId: String,

    val clientSeqId: Long,

    val messageId: String? = null,

    val userId: String,

    val state: Int,

    val messageType: Int = 1,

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
    val livePostcardTemplateVariantId: String? = null,
    val sourceImageFileId: String? = null,
    val sourceImageUrl: String? = null,
    val templatePreviewUrl: String? = null,
    val remoteSourceImageUrl: String? = null,
    val isAigcSourceImage: Boolean? = null,
    val aigcSourceImageUrl: String? = null,
    val whiteNoiseComponentPayload: String? = null,
    val protocolExtra: String? = null,
    val outgoingRequestJson: String? = null
)
