/*
 * Callbacks for buffering stalls, buffering progress and playback start; buffering timestamps
 * default to the wall-clock time of the call.
 */
package com.lorvodex.redplayer.v2.tracker

interface IVideoQualityCatonTrackManager {

    fun onBufferingStart(extra: Int, timeStamp: Long = System.currentTimeMillis(), videoPosition: Long)

    fun onBufferingEnd(extra: Int, timeStamp: Long = System.currentTimeMillis())

    fun onVideoStartOnPlaying(currTime: Long)

    fun onBufferingUpdateListener(percent: Int)
}
