/*
 * Wraps a MediaCodec so it can go back to MediaCodecPool instead of being torn down. configure and
 * start act only when mState allows it and log otherwise. stop, reset and release are logged
 * no-ops, so callers written for a single-use codec do not destroy it. ijkStop is the real
 * teardown path: it flushes, resets and stops the codec, sets mState to 0 and recycles it through
 * MediaCodecProxy. onReused marks the instance when the pool hands it out again.
 */
package com.lorvodex.redplayer.media

import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.view.Surface

import com.lorvodex.redplayer.utils.RedPlayerLog

import tv.danmaku.ijk.media.codec.MediaCodecProxy
import tv.danmaku.ijk.media.codec.MediaCodecWrapper

private const val TAG = "RedVideoInstanceCodec\ud83c\udf47\ud83c\udf47\ud83c\udf47"

class MediaCodecWrapperReuse(mediaCodec: MediaCodec) : MediaCodecWrapper(mediaCodec) {

    override fun toString(): String {
        return "MediaCodecWrapperReuse{" +
                "codecName=" + codecName +
                ", mediaCodecHashCode=" + mediaCodecHashCode +
                '}'
    }

    override fun configure(
        format: MediaFormat, surface: Surface?, crypto: MediaCrypto?,
        flags: Int
    ) {
        // Start time for the cost log below.
        val startConfigureTime: Long = System.currentTimeMillis()
        // A configure outside the uninitialized state is only logged, so the earlier format stays
        // in place.
        if (isUninitialized()) {
            RedPlayerLog.d(
                TAG,
                "do configure " + mediaFormat + " " + mediaCodecHashCode
            )
            mediaCodec.configure(format, surface, crypto, flags)
            // Set only after configure returns; if it throws, neither mediaFormat nor mState
            // changes.
            mediaFormat = format
            // configured
            mState = 1
        } else {
            RedPlayerLog.e(
                TAG,
                ("do configure on wrong state: "
                        + mState + " hashcode:" + mediaCodecHashCode)
            )
        }
        RedPlayerLog.d(
            TAG,
            ("configure MediaCodec via MediaCodecProxy cost: "
                    + (System.currentTimeMillis() - startConfigureTime) + " " + mediaCodecHashCode + "  surface: " + (surface?.hashCode() ?: 0))
        )
    }

    override fun start() {
        // When isExecuting reports true, the call is only logged, so a repeated start never
        // reaches the codec.
        if (!isExecuting()) {
            RedPlayerLog.d(TAG, "do start " + mediaCodecHashCode)
            mediaCodec.start()
            // started
            mState = 3
        } else {
            RedPlayerLog.e(
                TAG,
                ("do start on wrong state:" + mState) + " hashCode:" + mediaCodecHashCode
            )
        }
    }

    override fun flush() {
        RedPlayerLog.d(TAG, "do flush " + mediaCodecHashCode)
        // Passed straight through with no state check.
        mediaCodec.flush()
        // flushed
        mState = 2
    }

    /**
     * Actual stopping happens in ijkStop, so a plain stop keeps the codec intact for the pool.
     */
    override fun stop() {
        //do nothing, reuse
        RedPlayerLog.d(
            TAG,
            "do nothing on MediaCodecWrapper stop hashCode:$mediaCodecHashCode"
        )
    }

    override fun reset() {
        //do nothing, reuse
        RedPlayerLog.d(
            TAG,
            "do nothing on MediaCodecWrapper reset hashCode:$mediaCodecHashCode"
        )
    }

    /**
     * Only an executing codec is cleaned up and returned to the pool; in any other state the call
     * is just logged.
     */
    override fun ijkStop() {
        if (isExecuting()) {
            try {
                RedPlayerLog.d(
                    TAG, "ijkStop do flush reset and stop "
                            + mediaCodecHashCode
                )
                // Flush, reset and stop run in this order before recycling, so the next user finds
                // mState 0 and configure proceeds.
                mediaCodec.flush()
                mediaCodec.reset()
                mediaCodec.stop()
                // stopped, ready to be handed back to the pool
                mState = 0
                RedPlayerLog.d(TAG, "ijkStop recycleCodec $mediaCodecHashCode")
                MediaCodecProxy.recycleCodec(this)
            } catch (e: Exception) {
                RedPlayerLog.e(
                    TAG, ("ijkStop do flush reset and stop crashed and catched: "
                            + mediaCodecHashCode)
                )
                mediaCodec.release()
            }
        } else {
            RedPlayerLog.e(
                TAG, ("do flush and stop on wrong state:" + mState) +
                        " hashCode:" + mediaCodecHashCode
            )
        }
    }

    /**
     * Pooled codecs are freed through releaseReal from MediaCodecPool, so this override keeps them
     * alive.
     */
    override fun release() {
        //do nothing, reuse
        RedPlayerLog.d(
            TAG,
            "do nothing on MediaCodecWrapper release hashCode:$mediaCodecHashCode"
        )
    }

    override fun onReused() {
        // marks the instance as taken from the pool
        instanceType = 1
    }

}
