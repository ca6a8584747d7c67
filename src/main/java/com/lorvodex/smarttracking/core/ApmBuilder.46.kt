package com.lorvodex.smarttracking.core

import xytrack.com.google.protobuf.a_2
import apm.ApmClient
import apm.ApmClientBuilder
import apm.proto.IosLapRenderInfoNote
import apm.proto.IosLapRenderInfoNoteBuilder
import apm.proto.IosLaunchItem
import apm.proto.IosLaunchItemBuilder
import apm.proto.IosLaunchTransactionMetrics
import apm.proto.IosLaunchTransactionMetricsBuilder
import apm.proto.IosLazyDylibTracker
import apm.proto.IosLazyDylibTrackerBuilder
import apm.proto.IosLiveAgoraPublishStats
import apm.proto.IosLiveAgoraPublishStatsBuilder
import apm.proto.IosLiveAgoraPushConnState
import apm.proto.IosLiveAgoraPushConnStateBuilder
import apm.proto.IosLiveAgoraPushLocalAudioStats
import apm.proto.IosLiveAgoraPushLocalAudioStatsBuilder
import apm.proto.IosLiveAgoraPushLocalVideoStats
import apm.proto.IosLiveAgoraPushLocalVideoStatsBuilder
import apm.proto.IosLiveBattleHotswitch
import apm.proto.IosLiveBattleHotswitchBuilder
import apm.proto.IosLiveBeautyStatus
import apm.proto.IosLiveBeautyStatusBuilder
import apm.proto.IosLiveGiftAnimInfo
import apm.proto.IosLiveGiftAnimInfoBuilder
import apm.proto.IosLiveLinkApiInfo
import apm.proto.IosLiveLinkApiInfoBuilder
import apm.proto.IosLiveMp4AnimRender
import apm.proto.IosLiveMp4AnimRenderBuilder
import apm.proto.IosLiveNewBeautyPerformance
import apm.proto.IosLiveNewBeautyPerformanceBuilder
import apm.proto.IosLivePaidCoursePublish
import apm.proto.IosLivePaidCoursePublishBuilder
import apm.proto.IosLivePlayFirstFrame
import apm.proto.IosLivePlayFirstFrameBuilder
import apm.proto.IosLivePlayLagStats
import apm.proto.IosLivePlayLagStatsBuilder
import apm.proto.IosLivePlaySource
import apm.proto.IosLivePlaySourceBuilder
import apm.proto.IosLiveResourceDownloadSuccessrate
import apm.proto.IosLiveResourceDownloadSuccessrateBuilder
import apm.proto.IosLiveRtcJoinChnlRes
import apm.proto.IosLiveRtcJoinChnlResBuilder
import apm.proto.IosLiveRtcMixInfo
import apm.proto.IosLiveRtcMixInfoBuilder
import apm.proto.IosLiveShopApiNetwork
import apm.proto.IosLiveShopApiNetworkBuilder
import apm.proto.IosLiveStartliveSuccessrate
import apm.proto.IosLiveStartliveSuccessrateBuilder
import apm.proto.IosLiveTrtcPushQos
import apm.proto.IosLiveTrtcPushQosBuilder
import apm.proto.IosLiveTrtcPushStatistics
import apm.proto.IosLiveTrtcPushStatisticsBuilder

// Setters that lazily create each iOS metric builder, let the caller fill it, build it,
// and store the built message on the APM client builder.
class ApmBuilder {

    /**
     * Each metric has one builder that is kept for the life of this ApmBuilder. It stays null
     * until the matching with* method is first called.
     */
    private var iosLapRenderInfoNoteBuilder: IosLapRenderInfoNoteBuilder? = null

    private var iosLaunchItemBuilder: IosLaunchItemBuilder? = null

    private var iosLaunchTransactionMetricsBuilder: IosLaunchTransactionMetricsBuilder? = null

    private var iosLazyDylibTrackerBuilder: IosLazyDylibTrackerBuilder? = null

