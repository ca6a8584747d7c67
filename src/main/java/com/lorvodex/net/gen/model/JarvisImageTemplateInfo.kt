/*
 * Holds one image template's fields as mutable nullable properties that all default to null and
 * implement IJarvisImageTemplateInfo; JarvisImageTemplateInfoJsonAdapter relies on these null
 * defaults for keys absent from the JSON.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

public data class JarvisImageTemplateInfo(
  override var id: BigDecimal? = null,
  override var cnName: String? = null,
  override var introduction: String? = null,
  override var firstImageDemo: String? = null,
  override var firstOriginImage: String? = null,
  override var firstImageUser: Jarvisuser? = null,
  override var sourceUrl: String? = null,
  override var sourceMd5: String? = null,
  override var bannerCover: String? = null,
  override var backgroudColor: String? = null,
  override var sideslipImages: Array<JarvisImageTemplateSlieSlipImage>? = null
) : IJarvisImageTemplateInfo
