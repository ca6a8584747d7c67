/*
 * Holds music metadata; all seven fields are nullable with no defaults, so each must be passed.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

public data class JarvisCapaBgm(
    public val musicId: String?,
    public val name: String?,
    public val musicDuration: BigDecimal?,
    public val md5sum: String?,
    public val url: String?,
    public val img: String?,
    public val singer: String?,
)
