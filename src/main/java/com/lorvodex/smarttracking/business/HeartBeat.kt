/*
 * Sends one auto-tracked production UBT record. If the tracker has started and its base data is
 * present, the record's TrackerModel builder is filled with app UBT, mobile, network, device and
 * user sections and then built. The result goes to the configured consumer listener with its
 * serialized bytes and is pushed to the behavior subject; otherwise the bean is queued through
 * TrackerProxy. The fill-and-notify task runs on the caller's thread when sync is true and on a
 * single-thread pool otherwise.
 */
package com.lorvodex.smarttracking.business

import com.lorvodex.smarttracking.Agent
import com.lorvodex.smarttracking.business.monitor.BizType
import com.lorvodex.smarttracking.business.monitor.MonitorCallbackManager
import com.lorvodex.smarttracking.core.EventModel
import com.lorvodex.smarttracking.core.EventType
import com.lorvodex.smarttracking.core.TrackBeanUbt
import com.lorvodex.smarttracking.core.TrackerAPIType
import com.lorvodex.smarttracking.core.TrackerCenter
import com.lorvodex.smarttracking.core.TrackerUploadEnv
import com.lorvodex.smarttracking.core.UbtTrackHelper
import com.lorvodex.smarttracking.logging.AgentLog
import com.lorvodex.smarttracking.logging.AgentLogManager
import com.lorvodex.smarttracking.process.TrackerProxy
import com.lorvodex.smarttracking.util.ProtoBufferManager
import com.lorvodex.utils.core.ThreadUtils

import trackerproto.TrackerAppUbtBuilder
import trackerproto.TrackerModel
import trackerproto.TrackerModelBuilder
import trackerproto.TrackerUserBuilder

object HeartBeat {
    var log: AgentLog = AgentLogManager.getAgentLog()
    fun reportHeartbeat(ubtBean: TrackBeanUbt, sync: Boolean) {
        ubtBean.setApiType(TrackerAPIType.AUTO_TRACK)
        ubtBean.setUploadEnv(TrackerUploadEnv.PROD)
        // API type and environment are stamped before this check, so even a bean rejected here has
        // already been modified.
        if(ubtBean.getTrackerBuilder() == null){
            log.warning("please setting the right tracker data.")
            return
        }
        UbtTrackHelper.trackPreSync(ubtBean)
        // trackPreSync has run above whatever this readiness result is, so a queued bean has also
        // passed through it.
        if (Agent.getTrackerConfiguration().hasStarted() && !TrackerCenter.checkBaseDataEmpty(
            )
        ) {
            MonitorCallbackManager.onTrackBegin(BizType.UBT)
            // Built on the calling thread, before any hand-off, from the bean's sequence id and OS
            // mode.
            val ubtBuilder: TrackerAppUbtBuilder =
                    TrackerCenter.getTrackerAppUbt(
                        ubtBean.getEventSeqId(),
                        ubtBean.getAppOsMode()
                    )
            val task = Runnable {
                val trackerBuilder: TrackerModelBuilder = ubtBean.getTrackerBuilder()
                val appUbtFieldBuilder = trackerBuilder.appUbtFieldBuilder
                // When the nested field builder exists, the value goes through it; otherwise the
                // message is set directly. The user section below follows the same rule.
                if (appUbtFieldBuilder == null) {
                    trackerBuilder.appUbt = ubtBuilder.build()
                    trackerBuilder.z()
                } else {
                    appUbtFieldBuilder.f(ubtBuilder.build())
                }
                trackerBuilder.mobile = TrackerCenter.getTrackerMobile().build()
                trackerBuilder.z()
                trackerBuilder.network = TrackerCenter.getTrackerNetwork().build()
                trackerBuilder.z()
                trackerBuilder.device = TrackerCenter.getTrackerDevice(
                        ubtBean.getTrackerBuilder().getNestedMessageBuilder()?.getEvent()
                    )
                        .build()
                trackerBuilder.z()
                val trackerUser: TrackerUserBuilder = TrackerCenter.getTrackerUser(
                    ubtBean.getTrackerBuilder()
                        .getNestedMessageBuilder()
                        ?.getEvent()
                )
                val userFieldBuilder = trackerBuilder.userFieldBuilder
                if (userFieldBuilder == null) {
                    trackerBuilder.user = trackerUser.build()
                    trackerBuilder.z()
                } else {
                    userFieldBuilder.f(trackerUser.build())
                }
                val build: TrackerModel = ubtBean.getTrackerBuilder().build()

                // 回调事件监听接口
                Agent.getTrackerConfiguration().getTrackerConsumerListener()
                    .onTrackEvent(
                        EventType.EVENT_TYPE_TRACKER,
                        build,
                        ProtoBufferManager.trackerModelToStream(build).toByteArray(),
                        if (sync) EventModel.TRACKER_SYNC else ubtBean.getEventModel()
                    )
                Agent.getTrackerConfiguration().getTrackerBehaviorSubject().onNext(build)
            }
            // Synchronous calls finish the whole task before returning; asynchronous ones return
            // at once, and the listener runs later on the pool.
            if (sync) {
                task.run()
            } else {
                ThreadUtils.getSinglePool(
                    10
                ).execute(task)
            }
        } else {
            // Also reached when the tracker builder is present but the tracker has not started or
            // its base data is empty.
            TrackerProxy.addUbtToQueue(ubtBean)
            log.warning("tracker center is not ready,the data will be stored.")
        }
    }
}
