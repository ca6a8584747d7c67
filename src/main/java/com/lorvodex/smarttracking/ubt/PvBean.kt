/*
 * Holds one page-view point and turns it into a compact JSON object tagged "P". containerPage and
 * id are computed once, when the object is built, from containerHash, pageId and the contentId
 * passed in at that time. Later changes to contentId therefore leave id unchanged. getJsonObj
 * builds its object on the first call and returns that same cached object afterwards, so later
 * changes to trackType are not reflected in it.
 */
package com.lorvodex.smarttracking.ubt

import com.lorvodex.smarttracking.core.TrackerAPIType
import com.lorvodex.smarttracking.util.UbtTrackUtil
import com.lorvodex.utils.core.StringUtils
import org.json.JSONObject

const val INDEX_DEFAULT = 0
const val INDEX_NOT_FOUND = -1
const val POINT_ID_THRESHOLD_ILLEGAL = 0
/**
 * Upper bound, inclusive, of the range whose ids are sent by key. For example, 20000 is sent as
 * "k" and 20001 as "p".
 */
const val POINT_ID_THRESHOLD_RESOLVE = 20000
const val SEPARATOR_CONTENT = "#"
const val SEPARATOR_ID = "@"
const val TYPE_DEFAULT = 0
const val TYPE_GOTO = 1
const val TYPE_PV = 2

data class PvBean(
        val pointId: Int,
        val pointKey: String = "",
        /**
         * Channel Tab Information
         */
        val channelTabId: String = "",
        /**
         * Ref field if needed
         */
        val referFields: String = "",
        var trackType: TrackerAPIType = TrackerAPIType.TRACK,
        val containerHash: Int,

val pageId: String,

var contentId: String = "",

var spvType: PvType = PvType.UNKNOWN,


var clickBean: ClickBean? = null) {


/**
 * containerHash and pageId joined by SEPARATOR_ID
 */
val containerPage = UbtTrackUtil.concat(SEPARATOR_ID, containerHash.toString(), pageId)


/**
 * containerHash, pageId and the initial contentId joined by SEPARATOR_ID
 */
val id = UbtTrackUtil.concat(
    SEPARATOR_ID,
    containerHash.toString(),
    pageId,
    contentId
)

/**
 * Stays null until the first getJsonObj call. After that, every caller gets this same mutable
 * JSONObject instance.
 */
private var cachedJsonObj: JSONObject? = null


/**
 * Builds the Json Obj once and caches it.
 */
fun getJsonObj(): JSONObject {
    val cache = cachedJsonObj
    if (cache != null) return cache
    val result = JSONObject()

    result.put("t", "P")

    // ids within [POINT_ID_THRESHOLD_ILLEGAL, POINT_ID_THRESHOLD_RESOLVE] are sent by their key
    if (pointId >= POINT_ID_THRESHOLD_ILLEGAL && pointId <= POINT_ID_THRESHOLD_RESOLVE) {
        result.put("k", pointKey)
    } else {
        result.put("p", pointId)
    }

    // An empty channelTabId or referFields leaves its key out of the object entirely.
    if (!StringUtils.isEmpty(channelTabId)) {
        result.put("c", channelTabId)
    }

    if (!StringUtils.isEmpty(referFields)) {
        result.put("r", referFields)
    }

    // "m" is written only for TRACK. Any other trackType leaves the key out.
    if (trackType == TrackerAPIType.TRACK) {
        result.put("m", 1)
    }

    cachedJsonObj = result

    return result
}

}
