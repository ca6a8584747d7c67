/*
 * Holds one review tab as mutable nullable properties, all defaulting to null, implementing
 * IJarvisReviewTab.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

/**
 * Property order fixes the constructor parameter order that JarvisReviewTabJsonAdapter relies on.
 */
data class JarvisReviewTab(
  override var photoAlbum: JarvisCapaPhotoAlbums? = null,
  override var imageTemplateInfo: JarvisImageTemplateInfo? = null,
  override var reviewId: BigDecimal? = null,
  override var tempalteType: Int? = null,
  override var photoAlbumId: BigDecimal? = null,
  override var imageAlbumId: BigDecimal? = null,
  override var reviewStatus: Int? = null,
  override var message: String? = null,
  override var iconUrl: String? = null,
  override var title: String? = null,
  override var isAck: Boolean? = null
) : IJarvisReviewTab
