/*
 * Model with nullable BigDecimal id and type, String url, icon and md5, and an array of
 * Edith2ConfiglistTopicDTO topics.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

public data class Edith2MediaVideoFontDto(
    public val id: BigDecimal? = null,
    public val url: String? = null,
    public val icon: String? = null,
    public val md5: String? = null,
    public val type: BigDecimal? = null,
    public val topics: Array<Edith2ConfiglistTopicDTO>? = null,
)
