/*
 * Holds video animation groups by category as an optional array, null when
 * video_animation_of_category is absent.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Edith2VideoAnimations(
  @Json(name = "video_animation_of_category")
  public val videoAnimationOfCategory: Array<com.lorvodex.net.gen.model.Edith2VideoAnimationModel>?
      = null,
)
