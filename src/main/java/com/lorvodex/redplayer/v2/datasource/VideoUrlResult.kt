/*
 * Mutable holder for a fetched URL, its H.265 flag, message and JSON type.
 */
package com.lorvodex.redplayer.v2.datasource

data class VideoUrlResult(
    var url: String?,
    val h265Enable: Boolean,
    var msg: String? = null,
    var jsonType: Int = 0,
)
