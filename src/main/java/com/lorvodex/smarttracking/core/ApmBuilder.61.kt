package com.lorvodex.smarttracking.core

import xytrack.com.google.protobuf.a_2
import apm.proto.ApmClient
import apm.proto.ApmClientBuilder
import apm.proto.SnsCyvefenStaticInfoCollection
import apm.proto.SnsCyvefenStaticInfoCollectionBuilder
import apm.proto.SnsDslResourceDownload
import apm.proto.SnsDslResourceDownloadBuilder
import apm.proto.SnsDslSplashadDownloadHitRate
import apm.proto.SnsDslSplashadDownloadHitRateBuilder
import apm.proto.SnsDslTemplateRender
import apm.proto.SnsDslTemplateRenderBuilder
import apm.proto.SnsExpApiTime
import apm.proto.SnsExpApiTimeBuilder
import apm.proto.SnsExploreFeedVideoPreloadReferInfo
import apm.proto.SnsExploreFeedVideoPreloadReferInfoBuilder
import apm.proto.SnsExploreVideoClickAreaCount
import apm.proto.SnsExploreVideoClickAreaCountBuilder
import apm.proto.SnsExtrainfoUpdate
import apm.proto.SnsExtrainfoUpdateBuilder
import apm.proto.SnsExtrainfoUpdateDuration
import apm.proto.SnsExtrainfoUpdateDurationBuilder
import apm.proto.SnsFirstFrameImageLoad
import apm.proto.SnsFirstFrameImageLoadBuilder
import apm.proto.SnsFirstScreenHotStartup
import apm.proto.SnsFirstScreenHotStartupBuilder
import apm.proto.SnsFirstScreenPreloadHomefeed
import apm.proto.SnsFirstScreenPreloadHomefeedBuilder
import apm.proto.SnsFlsCommercialNoteGoodscardApi
import apm.proto.SnsFlsCommercialNoteGoodscardApiBuilder
import apm.proto.SnsFlsMatrixGoodsDetailRetail
import apm.proto.SnsFlsMatrixGoodsDetailRetailBuilder
import apm.proto.SnsFollowFeedCacheRender
import apm.proto.SnsFollowFeedCacheRenderBuilder
import apm.proto.SnsFollowFeedFirstScreenStagesStatus
import apm.proto.SnsFollowFeedFirstScreenStagesStatusBuilder
import apm.proto.SnsFollowFeedInflateCount
import apm.proto.SnsFollowFeedInflateCountBuilder
import apm.proto.SnsFollowFeedInflateUseCacheCount
import apm.proto.SnsFollowFeedInflateUseCacheCountBuilder
import apm.proto.SnsFollowFeedNetworkStatus
import apm.proto.SnsFollowFeedNetworkStatusBuilder
import apm.proto.SnsFollowFeedPerloadUseRate
import apm.proto.SnsFollowFeedPerloadUseRateBuilder
import apm.proto.SnsFollowFeedPreloadUserCount
import apm.proto.SnsFollowFeedPreloadUserCountBuilder
import apm.proto.SnsFollowFeedRateBottomCount
import apm.proto.SnsFollowFeedRateBottomCountBuilder
import apm.proto.SnsFollowFeedRateTopCount
import apm.proto.SnsFollowFeedRateTopCountBuilder
import apm.proto.SnsFollowTabInvalidScrollerLoadCount
import apm.proto.SnsFollowTabInvalidScrollerLoadCountBuilder

/**
 * Collects APM sub-messages into one client message builder. Each with* method fills one
 * sub-message and stores it in the matching field of apmClientBuilder. Methods for different
 * sub-messages write different fields, so the order in which they are called does not change the
 * result.
 */
class ApmBuilder {

    /**
     * Each of these sub-message builders stays null until its with* method first runs. After that
     * it is kept and reused, so later calls to the same method keep adding to the earlier state
     * instead of starting fresh.
     */
    private var snsCyvefenStaticInfoCollectionBuilder: SnsCyvefenStaticInfoCollectionBuilder? = null

    private var snsDslResourceDownloadBuilder: SnsDslResourceDownloadBuilder? = null