    private var iosLiveAgoraPublishStatsBuilder: IosLiveAgoraPublishStatsBuilder? = null

    private var iosLiveAgoraPushConnStateBuilder: IosLiveAgoraPushConnStateBuilder? = null

    private var iosLiveAgoraPushLocalAudioStatsBuilder: IosLiveAgoraPushLocalAudioStatsBuilder? =
        null

    private var iosLiveAgoraPushLocalVideoStatsBuilder: IosLiveAgoraPushLocalVideoStatsBuilder? =
        null

    private var iosLiveBattleHotswitchBuilder: IosLiveBattleHotswitchBuilder? = null

    private var iosLiveBeautyStatusBuilder: IosLiveBeautyStatusBuilder? = null

    private var iosLiveGiftAnimInfoBuilder: IosLiveGiftAnimInfoBuilder? = null

    private var iosLiveLinkApiInfoBuilder: IosLiveLinkApiInfoBuilder? = null

    private var iosLiveMp4AnimRenderBuilder: IosLiveMp4AnimRenderBuilder? = null

    private var iosLiveNewBeautyPerformanceBuilder: IosLiveNewBeautyPerformanceBuilder? = null

    private var iosLivePaidCoursePublishBuilder: IosLivePaidCoursePublishBuilder? = null

    private var iosLivePlayFirstFrameBuilder: IosLivePlayFirstFrameBuilder? = null

    private var iosLivePlayLagStatsBuilder: IosLivePlayLagStatsBuilder? = null

    private var iosLivePlaySourceBuilder: IosLivePlaySourceBuilder? = null

    private var iosLiveResourceDownloadSuccessrateBuilder: IosLiveResourceDownloadSuccessrateBuilder? =
        null

    private var iosLiveRtcJoinChnlResBuilder: IosLiveRtcJoinChnlResBuilder? = null

    private var iosLiveRtcMixInfoBuilder: IosLiveRtcMixInfoBuilder? = null

    private var iosLiveShopApiNetworkBuilder: IosLiveShopApiNetworkBuilder? = null

    private var iosLiveStartliveSuccessrateBuilder: IosLiveStartliveSuccessrateBuilder? = null

    private var iosLiveTrtcPushQosBuilder: IosLiveTrtcPushQosBuilder? = null

    private var iosLiveTrtcPushStatisticsBuilder: IosLiveTrtcPushStatisticsBuilder? = null

    /**
     * Starts from the default ApmClient. Each with* call replaces only its own field, so fields
     * that are never set keep their default values.
     */
    private val apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()

    /**
     * Applies block to the kept builder, checks the result and stores it on the client builder. It
     * throws without storing anything if the message is not initialized.
     */
    fun withIosLapRenderInfoNote(block: IosLapRenderInfoNoteBuilder.() -> Unit): ApmBuilder {
        // The builder is created once, from the default instance. Later calls reuse it rather than
        // starting fresh.
        if (iosLapRenderInfoNoteBuilder == null) {
            iosLapRenderInfoNoteBuilder = IosLapRenderInfoNote.DEFAULT_INSTANCE.toBuilder()
        }

        // The builder keeps its state between calls, so a second call starts from what the first
        // one set. A block that sets one field leaves the others as they were. If the check below
        // throws, the changes made here still stay on the builder and carry into the next call.
        iosLapRenderInfoNoteBuilder!!.block()
        val iosLapRenderInfoNote = iosLapRenderInfoNoteBuilder!!.buildPartial()
        // buildPartial does not check required fields, so the check is done here. The throw comes
        // before the assignment, so on failure the client keeps the value from the previous
        // successful call.
        if (!iosLapRenderInfoNote.isInitialized) {
            throw a_2.o(iosLapRenderInfoNote)
        }
        // This replaces any message stored by an earlier call. The new message already includes
        // the earlier fields, because it comes from the same kept builder.
        apmClientBuilder.iosLapRenderInfoNote = iosLapRenderInfoNote

        // This runs only after a successful assignment, never when the check above throws.
        apmClientBuilder.invalidateCache()
        // Returns this same instance so calls can be chained, e.g. withIosLaunchItem { ...
        // }.withIosLazyDylibTracker { ... }.
        return this
    }

