/*
 * Converts between VideoUrlResult and MediaItem, turning a null url or msg into an empty string.
 */
@file:JvmName("VideoUrlResultKt")

package com.lorvodex.redplayer.v2.datasource

fun VideoUrlResult.asMediaItem(): MediaItem {
    // asMediaItem copies no jsonType, while asVideoUrlResult does carry it.
    return MediaItem.build {
        url = this@asMediaItem.url ?: ""
        isH265 = this@asMediaItem.h265Enable
        desc = this@asMediaItem.msg ?: ""
    }
}

fun MediaItem.asVideoUrlResult(): VideoUrlResult {
    return VideoUrlResult(
        url = this@asVideoUrlResult.uriString,
        h265Enable = this@asVideoUrlResult.isH265,
        msg = this@asVideoUrlResult.desc,
        jsonType = this@asVideoUrlResult.jsonType,
    )
}
