package com.lorvodex.smarttracking.core

import apmproto.ApmClient
import apmproto.ApmClientBuilder
import apmproto.IosTrickleConnection
import apmproto.IosTrickleConnectionBuilder
import apmproto.IosTxCdnError
import apmproto.IosTxCdnErrorBuilder
import apmproto.IosVcHang
import apmproto.IosVcHangBuilder
import apmproto.IosVcMemory
import apmproto.IosVcMemoryBuilder
import apmproto.IosVideoDimThumbnailLoad
import apmproto.IosVideoDimThumbnailLoadBuilder
import apmproto.IosVideoPagePerformance
import apmproto.IosVideoPagePerformanceBuilder
import apmproto.IosVideoPerformance
import apmproto.IosVideoPerformanceBuilder
import apmproto.IosVideoRequestPerformance
import apmproto.IosVideoRequestPerformanceBuilder
import apmproto.LinkmicHostAudience
import apmproto.LinkmicHostAudienceBuilder
import apmproto.LiveConcurrentJoinRoom
import apmproto.LiveConcurrentJoinRoomBuilder
import apmproto.LiveHostImAck
import apmproto.LiveHostImAckBuilder
import apmproto.LiveIapFlowTimeCost
import apmproto.LiveIapFlowTimeCostBuilder
import apmproto.LiveJoinRoom
import apmproto.LiveJoinRoomBuilder
import apmproto.LivePlayDeeplinkSource
import apmproto.LivePlayDeeplinkSourceBuilder
import apmproto.LivePlayError
import apmproto.LivePlayErrorBuilder
import apmproto.LivePlayLoop
import apmproto.LivePlayLoopBuilder
import apmproto.LivePlayPreplayCost
import apmproto.LivePlayPreplayCostBuilder
import apmproto.LivePlayStatistic
import apmproto.LivePlayStatisticBuilder
import apmproto.LivePlayStop
import apmproto.LivePlayStopBuilder
import apmproto.LivePlayerSeiDelay
import apmproto.LivePlayerSeiDelayBuilder
import apmproto.LivePushError
import apmproto.LivePushErrorBuilder
import apmproto.LivePushEvent
import apmproto.LivePushEventBuilder
import apmproto.LivePushLoop
import apmproto.LivePushLoopBuilder
import apmproto.LivePushWarn
import apmproto.LivePushWarnBuilder
import apmproto.LiveShoppingApm
import apmproto.LiveShoppingApmBuilder
import apmproto.LiveShoppingOnsaleListResponse
import apmproto.LiveShoppingOnsaleListResponseBuilder
import apmproto.LiveWebviewRender
import apmproto.LiveWebviewRenderBuilder
import apmproto.LoadingAnimateDuration
import apmproto.LoadingAnimateDurationBuilder
import xytrack.com.google.protobuf.a_2

// Setters that take a builder block for each iOS and live APM message, build it,
// check that it is initialized, and store it on the shared ApmClientBuilder.
class ApmBuilder {
    /**
     * One builder per message type, created on first use and kept for the life of this ApmBuilder.
     * A later call for the same type starts from the fields set by earlier blocks, not from
     * defaults.
     */
    private var iosVcMemoryBuilder: IosVcMemoryBuilder? = null
    private var iosTrickleConnectionBuilder: IosTrickleConnectionBuilder? = null
    private var iosTxCdnErrorBuilder: IosTxCdnErrorBuilder? = null
    private var iosVcHangBuilder: IosVcHangBuilder? = null
    private var linkmicHostAudienceBuilder: LinkmicHostAudienceBuilder? = null
    private var liveIapFlowTimeCostBuilder: LiveIapFlowTimeCostBuilder? = null
    private var livePlayErrorBuilder: LivePlayErrorBuilder? = null
    private var loadingAnimateDurationBuilder: LoadingAnimateDurationBuilder? = null
    private var livePushErrorBuilder: LivePushErrorBuilder? = null
    private var liveShoppingApmBuilder: LiveShoppingApmBuilder? = null
    private var livePlayDeeplinkSourceBuilder: LivePlayDeeplinkSourceBuilder? = null
    private var liveWebviewRenderBuilder: LiveWebviewRenderBuilder? = null
    private var livePushLoopBuilder: LivePushLoopBuilder? = null
    private var livePlayLoopBuilder: LivePlayLoopBuilder? = null
    private var liveConcurrentJoinRoomBuilder: LiveConcurrentJoinRoomBuilder? = null
    private var livePushWarnBuilder: LivePushWarnBuilder? = null
    private var liveShoppingOnsaleListResponseBuilder: LiveShoppingOnsaleListResponseBuilder? = null
    private var livePlayPreplayCostBuilder: LivePlayPreplayCostBuilder? = null
    private var livePlayStatisticBuilder: LivePlayStatisticBuilder? = null
    private var livePlayStopBuilder: LivePlayStopBuilder? = null
    private var liveJoinRoomBuilder: LiveJoinRoomBuilder? = null
    private var livePushEventBuilder: LivePushEventBuilder? = null
    private var liveHostImAckBuilder: LiveHostImAckBuilder? = null
    private var livePlayerSeiDelayBuilder: LivePlayerSeiDelayBuilder? = null
    private var iosVideoDimThumbnailLoadBuilder: IosVideoDimThumbnailLoadBuilder? = null
    private var iosVideoPagePerformanceBuilder: IosVideoPagePerformanceBuilder? = null
    private var iosVideoPerformanceBuilder: IosVideoPerformanceBuilder? = null
    private var iosVideoRequestPerformanceBuilder: IosVideoRequestPerformanceBuilder? = null
    /**
     * Starts as a copy of the default ApmClient. Each with* call sets one field on it and nothing
     * here clears a field once set.
     */
    private var apmClientBuilder: ApmClientBuilder = ApmClient.defaultInstance.toBuilder()

