package com.lorvodex.smarttracking.core

import apm.SnsDatabufferMessagecacheHitBuilder
import apm.SnsDbStatisticsIosBuilder
import apm.SnsDbTimeAnalysisV1Builder
import apm.SnsDemotionVideoCacheBuilder
import apm.SnsDevicekitFetchScoreResultBuilder
import apm.proto.SnsCyvefenStaticInfoCollectionBuilder
import apm.proto.SnsDslResourceDownloadBuilder
import apm.proto.SnsDslSplashadDownloadHitRateBuilder
import apm.proto.SnsDslTemplateRenderBuilder
import apm.proto.SnsExpApiTimeBuilder
import apm.proto.SnsExploreFeedVideoPreloadReferInfoBuilder
import apm.proto.SnsExploreVideoClickAreaCountBuilder
import apm.proto.SnsExtrainfoUpdateBuilder
import apm.proto.SnsExtrainfoUpdateDurationBuilder
import apm.proto.SnsFirstFrameImageLoadBuilder
import apm.proto.SnsFirstScreenHotStartupBuilder
import apm.proto.SnsFirstScreenPreloadHomefeedBuilder
import apm.proto.SnsFlsCommercialNoteGoodscardApiBuilder
import apm.proto.SnsFlsMatrixGoodsDetailRetailBuilder
import apm.proto.SnsFollowFeedCacheRenderBuilder
import apm.proto.SnsFollowFeedFirstScreenStagesStatusBuilder
import apm.proto.SnsFollowFeedInflateCountBuilder
import apm.proto.SnsFollowFeedInflateUseCacheCountBuilder
import apm.proto.SnsFollowFeedNetworkStatusBuilder
import apm.proto.SnsFollowFeedPerloadUseRateBuilder
import apm.proto.SnsFollowFeedPreloadUserCountBuilder
import apm.proto.SnsFollowFeedRateBottomCountBuilder
import apm.proto.SnsFollowFeedRateTopCountBuilder
import apm.proto.SnsFollowTabInvalidScrollerLoadCountBuilder
import apm.proto.SnsFollowTabInvalidScrollerUseLoadCountBuilder
import apm.proto.SnsFollowTabTimeCenterBuilder
import apm.proto.SnsFollowfeedFirstpageCostBuilder
import apm.proto.SnsFollowfeedFirstpageMediaCostBuilder
import apm.proto.SnsFollowfeedLoadingBottomShowBuilder
import apm.proto.SnsFollowfeedLoadmoreTriggerBuilder
import apm.proto.SnsFollowfeedPageFullLinkCostBuilder
import apm.proto.SnsGraffitiAiRequestCancelBuilder
import apm.proto.SnsGraffitiAiStyleHitCacheBuilder
import apm.proto.SnsGraffitiAiStyleImageDownloadBuilder
import apm.proto.SnsGraffitiAiStyleImageRequestBuilder
import apm.proto.SnsGraffitiAiStyleUploadOriginImageBuilder
import apm.proto.SnsGroupMemberCacheHitBuilder
import apm.proto.SnsGrowthDebugAnalysisBuilder
import apm.proto.SnsHomeChannelLoadTimingConsumeBuilder
import apm.proto.SnsHomeFeedNetworkStatusBuilder
import apm.proto.SnsHomePageSystemBackPressedBuilder
import apm.proto.SnsHomeStatusAfterRegistrationOrLoginBuilder
import apm.proto.SnsHomeSubModuleFirstScreenLoadCompleteBuilder
import apm.proto.SnsHybridH5ExternalLinkBuilder
import apm.proto.SnsHybridIosRnImageLoadSizeBuilder
import apm.proto.SnsHybridPageViewBuilder
import apm.proto.SnsHybridWhiteScreenBuilder
import apm.proto.SnsImChatDbSizeBuilder
import apm.proto.SnsImDbRemoveAllMessageAnalysisBuilder
import apm.proto.SnsImDbRunTimeBuilder
import apm.proto.SnsImDbTaskErrorBuilder
import apm.proto.SnsImDbTaskExcuteInfoBuilder
import apm.proto.SnsImGroupRevokeAllBuilder
import apm.proto.SnsImGroupSquareAbnormalBuilder
import apm.proto.SnsImMessageHistoryDbSyncTimeBuilder
import apm.proto.SnsImMessageHistorySearchAnalysisBuilder
import apm.proto.SnsImMsgCacheHitRateBuilder
import apm.proto.SnsImMsgEmojiLoadBuilder
import apm.proto.SnsImTricklecSubscriptionErrorBuilder
import apm.proto.SnsImageCommentConsumeBuilder
import apm.proto.SnsImageTemplateApplyBuilder
import apm.proto.SnsImageTemplateDownloadAndApplyBuilder
import apm.proto.SnsImageTemplateSourceDownloadBuilder
import apm.proto.SnsInfraConfigCoverageBuilder
import apm.proto.SnsInfraExpCoverageBuilder
import apm.proto.SnsIosBglaunchReportBuilder
import apm.proto.SnsIosBgrefreshReportBuilder
import apm.proto.SnsIosCapaDraftBaseInfoLoadOptimizationBuilder
import apm.SnsLivePlayLagBuilder
import apm.proto.SnsIosFetchHistoryMessagesRecordCountBuilder
import apm.proto.SnsIosFollowfeedErrorBuilder
import apm.proto.SnsIosFollowfeedSectiontypeBuilder
import apm.proto.SnsIosHomeFeedFirstLoadTimeBuilder
import apm.proto.SnsIosHomeNaviLayoutBuilder
import apm.SnsIosLivePerformanceMonitorBuilder
import apm.SnsIosLivePlayEnterDurationBuilder
import apm.SnsIosSubtitleStageBuilder
import apm.SnsIosVideoFeedLazyloadBuilder
import apm.SnsIosVideoLazyloadPlayFailBuilder
import apm.SnsIosVideoLazyloadPlaySuccessBuilder
import apm.SnsLaunchCapaFullProcessBuilder
import apm.SnsLaunchCapaSubProcessInDeeplinkBuilder
import apm.SnsLazyLoadTrackAdrBuilder
import apm.SnsLikeCollectionFirstReqResultBuilder
import apm.SnsLiveCameraFrameUploadBuilder
import apm.SnsLiveCardImpressionDeduplicationBuilder
import apm.SnsLiveCardPlayStopBuilder
import apm.SnsLiveCardPlayerStatusBuilder
import apm.SnsLiveCardRemoveBuilder
import apm.SnsLiveChannelCoverCostTimeBuilder
import apm.SnsLiveCoreApiBuilder
import apm.SnsLiveCoverFractionUploadBuilder
import apm.SnsLiveEmceeStartCheckBuilder
import apm.SnsLiveEventResponseBuilder
import apm.SnsLiveFeedNetworkStatusBuilder
import apm.SnsLiveGameRecordExitReasonBuilder
import apm.SnsLiveHostLogUploadBuilder
import apm.SnsLiveShoppingBagOpenDurationApmBuilder
import apm.proto.SnsLiveStartRoomBuilder
import apm.proto.SnsLiveStreamConnectErrorBuilder
import apm.proto.SnsLiveTextSendMsgErrorBuilder
import apm.proto.SnsLiveUploadFileidBuilder
import apm.proto.SnsLivephotoPlayBuilder
import apm.proto.SnsLocalFeedNetworkStatusBuilder
import apm.proto.SnsLocalLocalRelationCacheHitBuilder
import apm.proto.SnsLocalRelationDataUpdateErrorBuilder
import apm.proto.SnsLocalRelationDbTaskErrorBuilder

