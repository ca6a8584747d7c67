/*
 * Maps a template tag with an optional integer id and an optional name, each left null when its
 * key is missing.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JarvisTemplateTagInfoDTO(
  /**
   * 标签id
   */
  @field:Json(name = "id") val id: Int? = null,
  /**
   * name
   */
  @field:Json(name = "name") val name: String? = null
)
