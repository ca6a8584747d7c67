/*
 * Key strings under which Settings reads and writes player options; changing a value stops reads
 * finding data saved under the old one.
 */
package com.lorvodex.redplayer.preference

interface PreferenceName {
    companion object {
        const val VIDEO_SURFACE_VIEW_SWITCH = "video_surface_view_switch"
        const val VIDEO_PROXY = "video_proxy"
        const val VIDEO_PROXY_SWITCH = "video_proxy_switch"
        const val VIDEO_LOOP_SEEK_PRELOAD = "video_loop_seek_preload"
        const val VIDEO_MEDIA_CODEC_ALL_VIDEOS = "video_media_codec_all_videos"
    }
}
