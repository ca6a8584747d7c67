/*
 * Mutable holder for a media value; every field is optional and defaults to null.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

data class Edith2PasserMediaValue(
    var status: BigDecimal? = null

    ,

    var media: Edith2PasserMediaMedia? = null

    ,

    var medias: Array<Edith2PasserMediaMedias>? = null

    ,
    var feature: Edith2PasserMediaFeature? = null
)
