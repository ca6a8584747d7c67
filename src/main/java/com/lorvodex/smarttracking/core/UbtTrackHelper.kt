/*
 * Runs behavior-tracking events through one background preprocessing thread: each track entry
 * point builds a TrackBeanUbt, may reroute its upload environment, and hands it to
 * startTrackWithOrder, which runs trackPreAsync and then trackInternal in that order.
 * trackPreAsync parses or intercepts the event's Envelope builder and sets hybridSerializeSuc,
 * which trackInternal reads to choose between re-serializing and forwarding the raw bytes. Native
 * events get app, device, network, mobile and user data filled in and are serialized according to
 * their upload environment. They are then sent to the consumer listener, and PROD events are also
 * published to the behavior subjects and TrackerObserverManager. State shared across calls lives
 * in the companion: the executor, the magic numbers and the thread tag.
 */
package com.lorvodex.smarttracking.core

import app.envelope.ActionInteractionType
import app.envelope.ActionType2
import app.envelope.AppInfo2
import envelope.AppInfo2Builder
import app.envelope.Envelope
import app.envelope.PageInstance
import app.envelope.TargetDisplayType
import app.envelope.TargetType
import app.envelope.UserInfo
import envelope.UserInfoBuilder

import com.lorvodex.smarttracking.Agent
import com.lorvodex.smarttracking.business.HeartBeatHelper
import com.lorvodex.smarttracking.business.monitor.MonitorCallbackManager
import com.lorvodex.smarttracking.config.TrackerConfigKV
import com.lorvodex.smarttracking.logging.TrackerLogger
import com.lorvodex.smarttracking.process.TrackerDataTransfer
import com.lorvodex.smarttracking.ubt.ATSwitchPointList
import com.lorvodex.smarttracking.ubt.ATSwitchPointListV2
import com.lorvodex.smarttracking.ubt.TackerInterceptorManager
import com.lorvodex.smarttracking.util.NamedThreadFactory
import com.lorvodex.smarttracking.util.ProtoBufferManager
import com.lorvodex.smarttracking.util.UbtTrackUtil
import com.lorvodex.utils.core.StringUtils

import com.google.protobuf.ExtensionRegistryLite
import com.google.protobuf.ByteString
import com.google.protobuf.SingleFieldBuilderV3

import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Has no instance members; all behavior sits in the companion object and is reached statically.
 */
class UbtTrackHelper {