    private var snsDslSplashadDownloadHitRateBuilder: SnsDslSplashadDownloadHitRateBuilder? = null

    private var snsDslTemplateRenderBuilder: SnsDslTemplateRenderBuilder? = null

    private var snsExpApiTimeBuilder: SnsExpApiTimeBuilder? = null

    private var snsExploreFeedVideoPreloadReferInfoBuilder: SnsExploreFeedVideoPreloadReferInfoBuilder? = null

    private var snsExploreVideoClickAreaCountBuilder: SnsExploreVideoClickAreaCountBuilder? = null

    private var snsExtrainfoUpdateBuilder: SnsExtrainfoUpdateBuilder? = null

    private var snsExtrainfoUpdateDurationBuilder: SnsExtrainfoUpdateDurationBuilder? = null

    private var snsFirstFrameImageLoadBuilder: SnsFirstFrameImageLoadBuilder? = null

    private var snsFirstScreenHotStartupBuilder: SnsFirstScreenHotStartupBuilder? = null

    private var snsFirstScreenPreloadHomefeedBuilder: SnsFirstScreenPreloadHomefeedBuilder? = null

    private var snsFlsCommercialNoteGoodscardApiBuilder: SnsFlsCommercialNoteGoodscardApiBuilder? = null

    private var snsFlsMatrixGoodsDetailRetailBuilder: SnsFlsMatrixGoodsDetailRetailBuilder? = null

    private var snsFollowFeedCacheRenderBuilder: SnsFollowFeedCacheRenderBuilder? = null

    private var snsFollowFeedFirstScreenStagesStatusBuilder: SnsFollowFeedFirstScreenStagesStatusBuilder? = null

    private var snsFollowFeedInflateCountBuilder: SnsFollowFeedInflateCountBuilder? = null

    private var snsFollowFeedInflateUseCacheCountBuilder: SnsFollowFeedInflateUseCacheCountBuilder? = null

    private var snsFollowFeedNetworkStatusBuilder: SnsFollowFeedNetworkStatusBuilder? = null

    private var snsFollowFeedPerloadUseRateBuilder: SnsFollowFeedPerloadUseRateBuilder? = null

    private var snsFollowFeedPreloadUserCountBuilder: SnsFollowFeedPreloadUserCountBuilder? = null

    private var snsFollowFeedRateBottomCountBuilder: SnsFollowFeedRateBottomCountBuilder? = null

    private var snsFollowFeedRateTopCountBuilder: SnsFollowFeedRateTopCountBuilder? = null

    private var snsFollowTabInvalidScrollerLoadCountBuilder: SnsFollowTabInvalidScrollerLoadCountBuilder? = null

    /**
     * Starts from the default ApmClient, so any sub-message field that no with* call has touched
     * keeps its default value.
     */
    private var apmClientBuilder: ApmClientBuilder = ApmClient.DEFAULT_INSTANCE.toBuilder()

    /**
     * Runs block on a builder for this sub-message that keeps its state between calls. It then
     * builds a message from the builder's current state and stores it in the client builder. If
     * one call sets one field and a later call sets another, the stored message carries both.
     * Returns this so that calls can be chained.
     */
    fun withSnsCyvefenStaticInfoCollection(block: (SnsCyvefenStaticInfoCollectionBuilder) -> Unit): ApmBuilder {
        // The builder is created only on the first call. Moving the creation outside this check
        // would throw away the values set by earlier calls.
        if (null == snsCyvefenStaticInfoCollectionBuilder) {
            snsCyvefenStaticInfoCollectionBuilder = SnsCyvefenStaticInfoCollection.DEFAULT_INSTANCE.toBuilder()
        }
        // block runs before anything is written to the client builder. If block throws, the client
        // keeps its previous sub-message, but changes block already made to the kept builder stay
        // there for the next call.
        block(snsCyvefenStaticInfoCollectionBuilder!!)
        val clientBuilder = apmClientBuilder
        val messageBuilder = snsCyvefenStaticInfoCollectionBuilder!!
        // buildPartial does not reject missing required fields. That check is done explicitly just
        // below.
        val message = messageBuilder.buildPartial()
        // When the built message is not initialized, whatever a_2.o returns is thrown. The client
        // field is left as it was, but the kept builder still holds the incomplete state, so the
        // next call has to complete it.
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        // This replaces the previously stored message for this field instead of merging with it.
        // Merging is not needed because the kept builder already holds everything set so far.
        clientBuilder.snsCyvefenStaticInfoCollection = message
        clientBuilder.onChanged()
        // Returns the same ApmBuilder instance, not a copy, so all chained calls write into one
        // apmClientBuilder.
        return this
    }

