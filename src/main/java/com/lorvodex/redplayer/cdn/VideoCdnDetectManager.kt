/*
 * Holds one shared, thread-safe list of CDN detection records that callers add to one at a time
 * and can empty in a single call.
 */
package com.lorvodex.redplayer.cdn

import com.lorvodex.redplayer.model.VideoCdnDetectInfo

import java.util.concurrent.CopyOnWriteArrayList

object VideoCdnDetectManager {

    var extraCdnInfoList: CopyOnWriteArrayList<VideoCdnDetectInfo> = CopyOnWriteArrayList()

    fun addCdnInfo(cdnSpeedInfo: VideoCdnDetectInfo) {
        extraCdnInfoList.add(cdnSpeedInfo)
    }

    fun clearCdnInfoList() {
        extraCdnInfoList.clear()
    }

}
