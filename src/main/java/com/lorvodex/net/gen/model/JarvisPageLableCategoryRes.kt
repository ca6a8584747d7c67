/*
 * Holds one category response whose optional categories array comes from the JSON key categories.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JarvisPageLableCategoryRes(
  /**
   * 分类详情
   */
  @field:Json(name = "categories") val categories: Array<JarvisPageLableCategory>? = null

)
