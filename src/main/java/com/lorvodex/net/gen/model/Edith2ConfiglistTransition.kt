/*
 * Holds one transition record as eleven nullable mutable properties, all defaulting to null, which
 * its JSON adapter maps to snake_case keys.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

data class Edith2ConfiglistTransition (
    var id: BigDecimal? = null,
    var name: String? = null,
    var resourceUrl: String? = null,
    var orderIdx: BigDecimal? = null,
    var duration: BigDecimal? = null,
    var resourceMd5: String? = null,
    var iconUrl: String? = null,
    var rmmsId: BigDecimal? = null,
    var costDuration: Boolean? = null,
    var ability: BigDecimal? = null,
    var categoryId: BigDecimal? = null
)
