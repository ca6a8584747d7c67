package com.lorvodex.skynet.entities

import org.json.JSONObject

/**
 * 重试配置, written under "Retry" of Cronet's experimental options as given.
 */
data class RetryExperimentalOptions(
    val options: Map<String, Any> = emptyMap()
) {
    fun converToJsonObject(): JSONObject = JSONObject(options)
}
