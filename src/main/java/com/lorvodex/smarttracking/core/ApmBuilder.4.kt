package com.lorvodex.smarttracking.core

import apm.proto.SnsCyvefenFetchScoreResultBuilder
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
import apm.proto.SnsIosFetchHistoryMessagesRecordCountBuilder
import apm.proto.SnsIosFollowfeedErrorBuilder
import apm.proto.SnsIosFollowfeedSectiontypeBuilder
import apm.proto.SnsIosHomeFeedFirstLoadTimeBuilder
import apm.proto.SnsIosHomeNaviLayoutBuilder
import apm.proto.SnsIosLivePerformanceMonitorBuilder
import apm.proto.SnsIosLivePlayEnterDurationBuilder
import apm.proto.SnsIosSubtitleStageBuilder
import apm.proto.SnsIosVideoFeedLazyloadBuilder
import apm.proto.SnsIosVideoLazyloadPlayFailBuilder
import apm.proto.SnsIosVideoLazyloadPlaySuccessBuilder
import apm.proto.SnsLaunchCapaFullProcessBuilder
import apm.proto.SnsLaunchCapaSubProcessInDeeplinkBuilder
import apm.proto.SnsLazyLoadTrackAdrBuilder
import apm.proto.SnsLikeCollectionFirstReqResultBuilder
import apm.proto.SnsLiveCameraFrameUploadBuilder
import apm.proto.SnsLiveCardImpressionDeduplicationBuilder
import apm.proto.SnsLiveCardPlayStopBuilder
import apm.proto.SnsLiveCardPlayerStatusBuilder
import apm.proto.SnsLiveCardRemoveBuilder
import apm.proto.SnsLiveChannelCoverCostTimeBuilder
import apm.proto.SnsLiveCoreApiBuilder
import apm.proto.SnsLiveCoverFractionUploadBuilder
import apm.proto.SnsLiveEmceeStartCheckBuilder
import apm.proto.SnsLiveEventResponseBuilder
import apm.proto.SnsLiveFeedNetworkStatusBuilder
import apm.proto.SnsLiveGameRecordExitReasonBuilder
import apm.proto.SnsLiveHostLogUploadBuilder
import apm.proto.SnsLivePlayLagBuilder
import apm.proto.SnsLiveShoppingBagOpenDurationApmBuilder
import apm.proto.SnsLiveStartRoomBuilder
import apm.proto.SnsLiveStreamConnectErrorBuilder
import apm.proto.SnsLiveTextSendMsgErrorBuilder
import apm.proto.SnsLiveUploadFileidBuilder
import apm.proto.SnsLivephotoPlayBuilder
import apm.proto.SnsLocalFeedNetworkStatusBuilder
import apm.proto.SnsLocalLocalRelationCacheHitBuilder
import apm.proto.SnsLocalRelationDataUpdateErrorBuilder
import apm.proto.SnsLocalRelationDbTaskErrorBuilder
import apm.proto.SnsLocalRelationEndToEndTimeBuilder
import apm.proto.SnsLoginDurationBuilder
import apm.proto.SnsLoginSuccessRateBuilder
import apm.proto.SnsLoginVerifyCodeStatusBuilder
import apm.proto.SnsLowLightDetectionResBuilder
import apm.proto.SnsMatrixAddCommentRequestBuilder
import apm.proto.SnsMatrixCommentListRequestBuilder
import apm.proto.SnsMatrixInteractComponentJoinRequestBuilder
import apm.proto.SnsMatrixInteractComponentQueryRequestBuilder
import apm.proto.SnsMediaMessageInvaldCheckBuilder
import apm.proto.SnsMessageListInfoInvalidBuilder
import apm.proto.SnsMfScrollBehaviorCollectorBuilder
import apm.proto.SnsMiniAppActivityCrashRestartBuilder
import apm.proto.SnsMiniappH5WebviewRenderCrashBuilder
import apm.proto.SnsMpActionMonitorBuilder
import apm.proto.SnsMpAppletLocalPackageSizeBuilder
import apm.proto.SnsMpAppletShareServiceBuilder
import apm.proto.SnsMpBridgeMonitorBuilder
import apm.proto.SnsMpConfigSwitchMonitorBuilder
import apm.proto.SnsMpContainerLaunchSpendBuilder
import apm.proto.SnsMpFrameworkRequestBuilder
import apm.proto.SnsMpJsCommunicationInfoStringSizeBuilder
import apm.proto.SnsMpLaunchTimeMonitorBuilder
import apm.proto.SnsMpPageCountMonitorBuilder
import apm.proto.SnsMpPageLifeCycleStatusBuilder
import apm.proto.SnsMpPerformanceBuilder
import apm.proto.SnsMpPreloadHitRateBuilder
import apm.proto.SnsMpProcessHitRateBuilder
import apm.proto.SnsMpRequestBridgeBuilder
import apm.proto.SnsMpResourcePrepareSpendBuilder
import apm.proto.SnsMpRuntimeLoadSpendBuilder
import apm.proto.SnsMpServiceResourceDownloadBuilder
import apm.proto.SnsMpUserLeaveBuilder
import apm.proto.SnsMpWhiteScreenBuilder
import apm.proto.SnsMpWhiteScreenRecheckBuilder
import apm.proto.SnsNotePostTaskCancelBuilder
import apm.proto.SnsNotePostTimeOutCountBuilder
import apm.proto.SnsOnboardingApiActionBuilder
import apm.proto.SnsPadScanLoginApmBuilder
import apm.proto.SnsPadScanLoginRequestApmBuilder
import apm.proto.SnsPlayerFailInfoBuilder
import apm.proto.SnsPlayerPreloadExecuteBuilder
import apm.proto.SnsPostNotesProgressActionBuilder
import apm.proto.SnsProfileCommonNetworkStatusBuilder
import apm.proto.SnsProfileInfoDemotionTrackBuilder
import apm.proto.SnsProfileListDemotionTrackBuilder
import apm.proto.SnsProfileNoteFavedNetworkStatusBuilder
import apm.proto.SnsProfileNoteLikedNetworkStatusBuilder
import apm.proto.SnsProfileNoteUserPostedNetworkStatusBuilder
import apm.proto.SnsProfileOtherUserInfoNetworkStatusBuilder
import apm.proto.SnsProfilePageFirstLoadBuilder
import apm.proto.SnsProfileUserMeNetworkStatusBuilder
import apm.proto.SnsPushClickJumpTargetPageTimeBuilder
import apm.proto.SnsPushTokenRegisterLinkBuilder
import apm.proto.SnsRedNotifyAccuracyStatisticsBuilder
import apm.proto.SnsRedScannerDecodeResultBuilder
import apm.proto.SnsRedScannerResultBuilder
import apm.proto.SnsRedTvNetworkStatusBuilder
import apm.proto.SnsRelationalLocalSharePanelCountVerifyBuilder
import apm.proto.SnsRnNavigationTimingFrameworkBuilder
import apm.proto.SnsSharePanelApmBuilder
import apm.proto.SnsSimpleLiveDeviceUsageBuilder
import apm.proto.SnsSlideJankMonitorBuilder
import apm.proto.SnsSnsAlphaCameraStartEventBuilder
import apm.proto.SnsSnsAlphaGoodsBagApmBuilder
import apm.proto.SnsSnsAlphaOpenCameraRelatedConsumeBuilder
import apm.proto.SnsSnsCapaEditorFirstFrameOnScreenBuilder
import apm.proto.ImageEditCompileSizeBuilder
import apm.proto.ImageEditPreviewSizeBuilder
import apm.proto.ImageTemplateRecommendPanelFirstFrameBuilder
import apm.proto.MemorySnapshotInfoBuilder
import apm.proto.PageMemorySharpIncreaseAndroidBuilder
import apm.proto.PageMemoryTrackAndroidBuilder
import apm.proto.RemixComposeFailBuilder
import apm.proto.RemixComposeSuccessBuilder
import apm.proto.RenderPrefabCostTimeBuilder
import apm.proto.TitleRecommendStateBuilder
import apm.proto.TitleRecommendTimeCostBuilder
import apm.proto.TtiGetImageUrlBuilder
import apm.proto.VideoCompileTimelineErrBuilder
import apm.proto.ChatSearchMessageFragmentInfoBuilder
import apm.proto.CommentAndroidErrorEventBuilder
import apm.proto.StatsBuilder
import apm.proto.DoubleRowScrollBehaviorBuilder
import apm.proto.FollowFeedLocalCacheLoadStatusBuilder
import apm.proto.FollowFeedPreloadStatusBuilder
import apm.proto.FollowFeedStoryNetworkStatusBuilder
import apm.proto.FollowfeedFirstpageCostByUserBuilder
import apm.proto.FollowfeedNoteMediaStatusBuilder
import apm.proto.FollowfeedUserFirstScreenStatusBuilder
import apm.proto.FollowfeedUserInnerRefreshStatusBuilder
import apm.proto.GraffitiAiStyleHitCacheBuilder
import apm.proto.ImGroupSquareAnalysisBuilder
import apm.proto.ImGroupchatUserImageErrorBuilder
import apm.proto.IosLiveMemoryMonitorBuilder
import apm.proto.IosMessageThreadMonitorBuilder
import apm.proto.IosRnFmpFrameworkErrorBuilder
import apm.proto.LiveCoreRtcBuilder
import apm.proto.LiveDenoiseInfoBuilder
import apm.proto.LiveGameDisconnectApmBuilder
import apm.proto.LiveSlideDataBuilder
import apm.proto.MediaMessagePlaySuccessRateBuilder
import apm.proto.MpProcessStartBuilder
import apm.proto.MpSubPageLoadSpendBuilder
import apm.proto.MpUserChainErrorReportBuilder
import apm.proto.OnetapLoginRegisterBuilder
import apm.proto.ProfileSearchNotesBuilder
import apm.proto.SocialCardMessageReadRateBuilder
import apm.proto.SocialCardMessageRegisterRateBuilder
import apm.proto.SocialCardMessageStructTimeBuilder
import apm.proto.SocialContactPageMonitorBuilder
import apm.proto.VideoTabNetworkStatusBuilder
import apm.proto.SnsVolleyDeeplinkParseBuilder
import apm.proto.SnsSocialAnimationViewInfo
import apm.proto.SocialArcLottieMonitorBuilder
import apm.proto.SocialArcPagInfoBuilder
import apm.proto.SocialImMsgShowMonitorBuilder
import apm.proto.SocialIosMessageLoadHistoryMonitorBuilder
import apm.proto.SocialPushTokenMonitorBuilder
import apm.proto.SocialSystemFontTrackerBuilder
import apm.proto.SplashAdsImageLoadEventBuilder
import apm.proto.SplashadPreReqBuilder
import apm.proto.TabFirstVideoStartBuilder
import apm.proto.TableviewmodelErrorBuilder
import apm.proto.TemplateAddEngineMaterialStartBuilder
import apm.proto.TemplateAddEngineMaterialSucessBuilder
import apm.proto.TemplateAddEngineMaterialsFailBuilder
import apm.proto.TemplateDownloadFailedBuilder
import apm.proto.ThemeInfoRequestBuilder
import apm.proto.ThemeModelResourceDownloadBuilder
import apm.proto.ThemeResourceDownloadBuilder
import apm.proto.ThemeZipResourceDownloadBuilder
import apm.proto.ThirdPartyAdscidPingSuccessBuilder
import apm.proto.UgShuzilmInitBuilder
import apm.proto.UgShuzilmQueryIdBuilder
import apm.proto.UnicomFreeApiStatusBuilder
import apm.proto.UserWriteDbSuccessBuilder
import apm.proto.SnsVdieoTabRenderStagBuilder
import apm.proto.SnsVfGlobalFpsMonitorBuilder
import apm.proto.SnsVfScrollStutterApmBuilder
import apm.proto.SnsVideoEditorInitBuilder
import apm.proto.SnsVideoFeedScrollBottomBuilder
import apm.proto.SnsVideoFeedScrollBottomDurationBuilder
import apm.proto.SnsVideoImmersiveBuilder
import apm.proto.SnsVideoPreloadInfoBuilder
import apm.proto.SnsVideoTabClickBuilder
import apm.proto.SnsVideoTemplateSourceDownloadBuilder
import apm.proto.SnsVideoTrafficCostInfoBuilder
import apm.proto.SnsXhsExtWebviewLoadBuilder
import apm.proto.SnsXyAlbumContentNotExistBuilder
import apm.proto.SocialPfExtShowApmBuilder
import apm.proto.SocialPfImageNoteBlackApmBuilder
import apm.proto.SocialPfOpenTrackApmBuilder
import apm.proto.SurpriseBoxLinkBuilder
import apm.proto.SwanGetOpenidBuilder
import apm.proto.SwanOpenidSyncBuilder