    /**
     * Same steps and failure behaviour as withIosLapRenderInfoNote, for the iosLaunchItem field.
     */
    fun withIosLaunchItem(block: IosLaunchItemBuilder.() -> Unit): ApmBuilder {
        if (iosLaunchItemBuilder == null) {
            iosLaunchItemBuilder = IosLaunchItem.DEFAULT_INSTANCE.toBuilder()
        }

        iosLaunchItemBuilder!!.block()
        val iosLaunchItem = iosLaunchItemBuilder!!.buildPartial()
        if (!iosLaunchItem.isInitialized) {
            throw a_2.o(iosLaunchItem)
        }
        apmClientBuilder.iosLaunchItem = iosLaunchItem

        apmClientBuilder.invalidateCache()
        return this
    }

    /**
     * Same steps and failure behaviour as withIosLapRenderInfoNote, for
     * iosLaunchTransactionMetrics.
     */
    fun withIosLaunchTransactionMetrics(
        block: IosLaunchTransactionMetricsBuilder.() -> Unit
    ): ApmBuilder {
        if (iosLaunchTransactionMetricsBuilder == null) {
            iosLaunchTransactionMetricsBuilder = IosLaunchTransactionMetrics.DEFAULT_INSTANCE.toBuilder()
        }

        iosLaunchTransactionMetricsBuilder!!.block()
        val iosLaunchTransactionMetrics = iosLaunchTransactionMetricsBuilder!!.buildPartial()
        if (!iosLaunchTransactionMetrics.isInitialized) {
            throw a_2.o(iosLaunchTransactionMetrics)
        }
        apmClientBuilder.iosLaunchTransactionMetrics = iosLaunchTransactionMetrics

        apmClientBuilder.invalidateCache()
        return this
    }

    /**
     * Same steps and failure behaviour as withIosLapRenderInfoNote, for iosLazyDylibTracker.
     */
    fun withIosLazyDylibTracker(block: IosLazyDylibTrackerBuilder.() -> Unit): ApmBuilder {
        if (iosLazyDylibTrackerBuilder == null) {
            iosLazyDylibTrackerBuilder = IosLazyDylibTracker.DEFAULT_INSTANCE.toBuilder()
        }

        iosLazyDylibTrackerBuilder!!.block()
        val iosLazyDylibTracker = iosLazyDylibTrackerBuilder!!.buildPartial()
        if (!iosLazyDylibTracker.isInitialized) {
            throw a_2.o(iosLazyDylibTracker)
        }
        apmClientBuilder.iosLazyDylibTracker = iosLazyDylibTracker

        apmClientBuilder.invalidateCache()
        return this
    }

    /**
     * Same steps and failure behaviour as withIosLapRenderInfoNote, for iosLiveAgoraPublishStats.
     */
    fun withIosLiveAgoraPublishStats(block: IosLiveAgoraPublishStatsBuilder.() -> Unit): ApmBuilder {
        if (iosLiveAgoraPublishStatsBuilder == null) {
            iosLiveAgoraPublishStatsBuilder = IosLiveAgoraPublishStats.DEFAULT_INSTANCE.toBuilder()
        }

        iosLiveAgoraPublishStatsBuilder!!.block()
        val iosLiveAgoraPublishStats = iosLiveAgoraPublishStatsBuilder!!.buildPartial()
        if (!iosLiveAgoraPublishStats.isInitialized) {
            throw a_2.o(iosLiveAgoraPublishStats)
        }
        apmClientBuilder.iosLiveAgoraPublishStats = iosLiveAgoraPublishStats

        apmClientBuilder.invalidateCache()
        return this
    }

