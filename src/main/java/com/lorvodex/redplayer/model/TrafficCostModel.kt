/*
 * Tracks bytes spent per video URL and on preloading, and reports how much was added since the
 * previous report. Private snapshots hold the last reported totals, and removed or reset entries
 * park their unreported growth in unReportTrafficCost so the next report still counts it.
 */
package com.lorvodex.redplayer.model

class TrafficCostModel(
    var cdnHost: String? = "",
    var preTrafficCost: Long = 0,
    var videoTrafficCostMap: HashMap<String, Long> = hashMapOf()
) {
    private val lastVideoTrafficCostMap = hashMapOf<String, Long>()
    private var lastPreTrafficCost = 0L

    private var unReportTrafficCost = 0L   // 重复链接产生的流量

    fun getTrafficCostPerMin() : Long {
        // For example, totals a=160 and pre=70 against last a=100 and pre=50, with nothing parked,
        // give 60+20=80.
        val cost = videoTrafficCostMap.values.sum() + preTrafficCost + unReportTrafficCost -
                lastVideoTrafficCostMap.values.sum() - lastPreTrafficCost
        lastVideoTrafficCostMap.putAll(videoTrafficCostMap)
        lastPreTrafficCost = preTrafficCost
        unReportTrafficCost = 0
        return cost
    }

    fun removeRepeatData(videoUrl : String) {
        val currentVideoCost = videoTrafficCostMap[videoUrl] ?: 0L
        val lastVideoCost = lastVideoTrafficCostMap[videoUrl] ?: 0L
        // Only positive growth since the last report is kept, so 300 now and 200 last parks 100.
        val repeatDataCost = (currentVideoCost - lastVideoCost).takeIf { it > 0 }
        videoTrafficCostMap.remove(videoUrl)
        lastVideoTrafficCostMap.remove(videoUrl)
        repeatDataCost?.let { unReportTrafficCost += it }
    }

    // 将尚未上报的预连接流量计入 unReportTrafficCost
    fun resetPreTrafficCost() {
        val repeatCurrent = (preTrafficCost - lastPreTrafficCost).takeIf { it > 0 }
        preTrafficCost = 0
        lastPreTrafficCost = 0
        repeatCurrent?.let { unReportTrafficCost += it }
    }
}
