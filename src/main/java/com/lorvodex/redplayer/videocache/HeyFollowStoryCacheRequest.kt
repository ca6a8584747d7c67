/*
 * Describes a cache request whose files go under the hey subdirectory of the default cache path,
 * with a cacheDirSize of 150 MiB.
 */
package com.lorvodex.redplayer.videocache

class HeyFollowStoryCacheRequest(
    videoUrl: String = "",
    name: String = ""
) : VideoCacheRequest(videoUrl, name) {

    override val cachePath: String
        get() = heyCachePath

    override val cacheDirSize: Long
        get() = DEFAULT_DIR_SIZE


    companion object {
        val heyCachePath: String = VideoCacheRequest.defaultVideoCachePath + "/hey"

        /**
         * 150 * 1024 * 1024 = 157,286,400 bytes.
         */
        const val DEFAULT_DIR_SIZE: Long = 150 * 1024 * 1024
    }
}
