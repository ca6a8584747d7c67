package com.lorvodex.smarttracking.core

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
import apm.proto.SnsIosFetchHistoryMessagesRecordCountBuilder
import apm.proto.SnsIosFollowfeedErrorBuilder
import apm.proto.SnsIosFollowfeedSectiontypeBuilder
import apm.proto.SnsIosHomeFeedFirstLoadTimeBuilder
import apm.proto.SnsIosHomeNaviLayoutBuilder

/**
 * Holds one slot per builder type imported from apm.proto. Every slot starts as null, and this
 * class never assigns any of them, so a caller must treat null as "not set" and check before use.
 * Being a plain class, two instances compare by identity even when every slot matches.
 */
class ApmBuilder {
    /**
     * Each property is named after its type with the first letter lowercased, and the list is
     * sorted by type name in case-sensitive character order. Uppercase letters sort before
     * lowercase, so SnsFollowTab comes before SnsFollowfeed and SnsImTricklec before SnsImage. A
     * new builder needs both an import and a matching property here.
     */
    var snsExploreFeedVideoPreloadReferInfoBuilder: SnsExploreFeedVideoPreloadReferInfoBuilder? = null
    var snsExploreVideoClickAreaCountBuilder: SnsExploreVideoClickAreaCountBuilder? = null
    var snsExtrainfoUpdateBuilder: SnsExtrainfoUpdateBuilder? = null
    var snsExtrainfoUpdateDurationBuilder: SnsExtrainfoUpdateDurationBuilder? = null
    var snsFirstFrameImageLoadBuilder: SnsFirstFrameImageLoadBuilder? = null
    var snsFirstScreenHotStartupBuilder: SnsFirstScreenHotStartupBuilder? = null
    var snsFirstScreenPreloadHomefeedBuilder: SnsFirstScreenPreloadHomefeedBuilder? = null
    var snsFlsCommercialNoteGoodscardApiBuilder: SnsFlsCommercialNoteGoodscardApiBuilder? = null
    var snsFlsMatrixGoodsDetailRetailBuilder: SnsFlsMatrixGoodsDetailRetailBuilder? = null
    var snsFollowFeedCacheRenderBuilder: SnsFollowFeedCacheRenderBuilder? = null
    var snsFollowFeedFirstScreenStagesStatusBuilder: SnsFollowFeedFirstScreenStagesStatusBuilder? = null
    var snsFollowFeedInflateCountBuilder: SnsFollowFeedInflateCountBuilder? = null
    var snsFollowFeedInflateUseCacheCountBuilder: SnsFollowFeedInflateUseCacheCountBuilder? = null
    var snsFollowFeedNetworkStatusBuilder: SnsFollowFeedNetworkStatusBuilder? = null
    var snsFollowFeedPerloadUseRateBuilder: SnsFollowFeedPerloadUseRateBuilder? = null
    var snsFollowFeedPreloadUserCountBuilder: SnsFollowFeedPreloadUserCountBuilder? = null
    var snsFollowFeedRateBottomCountBuilder: SnsFollowFeedRateBottomCountBuilder? = null
    var snsFollowFeedRateTopCountBuilder: SnsFollowFeedRateTopCountBuilder? = null
    var snsFollowTabInvalidScrollerLoadCountBuilder: SnsFollowTabInvalidScrollerLoadCountBuilder? = null
    var snsFollowTabInvalidScrollerUseLoadCountBuilder: SnsFollowTabInvalidScrollerUseLoadCountBuilder? = null
    var snsFollowTabTimeCenterBuilder: SnsFollowTabTimeCenterBuilder? = null
    var snsFollowfeedFirstpageCostBuilder: SnsFollowfeedFirstpageCostBuilder? = null
    var snsFollowfeedFirstpageMediaCostBuilder: SnsFollowfeedFirstpageMediaCostBuilder? = null
    var snsFollowfeedLoadingBottomShowBuilder: SnsFollowfeedLoadingBottomShowBuilder? = null
    var snsFollowfeedLoadmoreTriggerBuilder: SnsFollowfeedLoadmoreTriggerBuilder? = null
    var snsFollowfeedPageFullLinkCostBuilder: SnsFollowfeedPageFullLinkCostBuilder? = null
    var snsGraffitiAiRequestCancelBuilder: SnsGraffitiAiRequestCancelBuilder? = null
    var snsGraffitiAiStyleHitCacheBuilder: SnsGraffitiAiStyleHitCacheBuilder? = null
    var snsGraffitiAiStyleImageDownloadBuilder: SnsGraffitiAiStyleImageDownloadBuilder? = null
    var snsGraffitiAiStyleImageRequestBuilder: SnsGraffitiAiStyleImageRequestBuilder? = null
    var snsGraffitiAiStyleUploadOriginImageBuilder: SnsGraffitiAiStyleUploadOriginImageBuilder? = null
    var snsGroupMemberCacheHitBuilder: SnsGroupMemberCacheHitBuilder? = null
    var snsGrowthDebugAnalysisBuilder: SnsGrowthDebugAnalysisBuilder? = null
    var snsHomeChannelLoadTimingConsumeBuilder: SnsHomeChannelLoadTimingConsumeBuilder? = null
    var snsHomeFeedNetworkStatusBuilder: SnsHomeFeedNetworkStatusBuilder? = null
    var snsHomePageSystemBackPressedBuilder: SnsHomePageSystemBackPressedBuilder? = null
    var snsHomeStatusAfterRegistrationOrLoginBuilder: SnsHomeStatusAfterRegistrationOrLoginBuilder? = null
    var snsHomeSubModuleFirstScreenLoadCompleteBuilder: SnsHomeSubModuleFirstScreenLoadCompleteBuilder? = null
    var snsHybridH5ExternalLinkBuilder: SnsHybridH5ExternalLinkBuilder? = null
    var snsHybridIosRnImageLoadSizeBuilder: SnsHybridIosRnImageLoadSizeBuilder? = null
    var snsHybridPageViewBuilder: SnsHybridPageViewBuilder? = null
    var snsHybridWhiteScreenBuilder: SnsHybridWhiteScreenBuilder? = null
    var snsImChatDbSizeBuilder: SnsImChatDbSizeBuilder? = null
    var snsImDbRemoveAllMessageAnalysisBuilder: SnsImDbRemoveAllMessageAnalysisBuilder? = null
    var snsImDbRunTimeBuilder: SnsImDbRunTimeBuilder? = null
    var snsImDbTaskErrorBuilder: SnsImDbTaskErrorBuilder? = null
    var snsImDbTaskExcuteInfoBuilder: SnsImDbTaskExcuteInfoBuilder? = null
    var snsImGroupRevokeAllBuilder: SnsImGroupRevokeAllBuilder? = null
    var snsImGroupSquareAbnormalBuilder: SnsImGroupSquareAbnormalBuilder? = null
    var snsImMessageHistoryDbSyncTimeBuilder: SnsImMessageHistoryDbSyncTimeBuilder? = null
    var snsImMessageHistorySearchAnalysisBuilder: SnsImMessageHistorySearchAnalysisBuilder? = null
    var snsImMsgCacheHitRateBuilder: SnsImMsgCacheHitRateBuilder? = null
    var snsImMsgEmojiLoadBuilder: SnsImMsgEmojiLoadBuilder? = null
    var snsImTricklecSubscriptionErrorBuilder: SnsImTricklecSubscriptionErrorBuilder? = null
    var snsImageCommentConsumeBuilder: SnsImageCommentConsumeBuilder? = null
    var snsImageTemplateApplyBuilder: SnsImageTemplateApplyBuilder? = null
    var snsImageTemplateDownloadAndApplyBuilder: SnsImageTemplateDownloadAndApplyBuilder? = null
    var snsImageTemplateSourceDownloadBuilder: SnsImageTemplateSourceDownloadBuilder? = null
    var snsInfraConfigCoverageBuilder: SnsInfraConfigCoverageBuilder? = null
    var snsInfraExpCoverageBuilder: SnsInfraExpCoverageBuilder? = null
    var snsIosBglaunchReportBuilder: SnsIosBglaunchReportBuilder? = null
    var snsIosBgrefreshReportBuilder: SnsIosBgrefreshReportBuilder? = null
    var snsIosCapaDraftBaseInfoLoadOptimizationBuilder: SnsIosCapaDraftBaseInfoLoadOptimizationBuilder? = null
    var snsIosFetchHistoryMessagesRecordCountBuilder: SnsIosFetchHistoryMessagesRecordCountBuilder? = null
    var snsIosFollowfeedErrorBuilder: SnsIosFollowfeedErrorBuilder? = null
    var snsIosFollowfeedSectiontypeBuilder: SnsIosFollowfeedSectiontypeBuilder? = null
    var snsIosHomeFeedFirstLoadTimeBuilder: SnsIosHomeFeedFirstLoadTimeBuilder? = null
    var snsIosHomeNaviLayoutBuilder: SnsIosHomeNaviLayoutBuilder? = null

}
