package com.lorvodex.net.gen.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @param speaker 主播名
 * @param profile 主播简介
 * @param topics 话题内容
 */
@JsonClass(generateAdapter = true)
data class Edith2ConfiglistAside(
    @Json(name = "speaker")
    val speaker: String? = null,
    @Json(name = "profile")
    val profile: String? = null,
    @Json(name = "frontend")
    val frontend: String? = null,
    @Json(name = "backend")
    val backend: String? = null,
    @Json(name = "topics")
    val topics: Array<Edith2ConfiglistTopicInfo>? = null,
)
