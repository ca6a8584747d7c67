package com.lorvodex.smarttracking.core

import xytrack.com.google.protobuf.a_2
import apm.ApmClient
import apm.ApmClientBuilder
import apm.proto.SnsCapaTtiGenerateAiImage
import apm.proto.SnsCapaTtiGenerateAiImageBuilder
import apm.proto.SnsCapaTtiGenerateAiImageHitCache
import apm.proto.SnsCapaTtiGenerateAiImageHitCacheBuilder
import apm.proto.SnsCapaTtiResourceListDownload
import apm.proto.SnsCapaTtiResourceListDownloadBuilder
import apm.proto.SnsCapaTtiResourceListRequest
import apm.proto.SnsCapaTtiResourceListRequestBuilder
import apm.proto.SnsCapaTtiStageStart
import apm.proto.SnsCapaTtiStageStartBuilder
import apm.proto.SnsCapaVariousChannesToEnter
import apm.proto.SnsCapaVariousChannesToEnterBuilder
import apm.SnsCapaVideoEditFirstFrame
import apm.proto.SnsCapaVideoEditFirstFrameBuilder
import apm.proto.SnsCapaVideoExtractImage
import apm.proto.SnsCapaVideoExtractImageBuilder
import apm.proto.SnsCapaVideoExtractImageUpload
import apm.proto.SnsCapaVideoExtractImageUploadBuilder
import apm.proto.SnsCapaVideoPerformanceStatistics
import apm.proto.SnsCapaVideoPerformanceStatisticsBuilder
import apm.proto.SnsCapaVideoPreviewDetectingEnd
import apm.proto.SnsCapaVideoPreviewDetectingEndBuilder
import apm.proto.SnsCapaVideoPreviewDetectingStart
import apm.proto.SnsCapaVideoPreviewDetectingStartBuilder
import apm.proto.SnsCapaVideoSeekInfoDetect
import apm.proto.SnsCapaVideoSeekInfoDetectBuilder
import apm.proto.SnsCapaVideoTransitionStatistics
import apm.proto.SnsCapaVideoTransitionStatisticsBuilder
import apm.proto.SnsCategoriesNetworkStatus
import apm.proto.SnsCategoriesNetworkStatusBuilder
import apm.SnsChannelPreloadImpressionRate
import apm.proto.SnsChannelPreloadImpressionRateBuilder
import apm.proto.SnsChatCheckIllegalMessage
import apm.proto.SnsChatCheckIllegalMessageBuilder
import apm.proto.SnsChatPageBlankScreen
import apm.proto.SnsChatPageBlankScreenBuilder
import apm.proto.SnsChatSearchReplyCostTimeInfo
import apm.proto.SnsChatSearchReplyCostTimeInfoBuilder
import apm.proto.SnsChatSendMediaStatistics
import apm.proto.SnsChatSendMediaStatisticsBuilder
import apm.proto.SnsChatVcLeaveTimeAnalysis
import apm.proto.SnsChatVcLeaveTimeAnalysisBuilder
import apm.proto.SnsChatpageInitMessageCount
import apm.proto.SnsChatpageInitMessageCountBuilder
import apm.proto.SnsClientBindApiStatus
import apm.proto.SnsClientBindApiStatusBuilder
import apm.proto.SnsClientLoginApiStatus
import apm.proto.SnsClientLoginApiStatusBuilder

// Each SNS setter lazily creates its message builder, applies the caller's block,
// builds and checks the message, and stores it on the shared ApmClientBuilder.
class ApmBuilder {

