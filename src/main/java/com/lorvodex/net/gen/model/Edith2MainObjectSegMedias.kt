/*
 * Plain holder for four nullable fields, all defaulting to null, filled and written by its JSON
 * adapter.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

data class Edith2MainObjectSegMedias(
    var type: BigDecimal? = null,
    var rawData: String? = null,
    var fileId: String? = null,
    var url: String? = null
) {
}
