/*
 * status must be passed, even if null, while result defaults to null.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

data class Edith2MediaAiPhoto3dResponse (
  var status: BigDecimal?,
  var result: Array<Edith2MediaResponseMap>? = null
) {
}
