package com.lorvodex.redplayer.event

/**
 * 回收播放器的
 * @property pageName String
 * @property pageHashCode Int
 * @constructor
 */
class ReleasePlayerEvent(
        var pageName: String,
        val pageHashCode: Int
) : RenlaDexEvent(-1)
