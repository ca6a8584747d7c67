/*
 * Holds a banner's name, picUrl, jumpUrl and desc strings plus a BigDecimal weight, all mutable,
 * nullable and null by default.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

data class JarvisVideoTemplateBanner (
  override var name: String? = null,
  override var picUrl: String? = null,
  override var jumpUrl: String? = null,
  override var desc: String? = null,
  override var weight: BigDecimal? = null
) : IJarvisVideoTemplateBanner
