/*
 * Abstract base that adds a mutable Long priority to VideoCacheRequest.
 */
package com.lorvodex.redplayer.videocache

abstract class PriorityVideoCacheRequest(
        videoUrl: String = "",
        name: String = "",
        var priority: Long) : VideoCacheRequest(videoUrl, name)
