/*
 * Holds the response's beats array, its only serialized property, which defaults to null.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Edith2FootprintingResponse(

  /* 打点数据数组 */
  override var beats: Array<Edith2LgsqBeatsModel>? = null

) : IEdith2FootprintingResponse
