package com.lorvodex.smarttracking.core
import com.lorvodex.smarttracking.process.TrackerProxy

import xytrack.com.google.protobuf.a_2
import apm.proto.AdvertExternalAppGetLinkFailBuilder
import apm.proto.ApmClientBuilder
import apm.proto.AdvertExternalAppGetLinkFail
import apm.proto.ApmClient
import apm.proto.XcrashEventReportBuilder
import apm.proto.AdsDslTemplateVersionRateBuilder
import apm.proto.AdsDslTemplateVersionRate
import apm.proto.AdvertSplashPreloadResourceStatusBuilder
import apm.proto.AdsAdsEngageBarOpenAppBuilder
import apm.proto.AdvertSplashPreloadResourceStatus
import apm.proto.XhsColdStartCostTimingBuilder
import apm.proto.AdsEngageBarOpenApp
import apm.proto.AdsLaunchTimingBeginBuilder
import apm.proto.AdsLaunchTimingBegin
import apm.proto.AdvertSplashRnBuilder
import apm.proto.AdsAdsRequestIdUploadBuilder
import apm.proto.AdvertSplashRn
import apm.proto.XhsColdStartCostTimingCapaBuilder
import apm.proto.AdsRequestIdUpload
import apm.proto.AdsLaunchTimingFlowBuilder
import apm.proto.AdsLaunchTimingFlow
import apm.proto.AdvertSplashTimingBuilder
import apm.proto.AdsAdsSplashFilterTimeApmBuilder
import apm.proto.AdvertSplashTiming
import apm.proto.XhsColdStartIndexCostTimingBuilder
import apm.proto.AdsSplashFilterTimeApm
import apm.proto.AdsNormalResCacheHitRatioBuilder
import apm.proto.AdsNormalResCacheHitRatio
import apm.proto.AdvertSplashUdpDurationBuilder
import apm.proto.TimedRecordBuilder
import apm.proto.AdvertSplashUdpDuration
import apm.proto.XhsQuickAppIntentBlockBuilder
import apm.proto.AdsSplashWaitTiming
import apm.proto.AdsOpenAppStateBuilder
import apm.proto.AdsOpenAppState
import apm.proto.AdsAdsUpdateTimeApmBuilder
import apm.proto.XhsUpdateApiErrorBuilder
import apm.proto.AdsUpdateTimeApm
import apm.proto.AdsResourceExistBuilder
import apm.proto.AdsResourceExist
import apm.proto.VideoStartToPlayInfoBuilder
import apm.proto.AdsBrandMaxLiveStateBuilder
import apm.proto.XydownloadEventBuilder
import apm.proto.Telemetry
import apm.proto.AdsSplashFastStartBuilder
import apm.proto.AdsSplashFastStart
import apm.proto.VideoVelumeChangeBuilder
import apm.proto.AdsBrandZoneDslTemplateStateBuilder
import apm.proto.XyexExploreReloadBuilder
import apm.proto.AdsBrandZoneDslTemplateState
import apm.proto.AdsSplashUserIdValidBuilder
import apm.proto.AdsSplashUserIdValid
import apm.proto.VideoEditMethodTraceBuilder
import apm.proto.AdsDslResourceStateBuilder
import apm.proto.XyphNotedetailReloadBuilder
import apm.proto.AdsDslResourceState

/**
 * This collects one ApmClient message across chained with* calls and hands it to TrackerProxy in
 * track(). Sub-builders and sampling fields live here between calls, so one instance describes one
 * report at a time.
 */
