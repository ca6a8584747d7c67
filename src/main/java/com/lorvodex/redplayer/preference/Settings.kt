/*
 * Exposes player options as properties backed by the XhsKV store named "guide_config". Every read
 * and write goes straight to that store through guideKV, so nothing is cached here and a write
 * shows up on the next read. Unset string options read back as an empty string, and unset switches
 * read back as false.
 */
package com.lorvodex.redplayer.preference

import com.lorvodex.xhs.xhsstorage.XhsKV

class Settings : PreferenceName {
    companion object {
        private const val PREF_NAME_GUIDE = "guide_config"

        /**
         * This is a custom getter, so getKV runs on every access rather than once.
         */
        private val guideKV: XhsKV
            get() = XhsKV.getKV(PREF_NAME_GUIDE,null);

        var loopSeekPreload: String?
            get() = guideKV.getString(PreferenceName.VIDEO_LOOP_SEEK_PRELOAD, "")
            set(url) {
                guideKV.putString(PreferenceName.VIDEO_LOOP_SEEK_PRELOAD, url)
            }

        var videoProxy: String?
            get() = guideKV.getString(PreferenceName.VIDEO_PROXY, "")
            set(url) {
                guideKV.putString(PreferenceName.VIDEO_PROXY, url)
            }

        var mediaCodecAllVideos: String?
            get() = guideKV.getString(PreferenceName.VIDEO_MEDIA_CODEC_ALL_VIDEOS, "")
            set(url) {
                guideKV.putString(PreferenceName.VIDEO_MEDIA_CODEC_ALL_VIDEOS, url)
            }

        val isVideoProxyEnable: Boolean
            get() = guideKV.getBoolean(PreferenceName.VIDEO_PROXY_SWITCH, false)

        /**
         * Writes the flag that isVideoProxyEnable reads; passing false stores false rather than
         * removing the key.
         */
        fun enableOrDisableVideoProxy(isNeedOpen: Boolean) {
            guideKV.putBoolean(PreferenceName.VIDEO_PROXY_SWITCH, isNeedOpen)
        }


        /**
         * SurfaceView的开关
         */
        val useSurfaceView: Boolean
            get() = guideKV.getBoolean(PreferenceName.VIDEO_SURFACE_VIEW_SWITCH, false)


        fun enableOrDisableSurfaceView(isNeedUse: Boolean) {
            guideKV.putBoolean(PreferenceName.VIDEO_SURFACE_VIEW_SWITCH, isNeedUse)
        }

    }
}
