/*
 * A RedLimitQueue of codec wrappers that passes each entryRemoved callback to an optional listener
 * before the base handling runs. This lets the pool release the wrappers the queue discards.
 */
package com.lorvodex.redplayer.media

import com.lorvodex.redplayer.utils.RedLimitQueue

import tv.danmaku.ijk.media.codec.MediaCodecWrapper

class MediaCodecQueue(maxSize: Int) : RedLimitQueue<MediaCodecWrapper>(maxSize) {

    var listener: RedLimitQueueListener? = null

    override fun entryRemoved(oldValue: MediaCodecWrapper, newValue: MediaCodecWrapper) {
        listener?.entryRemoved(oldValue, newValue)
        super.entryRemoved(oldValue, newValue)
    }

    interface RedLimitQueueListener {
        fun entryRemoved(oldValue: MediaCodecWrapper, newValue: MediaCodecWrapper)
    }
}
