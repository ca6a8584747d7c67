/*
 * Model with a BigDecimal type and String rawData, fileId and url, each defaulting to null.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

public data class Edith2MediaResponseMedia(
    public val type: BigDecimal? = null,
    public val rawData: String? = null,
    public val fileId: String? = null,
    public val url: String? = null,
)
