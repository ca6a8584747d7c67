/*
 * Describes a cache request for advert videos that passes URL, name and priority to
 * PriorityVideoCacheRequest, keeps the ad id and its start and end times, and places files under
 * ads/video in the default cache path.
 */
package com.lorvodex.redplayer.videocache

class AdvertVideoCacheRequest(
        videoUrl: String = "",
        name: String = "",
        priority: Long = 0L,
        val id: String = "",
        val startTime: Long = 0L,
        val endTime: Long = 0L
) : PriorityVideoCacheRequest(videoUrl, name, priority) {
    override val cachePath: String
        get() = advertVideoCachePath

    override val cacheSize: Long
        get() = 0

    override val cacheDirSize: Long
        get() = DEFAULT_DIR_SIZE


    companion object {
        val advertVideoCachePath: String = VideoCacheRequest.defaultVideoCachePath + "/ads/video"

        /**
         * 300 * 1024 * 1024 = 314,572,800 bytes, small enough to compute in Int before widening to
         * Long.
         */
        const val DEFAULT_DIR_SIZE: Long = 300 * 1024 * 1024
    }
}