    /**
     * Every with* method follows these steps. The block runs on the cached builder, the result is
     * checked, and it is stored on apmClientBuilder. The method returns this so calls can be
     * chained.
     */
    fun withIosTrickleConnection(block: IosTrickleConnectionBuilder.() -> Unit): ApmBuilder {
        // Lazy creation means a type that is never reported gets no builder.
        if (iosTrickleConnectionBuilder == null) {
            iosTrickleConnectionBuilder = IosTrickleConnection.defaultInstance.toBuilder()
        }

        // The non-null assertion always holds because the branch above assigned the field when it
        // was null. buildPartial skips the initialization check, so the check is done by hand on
        // the next line.
        iosTrickleConnectionBuilder!!.apply(block).buildPartial().run {
            // The throw comes before the assignment, so a message that fails isInitialized() never
            // replaces the field already stored on apmClientBuilder. The block's edits still stay
            // on the cached builder, so the next call for this type starts from them.
            if (!isInitialized()) throw a_2.o(this)
            // A second call for the same type overwrites this field; only the last message built
            // is kept.
            apmClientBuilder.iosTrickleConnection = this
        }

        // Reached only when the check above passed, so a rejected message never triggers
        // onChanged.
        apmClientBuilder.onChanged()

        return this
    }

    /**
     * Uses the same cached-builder, check-then-store steps as withIosTrickleConnection; earlier
     * blocks' fields carry over.
     */
    fun withIosTxCdnError(block: IosTxCdnErrorBuilder.() -> Unit): ApmBuilder {
        if (iosTxCdnErrorBuilder == null) {
            iosTxCdnErrorBuilder = IosTxCdnError.defaultInstance.toBuilder()
        }

        iosTxCdnErrorBuilder!!.apply(block).buildPartial().run {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.iosTxCdnError = this
        }

        apmClientBuilder.onChanged()

        return this
    }

    /**
     * Each call replaces the stored iosVcHang; the cached builder keeps its state across calls.
     */
    fun withIosVcHang(block: IosVcHangBuilder.() -> Unit): ApmBuilder {
        if (iosVcHangBuilder == null) {
            iosVcHangBuilder = IosVcHang.defaultInstance.toBuilder()
        }

        iosVcHangBuilder!!.apply(block).buildPartial().run {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.iosVcHang = this
        }

        apmClientBuilder.onChanged()

        return this
    }

    /**
     * A failed isInitialized check throws before iosVcMemory is replaced.
     */
    fun withIosVcMemory(block: IosVcMemoryBuilder.() -> Unit): ApmBuilder {
        if (iosVcMemoryBuilder == null) {
            iosVcMemoryBuilder = IosVcMemory.defaultInstance.toBuilder()
        }

        iosVcMemoryBuilder!!.apply(block).buildPartial().run {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.iosVcMemory = this
        }

        apmClientBuilder.onChanged()

        return this
    }