    /**
     * Same steps and failure behaviour as withIosLapRenderInfoNote, for iosLiveAgoraPushConnState.
     */
    fun withIosLiveAgoraPushConnState(block: IosLiveAgoraPushConnStateBuilder.() -> Unit): ApmBuilder {
        if (iosLiveAgoraPushConnStateBuilder == null) {
            iosLiveAgoraPushConnStateBuilder = IosLiveAgoraPushConnState.DEFAULT_INSTANCE.toBuilder()
        }

        iosLiveAgoraPushConnStateBuilder!!.block()
        val iosLiveAgoraPushConnState = iosLiveAgoraPushConnStateBuilder!!.buildPartial()
        if (!iosLiveAgoraPushConnState.isInitialized) {
            throw a_2.o(iosLiveAgoraPushConnState)
        }
        apmClientBuilder.iosLiveAgoraPushConnState = iosLiveAgoraPushConnState

        apmClientBuilder.invalidateCache()
        return this
    }

    /**
     * Same steps and failure behaviour as withIosLapRenderInfoNote, for
     * iosLiveAgoraPushLocalAudioStats.
     */
    fun withIosLiveAgoraPushLocalAudioStats(
        block: IosLiveAgoraPushLocalAudioStatsBuilder.() -> Unit
    ): ApmBuilder {
        if (iosLiveAgoraPushLocalAudioStatsBuilder == null) {
            iosLiveAgoraPushLocalAudioStatsBuilder = IosLiveAgoraPushLocalAudioStats.DEFAULT_INSTANCE.toBuilder()
        }

        iosLiveAgoraPushLocalAudioStatsBuilder!!.block()
        val iosLiveAgoraPushLocalAudioStats = iosLiveAgoraPushLocalAudioStatsBuilder!!.buildPartial()
        if (!iosLiveAgoraPushLocalAudioStats.isInitialized) {
            throw a_2.o(iosLiveAgoraPushLocalAudioStats)
        }
        apmClientBuilder.iosLiveAgoraPushLocalAudioStats = iosLiveAgoraPushLocalAudioStats

        apmClientBuilder.invalidateCache()
        return this
    }

    /**
     * Same steps and failure behaviour as withIosLapRenderInfoNote, for
     * iosLiveAgoraPushLocalVideoStats.
     */
    fun withIosLiveAgoraPushLocalVideoStats(
        block: IosLiveAgoraPushLocalVideoStatsBuilder.() -> Unit
    ): ApmBuilder {
        if (iosLiveAgoraPushLocalVideoStatsBuilder == null) {
            iosLiveAgoraPushLocalVideoStatsBuilder = IosLiveAgoraPushLocalVideoStats.DEFAULT_INSTANCE.toBuilder()
        }

        iosLiveAgoraPushLocalVideoStatsBuilder!!.block()
        val iosLiveAgoraPushLocalVideoStats = iosLiveAgoraPushLocalVideoStatsBuilder!!.buildPartial()
        if (!iosLiveAgoraPushLocalVideoStats.isInitialized) {
            throw a_2.o(iosLiveAgoraPushLocalVideoStats)
        }
        apmClientBuilder.iosLiveAgoraPushLocalVideoStats = iosLiveAgoraPushLocalVideoStats

        apmClientBuilder.invalidateCache()
        return this
    }

    /**
     * Same steps and failure behaviour as withIosLapRenderInfoNote, for iosLiveBattleHotswitch.
     */
    fun withIosLiveBattleHotswitch(block: IosLiveBattleHotswitchBuilder.() -> Unit): ApmBuilder {
        if (iosLiveBattleHotswitchBuilder == null) {
            iosLiveBattleHotswitchBuilder = IosLiveBattleHotswitch.DEFAULT_INSTANCE.toBuilder()
        }

        iosLiveBattleHotswitchBuilder!!.block()
        val iosLiveBattleHotswitch = iosLiveBattleHotswitchBuilder!!.buildPartial()
        if (!iosLiveBattleHotswitch.isInitialized) {
            throw a_2.o(iosLiveBattleHotswitch)
        }
        apmClientBuilder.iosLiveBattleHotswitch = iosLiveBattleHotswitch

        apmClientBuilder.invalidateCache()
        return this
    }