    /**
     * Works like withSnsCyvefenStaticInfoCollection. The values set here accumulate across
     * calls, and the client's snsDslResourceDownload field is replaced on each successful call.
     */
    fun withSnsDslResourceDownload(block: (SnsDslResourceDownloadBuilder) -> Unit): ApmBuilder {
        if (null == snsDslResourceDownloadBuilder) {
            snsDslResourceDownloadBuilder = SnsDslResourceDownload.DEFAULT_INSTANCE.toBuilder()
        }
        block(snsDslResourceDownloadBuilder!!)
        val clientBuilder = apmClientBuilder
        val messageBuilder = snsDslResourceDownloadBuilder!!
        val message = messageBuilder.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        clientBuilder.snsDslResourceDownload = message
        clientBuilder.onChanged()
        return this
    }

    /**
     * Works like withSnsCyvefenStaticInfoCollection, for snsDslSplashadDownloadHitRate. If the
     * initialization check fails, the earlier stored value stays.
     */
    fun withSnsDslSplashadDownloadHitRate(block: (SnsDslSplashadDownloadHitRateBuilder) -> Unit): ApmBuilder {
        if (null == snsDslSplashadDownloadHitRateBuilder) {
            snsDslSplashadDownloadHitRateBuilder = SnsDslSplashadDownloadHitRate.DEFAULT_INSTANCE.toBuilder()
        }
        block(snsDslSplashadDownloadHitRateBuilder!!)
        val clientBuilder = apmClientBuilder
        val messageBuilder = snsDslSplashadDownloadHitRateBuilder!!
        val message = messageBuilder.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        clientBuilder.snsDslSplashadDownloadHitRate = message
        clientBuilder.onChanged()
        return this
    }

    /**
     * Works like withSnsCyvefenStaticInfoCollection, for snsDslTemplateRender. The builder is
     * kept and reused across calls.
     */
    fun withSnsDslTemplateRender(block: (SnsDslTemplateRenderBuilder) -> Unit): ApmBuilder {
        if (null == snsDslTemplateRenderBuilder) {
            snsDslTemplateRenderBuilder = SnsDslTemplateRender.DEFAULT_INSTANCE.toBuilder()
        }
        block(snsDslTemplateRenderBuilder!!)
        val clientBuilder = apmClientBuilder
        val messageBuilder = snsDslTemplateRenderBuilder!!
        val message = messageBuilder.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        clientBuilder.snsDslTemplateRender = message
        clientBuilder.onChanged()
        return this
    }

    /**
     * Works like withSnsCyvefenStaticInfoCollection, for snsExpApiTime. Values from earlier
     * calls persist unless block overwrites them.
     */
    fun withSnsExpApiTime(block: (SnsExpApiTimeBuilder) -> Unit): ApmBuilder {
        if (null == snsExpApiTimeBuilder) {
            snsExpApiTimeBuilder = SnsExpApiTime.DEFAULT_INSTANCE.toBuilder()
        }
        block(snsExpApiTimeBuilder!!)
        val clientBuilder = apmClientBuilder
        val messageBuilder = snsExpApiTimeBuilder!!
        val message = messageBuilder.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        clientBuilder.snsExpApiTime = message
        clientBuilder.onChanged()
        return this
    }

