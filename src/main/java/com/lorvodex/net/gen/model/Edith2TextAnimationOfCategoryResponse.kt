/*
 * Holds a response whose one optional field is an array of text animation categories, null when
 * absent.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Edith2TextAnimationOfCategoryResponse(
  @Json(name = "text_animation_of_category")
  public val textAnimationOfCategory: Array<com.lorvodex.net.gen.model.Edith2TextAnimationCategory>? = null,
)