/**
 * Holds one nullable slot for each apm.proto builder type listed in the imports. The class takes
 * no constructor arguments and every slot is initialised to null, so a fresh instance carries no
 * builder at all. Each slot is a private var, so only code inside this class can read or assign
 * it. The slots are independent: assigning one leaves every other slot unchanged. The declared
 * type of a slot, not its name, decides what it can hold. Several names below do not line up
 * exactly with their types.
 */
class ApmBuilder {
  /**
   * Slots are listed roughly in alphabetical order of their names. The order has no effect on
   * behaviour: every initialiser is a plain null and none depends on another, so reordering
   * changes nothing.
   */
  private var surpriseBoxLinkBuilder: SurpriseBoxLinkBuilder? = null

  private var swanGetOpenidBuilder: SwanGetOpenidBuilder? = null

  private var swanOpenidSyncBuilder: SwanOpenidSyncBuilder? = null

  private var snsCyvefenFetchScoreResultBuilder: SnsCyvefenFetchScoreResultBuilder? = null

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

  /**
   * This slot is typed SnsGraffitiAiStyleHitCacheBuilder. A second slot,
   * snsSnsGraffitiAiStyleHitCacheBuilder, holds GraffitiAiStyleHitCacheBuilder, which is a
   * different type. The two slots are separate, and a value stored in one is not visible through
   * the other.
   */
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

