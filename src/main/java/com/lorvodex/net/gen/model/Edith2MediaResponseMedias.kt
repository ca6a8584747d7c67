/*
 * Same four nullable fields as Edith2MediaResponseMedia: type, rawData, fileId and url, all
 * defaulting to null.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

public data class Edith2MediaResponseMedias(
    public val type: BigDecimal? = null,
    public val rawData: String? = null,
    public val fileId: String? = null,
    public val url: String? = null,
)