    /**
     * Works like withSnsCyvefenStaticInfoCollection, for snsExploreFeedVideoPreloadReferInfo.
     */
    fun withSnsExploreFeedVideoPreloadReferInfo(block: (SnsExploreFeedVideoPreloadReferInfoBuilder) -> Unit): ApmBuilder {
        if (null == snsExploreFeedVideoPreloadReferInfoBuilder) {
            snsExploreFeedVideoPreloadReferInfoBuilder = SnsExploreFeedVideoPreloadReferInfo.DEFAULT_INSTANCE.toBuilder()
        }
        block(snsExploreFeedVideoPreloadReferInfoBuilder!!)
        val clientBuilder = apmClientBuilder
        val messageBuilder = snsExploreFeedVideoPreloadReferInfoBuilder!!
        val message = messageBuilder.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        clientBuilder.snsExploreFeedVideoPreloadReferInfo = message
        clientBuilder.onChanged()
        return this
    }

    /**
     * Works like withSnsCyvefenStaticInfoCollection, for snsExploreVideoClickAreaCount. Any
     * counts block writes replace the earlier values in the kept builder; the client field is then
     * replaced with the rebuilt message.
     */
    fun withSnsExploreVideoClickAreaCount(block: (SnsExploreVideoClickAreaCountBuilder) -> Unit): ApmBuilder {
        if (null == snsExploreVideoClickAreaCountBuilder) {
            snsExploreVideoClickAreaCountBuilder = SnsExploreVideoClickAreaCount.DEFAULT_INSTANCE.toBuilder()
        }
        block(snsExploreVideoClickAreaCountBuilder!!)
        val clientBuilder = apmClientBuilder
        val messageBuilder = snsExploreVideoClickAreaCountBuilder!!
        val message = messageBuilder.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        clientBuilder.snsExploreVideoClickAreaCount = message
        clientBuilder.onChanged()
        return this
    }

    /**
     * Works like withSnsCyvefenStaticInfoCollection, for snsExtrainfoUpdate. This builder is
     * separate from the one for snsExtrainfoUpdateDuration.
     */
    fun withSnsExtrainfoUpdate(block: (SnsExtrainfoUpdateBuilder) -> Unit): ApmBuilder {
        if (null == snsExtrainfoUpdateBuilder) {
            snsExtrainfoUpdateBuilder = SnsExtrainfoUpdate.DEFAULT_INSTANCE.toBuilder()
        }
        block(snsExtrainfoUpdateBuilder!!)
        val clientBuilder = apmClientBuilder
        val messageBuilder = snsExtrainfoUpdateBuilder!!
        val message = messageBuilder.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        clientBuilder.snsExtrainfoUpdate = message
        clientBuilder.onChanged()
        return this
    }

    /**
     * Works like withSnsCyvefenStaticInfoCollection, for snsExtrainfoUpdateDuration, with its
     * own kept builder.
     */
    fun withSnsExtrainfoUpdateDuration(block: (SnsExtrainfoUpdateDurationBuilder) -> Unit): ApmBuilder {
        if (null == snsExtrainfoUpdateDurationBuilder) {
            snsExtrainfoUpdateDurationBuilder = SnsExtrainfoUpdateDuration.DEFAULT_INSTANCE.toBuilder()
        }
        block(snsExtrainfoUpdateDurationBuilder!!)
        val clientBuilder = apmClientBuilder
        val messageBuilder = snsExtrainfoUpdateDurationBuilder!!
        val message = messageBuilder.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        clientBuilder.snsExtrainfoUpdateDuration = message
        clientBuilder.onChanged()
        return this
    }

    /**
     * Works like withSnsCyvefenStaticInfoCollection, for snsFirstFrameImageLoad.
     */
    fun withSnsFirstFrameImageLoad(block: (SnsFirstFrameImageLoadBuilder) -> Unit): ApmBuilder {
        if (null == snsFirstFrameImageLoadBuilder) {
            snsFirstFrameImageLoadBuilder = SnsFirstFrameImageLoad.DEFAULT_INSTANCE.toBuilder()
        }
        block(snsFirstFrameImageLoadBuilder!!)
        val clientBuilder = apmClientBuilder
        val messageBuilder = snsFirstFrameImageLoadBuilder!!
        val message = messageBuilder.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        clientBuilder.snsFirstFrameImageLoad = message
        clientBuilder.onChanged()
        return this
    }