/**
 * Holds at most one builder per APM event type. Every slot starts as null, and the getters hand
 * back whatever is stored without ever creating a builder. Callers therefore have to handle a null
 * result for any event type that has no builder yet.
 */
class ApmBuilder  {

    /**
     * Each slot is a private nullable var initialised to null rather than built eagerly, so an
     * instance carries no builder objects for event types it never uses. Because the fields are
     * private, the get functions below are the only way to read them from outside the class.
     */
    private var snsDatabufferMessagecacheHitBuilder: SnsDatabufferMessagecacheHitBuilder? = null
    private var snsDbStatisticsIosBuilder: SnsDbStatisticsIosBuilder? = null
    private var snsDbTimeAnalysisV1Builder: SnsDbTimeAnalysisV1Builder? = null
    private var snsDemotionVideoCacheBuilder: SnsDemotionVideoCacheBuilder? = null
    private var snsCyvefenFetchScoreResultBuilder: SnsDevicekitFetchScoreResultBuilder? = null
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
    private var snsFollowTabInvalidScrollerUseLoadCountBuilder: SnsFollowTabInvalidScrollerUseLoadCountBuilder? = null
    private var snsFollowTabTimeCenterBuilder: SnsFollowTabTimeCenterBuilder? = null
    private var snsFollowfeedFirstpageCostBuilder: SnsFollowfeedFirstpageCostBuilder? = null
    private var snsFollowfeedFirstpageMediaCostBuilder: SnsFollowfeedFirstpageMediaCostBuilder? = null
    private var snsFollowfeedLoadingBottomShowBuilder: SnsFollowfeedLoadingBottomShowBuilder? = null
    private var snsFollowfeedLoadmoreTriggerBuilder: SnsFollowfeedLoadmoreTriggerBuilder? = null
    private var snsFollowfeedPageFullLinkCostBuilder: SnsFollowfeedPageFullLinkCostBuilder? = null
    private var snsGraffitiAiRequestCancelBuilder: SnsGraffitiAiRequestCancelBuilder? = null
    private var snsGraffitiAiStyleHitCacheBuilder: SnsGraffitiAiStyleHitCacheBuilder? = null
    private var snsGraffitiAiStyleImageDownloadBuilder: SnsGraffitiAiStyleImageDownloadBuilder? = null
    private var snsGraffitiAiStyleImageRequestBuilder: SnsGraffitiAiStyleImageRequestBuilder? = null
    private var snsGraffitiAiStyleUploadOriginImageBuilder: SnsGraffitiAiStyleUploadOriginImageBuilder? = null
    private var snsGroupMemberCacheHitBuilder: SnsGroupMemberCacheHitBuilder? = null
    private var snsGrowthDebugAnalysisBuilder: SnsGrowthDebugAnalysisBuilder? = null
    private var snsHomeChannelLoadTimingConsumeBuilder: SnsHomeChannelLoadTimingConsumeBuilder? = null
    private var snsHomeFeedNetworkStatusBuilder: SnsHomeFeedNetworkStatusBuilder? = null
    private var snsHomePageSystemBackPressedBuilder: SnsHomePageSystemBackPressedBuilder? = null
    private var snsHomeStatusAfterRegistrationOrLoginBuilder: SnsHomeStatusAfterRegistrationOrLoginBuilder? = null
    private var snsHomeSubModuleFirstScreenLoadCompleteBuilder: SnsHomeSubModuleFirstScreenLoadCompleteBuilder? = null
    private var snsHybridH5ExternalLinkBuilder: SnsHybridH5ExternalLinkBuilder? = null
    private var snsHybridIosRnImageLoadSizeBuilder: SnsHybridIosRnImageLoadSizeBuilder? = null
    private var snsHybridPageViewBuilder: SnsHybridPageViewBuilder? = null
    private var snsHybridWhiteScreenBuilder: SnsHybridWhiteScreenBuilder? = null
    private var snsImChatDbSizeBuilder: SnsImChatDbSizeBuilder? = null
    private var snsImDbRemoveAllMessageAnalysisBuilder: SnsImDbRemoveAllMessageAnalysisBuilder? = null
    private var snsImDbRunTimeBuilder: SnsImDbRunTimeBuilder? = null
    private var snsImDbTaskErrorBuilder: SnsImDbTaskErrorBuilder? = null
    private var snsImDbTaskExcuteInfoBuilder: SnsImDbTaskExcuteInfoBuilder? = null
    private var snsImGroupRevokeAllBuilder: SnsImGroupRevokeAllBuilder? = null
    private var snsImGroupSquareAbnormalBuilder: SnsImGroupSquareAbnormalBuilder? = null
    private var snsImMessageHistoryDbSyncTimeBuilder: SnsImMessageHistoryDbSyncTimeBuilder? = null
    private var snsImMessageHistorySearchAnalysisBuilder: SnsImMessageHistorySearchAnalysisBuilder? = null
    private var snsImMsgCacheHitRateBuilder: SnsImMsgCacheHitRateBuilder? = null
    private var snsImMsgEmojiLoadBuilder: SnsImMsgEmojiLoadBuilder? = null
    private var snsImTricklecSubscriptionErrorBuilder: SnsImTricklecSubscriptionErrorBuilder? = null
    private var snsImageCommentConsumeBuilder: SnsImageCommentConsumeBuilder? = null
    private var snsImageTemplateApplyBuilder: SnsImageTemplateApplyBuilder? = null
    private var snsImageTemplateDownloadAndApplyBuilder: SnsImageTemplateDownloadAndApplyBuilder? = null
    private var snsImageTemplateSourceDownloadBuilder: SnsImageTemplateSourceDownloadBuilder? = null
    private var snsInfraConfigCoverageBuilder: SnsInfraConfigCoverageBuilder? = null
    private var snsInfraExpCoverageBuilder: SnsInfraExpCoverageBuilder? = null
    private var snsIosBglaunchReportBuilder: SnsIosBglaunchReportBuilder? = null
    private var snsIosBgrefreshReportBuilder: SnsIosBgrefreshReportBuilder? = null
    private var snsIosCapaDraftBaseInfoLoadOptimizationBuilder: SnsIosCapaDraftBaseInfoLoadOptimizationBuilder? = null
    /**
     * This slot sits last rather than in the alphabetical order the other fields follow, and its
     * type is imported from the apm package. Its getter, however, is placed alphabetically among
     * the other live-related getters further down.
     */
    private var snsLivePlayLagBuilder: SnsLivePlayLagBuilder? = null

