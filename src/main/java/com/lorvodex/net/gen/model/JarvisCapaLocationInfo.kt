/*
 * Holds a location entry: poiType is the only required value, and the other ten properties default
 * to null.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

public data class JarvisCapaLocationInfo(
  public var poiType: BigDecimal,
  public var type: String? = null,
  public var locationId: String? = null,
  public var id: String? = null,
  public var link: String? = null,
  public var image: String? = null,
  public var name: String? = null,
  public var subtitle: String? = null,
  public var latitude: BigDecimal? = null,
  public var longitude: BigDecimal? = null,
  public var uiType: String? = null
)
