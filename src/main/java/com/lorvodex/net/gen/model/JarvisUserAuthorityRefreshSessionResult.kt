package com.lorvodex.net.gen.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Holds new_sid as newSid, a nullable value with no default.
 */
@JsonClass(generateAdapter = true)
data class JarvisUserAuthorityRefreshSessionResult(
    @field:Json(name = "new_sid")
    val newSid: String?
)