    /**
     * Same steps and failure behaviour as withIosLapRenderInfoNote, for iosLiveBeautyStatus.
     */
    fun withIosLiveBeautyStatus(block: IosLiveBeautyStatusBuilder.() -> Unit): ApmBuilder {
        if (iosLiveBeautyStatusBuilder == null) {
            iosLiveBeautyStatusBuilder = IosLiveBeautyStatus.DEFAULT_INSTANCE.toBuilder()
        }

        iosLiveBeautyStatusBuilder!!.block()
        val iosLiveBeautyStatus = iosLiveBeautyStatusBuilder!!.buildPartial()
        if (!iosLiveBeautyStatus.isInitialized) {
            throw a_2.o(iosLiveBeautyStatus)
        }
        apmClientBuilder.iosLiveBeautyStatus = iosLiveBeautyStatus

        apmClientBuilder.invalidateCache()
        return this
    }

    /**
     * Same steps and failure behaviour as withIosLapRenderInfoNote, for iosLiveGiftAnimInfo.
     */
    fun withIosLiveGiftAnimInfo(block: IosLiveGiftAnimInfoBuilder.() -> Unit): ApmBuilder {
        if (iosLiveGiftAnimInfoBuilder == null) {
            iosLiveGiftAnimInfoBuilder = IosLiveGiftAnimInfo.DEFAULT_INSTANCE.toBuilder()
        }

        iosLiveGiftAnimInfoBuilder!!.block()
        val iosLiveGiftAnimInfo = iosLiveGiftAnimInfoBuilder!!.buildPartial()
        if (!iosLiveGiftAnimInfo.isInitialized) {
            throw a_2.o(iosLiveGiftAnimInfo)
        }
        apmClientBuilder.iosLiveGiftAnimInfo = iosLiveGiftAnimInfo

        apmClientBuilder.invalidateCache()
        return this
    }

    /**
     * Same steps and failure behaviour as withIosLapRenderInfoNote, for iosLiveLinkApiInfo.
     */
    fun withIosLiveLinkApiInfo(block: IosLiveLinkApiInfoBuilder.() -> Unit): ApmBuilder {
        if (iosLiveLinkApiInfoBuilder == null) {
            iosLiveLinkApiInfoBuilder = IosLiveLinkApiInfo.DEFAULT_INSTANCE.toBuilder()
        }

        iosLiveLinkApiInfoBuilder!!.block()
        val iosLiveLinkApiInfo = iosLiveLinkApiInfoBuilder!!.buildPartial()
        if (!iosLiveLinkApiInfo.isInitialized) {
            throw a_2.o(iosLiveLinkApiInfo)
        }
        apmClientBuilder.iosLiveLinkApiInfo = iosLiveLinkApiInfo

        apmClientBuilder.invalidateCache()
        return this
    }

    /**
     * Same steps and failure behaviour as withIosLapRenderInfoNote, for iosLiveMp4AnimRender.
     */
    fun withIosLiveMp4AnimRender(block: IosLiveMp4AnimRenderBuilder.() -> Unit): ApmBuilder {
        if (iosLiveMp4AnimRenderBuilder == null) {
            iosLiveMp4AnimRenderBuilder = IosLiveMp4AnimRender.DEFAULT_INSTANCE.toBuilder()
        }

        iosLiveMp4AnimRenderBuilder!!.block()
        val iosLiveMp4AnimRender = iosLiveMp4AnimRenderBuilder!!.buildPartial()
        if (!iosLiveMp4AnimRender.isInitialized) {
            throw a_2.o(iosLiveMp4AnimRender)
        }
        apmClientBuilder.iosLiveMp4AnimRender = iosLiveMp4AnimRender

        apmClientBuilder.invalidateCache()
        return this
    }

