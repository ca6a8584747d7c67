package com.lorvodex.net.gen.model

import java.math.BigDecimal

/**
 * Every property defaults to null, so the adapter can leave any key out through the mask and still
 * build an instance.
 */
public data class Edith2ImageTemplatesResp(
  /**
   * 是否还有下一页
   *
   * Is there a next page?
   */
  override var hasNext: Boolean? = null,
  /**
   * 图片模版信息
   *
   * Image template information.
   */
  override var imageTemplates: Array<Edith2ImageTemplateInfo>? = null,
  /**
   * 模板分类信息
   *
   * Template classification information.
   */
  override var categoryId: BigDecimal? = null,
  /**
   * 版本号
   *
   * Version number.
   */
  override var version: BigDecimal? = null
) : IEdith2ImageTemplatesResp