    /**
     * Fields set by an earlier block stay on the cached builder unless this block overwrites them.
     */
    fun withIosVideoDimThumbnailLoad(block: IosVideoDimThumbnailLoadBuilder.() -> Unit): ApmBuilder {
        if (iosVideoDimThumbnailLoadBuilder == null) {
            iosVideoDimThumbnailLoadBuilder = IosVideoDimThumbnailLoad.defaultInstance.toBuilder()
        }

        iosVideoDimThumbnailLoadBuilder!!.apply(block).buildPartial().run {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.iosVideoDimThumbnailLoad = this
        }

        apmClientBuilder.onChanged()

        return this
    }

    /**
     * Same pattern; only the most recent successful message is stored.
     */
    fun withIosVideoPagePerformance(block: IosVideoPagePerformanceBuilder.() -> Unit): ApmBuilder {
        if (iosVideoPagePerformanceBuilder == null) {
            iosVideoPagePerformanceBuilder = IosVideoPagePerformance.defaultInstance.toBuilder()
        }

        iosVideoPagePerformanceBuilder!!.apply(block).buildPartial().run {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.iosVideoPagePerformance = this
        }

        apmClientBuilder.onChanged()

        return this
    }

    /**
     * Same pattern; the cached builder is never reset between calls.
     */
    fun withIosVideoPerformance(block: IosVideoPerformanceBuilder.() -> Unit): ApmBuilder {
        if (iosVideoPerformanceBuilder == null) {
            iosVideoPerformanceBuilder = IosVideoPerformance.defaultInstance.toBuilder()
        }

        iosVideoPerformanceBuilder!!.apply(block).buildPartial().run {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.iosVideoPerformance = this
        }

        apmClientBuilder.onChanged()

        return this
    }

    /**
     * Same pattern; onChanged runs only after a successful store.
     */
    fun withIosVideoRequestPerformance(block: IosVideoRequestPerformanceBuilder.() -> Unit): ApmBuilder {
        if (iosVideoRequestPerformanceBuilder == null) {
            iosVideoRequestPerformanceBuilder = IosVideoRequestPerformance.defaultInstance.toBuilder()
        }

        iosVideoRequestPerformanceBuilder!!.apply(block).buildPartial().run {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.iosVideoRequestPerformance = this
        }

        apmClientBuilder.onChanged()

        return this
    }

    /**
     * Same pattern; a rejected message leaves the previous linkmicHostAudience in place.
     */
    fun withLinkmicHostAudience(block: LinkmicHostAudienceBuilder.() -> Unit): ApmBuilder {
        if (linkmicHostAudienceBuilder == null) {
            linkmicHostAudienceBuilder = LinkmicHostAudience.defaultInstance.toBuilder()
        }

        linkmicHostAudienceBuilder!!.apply(block).buildPartial().run {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.linkmicHostAudience = this
        }

        apmClientBuilder.onChanged()

        return this
    }

    /**
     * Same pattern; repeated calls accumulate fields on one cached builder.
     */
    fun withLiveConcurrentJoinRoom(block: LiveConcurrentJoinRoomBuilder.() -> Unit): ApmBuilder {
        if (liveConcurrentJoinRoomBuilder == null) {
            liveConcurrentJoinRoomBuilder = LiveConcurrentJoinRoom.defaultInstance.toBuilder()
        }

        liveConcurrentJoinRoomBuilder!!.apply(block).buildPartial().run {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.liveConcurrentJoinRoom = this
        }

        apmClientBuilder.onChanged()

        return this
    }

    /**
     * Same pattern; only the last successful message is kept.
     */
    fun withLiveHostImAck(block: LiveHostImAckBuilder.() -> Unit): ApmBuilder {
        if (liveHostImAckBuilder == null) {
            liveHostImAckBuilder = LiveHostImAck.defaultInstance.toBuilder()
        }

        liveHostImAckBuilder!!.apply(block).buildPartial().run {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.liveHostImAck = this
        }

        apmClientBuilder.onChanged()

        return this
    }

    /**
     * Same pattern; a throw from the check skips both the store and onChanged.
     */
    fun withLiveIapFlowTimeCost(block: LiveIapFlowTimeCostBuilder.() -> Unit): ApmBuilder {
        if (liveIapFlowTimeCostBuilder == null) {
            liveIapFlowTimeCostBuilder = LiveIapFlowTimeCost.defaultInstance.toBuilder()
        }

        liveIapFlowTimeCostBuilder!!.apply(block).buildPartial().run {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.liveIapFlowTimeCost = this
        }

        apmClientBuilder.onChanged()

        return this
    }