  private var snsIosFetchHistoryMessagesRecordCountBuilder: SnsIosFetchHistoryMessagesRecordCountBuilder? = null

  private var snsIosFollowfeedErrorBuilder: SnsIosFollowfeedErrorBuilder? = null

  private var snsIosFollowfeedSectiontypeBuilder: SnsIosFollowfeedSectiontypeBuilder? = null

  private var snsIosHomeFeedFirstLoadTimeBuilder: SnsIosHomeFeedFirstLoadTimeBuilder? = null

  private var snsIosHomeNaviLayoutBuilder: SnsIosHomeNaviLayoutBuilder? = null

  private var snsIosLivePerformanceMonitorBuilder: SnsIosLivePerformanceMonitorBuilder? = null

  private var snsIosLivePlayEnterDurationBuilder: SnsIosLivePlayEnterDurationBuilder? = null

  private var snsIosSubtitleStageBuilder: SnsIosSubtitleStageBuilder? = null

  private var snsIosVideoFeedLazyloadBuilder: SnsIosVideoFeedLazyloadBuilder? = null

  private var snsIosVideoLazyloadPlayFailBuilder: SnsIosVideoLazyloadPlayFailBuilder? = null

  private var snsIosVideoLazyloadPlaySuccessBuilder: SnsIosVideoLazyloadPlaySuccessBuilder? = null