class ApmBuilder {
    /**
     * These sub-builders stay null until their with* method first runs. They are the source of
     * truth for later edits of the same event.
     */
    private var adsAdsEngageBarOpenAppBuilder: AdsAdsEngageBarOpenAppBuilder? = null
    private var adsAdsRequestIdUploadBuilder: AdsAdsRequestIdUploadBuilder? = null
    private var adsAdsSplashFilterTimeApmBuilder: AdsAdsSplashFilterTimeApmBuilder? = null
    private var adsAdsSplashWaitTimingBuilder: TimedRecordBuilder? = null
    private var adsAdsUpdateTimeApmBuilder: AdsAdsUpdateTimeApmBuilder? = null
    private var adsBrandMaxLiveStateBuilder: AdsBrandMaxLiveStateBuilder? = null
    private var adsBrandZoneDslTemplateStateBuilder: AdsBrandZoneDslTemplateStateBuilder? = null
    private var adsDslResourceStateBuilder: AdsDslResourceStateBuilder? = null
    private var adsDslTemplateVersionRateBuilder: AdsDslTemplateVersionRateBuilder? = null
    private var adsLaunchTimingBeginBuilder: AdsLaunchTimingBeginBuilder? = null
    private var adsLaunchTimingFlowBuilder: AdsLaunchTimingFlowBuilder? = null
    private var adsNormalResCacheHitRatioBuilder: AdsNormalResCacheHitRatioBuilder? = null
    private var adsOpenAppStateBuilder: AdsOpenAppStateBuilder? = null
    private var adsResourceExistBuilder: AdsResourceExistBuilder? = null
    private var adsSplashFastStartBuilder: AdsSplashFastStartBuilder? = null
    private var adsSplashUserIdValidBuilder: AdsSplashUserIdValidBuilder? = null
    private var advertExternalAppGetLinkFailBuilder: AdvertExternalAppGetLinkFailBuilder? = null
    private var advertSplashPreloadResourceStatusBuilder: AdvertSplashPreloadResourceStatusBuilder? = null
    private var advertSplashRnBuilder: AdvertSplashRnBuilder? = null
    private var advertSplashTimingBuilder: AdvertSplashTimingBuilder? = null
    private var advertSplashUdpDurationBuilder: AdvertSplashUdpDurationBuilder? = null
    /**
     * binaryData is handed to TrackBeanApm alongside the protobuf client, not merged into it.
     */
    private var binaryData: ByteArray? = null
    private var eventUnionId: String? = null
    private var hybridPlatform: String? = null
    /**
     * Sampling by user id is off by default, and no rate is set. Both values go to TrackBeanApm as
     * they are.
     */
    private var sampleWithUserId: Boolean = false
    private var userIdSampleRate: Double? = null
    private var videoStartToPlayInfoBuilder: VideoStartToPlayInfoBuilder? = null
    private var videoVelumeChangeBuilder: VideoVelumeChangeBuilder? = null
    private var videoeditMethodTraceBuilder: VideoEditMethodTraceBuilder? = null
    private var xcrashEventReportBuilder: XcrashEventReportBuilder? = null
    private var xhsColdStartCostTimingBuilder: XhsColdStartCostTimingBuilder? = null
    private var xhsColdStartCostTimingCapaBuilder: XhsColdStartCostTimingCapaBuilder? = null
    private var xhsColdStartIndexCostTimingBuilder: XhsColdStartIndexCostTimingBuilder? = null
    private var xhsQuickAppIntentBlockBuilder: XhsQuickAppIntentBlockBuilder? = null
    private var xhsUpdateApiErrorBuilder: XhsUpdateApiErrorBuilder? = null
    private var xydownloadEventBuilder: XydownloadEventBuilder? = null
    private var xyexExploreReloadBuilder: XyexExploreReloadBuilder? = null
    private var xyphNotedetailReloadBuilder: XyphNotedetailReloadBuilder? = null
    /**
     * The client starts from the default ApmClient. Only the event fields assigned by with* calls
     * differ from it when track() sends it.
     */
    private var apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()
    /**
     * Unless changed, the event is reported with the TRACKER_CACHE model.
     */
    private var eventModel: EventModel = EventModel.TRACKER_CACHE
    private var measurementName: String = ""

