/*
 * Tracks rebuffering stalls (caton) for one playback: recordStart opens a stall, and recordEnd or
 * prepareForTrack closes it into a PlayerCatonCdnInfoBuffer and updates the count and totals. A
 * stall is pending while lastBufferStart is positive, and closing it resets the start to -1. The
 * gaps between stalls go into timeList for getSumBufferInterval.
 */
package com.lorvodex.redplayer.manager

import com.lorvodex.redplayer.model.PlayerCatonCdnInfoBuffer
import com.lorvodex.redplayer.utils.RedPlayerLog

import java.util.concurrent.CopyOnWriteArrayList

class BufferRecorder {

    private var lastBufferStart = -1L
    private var lastBufferEnd = -1L
    private var lastBufferPosition = -1L//记录卡顿发生时的视频进度
    /**
     * Gets one entry per recordStart: the gap since the previous stall ended, or -1 when there is
     * none.
     */
    private var timeList = CopyOnWriteArrayList<Long>()


    var endingInBuffering = false//当前播放器是否在缓冲状态，会在 prepareForTrack 时更新

    var catonCount = 0 //卡顿次数
    var catonTimeTotal = 0L //卡顿时长
    var catonTimeTotalOnFirst = 0L //第一次卡顿的时长

    var catonCdnInfoBufferList = arrayListOf<PlayerCatonCdnInfoBuffer>() //详细的卡顿统计模块


    /**
     * Closes a stall still open at releaseTime so it is counted, and sets endingInBuffering to say
     * whether one was open.
     */
    fun prepareForTrack(releaseTime: Long) {
        if (hasPendingCaton()) {
            endingInBuffering = true
            RedPlayerLog.w("BufferRecorder", "prepareForTrack --> lastBufferStart:$lastBufferStart releaseTime:$releaseTime")
            addNewCatonCdnInfoBuffer(lastBufferStart, releaseTime)
        } else {
            endingInBuffering = false
            RedPlayerLog.d("BufferRecorder", "prepareForTrack --> 没有挂起的Caton:${hasPendingCaton()}")
        }
    }

    /**
     * A second recordStart without recordEnd overwrites the open start, so the earlier stall is
     * never recorded.
     */
    fun recordStart(time: Long, videoPosition: Long) {
        RedPlayerLog.d("BufferRecorder", "recordStart --> lastBufferStart:${lastBufferStart} time:${time} 卡顿时长：${time - lastBufferStart}")
        lastBufferStart = time
        lastBufferPosition = videoPosition
        timeList.add(getBufferInterval())
    }

    fun recordEnd(time: Long) {
        if (hasPendingCaton()) {
            RedPlayerLog.w("BufferRecorder", "recordEnd --> lastBufferStart:${lastBufferStart} time:${time} 卡顿时长:${time - lastBufferStart}")
            addNewCatonCdnInfoBuffer(lastBufferStart, time)
        } else {
            RedPlayerLog.d("BufferRecorder", "recordEnd --> 没有挂起的Caton:${hasPendingCaton()}")
        }
    }

    fun isEndingInBuffering(): Boolean {
        return endingInBuffering
    }

    private fun addNewCatonCdnInfoBuffer(catonStartTime: Long, catonEndTime: Long) {
        val duration = catonEndTime - catonStartTime
        catonCount++
        RedPlayerLog.e("BufferRecorder",
                "addNewCatonCdnInfoBuffer --> "
                        + "第几次卡顿:${catonCount} "
                        + "卡顿时长：${duration}")

        catonCdnInfoBufferList.add(PlayerCatonCdnInfoBuffer().apply {
            count = catonCount
            bufferDuration = duration
            // Gap from the previous stall's end, e.g. a start at 5000 after an end at 3000 gives
            // 2000; the first stall gets 0.
            intervalDuration = if (catonCount == 1) 0 else catonStartTime - lastBufferEnd
            // Divided by 1000.0, e.g. a position of 12500 is stored as 12.5.
            bufferVideoPosition = lastBufferPosition / 1000.0
        })

        catonTimeTotal += duration
        lastBufferStart = -1L
        lastBufferPosition = -1L

        if (catonCount == 1) {
            catonTimeTotalOnFirst = duration
        }
        lastBufferEnd = catonEndTime
    }


    /**
     * Positive only when the previous stall ended before this start, e.g. end 3000 and start 5000
     * give 2000; otherwise -1, which getSumBufferInterval filters out.
     */
    private fun getBufferInterval(): Long {
        return if (lastBufferEnd < lastBufferStart && lastBufferEnd != -1L) {
            lastBufferStart - lastBufferEnd
        } else {
            -1L
        }
    }

    fun getSumBufferInterval(): Long {
        return timeList.filter { it >= 0 }.sum()
    }


    fun hasPendingCaton(): Boolean {
        // A start time of 0 or less counts as no open stall, so a stall recorded at time 0 is
        // never closed.
        return lastBufferStart > 0
    }

}
