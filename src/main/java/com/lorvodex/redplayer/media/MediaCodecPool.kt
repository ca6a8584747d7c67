/*
 * Keeps a pool of reusable MediaCodec wrappers per codec name, so playback can take an existing
 * decoder instead of creating one each time. Queues are created lazily in mediaCodecMap, keyed by
 * codec name, and their size limit comes from the A/B config. When a queue evicts an entry, its
 * listener releases that entry for real. init can pre-fill one queue for the best HEVC or AVC
 * decoder; obtainByCodecName polls a queue or creates a fresh wrapper; recycleCodec puts a wrapper
 * back under its codecName; releaseAll empties and releases everything.
 */
package com.lorvodex.redplayer.media

import android.media.MediaCodec
import android.media.MediaFormat

import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.utils.RedMediaCodecCapabilitiesUtil
import com.lorvodex.redplayer.utils.RedPlayerLog

import tv.danmaku.ijk.media.codec.IMediaCodecPool
import tv.danmaku.ijk.media.codec.MediaCodecWrapper
import tv.danmaku.ijk.media.player.misc.CodecSelectUtl

object MediaCodecPool : IMediaCodecPool {

    private const val TAG = "RedVideoInstanceCodec\ud83c\udf47\ud83c\udf47\ud83c\udf47"

    /**
     * Map from codec name to its queue, filled only by getCodecQueueByName and emptied by
     * releaseAll.
     */
    private val mediaCodecMap = HashMap<String, MediaCodecQueue>()

    /**
     * Wraps a newly created MediaCodec and tags it with its name, which recycleCodec later uses to
     * pick the queue. A creation failure throws; init catches it, while obtainByCodecName passes
     * it to its caller.
     */
    private fun createByCodecNameL(name: String): MediaCodecWrapperReuse {
        val newInstance =
            MediaCodecWrapperReuse(MediaCodec.createByCodecName(name)).apply {
                codecName = name
            }
        RedPlayerLog.w(TAG, "createByCodecNameL newInstance: $newInstance")
        return newInstance
    }

    private fun getCodecQueueByName(name: String): MediaCodecQueue {
        // Returns the existing queue, or builds one with capacity mediaCodecReuseMaxNum and stores
        // it, so later calls with the same name get the same queue.
        return mediaCodecMap[name] ?: MediaCodecQueue(RenlaDexGlobalConfig.playerAbTest.mediaCodecReuseMaxNum()).apply {
            listener = object : MediaCodecQueue.RedLimitQueueListener {
                override fun entryRemoved(oldValue: MediaCodecWrapper, newValue: MediaCodecWrapper) {
                    RedPlayerLog.w(TAG, "MediaCodecQueue: $name reach max limit, remove oldValue: $oldValue")
                    // The evicted wrapper leaves the pool here, so releaseReal frees its codec
                    // rather than leaving it unreferenced.
                    oldValue.releaseReal()
                }
            }
            // Registering inside apply attaches the listener before the queue becomes reachable
            // through the map.
            mediaCodecMap[name] = this
        }
    }

    override fun init() {
        val num = RenlaDexGlobalConfig.playerAbTest.mediaCodecReusePreInitPool()
        // Zero or a negative count turns pre-filling off.
        if (num <= 0) {
            return
        }
        try {
            // Uses HEVC only when hardware HEVC support is reported, otherwise AVC; for example,
            // num 2 with HEVC support adds two wrappers under the chosen HEVC codec name.
            val codecName: String? = if (RedMediaCodecCapabilitiesUtil.isHevcHWSupport()) {
                CodecSelectUtl.selectBestCodec(MediaFormat.MIMETYPE_VIDEO_HEVC)
            } else {
                CodecSelectUtl.selectBestCodec(MediaFormat.MIMETYPE_VIDEO_AVC)
            }
            // Without a usable decoder name, nothing is created.
            if (codecName == null || codecName.isBlank()) {
                RedPlayerLog.e(TAG, "pre init codecs: codecName is null: $codecName num:$num")
                return
            }
            RedPlayerLog.d(TAG, "pre init codecs: $codecName num:$num")

            val queue = getCodecQueueByName(codecName)
            repeat(num) {
                queue.add(createByCodecNameL(codecName))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun obtainByCodecName(name: String, format: MediaFormat): MediaCodecWrapper {
        // poll yields null on an empty queue, which falls through to creating a new codec.
        val wrapper = getCodecQueueByName(name).poll()
        if (wrapper == null) {
            val newInstance = createByCodecNameL(name)
            RedPlayerLog.d(TAG, "obtainByCodecName $name :$newInstance")
            return newInstance
        } else {
            // Marks the pooled wrapper as reused before handing it out.
            wrapper.onReused()
            RedPlayerLog.d(TAG, "obtainByCodecName:onReused $name $wrapper")
            return wrapper
        }
    }

    override fun recycleCodec(codecWrapper: MediaCodecWrapper) {
        // The queue is chosen by the wrapper's own codecName and is created if that name was never
        // seen.
        val queue = getCodecQueueByName(codecWrapper.codecName)
        queue.add(codecWrapper)
        RedPlayerLog.d(TAG, "recycleCodec recycle: $codecWrapper")
    }

    override fun releaseAll() {
        // Each wrapper is released for real and removed before its map entry is dropped, leaving
        // the map empty; queues are rebuilt lazily on the next use.
        val iterator = mediaCodecMap.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            val codecWrapperIterator = next.value.iterator()
            while (codecWrapperIterator.hasNext()) {
                val wrapper = codecWrapperIterator.next()
                wrapper.releaseReal()
                codecWrapperIterator.remove()
            }
            iterator.remove()
        }
    }
}
