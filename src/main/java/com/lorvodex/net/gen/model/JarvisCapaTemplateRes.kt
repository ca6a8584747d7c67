/*
 * Pairs an array of photo albums with a BigDecimal total, both required.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

public data class JarvisCapaTemplateRes (
  var photoAlbums: Array<JarvisCapaPhotoAlbums>,
  var totalNum: BigDecimal
)