    /**
     * Same steps and failure behaviour as withIosLapRenderInfoNote, for
     * iosLiveNewBeautyPerformance.
     */
    fun withIosLiveNewBeautyPerformance(
        block: IosLiveNewBeautyPerformanceBuilder.() -> Unit
    ): ApmBuilder {
        if (iosLiveNewBeautyPerformanceBuilder == null) {
            iosLiveNewBeautyPerformanceBuilder = IosLiveNewBeautyPerformance.DEFAULT_INSTANCE.toBuilder()
        }

        iosLiveNewBeautyPerformanceBuilder!!.block()
        val iosLiveNewBeautyPerformance = iosLiveNewBeautyPerformanceBuilder!!.buildPartial()
        if (!iosLiveNewBeautyPerformance.isInitialized) {
            throw a_2.o(iosLiveNewBeautyPerformance)
        }
        apmClientBuilder.iosLiveNewBeautyPerformance = iosLiveNewBeautyPerformance

        apmClientBuilder.invalidateCache()
        return this
    }

    /**
     * Same steps and failure behaviour as withIosLapRenderInfoNote, for iosLivePaidCoursePublish.
     */
    fun withIosLivePaidCoursePublish(block: IosLivePaidCoursePublishBuilder.() -> Unit): ApmBuilder {
        if (iosLivePaidCoursePublishBuilder == null) {
            iosLivePaidCoursePublishBuilder = IosLivePaidCoursePublish.DEFAULT_INSTANCE.toBuilder()
        }

        iosLivePaidCoursePublishBuilder!!.block()
        val iosLivePaidCoursePublish = iosLivePaidCoursePublishBuilder!!.buildPartial()
        if (!iosLivePaidCoursePublish.isInitialized) {
            throw a_2.o(iosLivePaidCoursePublish)
        }
        apmClientBuilder.iosLivePaidCoursePublish = iosLivePaidCoursePublish

        apmClientBuilder.invalidateCache()
        return this
    }

    /**
     * Same steps and failure behaviour as withIosLapRenderInfoNote, for iosLivePlayFirstFrame.
     */
    fun withIosLivePlayFirstFrame(block: IosLivePlayFirstFrameBuilder.() -> Unit): ApmBuilder {
        if (iosLivePlayFirstFrameBuilder == null) {
            iosLivePlayFirstFrameBuilder = IosLivePlayFirstFrame.DEFAULT_INSTANCE.toBuilder()
        }

        iosLivePlayFirstFrameBuilder!!.block()
        val iosLivePlayFirstFrame = iosLivePlayFirstFrameBuilder!!.buildPartial()
        if (!iosLivePlayFirstFrame.isInitialized) {
            throw a_2.o(iosLivePlayFirstFrame)
        }
        apmClientBuilder.iosLivePlayFirstFrame = iosLivePlayFirstFrame

        apmClientBuilder.invalidateCache()
        return this
    }

    /**
     * Same steps and failure behaviour as withIosLapRenderInfoNote, for iosLivePlayLagStats.
     */
    fun withIosLivePlayLagStats(block: IosLivePlayLagStatsBuilder.() -> Unit): ApmBuilder {
        if (iosLivePlayLagStatsBuilder == null) {
            iosLivePlayLagStatsBuilder = IosLivePlayLagStats.DEFAULT_INSTANCE.toBuilder()
        }

        iosLivePlayLagStatsBuilder!!.block()
        val iosLivePlayLagStats = iosLivePlayLagStatsBuilder!!.buildPartial()
        if (!iosLivePlayLagStats.isInitialized) {
            throw a_2.o(iosLivePlayLagStats)
        }
        apmClientBuilder.iosLivePlayLagStats = iosLivePlayLagStats

        apmClientBuilder.invalidateCache()
        return this
    }

