package com.lorvodex.library.videoedit.asr

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException

/**
 * Parses what the ASR service pushes: a recognition result carries a transcript, anything else is
 * tried as the handshake answer.
 */
internal class RealtimeASRResponseParser {
    private val gson = Gson()

    /** @throws JsonSyntaxException when msg is no recognition result */
    fun parseRecognizeResultResponse(msg: String): RecognizeResult {
        val json = parseObject(msg)
        if (!json.has("transcript") || !json.get("transcript").isJsonObject) {
            throw JsonSyntaxException("not a recognize result")
        }
        return gson.fromJson(json, RecognizeResult::class.java)
    }

    fun parseHandShakeResponse(msg: String): HandShakeResult {
        val json = parseObject(msg)
        if (!json.has("session_id")) {
            throw JsonSyntaxException("not a handshake response")
        }
        return gson.fromJson(json, HandShakeResult::class.java)
    }

    private fun parseObject(msg: String): JsonObject {
        val element = try {
            JsonParser.parseString(msg)
        } catch (e: Exception) {
            throw JsonSyntaxException(e)
        }
        if (!element.isJsonObject) throw JsonSyntaxException("not a JSON object")
        return element.asJsonObject
    }
}
