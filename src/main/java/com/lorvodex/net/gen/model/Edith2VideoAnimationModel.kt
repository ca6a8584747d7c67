/*
 * Groups an optional array of video animations under an optional category name, each null when
 * absent.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Edith2VideoAnimationModel(
  @Json(name = "category")
  public val category: String? = null,
  @Json(name = "animations")
  public val animations: Array<com.lorvodex.net.gen.model.Edith2VideoAnimation>? = null,
)
