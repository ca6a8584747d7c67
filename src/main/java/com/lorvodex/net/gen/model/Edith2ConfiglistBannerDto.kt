/*
 * Holds a banner's id, type, title, subtitle, deep link, weight and icon as nullable values for
 * Moshi.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * Every property defaults to null, so any key missing from the JSON becomes null.
 */
@JsonClass(generateAdapter = true)
data class Edith2ConfiglistBannerDto(
    @Json(name = "banner_id")
    val bannerId: BigDecimal? = null,
    @Json(name = "type")
    val type: BigDecimal? = null,
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "subtitle")
    val subtitle: String? = null,
    @Json(name = "deep_link")
    val deepLink: String? = null,
    @Json(name = "weight")
    val weight: BigDecimal? = null,
    @Json(name = "icon")
    val icon: String? = null,
)