    /**
     * Works like withSnsCyvefenStaticInfoCollection, for snsFirstScreenHotStartup.
     */
    fun withSnsFirstScreenHotStartup(block: (SnsFirstScreenHotStartupBuilder) -> Unit): ApmBuilder {
        if (null == snsFirstScreenHotStartupBuilder) {
            snsFirstScreenHotStartupBuilder = SnsFirstScreenHotStartup.DEFAULT_INSTANCE.toBuilder()
        }
        block(snsFirstScreenHotStartupBuilder!!)
        val clientBuilder = apmClientBuilder
        val messageBuilder = snsFirstScreenHotStartupBuilder!!
        val message = messageBuilder.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        clientBuilder.snsFirstScreenHotStartup = message
        clientBuilder.onChanged()
        return this
    }

    /**
     * Works like withSnsCyvefenStaticInfoCollection, for snsFirstScreenPreloadHomefeed.
     */
    fun withSnsFirstScreenPreloadHomefeed(block: (SnsFirstScreenPreloadHomefeedBuilder) -> Unit): ApmBuilder {
        if (null == snsFirstScreenPreloadHomefeedBuilder) {
            snsFirstScreenPreloadHomefeedBuilder = SnsFirstScreenPreloadHomefeed.DEFAULT_INSTANCE.toBuilder()
        }
        block(snsFirstScreenPreloadHomefeedBuilder!!)
        val clientBuilder = apmClientBuilder
        val messageBuilder = snsFirstScreenPreloadHomefeedBuilder!!
        val message = messageBuilder.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        clientBuilder.snsFirstScreenPreloadHomefeed = message
        clientBuilder.onChanged()
        return this
    }

    /**
     * Works like withSnsCyvefenStaticInfoCollection, for snsFlsCommercialNoteGoodscardApi.
     */
    fun withSnsFlsCommercialNoteGoodscardApi(block: (SnsFlsCommercialNoteGoodscardApiBuilder) -> Unit): ApmBuilder {
        if (null == snsFlsCommercialNoteGoodscardApiBuilder) {
            snsFlsCommercialNoteGoodscardApiBuilder = SnsFlsCommercialNoteGoodscardApi.DEFAULT_INSTANCE.toBuilder()
        }
        block(snsFlsCommercialNoteGoodscardApiBuilder!!)
        val clientBuilder = apmClientBuilder
        val messageBuilder = snsFlsCommercialNoteGoodscardApiBuilder!!
        val message = messageBuilder.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        clientBuilder.snsFlsCommercialNoteGoodscardApi = message
        clientBuilder.onChanged()
        return this
    }

    /**
     * Works like withSnsCyvefenStaticInfoCollection, for snsFlsMatrixGoodsDetailRetail.
     */
    fun withSnsFlsMatrixGoodsDetailRetail(block: (SnsFlsMatrixGoodsDetailRetailBuilder) -> Unit): ApmBuilder {
        if (null == snsFlsMatrixGoodsDetailRetailBuilder) {
            snsFlsMatrixGoodsDetailRetailBuilder = SnsFlsMatrixGoodsDetailRetail.DEFAULT_INSTANCE.toBuilder()
        }
        block(snsFlsMatrixGoodsDetailRetailBuilder!!)
        val clientBuilder = apmClientBuilder
        val messageBuilder = snsFlsMatrixGoodsDetailRetailBuilder!!
        val message = messageBuilder.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        clientBuilder.snsFlsMatrixGoodsDetailRetail = message
        clientBuilder.onChanged()
        return this
    }

    /**
     * Works like withSnsCyvefenStaticInfoCollection, for snsFollowFeedCacheRender.
     */
    fun withSnsFollowFeedCacheRender(block: (SnsFollowFeedCacheRenderBuilder) -> Unit): ApmBuilder {
        if (null == snsFollowFeedCacheRenderBuilder) {
            snsFollowFeedCacheRenderBuilder = SnsFollowFeedCacheRender.DEFAULT_INSTANCE.toBuilder()
        }
        block(snsFollowFeedCacheRenderBuilder!!)
        val clientBuilder = apmClientBuilder
        val messageBuilder = snsFollowFeedCacheRenderBuilder!!
        val message = messageBuilder.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        clientBuilder.snsFollowFeedCacheRender = message
        clientBuilder.onChanged()
        return this
    }

