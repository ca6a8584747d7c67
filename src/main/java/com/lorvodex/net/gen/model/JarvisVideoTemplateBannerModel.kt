/*
 * Wraps a nullable array of banners, null by default.
 */
package com.lorvodex.net.gen.model

data class JarvisVideoTemplateBannerModel (
  override var videoTemplateBanners: Array<JarvisVideoTemplateBanner>? = null
) : IJarvisVideoTemplateBannerModel