  private var snsLaunchCapaFullProcessBuilder: SnsLaunchCapaFullProcessBuilder? = null

  private var snsLaunchCapaSubProcessInDeeplinkBuilder: SnsLaunchCapaSubProcessInDeeplinkBuilder? = null

  private var snsLazyLoadTrackAdrBuilder: SnsLazyLoadTrackAdrBuilder? = null

  private var snsLikeCollectionFirstReqResultBuilder: SnsLikeCollectionFirstReqResultBuilder? = null

  private var snsLiveCameraFrameUploadBuilder: SnsLiveCameraFrameUploadBuilder? = null

  private var snsLiveCardImpressionDeduplicationBuilder: SnsLiveCardImpressionDeduplicationBuilder? = null

  private var snsLiveCardPlayStopBuilder: SnsLiveCardPlayStopBuilder? = null

  private var snsLiveCardPlayerStatusBuilder: SnsLiveCardPlayerStatusBuilder? = null

  private var snsLiveCardRemoveBuilder: SnsLiveCardRemoveBuilder? = null

  private var snsLiveChannelCoverCostTimeBuilder: SnsLiveChannelCoverCostTimeBuilder? = null

  private var snsLiveCoreApiBuilder: SnsLiveCoreApiBuilder? = null

  private var snsLiveCoverFractionUploadBuilder: SnsLiveCoverFractionUploadBuilder? = null

  private var snsLiveEmceeStartCheckBuilder: SnsLiveEmceeStartCheckBuilder? = null

  private var snsLiveEventResponseBuilder: SnsLiveEventResponseBuilder? = null

  private var snsLiveFeedNetworkStatusBuilder: SnsLiveFeedNetworkStatusBuilder? = null

  private var snsLiveGameRecordExitReasonBuilder: SnsLiveGameRecordExitReasonBuilder? = null

  private var snsLiveHostLogUploadBuilder: SnsLiveHostLogUploadBuilder? = null

  private var snsLivePlayLagBuilder: SnsLivePlayLagBuilder? = null

  private var snsLiveShoppingBagOpenDurationApmBuilder: SnsLiveShoppingBagOpenDurationApmBuilder? = null

  private var snsLiveStartRoomBuilder: SnsLiveStartRoomBuilder? = null

  private var snsLiveStreamConnectErrorBuilder: SnsLiveStreamConnectErrorBuilder? = null

  private var snsLiveTextSendMsgErrorBuilder: SnsLiveTextSendMsgErrorBuilder? = null

  private var snsLiveUploadFileidBuilder: SnsLiveUploadFileidBuilder? = null

  private var snsLivephotoPlayBuilder: SnsLivephotoPlayBuilder? = null

  private var snsLocalFeedNetworkStatusBuilder: SnsLocalFeedNetworkStatusBuilder? = null

  private var snsLocalLocalRelationCacheHitBuilder: SnsLocalLocalRelationCacheHitBuilder? = null

  private var snsLocalRelationDataUpdateErrorBuilder: SnsLocalRelationDataUpdateErrorBuilder? = null

  private var snsLocalRelationDbTaskErrorBuilder: SnsLocalRelationDbTaskErrorBuilder? = null

  private var snsLocalRelationEndToEndTimeBuilder: SnsLocalRelationEndToEndTimeBuilder? = null

  private var snsLoginDurationBuilder: SnsLoginDurationBuilder? = null

