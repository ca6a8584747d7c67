package com.lorvodex.net.gen.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 直播tab
 */
@JsonClass(generateAdapter = true)
public data class JarvisCapaCapaBusinessConfigLiveTabConfig(
    @Json(name = "show_corner") var showCorner: Boolean? = null,
    @Json(name = "corner_remark") var cornerRemark: String? = null,
    @Json(name = "remark_id") var remarkId: java.math.BigDecimal? = null
)
