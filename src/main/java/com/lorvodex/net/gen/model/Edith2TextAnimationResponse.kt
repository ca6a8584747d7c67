/*
 * Holds a response wrapping at most one text animation, null when the text_animation key is
 * absent.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Edith2TextAnimationResponse(
  @Json(name = "text_animation")
  public val textAnimation: com.lorvodex.net.gen.model.Edith2TextAnimation? = null,
)
