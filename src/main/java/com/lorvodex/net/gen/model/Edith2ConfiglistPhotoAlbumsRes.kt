package com.lorvodex.net.gen.model

import java.math.BigDecimal

/**
 * RESPONSE
 */
public data class Edith2ConfiglistPhotoAlbumsRes(
  public var hasNext: Boolean? = null,
  public var photoAlbums: Array<Edith2ConfiglistPhotoAlbums>? = null,
  public var categoryId: BigDecimal? = null,
  public var version: BigDecimal? = null,
)
