/*
 * Holds a response listing transition categories under transition_category_info_list, null when
 * the key is absent.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Edith2TransitionCategoryInfoRes(
  @Json(name = "transition_category_info_list")
  public val transitionCategoryInfoList: Array<com.lorvodex.net.gen.model.Edith2TransitionCategoryInfo>? = null,
)