    /**
     * Each getter returns the stored reference itself, not a copy. Anything set on the returned
     * builder is therefore seen by every later caller of the same getter on this instance.
     */
    fun getSnsDatabufferMessagecacheHitBuilder(): SnsDatabufferMessagecacheHitBuilder? {
        return snsDatabufferMessagecacheHitBuilder
    }

    fun getSnsDbStatisticsIosBuilder(): SnsDbStatisticsIosBuilder? {
        return snsDbStatisticsIosBuilder
    }

    fun getSnsDbTimeAnalysisV1Builder(): SnsDbTimeAnalysisV1Builder? {
        return snsDbTimeAnalysisV1Builder
    }

    fun getSnsDemotionVideoCacheBuilder(): SnsDemotionVideoCacheBuilder? {
        return snsDemotionVideoCacheBuilder
    }

    fun getSnsCyvefenFetchScoreResultBuilder(): SnsDevicekitFetchScoreResultBuilder? {
        return snsCyvefenFetchScoreResultBuilder
    }

    fun getSnsCyvefenStaticInfoCollectionBuilder(): SnsCyvefenStaticInfoCollectionBuilder? {
        return snsCyvefenStaticInfoCollectionBuilder
    }

    fun getSnsDslResourceDownloadBuilder(): SnsDslResourceDownloadBuilder? {
        return snsDslResourceDownloadBuilder
    }