    /**
     * This setter and the ones below only store or replace the builder, and null is accepted.
     * Nothing in them writes into apmClientBuilder, so none of them changes what track() sends.
     */
    fun setVideoStartToPlayInfoBuilder(videoStartToPlayInfoBuilder: VideoStartToPlayInfoBuilder?) {
        this.videoStartToPlayInfoBuilder = videoStartToPlayInfoBuilder
    }

    fun setVideoVelumeChangeBuilder(videoVelumeChangeBuilder: VideoVelumeChangeBuilder?) {
        this.videoVelumeChangeBuilder = videoVelumeChangeBuilder
    }

    fun setVideoeditMethodTraceBuilder(videoeditMethodTraceBuilder: VideoEditMethodTraceBuilder?) {
        this.videoeditMethodTraceBuilder = videoeditMethodTraceBuilder
    }

    fun setXcrashEventReportBuilder(xcrashEventReportBuilder: XcrashEventReportBuilder?) {
        this.xcrashEventReportBuilder = xcrashEventReportBuilder
    }

    fun setXhsColdStartCostTimingBuilder(xhsColdStartCostTimingBuilder: XhsColdStartCostTimingBuilder?) {
        this.xhsColdStartCostTimingBuilder = xhsColdStartCostTimingBuilder
    }

    fun setXhsColdStartCostTimingCapaBuilder(xhsColdStartCostTimingCapaBuilder: XhsColdStartCostTimingCapaBuilder?) {
        this.xhsColdStartCostTimingCapaBuilder = xhsColdStartCostTimingCapaBuilder
    }

    fun setXhsColdStartIndexCostTimingBuilder(xhsColdStartIndexCostTimingBuilder: XhsColdStartIndexCostTimingBuilder?) {
        this.xhsColdStartIndexCostTimingBuilder = xhsColdStartIndexCostTimingBuilder
    }

    fun setXhsQuickAppIntentBlockBuilder(xhsQuickAppIntentBlockBuilder: XhsQuickAppIntentBlockBuilder?) {
        this.xhsQuickAppIntentBlockBuilder = xhsQuickAppIntentBlockBuilder
    }

    fun setXhsUpdateApiErrorBuilder(xhsUpdateApiErrorBuilder: XhsUpdateApiErrorBuilder?) {
        this.xhsUpdateApiErrorBuilder = xhsUpdateApiErrorBuilder
    }

    fun setXydownloadEventBuilder(xydownloadEventBuilder: XydownloadEventBuilder?) {
        this.xydownloadEventBuilder = xydownloadEventBuilder
    }

    fun setXyexExploreReloadBuilder(xyexExploreReloadBuilder: XyexExploreReloadBuilder?) {
        this.xyexExploreReloadBuilder = xyexExploreReloadBuilder
    }

    fun setXyphNotedetailReloadBuilder(xyphNotedetailReloadBuilder: XyphNotedetailReloadBuilder?) {
        this.xyphNotedetailReloadBuilder = xyphNotedetailReloadBuilder
    }

    /**
     * Each with* method creates its sub-builder from the message's default instance on first use
     * and keeps it afterwards. A later call therefore starts from the fields set by earlier
     * blocks, and the block only needs to change what differs.
     */
    fun withAdsAdsEngageBarOpenApp(block: AdsAdsEngageBarOpenAppBuilder.() -> Unit): ApmBuilder {
        // The elvis operator keeps the sub-builder from an earlier call. Replacing it with a fresh
        // default builder would drop fields that earlier blocks set.
        adsAdsEngageBarOpenAppBuilder = adsAdsEngageBarOpenAppBuilder ?: AdsEngageBarOpenApp.DEFAULT_INSTANCE.toBuilder()
        // The block runs against the retained sub-builder, and its edits persist even if the check
        // below fails.
        adsAdsEngageBarOpenAppBuilder!!.apply(block)
        // buildPartial does not reject a message that lacks required fields. The isInitialized
        // check below does that, so an incomplete message is thrown instead of being stored into
        // the client.
        val message = adsAdsEngageBarOpenAppBuilder!!.buildPartial()
        // If this throws, the block's edits stay in the retained sub-builder, but the client field
        // keeps the message from the previous successful call, or none at all.
        if (!message.isInitialized) throw a_2.o(message)
        // The client field holds a built snapshot, not the sub-builder. Edits made after this call
        // reach the client only when this method runs again.
        apmClientBuilder.adsEngageBarOpenApp = message
        // This follows the direct field write so the client builder registers the change. Keep it
        // after the assignment in every with* method.
        apmClientBuilder.onChanged()
        return this
    }