    companion object {

        /**
         * Passed to trackerModelToStream for AUTO_TEST envelopes. It is a var, so a value assigned
         * here applies to every later AUTO_TEST upload.
         */
        var magicNumAutoTrack = UbtTrackConfig.MAGIC_NUM_AUTO_TRACK_RELEASE
        /**
         * Passed to trackerModelToStream for envelopes outside AUTO_TEST that carry a trace with a
         * non-empty payloadSize id.
         */
        var magicNumExt = UbtTrackConfig.MAGIC_NUM_EXT_RELEASE

        /**
         * Names the single preprocessing thread and is also checked by startTrackWithOrder. The
         * executor's factory reads it once, when the companion initializes, while
         * startTrackWithOrder reads it on every call, so the two agree only while the value is
         * unchanged.
         */
        var TRACK_UBT_PRE_TAG = "track_ubt_pre"

        //单线程 预处理队列
        private val preProcessES: ExecutorService =
            Executors.newSingleThreadExecutor(NamedThreadFactory(TRACK_UBT_PRE_TAG, Thread.MAX_PRIORITY))


        /**
         * 按上传环境分发上传
         */
        private fun dispatchUbtUpload(uploadEnv: TrackerUploadEnv, trackerData: Envelope, eventModel: EventModel?) {
            // Both conditions must hold for the extension path; a trace whose payloadSize id is
            // empty takes the plain onTrackEvent path.
            val extensionTags = trackerData.hasTrace()
                    && !StringUtils.isEmpty(trackerData.payloadSize.id)
            // Only AUTO_TEST gets its own branch; PROD and any other environment fall to else. For
            // example, PROD with a trace and id "abc" goes to onTrackUbtExt, and PROD without a
            // trace goes to onTrackEvent.
            when (uploadEnv) {
                TrackerUploadEnv.AUTO_TEST -> {
                    val data = ProtoBufferManager.trackerModelToStream(
                        trackerData,
                        magicNumAutoTrack
                    ).toByteArray()
                    Agent.getTrackerConfiguration().getTrackerConsumerListener()
                        .onTrackUbtAts(
                            EventType.EVENT_TYPE_TRACKER,
                            trackerData,
                            data,
                            eventModel
                        )
                }
                else ->
                    if (extensionTags) {
                        val data = ProtoBufferManager.trackerModelToStream(
                            trackerData,
                            magicNumExt
                        ).toByteArray()
                        Agent.getTrackerConfiguration().getTrackerConsumerListener()
                            .onTrackUbtExt(
                                EventType.EVENT_TYPE_TRACKER,
                                trackerData,
                                data,
                                eventModel
                            )
                    } else {
                        // Uses the serializer's default form with no magic number, unlike the two
                        // branches above.
                        val data = ProtoBufferManager.trackerModelToStream(trackerData).toByteArray()
                        Agent.getTrackerConfiguration().getTrackerConsumerListener()
                            .onTrackEvent(
                                EventType.EVENT_TYPE_TRACKER,
                                trackerData,
                                data,
                                eventModel
                            )
                    }
            }
        }

        /**
         * Replaces the envelope's app, mobile, network, device and user parts with values from
         * TrackerCenter, overwriting whatever the builder held for them, and does nothing when
         * trackerBuilder is null.
         */
        private fun fillBaseDataNative(ubtBean: TrackBeanUbt) {
            val trackerBuilder = ubtBean.trackerBuilder ?: return

            val appPartUbt: AppInfo2Builder = TrackerCenter.getTrackerAppUbt(
                ubtBean.eventSeqId, ubtBean.appOsMode
            )
            // Protobuf builders keep a nested message either as a plain field or inside a
            // sub-builder, so the app value is written to whichever one is active.
            val appFieldBuilder = trackerBuilder.appBuilder_
            if (appFieldBuilder == null) {
                trackerBuilder.app_ = appPartUbt.build()
                // onChanged tells any parent builder that this builder's content changed; each
                // direct field write here is followed by one.
                trackerBuilder.onChanged()
            } else {
                appFieldBuilder.f(appPartUbt.build())
            }

            trackerBuilder.mobile_ = TrackerCenter.trackerMobile.build()
            trackerBuilder.onChanged()

            trackerBuilder.network_ = TrackerCenter.trackerNetwork.build()
            trackerBuilder.onChanged()

            // The device and user parts are chosen by the event's action type, which may be null
            // when there is no nested message builder.
            trackerBuilder.device_ = TrackerCenter.getTrackerDevice(
                ubtBean.trackerBuilder?.nestedMessageBuilder?.actionType
            ).build()
            trackerBuilder.onChanged()

            val specTrackerUser = TrackerCenter.getTrackerUser(
                ubtBean.trackerBuilder?.nestedMessageBuilder?.actionType
            )

            // Same plain-field versus sub-builder choice as for app.
            val userFieldBuilder = trackerBuilder.userBuilder_
            if (userFieldBuilder == null) {
                trackerBuilder.user_ = specTrackerUser.build()
                trackerBuilder.onChanged()
            } else {
                userFieldBuilder.f(specTrackerUser.build())
            }
        }

        /**
         * hybrid 补全基本参数
         */
        private fun fillBasicParamsHybrid(ubtBean: TrackBeanUbt) {
            // Unlike the native path, this edits single fields inside app and user and keeps the
            // other values the hybrid payload carried.
            val trackerBuilder = ubtBean.trackerBuilder ?: return
            // 取得 app 的子 builder，必要时先创建
            trackerBuilder.onChanged()
            // Creates the sub-builder from the current app value, or from the default instance if
            // there is none, then clears app_ so the sub-builder is the only holder of the value.
            if (trackerBuilder.appBuilder_ == null) {
                trackerBuilder.appBuilder_ = SingleFieldBuilderV3(
                    trackerBuilder.app_ ?: AppInfo2.DEFAULT_INSTANCE,
                    trackerBuilder.getParentForChildren(),
                    trackerBuilder.isClean
                )
                trackerBuilder.app_ = null
            }
            // The cast assumes the sub-builder returned here is an AppInfo2Builder; it throws
            // ClassCastException otherwise.
            val appInfo2 = trackerBuilder.appBuilder_.b() as AppInfo2Builder
            appInfo2.eventSeqId_ = ubtBean.eventSeqId
            appInfo2.onChanged()
            appInfo2.coldStartId_ = TrackerCenter.coldStartId
            appInfo2.onChanged()

            // A null deviceType from the listener becomes an empty string, so deviceType_ is never
            // set to null.
            val deviceType = Agent.getTrackerConfiguration()
                .trackerConsumerListener.deviceType ?: ""
            appInfo2.deviceType_ = deviceType
            appInfo2.onChanged()

            // 取得 user 的子 builder，必要时先创建
            trackerBuilder.onChanged()
            // Same lazy sub-builder creation as for app, seeded from user_ or
            // UserInfo.DEFAULT_INSTANCE.
            if (trackerBuilder.userBuilder_ == null) {
                trackerBuilder.userBuilder_ = SingleFieldBuilderV3(
                    trackerBuilder.user_ ?: UserInfo.DEFAULT_INSTANCE,
                    trackerBuilder.getParentForChildren(),
                    trackerBuilder.isClean
                )
                trackerBuilder.user_ = null
            }
            val userInfo = trackerBuilder.userBuilder_.b() as UserInfoBuilder
            userInfo.personalizedRecommendState_ =
                Agent.getTrackerConfiguration().trackerConsumerListener.personalizedRecommendState
            userInfo.onChanged()
        }


        /**
         * Builds a one-line summary of seqId, pointId, page, action and, when a nested message
         * builder exists, its interaction, target, tracking mode and eventId. Any part missing
         * from the builder prints as null.
         */
        private fun getBaseLogInfo(ubtBean: TrackBeanUbt): String {
            return with(ubtBean) {
                val trackerBuilder = ubtBean.trackerBuilder
                StringBuilder().run {
                    append("开始 -> seqId = $eventSeqId")
                    append(", pointId = ${trackerBuilder?.nestedMessageBuilder?.pointId_}")
                    append(", page = ${trackerBuilder?.thirdNestedBuilder?.let { (PageInstance.forNumber(it.pageInstance_) ?: PageInstance.UNRECOGNIZED)?.name }}")
                    append(", action = ${trackerBuilder?.nestedMessageBuilder?.actionType?.name}")
                    // Enum fields are stored as raw ints; forNumber maps them back, unknown
                    // numbers show as UNRECOGNIZED, and value 0 is left out. For example,
                    // targetType_ = 0 adds nothing, while an unknown number adds "targetType =
                    // UNRECOGNIZED".
                    trackerBuilder?.nestedMessageBuilder?.let { messageBuilder ->
                        val actionInteractionType =
                            (ActionInteractionType.forNumber(messageBuilder.actionInteractionType_)
                                ?: ActionInteractionType.UNRECOGNIZED)?.takeIf { it.number != 0 }
                        actionInteractionType?.let {
                            append(", actionInteractionType = ${it.name}")
                        }
                        val targetType =
                            (TargetType.forNumber(messageBuilder.targetType_)
                                ?: TargetType.UNRECOGNIZED)?.takeIf { it.number != 0 }
                        targetType?.let {
                            append(", targetType = ${it.name}")
                        }
                        val targetDisplayType =
                            (TargetDisplayType.forNumber(messageBuilder.targetDisplayType_)
                                ?: TargetDisplayType.UNRECOGNIZED)?.takeIf { it.number != 0 }
                        targetDisplayType?.let {
                            append(", targetDisplayType = ${it.name}")
                        }
                        append(", 埋点方式 = ${if (messageBuilder.autoTrack_) "自动埋点" else "手动埋点"}")
                        // eventId 可能仍是字节串形式，需要先转成字符串并缓存
                        val eventIdRef = messageBuilder.eventId_
                        // eventId_ holds either a String or a ByteString. The ByteString case is
                        // converted once and written back, so later reads get the String directly.
                        val eventId = if (eventIdRef is String) {
                            eventIdRef
                        } else {
                            (eventIdRef as ByteString).h().also { messageBuilder.eventId_ = it }
                        }
                        append(", eventId = $eventId")
                    }
                    toString()
                }
            }
        }

        /**
         * 处理订阅Hybrid类型的消息
         */
        private fun handleHybridSubject(ubtBean: TrackBeanUbt, trackerData: Envelope?) {
            // Only PROD events are broadcast; AUTO_TEST events are uploaded but never reach the
            // hybrid subject or the observers.
            if (ubtBean.uploadEnv != TrackerUploadEnv.PROD) return
            trackerData?.also {
                Agent.getTrackerConfiguration().hybridBehaviorSubject.onNext(it)
                TrackerObserverManager.onTrack(it)
            }
        }


        /**
         * 发送到Tracker订阅
         */
        private fun handleTrackerSubject(ubtBean: TrackBeanUbt, trackerData: Envelope) {
            // Same PROD-only rule as the hybrid path, for natively built envelopes.
            if (ubtBean.uploadEnv != TrackerUploadEnv.PROD) return
            Agent.getTrackerConfiguration().trackerBehaviorSubject.onNext(trackerData)
            TrackerObserverManager.onTrack(trackerData)
        }


        /**
         * 根据TrackerBuilder初始化Pid
         */
        private fun initPidAndKey(ubtBean: TrackBeanUbt) {
            // pid falls back to 0 when the builder or its nested message is null; the key comes
            // from UbtTrackUtil using the same builder.
            ubtBean.pid = ubtBean.trackerBuilder?.nestedMessage?.pid_ ?: 0
            ubtBean.key = UbtTrackUtil.getReferKey(ubtBean.trackerBuilder)
        }

        private fun initTrackBuilderWithTracker(ubtBean: TrackBeanUbt, tracker: Envelope) {
            // Replaces any builder the bean already had with a new one from the parsed envelope,
            // then rereads pid and key from it so they match the new content.
            ubtBean.trackerBuilder = tracker.toBuilder()
            initPidAndKey(ubtBean)
        }

        private fun trackPreAsync(ubtBean: TrackBeanUbt) {
            // Runs on the preprocessing thread before any parsing or interception.
            TrackerChecker.check(ubtBean)
            val data = ubtBean.binaryData
            if (ubtBean.eventType == EventType.EVENT_TYPE_HYBRID) {
                if (data != null) {
                    try {
                        // The first four bytes of the hybrid payload are skipped and the rest is
                        // parsed. A 10-byte array yields bytes 4 through 9, and an array of four
                        // bytes or fewer yields an empty slice.
                        val offSet = 4
                        val protoBytes = data.sliceArray(offSet until data.size)
                        // Parsed with an empty extension registry, so no protobuf extensions are
                        // registered for this parse.
                        val tracker = Envelope.PARSER.b(protoBytes, ExtensionRegistryLite.getEmptyRegistry())
                        //二进制拦截器 -- 不直接生成builder，尽量生成新的builder
                        initTrackBuilderWithTracker(ubtBean, tracker)
                        logUbtStart(ubtBean)
                        TackerInterceptorManager.intercept(ubtBean)
                    } catch (e: Exception) {
                        // A failed parse leaves the bean's previous builder in place and marks the
                        // event so that trackInternal forwards the original bytes unchanged.
                        ubtBean.hybridSerializeSuc = false
                    }
                }
            } else if (ubtBean.eventType == EventType.EVENT_TYPE_TRACKER) {
                TackerInterceptorManager.intercept(ubtBean)
            }
            // Runs for hybrid and native events alike, after interception, so the recorded page
            // view reflects any changes the interceptors made.
            if (ActionType2.pageview == ubtBean.trackerBuilder?.nestedMessageBuilder?.actionType) {
                //记录currentPV
                Agent.getTrackerConfiguration().setCurrentPV(ubtBean.trackerBuilder)
            }
        }


        /**
         * Sends the event to the listener's hybrid callback with the bean's event model and
         * platform. tracker is null whenever only the raw bytes are forwarded.
         */
        private fun uploadHybridData(
            ubtBean: TrackBeanUbt,
            tracker: Envelope?,
            data: ByteArray?
        ) {
            Agent.getTrackerConfiguration().trackerConsumerListener
                .onTrackEventHybrid(
                    EventType.EVENT_TYPE_HYBRID,
                    tracker,
                    data,
                    ubtBean.eventModel,
                    ubtBean.hybridPlatform
                )
        }

        /**
         * 丢弃/降级 指定的点位
         */
        fun dropOrAdaptByATSwitch(ubtBean: TrackBeanUbt): Boolean {
            // add normal event to AT upload branch
            if (Agent.getTrackerConfiguration().enableATSwitch) {
                //命中埋点点位(每条埋点都有pid与key)
                if (ATSwitchPointList.isVerifiedPoint(ubtBean.pid, ubtBean.key)
                ) {
                    // For a verified point, TRACK events move to AUTO_TEST and AUTO_TRACK events
                    // move to PROD. Other api types, such as HYBRID_TRACK, keep their environment.
                    if (ubtBean.apiType == TrackerAPIType.TRACK) {
                        //若环境为AT降级，当前上传事件Tracker为手动埋点统一降级到AT环境
                        ubtBean.uploadEnv = TrackerUploadEnv.AUTO_TEST
                    } else if (ubtBean.apiType == TrackerAPIType.AUTO_TRACK) {
                        ubtBean.uploadEnv = TrackerUploadEnv.PROD
                    }
                }
            }
            // Checked after the first list with the same mapping, so a point on both lists ends
            // with the same environment as if it were on one.
            if (Agent.getTrackerConfiguration().enableATSwitchV2) {
                //命中埋点点位(每条埋点都有pid与key)
                if (ATSwitchPointListV2.isVerifiedPoint(ubtBean.pid, ubtBean.key)) {
                    if (ubtBean.apiType == TrackerAPIType.TRACK) {
                        //若环境为AT降级，当前上传事件Tracker为手动埋点统一降级到AT环境
                        ubtBean.uploadEnv = TrackerUploadEnv.AUTO_TEST
                    } else if (ubtBean.apiType == TrackerAPIType.AUTO_TRACK) {
                        ubtBean.uploadEnv = TrackerUploadEnv.PROD
                    }
                }
            }
            // The method only rewrites uploadEnv. It returns false on every path, so the callers'
            // guard always passes the event on to startTrackWithOrder.
            return false
        }


        fun logUbtStart(ubtBean: TrackBeanUbt) {
            // When logging is disabled, the summary string is never built, so its eventId caching
            // does not happen.
            if (!TrackerConfigKV.ubtLogEnable) {
                return
            }
            TrackerLogger.log("UBT埋点", getBaseLogInfo(ubtBean))
        }


        fun startTrackWithOrder(ubtBean: TrackBeanUbt) {
            // The track entry points already run on the preprocessing thread, so the work runs
            // inline. Submitting it again would queue it behind tasks submitted later.
            if (Thread.currentThread().name.startsWith(TRACK_UBT_PRE_TAG)) {
                trackPreAsync(ubtBean)
                trackInternal(ubtBean)
            } else {
                // Called from another thread, the pair is queued on the single-thread executor,
                // which runs tasks one at a time in submission order.
                preProcessES.execute {
                    trackPreAsync(ubtBean)
                    trackInternal(ubtBean)
                }
            }
        }


        /**
         * 埋点主流程
         */
        fun trackInternal(ubtBean: TrackBeanUbt) {
            // Relies on trackPreAsync having already run, since it sets trackerBuilder and
            // hybridSerializeSuc for hybrid events.
            val data = ubtBean.binaryData
            // A hybrid event whose binaryData is null matches neither branch and is not uploaded.
            if (EventType.EVENT_TYPE_HYBRID == ubtBean.eventType && data != null) {
                // Re-serialization happens only when the bridge option is enabled and the earlier
                // parse succeeded; otherwise the original bytes are uploaded without a model.
                if (Agent.getTrackerConfiguration().enableBridgeOptSwitch && ubtBean.hybridSerializeSuc) {
                    var bytes: ByteArray? = null
                    var partTrackerModel: Envelope? = null
                    try {
                        //hybrid 自己初始化公共参数
                        fillBasicParamsHybrid(ubtBean)
                        partTrackerModel = ubtBean.trackerBuilder?.build()
                        //自己序列化
                        bytes = ProtoBufferManager.hybridModelToStream(partTrackerModel).toByteArray()
                    } catch (e: Exception) {
                        ubtBean.hybridSerializeSuc = false
                    }
                    //序列化有效判断，若无效降到第一条逻辑
                    if (!ubtBean.hybridSerializeSuc || bytes == null || bytes.size == 0) {
                        // An exception, a null result or a zero-length result falls back to the
                        // original payload, and nothing is published to the subjects.
                        uploadHybridData(ubtBean, null, data)
                    } else {
                        // Only here does a hybrid event carry its rebuilt model to the listener
                        // and to the PROD-only subjects.
                        uploadHybridData(ubtBean, partTrackerModel, bytes)
                        handleHybridSubject(ubtBean, partTrackerModel)
                    }
                } else {
                    //不序列化
                    uploadHybridData(ubtBean, null, data)
                }
            } else if (EventType.EVENT_TYPE_TRACKER == ubtBean.eventType) {
                // Native events without a builder are skipped entirely, including the monitor
                // callback.
                ubtBean.trackerBuilder?.let {
                    MonitorCallbackManager.onTrackBegin("ubt")
                    // Must run before build() so the built envelope includes the base data filled
                    // in here.
                    fillBaseDataNative(ubtBean)
                    val tracker = it.build()
                    dispatchUbtUpload(
                        ubtBean.uploadEnv, tracker, ubtBean.eventModel
                    )
                    handleTrackerSubject(ubtBean, tracker)
                }
            }
        }


        /**
         * 轻量级埋点
         */
        fun track(bytes: ByteArray, pid: Int, key: String, dvceTime: Long, appOsMode: Int) {
            // The whole bean construction runs on the preprocessing thread, and
            // startTrackWithOrder then runs inline on that same thread.
            preProcessES.execute {
                val ubtBean = TrackerDataTransfer.getTrackBuilder(
                    bytes = bytes, pid = pid, key = key,
                    dvceTime = dvceTime, appOsMode = appOsMode
                )
                // If getTrackBuilder returns null, the event is silently dropped.
                ubtBean?.let {
                    it.apiType = TrackerAPIType.TRACK
                    // Starts as manual tracking bound for PROD; dropOrAdaptByATSwitch may move it
                    // to AUTO_TEST.
                    it.uploadEnv = TrackerUploadEnv.PROD
                    if (!dropOrAdaptByATSwitch(ubtBean)) {
                        startTrackWithOrder(ubtBean)
                    }
                }
            }
        }


        /**
         * 自动化测试埋点
         */
        fun trackATS(bytes: ByteArray, pid: Int, key: String, dvceTime: Long, appOsMode: Int) {
            // Same flow as track but marked AUTO_TRACK for the AT_TEST environment.
            preProcessES.execute {
                val ubtBean = TrackerDataTransfer.getTrackBuilder(
                    bytes = bytes, pid = pid, key = key,
                    dvceTime = dvceTime, appOsMode = appOsMode
                )
                ubtBean?.let {
                    it.apiType = TrackerAPIType.AUTO_TRACK
                    // A point verified by an enabled switch is moved from AUTO_TEST to PROD.
                    it.uploadEnv = TrackerUploadEnv.AUTO_TEST
                    if (!dropOrAdaptByATSwitch(ubtBean)) {
                        startTrackWithOrder(ubtBean)
                    }
                }
            }
        }


        /**
         * 自动化测试埋点，上传到PROD环境
         */
        fun trackATSToProd(bytes: ByteArray, pid: Int, key: String, dvceTime: Long, appOsMode: Int) {
            // Same as trackATS except that it starts in PROD, which the switch mapping for
            // AUTO_TRACK leaves unchanged.
            preProcessES.execute {
                val ubtBean = TrackerDataTransfer.getTrackBuilder(
                    bytes = bytes, pid = pid, key = key,
                    dvceTime = dvceTime, appOsMode = appOsMode
                )
                ubtBean?.let {
                    it.apiType = TrackerAPIType.AUTO_TRACK
                    // Because of this, the uploaded envelope goes through the else branch of
                    // dispatchUbtUpload instead of the AUTO_TEST branch.
                    it.uploadEnv = TrackerUploadEnv.PROD
                    if (!dropOrAdaptByATSwitch(ubtBean)) {
                        startTrackWithOrder(ubtBean)
                    }
                }
            }
        }


        /**
         * 轻量级埋点 HYBRID
         */
        fun trackHybrid(
            bytes: ByteArray,
            platform: String
        ) {
            // Hybrid events skip dropOrAdaptByATSwitch, so their environment always stays PROD.
            preProcessES.execute {
                val ubtBean = TrackerDataTransfer.getTrackBuilderHybrid(
                    bytes, platform
                )
                ubtBean?.let {
                    // HYBRID_TRACK matches neither mapping in dropOrAdaptByATSwitch.
                    it.apiType = TrackerAPIType.HYBRID_TRACK
                    it.uploadEnv = TrackerUploadEnv.PROD
                    startTrackWithOrder(ubtBean)
                }
            }
        }


        /**
         * 初始化基本的Data
         */
        fun trackPreSync(ubtBean: TrackBeanUbt) {
            // Runs on the caller's thread, unlike the track entry points. Every event type gets a
            // session sequence id, but only native events get the steps below.
            ubtBean.eventSeqId = TrackerCenter.getSessionIndex()
            // Heartbeat interception happens before the timestamps and eventId are written.
            if (ubtBean.eventType == EventType.EVENT_TYPE_TRACKER) {
                //心跳拦截
                HeartBeatHelper.intercept(ubtBean)

                // Without a nested message builder, timestamps, eventId and the auto-track flag
                // stay unset, but the OS mode, pid and key are still filled in.
                ubtBean.trackerBuilder?.nestedMessageBuilder?.let { builder ->
                    val currentTimeMillis = System.currentTimeMillis()
                    // Milliseconds are multiplied by 1000 and timeDiff is added. For example, 2 ms
                    // gives timeDiff + 2000, so timeDiff has to be in that scaled unit.
                    builder.timestamp_ =
                        Agent.getTrackerConfiguration().timeDiff + 1000L * currentTimeMillis
                    builder.onChanged()
                    builder.eventId_ = UUID.randomUUID().toString() ?: ""
                    builder.onChanged()
                    // The flag is true only for AUTO_TRACK; TRACK and HYBRID_TRACK record false.
                    builder.autoTrack_ = ubtBean.apiType == TrackerAPIType.AUTO_TRACK
                    builder.onChanged()
                    builder.timeMillis_ = currentTimeMillis
                    builder.onChanged()
                }
                // pid and key are read after interception, so they reflect any changes the
                // heartbeat interceptor made.
                ubtBean.appOsMode = TrackerCenter.getAppOsMode()
                initPidAndKey(ubtBean)
                logUbtStart(ubtBean)
            }
        }
    }
}
