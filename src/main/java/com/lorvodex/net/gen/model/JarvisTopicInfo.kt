/*
 * Describes a topic with four string fields and a discussion count, where the key discuss_num maps
 * to the BigDecimal property discussNum.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class JarvisTopicInfo(
  @field:Json(name = "id") val id: String? = null,
  @field:Json(name = "name") val name: String? = null,
  @field:Json(name = "image") val image: String? = null,
  @field:Json(name = "link") val link: String? = null,
  @field:Json(name = "discuss_num") val discussNum: BigDecimal? = null,
)
