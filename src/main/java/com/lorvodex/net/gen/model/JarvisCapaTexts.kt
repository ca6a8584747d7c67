/*
 * Holds the optional settings of one text item (fonts, description strings, position, rotation,
 * start and end time, zoom and colour), each nullable with a null default.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

public data class JarvisCapaTexts (
  var titleFont: JarvisCapaTitleFont? = null,
  var effectFont: JarvisCapaEffectFont? = null,
  var desc: String? = null,
  var positionX: BigDecimal? = null,
  var positionY: BigDecimal? = null,
  var rotationAngle: BigDecimal? = null,
  var startTime: BigDecimal? = null,
  var endTime: BigDecimal? = null,
  var zoomMultiple: BigDecimal? = null,
  var textColor: String? = null,
  var descList: Array<String>? = null,
  var effectFonts: Array<JarvisCapaEffectFont>? = null,
  var colorStyleFont: JarvisCapaTitleFont? = null
)
