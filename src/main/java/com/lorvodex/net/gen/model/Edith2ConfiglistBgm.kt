/*
 * Holds one background music entry; all seven fields are nullable but none has a default, so every
 * constructor call must pass each one.
 */
package com.lorvodex.net.gen.model

import java.math.BigDecimal

data class Edith2ConfiglistBgm(
    //id
    val musicId: String?,
    //名字
    val name: String?,
    val musicDuration: BigDecimal?,
    val md5sum: String?,
    val url: String?,
    val img: String?,
    val singer: String?
)