    fun withAdsAdsRequestIdUpload(block: AdsAdsRequestIdUploadBuilder.() -> Unit): ApmBuilder {
        // The same lazy create-or-reuse rule applies here: the first call seeds the builder from
        // the default instance.
        adsAdsRequestIdUploadBuilder = adsAdsRequestIdUploadBuilder ?: AdsRequestIdUpload.DEFAULT_INSTANCE.toBuilder()
        adsAdsRequestIdUploadBuilder!!.apply(block)
        val message = adsAdsRequestIdUploadBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.adsRequestIdUpload = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAdsAdsSplashFilterTimeApm(block: AdsAdsSplashFilterTimeApmBuilder.() -> Unit): ApmBuilder {
        // Earlier blocks' fields carry over here, because the sub-builder is reused.
        adsAdsSplashFilterTimeApmBuilder = adsAdsSplashFilterTimeApmBuilder ?: AdsSplashFilterTimeApm.DEFAULT_INSTANCE.toBuilder()
        adsAdsSplashFilterTimeApmBuilder!!.apply(block)
        val message = adsAdsSplashFilterTimeApmBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.adsSplashFilterTimeApm = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAdsAdsSplashWaitTiming(block: TimedRecordBuilder.() -> Unit): ApmBuilder {
        // This event's sub-builder type is TimedRecordBuilder, not a type named after the event.
        // The field is declared to match what AdsSplashWaitTiming's toBuilder returns.
        adsAdsSplashWaitTimingBuilder = adsAdsSplashWaitTimingBuilder ?: AdsSplashWaitTiming.DEFAULT_INSTANCE.toBuilder()
        adsAdsSplashWaitTimingBuilder!!.apply(block)
        val message = adsAdsSplashWaitTimingBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.adsSplashWaitTiming = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAdsAdsUpdateTimeApm(block: AdsAdsUpdateTimeApmBuilder.() -> Unit): ApmBuilder {
        // Reusing the sub-builder means that repeated calls layer their edits.
        adsAdsUpdateTimeApmBuilder = adsAdsUpdateTimeApmBuilder ?: AdsUpdateTimeApm.DEFAULT_INSTANCE.toBuilder()
        adsAdsUpdateTimeApmBuilder!!.apply(block)
        val message = adsAdsUpdateTimeApmBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.adsUpdateTimeApm = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAdsBrandMaxLiveState(block: AdsBrandMaxLiveStateBuilder.() -> Unit): ApmBuilder {
        // The seed comes from Telemetry's default instance, and its builder is stored as
        // AdsBrandMaxLiveStateBuilder.
        adsBrandMaxLiveStateBuilder = adsBrandMaxLiveStateBuilder ?: Telemetry.DEFAULT_INSTANCE.toBuilder()
        adsBrandMaxLiveStateBuilder!!.apply(block)
        val message = adsBrandMaxLiveStateBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.adsBrandMaxLiveState = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAdsBrandZoneDslTemplateState(block: AdsBrandZoneDslTemplateStateBuilder.() -> Unit): ApmBuilder {
        // The sub-builder is created once and reused on every later call.
        adsBrandZoneDslTemplateStateBuilder = adsBrandZoneDslTemplateStateBuilder ?: AdsBrandZoneDslTemplateState.DEFAULT_INSTANCE.toBuilder()
        adsBrandZoneDslTemplateStateBuilder!!.apply(block)
        val message = adsBrandZoneDslTemplateStateBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.adsBrandZoneDslTemplateState = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAdsDslResourceState(block: AdsDslResourceStateBuilder.() -> Unit): ApmBuilder {
        // A block applied twice sees the state the first one left.
        adsDslResourceStateBuilder = adsDslResourceStateBuilder ?: AdsDslResourceState.DEFAULT_INSTANCE.toBuilder()
        adsDslResourceStateBuilder!!.apply(block)
        val message = adsDslResourceStateBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.adsDslResourceState = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAdsDslTemplateVersionRate(block: AdsDslTemplateVersionRateBuilder.() -> Unit): ApmBuilder {
        adsDslTemplateVersionRateBuilder = adsDslTemplateVersionRateBuilder ?: AdsDslTemplateVersionRate.DEFAULT_INSTANCE.toBuilder()
        adsDslTemplateVersionRateBuilder!!.apply(block)
        val message = adsDslTemplateVersionRateBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.adsDslTemplateVersionRate = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAdsLaunchTimingBegin(block: AdsLaunchTimingBeginBuilder.() -> Unit): ApmBuilder {
        // The begin and flow timings keep separate sub-builders, so editing one never touches the
        // other.
        adsLaunchTimingBeginBuilder = adsLaunchTimingBeginBuilder ?: AdsLaunchTimingBegin.DEFAULT_INSTANCE.toBuilder()
        adsLaunchTimingBeginBuilder!!.apply(block)
        val message = adsLaunchTimingBeginBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.adsLaunchTimingBegin = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAdsLaunchTimingFlow(block: AdsLaunchTimingFlowBuilder.() -> Unit): ApmBuilder {
        // This sub-builder is independent of the launch-begin one.
        adsLaunchTimingFlowBuilder = adsLaunchTimingFlowBuilder ?: AdsLaunchTimingFlow.DEFAULT_INSTANCE.toBuilder()
        adsLaunchTimingFlowBuilder!!.apply(block)
        val message = adsLaunchTimingFlowBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.adsLaunchTimingFlow = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAdsNormalResCacheHitRatio(block: AdsNormalResCacheHitRatioBuilder.() -> Unit): ApmBuilder {
        // The first use seeds this from the default instance.
        adsNormalResCacheHitRatioBuilder = adsNormalResCacheHitRatioBuilder ?: AdsNormalResCacheHitRatio.DEFAULT_INSTANCE.toBuilder()
        adsNormalResCacheHitRatioBuilder!!.apply(block)
        val message = adsNormalResCacheHitRatioBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.adsNormalResCacheHitRatio = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAdsOpenAppState(block: AdsOpenAppStateBuilder.() -> Unit): ApmBuilder {
        adsOpenAppStateBuilder = adsOpenAppStateBuilder ?: AdsOpenAppState.DEFAULT_INSTANCE.toBuilder()
        adsOpenAppStateBuilder!!.apply(block)
        val message = adsOpenAppStateBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.adsOpenAppState = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAdsResourceExist(block: AdsResourceExistBuilder.() -> Unit): ApmBuilder {
        // The builder is reused across calls.
        adsResourceExistBuilder = adsResourceExistBuilder ?: AdsResourceExist.DEFAULT_INSTANCE.toBuilder()
        adsResourceExistBuilder!!.apply(block)
        val message = adsResourceExistBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.adsResourceExist = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAdsSplashFastStart(block: AdsSplashFastStartBuilder.() -> Unit): ApmBuilder {
        adsSplashFastStartBuilder = adsSplashFastStartBuilder ?: AdsSplashFastStart.DEFAULT_INSTANCE.toBuilder()
        adsSplashFastStartBuilder!!.apply(block)
        val message = adsSplashFastStartBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.adsSplashFastStart = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAdsSplashUserIdValid(block: AdsSplashUserIdValidBuilder.() -> Unit): ApmBuilder {
        adsSplashUserIdValidBuilder = adsSplashUserIdValidBuilder ?: AdsSplashUserIdValid.DEFAULT_INSTANCE.toBuilder()
        adsSplashUserIdValidBuilder!!.apply(block)
        val message = adsSplashUserIdValidBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.adsSplashUserIdValid = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAdvertExternalAppGetLinkFail(block: AdvertExternalAppGetLinkFailBuilder.() -> Unit): ApmBuilder {
        // The sub-builder is kept for later calls.
        advertExternalAppGetLinkFailBuilder = advertExternalAppGetLinkFailBuilder ?: AdvertExternalAppGetLinkFail.DEFAULT_INSTANCE.toBuilder()
        advertExternalAppGetLinkFailBuilder!!.apply(block)
        val message = advertExternalAppGetLinkFailBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.advertExternalAppGetLinkFail = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAdvertSplashPreloadResourceStatus(block: AdvertSplashPreloadResourceStatusBuilder.() -> Unit): ApmBuilder {
        // The first call creates it, and later calls reuse it.
        advertSplashPreloadResourceStatusBuilder = advertSplashPreloadResourceStatusBuilder ?: AdvertSplashPreloadResourceStatus.DEFAULT_INSTANCE.toBuilder()
        advertSplashPreloadResourceStatusBuilder!!.apply(block)
        val message = advertSplashPreloadResourceStatusBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.advertSplashPreloadResourceStatus = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAdvertSplashRn(block: AdvertSplashRnBuilder.() -> Unit): ApmBuilder {
        advertSplashRnBuilder = advertSplashRnBuilder ?: AdvertSplashRn.DEFAULT_INSTANCE.toBuilder()
        advertSplashRnBuilder!!.apply(block)
        val message = advertSplashRnBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.advertSplashRn = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAdvertSplashTiming(block: AdvertSplashTimingBuilder.() -> Unit): ApmBuilder {
        // Edits accumulate across calls.
        advertSplashTimingBuilder = advertSplashTimingBuilder ?: AdvertSplashTiming.DEFAULT_INSTANCE.toBuilder()
        advertSplashTimingBuilder!!.apply(block)
        val message = advertSplashTimingBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.advertSplashTiming = message
        apmClientBuilder.onChanged()
        return this
    }

    fun withAdvertSplashUdpDuration(block: AdvertSplashUdpDurationBuilder.() -> Unit): ApmBuilder {
        // The sub-builder is reused, so fields persist between blocks.
        advertSplashUdpDurationBuilder = advertSplashUdpDurationBuilder ?: AdvertSplashUdpDuration.DEFAULT_INSTANCE.toBuilder()
        advertSplashUdpDurationBuilder!!.apply(block)
        val message = advertSplashUdpDurationBuilder!!.buildPartial()
        if (!message.isInitialized) throw a_2.o(message)
        apmClientBuilder.advertSplashUdpDuration = message
        apmClientBuilder.onChanged()
        return this
    }

    // Hands a copy of the collected client builder to the tracker, then resets this builder.
    fun track() {
        // The clone is taken before clear() runs, so the bean carries the state gathered up to
        // this point. Everything else is passed through unchanged, and the payload is tagged as
        // protobuf.
        TrackerProxy.trackApm(TrackBeanApm(apmClientBuilder.clone() as ApmClientBuilder, measurementName, eventModel, sampleWithUserId, eventUnionId, userIdSampleRate, hybridPlatform, binaryData, TrackerDataType.PB))
        // This runs only after trackApm returns. If trackApm throws, the collected state stays in
        // this builder.
        clear()
    }
}