    /**
     * Same steps and failure behaviour as withIosLapRenderInfoNote, for iosLivePlaySource.
     */
    fun withIosLivePlaySource(block: IosLivePlaySourceBuilder.() -> Unit): ApmBuilder {
        if (iosLivePlaySourceBuilder == null) {
            iosLivePlaySourceBuilder = IosLivePlaySource.DEFAULT_INSTANCE.toBuilder()
        }

        iosLivePlaySourceBuilder!!.block()
        val iosLivePlaySource = iosLivePlaySourceBuilder!!.buildPartial()
        if (!iosLivePlaySource.isInitialized) {
            throw a_2.o(iosLivePlaySource)
        }
        apmClientBuilder.iosLivePlaySource = iosLivePlaySource

        apmClientBuilder.invalidateCache()
        return this
    }

    /**
     * Same steps and failure behaviour as withIosLapRenderInfoNote, for
     * iosLiveResourceDownloadSuccessrate.
     */
    fun withIosLiveResourceDownloadSuccessrate(
        block: IosLiveResourceDownloadSuccessrateBuilder.() -> Unit
    ): ApmBuilder {
        if (iosLiveResourceDownloadSuccessrateBuilder == null) {
            iosLiveResourceDownloadSuccessrateBuilder = IosLiveResourceDownloadSuccessrate.DEFAULT_INSTANCE.toBuilder()
        }

        iosLiveResourceDownloadSuccessrateBuilder!!.block()
        val iosLiveResourceDownloadSuccessrate = iosLiveResourceDownloadSuccessrateBuilder!!.buildPartial()
        if (!iosLiveResourceDownloadSuccessrate.isInitialized) {
            throw a_2.o(iosLiveResourceDownloadSuccessrate)
        }
        apmClientBuilder.iosLiveResourceDownloadSuccessrate = iosLiveResourceDownloadSuccessrate

        apmClientBuilder.invalidateCache()
        return this
    }

    /**
     * Same steps and failure behaviour as withIosLapRenderInfoNote, for iosLiveRtcJoinChnlRes.
     */
    fun withIosLiveRtcJoinChnlRes(block: IosLiveRtcJoinChnlResBuilder.() -> Unit): ApmBuilder {
        if (iosLiveRtcJoinChnlResBuilder == null) {
            iosLiveRtcJoinChnlResBuilder = IosLiveRtcJoinChnlRes.DEFAULT_INSTANCE.toBuilder()
        }

        iosLiveRtcJoinChnlResBuilder!!.block()
        val iosLiveRtcJoinChnlRes = iosLiveRtcJoinChnlResBuilder!!.buildPartial()
        if (!iosLiveRtcJoinChnlRes.isInitialized) {
            throw a_2.o(iosLiveRtcJoinChnlRes)
        }
        apmClientBuilder.iosLiveRtcJoinChnlRes = iosLiveRtcJoinChnlRes

        apmClientBuilder.invalidateCache()
        return this
    }

    /**
     * Same steps and failure behaviour as withIosLapRenderInfoNote, for iosLiveRtcMixInfo.
     */
    fun withIosLiveRtcMixInfo(block: IosLiveRtcMixInfoBuilder.() -> Unit): ApmBuilder {
        if (iosLiveRtcMixInfoBuilder == null) {
            iosLiveRtcMixInfoBuilder = IosLiveRtcMixInfo.DEFAULT_INSTANCE.toBuilder()
        }

        iosLiveRtcMixInfoBuilder!!.block()
        val iosLiveRtcMixInfo = iosLiveRtcMixInfoBuilder!!.buildPartial()
        if (!iosLiveRtcMixInfo.isInitialized) {
            throw a_2.o(iosLiveRtcMixInfo)
        }
        apmClientBuilder.iosLiveRtcMixInfo = iosLiveRtcMixInfo

        apmClientBuilder.invalidateCache()
        return this
    }

