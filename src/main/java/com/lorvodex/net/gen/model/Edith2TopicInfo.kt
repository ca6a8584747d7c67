/*
 * Holds topic details (id, link, name and page id), each an optional string that stays null when
 * absent.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Edith2TopicInfo(
  @Json(name = "id")
  public val id: String? = null,
  @Json(name = "link")
  public val link: String? = null,
  @Json(name = "name")
  public val name: String? = null,
  @Json(name = "page_id")
  public val pageId: String? = null,
)
