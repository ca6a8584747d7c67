/*
 * Holds one chat message as the server sends it and turns it into the app's ChatMessage. Many
 * values can arrive either as top-level JSON fields, some under several spellings, or inside the
 * JSON string in extra. The effective getters take the top-level value first and fall back to what
 * parsedExtra read from extra. parsedExtra parses extra once per instance, under a lock, and
 * caches the result, so the many getter calls made during one conversion cost a single parse. The
 * two conversion methods turn second-based timestamps into milliseconds, fill in missing ids and
 * times, and pass the raw extra through unchanged.
 */
package com.soltarex.somo.feature.chat.data.api.dto

import androidx.annotation.Keep
import chat.bubble.BubbleDeletionSnapshotFactory
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient
import app.chat.model.ChatMessage
import app.chat.model.ContentType
import app.chat.model.SendStatus

/**
 * Where a getter has both a top-level field and a copy in extra, the top-level value wins.
 * imagePending, isWithdraw, motionTextMaxLength, messageScene and isReplaceImage have no top-level
 * field and come only from extra.
 */
@Keep
@JsonAdapter(MessageDtoDeserializer::class)
data class MessageDto(
    val clientMsgId: String,
    val clientSeqId: Long = 0L,
    val messageId: String? = null,
    val userId: String = "",
    val state: Int = 0,
    val messageType: Int = 1,
    @SerializedName(value = "createdTime", alternate = ["createTime", "created_time", "create_time"])
    val createdTime: Long? = null,
    @SerializedName(value = "updatedTime", alternate = ["updateTime", "updated_time", "update_time"])
    val updatedTime: Long? = null,
    val insertTime: Long = 0L,
    val query: String = "",
    val interrupt: Boolean = false,
    @SerializedName(value = "isInterrupt", alternate = ["is_interrupt"])
    val isInterruptRaw: Int? = null,
    @SerializedName(value = "replies", alternate = ["reply"])
    val replies: String? = null,
    val canGenerate: Boolean = false,
    val cardId: Long? = null,
    val eventId: String? = null,
    val imageUrl: String? = null,
    val videoUrl: String? = null,
    val city: String? = null,
    val weather: String? = null,
    @SerializedName("extra")
    val extra: String? = null,
    val isSafe: Boolean = false,
    val progress: Double = 0.0,
    val isTry: Int? = null,
    val motionHistory: String? = null,
    val feedback: Int? = null,
    @SerializedName(value = "motionText", alternate = ["motion_text"])
    val motionText: String? = null,
    @SerializedName(value = "templatePreviewUrl", alternate = ["template_preview_url"])
    val templatePreviewUrl: String? = null,
    @SerializedName(value = "sourceImageUrl", alternate = ["source_image_url"])
    val sourceImageUrl: String? = null,
    @SerializedName(value = "isAigcSourceImage", alternate = ["is_aigc_source_image"])
    val isAigcSourceImageRaw: Boolean? = null,
    @SerializedName(value = "mindfulnessComponent", alternate = ["mindfulness_component"])
    val mindfulnessComponentRaw: String? = null,
) {
    // Declared in the class body, so it is not part of equals, hashCode or copy(). A copy starts
    // with no cache and parses its own extra. Transient keeps it out of Gson and Java
    // serialization.
    @Volatile
    @Transient
    private var parsedExtraCache: ParsedExtra? = null

    // Every getter below calls parsedExtra, which only parses on its first call. For example,
    // imageUrl null with extra {"image_url":"a.png"} gives "a.png".
    val effectiveImageUrl: String?
        get() = imageUrl ?: parsedExtra().imageUrl
    val effectiveVideoUrl: String?
        get() = videoUrl ?: parsedExtra().videoUrl
    val effectiveCity: String?
        get() = city ?: parsedExtra().city
    val effectiveWeather: String?
        get() = weather ?: parsedExtra().weather
    val effectiveCardId: Long?
        get() = cardId ?: parsedExtra().cardId
    val effectiveEventId: String?
        get() = eventId ?: parsedExtra().eventId
    val effectiveFeedback: Int?
        get() = feedback ?: parsedExtra().feedback
    // Comes only from extra, and is null when neither spelling is present there.
    val effectiveImagePending: Boolean?
        get() = parsedExtra().imagePending
    val effectiveIsWithdraw: Boolean?
        get() = parsedExtra().isWithdraw
    val effectiveMotionTextMaxLength: Int?
        get() = parsedExtra().motionTextMaxLength
    val effectiveMotionText: String?
        get() = motionText ?: parsedExtra().motionText
    val effectiveMessageScene: String?
        get() = parsedExtra().messageScene
    // A blank top-level value counts as missing, so "  " falls through to extra. If both are blank
    // the result is null.
    val effectiveTemplatePreviewUrl: String?
        get() = templatePreviewUrl?.takeIf { it.isNotBlank() }
            ?: parsedExtra().templatePreviewUrl?.takeIf { it.isNotBlank() }
    // Falls back to extra's uploadedSourceImageUrl. Extra's own sourceImageUrl key feeds
    // effectiveAigcSourceImageUrl instead.
    val effectiveRemoteSourceImageUrl: String?
        get() = sourceImageUrl?.takeIf { it.isNotBlank() }
            ?: parsedExtra().uploadedSourceImageUrl?.takeIf { it.isNotBlank() }
    val effectiveIsAigcSourceImage: Boolean?
        get() = isAigcSourceImageRaw ?: parsedExtra().isAigcSourceImage
    val effectiveIsReplaceImage: Boolean?
        get() = parsedExtra().isReplaceImage
    // Returns extra's sourceImageUrl unless it equals a non-blank replaceSourceImageUrl. With
    // source "x": replace "x" gives null, replace "y" gives "x", and a blank replace gives "x".
    val effectiveAigcSourceImageUrl: String?
        get() = parsedExtra().aigcSourceImageUrl
            ?.takeIf { it.isNotBlank() }
            ?.takeUnless { url ->
                val replaceUrl = parsedExtra().replaceSourceImageUrl
                    ?.takeIf { it.isNotBlank() }
                // The comparison is exact string equality, with no trimming or URL normalisation.
                replaceUrl != null && url == replaceUrl
            }
    // True when either source says so. isInterrupt 2, or null, with interrupt false gives false.
    val effectiveInterrupt: Boolean
        get() = interrupt || (isInterruptRaw == 1)
    // The dedicated field wins. Otherwise the whole extra string becomes the payload, but only
    // when messageType equals the code of ContentType.MINDFULNESS_COMPONENT.
    val effectiveMindfulnessComponentPayload: String?
        get() = mindfulnessComponentRaw?.takeIf { it.isNotBlank() }
            ?: extra?.takeIf { it.isNotBlank() }
                ?.takeIf { messageType == ContentType.MINDFULNESS_COMPONENT.code }
    // There is no dedicated field here. The whole extra string is used, and only for the
    // white-noise message type.
    val effectiveWhiteNoiseComponentPayload: String?
        get() = extra?.takeIf { it.isNotBlank() }
            ?.takeIf { messageType == ContentType.WHITE_NOISE_COMPONENT.code }

    // Blank clientMsgId falls back to messageId. Empty userId becomes currentUserId. A
    // non-positive insertTime becomes the current clock, while createdTime stays null when absent.
    fun toDomainMessage(currentUserId: String): ChatMessage {
        // 秒级时间戳转换为毫秒
        val normalizedCreatedTime = createdTime?.let { if (it < 10_000_000_000L) it * 1000L else it }
        // Same cutoff as createdTime. Values below 10_000_000_000 count as seconds, so
        // 1_700_000_000 becomes 1_700_000_000_000, and a value already in milliseconds passes
        // through.
        val normalizedUpdatedTime = updatedTime?.let { if (it < 10_000_000_000L) it * 1000L else it }
        // protocolExtra keeps the raw extra string next to the values already derived from it.
        return ChatMessage(
            clientMsgId = clientMsgId.orEmpty().takeIf { it.isNotBlank() } ?: messageId.orEmpty(),
            clientSeqId = clientSeqId,
            messageId = messageId,
            userId = userId.orEmpty().ifEmpty { currentUserId },
            state = SendStatus.fromCode(state),
            messageType = ContentType.fromCode(messageType),
            createdTime = normalizedCreatedTime,
            updatedTime = normalizedUpdatedTime,
            insertTime = insertTime.takeIf { it > 0 } ?: System.currentTimeMillis(),
            query = query.orEmpty(),
            interrupt = effectiveInterrupt,
            replies = replies,
            canGenerate = canGenerate,
            cardId = effectiveCardId,
            eventId = effectiveEventId,
            imageUrl = effectiveImageUrl,
            videoUrl = effectiveVideoUrl,
            city = effectiveCity,
            weather = effectiveWeather,
            isSafe = isSafe,
            progress = progress,
            isTry = isTry,
            motionHistory = motionHistory,
            feedback = effectiveFeedback,
            isWithdraw = effectiveIsWithdraw ?: false,
            motionTextMaxLength = effectiveMotionTextMaxLength,
            motionText = effectiveMotionText,
            mindfulnessComponentPayload = effectiveMindfulnessComponentPayload,
            whiteNoiseComponentPayload = effectiveWhiteNoiseComponentPayload,
            templatePreviewUrl = effectiveTemplatePreviewUrl,
            sourceImageUrl = effectiveRemoteSourceImageUrl,
            isAigcSourceImage = effectiveIsAigcSourceImage,
            aigcSourceImageUrl = effectiveAigcSourceImageUrl,
            protocolExtra = extra,
            bubbleDeletion = BubbleDeletionSnapshotFactory.create(
                extra,
                false,
            ),
        )
    }

    /**
     * 转换为图片生成消息，使用调用方传入的 clientMsgId 与 clientSeqId。
     *
     * @param fallbackInsertTime 用作消息的插入时间；createdTime 缺失时也用作创建时间。
     */
    fun toImageGenerationMessage(
        currentUserId: String,
        clientMsgId: String,
        clientSeqId: Long,
        fallbackInsertTime: Long = System.currentTimeMillis()
    ): ChatMessage {
        // 秒级时间戳转换为毫秒
        val normalizedCreatedTime = createdTime?.let { if (it < 10_000_000_000L) it * 1000L else it }
        val effectiveCreatedTime = normalizedCreatedTime ?: fallbackInsertTime
        // Uses the same seconds-to-milliseconds cutoff as createdTime, and stays null when absent.
        val normalizedUpdatedTime = updatedTime?.let { if (it < 10_000_000_000L) it * 1000L else it }
        // The DTO's own clientMsgId, clientSeqId, insertTime, messageType and query are ignored.
        // The parameters and fixed values replace them; only a blank clientMsgId argument falls
        // back to messageId.
        return ChatMessage(
            clientMsgId = clientMsgId.takeIf { it.isNotBlank() } ?: messageId.orEmpty(),
            clientSeqId = clientSeqId,
            messageId = messageId,
            userId = userId.orEmpty().ifEmpty { currentUserId },
            state = SendStatus.fromCode(state),
            messageType = ContentType.IMAGE_GENERATION,
            createdTime = effectiveCreatedTime,
            updatedTime = normalizedUpdatedTime,
            insertTime = fallbackInsertTime,
            query = "",
            interrupt = effectiveInterrupt,
            replies = replies,
            canGenerate = canGenerate,
            cardId = effectiveCardId,
            eventId = effectiveEventId,
            imageUrl = effectiveImageUrl,
            videoUrl = effectiveVideoUrl,
            city = effectiveCity,
            weather = effectiveWeather,
            isSafe = isSafe,
            progress = progress,
            isTry = isTry,
            motionHistory = motionHistory,
            feedback = effectiveFeedback,
            isWithdraw = effectiveIsWithdraw ?: false,
            motionTextMaxLength = effectiveMotionTextMaxLength,
            motionText = effectiveMotionText,
            mindfulnessComponentPayload = effectiveMindfulnessComponentPayload,
            whiteNoiseComponentPayload = effectiveWhiteNoiseComponentPayload,
            templatePreviewUrl = effectiveTemplatePreviewUrl,
            sourceImageUrl = effectiveRemoteSourceImageUrl,
            isAigcSourceImage = effectiveIsAigcSourceImage,
            aigcSourceImageUrl = effectiveAigcSourceImageUrl,
            protocolExtra = extra,
            bubbleDeletion = BubbleDeletionSnapshotFactory.create(extra, false),
        )
    }

    // Synchronized on the instance, so concurrent first callers produce one parse. extra is a val,
    // so the cached result never goes stale.
    @Synchronized
    private fun parsedExtra(): ParsedExtra {
        // The cache check sits inside the lock, so a second caller that waited sees the first
        // caller's result.
        parsedExtraCache?.let { return it }
        val rawExtra = extra
        // Null or empty extra skips Gson entirely and yields an all-null result.
        val parsed = if (rawExtra.isNullOrEmpty()) {
            ParsedExtra()
        } else {
            // Any exception during the parse, such as malformed JSON or a top-level array, turns
            // into an all-null ParsedExtra rather than propagating.
            runCatching {
                // fromJson can return null, for example for the JSON literal null. That also
                // yields an all-null result.
                val extraObj = Gson().fromJson(rawExtra, JsonObject::class.java) ?: return@runCatching ParsedExtra()
                // Each value is looked up under its camelCase key first, then its snake_case key.
                // Flags also accept numbers, with non-zero meaning true: {"image_pending":1} gives
                // imagePending true. motionTextMaxLength drops zero or negative values, so 0
                // becomes null.
                ParsedExtra(
                    city = extraObj.stringOrNull("city"),
                    weather = extraObj.stringOrNull("weather"),
                    cardId = extraObj.longOrNull("cardId") ?: extraObj.longOrNull("card_id"),
                    eventId = extraObj.stringOrNull("eventId")
                        ?: extraObj.stringOrNull("event_id")
                        ?: extraObj.longOrNull("eventId")?.toString()
                        ?: extraObj.longOrNull("event_id")?.toString(),
                    imageUrl = extraObj.stringOrNull("imageUrl")
                        ?: extraObj.stringOrNull("image_url"),
                    videoUrl = extraObj.stringOrNull("videoUrl")
                        ?: extraObj.stringOrNull("video_url")
                        ?: extraObj.stringOrNull("liveCardUrl")
                        ?: extraObj.stringOrNull("live_card_url"),
                    feedback = extraObj.longOrNull("feedback")?.toInt(),
                    imagePending = extraObj.boolOrNull("imagePending")
                        ?: extraObj.boolOrNull("image_pending")
                        ?: extraObj.longOrNull("imagePending")?.let { it != 0L }
                        ?: extraObj.longOrNull("image_pending")?.let { it != 0L },
                    isWithdraw = extraObj.boolOrNull("isWithdraw")
                        ?: extraObj.boolOrNull("is_withdraw")
                        ?: extraObj.longOrNull("isWithdraw")?.let { it != 0L }
                        ?: extraObj.longOrNull("is_withdraw")?.let { it != 0L },
                    motionTextMaxLength = (extraObj.longOrNull("motionTextMaxLength")
                        ?: extraObj.longOrNull("motion_text_max_length"))?.toInt()
                        ?.takeIf { it > 0 },
                    motionText = extraObj.stringOrNull("motionText")
                        ?: extraObj.stringOrNull("motion_text"),
                    messageScene = extraObj.stringOrNull("messageScene")
                        ?: extraObj.stringOrNull("message_scene"),
                    templatePreviewUrl = extraObj.stringOrNull("templatePreviewUrl")
                        ?: extraObj.stringOrNull("template_preview_url"),
                    uploadedSourceImageUrl = extraObj.stringOrNull("uploadedSourceImageUrl")
                        ?: extraObj.stringOrNull("uploaded_source_image_url"),
                    isAigcSourceImage = when {
                        // Key presence decides here, not the value.
                        // {"isAigcSourceImage":"yes","is_aigc_source_image":true} gives null,
                        // because the snake_case key is never consulted and there is no numeric
                        // fallback.
                        extraObj.has("isAigcSourceImage") -> extraObj.boolOrNull("isAigcSourceImage")
                        extraObj.has("is_aigc_source_image") -> extraObj.boolOrNull("is_aigc_source_image")
                        else -> null
                    },
                    aigcSourceImageUrl = extraObj.stringOrNull("sourceImageUrl")
                        ?: extraObj.stringOrNull("source_image_url"),
                    isReplaceImage = extraObj.boolOrNull("isReplaceImage")
                        ?: extraObj.boolOrNull("is_replace_image")
                        ?: extraObj.longOrNull("isReplaceImage")?.let { it != 0L }
                        ?: extraObj.longOrNull("is_replace_image")?.let { it != 0L },
                    replaceSourceImageUrl = extraObj.stringOrNull("replaceSourceImageUrl")
                        ?: extraObj.stringOrNull("replace_source_image_url"),
                )
            }.getOrDefault(ParsedExtra())
        }
        // Empty and failed results are cached too, so a bad extra is not re-parsed on later getter
        // calls.
        parsedExtraCache = parsed
        return parsed
    }

    // All fields default to null, so an empty instance means extra contributed nothing and every
    // getter falls back to null or its top-level field.
    data class ParsedExtra(
        val city: String? = null,
        val weather: String? = null,
        val cardId: Long? = null,
        val eventId: String? = null,
        val imageUrl: String? = null,
        val videoUrl: String? = null,
        val feedback: Int? = null,
        val imagePending: Boolean? = null,
        val isWithdraw: Boolean? = null,
        val motionTextMaxLength: Int? = null,
        val motionText: String? = null,
        val messageScene: String? = null,
        val templatePreviewUrl: String? = null,
        val uploadedSourceImageUrl: String? = null,
        val isAigcSourceImage: Boolean? = null,
        val aigcSourceImageUrl: String? = null,
        val isReplaceImage: Boolean? = null,
        val replaceSourceImageUrl: String? = null,
    )

    // Private, so these JsonObject extensions are usable only inside MessageDto.
    private companion object {
        /**
         * A missing key or JSON null gives null, and a number is returned as its text, so 42
         * becomes "42". An object value makes asString throw here uncaught, and parsedExtra's
         * runCatching then discards the whole extra.
         */
        fun JsonObject.stringOrNull(key: String): String? =
            get(key)?.takeUnless { it.isJsonNull }?.asString

        /**
         * Accepts only a real JSON boolean. The string "true" or the number 1 give null, which
         * leaves numeric flags to the longOrNull calls that follow.
         */
        fun JsonObject.boolOrNull(key: String): Boolean? = runCatching {
            get(key)?.takeUnless { it.isJsonNull }
                ?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean }
                ?.asBoolean
        }.getOrNull()

        /**
         * Numbers are truncated, so 2.9 gives 2, and numeric strings such as "3" are parsed.
         * Anything else, including booleans, is caught and gives null.
         */
        fun JsonObject.longOrNull(key: String): Long? = runCatching {
            get(key)?.takeUnless { it.isJsonNull }?.asLong
        }.getOrNull()
    }
}