  private var snsLoginSuccessRateBuilder: SnsLoginSuccessRateBuilder? = null

  private var snsLoginVerifyCodeStatusBuilder: SnsLoginVerifyCodeStatusBuilder? = null

  private var snsLowLightDetectionResBuilder: SnsLowLightDetectionResBuilder? = null

  private var snsMatrixAddCommentRequestBuilder: SnsMatrixAddCommentRequestBuilder? = null

  private var snsMatrixCommentListRequestBuilder: SnsMatrixCommentListRequestBuilder? = null

  private var snsMatrixInteractComponentJoinRequestBuilder: SnsMatrixInteractComponentJoinRequestBuilder? = null

  private var snsMatrixInteractComponentQueryRequestBuilder: SnsMatrixInteractComponentQueryRequestBuilder? = null

  private var snsMediaMessageInvaldCheckBuilder: SnsMediaMessageInvaldCheckBuilder? = null

  private var snsMessageListInfoInvalidBuilder: SnsMessageListInfoInvalidBuilder? = null

  private var snsMfScrollBehaviorCollectorBuilder: SnsMfScrollBehaviorCollectorBuilder? = null

  private var snsMiniAppActivityCrashRestartBuilder: SnsMiniAppActivityCrashRestartBuilder? = null

  private var snsMiniappH5WebviewRenderCrashBuilder: SnsMiniappH5WebviewRenderCrashBuilder? = null

  private var snsMpActionMonitorBuilder: SnsMpActionMonitorBuilder? = null

  private var snsMpAppletLocalPackageSizeBuilder: SnsMpAppletLocalPackageSizeBuilder? = null

  private var snsMpAppletShareServiceBuilder: SnsMpAppletShareServiceBuilder? = null

  private var snsMpBridgeMonitorBuilder: SnsMpBridgeMonitorBuilder? = null

  private var snsMpConfigSwitchMonitorBuilder: SnsMpConfigSwitchMonitorBuilder? = null

  private var snsMpContainerLaunchSpendBuilder: SnsMpContainerLaunchSpendBuilder? = null

  private var snsMpFrameworkRequestBuilder: SnsMpFrameworkRequestBuilder? = null

  private var snsMpJsCommunicationInfoStringSizeBuilder: SnsMpJsCommunicationInfoStringSizeBuilder? = null

  private var snsMpLaunchTimeMonitorBuilder: SnsMpLaunchTimeMonitorBuilder? = null

  private var snsMpPageCountMonitorBuilder: SnsMpPageCountMonitorBuilder? = null

  private var snsMpPageLifeCycleStatusBuilder: SnsMpPageLifeCycleStatusBuilder? = null

  private var snsMpPerformanceBuilder: SnsMpPerformanceBuilder? = null

  private var snsMpPreloadHitRateBuilder: SnsMpPreloadHitRateBuilder? = null

  private var snsMpProcessHitRateBuilder: SnsMpProcessHitRateBuilder? = null

  private var snsMpRequestBridgeBuilder: SnsMpRequestBridgeBuilder? = null

  private var snsMpResourcePrepareSpendBuilder: SnsMpResourcePrepareSpendBuilder? = null

  private var snsMpRuntimeLoadSpendBuilder: SnsMpRuntimeLoadSpendBuilder? = null

  private var snsMpServiceResourceDownloadBuilder: SnsMpServiceResourceDownloadBuilder? = null

  private var snsMpUserLeaveBuilder: SnsMpUserLeaveBuilder? = null

  private var snsMpWhiteScreenBuilder: SnsMpWhiteScreenBuilder? = null

  private var snsMpWhiteScreenRecheckBuilder: SnsMpWhiteScreenRecheckBuilder? = null

  private var snsNotePostTaskCancelBuilder: SnsNotePostTaskCancelBuilder? = null

  private var snsNotePostTimeOutCountBuilder: SnsNotePostTimeOutCountBuilder? = null

  private var snsOnboardingApiActionBuilder: SnsOnboardingApiActionBuilder? = null

  private var snsPadScanLoginApmBuilder: SnsPadScanLoginApmBuilder? = null

  private var snsPadScanLoginRequestApmBuilder: SnsPadScanLoginRequestApmBuilder? = null

  private var snsPlayerFailInfoBuilder: SnsPlayerFailInfoBuilder? = null

  private var snsPlayerPreloadExecuteBuilder: SnsPlayerPreloadExecuteBuilder? = null

  private var snsPostNotesProgressActionBuilder: SnsPostNotesProgressActionBuilder? = null

  private var snsProfileCommonNetworkStatusBuilder: SnsProfileCommonNetworkStatusBuilder? = null

  private var snsProfileInfoDemotionTrackBuilder: SnsProfileInfoDemotionTrackBuilder? = null

  private var snsProfileListDemotionTrackBuilder: SnsProfileListDemotionTrackBuilder? = null

