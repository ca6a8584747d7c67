/*
 * Holds a nullable BigDecimal status and a nullable array of Edith2PasserMediaResult entries.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

public data class Edith2PasserMediaAiPassersegRes(
    public val status: BigDecimal? = null,
    public val result: Array<Edith2PasserMediaResult>? = null,
)
