package com.lorvodex.smarttracking.core

import apm.ApmClient
import apm.ApmClientBuilder
import apm.SearchFirstRenderedTiming
import apm.proto.SearchFirstRenderedTimingBuilder
import apm.SearchOrFeedDoubleRowLoadmore
import apm.proto.SearchOrFeedDoubleRowLoadmoreBuilder
import apm.SearchSecondOpenPrerequestUsageRate
import apm.proto.SearchSecondOpenPrerequestUsageRateBuilder
import apm.SentryEventReport
import apm.proto.SentryEventReportBuilder
import apm.SnsAccountRecoveryApiStatus
import apm.proto.SnsAccountRecoveryApiStatusBuilder
import apm.SnsActiveSearchImageApmMetrics
import apm.proto.SnsActiveSearchImageApmMetricsBuilder
import apm.SnsAdengagebarWidgetsPerformInDetail
import apm.proto.SnsAdengagebarWidgetsPerformInDetailBuilder
import apm.SnsAdsSplashMultiFunction
import apm.proto.SnsAdsSplashMultiFunctionBuilder
import apm.SnsAdsThirdMonitorSuccess
import apm.proto.SnsAdsThirdMonitorSuccessBuilder
import apm.SnsAdsWebviewPreLoad
import apm.proto.SnsAdsWebviewPreLoadBuilder
import apm.SnsAdsWowcardResourceState
import apm.proto.SnsAdsWowcardResourceStateBuilder
import apm.SnsAliothHintWordCacheHit
import apm.proto.SnsAliothHintWordCacheHitBuilder
import apm.SnsAlphaCameraPerFrameConsume
import apm.proto.SnsAlphaCameraPerFrameConsumeBuilder
import apm.SnsAlphaCameraThreadConsume
import apm.proto.SnsAlphaCameraThreadConsumeBuilder
import apm.SnsAlphaEnterRoomFirstFrame
import apm.proto.SnsAlphaEnterRoomFirstFrameBuilder
import apm.SnsAlphaGeneralEventStatisticsReport
import apm.proto.SnsAlphaGeneralEventStatisticsReportBuilder
import apm.SnsAlphaGoodStockApm
import apm.proto.SnsAlphaGoodStockApmBuilder
import apm.SnsAlphaGoodsApiRequestInfo
import apm.proto.SnsAlphaGoodsApiRequestInfoBuilder
import apm.SnsAlphaGoodsProductGoodsListApi
import apm.proto.SnsAlphaGoodsProductGoodsListApiBuilder
import apm.SnsAlphaGoodsProductPageApi
import apm.proto.SnsAlphaGoodsProductPageApiBuilder
import apm.SnsAlphaGoodsProductPageOpen
import apm.proto.SnsAlphaGoodsProductPageOpenBuilder
import apm.SnsAlphaIosRenderPipeConsume
import apm.proto.SnsAlphaIosRenderPipeConsumeBuilder
import apm.SnsAlphaLiveBroadcastCheck
import apm.proto.SnsAlphaLiveBroadcastCheckBuilder
import apm.SnsAlphaLiveEmceeTemp
import apm.proto.SnsAlphaLiveEmceeTempBuilder
import apm.SnsAlphaRenderViewMoveApm
import apm.proto.SnsAlphaRenderViewMoveApmBuilder
import xytrack.com.google.protobuf.a_2

/**
 * Keeps one builder per APM event; each `with...` call lets the caller fill that builder,
 * builds the event and stores it in the client builder.
 */