  private var snsProfileNoteFavedNetworkStatusBuilder: SnsProfileNoteFavedNetworkStatusBuilder? = null

  private var snsProfileNoteLikedNetworkStatusBuilder: SnsProfileNoteLikedNetworkStatusBuilder? = null

  private var snsProfileNoteUserPostedNetworkStatusBuilder: SnsProfileNoteUserPostedNetworkStatusBuilder? = null

  private var snsProfileOtherUserInfoNetworkStatusBuilder: SnsProfileOtherUserInfoNetworkStatusBuilder? = null

  private var snsProfilePageFirstLoadBuilder: SnsProfilePageFirstLoadBuilder? = null

  private var snsProfileUserMeNetworkStatusBuilder: SnsProfileUserMeNetworkStatusBuilder? = null

  private var snsPushClickJumpTargetPageTimeBuilder: SnsPushClickJumpTargetPageTimeBuilder? = null

  private var snsPushTokenRegisterLinkBuilder: SnsPushTokenRegisterLinkBuilder? = null

  private var snsRedNotifyAccuracyStatisticsBuilder: SnsRedNotifyAccuracyStatisticsBuilder? = null

  private var snsRedScannerDecodeResultBuilder: SnsRedScannerDecodeResultBuilder? = null

  private var snsRedScannerResultBuilder: SnsRedScannerResultBuilder? = null

  private var snsRedTvNetworkStatusBuilder: SnsRedTvNetworkStatusBuilder? = null

  private var snsRelationalLocalSharePanelCountVerifyBuilder: SnsRelationalLocalSharePanelCountVerifyBuilder? = null

  private var snsRnNavigationTimingFrameworkBuilder: SnsRnNavigationTimingFrameworkBuilder? = null

  private var snsSharePanelApmBuilder: SnsSharePanelApmBuilder? = null

  private var snsSimpleLiveDeviceUsageBuilder: SnsSimpleLiveDeviceUsageBuilder? = null

  private var snsSlideJankMonitorBuilder: SnsSlideJankMonitorBuilder? = null

  private var snsSnsAlphaCameraStartEventBuilder: SnsSnsAlphaCameraStartEventBuilder? = null

  private var snsSnsAlphaGoodsBagApmBuilder: SnsSnsAlphaGoodsBagApmBuilder? = null

  private var snsSnsAlphaOpenCameraRelatedConsumeBuilder: SnsSnsAlphaOpenCameraRelatedConsumeBuilder? = null

  private var snsSnsCapaEditorFirstFrameOnScreenBuilder: SnsSnsCapaEditorFirstFrameOnScreenBuilder? = null

  /**
   * From here through snsSnsCapaVideoCompileTimelineErrBuilder, the field names carry an
   * snsSnsCapa prefix that their types do not. For example, this slot is typed
   * ImageEditCompileSizeBuilder. To find where one of these slots is used, search by the type
   * name, which matches the import.
   */
  private var snsSnsCapaImageEditCompileSizeBuilder: ImageEditCompileSizeBuilder? = null

  private var snsSnsCapaImageEditPreviewSizeBuilder: ImageEditPreviewSizeBuilder? = null

  /**
   * The declaration wraps onto the next line, but it is a single property whose initial value is
   * null like the others.
   */
  private var snsSnsCapaImageTemplateRecommendPanelFirstFrameBuilder: ImageTemplateRecommendPanelFirstFrameBuilder? =
      null

  private var snsSnsCapaMemorySnapshotInfoBuilder: MemorySnapshotInfoBuilder? = null

  private var snsSnsCapaPageMemorySharpIncreaseAndroidBuilder: PageMemorySharpIncreaseAndroidBuilder? = null

  private var snsSnsCapaPageMemoryTrackAndroidBuilder: PageMemoryTrackAndroidBuilder? = null

  private var snsSnsCapaRemixComposeFailBuilder: RemixComposeFailBuilder? = null

  private var snsSnsCapaRemixComposeSuccessBuilder: RemixComposeSuccessBuilder? = null

  private var snsSnsCapaRenderPrefabCostTimeBuilder: RenderPrefabCostTimeBuilder? = null

  private var snsSnsCapaTitleRecommendStateBuilder: TitleRecommendStateBuilder? = null

  private var snsSnsCapaTitleRecommendTimeCostBuilder: TitleRecommendTimeCostBuilder? = null

  private var snsSnsCapaTtiGetImageUrlBuilder: TtiGetImageUrlBuilder? = null

  private var snsSnsCapaVideoCompileTimelineErrBuilder: VideoCompileTimelineErrBuilder? = null

