/*
 * Carries one behavior-tracking message builder plus its routing metadata. TrackerChecker reads
 * trackerBuilder, apiType and uploadEnv to detect point-type conflicts and builder reuse. The
 * process, sequence and key fields start at zero or empty and are expected to be set later.
 */
package com.lorvodex.smarttracking.core

import app.envelope.AppOsMode
import app.envelope.TrackMessageBuilder

class TrackBeanUbt(
    var trackerBuilder: TrackMessageBuilder? = null,

    /**
     * 事件埋点存储类型
     */
    var eventModel: EventModel = EventModel.TRACKER_CACHE,

    /**
     * 事件埋点类型
     */
    var eventType: EventType = EventType.EVENT_TYPE_TRACKER,

    var apiType: TrackerAPIType = TrackerAPIType.TRACK,

    /**
     * 线上 or 自动埋点测试
     */
    var uploadEnv: TrackerUploadEnv = TrackerUploadEnv.PROD,

    /**
     * 前端埋点平台bytesHybrid使用
     */
    var hybridPlatform: String? = null,

    /**
     * 前端埋点二进制数据bytes使用
     */
    var binaryData: ByteArray? = null
) {
    //标记进程
    var pid = 0

    //标记埋点序号
    var eventSeqId = 0

    //发送数据的key
    var key = ""

    var hybridSerializeSuc = true

    var appOsMode: AppOsMode = AppOsMode.APP_OS_MODE_SILENT
}
