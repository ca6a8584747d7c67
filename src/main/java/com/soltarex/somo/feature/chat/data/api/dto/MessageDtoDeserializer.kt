/*
 * Turns one message JSON object into a MessageDto, reading most fields under a camelCase key and
 * then a snake_case key, where the first readable value wins. deserialize drives it all through
 * private helpers: getLongOrNull and getBoolOrNull turn parse failures into null, so the next key
 * or the default is tried. parseEventId and extractMindfulnessComponentJson handle fields whose
 * JSON type varies. Absent fields fall back to fixed defaults or stay null.
 */
package com.soltarex.somo.feature.chat.data.api.dto

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type

/**
 * MessageDto 自定义反序列化器。
 *
 * 支持多种字段命名变体，例如：
 * - 驼峰: createdTime, createTime
 * - 下划线变体: created_time, create_time
 *
 * 容错逻辑：
 * - getLongOrNull / getBoolOrNull：解析异常时返回 null，由调用方安全降级。
 * - [parseEventId]：同时兼容 JSON string 和 number。
 * - isInterrupt 同时兼容:
 *   - "isInterrupt" / "is_interrupt" 字段的 JSON number (1=true, 其他=false)
 *   - "interrupt" 字段的 JSON boolean 或 number (1=true)
 */
class MessageDtoDeserializer : JsonDeserializer<MessageDto> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext):
        MessageDto {
        // json must be an object; Gson's asJsonObject throws IllegalStateException for an array or
        // primitive.
        val obj = json.asJsonObject

        // Key order sets priority: if createdTime holds "abc", getLongOrNull yields null and
        // createTime is tried next; a numeric string such as "1700" parses to 1700. Null when no
        // key parses.
        val createdTime = 
            obj.getLongOrNull("createdTime")
            ?: obj.getLongOrNull("createTime")
            ?: obj.getLongOrNull("created_time")
            ?: obj.getLongOrNull("create_time")
        
        // Same four-key fallback as createdTime, null when none parse.
        val updatedTime = 
            obj.getLongOrNull("updatedTime")
            ?: obj.getLongOrNull("updateTime")
            ?: obj.getLongOrNull("updated_time")
            ?: obj.getLongOrNull("update_time")
        
        var isInterrupt = false
        // The first key present decides, even when its value is not 1. A JSON null reads as false,
        // and a boolean is taken as is.
        if (obj.has("isInterrupt")) {
            // A string "1" parses through getLongOrNull and counts as true; for true/false asLong
            // fails, so getBoolOrNull reads the value instead.
            isInterrupt = obj.getLongOrNull("isInterrupt")?.let { it == 1L } ?: obj.getBoolOrNull("isInterrupt") ?: false
        } else if (obj.has("is_interrupt")) {
            // Same reading as isInterrupt, for the snake_case key.
            isInterrupt = obj.getLongOrNull("is_interrupt")?.let { it == 1L } ?: obj.getBoolOrNull("is_interrupt") ?: false
        } else if (obj.has("interrupt")) {
            val interruptElement = obj.get("interrupt")
            // A number is true only when its int value is 1, so 2 gives false; an object, array or
            // JSON null under interrupt gives false.
            isInterrupt = if (interruptElement.isJsonPrimitive) {
                val primitive = interruptElement.asJsonPrimitive
                if (primitive.isBoolean) primitive.asBoolean
                else primitive.asInt == 1
            } else false
        }
        
        // Any nonzero number counts as safe, and a boolean is read as is.
        val isSafe = obj.getLongOrNull("isSafe")?.let { it != 0L } ?: obj.getBoolOrNull("isSafe")
            ?: obj.getLongOrNull("is_safe")?.let { it != 0L } ?: obj.getBoolOrNull("is_safe") ?: false
        
        // is_try 优先于 isTry；boolean 映射为 1/0，number 取整数值，其他类型为 null
        val isTryElement = obj.get("is_try") ?: obj.get("isTry")
        // A JSON null under is_try is still picked, because the elvis above only skips absent
        // keys, so isTry is not consulted and the result is null; a string such as "1" also gives
        // null.
        val isTry = if (isTryElement != null && isTryElement.isJsonPrimitive) {
            val primitive = isTryElement.asJsonPrimitive
            when {
                primitive.isBoolean -> if (primitive.asBoolean) 1 else 0
                // asInt truncates fractions, so 1.9 becomes 1.
                primitive.isNumber -> primitive.asInt
                else -> null
            }
        } else null
        
        // Defaults when no key parses: clientMsgId and userId become empty strings, clientSeqId,
        // insertTime and state 0, messageType 1, canGenerate false, progress 0.0. state, query,
        // city, weather, extra, progress and feedback are read from a single key only.
        return MessageDto(
            clientMsgId = obj.getStringOrNull("clientMsgId") ?: obj.getStringOrNull("client_msg_id") ?: "",
            clientSeqId = obj.getLongOrNull("clientSeqId") ?: obj.getLongOrNull("client_seq_id") ?: 0L,
            messageId = obj.getStringOrNull("messageId") ?: obj.getStringOrNull("message_id"),
            userId = obj.getStringOrNull("userId") ?: obj.getStringOrNull("user_id") ?: "",
            state = obj.getLongOrNull("state")?.toInt() ?: 0,
            messageType = obj.getLongOrNull("messageType")?.toInt() ?: obj.getLongOrNull("message_type")?.toInt() ?: 1,
            createdTime = createdTime,
            updatedTime = updatedTime,
            insertTime = obj.getLongOrNull("insertTime") ?: obj.getLongOrNull("insert_time") ?: 0L,
            query = obj.getStringOrNull("query") ?: "",
            interrupt = isInterrupt,
            replies = obj.getStringOrNull("replies") ?: obj.getStringOrNull("reply"),
            canGenerate = obj.getBoolOrNull("canGenerate") ?: obj.getBoolOrNull("can_generate") ?: false,
            cardId = obj.getLongOrNull("cardId") ?: obj.getLongOrNull("card_id"),
            eventId = parseEventId(obj),
            imageUrl = obj.getStringOrNull("imageUrl") ?: obj.getStringOrNull("image_url"),
            videoUrl = obj.getStringOrNull("videoUrl") ?: obj.getStringOrNull("video_url"),
            city = obj.getStringOrNull("city"),
            weather = obj.getStringOrNull("weather"),
            extra = obj.getStringOrNull("extra"),
            isSafe = isSafe,
            progress = obj.get("progress")?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0,
            isTry = isTry,
            motionHistory = obj.getStringOrNull("motionHistory") ?: obj.getStringOrNull("motion_history"),
            feedback = obj.getLongOrNull("feedback")?.toInt(),
            motionText = obj.getStringOrNull("motionText") ?: obj.getStringOrNull("motion_text"),
            templatePreviewUrl = obj.getStringOrNull("templatePreviewUrl") ?: obj.getStringOrNull("template_preview_url"),
            sourceImageUrl = obj.getStringOrNull("sourceImageUrl") ?: obj.getStringOrNull("source_image_url"),
            isAigcSourceImageRaw = obj.getBoolOrNull("isAigcSourceImage") ?: obj.getBoolOrNull("is_aigc_source_image"),
            mindfulnessComponentRaw = extractMindfulnessComponentJson(obj),
        )
    }
    
    /**
     * 提取 mindfulness_component 字段为 JSON 字符串。
     * @return JSON 字符串或 null
     */
    private fun extractMindfulnessComponentJson(obj: JsonObject ): String? {
        // A JSON null under mindfulness_component returns null without checking
        // mindfulnessComponent, since get returns JsonNull rather than null.
        val element = obj.get("mindfulness_component") ?: obj.get("mindfulnessComponent") ?: return null
        // toString writes the element back as compact JSON, so an object stays JSON text and a
        // string keeps its quotes, e.g. "x" rather than x.
        return if (element.isJsonNull) null else runCatching { element.toString() }.getOrNull()
    }


    private fun JsonObject.getStringOrNull(key : String ): String? {
        // A number comes back as its text, e.g. 42 gives "42".
        return get(key)?.takeIf { !it.isJsonNull } ?.asString
    }

    private fun JsonObject.getLongOrNull(key : String ): Long? {
        // asLong truncates 3.7 to 3 and parses a string like "42"; other strings, booleans,
        // objects and arrays throw, which runCatching turns into null.
        return runCatching {
            get(key)?.takeIf { !it.isJsonNull } ?.asLong
        }.getOrNull()
    }

    /**
     * Numbers count as true when nonzero. Other primitives go through Gson, which parses
     * non-boolean values as text.
     */
    private fun JsonObject.getBoolOrNull(key : String ): Boolean? {
        // Text goes through Boolean.parseBoolean, so "TRUE" gives true and "yes" gives false; an
        // object or array fails asJsonPrimitive and becomes null.
        return runCatching {
            get(key)?.takeIf { !it.isJsonNull }?.asJsonPrimitive
                ?.let { if (it.isNumber) it.asLong != 0L else it.asBoolean }
        }.getOrNull()
    }

    /**
     * 解析 eventId：
     *  - JSON string
     *  - JSON number（转为字符串）
     *  - 支持 event_id 和 eventId 两种字段名
     *  - 其他类型 → null
     */
    private fun parseEventId(obj: JsonObject): String? {
        // 同时检查 event_id 和 eventId 字段
        val jsonElement = obj.get("event_id") ?: obj.get("eventId") ?: return null
        // A JSON null under event_id ends here without trying eventId.
        if (jsonElement.isJsonNull) return null
        return when {
            jsonElement.isJsonPrimitive && jsonElement.asJsonPrimitive.isString ->
                jsonElement.asString
            // asLong drops any fraction, so 12.5 becomes "12"; a boolean falls to else and gives
            // null.
            jsonElement.isJsonPrimitive && jsonElement.asJsonPrimitive.isNumber ->
                jsonElement.asLong.toString()
            else -> null
        }
    }
}
