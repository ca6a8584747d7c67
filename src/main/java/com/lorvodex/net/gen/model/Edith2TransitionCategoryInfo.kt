/*
 * Holds one transition category: its name, numeric category id and an array of transitions, each
 * field optional and null when absent.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Edith2TransitionCategoryInfo(
  @Json(name = "name")
  public val name: String? = null,
  @Json(name = "category_id")
  public val categoryId: Int? = null,
  @Json(name = "transition_info_list")
  public val transitionInfoList: Array<com.lorvodex.net.gen.model.Edith2ConfiglistTransition>? =
      null,
)