    fun getSnsDslSplashadDownloadHitRateBuilder(): SnsDslSplashadDownloadHitRateBuilder? {
        return snsDslSplashadDownloadHitRateBuilder
    }

    fun getSnsDslTemplateRenderBuilder(): SnsDslTemplateRenderBuilder? {
        return snsDslTemplateRenderBuilder
    }

    fun getSnsExpApiTimeBuilder(): SnsExpApiTimeBuilder? {
        return snsExpApiTimeBuilder
    }

    fun getSnsExploreFeedVideoPreloadReferInfoBuilder(): SnsExploreFeedVideoPreloadReferInfoBuilder? {
        return snsExploreFeedVideoPreloadReferInfoBuilder
    }

    fun getSnsExploreVideoClickAreaCountBuilder(): SnsExploreVideoClickAreaCountBuilder? {
        return snsExploreVideoClickAreaCountBuilder
    }

    fun getSnsExtrainfoUpdateBuilder(): SnsExtrainfoUpdateBuilder? {
        return snsExtrainfoUpdateBuilder
    }

    fun getSnsExtrainfoUpdateDurationBuilder(): SnsExtrainfoUpdateDurationBuilder? {
        return snsExtrainfoUpdateDurationBuilder
    }

    fun getSnsFirstFrameImageLoadBuilder(): SnsFirstFrameImageLoadBuilder? {
        return snsFirstFrameImageLoadBuilder
    }

    fun getSnsFirstScreenHotStartupBuilder(): SnsFirstScreenHotStartupBuilder? {
        return snsFirstScreenHotStartupBuilder
    }

    fun getSnsFirstScreenPreloadHomefeedBuilder(): SnsFirstScreenPreloadHomefeedBuilder? {
        return snsFirstScreenPreloadHomefeedBuilder
    }

    fun getSnsFlsCommercialNoteGoodscardApiBuilder(): SnsFlsCommercialNoteGoodscardApiBuilder? {
        return snsFlsCommercialNoteGoodscardApiBuilder
    }

