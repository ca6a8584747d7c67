package com.lorvodex.net.gen.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @param asides 主播信息数组
 */
@JsonClass(generateAdapter = true)
data class Edith2ConfiglistAsidesRes(
    @Json(name = "asides")
    val asides: Array<Edith2ConfiglistAside>? = null,
)
