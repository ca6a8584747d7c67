/*
 * Contract for reporting player traffic, cache, TCP connection and codec data, keyed by byte
 * counts, URLs or a PlayerTrackModel.
 */
package com.lorvodex.redplayer.track

import com.lorvodex.redplayer.manager.PlayerTrackModel

interface IPlayerTrackUtil {
    fun trackVideoTrafficCostInfo(trafficCost: Long, cdnHost: String);

    fun trackVideoCacheData(trafficCost: Long, videoUrl: String)

    fun deleteVideoCacheItem(videoUrl: String)

    fun trackTCPConnectEvent(model: PlayerTrackModel, isConnect: Boolean)

    fun trackCodecInfo(model: PlayerTrackModel)

}