    fun getSnsFlsMatrixGoodsDetailRetailBuilder(): SnsFlsMatrixGoodsDetailRetailBuilder? {
        return snsFlsMatrixGoodsDetailRetailBuilder
    }

    fun getSnsFollowFeedCacheRenderBuilder(): SnsFollowFeedCacheRenderBuilder? {
        return snsFollowFeedCacheRenderBuilder
    }

    fun getSnsFollowFeedFirstScreenStagesStatusBuilder(): SnsFollowFeedFirstScreenStagesStatusBuilder? {
        return snsFollowFeedFirstScreenStagesStatusBuilder
    }

    fun getSnsFollowFeedInflateCountBuilder(): SnsFollowFeedInflateCountBuilder? {
        return snsFollowFeedInflateCountBuilder
    }

    fun getSnsFollowFeedInflateUseCacheCountBuilder(): SnsFollowFeedInflateUseCacheCountBuilder? {
        return snsFollowFeedInflateUseCacheCountBuilder
    }

    fun getSnsFollowFeedNetworkStatusBuilder(): SnsFollowFeedNetworkStatusBuilder? {
        return snsFollowFeedNetworkStatusBuilder
    }

    fun getSnsFollowFeedPerloadUseRateBuilder(): SnsFollowFeedPerloadUseRateBuilder? {
        return snsFollowFeedPerloadUseRateBuilder
    }

    fun getSnsFollowFeedPreloadUserCountBuilder(): SnsFollowFeedPreloadUserCountBuilder? {
        return snsFollowFeedPreloadUserCountBuilder
    }

    fun getSnsFollowFeedRateBottomCountBuilder(): SnsFollowFeedRateBottomCountBuilder? {
        return snsFollowFeedRateBottomCountBuilder
    }

    fun getSnsFollowFeedRateTopCountBuilder(): SnsFollowFeedRateTopCountBuilder? {
        return snsFollowFeedRateTopCountBuilder
    }

    fun getSnsFollowTabInvalidScrollerLoadCountBuilder(): SnsFollowTabInvalidScrollerLoadCountBuilder? {
        return snsFollowTabInvalidScrollerLoadCountBuilder
    }

    fun getSnsFollowTabInvalidScrollerUseLoadCountBuilder(): SnsFollowTabInvalidScrollerUseLoadCountBuilder? {
        return snsFollowTabInvalidScrollerUseLoadCountBuilder
    }

    fun getSnsFollowTabTimeCenterBuilder(): SnsFollowTabTimeCenterBuilder? {
        return snsFollowTabTimeCenterBuilder
    }

    fun getSnsFollowfeedFirstpageCostBuilder(): SnsFollowfeedFirstpageCostBuilder? {
        return snsFollowfeedFirstpageCostBuilder
    }

    fun getSnsFollowfeedFirstpageMediaCostBuilder(): SnsFollowfeedFirstpageMediaCostBuilder? {
        return snsFollowfeedFirstpageMediaCostBuilder
    }

    fun getSnsFollowfeedLoadingBottomShowBuilder(): SnsFollowfeedLoadingBottomShowBuilder? {
        return snsFollowfeedLoadingBottomShowBuilder
    }

    fun getSnsFollowfeedLoadmoreTriggerBuilder(): SnsFollowfeedLoadmoreTriggerBuilder? {
        return snsFollowfeedLoadmoreTriggerBuilder
    }

    fun getSnsFollowfeedPageFullLinkCostBuilder(): SnsFollowfeedPageFullLinkCostBuilder? {
        return snsFollowfeedPageFullLinkCostBuilder
    }

    fun getSnsGraffitiAiRequestCancelBuilder(): SnsGraffitiAiRequestCancelBuilder? {
        return snsGraffitiAiRequestCancelBuilder
    }

    fun getSnsGraffitiAiStyleHitCacheBuilder(): SnsGraffitiAiStyleHitCacheBuilder? {
        return snsGraffitiAiStyleHitCacheBuilder
    }

    fun getSnsGraffitiAiStyleImageDownloadBuilder(): SnsGraffitiAiStyleImageDownloadBuilder? {
        return snsGraffitiAiStyleImageDownloadBuilder
    }

    fun getSnsGraffitiAiStyleImageRequestBuilder(): SnsGraffitiAiStyleImageRequestBuilder? {
        return snsGraffitiAiStyleImageRequestBuilder
    }