  /**
   * From here through snsSnsVideoTabNetworkStatusBuilder, the names carry an snsSns prefix and the
   * types carry none. For example, this slot holds ChatSearchMessageFragmentInfoBuilder.
   */
  private var snsSnsChatSearchMessageFragmentInfoBuilder: ChatSearchMessageFragmentInfoBuilder? = null

  private var snsSnsCommentAndroidErrorEventBuilder: CommentAndroidErrorEventBuilder? = null

  /**
   * The name speaks of a db error statistic, but the slot is typed StatsBuilder. Anything assigned
   * here must be a StatsBuilder, whatever the name suggests.
   */
  private var snsSnsDbErrorStatisticBuilder: StatsBuilder? = null

  private var snsSnsDoubleRowScrollBehaviorBuilder: DoubleRowScrollBehaviorBuilder? = null

  private var snsSnsFollowFeedLocalCacheLoadStatusBuilder: FollowFeedLocalCacheLoadStatusBuilder? = null

  private var snsSnsFollowFeedPreloadStatusBuilder: FollowFeedPreloadStatusBuilder? = null

  private var snsSnsFollowFeedStoryNetworkStatusBuilder: FollowFeedStoryNetworkStatusBuilder? = null

  private var snsSnsFollowfeedFirstpageCostByUserBuilder: FollowfeedFirstpageCostByUserBuilder? = null

  private var snsSnsFollowfeedNoteMediaStatusBuilder: FollowfeedNoteMediaStatusBuilder? = null

  private var snsSnsFollowfeedUserFirstScreenStatusBuilder: FollowfeedUserFirstScreenStatusBuilder? = null

  private var snsSnsFollowfeedUserInnerRefreshStatusBuilder: FollowfeedUserInnerRefreshStatusBuilder? = null

  /**
   * This slot holds GraffitiAiStyleHitCacheBuilder, which has no Sns prefix. It is distinct from
   * snsGraffitiAiStyleHitCacheBuilder, which is typed SnsGraffitiAiStyleHitCacheBuilder. Assigning
   * to either slot never touches the other.
   */
  private var snsSnsGraffitiAiStyleHitCacheBuilder: GraffitiAiStyleHitCacheBuilder? = null

  private var snsSnsImGroupSquareAnalysisBuilder: ImGroupSquareAnalysisBuilder? = null

  private var snsSnsImGroupchatUserImageErrorBuilder: ImGroupchatUserImageErrorBuilder? = null

  private var snsSnsIosLiveMemoryMonitorBuilder: IosLiveMemoryMonitorBuilder? = null

  private var snsSnsIosMessageThreadMonitorBuilder: IosMessageThreadMonitorBuilder? = null

  private var snsSnsIosRnFmpFrameworkErrorBuilder: IosRnFmpFrameworkErrorBuilder? = null

  private var snsSnsLiveCoreRtcBuilder: LiveCoreRtcBuilder? = null

  private var snsSnsLiveDenoiseInfoBuilder: LiveDenoiseInfoBuilder? = null

  private var snsSnsLiveGameDisconnectApmBuilder: LiveGameDisconnectApmBuilder? = null

  private var snsSnsLiveSlideDataBuilder: LiveSlideDataBuilder? = null

  private var snsSnsMediaMessagePlaySuccessRateBuilder: MediaMessagePlaySuccessRateBuilder? = null

  private var snsSnsMpProcessStartBuilder: MpProcessStartBuilder? = null

  private var snsSnsMpSubPageLoadSpendBuilder: MpSubPageLoadSpendBuilder? = null

  private var snsSnsMpUserChainErrorReportBuilder: MpUserChainErrorReportBuilder? = null

  private var snsSnsOnetapLoginRegisterBuilder: OnetapLoginRegisterBuilder? = null

  private var snsSnsProfileSearchNotesBuilder: ProfileSearchNotesBuilder? = null

  private var snsSnsSocialCardMessageReadRateBuilder: SocialCardMessageReadRateBuilder? = null

  private var snsSnsSocialCardMessageRegisterRateBuilder: SocialCardMessageRegisterRateBuilder? = null

  private var snsSnsSocialCardMessageStructTimeBuilder: SocialCardMessageStructTimeBuilder? = null

  private var snsSnsSocialContactPageMonitorBuilder: SocialContactPageMonitorBuilder? = null

  private var snsSnsVideoTabNetworkStatusBuilder: VideoTabNetworkStatusBuilder? = null

  /**
   * Unlike the snsSns slots above it, this slot's type keeps its own Sns prefix: it is
   * SnsVolleyDeeplinkParseBuilder, not VolleyDeeplinkParseBuilder.
   */
  private var snsSnsVolleyDeeplinkParseBuilder: SnsVolleyDeeplinkParseBuilder? = null

  /**
   * This slot's type is SnsSocialAnimationViewInfo, as imported, with no Builder suffix. It is the
   * only slot here whose type name does not end in Builder, even though the field name does.
   * Values stored here must be of that exact type.
   */
  private var snsSocialAnimationViewInfoBuilder: SnsSocialAnimationViewInfo? = null

