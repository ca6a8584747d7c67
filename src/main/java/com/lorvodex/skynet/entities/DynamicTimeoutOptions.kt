package com.lorvodex.skynet.entities

import org.json.JSONObject

/**
 * 动态超时配置, written under "DynamicTimeout" of Cronet's experimental options as given.
 */
data class DynamicTimeoutOptions(
    val options: Map<String, Any> = emptyMap()
) {
    fun converToJsonObject(): JSONObject = JSONObject(options)
}