    /**
     * These per-message builders live as long as this ApmBuilder. A second call to the same setter
     * starts from the fields the first call left behind, so values build up rather than reset, and
     * a field has to be cleared inside the block to drop it.
     */
    private var snsCapaTtiGenerateAiImageBuilder: SnsCapaTtiGenerateAiImageBuilder? = null
    private var snsCapaTtiGenerateAiImageHitCacheBuilder: SnsCapaTtiGenerateAiImageHitCacheBuilder? = null
    private var snsCapaTtiResourceListDownloadBuilder: SnsCapaTtiResourceListDownloadBuilder? = null
    private var snsCapaTtiResourceListRequestBuilder: SnsCapaTtiResourceListRequestBuilder? = null
    private var snsCapaTtiStageStartBuilder: SnsCapaTtiStageStartBuilder? = null
    private var snsCapaVariousChannesToEnterBuilder: SnsCapaVariousChannesToEnterBuilder? = null
    private var snsCapaVideoEditFirstFrameBuilder: SnsCapaVideoEditFirstFrameBuilder? = null
    private var snsCapaVideoExtractImageBuilder: SnsCapaVideoExtractImageBuilder? = null
    private var snsCapaVideoExtractImageUploadBuilder: SnsCapaVideoExtractImageUploadBuilder? = null
    private var snsCapaVideoPerformanceStatisticsBuilder: SnsCapaVideoPerformanceStatisticsBuilder? = null
    private var snsCapaVideoPreviewDetectingEndBuilder: SnsCapaVideoPreviewDetectingEndBuilder? = null
    private var snsCapaVideoPreviewDetectingStartBuilder: SnsCapaVideoPreviewDetectingStartBuilder? = null
    private var snsCapaVideoSeekInfoDetectBuilder: SnsCapaVideoSeekInfoDetectBuilder? = null
    private var snsCapaVideoTransitionStatisticsBuilder: SnsCapaVideoTransitionStatisticsBuilder? = null
    private var snsCategoriesNetworkStatusBuilder: SnsCategoriesNetworkStatusBuilder? = null
    private var snsChannelPreloadImpressionRateBuilder: SnsChannelPreloadImpressionRateBuilder? = null
    private var snsChatCheckIllegalMessageBuilder: SnsChatCheckIllegalMessageBuilder? = null
    private var snsChatPageBlankScreenBuilder: SnsChatPageBlankScreenBuilder? = null
    private var snsChatSearchReplyCostTimeInfoBuilder: SnsChatSearchReplyCostTimeInfoBuilder? = null
    private var snsChatSendMediaStatisticsBuilder: SnsChatSendMediaStatisticsBuilder? = null
    private var snsChatVcLeaveTimeAnalysisBuilder: SnsChatVcLeaveTimeAnalysisBuilder? = null
    private var snsChatpageInitMessageCountBuilder: SnsChatpageInitMessageCountBuilder? = null
    private var snsClientBindApiStatusBuilder: SnsClientBindApiStatusBuilder? = null
    private var snsClientLoginApiStatusBuilder: SnsClientLoginApiStatusBuilder? = null
    /**
     * Starts from the default ApmClient, so any message whose setter is never called stays at its
     * default value. It holds built snapshots, never the per-message builders above.
     */
    private var apmClientBuilder: ApmClientBuilder = ApmClient.getDefaultInstance().toBuilder()

