package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonClass

import java.math.BigDecimal

/**
 * 图片模板分类
 *
 * @param id 分类Id
 * @param name 分类名字
 * @param weight 权重
 */
@JsonClass(generateAdapter = true)
data class Edith2ImageTemplateCategory(

  /* 分类Id */
  override var id: BigDecimal? = null,

  /* 分类名字 */
  override var name: String? = null,

  /* 权重 */
  override var weight: BigDecimal? = null

) : IEdith2ImageTemplateCategory