class ApmBuilder {
    /**
     * Each builder stays null until its with... method first runs, then lives as long as this
     * ApmBuilder. Fields a block sets therefore carry over into the next call for the same event.
     */
    private var searchFirstRenderedTimingBuilder: SearchFirstRenderedTimingBuilder? = null
    private var searchOrFeedDoubleRowLoadmoreBuilder: SearchOrFeedDoubleRowLoadmoreBuilder? = null
    private var searchSecondOpenPrerequestUsageRateBuilder: SearchSecondOpenPrerequestUsageRateBuilder? = null
    private var sentryEventReportBuilder: SentryEventReportBuilder? = null
    private var snsAccountRecoveryApiStatusBuilder: SnsAccountRecoveryApiStatusBuilder? = null
    private var snsActiveSearchImageApmMetricsBuilder: SnsActiveSearchImageApmMetricsBuilder? = null
    private var snsAdengagebarWidgetsPerformInDetailBuilder: SnsAdengagebarWidgetsPerformInDetailBuilder? = null
    private var snsAdsSplashMultiFunctionBuilder: SnsAdsSplashMultiFunctionBuilder? = null
    private var snsAdsThirdMonitorSuccessBuilder: SnsAdsThirdMonitorSuccessBuilder? = null
    private var snsAdsWebviewPreLoadBuilder: SnsAdsWebviewPreLoadBuilder? = null
    private var snsAdsWowcardResourceStateBuilder: SnsAdsWowcardResourceStateBuilder? = null
    private var snsAliothHintWordCacheHitBuilder: SnsAliothHintWordCacheHitBuilder? = null
    private var snsAlphaCameraPerFrameConsumeBuilder: SnsAlphaCameraPerFrameConsumeBuilder? = null
    private var snsAlphaCameraThreadConsumeBuilder: SnsAlphaCameraThreadConsumeBuilder? = null
    private var snsAlphaEnterRoomFirstFrameBuilder: SnsAlphaEnterRoomFirstFrameBuilder? = null
    private var snsAlphaGeneralEventStatisticsReportBuilder: SnsAlphaGeneralEventStatisticsReportBuilder? = null
    private var snsAlphaGoodStockApmBuilder: SnsAlphaGoodStockApmBuilder? = null
    private var snsAlphaGoodsApiRequestInfoBuilder: SnsAlphaGoodsApiRequestInfoBuilder? = null
    private var snsAlphaGoodsProductGoodsListApiBuilder: SnsAlphaGoodsProductGoodsListApiBuilder? = null
    private var snsAlphaGoodsProductPageApiBuilder: SnsAlphaGoodsProductPageApiBuilder? = null
    private var snsAlphaGoodsProductPageOpenBuilder: SnsAlphaGoodsProductPageOpenBuilder? = null
    private var snsAlphaIosRenderPipeConsumeBuilder: SnsAlphaIosRenderPipeConsumeBuilder? = null
    private var snsAlphaLiveBroadcastCheckBuilder: SnsAlphaLiveBroadcastCheckBuilder? = null
    private var snsAlphaLiveEmceeTempBuilder: SnsAlphaLiveEmceeTempBuilder? = null
    private var snsAlphaRenderViewMoveApmBuilder: SnsAlphaRenderViewMoveApmBuilder? = null

    /**
     * Starts from the empty default message. Each with... call writes one field of it and leaves
     * the other fields as they were.
     */
    private var apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()

    /**
     * A second call replaces the stored timing event. Its block starts from the values the first
     * block left, not from defaults.
     */
    fun withSearchFirstRenderedTiming(block: SearchFirstRenderedTimingBuilder.() -> Unit): ApmBuilder {
        // The null check makes the builder get reused rather than reset on every call. Events that
        // are never reported never get a builder.
        if (searchFirstRenderedTimingBuilder == null) {
            searchFirstRenderedTimingBuilder = SearchFirstRenderedTiming.DEFAULT_INSTANCE.toBuilder()
        }
        // The block runs with the event builder as receiver, so its setters change that builder
        // directly.
        searchFirstRenderedTimingBuilder!!.block()
        // buildPartial does not check required fields, so the check below is the only one made
        // before the event is stored.
        val searchFirstRenderedTiming = searchFirstRenderedTimingBuilder!!.buildPartial()
        // If required fields are missing, this throws before the client builder is touched, and
        // the client keeps its earlier value for this field. The event builder still holds
        // whatever the failed block set, and the next call starts from that.
        if (!searchFirstRenderedTiming.isInitialized()) {
            throw a_2.o(searchFirstRenderedTiming)
        }
        // Writing the backing field skips the generated setter, so the onChanged call below has to
        // follow it.
        apmClientBuilder.searchFirstRenderedTiming_ = searchFirstRenderedTiming
        // Marks the client builder as modified, the step the generated setter would otherwise
        // take.
        apmClientBuilder.onChanged()
        // Returning this lets calls chain; withSentryEventReport { ... }.withSnsAdsWebviewPreLoad
        // { ... } sets two fields of the same client.
        return this
    }

