package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonClass

/**
 * @param replace 是否需要进行图像的替换
 */
@JsonClass(generateAdapter = true)
data class Edith2ImageSlot(

  override var abilities: Array<Int?>? = null,

  override var extraCvJson: String? = null,

  /* 是否需要进行图像的替换 */
  override var replace: Boolean? = null

) : IEdith2ImageSlot