    /**
     * Works like withSnsCyvefenStaticInfoCollection, for snsFollowFeedFirstScreenStagesStatus.
     * Stage values set in separate calls end up in one stored message.
     */
    fun withSnsFollowFeedFirstScreenStagesStatus(block: (SnsFollowFeedFirstScreenStagesStatusBuilder) -> Unit): ApmBuilder {
        if (null == snsFollowFeedFirstScreenStagesStatusBuilder) {
            snsFollowFeedFirstScreenStagesStatusBuilder = SnsFollowFeedFirstScreenStagesStatus.DEFAULT_INSTANCE.toBuilder()
        }
        block(snsFollowFeedFirstScreenStagesStatusBuilder!!)
        val clientBuilder = apmClientBuilder
        val messageBuilder = snsFollowFeedFirstScreenStagesStatusBuilder!!
        val message = messageBuilder.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        clientBuilder.snsFollowFeedFirstScreenStagesStatus = message
        clientBuilder.onChanged()
        return this
    }

    /**
     * Works like withSnsCyvefenStaticInfoCollection, for snsFollowFeedInflateCount. This builder
     * is separate from the one for snsFollowFeedInflateUseCacheCount.
     */
    fun withSnsFollowFeedInflateCount(block: (SnsFollowFeedInflateCountBuilder) -> Unit): ApmBuilder {
        if (null == snsFollowFeedInflateCountBuilder) {
            snsFollowFeedInflateCountBuilder = SnsFollowFeedInflateCount.DEFAULT_INSTANCE.toBuilder()
        }
        block(snsFollowFeedInflateCountBuilder!!)
        val clientBuilder = apmClientBuilder
        val messageBuilder = snsFollowFeedInflateCountBuilder!!
        val message = messageBuilder.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        clientBuilder.snsFollowFeedInflateCount = message
        clientBuilder.onChanged()
        return this
    }

    /**
     * Works like withSnsCyvefenStaticInfoCollection, for snsFollowFeedInflateUseCacheCount.
     */
    fun withSnsFollowFeedInflateUseCacheCount(block: (SnsFollowFeedInflateUseCacheCountBuilder) -> Unit): ApmBuilder {
        if (null == snsFollowFeedInflateUseCacheCountBuilder) {
            snsFollowFeedInflateUseCacheCountBuilder = SnsFollowFeedInflateUseCacheCount.DEFAULT_INSTANCE.toBuilder()
        }
        block(snsFollowFeedInflateUseCacheCountBuilder!!)
        val clientBuilder = apmClientBuilder
        val messageBuilder = snsFollowFeedInflateUseCacheCountBuilder!!
        val message = messageBuilder.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        clientBuilder.snsFollowFeedInflateUseCacheCount = message
        clientBuilder.onChanged()
        return this
    }

    /**
     * Works like withSnsCyvefenStaticInfoCollection, for snsFollowFeedNetworkStatus.
     */
    fun withSnsFollowFeedNetworkStatus(block: (SnsFollowFeedNetworkStatusBuilder) -> Unit): ApmBuilder {
        if (null == snsFollowFeedNetworkStatusBuilder) {
            snsFollowFeedNetworkStatusBuilder = SnsFollowFeedNetworkStatus.DEFAULT_INSTANCE.toBuilder()
        }
        block(snsFollowFeedNetworkStatusBuilder!!)
        val clientBuilder = apmClientBuilder
        val messageBuilder = snsFollowFeedNetworkStatusBuilder!!
        val message = messageBuilder.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        clientBuilder.snsFollowFeedNetworkStatus = message
        clientBuilder.onChanged()
        return this
    }

