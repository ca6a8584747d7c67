/*
 * Turns APM beans into custom-event protobuf records and hands them to the configured consumer
 * listener. For PB beans, trackPre first stamps a fresh Event onto the bean's builder.
 * trackDataTypePb then runs the sample check, fills the app, mobile, network, device, user and
 * client sections, builds and serializes the message, and forwards it only if DataAmountMonitor
 * allows. BYTES and BYTES_HYBRID beans skip building and forward their binaryData unchanged. The
 * object-pool flag chooses which ProtoBufferManager serializer is used.
 */
package com.lorvodex.smarttracking.core

import apm.proto.ApmClient
import apm.proto.CustomEventMessage
import apm.proto.CustomEventMessageBuilder
import app.envelope.ActionType2
import app.envelope.AppInfo2
import app.envelope.Event
import app.envelope.EventBuilder
import com.lorvodex.smarttracking.Agent
import com.lorvodex.smarttracking.business.DataAmountMonitor
import com.lorvodex.smarttracking.business.monitor.MonitorCallbackManager
import com.lorvodex.smarttracking.config.TrackerConfigKV
import com.lorvodex.smarttracking.logging.AgentLogManager
import com.lorvodex.smarttracking.logging.TrackerLogger
import com.lorvodex.smarttracking.util.ProtoBufferManager
import java.util.UUID
import com.google.protobuf.AbstractMessage

class ApmTrackHelper {