    /**
     * Same pattern; fields set by earlier blocks persist on the cached builder.
     */
    fun withLiveJoinRoom(block: LiveJoinRoomBuilder.() -> Unit): ApmBuilder {
        if (liveJoinRoomBuilder == null) {
            liveJoinRoomBuilder = LiveJoinRoom.defaultInstance.toBuilder()
        }

        liveJoinRoomBuilder!!.apply(block).buildPartial().run {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.liveJoinRoom = this
        }

        apmClientBuilder.onChanged()

        return this
    }

    /**
     * Same pattern; each call overwrites livePlayDeeplinkSource.
     */
    fun withLivePlayDeeplinkSource(block: LivePlayDeeplinkSourceBuilder.() -> Unit): ApmBuilder {
        if (livePlayDeeplinkSourceBuilder == null) {
            livePlayDeeplinkSourceBuilder = LivePlayDeeplinkSource.defaultInstance.toBuilder()
        }

        livePlayDeeplinkSourceBuilder!!.apply(block).buildPartial().run {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.livePlayDeeplinkSource = this
        }

        apmClientBuilder.onChanged()

        return this
    }

    /**
     * Same pattern; an earlier error's fields carry into a later report unless the block
     * overwrites them.
     */
    fun withLivePlayError(block: LivePlayErrorBuilder.() -> Unit): ApmBuilder {
        if (livePlayErrorBuilder == null) {
            livePlayErrorBuilder = LivePlayError.defaultInstance.toBuilder()
        }

        livePlayErrorBuilder!!.apply(block).buildPartial().run {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.livePlayError = this
        }

        apmClientBuilder.onChanged()

        return this
    }

    /**
     * Same pattern; the cached builder accumulates state across calls.
     */
    fun withLivePlayLoop(block: LivePlayLoopBuilder.() -> Unit): ApmBuilder {
        if (livePlayLoopBuilder == null) {
            livePlayLoopBuilder = LivePlayLoop.defaultInstance.toBuilder()
        }

        livePlayLoopBuilder!!.apply(block).buildPartial().run {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.livePlayLoop = this
        }

        apmClientBuilder.onChanged()

        return this
    }

    /**
     * Same pattern; only the last successful message is stored.
     */
    fun withLivePlayPreplayCost(block: LivePlayPreplayCostBuilder.() -> Unit): ApmBuilder {
        if (livePlayPreplayCostBuilder == null) {
            livePlayPreplayCostBuilder = LivePlayPreplayCost.defaultInstance.toBuilder()
        }

        livePlayPreplayCostBuilder!!.apply(block).buildPartial().run {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.livePlayPreplayCost = this
        }

        apmClientBuilder.onChanged()

        return this
    }

    /**
     * Same pattern; fields from earlier blocks carry over on the cached builder.
     */
    fun withLivePlayStatistic(block: LivePlayStatisticBuilder.() -> Unit): ApmBuilder {
        if (livePlayStatisticBuilder == null) {
            livePlayStatisticBuilder = LivePlayStatistic.defaultInstance.toBuilder()
        }

        livePlayStatisticBuilder!!.apply(block).buildPartial().run {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.livePlayStatistic = this
        }

        apmClientBuilder.onChanged()

        return this
    }

    /**
     * Same pattern; a rejected message leaves the previous livePlayStop in place.
     */
    fun withLivePlayStop(block: LivePlayStopBuilder.() -> Unit): ApmBuilder {
        if (livePlayStopBuilder == null) {
            livePlayStopBuilder = LivePlayStop.defaultInstance.toBuilder()
        }

        livePlayStopBuilder!!.apply(block).buildPartial().run {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.livePlayStop = this
        }

        apmClientBuilder.onChanged()

        return this
    }

    /**
     * Same pattern; each call overwrites livePlayerSeiDelay.
     */
    fun withLivePlayerSeiDelay(block: LivePlayerSeiDelayBuilder.() -> Unit): ApmBuilder {
        if (livePlayerSeiDelayBuilder == null) {
            livePlayerSeiDelayBuilder = LivePlayerSeiDelay.defaultInstance.toBuilder()
        }

        livePlayerSeiDelayBuilder!!.apply(block).buildPartial().run {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.livePlayerSeiDelay = this
        }

        apmClientBuilder.onChanged()

        return this
    }