    /**
     * Same steps as withSearchFirstRenderedTiming. The builder is reused across calls, a missing
     * required field throws before the client changes, and otherwise
     * searchOrFeedDoubleRowLoadmore_ is replaced.
     */
    fun withSearchOrFeedDoubleRowLoadmore(block: SearchOrFeedDoubleRowLoadmoreBuilder.() -> Unit): ApmBuilder {
        if (searchOrFeedDoubleRowLoadmoreBuilder == null) {
            searchOrFeedDoubleRowLoadmoreBuilder = SearchOrFeedDoubleRowLoadmore.DEFAULT_INSTANCE.toBuilder()
        }
        searchOrFeedDoubleRowLoadmoreBuilder!!.block()
        val searchOrFeedDoubleRowLoadmore = searchOrFeedDoubleRowLoadmoreBuilder!!.buildPartial()
        if (!searchOrFeedDoubleRowLoadmore.isInitialized()) {
            throw a_2.o(searchOrFeedDoubleRowLoadmore)
        }
        apmClientBuilder.searchOrFeedDoubleRowLoadmore_ = searchOrFeedDoubleRowLoadmore
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Reuses its builder across calls, so a second block sees the first block's values. Throws
     * before searchSecondOpenPrerequestUsageRate_ changes if required fields are unset.
     */
    fun withSearchSecondOpenPrerequestUsageRate(block: SearchSecondOpenPrerequestUsageRateBuilder.() -> Unit): ApmBuilder {
        if (searchSecondOpenPrerequestUsageRateBuilder == null) {
            searchSecondOpenPrerequestUsageRateBuilder = SearchSecondOpenPrerequestUsageRate.DEFAULT_INSTANCE.toBuilder()
        }
        searchSecondOpenPrerequestUsageRateBuilder!!.block()
        val searchSecondOpenPrerequestUsageRate = searchSecondOpenPrerequestUsageRateBuilder!!.buildPartial()
        if (!searchSecondOpenPrerequestUsageRate.isInitialized()) {
            throw a_2.o(searchSecondOpenPrerequestUsageRate)
        }
        apmClientBuilder.searchSecondOpenPrerequestUsageRate_ = searchSecondOpenPrerequestUsageRate
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Replaces sentryEventReport_ on each successful call. On a failed check the client field
     * keeps its old value.
     */
    fun withSentryEventReport(block: SentryEventReportBuilder.() -> Unit): ApmBuilder {
        if (sentryEventReportBuilder == null) {
            sentryEventReportBuilder = SentryEventReport.DEFAULT_INSTANCE.toBuilder()
        }
        sentryEventReportBuilder!!.block()
        val sentryEventReport = sentryEventReportBuilder!!.buildPartial()
        if (!sentryEventReport.isInitialized()) {
            throw a_2.o(sentryEventReport)
        }
        apmClientBuilder.sentryEventReport_ = sentryEventReport
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same reuse-then-check order. snsAccountRecoveryApiStatus_ changes only after the
     * initialization check passes.
     */
    fun withSnsAccountRecoveryApiStatus(block: SnsAccountRecoveryApiStatusBuilder.() -> Unit): ApmBuilder {
        if (snsAccountRecoveryApiStatusBuilder == null) {
            snsAccountRecoveryApiStatusBuilder = SnsAccountRecoveryApiStatus.DEFAULT_INSTANCE.toBuilder()
        }
        snsAccountRecoveryApiStatusBuilder!!.block()
        val snsAccountRecoveryApiStatus = snsAccountRecoveryApiStatusBuilder!!.buildPartial()
        if (!snsAccountRecoveryApiStatus.isInitialized()) {
            throw a_2.o(snsAccountRecoveryApiStatus)
        }
        apmClientBuilder.snsAccountRecoveryApiStatus_ = snsAccountRecoveryApiStatus
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * The builder persists between calls. snsActiveSearchImageApmMetrics_ is replaced only by a
     * fully initialized message.
     */
    fun withSnsActiveSearchImageApmMetrics(block: SnsActiveSearchImageApmMetricsBuilder.() -> Unit): ApmBuilder {
        if (snsActiveSearchImageApmMetricsBuilder == null) {
            snsActiveSearchImageApmMetricsBuilder = SnsActiveSearchImageApmMetrics.DEFAULT_INSTANCE.toBuilder()
        }
        snsActiveSearchImageApmMetricsBuilder!!.block()
        val snsActiveSearchImageApmMetrics = snsActiveSearchImageApmMetricsBuilder!!.buildPartial()
        if (!snsActiveSearchImageApmMetrics.isInitialized()) {
            throw a_2.o(snsActiveSearchImageApmMetrics)
        }
        apmClientBuilder.snsActiveSearchImageApmMetrics_ = snsActiveSearchImageApmMetrics
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Replaces snsAdengagebarWidgetsPerformInDetail_ after the required-field check. Values from
     * earlier blocks remain in the reused builder.
     */
    fun withSnsAdengagebarWidgetsPerformInDetail(block: SnsAdengagebarWidgetsPerformInDetailBuilder.() -> Unit): ApmBuilder {
        if (snsAdengagebarWidgetsPerformInDetailBuilder == null) {
            snsAdengagebarWidgetsPerformInDetailBuilder = SnsAdengagebarWidgetsPerformInDetail.DEFAULT_INSTANCE.toBuilder()
        }
        snsAdengagebarWidgetsPerformInDetailBuilder!!.block()
        val snsAdengagebarWidgetsPerformInDetail = snsAdengagebarWidgetsPerformInDetailBuilder!!.buildPartial()
        if (!snsAdengagebarWidgetsPerformInDetail.isInitialized()) {
            throw a_2.o(snsAdengagebarWidgetsPerformInDetail)
        }
        apmClientBuilder.snsAdengagebarWidgetsPerformInDetail_ = snsAdengagebarWidgetsPerformInDetail
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern. A throw here leaves snsAdsSplashMultiFunction_ untouched but keeps the block's
     * edits in the builder.
     */
    fun withSnsAdsSplashMultiFunction(block: SnsAdsSplashMultiFunctionBuilder.() -> Unit): ApmBuilder {
        if (snsAdsSplashMultiFunctionBuilder == null) {
            snsAdsSplashMultiFunctionBuilder = SnsAdsSplashMultiFunction.DEFAULT_INSTANCE.toBuilder()
        }
        snsAdsSplashMultiFunctionBuilder!!.block()
        val snsAdsSplashMultiFunction = snsAdsSplashMultiFunctionBuilder!!.buildPartial()
        if (!snsAdsSplashMultiFunction.isInitialized()) {
            throw a_2.o(snsAdsSplashMultiFunction)
        }
        apmClientBuilder.snsAdsSplashMultiFunction_ = snsAdsSplashMultiFunction
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * snsAdsThirdMonitorSuccess_ is written only when the built message passes isInitialized.
     */
    fun withSnsAdsThirdMonitorSuccess(block: SnsAdsThirdMonitorSuccessBuilder.() -> Unit): ApmBuilder {
        if (snsAdsThirdMonitorSuccessBuilder == null) {
            snsAdsThirdMonitorSuccessBuilder = SnsAdsThirdMonitorSuccess.DEFAULT_INSTANCE.toBuilder()
        }
        snsAdsThirdMonitorSuccessBuilder!!.block()
        val snsAdsThirdMonitorSuccess = snsAdsThirdMonitorSuccessBuilder!!.buildPartial()
        if (!snsAdsThirdMonitorSuccess.isInitialized()) {
            throw a_2.o(snsAdsThirdMonitorSuccess)
        }
        apmClientBuilder.snsAdsThirdMonitorSuccess_ = snsAdsThirdMonitorSuccess
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * The builder persists across calls. snsAdsWebviewPreLoad_ is replaced on each successful
     * call.
     */
    fun withSnsAdsWebviewPreLoad(block: SnsAdsWebviewPreLoadBuilder.() -> Unit): ApmBuilder {
        if (snsAdsWebviewPreLoadBuilder == null) {
            snsAdsWebviewPreLoadBuilder = SnsAdsWebviewPreLoad.DEFAULT_INSTANCE.toBuilder()
        }
        snsAdsWebviewPreLoadBuilder!!.block()
        val snsAdsWebviewPreLoad = snsAdsWebviewPreLoadBuilder!!.buildPartial()
        if (!snsAdsWebviewPreLoad.isInitialized()) {
            throw a_2.o(snsAdsWebviewPreLoad)
        }
        apmClientBuilder.snsAdsWebviewPreLoad_ = snsAdsWebviewPreLoad
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same reuse-then-check order as the other with... methods, targeting
     * snsAdsWowcardResourceState_.
     */
    fun withSnsAdsWowcardResourceState(block: SnsAdsWowcardResourceStateBuilder.() -> Unit): ApmBuilder {
        if (snsAdsWowcardResourceStateBuilder == null) {
            snsAdsWowcardResourceStateBuilder = SnsAdsWowcardResourceState.DEFAULT_INSTANCE.toBuilder()
        }
        snsAdsWowcardResourceStateBuilder!!.block()
        val snsAdsWowcardResourceState = snsAdsWowcardResourceStateBuilder!!.buildPartial()
        if (!snsAdsWowcardResourceState.isInitialized()) {
            throw a_2.o(snsAdsWowcardResourceState)
        }
        apmClientBuilder.snsAdsWowcardResourceState_ = snsAdsWowcardResourceState
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * snsAliothHintWordCacheHit_ is replaced only after the check passes. Earlier block values
     * stay in the builder.
     */
    fun withSnsAliothHintWordCacheHit(block: SnsAliothHintWordCacheHitBuilder.() -> Unit): ApmBuilder {
        if (snsAliothHintWordCacheHitBuilder == null) {
            snsAliothHintWordCacheHitBuilder = SnsAliothHintWordCacheHit.DEFAULT_INSTANCE.toBuilder()
        }
        snsAliothHintWordCacheHitBuilder!!.block()
        val snsAliothHintWordCacheHit = snsAliothHintWordCacheHitBuilder!!.buildPartial()
        if (!snsAliothHintWordCacheHit.isInitialized()) {
            throw a_2.o(snsAliothHintWordCacheHit)
        }
        apmClientBuilder.snsAliothHintWordCacheHit_ = snsAliothHintWordCacheHit
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps. A failed check leaves snsAlphaCameraPerFrameConsume_ as it was.
     */
    fun withSnsAlphaCameraPerFrameConsume(block: SnsAlphaCameraPerFrameConsumeBuilder.() -> Unit): ApmBuilder {
        if (snsAlphaCameraPerFrameConsumeBuilder == null) {
            snsAlphaCameraPerFrameConsumeBuilder = SnsAlphaCameraPerFrameConsume.DEFAULT_INSTANCE.toBuilder()
        }
        snsAlphaCameraPerFrameConsumeBuilder!!.block()
        val snsAlphaCameraPerFrameConsume = snsAlphaCameraPerFrameConsumeBuilder!!.buildPartial()
        if (!snsAlphaCameraPerFrameConsume.isInitialized()) {
            throw a_2.o(snsAlphaCameraPerFrameConsume)
        }
        apmClientBuilder.snsAlphaCameraPerFrameConsume_ = snsAlphaCameraPerFrameConsume
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * The builder is reused, so repeated calls build on prior values before replacing
     * snsAlphaCameraThreadConsume_.
     */
    fun withSnsAlphaCameraThreadConsume(block: SnsAlphaCameraThreadConsumeBuilder.() -> Unit): ApmBuilder {
        if (snsAlphaCameraThreadConsumeBuilder == null) {
            snsAlphaCameraThreadConsumeBuilder = SnsAlphaCameraThreadConsume.DEFAULT_INSTANCE.toBuilder()
        }
        snsAlphaCameraThreadConsumeBuilder!!.block()
        val snsAlphaCameraThreadConsume = snsAlphaCameraThreadConsumeBuilder!!.buildPartial()
        if (!snsAlphaCameraThreadConsume.isInitialized()) {
            throw a_2.o(snsAlphaCameraThreadConsume)
        }
        apmClientBuilder.snsAlphaCameraThreadConsume_ = snsAlphaCameraThreadConsume
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * snsAlphaEnterRoomFirstFrame_ changes only after the built message passes isInitialized.
     */
    fun withSnsAlphaEnterRoomFirstFrame(block: SnsAlphaEnterRoomFirstFrameBuilder.() -> Unit): ApmBuilder {
        if (snsAlphaEnterRoomFirstFrameBuilder == null) {
            snsAlphaEnterRoomFirstFrameBuilder = SnsAlphaEnterRoomFirstFrame.DEFAULT_INSTANCE.toBuilder()
        }
        snsAlphaEnterRoomFirstFrameBuilder!!.block()
        val snsAlphaEnterRoomFirstFrame = snsAlphaEnterRoomFirstFrameBuilder!!.buildPartial()
        if (!snsAlphaEnterRoomFirstFrame.isInitialized()) {
            throw a_2.o(snsAlphaEnterRoomFirstFrame)
        }
        apmClientBuilder.snsAlphaEnterRoomFirstFrame_ = snsAlphaEnterRoomFirstFrame
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern, targeting snsAlphaGeneralEventStatisticsReport_. A throw keeps the client
     * field unchanged.
     */
    fun withSnsAlphaGeneralEventStatisticsReport(block: SnsAlphaGeneralEventStatisticsReportBuilder.() -> Unit): ApmBuilder {
        if (snsAlphaGeneralEventStatisticsReportBuilder == null) {
            snsAlphaGeneralEventStatisticsReportBuilder = SnsAlphaGeneralEventStatisticsReport.DEFAULT_INSTANCE.toBuilder()
        }
        snsAlphaGeneralEventStatisticsReportBuilder!!.block()
        val snsAlphaGeneralEventStatisticsReport = snsAlphaGeneralEventStatisticsReportBuilder!!.buildPartial()
        if (!snsAlphaGeneralEventStatisticsReport.isInitialized()) {
            throw a_2.o(snsAlphaGeneralEventStatisticsReport)
        }
        apmClientBuilder.snsAlphaGeneralEventStatisticsReport_ = snsAlphaGeneralEventStatisticsReport
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * The builder persists between calls. snsAlphaGoodStockApm_ is replaced only by an initialized
     * message.
     */
    fun withSnsAlphaGoodStockApm(block: SnsAlphaGoodStockApmBuilder.() -> Unit): ApmBuilder {
        if (snsAlphaGoodStockApmBuilder == null) {
            snsAlphaGoodStockApmBuilder = SnsAlphaGoodStockApm.DEFAULT_INSTANCE.toBuilder()
        }
        snsAlphaGoodStockApmBuilder!!.block()
        val snsAlphaGoodStockApm = snsAlphaGoodStockApmBuilder!!.buildPartial()
        if (!snsAlphaGoodStockApm.isInitialized()) {
            throw a_2.o(snsAlphaGoodStockApm)
        }
        apmClientBuilder.snsAlphaGoodStockApm_ = snsAlphaGoodStockApm
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same reuse-then-check order. snsAlphaGoodsApiRequestInfo_ is written after the check.
     */
    fun withSnsAlphaGoodsApiRequestInfo(block: SnsAlphaGoodsApiRequestInfoBuilder.() -> Unit): ApmBuilder {
        if (snsAlphaGoodsApiRequestInfoBuilder == null) {
            snsAlphaGoodsApiRequestInfoBuilder = SnsAlphaGoodsApiRequestInfo.DEFAULT_INSTANCE.toBuilder()
        }
        snsAlphaGoodsApiRequestInfoBuilder!!.block()
        val snsAlphaGoodsApiRequestInfo = snsAlphaGoodsApiRequestInfoBuilder!!.buildPartial()
        if (!snsAlphaGoodsApiRequestInfo.isInitialized()) {
            throw a_2.o(snsAlphaGoodsApiRequestInfo)
        }
        apmClientBuilder.snsAlphaGoodsApiRequestInfo_ = snsAlphaGoodsApiRequestInfo
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * snsAlphaGoodsProductGoodsListApi_ is replaced on success. Partial edits from a failed block
     * remain in the builder.
     */
    fun withSnsAlphaGoodsProductGoodsListApi(block: SnsAlphaGoodsProductGoodsListApiBuilder.() -> Unit): ApmBuilder {
        if (snsAlphaGoodsProductGoodsListApiBuilder == null) {
            snsAlphaGoodsProductGoodsListApiBuilder = SnsAlphaGoodsProductGoodsListApi.DEFAULT_INSTANCE.toBuilder()
        }
        snsAlphaGoodsProductGoodsListApiBuilder!!.block()
        val snsAlphaGoodsProductGoodsListApi = snsAlphaGoodsProductGoodsListApiBuilder!!.buildPartial()
        if (!snsAlphaGoodsProductGoodsListApi.isInitialized()) {
            throw a_2.o(snsAlphaGoodsProductGoodsListApi)
        }
        apmClientBuilder.snsAlphaGoodsProductGoodsListApi_ = snsAlphaGoodsProductGoodsListApi
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps, targeting snsAlphaGoodsProductPageApi_.
     */
    fun withSnsAlphaGoodsProductPageApi(block: SnsAlphaGoodsProductPageApiBuilder.() -> Unit): ApmBuilder {
        if (snsAlphaGoodsProductPageApiBuilder == null) {
            snsAlphaGoodsProductPageApiBuilder = SnsAlphaGoodsProductPageApi.DEFAULT_INSTANCE.toBuilder()
        }
        snsAlphaGoodsProductPageApiBuilder!!.block()
        val snsAlphaGoodsProductPageApi = snsAlphaGoodsProductPageApiBuilder!!.buildPartial()
        if (!snsAlphaGoodsProductPageApi.isInitialized()) {
            throw a_2.o(snsAlphaGoodsProductPageApi)
        }
        apmClientBuilder.snsAlphaGoodsProductPageApi_ = snsAlphaGoodsProductPageApi
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * The builder is reused across calls. snsAlphaGoodsProductPageOpen_ changes only after the
     * check passes.
     */
    fun withSnsAlphaGoodsProductPageOpen(block: SnsAlphaGoodsProductPageOpenBuilder.() -> Unit): ApmBuilder {
        if (snsAlphaGoodsProductPageOpenBuilder == null) {
            snsAlphaGoodsProductPageOpenBuilder = SnsAlphaGoodsProductPageOpen.DEFAULT_INSTANCE.toBuilder()
        }
        snsAlphaGoodsProductPageOpenBuilder!!.block()
        val snsAlphaGoodsProductPageOpen = snsAlphaGoodsProductPageOpenBuilder!!.buildPartial()
        if (!snsAlphaGoodsProductPageOpen.isInitialized()) {
            throw a_2.o(snsAlphaGoodsProductPageOpen)
        }
        apmClientBuilder.snsAlphaGoodsProductPageOpen_ = snsAlphaGoodsProductPageOpen
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern. A failed check leaves snsAlphaIosRenderPipeConsume_ as it was.
     */
    fun withSnsAlphaIosRenderPipeConsume(block: SnsAlphaIosRenderPipeConsumeBuilder.() -> Unit): ApmBuilder {
        if (snsAlphaIosRenderPipeConsumeBuilder == null) {
            snsAlphaIosRenderPipeConsumeBuilder = SnsAlphaIosRenderPipeConsume.DEFAULT_INSTANCE.toBuilder()
        }
        snsAlphaIosRenderPipeConsumeBuilder!!.block()
        val snsAlphaIosRenderPipeConsume = snsAlphaIosRenderPipeConsumeBuilder!!.buildPartial()
        if (!snsAlphaIosRenderPipeConsume.isInitialized()) {
            throw a_2.o(snsAlphaIosRenderPipeConsume)
        }
        apmClientBuilder.snsAlphaIosRenderPipeConsume_ = snsAlphaIosRenderPipeConsume
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * snsAlphaLiveBroadcastCheck_ is replaced only by a message that passes isInitialized.
     */
    fun withSnsAlphaLiveBroadcastCheck(block: SnsAlphaLiveBroadcastCheckBuilder.() -> Unit): ApmBuilder {
        if (snsAlphaLiveBroadcastCheckBuilder == null) {
            snsAlphaLiveBroadcastCheckBuilder = SnsAlphaLiveBroadcastCheck.DEFAULT_INSTANCE.toBuilder()
        }
        snsAlphaLiveBroadcastCheckBuilder!!.block()
        val snsAlphaLiveBroadcastCheck = snsAlphaLiveBroadcastCheckBuilder!!.buildPartial()
        if (!snsAlphaLiveBroadcastCheck.isInitialized()) {
            throw a_2.o(snsAlphaLiveBroadcastCheck)
        }
        apmClientBuilder.snsAlphaLiveBroadcastCheck_ = snsAlphaLiveBroadcastCheck
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same reuse-then-check order, targeting snsAlphaLiveEmceeTemp_.
     */
    fun withSnsAlphaLiveEmceeTemp(block: SnsAlphaLiveEmceeTempBuilder.() -> Unit): ApmBuilder {
        if (snsAlphaLiveEmceeTempBuilder == null) {
            snsAlphaLiveEmceeTempBuilder = SnsAlphaLiveEmceeTemp.DEFAULT_INSTANCE.toBuilder()
        }
        snsAlphaLiveEmceeTempBuilder!!.block()
        val snsAlphaLiveEmceeTemp = snsAlphaLiveEmceeTempBuilder!!.buildPartial()
        if (!snsAlphaLiveEmceeTemp.isInitialized()) {
            throw a_2.o(snsAlphaLiveEmceeTemp)
        }
        apmClientBuilder.snsAlphaLiveEmceeTemp_ = snsAlphaLiveEmceeTemp
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * The builder persists between calls. snsAlphaRenderViewMoveApm_ is replaced after the
     * required-field check.
     */
    fun withSnsAlphaRenderViewMoveApm(block: SnsAlphaRenderViewMoveApmBuilder.() -> Unit): ApmBuilder {
        if (snsAlphaRenderViewMoveApmBuilder == null) {
            snsAlphaRenderViewMoveApmBuilder = SnsAlphaRenderViewMoveApm.DEFAULT_INSTANCE.toBuilder()
        }
        snsAlphaRenderViewMoveApmBuilder!!.block()
        val snsAlphaRenderViewMoveApm = snsAlphaRenderViewMoveApmBuilder!!.buildPartial()
        if (!snsAlphaRenderViewMoveApm.isInitialized()) {
            throw a_2.o(snsAlphaRenderViewMoveApm)
        }
        apmClientBuilder.snsAlphaRenderViewMoveApm_ = snsAlphaRenderViewMoveApm
        apmClientBuilder.onChanged()
        return this
    }

}