    companion object {

        /**
         * Must be assigned before any sampling call; reading it unassigned throws
         * UninitializedPropertyAccessException.
         */
        lateinit var sampleImpl: ITrackSampleInterface

        const val PLATFORM_NATIVE = "native"

        const val PLATFORM_UNKNOWN = "unknown"

        /**
         * Only fills and serializes. There is no sampling, no DataAmountMonitor gate and no
         * listener call.
         */
        fun fillBaseDataAndTransferToBytes(apmBean: TrackBeanApm): ByteArray {
            fillApmBaseData(apmBean)
            return transferToBytes(builderToApmTracker(apmBean), Agent.getTrackerConfiguration().isObjectPools)
        }

        fun trackDataTypeBytes(apmBean: TrackBeanApm) {
            // A null binaryData makes this a no-op. The message argument is null because no proto
            // was built.
            apmBean.binaryData?.apply {
                Agent.getTrackerConfiguration().trackerConsumerListener.onTrackEventCustom(EventType.EVENT_TYPE_APM, null,
                        this, apmBean.eventModel, PLATFORM_NATIVE)
            }
        }

        fun trackDataTypeBytesHybrid(apmBean: TrackBeanApm) {
            AgentLogManager.getAgentLog()
                    .debug("APM埋点-开始 -> 前端二进制数据")
            apmBean.binaryData?.apply {
                // Uses the bean's hybridPlatform, or "unknown" when it is null.
                Agent.getTrackerConfiguration().trackerConsumerListener.onTrackEventCustom(EventType.EVENT_TYPE_APM, null,
                        this, apmBean.eventModel, apmBean.hybridPlatform ?: PLATFORM_UNKNOWN)
            }
        }

        fun trackDataTypePb(apmBean: TrackBeanApm) {
            // hook数据埋点开始
            MonitorCallbackManager.onTrackBegin("apm")
            // trackPre is not called here, so the Event carries a timestamp and id only if
            // trackPre already ran on this bean.
            if (isHitBySample(apmBean)) {
                fillApmBaseData(apmBean)
                val apmTracker: CustomEventMessage = builderToApmTracker(apmBean)
                val bytes: ByteArray = transferToBytes(apmTracker, Agent.getTrackerConfiguration().isObjectPools)

                // Gated on measurement name and serialized size; when it returns false the record
                // is built and then discarded.
                if (DataAmountMonitor.enableUpload(apmBean.measurementName, bytes.size, apmTracker))
                    Agent.getTrackerConfiguration().trackerConsumerListener.onTrackEventCustom(EventType.EVENT_TYPE_APM, apmTracker,
                            bytes, apmBean.eventModel, PLATFORM_NATIVE)
            }
        }

        /**
         * 判断是否命中采样
         * @param apmBean 埋点数据Bean
         * @return 是否命中
         */
        fun isHitBySample(apmBean: TrackBeanApm): Boolean = if (apmBean.sampleWithUserId) {
            // userIdSampleRate may be null here and is passed through to the sampler as the
            // default rate.
            sampleImpl.isHitWithUserId(
                apmBean.measurementName,
                Agent.getTrackerConfiguration().trackerConsumerListener.userId,
                apmBean.eventUnionId,
                apmBean.userIdSampleRate
            )
        } else {
            sampleImpl.isHitWithRandomNum(apmBean.measurementName)
        }

        /**
         * Both callers pass the configuration flag, so the pooled V2 serializer is used exactly
         * when object pools are enabled.
         */
        private fun transferToBytes(apmTracker: CustomEventMessage, useObjectPool: Boolean = false): ByteArray {
            return if (useObjectPool) {
                ProtoBufferManager.apmModelToStreamV2(apmTracker).toByteArray()
            } else {
                ProtoBufferManager.apmModelToStream(apmTracker).toByteArray()
            }
        }

        private fun builderToApmTracker(apmBean: TrackBeanApm): CustomEventMessage {
            val apmTracker: CustomEventMessage = apmBean.apmTrackerBuilder.buildPartial()
            // buildPartial skips the required-field check, so it is done here: an uninitialized
            // message leads to a throw instead of being returned.
            if (!apmTracker.isInitialized) {
                throw AbstractMessage.Builder.o(apmTracker)
            }
            return apmTracker
        }

        private fun logApmStart(apmBean: TrackBeanApm) {
            if (TrackerConfigKV.getApmLogEnable()) {
                if (apmBean.dataType == TrackerDataType.PB) {
                    // If the builder has no event yet, the default instance's id is logged. Beans
                    // of type BYTES produce no log line.
                    TrackerLogger.log("APM埋点", "开始 -> pointName: ${apmBean.measurementName}, eventId: ${(apmBean.apmTrackerBuilder.event ?: Event.DEFAULT_INSTANCE).getEventId()}")
                } else if (apmBean.dataType == TrackerDataType.BYTES_HYBRID) {
                    TrackerLogger.log("APM埋点", "开始 -> 前端二进制数据")
                }
            }
        }

        fun trackPre(apmBean: TrackBeanApm) {
            if (apmBean.dataType == TrackerDataType.PB) {
                val apmTrackerBuilder: CustomEventMessageBuilder = apmBean.apmTrackerBuilder
                // 处理Event对象
                val eventBuilder: EventBuilder = Event.DEFAULT_INSTANCE.toBuilder()

                // Milliseconds are scaled by 1000 before timeDiff is added, so timeDiff is applied
                // in the scaled unit. For example, 2,000 ms with a timeDiff of 500 gives
                // 2,000,500.
                eventBuilder.timestamp = System.currentTimeMillis() * 1000 + Agent.getTrackerConfiguration().timeDiff
                eventBuilder.onChanged()
                // Each call gets a new random id, so calling trackPre twice replaces the Event and
                // its id.
                eventBuilder.eventId = UUID.randomUUID().toString()
                eventBuilder.onChanged()
                eventBuilder.measurementName = apmBean.measurementName ?: ""
                eventBuilder.onChanged()

                // The whole Event is replaced, and any event set earlier on this builder is lost.
                apmTrackerBuilder.event = eventBuilder.build()
                apmTrackerBuilder.onChanged()
            }
            // Runs after the Event is set so that the log shows the new eventId.
            logApmStart(apmBean)
        }

        private fun fillApmBaseData(
            apmBean: TrackBeanApm
        ) {
            // Each section is rebuilt from TrackerCenter and overwrites any earlier value. Every
            // set is followed by onChanged on the builder.
            val apmTrackerBuilder: CustomEventMessageBuilder = apmBean.apmTrackerBuilder
            var appInfo2: AppInfo2 = TrackerCenter.getTrackerApp(0)
            apmTrackerBuilder.app = appInfo2.build()
            apmTrackerBuilder.onChanged()
            apmTrackerBuilder.mobile = TrackerCenter.getTrackerMobile().build()
            apmTrackerBuilder.onChanged()
            apmTrackerBuilder.network = TrackerCenter.getTrackerNetworkApm().build()
            apmTrackerBuilder.onChanged()
            apmTrackerBuilder.device = TrackerCenter.getTrackerDevice(ActionType2.DEFAULT_4).build()
            apmTrackerBuilder.onChanged()
            apmTrackerBuilder.user = TrackerCenter.getTrackerUser(ActionType2.DEFAULT_4).build()
            apmTrackerBuilder.onChanged()
            // apmClientBuilder is required; if it is null, the !! throws NullPointerException.
            val apmClient: ApmClient = apmBean.apmClientBuilder!!.buildPartial()
            if (!apmClient.isInitialized) {
                throw AbstractMessage.Builder.o(apmClient)
            }
            apmTrackerBuilder.apmClient = apmClient
            apmTrackerBuilder.onChanged()
        }
    }

}
