/*
 * Callbacks for each step toward the first rendered frame: page entry, data source submission,
 * DNS, connection, HTTP open, player creation, prepare, decoding and render start, plus cache
 * statistics. Most timestamps default to System.currentTimeMillis() at the call site.
 */
package com.lorvodex.redplayer.v2.tracker

import android.os.Bundle

interface IVideoQualityFirstScreenTrackManager {

    fun onUserEnterPageBehavior(uiTimeStamp: Long = System.currentTimeMillis())

    fun onDataSourceSubmitted(timeStamp: Long = System.currentTimeMillis(), vmaf: Float)

    fun onDidDnsParse(timeStamp: Long = System.currentTimeMillis())

    fun onWillConnect(timeStamp: Long = System.currentTimeMillis())

    fun onDidConnect(tcpCount: Long, timeStamp: Long = System.currentTimeMillis())

    /**
     * Carries whether the player was pre-prepared, its core type, and a creation time separate
     * from the event timestamp.
     */
    fun onPlayerObtained(prePrepared: Boolean, timeStamp: Long = System.currentTimeMillis(), playerCoreType: Int, createPlayerTime: Long)

    fun onComponentOpen(timeStamp: Long = System.currentTimeMillis())

    fun onWillDnsParse(timeStamp: Long = System.currentTimeMillis())

    fun onWillHttpOpen(timeStamp: Long =  System.currentTimeMillis())

    /**
     * These three open callbacks also take a native Bundle and a what code.
     */
    fun onWillTcpOpen(nativeArgs: Bundle, what: Int, timeStamp: Long = System.currentTimeMillis())

    fun onDidTcpOpen(nativeArgs: Bundle, what: Int, timeStamp: Long = System.currentTimeMillis())

    fun onDidHttpOpen(nativeArgs: Bundle, what: Int, timeStamp: Long = System.currentTimeMillis())

    fun onStreamInfoFound(timeStamp: Long = System.currentTimeMillis())

    fun onPlayerPrepareCalled(timeStamp: Long = System.currentTimeMillis())

    fun onPlayerFirstPacketInDecoder(timeStamp: Long = System.currentTimeMillis())

    fun onPlayerDecodedStart(timeStamp: Long = System.currentTimeMillis())

    /**
     * This timestamp has no default, so callers must always pass it along with the video duration.
     */
    fun onPlayerPrepared(videoDuration: Long, timeStamp: Long)

    fun onPlayerRenderStart(isUserVisibleRender: Boolean, timeStamp: Long = System.currentTimeMillis())

    fun onCacheStatistic(
        cachedSize: Long, memoryCachedSize: Long, fileSize: Long,
        realCacheBytes: Long, videoCachedDuration: Long, totalDuration: Long
    )

}