    /**
     * Chainable and returns this. If one call sets a field and a later call sets only a different
     * one, the stored message carries both, because the same builder is reused.
     */
    fun withSnsCapaTtiGenerateAiImage(block: (SnsCapaTtiGenerateAiImageBuilder.() -> Unit)): ApmBuilder {
        // Created only on the first call. Every later call edits this same builder.
        if (snsCapaTtiGenerateAiImageBuilder == null) {
            snsCapaTtiGenerateAiImageBuilder = SnsCapaTtiGenerateAiImage.getDefaultInstance().toBuilder()
        }
        // The fields are mutable vars, so Kotlin cannot smart-cast them after the null check. The
        // !! relies on the assignment just above. If block throws, the builder keeps whatever it
        // already changed and nothing is stored.
        block.invoke(snsCapaTtiGenerateAiImageBuilder!!)
        // buildPartial skips the required-field check that build performs, which is why
        // isInitialized is tested next. The result is an immutable snapshot, so later edits to the
        // builder reach apmClientBuilder only through another call.
        val snsCapaTtiGenerateAiImage = snsCapaTtiGenerateAiImageBuilder!!.buildPartial()
        if (!snsCapaTtiGenerateAiImage.isInitialized) {
            // Thrown before the assignment, so apmClientBuilder keeps its earlier message for this
            // field. The per-message builder still holds the incomplete fields, and the next call
            // starts from them.
            throw a_2.o(snsCapaTtiGenerateAiImage)
        }
        apmClientBuilder.snsCapaTtiGenerateAiImage = snsCapaTtiGenerateAiImage
        // Every setter here calls this right after its assignment. Keep the pair together when
        // adding a setter.
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same steps as withSnsCapaTtiGenerateAiImage. The builder is kept across calls, and an
     * uninitialized result is thrown before anything is stored.
     */
    fun withSnsCapaTtiGenerateAiImageHitCache(block: (SnsCapaTtiGenerateAiImageHitCacheBuilder.() -> Unit)): ApmBuilder {
        if (snsCapaTtiGenerateAiImageHitCacheBuilder == null) {
            snsCapaTtiGenerateAiImageHitCacheBuilder = SnsCapaTtiGenerateAiImageHitCache.getDefaultInstance().toBuilder()
        }
        block.invoke(snsCapaTtiGenerateAiImageHitCacheBuilder!!)
        val snsCapaTtiGenerateAiImageHitCache = snsCapaTtiGenerateAiImageHitCacheBuilder!!.buildPartial()
        if (!snsCapaTtiGenerateAiImageHitCache.isInitialized) {
            throw a_2.o(snsCapaTtiGenerateAiImageHitCache)
        }
        apmClientBuilder.snsCapaTtiGenerateAiImageHitCache = snsCapaTtiGenerateAiImageHitCache
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same lazy-create, apply, check and store steps. Fields from earlier calls persist.
     */
    fun withSnsCapaTtiResourceListDownload(block: (SnsCapaTtiResourceListDownloadBuilder.() -> Unit)): ApmBuilder {
        if (snsCapaTtiResourceListDownloadBuilder == null) {
            snsCapaTtiResourceListDownloadBuilder = SnsCapaTtiResourceListDownload.getDefaultInstance().toBuilder()
        }
        block.invoke(snsCapaTtiResourceListDownloadBuilder!!)
        val snsCapaTtiResourceListDownload = snsCapaTtiResourceListDownloadBuilder!!.buildPartial()
        if (!snsCapaTtiResourceListDownload.isInitialized) {
            throw a_2.o(snsCapaTtiResourceListDownload)
        }
        apmClientBuilder.snsCapaTtiResourceListDownload = snsCapaTtiResourceListDownload
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern. A failed check leaves the stored request unchanged but keeps the builder's
     * edits.
     */
    fun withSnsCapaTtiResourceListRequest(block: (SnsCapaTtiResourceListRequestBuilder.() -> Unit)): ApmBuilder {
        if (snsCapaTtiResourceListRequestBuilder == null) {
            snsCapaTtiResourceListRequestBuilder = SnsCapaTtiResourceListRequest.getDefaultInstance().toBuilder()
        }
        block.invoke(snsCapaTtiResourceListRequestBuilder!!)
        val snsCapaTtiResourceListRequest = snsCapaTtiResourceListRequestBuilder!!.buildPartial()
        if (!snsCapaTtiResourceListRequest.isInitialized) {
            throw a_2.o(snsCapaTtiResourceListRequest)
        }
        apmClientBuilder.snsCapaTtiResourceListRequest = snsCapaTtiResourceListRequest
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern. The stored stage-start message is a snapshot taken at this call.
     */
    fun withSnsCapaTtiStageStart(block: (SnsCapaTtiStageStartBuilder.() -> Unit)): ApmBuilder {
        if (snsCapaTtiStageStartBuilder == null) {
            snsCapaTtiStageStartBuilder = SnsCapaTtiStageStart.getDefaultInstance().toBuilder()
        }
        block.invoke(snsCapaTtiStageStartBuilder!!)
        val snsCapaTtiStageStart = snsCapaTtiStageStartBuilder!!.buildPartial()
        if (!snsCapaTtiStageStart.isInitialized) {
            throw a_2.o(snsCapaTtiStageStart)
        }
        apmClientBuilder.snsCapaTtiStageStart = snsCapaTtiStageStart
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern, reusing the builder from any earlier call.
     */
    fun withSnsCapaVariousChannesToEnter(block: (SnsCapaVariousChannesToEnterBuilder.() -> Unit)): ApmBuilder {
        if (snsCapaVariousChannesToEnterBuilder == null) {
            snsCapaVariousChannesToEnterBuilder = SnsCapaVariousChannesToEnter.getDefaultInstance().toBuilder()
        }
        block.invoke(snsCapaVariousChannesToEnterBuilder!!)
        val snsCapaVariousChannesToEnter = snsCapaVariousChannesToEnterBuilder!!.buildPartial()
        if (!snsCapaVariousChannesToEnter.isInitialized) {
            throw a_2.o(snsCapaVariousChannesToEnter)
        }
        apmClientBuilder.snsCapaVariousChannesToEnter = snsCapaVariousChannesToEnter
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern. SnsCapaVideoEditFirstFrame is imported from package apm, while its builder
     * comes from apm.proto.
     */
    fun withSnsCapaVideoEditFirstFrame(block: (SnsCapaVideoEditFirstFrameBuilder.() -> Unit)): ApmBuilder {
        if (snsCapaVideoEditFirstFrameBuilder == null) {
            snsCapaVideoEditFirstFrameBuilder = SnsCapaVideoEditFirstFrame.getDefaultInstance().toBuilder()
        }
        block.invoke(snsCapaVideoEditFirstFrameBuilder!!)
        val snsCapaVideoEditFirstFrame = snsCapaVideoEditFirstFrameBuilder!!.buildPartial()
        if (!snsCapaVideoEditFirstFrame.isInitialized) {
            throw a_2.o(snsCapaVideoEditFirstFrame)
        }
        apmClientBuilder.snsCapaVideoEditFirstFrame = snsCapaVideoEditFirstFrame
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern. Repeated calls merge into one retained builder.
     */
    fun withSnsCapaVideoExtractImage(block: (SnsCapaVideoExtractImageBuilder.() -> Unit)): ApmBuilder {
        if (snsCapaVideoExtractImageBuilder == null) {
            snsCapaVideoExtractImageBuilder = SnsCapaVideoExtractImage.getDefaultInstance().toBuilder()
        }
        block.invoke(snsCapaVideoExtractImageBuilder!!)
        val snsCapaVideoExtractImage = snsCapaVideoExtractImageBuilder!!.buildPartial()
        if (!snsCapaVideoExtractImage.isInitialized) {
            throw a_2.o(snsCapaVideoExtractImage)
        }
        apmClientBuilder.snsCapaVideoExtractImage = snsCapaVideoExtractImage
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern. Nothing is stored if the built message fails isInitialized.
     */
    fun withSnsCapaVideoExtractImageUpload(block: (SnsCapaVideoExtractImageUploadBuilder.() -> Unit)): ApmBuilder {
        if (snsCapaVideoExtractImageUploadBuilder == null) {
            snsCapaVideoExtractImageUploadBuilder = SnsCapaVideoExtractImageUpload.getDefaultInstance().toBuilder()
        }
        block.invoke(snsCapaVideoExtractImageUploadBuilder!!)
        val snsCapaVideoExtractImageUpload = snsCapaVideoExtractImageUploadBuilder!!.buildPartial()
        if (!snsCapaVideoExtractImageUpload.isInitialized) {
            throw a_2.o(snsCapaVideoExtractImageUpload)
        }
        apmClientBuilder.snsCapaVideoExtractImageUpload = snsCapaVideoExtractImageUpload
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern. The statistics message accumulates across calls until a field is cleared.
     */
    fun withSnsCapaVideoPerformanceStatistics(block: (SnsCapaVideoPerformanceStatisticsBuilder.() -> Unit)): ApmBuilder {
        if (snsCapaVideoPerformanceStatisticsBuilder == null) {
            snsCapaVideoPerformanceStatisticsBuilder = SnsCapaVideoPerformanceStatistics.getDefaultInstance().toBuilder()
        }
        block.invoke(snsCapaVideoPerformanceStatisticsBuilder!!)
        val snsCapaVideoPerformanceStatistics = snsCapaVideoPerformanceStatisticsBuilder!!.buildPartial()
        if (!snsCapaVideoPerformanceStatistics.isInitialized) {
            throw a_2.o(snsCapaVideoPerformanceStatistics)
        }
        apmClientBuilder.snsCapaVideoPerformanceStatistics = snsCapaVideoPerformanceStatistics
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern, independent of the detecting-start builder. Each keeps its own state.
     */
    fun withSnsCapaVideoPreviewDetectingEnd(block: (SnsCapaVideoPreviewDetectingEndBuilder.() -> Unit)): ApmBuilder {
        if (snsCapaVideoPreviewDetectingEndBuilder == null) {
            snsCapaVideoPreviewDetectingEndBuilder = SnsCapaVideoPreviewDetectingEnd.getDefaultInstance().toBuilder()
        }
        block.invoke(snsCapaVideoPreviewDetectingEndBuilder!!)
        val snsCapaVideoPreviewDetectingEnd = snsCapaVideoPreviewDetectingEndBuilder!!.buildPartial()
        if (!snsCapaVideoPreviewDetectingEnd.isInitialized) {
            throw a_2.o(snsCapaVideoPreviewDetectingEnd)
        }
        apmClientBuilder.snsCapaVideoPreviewDetectingEnd = snsCapaVideoPreviewDetectingEnd
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern, independent of the detecting-end builder.
     */
    fun withSnsCapaVideoPreviewDetectingStart(block: (SnsCapaVideoPreviewDetectingStartBuilder.() -> Unit)): ApmBuilder {
        if (snsCapaVideoPreviewDetectingStartBuilder == null) {
            snsCapaVideoPreviewDetectingStartBuilder = SnsCapaVideoPreviewDetectingStart.getDefaultInstance().toBuilder()
        }
        block.invoke(snsCapaVideoPreviewDetectingStartBuilder!!)
        val snsCapaVideoPreviewDetectingStart = snsCapaVideoPreviewDetectingStartBuilder!!.buildPartial()
        if (!snsCapaVideoPreviewDetectingStart.isInitialized) {
            throw a_2.o(snsCapaVideoPreviewDetectingStart)
        }
        apmClientBuilder.snsCapaVideoPreviewDetectingStart = snsCapaVideoPreviewDetectingStart
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern. The stored value changes only when this setter runs again.
     */
    fun withSnsCapaVideoSeekInfoDetect(block: (SnsCapaVideoSeekInfoDetectBuilder.() -> Unit)): ApmBuilder {
        if (snsCapaVideoSeekInfoDetectBuilder == null) {
            snsCapaVideoSeekInfoDetectBuilder = SnsCapaVideoSeekInfoDetect.getDefaultInstance().toBuilder()
        }
        block.invoke(snsCapaVideoSeekInfoDetectBuilder!!)
        val snsCapaVideoSeekInfoDetect = snsCapaVideoSeekInfoDetectBuilder!!.buildPartial()
        if (!snsCapaVideoSeekInfoDetect.isInitialized) {
            throw a_2.o(snsCapaVideoSeekInfoDetect)
        }
        apmClientBuilder.snsCapaVideoSeekInfoDetect = snsCapaVideoSeekInfoDetect
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern. Fields set by earlier calls carry over.
     */
    fun withSnsCapaVideoTransitionStatistics(block: (SnsCapaVideoTransitionStatisticsBuilder.() -> Unit)): ApmBuilder {
        if (snsCapaVideoTransitionStatisticsBuilder == null) {
            snsCapaVideoTransitionStatisticsBuilder = SnsCapaVideoTransitionStatistics.getDefaultInstance().toBuilder()
        }
        block.invoke(snsCapaVideoTransitionStatisticsBuilder!!)
        val snsCapaVideoTransitionStatistics = snsCapaVideoTransitionStatisticsBuilder!!.buildPartial()
        if (!snsCapaVideoTransitionStatistics.isInitialized) {
            throw a_2.o(snsCapaVideoTransitionStatistics)
        }
        apmClientBuilder.snsCapaVideoTransitionStatistics = snsCapaVideoTransitionStatistics
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern, with a lazily created builder that is reused afterwards.
     */
    fun withSnsCategoriesNetworkStatus(block: (SnsCategoriesNetworkStatusBuilder.() -> Unit)): ApmBuilder {
        if (snsCategoriesNetworkStatusBuilder == null) {
            snsCategoriesNetworkStatusBuilder = SnsCategoriesNetworkStatus.getDefaultInstance().toBuilder()
        }
        block.invoke(snsCategoriesNetworkStatusBuilder!!)
        val snsCategoriesNetworkStatus = snsCategoriesNetworkStatusBuilder!!.buildPartial()
        if (!snsCategoriesNetworkStatus.isInitialized) {
            throw a_2.o(snsCategoriesNetworkStatus)
        }
        apmClientBuilder.snsCategoriesNetworkStatus = snsCategoriesNetworkStatus
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern. SnsChannelPreloadImpressionRate is imported from package apm, while its
     * builder comes from apm.proto.
     */
    fun withSnsChannelPreloadImpressionRate(block: (SnsChannelPreloadImpressionRateBuilder.() -> Unit)): ApmBuilder {
        if (snsChannelPreloadImpressionRateBuilder == null) {
            snsChannelPreloadImpressionRateBuilder = SnsChannelPreloadImpressionRate.getDefaultInstance().toBuilder()
        }
        block.invoke(snsChannelPreloadImpressionRateBuilder!!)
        val snsChannelPreloadImpressionRate = snsChannelPreloadImpressionRateBuilder!!.buildPartial()
        if (!snsChannelPreloadImpressionRate.isInitialized) {
            throw a_2.o(snsChannelPreloadImpressionRate)
        }
        apmClientBuilder.snsChannelPreloadImpressionRate = snsChannelPreloadImpressionRate
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern. A throw from block or from the check leaves the stored message as it was.
     */
    fun withSnsChatCheckIllegalMessage(block: (SnsChatCheckIllegalMessageBuilder.() -> Unit)): ApmBuilder {
        if (snsChatCheckIllegalMessageBuilder == null) {
            snsChatCheckIllegalMessageBuilder = SnsChatCheckIllegalMessage.getDefaultInstance().toBuilder()
        }
        block.invoke(snsChatCheckIllegalMessageBuilder!!)
        val snsChatCheckIllegalMessage = snsChatCheckIllegalMessageBuilder!!.buildPartial()
        if (!snsChatCheckIllegalMessage.isInitialized) {
            throw a_2.o(snsChatCheckIllegalMessage)
        }
        apmClientBuilder.snsChatCheckIllegalMessage = snsChatCheckIllegalMessage
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern. A snapshot is stored only after isInitialized passes.
     */
    fun withSnsChatPageBlankScreen(block: (SnsChatPageBlankScreenBuilder.() -> Unit)): ApmBuilder {
        if (snsChatPageBlankScreenBuilder == null) {
            snsChatPageBlankScreenBuilder = SnsChatPageBlankScreen.getDefaultInstance().toBuilder()
        }
        block.invoke(snsChatPageBlankScreenBuilder!!)
        val snsChatPageBlankScreen = snsChatPageBlankScreenBuilder!!.buildPartial()
        if (!snsChatPageBlankScreen.isInitialized) {
            throw a_2.o(snsChatPageBlankScreen)
        }
        apmClientBuilder.snsChatPageBlankScreen = snsChatPageBlankScreen
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern. Values persist in the retained builder between calls.
     */
    fun withSnsChatSearchReplyCostTimeInfo(block: (SnsChatSearchReplyCostTimeInfoBuilder.() -> Unit)): ApmBuilder {
        if (snsChatSearchReplyCostTimeInfoBuilder == null) {
            snsChatSearchReplyCostTimeInfoBuilder = SnsChatSearchReplyCostTimeInfo.getDefaultInstance().toBuilder()
        }
        block.invoke(snsChatSearchReplyCostTimeInfoBuilder!!)
        val snsChatSearchReplyCostTimeInfo = snsChatSearchReplyCostTimeInfoBuilder!!.buildPartial()
        if (!snsChatSearchReplyCostTimeInfo.isInitialized) {
            throw a_2.o(snsChatSearchReplyCostTimeInfo)
        }
        apmClientBuilder.snsChatSearchReplyCostTimeInfo = snsChatSearchReplyCostTimeInfo
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern. Repeated calls update one builder rather than starting fresh.
     */
    fun withSnsChatSendMediaStatistics(block: (SnsChatSendMediaStatisticsBuilder.() -> Unit)): ApmBuilder {
        if (snsChatSendMediaStatisticsBuilder == null) {
            snsChatSendMediaStatisticsBuilder = SnsChatSendMediaStatistics.getDefaultInstance().toBuilder()
        }
        block.invoke(snsChatSendMediaStatisticsBuilder!!)
        val snsChatSendMediaStatistics = snsChatSendMediaStatisticsBuilder!!.buildPartial()
        if (!snsChatSendMediaStatistics.isInitialized) {
            throw a_2.o(snsChatSendMediaStatistics)
        }
        apmClientBuilder.snsChatSendMediaStatistics = snsChatSendMediaStatistics
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern. The check runs before the store, never after.
     */
    fun withSnsChatVcLeaveTimeAnalysis(block: (SnsChatVcLeaveTimeAnalysisBuilder.() -> Unit)): ApmBuilder {
        if (snsChatVcLeaveTimeAnalysisBuilder == null) {
            snsChatVcLeaveTimeAnalysisBuilder = SnsChatVcLeaveTimeAnalysis.getDefaultInstance().toBuilder()
        }
        block.invoke(snsChatVcLeaveTimeAnalysisBuilder!!)
        val snsChatVcLeaveTimeAnalysis = snsChatVcLeaveTimeAnalysisBuilder!!.buildPartial()
        if (!snsChatVcLeaveTimeAnalysis.isInitialized) {
            throw a_2.o(snsChatVcLeaveTimeAnalysis)
        }
        apmClientBuilder.snsChatVcLeaveTimeAnalysis = snsChatVcLeaveTimeAnalysis
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern. Fields from earlier calls carry over into each new snapshot.
     */
    fun withSnsChatpageInitMessageCount(block: (SnsChatpageInitMessageCountBuilder.() -> Unit)): ApmBuilder {
        if (snsChatpageInitMessageCountBuilder == null) {
            snsChatpageInitMessageCountBuilder = SnsChatpageInitMessageCount.getDefaultInstance().toBuilder()
        }
        block.invoke(snsChatpageInitMessageCountBuilder!!)
        val snsChatpageInitMessageCount = snsChatpageInitMessageCountBuilder!!.buildPartial()
        if (!snsChatpageInitMessageCount.isInitialized) {
            throw a_2.o(snsChatpageInitMessageCount)
        }
        apmClientBuilder.snsChatpageInitMessageCount = snsChatpageInitMessageCount
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern, independent of the login-status builder.
     */
    fun withSnsClientBindApiStatus(block: (SnsClientBindApiStatusBuilder.() -> Unit)): ApmBuilder {
        if (snsClientBindApiStatusBuilder == null) {
            snsClientBindApiStatusBuilder = SnsClientBindApiStatus.getDefaultInstance().toBuilder()
        }
        block.invoke(snsClientBindApiStatusBuilder!!)
        val snsClientBindApiStatus = snsClientBindApiStatusBuilder!!.buildPartial()
        if (!snsClientBindApiStatus.isInitialized) {
            throw a_2.o(snsClientBindApiStatus)
        }
        apmClientBuilder.snsClientBindApiStatus = snsClientBindApiStatus
        apmClientBuilder.onChanged()
        return this
    }

    /**
     * Same pattern, independent of the bind-status builder. Returns this for chaining.
     */
    fun withSnsClientLoginApiStatus(block: (SnsClientLoginApiStatusBuilder.() -> Unit)): ApmBuilder {
        if (snsClientLoginApiStatusBuilder == null) {
            snsClientLoginApiStatusBuilder = SnsClientLoginApiStatus.getDefaultInstance().toBuilder()
        }
        block.invoke(snsClientLoginApiStatusBuilder!!)
        val snsClientLoginApiStatus = snsClientLoginApiStatusBuilder!!.buildPartial()
        if (!snsClientLoginApiStatus.isInitialized) {
            throw a_2.o(snsClientLoginApiStatus)
        }
        apmClientBuilder.snsClientLoginApiStatus = snsClientLoginApiStatus
        apmClientBuilder.onChanged()
        return this
    }

}
