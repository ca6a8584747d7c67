/*
 * Holds a response whose optional text_animations field carries an array of text animations, null
 * when absent.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Edith2TextAnimationsResponse(
  @Json(name = "text_animations")
  public val textAnimations: Array<com.lorvodex.net.gen.model.Edith2TextAnimation>? = null,
)