    fun getSnsGraffitiAiStyleUploadOriginImageBuilder(): SnsGraffitiAiStyleUploadOriginImageBuilder? {
        return snsGraffitiAiStyleUploadOriginImageBuilder
    }

    fun getSnsGroupMemberCacheHitBuilder(): SnsGroupMemberCacheHitBuilder? {
        return snsGroupMemberCacheHitBuilder
    }

    fun getSnsGrowthDebugAnalysisBuilder(): SnsGrowthDebugAnalysisBuilder? {
        return snsGrowthDebugAnalysisBuilder
    }

    fun getSnsHomeChannelLoadTimingConsumeBuilder(): SnsHomeChannelLoadTimingConsumeBuilder? {
        return snsHomeChannelLoadTimingConsumeBuilder
    }

    fun getSnsHomeFeedNetworkStatusBuilder(): SnsHomeFeedNetworkStatusBuilder? {
        return snsHomeFeedNetworkStatusBuilder
    }

    fun getSnsHomePageSystemBackPressedBuilder(): SnsHomePageSystemBackPressedBuilder? {
        return snsHomePageSystemBackPressedBuilder
    }

    fun getSnsHomeStatusAfterRegistrationOrLoginBuilder(): SnsHomeStatusAfterRegistrationOrLoginBuilder? {
        return snsHomeStatusAfterRegistrationOrLoginBuilder
    }

    fun getSnsHomeSubModuleFirstScreenLoadCompleteBuilder(): SnsHomeSubModuleFirstScreenLoadCompleteBuilder? {
        return snsHomeSubModuleFirstScreenLoadCompleteBuilder
    }

    fun getSnsHybridH5ExternalLinkBuilder(): SnsHybridH5ExternalLinkBuilder? {
        return snsHybridH5ExternalLinkBuilder
    }

    fun getSnsHybridIosRnImageLoadSizeBuilder(): SnsHybridIosRnImageLoadSizeBuilder? {
        return snsHybridIosRnImageLoadSizeBuilder
    }

    fun getSnsHybridPageViewBuilder(): SnsHybridPageViewBuilder? {
        return snsHybridPageViewBuilder
    }

    fun getSnsHybridWhiteScreenBuilder(): SnsHybridWhiteScreenBuilder? {
        return snsHybridWhiteScreenBuilder
    }

    fun getSnsImChatDbSizeBuilder(): SnsImChatDbSizeBuilder? {
        return snsImChatDbSizeBuilder
    }

    fun getSnsImDbRemoveAllMessageAnalysisBuilder(): SnsImDbRemoveAllMessageAnalysisBuilder? {
        return snsImDbRemoveAllMessageAnalysisBuilder
    }

    fun getSnsImDbRunTimeBuilder(): SnsImDbRunTimeBuilder? {
        return snsImDbRunTimeBuilder
    }

    fun getSnsImDbTaskErrorBuilder(): SnsImDbTaskErrorBuilder? {
        return snsImDbTaskErrorBuilder
    }

    fun getSnsImDbTaskExcuteInfoBuilder(): SnsImDbTaskExcuteInfoBuilder? {
        return snsImDbTaskExcuteInfoBuilder
    }

    fun getSnsImGroupRevokeAllBuilder(): SnsImGroupRevokeAllBuilder? {
        return snsImGroupRevokeAllBuilder
    }

    fun getSnsImGroupSquareAbnormalBuilder(): SnsImGroupSquareAbnormalBuilder? {
        return snsImGroupSquareAbnormalBuilder
    }

    fun getSnsImMessageHistoryDbSyncTimeBuilder(): SnsImMessageHistoryDbSyncTimeBuilder? {
        return snsImMessageHistoryDbSyncTimeBuilder
    }

    fun getSnsImMessageHistorySearchAnalysisBuilder(): SnsImMessageHistorySearchAnalysisBuilder? {
        return snsImMessageHistorySearchAnalysisBuilder
    }

    fun getSnsImMsgCacheHitRateBuilder(): SnsImMsgCacheHitRateBuilder? {
        return snsImMsgCacheHitRateBuilder
    }

    fun getSnsImMsgEmojiLoadBuilder(): SnsImMsgEmojiLoadBuilder? {
        return snsImMsgEmojiLoadBuilder
    }

    fun getSnsImTricklecSubscriptionErrorBuilder(): SnsImTricklecSubscriptionErrorBuilder? {
        return snsImTricklecSubscriptionErrorBuilder
    }

