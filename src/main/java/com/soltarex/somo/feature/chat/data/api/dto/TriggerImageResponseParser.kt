/*
 * Turns the data object of an image-generation response into a LegalLink. parseDataPayload reads
 * both ids through getLongCompat and throws IllegalArgumentException when a field is missing or
 * the conversation is not an object.
 */
package com.soltarex.somo.feature.chat.data.api.dto

import com.google.gson.JsonObject
import model.LegalLink

/**
 * 解析生图响应的 `data` 节点:
 * - `cardId` 优先,缺失时读 `card_id`
 * - `eventId` 同上 `event_id`
 * - `aiConversation` 优先,缺失时读 `ai_conversation`
 *
 * 数字字段既接受 JSON number,也接受数字字符串。
 */
internal object TriggerImageResponseParser {

    /**
     * Stops at the first key that holds a primitive. If that value is a non-numeric string or a
     * boolean, it returns null without trying later keys, so cardId "abc" with card_id 5 yields
     * null.
     */
    private fun JsonObject.getLongCompat(vararg keys: String): Long? {
        for (key in keys) {
            if (!has(key)) continue
            val el = get(key)
            // Null, object or array values fall through to the next key.
            if (el == null || el.isJsonNull || !el.isJsonPrimitive) continue
            val prim = el.asJsonPrimitive
            return when {
                prim.isNumber -> prim.asLong
                prim.isString -> prim.asString.toLongOrNull()
                else -> null
            }
        }
        return null
    }

    fun parseDataPayload(data: JsonObject): LegalLink {
        val cardId = data.getLongCompat("cardId", "card_id")
            ?: throw IllegalArgumentException("生图响应缺少 cardId")
        val eventId = data.getLongCompat("eventId", "event_id")
            ?: throw IllegalArgumentException("生图响应缺少 eventId")
        val conv = data["aiConversation"]?.takeIf { !it.isJsonNull }
            ?: data["ai_conversation"]?.takeIf { !it.isJsonNull }
            ?: throw IllegalArgumentException("生图响应缺少 aiConversation")
        if (!conv.isJsonObject) {
            throw IllegalArgumentException("aiConversation 不是对象")
        }
        return LegalLink(cardId, eventId, conv.asJsonObject)
    }
}