    /**
     * Same steps and failure behaviour as withIosLapRenderInfoNote, for iosLiveShopApiNetwork.
     */
    fun withIosLiveShopApiNetwork(block: IosLiveShopApiNetworkBuilder.() -> Unit): ApmBuilder {
        if (iosLiveShopApiNetworkBuilder == null) {
            iosLiveShopApiNetworkBuilder = IosLiveShopApiNetwork.DEFAULT_INSTANCE.toBuilder()
        }

        iosLiveShopApiNetworkBuilder!!.block()
        val iosLiveShopApiNetwork = iosLiveShopApiNetworkBuilder!!.buildPartial()
        if (!iosLiveShopApiNetwork.isInitialized) {
            throw a_2.o(iosLiveShopApiNetwork)
        }
        apmClientBuilder.iosLiveShopApiNetwork = iosLiveShopApiNetwork

        apmClientBuilder.invalidateCache()
        return this
    }

    /**
     * Same steps and failure behaviour as withIosLapRenderInfoNote, for
     * iosLiveStartliveSuccessrate.
     */
    fun withIosLiveStartliveSuccessrate(
        block: IosLiveStartliveSuccessrateBuilder.() -> Unit
    ): ApmBuilder {
        if (iosLiveStartliveSuccessrateBuilder == null) {
            iosLiveStartliveSuccessrateBuilder = IosLiveStartliveSuccessrate.DEFAULT_INSTANCE.toBuilder()
        }

        iosLiveStartliveSuccessrateBuilder!!.block()
        val iosLiveStartliveSuccessrate = iosLiveStartliveSuccessrateBuilder!!.buildPartial()
        if (!iosLiveStartliveSuccessrate.isInitialized) {
            throw a_2.o(iosLiveStartliveSuccessrate)
        }
        apmClientBuilder.iosLiveStartliveSuccessrate = iosLiveStartliveSuccessrate

        apmClientBuilder.invalidateCache()
        return this
    }

    /**
     * Same steps and failure behaviour as withIosLapRenderInfoNote, for iosLiveTrtcPushQos.
     */
    fun withIosLiveTrtcPushQos(block: IosLiveTrtcPushQosBuilder.() -> Unit): ApmBuilder {
        if (iosLiveTrtcPushQosBuilder == null) {
            iosLiveTrtcPushQosBuilder = IosLiveTrtcPushQos.DEFAULT_INSTANCE.toBuilder()
        }

        iosLiveTrtcPushQosBuilder!!.block()
        val iosLiveTrtcPushQos = iosLiveTrtcPushQosBuilder!!.buildPartial()
        if (!iosLiveTrtcPushQos.isInitialized) {
            throw a_2.o(iosLiveTrtcPushQos)
        }
        apmClientBuilder.iosLiveTrtcPushQos = iosLiveTrtcPushQos

        apmClientBuilder.invalidateCache()
        return this
    }

    /**
     * Same steps and failure behaviour as withIosLapRenderInfoNote, for iosLiveTrtcPushStatistics.
     */
    fun withIosLiveTrtcPushStatistics(
        block: IosLiveTrtcPushStatisticsBuilder.() -> Unit
    ): ApmBuilder {
        if (iosLiveTrtcPushStatisticsBuilder == null) {
            iosLiveTrtcPushStatisticsBuilder = IosLiveTrtcPushStatistics.DEFAULT_INSTANCE.toBuilder()
        }

        iosLiveTrtcPushStatisticsBuilder!!.block()
        val iosLiveTrtcPushStatistics = iosLiveTrtcPushStatisticsBuilder!!.buildPartial()
        if (!iosLiveTrtcPushStatistics.isInitialized) {
            throw a_2.o(iosLiveTrtcPushStatistics)
        }
        apmClientBuilder.iosLiveTrtcPushStatistics = iosLiveTrtcPushStatistics

        apmClientBuilder.invalidateCache()
        return this
    }
}
