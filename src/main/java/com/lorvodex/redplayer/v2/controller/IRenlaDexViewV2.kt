/*
 * Callbacks a player view gets on content size or rotation changes, prepare, reuse, seek
 * completion and focus requests.
 */
package com.lorvodex.redplayer.v2.controller

import com.lorvodex.redplayer.v2.OnVideoSizeChanged

interface IRenlaDexViewV2 {

    fun onContentAspectRatioChanged(event: OnVideoSizeChanged)

    fun onContentRotationChanged(videoRotationDegree: Int)

    fun onProcessPrepareSuccess()

    fun onProcessReusedSuccess()

    fun onProcessSeekCompleteSuccess()

    fun onProcessRequestFocus()
}
