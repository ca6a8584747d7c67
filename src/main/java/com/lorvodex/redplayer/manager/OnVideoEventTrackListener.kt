/*
 * Callbacks reporting video start, stop, end and release for tracking; callers of onTrackVideoStop
 * may omit isBackground, which then defaults to false.
 */
package com.lorvodex.redplayer.manager

interface OnVideoEventTrackListener {
    fun onTrackVideoStart(firstPlayTime: Double, duration: Float, renderStart: Long?, itemPosition: Int)
    fun onTrackVideoStop(startTime: Float, endTime: Float, duration: Float, itemPosition: Int, isBackground: Boolean = false)
    fun onTrackVideoEnd(duration: Float, itemPosition: Int)
    fun onTrackVideoRelease(playerTrackModel: PlayerTrackModel)
}