  /**
   * From here through snsUserWriteDbSuccessBuilder, names carry an sns prefix while most types do
   * not. For example, this slot holds SocialArcLottieMonitorBuilder.
   */
  private var snsSocialArcLottieMonitorBuilder: SocialArcLottieMonitorBuilder? = null

  private var snsSocialArcPagInfoBuilder: SocialArcPagInfoBuilder? = null

  private var snsSocialImMsgShowMonitorBuilder: SocialImMsgShowMonitorBuilder? = null

  private var snsSocialIosMessageLoadHistoryMonitorBuilder: SocialIosMessageLoadHistoryMonitorBuilder? = null

  private var snsSocialPushTokenMonitorBuilder: SocialPushTokenMonitorBuilder? = null

  private var snsSocialSystemFontTrackerBuilder: SocialSystemFontTrackerBuilder? = null

  private var snsSplashAdsImageLoadEventBuilder: SplashAdsImageLoadEventBuilder? = null

  private var snsSplashadPreReqBuilder: SplashadPreReqBuilder? = null

  private var snsTabFirstVideoStartBuilder: TabFirstVideoStartBuilder? = null

  private var snsTableviewmodelErrorBuilder: TableviewmodelErrorBuilder? = null

  private var snsTemplateAddEngineMaterialStartBuilder: TemplateAddEngineMaterialStartBuilder? = null

  private var snsTemplateAddEngineMaterialSucessBuilder: TemplateAddEngineMaterialSucessBuilder? = null

  private var snsTemplateAddEngineMaterialsFailBuilder: TemplateAddEngineMaterialsFailBuilder? = null

  private var snsTemplateDownloadFailedBuilder: TemplateDownloadFailedBuilder? = null

  private var snsThemeInfoRequestBuilder: ThemeInfoRequestBuilder? = null

  private var snsThemeModelResourceDownloadBuilder: ThemeModelResourceDownloadBuilder? = null

  private var snsThemeResourceDownloadBuilder: ThemeResourceDownloadBuilder? = null

  private var snsThemeZipResourceDownloadBuilder: ThemeZipResourceDownloadBuilder? = null

  private var snsThirdPartyAdscidPingSuccessBuilder: ThirdPartyAdscidPingSuccessBuilder? = null

  private var snsUgShuzilmInitBuilder: UgShuzilmInitBuilder? = null

  private var snsUgShuzilmQueryIdBuilder: UgShuzilmQueryIdBuilder? = null

  private var snsUnicomFreeApiStatusBuilder: UnicomFreeApiStatusBuilder? = null

  private var snsUserWriteDbSuccessBuilder: UserWriteDbSuccessBuilder? = null

  /**
   * The field name and the type share the spelling SnsVdieoTabRenderStag. A search for a
   * differently spelled name will not find this slot.
   */
  private var snsVdieoTabRenderStagBuilder: SnsVdieoTabRenderStagBuilder? = null

  private var snsVfGlobalFpsMonitorBuilder: SnsVfGlobalFpsMonitorBuilder? = null

  private var snsVfScrollStutterApmBuilder: SnsVfScrollStutterApmBuilder? = null

  private var snsVideoEditorInitBuilder: SnsVideoEditorInitBuilder? = null

  private var snsVideoFeedScrollBottomBuilder: SnsVideoFeedScrollBottomBuilder? = null

  private var snsVideoFeedScrollBottomDurationBuilder: SnsVideoFeedScrollBottomDurationBuilder? = null

  private var snsVideoImmersiveBuilder: SnsVideoImmersiveBuilder? = null

  private var snsVideoPreloadInfoBuilder: SnsVideoPreloadInfoBuilder? = null

  private var snsVideoTabClickBuilder: SnsVideoTabClickBuilder? = null

  private var snsVideoTemplateSourceDownloadBuilder: SnsVideoTemplateSourceDownloadBuilder? = null

  private var snsVideoTrafficCostInfoBuilder: SnsVideoTrafficCostInfoBuilder? = null

  private var snsXhsExtWebviewLoadBuilder: SnsXhsExtWebviewLoadBuilder? = null

  private var snsXyAlbumContentNotExistBuilder: SnsXyAlbumContentNotExistBuilder? = null

  /**
   * The last three slots use a social prefix rather than sns, and their types share that prefix.
   * The name-to-type mapping is direct here.
   */
  private var socialPfExtShowApmBuilder: SocialPfExtShowApmBuilder? = null

  private var socialPfImageNoteBlackApmBuilder: SocialPfImageNoteBlackApmBuilder? = null

  private var socialPfOpenTrackApmBuilder: SocialPfOpenTrackApmBuilder? = null
}
