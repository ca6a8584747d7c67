/*
 * Receives player errors as a message with what and extra codes.
 */
package com.lorvodex.redplayer.v2.tracker

interface IVideoErrorTrackManager {

    fun onError(errorMsg: String, what: Int, extra: Int)

}