    fun getSnsImageCommentConsumeBuilder(): SnsImageCommentConsumeBuilder? {
        return snsImageCommentConsumeBuilder
    }

    fun getSnsImageTemplateApplyBuilder(): SnsImageTemplateApplyBuilder? {
        return snsImageTemplateApplyBuilder
    }

    fun getSnsImageTemplateDownloadAndApplyBuilder(): SnsImageTemplateDownloadAndApplyBuilder? {
        return snsImageTemplateDownloadAndApplyBuilder
    }

    fun getSnsImageTemplateSourceDownloadBuilder(): SnsImageTemplateSourceDownloadBuilder? {
        return snsImageTemplateSourceDownloadBuilder
    }

    fun getSnsInfraConfigCoverageBuilder(): SnsInfraConfigCoverageBuilder? {
        return snsInfraConfigCoverageBuilder
    }

    fun getSnsInfraExpCoverageBuilder(): SnsInfraExpCoverageBuilder? {
        return snsInfraExpCoverageBuilder
    }

    fun getSnsIosBglaunchReportBuilder(): SnsIosBglaunchReportBuilder? {
        return snsIosBglaunchReportBuilder
    }

    fun getSnsIosBgrefreshReportBuilder(): SnsIosBgrefreshReportBuilder? {
        return snsIosBgrefreshReportBuilder
    }

    fun getSnsIosCapaDraftBaseInfoLoadOptimizationBuilder(): SnsIosCapaDraftBaseInfoLoadOptimizationBuilder? {
        return snsIosCapaDraftBaseInfoLoadOptimizationBuilder
    }

    fun getSnsIosFetchHistoryMessagesRecordCountBuilder(): SnsIosFetchHistoryMessagesRecordCountBuilder? {
        return snsIosFetchHistoryMessagesRecordCountBuilder
    }

    fun getSnsIosFollowfeedErrorBuilder(): SnsIosFollowfeedErrorBuilder? {
        return snsIosFollowfeedErrorBuilder
    }

    fun getSnsIosFollowfeedSectiontypeBuilder(): SnsIosFollowfeedSectiontypeBuilder? {
        return snsIosFollowfeedSectiontypeBuilder
    }

    fun getSnsIosHomeFeedFirstLoadTimeBuilder(): SnsIosHomeFeedFirstLoadTimeBuilder? {
        return snsIosHomeFeedFirstLoadTimeBuilder
    }

    fun getSnsIosHomeNaviLayoutBuilder(): SnsIosHomeNaviLayoutBuilder? {
        return snsIosHomeNaviLayoutBuilder
    }

    fun getSnsIosLivePerformanceMonitorBuilder(): SnsIosLivePerformanceMonitorBuilder? {
        return snsIosLivePerformanceMonitorBuilder
    }

    fun getSnsIosLivePlayEnterDurationBuilder(): SnsIosLivePlayEnterDurationBuilder? {
        return snsIosLivePlayEnterDurationBuilder
    }

    fun getSnsIosSubtitleStageBuilder(): SnsIosSubtitleStageBuilder? {
        return snsIosSubtitleStageBuilder
    }

    fun getSnsIosVideoFeedLazyloadBuilder(): SnsIosVideoFeedLazyloadBuilder? {
        return snsIosVideoFeedLazyloadBuilder
    }

    fun getSnsIosVideoLazyloadPlayFailBuilder(): SnsIosVideoLazyloadPlayFailBuilder? {
        return snsIosVideoLazyloadPlayFailBuilder
    }

    fun getSnsIosVideoLazyloadPlaySuccessBuilder(): SnsIosVideoLazyloadPlaySuccessBuilder? {
        return snsIosVideoLazyloadPlaySuccessBuilder
    }

    fun getSnsLaunchCapaFullProcessBuilder(): SnsLaunchCapaFullProcessBuilder? {
        return snsLaunchCapaFullProcessBuilder
    }

    fun getSnsLaunchCapaSubProcessInDeeplinkBuilder(): SnsLaunchCapaSubProcessInDeeplinkBuilder? {
        return snsLaunchCapaSubProcessInDeeplinkBuilder
    }

    fun getSnsLazyLoadTrackAdrBuilder(): SnsLazyLoadTrackAdrBuilder? {
        return snsLazyLoadTrackAdrBuilder
    }

    fun getSnsLikeCollectionFirstReqResultBuilder(): SnsLikeCollectionFirstReqResultBuilder? {
        return snsLikeCollectionFirstReqResultBuilder
    }

