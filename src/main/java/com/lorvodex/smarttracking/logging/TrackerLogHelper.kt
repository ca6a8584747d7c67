/*
 * Turns raw APM and UBT upload responses into readable summary lines and sends them through
 * TrackerLogger, gated by the switches and levels in TrackerConfigKV. The APM path first cuts an
 * ip_v6 array out of the raw text, then parses it with Gson and reports pointName and eventId. The
 * UBT path parses the outer response with org.json, then parses its nested trackerStr with Gson
 * and builds a summary of sequence, point, page, action and tracking fields. A level of 1 or 2
 * appends pretty-printed JSON to the summary, and any other level logs the summary alone. Parse
 * and other exceptions are caught and logged together with the raw response.
 */
package com.lorvodex.smarttracking.logging

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.lorvodex.smarttracking.config.TrackerConfigKV
import org.json.JSONObject

class TrackerLogHelper {

    companion object {

        /**
         * indexOf returns -1 when nothing is found, so "> ILLEGAL_INDEX" means the text was found.
         */
        private const val ILLEGAL_INDEX = -1

        private const val KEY_EVENT_ID = "event_id"
        private const val KEY_EVENT = "event"

        private const val KEY_POINT_ID = "point_id"
        private const val KEY_POINT_NAME = "point_name"
        private const val KEY_PAGE = "page"
        private const val KEY_PAGE_INSTANCE = "page_instance"
        private const val KEY_ACTION = "action"
        private const val KEY_ACTION_INTERACTION_TYPE = "action_interaction_type"
        private const val KEY_TARGET_TYPE = "target_type"
        private const val KEY_TARGET_DISPLAY_TYPE = "target_display_type"
        private const val KEY_SEQ_ID = "event_seq_id_in_session"
        private const val KEY_APP = "app"
        private const val KEY_USER = "user"

        /**
         * Pretty printing makes the appended JSON bodies span several indented lines in the log.
         */
        private val gson = GsonBuilder().setPrettyPrinting().create()

        fun logApmResponse(response: String?) {
            // A null or empty response returns before the config is read, so nothing is logged.
            if (response.isNullOrEmpty()) {
                return
            }
            val logInfo = TrackerConfigKV
            if (!logInfo.apmLogEnable) {
                return
            }
            try {
                // The ip_v6 array is cut out before parsing, so it also never appears in the level
                // 2 output.
                val responseStr = removeIpv6Key(response)
                val jsonObject = gson.fromJson(responseStr, JsonObject::class.java)
                var pointName: String? = null
                var eventId: String? = null
                if (jsonObject.has(KEY_EVENT)) {
                    val event = jsonObject.getAsJsonObject(KEY_EVENT)
                    // A missing key yields null through ?.; a key whose value is not a primitive
                    // makes asString throw, and the generic catch logs that.
                    pointName = event.get(KEY_POINT_NAME)?.asString
                    eventId = event.get(KEY_EVENT_ID)?.asString
                }
                var result = "结果 -> success, pointName: $pointName, eventId: $eventId"
                // 1: 只输出 apm_client_tracker 部分, 2: 输出完整内容
                when (logInfo.apmLogLevel) {
                    // Level 1 appends only the apm_client_tracker object. When that object is
                    // missing, only the summary line is logged.
                    1 -> {
                        if (jsonObject.has("apm_client_tracker")) {
                            val apm = jsonObject.getAsJsonObject("apm_client_tracker")
                            result += "\n " + gson.toJson(apm)
                        }
                    }
                    2 -> {
                        result += "\n " + gson.toJson(jsonObject)
                    }
                }
                TrackerLogger.log("APM埋点", result)
            } catch (e: JsonParseException) {
                TrackerLogger.log("APM埋点", "结果 -> JSON解析异常， ${"response is " + "\n " + response}")
            } catch (e: Exception) {
                TrackerLogger.log("APM埋点", "结果 -> 其他异常， ${"response is " + "\n " + response}")
            }
        }

        /**
         * uploadEnv is used only as a label in the summary text.
         */
        fun logUbtResponse(response: String?, uploadEnv: String = "线上环境") {
            if (response.isNullOrEmpty()) {
                return
            }
            val logInfo = TrackerConfigKV
            if (!logInfo.ubtLogEnable) {
                return
            }
            try {
                val responseObj = JSONObject(response)
                // optBoolean gives false when "success" is absent, so a response without the flag
                // is reported as a failed verification.
                val verifySuccess = responseObj.optBoolean("success")
                // When trackerStr is absent, the fallback is null and the elvis operator returns
                // without logging anything.
                val trackerStr = JSONObject(response).optString("trackerStr", null)
                    ?: return
                val trackerObj = gson.fromJson(trackerStr, JsonObject::class.java)
                // The two cases print differently: with no app section, seqId is null; with
                // {"app":{}}, seqId is 0.
                val eventSeqId = if (trackerObj.has(KEY_APP)) {
                    trackerObj.getAsJsonObject(KEY_APP).get(KEY_SEQ_ID)?.asInt ?: 0
                } else {
                    null
                }
                var pointId: Int? = null
                var eventId: String? = null
                var action: String? = null
                var actionInteractionType: String? = null
                var targetType: String? = null
                var targetDisplayType: String? = null
                var isAutoTrack = false
                if (trackerObj.has(KEY_EVENT)) {
                    val event = trackerObj.getAsJsonObject(KEY_EVENT)
                    // Like seqId, pointId stays null when there is no event section and becomes 0
                    // when the event has no point_id.
                    pointId = event.get(KEY_POINT_ID)?.asInt ?: 0
                    eventId = event.get(KEY_EVENT_ID)?.asString
                    action = event.get(KEY_ACTION)?.asString
                    actionInteractionType = event.get(KEY_ACTION_INTERACTION_TYPE)?.asString
                    targetType = event.get(KEY_TARGET_TYPE)?.asString
                    targetDisplayType = event.get(KEY_TARGET_DISPLAY_TYPE)?.asString
                    // When is_auto_track is absent, the event is labelled as manual tracking.
                    isAutoTrack = event.get("is_auto_track")?.asBoolean ?: false
                }
                var pageInstance: String? = null
                if (trackerObj.has(KEY_PAGE)) {
                    val page = trackerObj.getAsJsonObject(KEY_PAGE)
                    pageInstance = page.get(KEY_PAGE_INSTANCE)?.asString
                }
                val resultStr = StringBuilder()
                if (verifySuccess) {
                    resultStr.append("结果 -> 验证成功")
                } else {
                    resultStr.append("结果 -> 验证失败")
                    // optString returns an empty string when title is absent, so the line then
                    // ends in ": " with nothing after it.
                    resultStr.append(": " + responseObj.optString("title"))
                }
                resultStr.append(", seqId = $eventSeqId")
                resultStr.append(", pointId = $pointId")
                resultStr.append(", page = $pageInstance")
                resultStr.append(", action = $action")
                // These three fields are appended only when they are non-null. Action, by
                // contrast, is always printed, even as "null".
                actionInteractionType?.run {
                    resultStr.append(", actionInteractionType = $this")
                }
                targetType?.run {
                    resultStr.append(", targetType = $this")
                }
                targetDisplayType?.run {
                    resultStr.append(", targetDisplayType = $this")
                }
                resultStr.append(", 埋点方式: ${if (isAutoTrack) "自动埋点" else "手动埋点"}")
                resultStr.append(", 上报环境: $uploadEnv")
                resultStr.append(", eventId = $eventId")

                var result = resultStr.toString()
                // 1: 去掉公共字段后输出, 2: 输出完整内容
                when (logInfo.ubtLogLevel) {
                    // Level 1 removes the common sections from trackerObj in place. This happens
                    // after seqId was read from app, so the summary still has that value.
                    1 -> {
                        with(trackerObj) {
                            remove(KEY_APP)
                            remove(KEY_USER)
                            remove("dvc")
                            remove("mob")
                            remove("network")
                            result += "\n " + gson.toJson(this)
                        }
                    }
                    2 -> {
                        result += "\n " + gson.toJson(trackerObj)
                    }
                }
                TrackerLogger.log("UBT埋点", result)
            } catch (e: JsonParseException) {
                TrackerLogger.log("UBT埋点", "结果 -> Json解析异常，response is \n $response")
            } catch (e: Exception) {
                TrackerLogger.log("UBT埋点", "结果 -> 其他异常，response is \n $response")
            }
        }

        /**
         * Cuts from ',"ip_v6": [' up to the first "]}" after it and keeps that closing brace. For
         * example, {"a":1,"ip_v6": ["x"]} becomes {"a":1}. If the key is not spelled exactly like
         * this, or no "]}" follows it, the input is returned unchanged.
         */
        private fun removeIpv6Key(response: String): String {
            val startKey = ",\"ip_v6\": ["
            val startIndex = response.indexOf(startKey)
            if (startIndex > ILLEGAL_INDEX) {
                var responseStr = response.substring(0, startIndex)
                val ipv6Str = response.substring(startIndex)
                // endIndex is counted within ipv6Str, so endIndex + 1 points at the "}" that is
                // kept.
                val endIndex = ipv6Str.indexOf("]}")
                if (endIndex > ILLEGAL_INDEX) {
                    responseStr = responseStr.plus(ipv6Str.substring(endIndex + 1))
                    return responseStr
                }
            }
            return response
        }
    }
}
