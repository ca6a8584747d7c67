/*
 * Holds a nullable tab and text pair that Moshi reads from and writes to JSON.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Edith2CapaTabDto(
    @Json(name = "tab")
    val tab: String? = null,
    @Json(name = "text")
    val text: String? = null,
)
