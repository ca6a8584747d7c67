/*
 * Event that reports the video rotation in degrees as a plain Int.
 */
package com.lorvodex.redplayer.v2

class OnRotationChanged(val videoRotationDegree: Int) : RenlaDexPlayerEvent()