    /**
     * Works like withSnsCyvefenStaticInfoCollection, for snsFollowFeedPerloadUseRate.
     */
    fun withSnsFollowFeedPerloadUseRate(block: (SnsFollowFeedPerloadUseRateBuilder) -> Unit): ApmBuilder {
        if (null == snsFollowFeedPerloadUseRateBuilder) {
            snsFollowFeedPerloadUseRateBuilder = SnsFollowFeedPerloadUseRate.DEFAULT_INSTANCE.toBuilder()
        }
        block(snsFollowFeedPerloadUseRateBuilder!!)
        val clientBuilder = apmClientBuilder
        val messageBuilder = snsFollowFeedPerloadUseRateBuilder!!
        val message = messageBuilder.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        clientBuilder.snsFollowFeedPerloadUseRate = message
        clientBuilder.onChanged()
        return this
    }

    /**
     * Works like withSnsCyvefenStaticInfoCollection, for snsFollowFeedPreloadUserCount.
     */
    fun withSnsFollowFeedPreloadUserCount(block: (SnsFollowFeedPreloadUserCountBuilder) -> Unit): ApmBuilder {
        if (null == snsFollowFeedPreloadUserCountBuilder) {
            snsFollowFeedPreloadUserCountBuilder = SnsFollowFeedPreloadUserCount.DEFAULT_INSTANCE.toBuilder()
        }
        block(snsFollowFeedPreloadUserCountBuilder!!)
        val clientBuilder = apmClientBuilder
        val messageBuilder = snsFollowFeedPreloadUserCountBuilder!!
        val message = messageBuilder.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        clientBuilder.snsFollowFeedPreloadUserCount = message
        clientBuilder.onChanged()
        return this
    }

    /**
     * Works like withSnsCyvefenStaticInfoCollection, for snsFollowFeedRateBottomCount. This
     * builder is separate from the one for snsFollowFeedRateTopCount.
     */
    fun withSnsFollowFeedRateBottomCount(block: (SnsFollowFeedRateBottomCountBuilder) -> Unit): ApmBuilder {
        if (null == snsFollowFeedRateBottomCountBuilder) {
            snsFollowFeedRateBottomCountBuilder = SnsFollowFeedRateBottomCount.DEFAULT_INSTANCE.toBuilder()
        }
        block(snsFollowFeedRateBottomCountBuilder!!)
        val clientBuilder = apmClientBuilder
        val messageBuilder = snsFollowFeedRateBottomCountBuilder!!
        val message = messageBuilder.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        clientBuilder.snsFollowFeedRateBottomCount = message
        clientBuilder.onChanged()
        return this
    }

    /**
     * Works like withSnsCyvefenStaticInfoCollection, for snsFollowFeedRateTopCount.
     */
    fun withSnsFollowFeedRateTopCount(block: (SnsFollowFeedRateTopCountBuilder) -> Unit): ApmBuilder {
        if (null == snsFollowFeedRateTopCountBuilder) {
            snsFollowFeedRateTopCountBuilder = SnsFollowFeedRateTopCount.DEFAULT_INSTANCE.toBuilder()
        }
        block(snsFollowFeedRateTopCountBuilder!!)
        val clientBuilder = apmClientBuilder
        val messageBuilder = snsFollowFeedRateTopCountBuilder!!
        val message = messageBuilder.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        clientBuilder.snsFollowFeedRateTopCount = message
        clientBuilder.onChanged()
        return this
    }

    /**
     * Works like withSnsCyvefenStaticInfoCollection, for snsFollowTabInvalidScrollerLoadCount.
     */
    fun withSnsFollowTabInvalidScrollerLoadCount(block: (SnsFollowTabInvalidScrollerLoadCountBuilder) -> Unit): ApmBuilder {
        if (null == snsFollowTabInvalidScrollerLoadCountBuilder) {
            snsFollowTabInvalidScrollerLoadCountBuilder = SnsFollowTabInvalidScrollerLoadCount.DEFAULT_INSTANCE.toBuilder()
        }
        block(snsFollowTabInvalidScrollerLoadCountBuilder!!)
        val clientBuilder = apmClientBuilder
        val messageBuilder = snsFollowTabInvalidScrollerLoadCountBuilder!!
        val message = messageBuilder.buildPartial()
        if (!message.isInitialized()) {
            throw a_2.o(message)
        }
        clientBuilder.snsFollowTabInvalidScrollerLoadCount = message
        clientBuilder.onChanged()
        return this
    }
}
