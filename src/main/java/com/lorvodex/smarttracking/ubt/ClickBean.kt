/*
 * Holds one click event, and jsonObj builds its compact JSON on first read and caches it. Because
 * of the cache, changing trackType after the first read does not change the JSON returned.
 */
package com.lorvodex.smarttracking.ubt

import com.lorvodex.smarttracking.core.TrackerAPIType
import com.lorvodex.utils.core.StringUtils
import org.json.JSONObject

/**
 * @description: ubt点击埋点
 */
private const val JSON_KEY_POINTID = "p"
private const val JSON_KEY_POINTKEY = "k"
private const val JSON_KEY_CHANNEL_TABID = "c" // 切换tab的id
private const val JSON_KEY_REFER_FIELDS = "r" // 频道refer_fields
private const val JSON_TRACKER_TYPE = "t"
data class ClickBean(
    val pointId: Int,
    val pointKey: String = "",
    val channelTabId: String = "",
    val referFields: String = "",
    val containerHash: Int,
    val pageId: String = "",
    val pageInstance: String = "",
    var trackType: TrackerAPIType = TrackerAPIType.TRACK,
) {
    /**
     * Stays null until jsonObj is first read, then holds the object that every later read returns.
     */
    private var cachedJsonObj: JSONObject? = null
    val jsonObj: JSONObject
        get() {
            cachedJsonObj?.let {
                return it
            }
            JSONObject().apply {
                put(JSON_TRACKER_TYPE, "G")
                // Only one identifier is written. For example, pointId 20001 gives
                // {"t":"G","p":20001}, while 20000 or below writes pointKey under "k".
                if (pointId > 20000) {
                    put(JSON_KEY_POINTID, pointId)
                } else {
                    put(JSON_KEY_POINTKEY, pointKey)
                }
                // Empty optional fields are left out rather than written as empty strings.
                if (!StringUtils.isEmpty(channelTabId)) {
                    put(JSON_KEY_CHANNEL_TABID, channelTabId)
                }
                if (!StringUtils.isEmpty(referFields)) {
                    put(JSON_KEY_REFER_FIELDS, referFields)
                }

                // The "m" entry is present only for TRACK; other types omit it.
                if (trackType == TrackerAPIType.TRACK) {
                    put("m", 1)
                }
                cachedJsonObj = this
                return this
            }
        }
}
