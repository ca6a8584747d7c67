/*
 * Carries one APM record through ApmTrackHelper. PB beans are built through apmTrackerBuilder,
 * while BYTES and BYTES_HYBRID beans carry ready-made binaryData. The sampling fields apply only
 * when sampleWithUserId is true.
 */
package com.lorvodex.smarttracking.core

import apm.proto.ApmClientBuilder
import apm.proto.CustomEventMessage
import apm.proto.CustomEventMessageBuilder

class TrackBeanApm(
    var apmClientBuilder: ApmClientBuilder? = null,
    var measurementName: String? = "",

    /**
     * 事件埋点存储类型
     */
    var eventModel: EventModel = EventModel.TRACKER_CACHE,

    /**
     * 是否按 userId 采样
     */
    var sampleWithUserId: Boolean = false,

    /**
     * 事件级别的 eventUnionId，在根据 userId 采样时使用
     */
    var eventUnionId: String? = null,

    /**
     * 事件级别的默认采样率，仅在根据 userId 采样时使用
     */
    var userIdSampleRate: Double? = null,

    /**
     * 前端埋点平台，bytesHybrid使用
     */
    var hybridPlatform: String? = null,

    /**
     * 二进制数据，bytes及bytesHybrid使用
     */
    var binaryData: ByteArray? = null,

    var dataType: TrackerDataType = TrackerDataType.PB
) {
    /**
     * Each bean gets its own builder. trackPre and fillApmBaseData write into it in place.
     */
    val apmTrackerBuilder: CustomEventMessageBuilder = CustomEventMessage.DEFAULT_INSTANCE.toBuilder()
}