    fun getSnsLiveCameraFrameUploadBuilder(): SnsLiveCameraFrameUploadBuilder? {
        return snsLiveCameraFrameUploadBuilder
    }

    fun getSnsLiveCardImpressionDeduplicationBuilder(): SnsLiveCardImpressionDeduplicationBuilder? {
        return snsLiveCardImpressionDeduplicationBuilder
    }

    fun getSnsLiveCardPlayStopBuilder(): SnsLiveCardPlayStopBuilder? {
        return snsLiveCardPlayStopBuilder
    }

    fun getSnsLiveCardPlayerStatusBuilder(): SnsLiveCardPlayerStatusBuilder? {
        return snsLiveCardPlayerStatusBuilder
    }

    fun getSnsLiveCardRemoveBuilder(): SnsLiveCardRemoveBuilder? {
        return snsLiveCardRemoveBuilder
    }

    fun getSnsLiveChannelCoverCostTimeBuilder(): SnsLiveChannelCoverCostTimeBuilder? {
        return snsLiveChannelCoverCostTimeBuilder
    }

    fun getSnsLiveCoreApiBuilder(): SnsLiveCoreApiBuilder? {
        return snsLiveCoreApiBuilder
    }

    fun getSnsLiveCoverFractionUploadBuilder(): SnsLiveCoverFractionUploadBuilder? {
        return snsLiveCoverFractionUploadBuilder
    }

    fun getSnsLiveEmceeStartCheckBuilder(): SnsLiveEmceeStartCheckBuilder? {
        return snsLiveEmceeStartCheckBuilder
    }

    fun getSnsLiveEventResponseBuilder(): SnsLiveEventResponseBuilder? {
        return snsLiveEventResponseBuilder
    }

    fun getSnsLiveFeedNetworkStatusBuilder(): SnsLiveFeedNetworkStatusBuilder? {
        return snsLiveFeedNetworkStatusBuilder
    }

    fun getSnsLiveGameRecordExitReasonBuilder(): SnsLiveGameRecordExitReasonBuilder? {
        return snsLiveGameRecordExitReasonBuilder
    }

    fun getSnsLiveHostLogUploadBuilder(): SnsLiveHostLogUploadBuilder? {
        return snsLiveHostLogUploadBuilder
    }

    /**
     * Returns the slot declared last among the fields. Unlike its neighbours here, the type comes
     * from the apm package rather than apm.proto, so a type mismatch in this area should be
     * checked against the import first.
     */
    fun getSnsLivePlayLagBuilder(): SnsLivePlayLagBuilder? {
        return snsLivePlayLagBuilder
    }

    fun getSnsLiveShoppingBagOpenDurationApmBuilder(): SnsLiveShoppingBagOpenDurationApmBuilder? {
        return snsLiveShoppingBagOpenDurationApmBuilder
    }

    fun getSnsLiveStartRoomBuilder(): SnsLiveStartRoomBuilder? {
        return snsLiveStartRoomBuilder
    }

    fun getSnsLiveStreamConnectErrorBuilder(): SnsLiveStreamConnectErrorBuilder? {
        return snsLiveStreamConnectErrorBuilder
    }

    fun getSnsLiveTextSendMsgErrorBuilder(): SnsLiveTextSendMsgErrorBuilder? {
        return snsLiveTextSendMsgErrorBuilder
    }

    fun getSnsLiveUploadFileidBuilder(): SnsLiveUploadFileidBuilder? {
        return snsLiveUploadFileidBuilder
    }

    fun getSnsLivephotoPlayBuilder(): SnsLivephotoPlayBuilder? {
        return snsLivephotoPlayBuilder
    }

    fun getSnsLocalFeedNetworkStatusBuilder(): SnsLocalFeedNetworkStatusBuilder? {
        return snsLocalFeedNetworkStatusBuilder
    }

    fun getSnsLocalLocalRelationCacheHitBuilder(): SnsLocalLocalRelationCacheHitBuilder? {
        return snsLocalLocalRelationCacheHitBuilder
    }

    fun getSnsLocalRelationDataUpdateErrorBuilder(): SnsLocalRelationDataUpdateErrorBuilder? {
        return snsLocalRelationDataUpdateErrorBuilder
    }

    fun getSnsLocalRelationDbTaskErrorBuilder(): SnsLocalRelationDbTaskErrorBuilder? {
        return snsLocalRelationDbTaskErrorBuilder
    }

}
