/*
 * Four nullable fields defaulting to null. As a data class, it compares medias by array reference,
 * not by contents.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

data class Edith2MainObjectSegValue(
    var status: BigDecimal? = null,
    var media: Edith2MainObjectSegMedia? = null,
    var medias: Array<Edith2MainObjectSegMedias>? = null,
    var feature: Edith2MainObjectSegFeature? = null
) {
}
