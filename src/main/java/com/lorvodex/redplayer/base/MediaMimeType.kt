/*
 * Holds the MIME type strings for H.264 and HEVC video.
 */
package com.lorvodex.redplayer.base

object MediaMimeType {

    /**
     * H.264.
     */
    const val VIDEO_H264: String = "video/avc"

    const val VIDEO_HEVC: String = "video/hevc"
}
