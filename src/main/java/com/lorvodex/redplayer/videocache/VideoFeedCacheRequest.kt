/*
 * A cache request that also carries its feed position, which toString prints as -(position)-->
 * name.
 */
package com.lorvodex.redplayer.videocache

/**
 * 需要缓存的视频请求
 */
class VideoFeedCacheRequest(
        videoUrl: String = "", // 缓存视频 URL
        name: String = "",
        val position: Int
): VideoCacheRequest(videoUrl, name)  {

    override fun toString(): String {
        return "-($position)--> $name"
    }
}