    /**
     * Same pattern; an earlier error's fields carry into later reports unless overwritten.
     */
    fun withLivePushError(block: LivePushErrorBuilder.() -> Unit): ApmBuilder {
        if (livePushErrorBuilder == null) {
            livePushErrorBuilder = LivePushError.defaultInstance.toBuilder()
        }

        livePushErrorBuilder!!.apply(block).buildPartial().run {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.livePushError = this
        }

        apmClientBuilder.onChanged()

        return this
    }

    /**
     * Same pattern; only the most recent successful message is stored.
     */
    fun withLivePushEvent(block: LivePushEventBuilder.() -> Unit): ApmBuilder {
        if (livePushEventBuilder == null) {
            livePushEventBuilder = LivePushEvent.defaultInstance.toBuilder()
        }

        livePushEventBuilder!!.apply(block).buildPartial().run {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.livePushEvent = this
        }

        apmClientBuilder.onChanged()

        return this
    }

    /**
     * Same pattern; the cached builder is never reset between calls.
     */
    fun withLivePushLoop(block: LivePushLoopBuilder.() -> Unit): ApmBuilder {
        if (livePushLoopBuilder == null) {
            livePushLoopBuilder = LivePushLoop.defaultInstance.toBuilder()
        }

        livePushLoopBuilder!!.apply(block).buildPartial().run {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.livePushLoop = this
        }

        apmClientBuilder.onChanged()

        return this
    }

    /**
     * Same pattern; a failed check throws before livePushWarn is replaced.
     */
    fun withLivePushWarn(block: LivePushWarnBuilder.() -> Unit): ApmBuilder {
        if (livePushWarnBuilder == null) {
            livePushWarnBuilder = LivePushWarn.defaultInstance.toBuilder()
        }

        livePushWarnBuilder!!.apply(block).buildPartial().run {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.livePushWarn = this
        }

        apmClientBuilder.onChanged()

        return this
    }

    /**
     * Same pattern; fields persist across calls on the cached builder.
     */
    fun withLiveShoppingApm(block: LiveShoppingApmBuilder.() -> Unit): ApmBuilder {
        if (liveShoppingApmBuilder == null) {
            liveShoppingApmBuilder = LiveShoppingApm.defaultInstance.toBuilder()
        }

        liveShoppingApmBuilder!!.apply(block).buildPartial().run {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.liveShoppingApm = this
        }

        apmClientBuilder.onChanged()

        return this
    }

    /**
     * Same pattern; each call replaces liveShoppingOnsaleListResponse.
     */
    fun withLiveShoppingOnsaleListResponse(block: LiveShoppingOnsaleListResponseBuilder.() -> Unit): ApmBuilder {
        if (liveShoppingOnsaleListResponseBuilder == null) {
            liveShoppingOnsaleListResponseBuilder = LiveShoppingOnsaleListResponse.defaultInstance.toBuilder()
        }

        liveShoppingOnsaleListResponseBuilder!!.apply(block).buildPartial().run {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.liveShoppingOnsaleListResponse = this
        }

        apmClientBuilder.onChanged()

        return this
    }

    /**
     * Same pattern; onChanged runs only after a successful store.
     */
    fun withLiveWebviewRender(block: LiveWebviewRenderBuilder.() -> Unit): ApmBuilder {
        if (liveWebviewRenderBuilder == null) {
            liveWebviewRenderBuilder = LiveWebviewRender.defaultInstance.toBuilder()
        }

        liveWebviewRenderBuilder!!.apply(block).buildPartial().run {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.liveWebviewRender = this
        }

        apmClientBuilder.onChanged()

        return this
    }

    /**
     * Same pattern; fields set by earlier blocks carry over unless overwritten.
     */
    fun withLoadingAnimateDuration(block: LoadingAnimateDurationBuilder.() -> Unit): ApmBuilder {
        if (loadingAnimateDurationBuilder == null) {
            loadingAnimateDurationBuilder = LoadingAnimateDuration.defaultInstance.toBuilder()
        }

        loadingAnimateDurationBuilder!!.apply(block).buildPartial().run {
            if (!isInitialized()) throw a_2.o(this)
            apmClientBuilder.loadingAnimateDuration = this
        }

        apmClientBuilder.onChanged()

        return this
    }
}
