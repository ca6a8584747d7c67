package com.lorvodex.smarttracking.core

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
import apm.proto.SnsAlphaCameraStartEventBuilder
import apm.proto.SnsAlphaGoodsBagApmBuilder
import apm.proto.SnsAlphaOpenCameraRelatedConsumeBuilder
import apm.proto.SnsCapaEditorFirstFrameOnScreenBuilder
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

// Holds the builders for the SNS APM metrics and exposes them as read-only properties.
class ApmBuilder {
    /**
     * Every builder slot starts as null and has a private setter, so only code inside ApmBuilder
     * can assign it and outside callers can only read it. Because each type is nullable, every
     * read must handle null, for example with ?. or an early return, since a slot holds nothing
     * until this class sets it. Each slot has its own builder type and no two slots share one, so
     * the compiler only lets a builder go into the slot declared for its class.
     */
    var snsSnsAlphaCameraStartEventBuilder: SnsAlphaCameraStartEventBuilder? = null
    private set

    var snsSnsAlphaGoodsBagApmBuilder: SnsAlphaGoodsBagApmBuilder? = null
    private set

    var snsSnsAlphaOpenCameraRelatedConsumeBuilder: SnsAlphaOpenCameraRelatedConsumeBuilder? = null
    private set

    var snsSnsCapaEditorFirstFrameOnScreenBuilder: SnsCapaEditorFirstFrameOnScreenBuilder? = null
    private set

    /**
     * The property name carries the Capa segment, but the stored type is
     * ImageEditCompileSizeBuilder, without it. The same holds for the slots down to
     * snsSnsCapaRenderPrefabCostTimeBuilder. To find the builder a slot holds, search by the type
     * name, not the property name.
     */
    var snsSnsCapaImageEditCompileSizeBuilder: ImageEditCompileSizeBuilder? = null
    private set

    var snsSnsCapaImageEditPreviewSizeBuilder: ImageEditPreviewSizeBuilder? = null
    private set

    var snsSnsCapaImageTemplateRecommendPanelFirstFrameBuilder: ImageTemplateRecommendPanelFirstFrameBuilder? = null
    private set

    var snsSnsCapaMemorySnapshotInfoBuilder: MemorySnapshotInfoBuilder? = null
    private set

    var snsSnsCapaPageMemorySharpIncreaseAndroidBuilder: PageMemorySharpIncreaseAndroidBuilder? = null
    private set

    var snsSnsCapaPageMemoryTrackAndroidBuilder: PageMemoryTrackAndroidBuilder? = null
    private set

    var snsSnsCapaRemixComposeFailBuilder: RemixComposeFailBuilder? = null
    private set

    var snsSnsCapaRemixComposeSuccessBuilder: RemixComposeSuccessBuilder? = null
    private set

    var snsSnsCapaRenderPrefabCostTimeBuilder: RenderPrefabCostTimeBuilder? = null
    private set

    /**
     * From here on the property names use a single sns prefix because the type names already start
     * with Sns. The slot rules are unchanged: null until set inside this class, read-only outside
     * it. Java callers reach each one through the generated getter, for example
     * getSnsLocalRelationEndToEndTimeBuilder(), so renaming a property also renames that getter.
     */
    var snsLocalRelationEndToEndTimeBuilder: SnsLocalRelationEndToEndTimeBuilder? = null
    private set

    var snsLoginDurationBuilder: SnsLoginDurationBuilder? = null
    private set

    var snsLoginSuccessRateBuilder: SnsLoginSuccessRateBuilder? = null
    private set

    var snsLoginVerifyCodeStatusBuilder: SnsLoginVerifyCodeStatusBuilder? = null
    private set

    var snsLowLightDetectionResBuilder: SnsLowLightDetectionResBuilder? = null
    private set

    var snsMatrixAddCommentRequestBuilder: SnsMatrixAddCommentRequestBuilder? = null
    private set

    var snsMatrixCommentListRequestBuilder: SnsMatrixCommentListRequestBuilder? = null
    private set

    var snsMatrixInteractComponentJoinRequestBuilder: SnsMatrixInteractComponentJoinRequestBuilder? = null
    private set

    var snsMatrixInteractComponentQueryRequestBuilder: SnsMatrixInteractComponentQueryRequestBuilder? = null
    private set

    /**
     * Invald is spelled as in the imported SnsMediaMessageInvaldCheckBuilder. Keep it matching the
     * type when searching or renaming, because the Java getter name is built from this property
     * name.
     */
    var snsMediaMessageInvaldCheckBuilder: SnsMediaMessageInvaldCheckBuilder? = null
    private set

    var snsMessageListInfoInvalidBuilder: SnsMessageListInfoInvalidBuilder? = null
    private set

    var snsMfScrollBehaviorCollectorBuilder: SnsMfScrollBehaviorCollectorBuilder? = null
    private set

    var snsMiniAppActivityCrashRestartBuilder: SnsMiniAppActivityCrashRestartBuilder? = null
    private set

    var snsMiniappH5WebviewRenderCrashBuilder: SnsMiniappH5WebviewRenderCrashBuilder? = null
    private set

    /**
     * The snsMp slots each hold a separate builder class even where the names are close, for
     * example snsMpWhiteScreenBuilder and snsMpWhiteScreenRecheckBuilder. A reader must pick the
     * slot whose type matches the metric being built. The two are not interchangeable, and a null
     * in one says nothing about the other.
     */
    var snsMpActionMonitorBuilder: SnsMpActionMonitorBuilder? = null
    private set

    var snsMpAppletLocalPackageSizeBuilder: SnsMpAppletLocalPackageSizeBuilder? = null
    private set

    var snsMpAppletShareServiceBuilder: SnsMpAppletShareServiceBuilder? = null
    private set

    var snsMpBridgeMonitorBuilder: SnsMpBridgeMonitorBuilder? = null
    private set

    var snsMpConfigSwitchMonitorBuilder: SnsMpConfigSwitchMonitorBuilder? = null
    private set

    var snsMpContainerLaunchSpendBuilder: SnsMpContainerLaunchSpendBuilder? = null
    private set

    var snsMpFrameworkRequestBuilder: SnsMpFrameworkRequestBuilder? = null
    private set

    var snsMpJsCommunicationInfoStringSizeBuilder: SnsMpJsCommunicationInfoStringSizeBuilder? = null
    private set

    var snsMpLaunchTimeMonitorBuilder: SnsMpLaunchTimeMonitorBuilder? = null
    private set

    var snsMpPageCountMonitorBuilder: SnsMpPageCountMonitorBuilder? = null
    private set

    var snsMpPageLifeCycleStatusBuilder: SnsMpPageLifeCycleStatusBuilder? = null
    private set

    var snsMpPerformanceBuilder: SnsMpPerformanceBuilder? = null
    private set

    var snsMpPreloadHitRateBuilder: SnsMpPreloadHitRateBuilder? = null
    private set

    var snsMpProcessHitRateBuilder: SnsMpProcessHitRateBuilder? = null
    private set

    var snsMpRequestBridgeBuilder: SnsMpRequestBridgeBuilder? = null
    private set

    var snsMpResourcePrepareSpendBuilder: SnsMpResourcePrepareSpendBuilder? = null
    private set

    var snsMpRuntimeLoadSpendBuilder: SnsMpRuntimeLoadSpendBuilder? = null
    private set

    var snsMpServiceResourceDownloadBuilder: SnsMpServiceResourceDownloadBuilder? = null
    private set

    var snsMpUserLeaveBuilder: SnsMpUserLeaveBuilder? = null
    private set

    var snsMpWhiteScreenBuilder: SnsMpWhiteScreenBuilder? = null
    private set

    var snsMpWhiteScreenRecheckBuilder: SnsMpWhiteScreenRecheckBuilder? = null
    private set

    var snsNotePostTaskCancelBuilder: SnsNotePostTaskCancelBuilder? = null
    private set

    var snsNotePostTimeOutCountBuilder: SnsNotePostTimeOutCountBuilder? = null
    private set

    var snsOnboardingApiActionBuilder: SnsOnboardingApiActionBuilder? = null
    private set

    var snsPadScanLoginApmBuilder: SnsPadScanLoginApmBuilder? = null
    private set

    var snsPadScanLoginRequestApmBuilder: SnsPadScanLoginRequestApmBuilder? = null
    private set

    var snsPlayerFailInfoBuilder: SnsPlayerFailInfoBuilder? = null
    private set

    var snsPlayerPreloadExecuteBuilder: SnsPlayerPreloadExecuteBuilder? = null
    private set

    var snsPostNotesProgressActionBuilder: SnsPostNotesProgressActionBuilder? = null
    private set

    /**
     * The profile network status slots are independent of one another. Each may be null on its
     * own, so checking snsProfileCommonNetworkStatusBuilder does not cover the liked, faved,
     * posted, other-user or user-me builders that follow.
     */
    var snsProfileCommonNetworkStatusBuilder: SnsProfileCommonNetworkStatusBuilder? = null
    private set

    var snsProfileInfoDemotionTrackBuilder: SnsProfileInfoDemotionTrackBuilder? = null
    private set

    var snsProfileListDemotionTrackBuilder: SnsProfileListDemotionTrackBuilder? = null
    private set

    var snsProfileNoteFavedNetworkStatusBuilder: SnsProfileNoteFavedNetworkStatusBuilder? = null
    private set

    var snsProfileNoteLikedNetworkStatusBuilder: SnsProfileNoteLikedNetworkStatusBuilder? = null
    private set

    var snsProfileNoteUserPostedNetworkStatusBuilder: SnsProfileNoteUserPostedNetworkStatusBuilder? = null
    private set

    var snsProfileOtherUserInfoNetworkStatusBuilder: SnsProfileOtherUserInfoNetworkStatusBuilder? = null
    private set

    var snsProfilePageFirstLoadBuilder: SnsProfilePageFirstLoadBuilder? = null
    private set

    var snsProfileUserMeNetworkStatusBuilder: SnsProfileUserMeNetworkStatusBuilder? = null
    private set

    var snsPushClickJumpTargetPageTimeBuilder: SnsPushClickJumpTargetPageTimeBuilder? = null
    private set

    var snsPushTokenRegisterLinkBuilder: SnsPushTokenRegisterLinkBuilder? = null
    private set

    var snsRedNotifyAccuracyStatisticsBuilder: SnsRedNotifyAccuracyStatisticsBuilder? = null
    private set

    var snsRedScannerDecodeResultBuilder: SnsRedScannerDecodeResultBuilder? = null
    private set

    var snsRedScannerResultBuilder: SnsRedScannerResultBuilder? = null
    private set

    var snsRedTvNetworkStatusBuilder: SnsRedTvNetworkStatusBuilder? = null
    private set

    var snsRelationalLocalSharePanelCountVerifyBuilder: SnsRelationalLocalSharePanelCountVerifyBuilder? = null
    private set

    var snsRnNavigationTimingFrameworkBuilder: SnsRnNavigationTimingFrameworkBuilder? = null
    private set

    var snsSharePanelApmBuilder: SnsSharePanelApmBuilder? = null
    private set

    var snsSimpleLiveDeviceUsageBuilder: SnsSimpleLiveDeviceUsageBuilder? = null
    private set

    var snsSlideJankMonitorBuilder: SnsSlideJankMonitorBuilder? = null
    private set

    /**
     * From here on each builder is exposed through an explicit getter function instead of a
     * property. Kotlin callers must use call syntax, such as
     * getSnsSnsCapaTitleRecommendStateBuilder(), while Java callers see the same getX() shape as
     * for the properties above. Each function returns the stored reference as is, so the result
     * may be null and needs the same null check as the properties.
     */
    fun getSnsSnsCapaTitleRecommendStateBuilder(): TitleRecommendStateBuilder? = snsSnsCapaTitleRecommendStateBuilder

    fun getSnsSnsCapaTitleRecommendTimeCostBuilder(): TitleRecommendTimeCostBuilder? = snsSnsCapaTitleRecommendTimeCostBuilder

    fun getSnsSnsCapaTtiGetImageUrlBuilder(): TtiGetImageUrlBuilder? = snsSnsCapaTtiGetImageUrlBuilder

    fun getSnsSnsCapaVideoCompileTimelineErrBuilder(): VideoCompileTimelineErrBuilder? = snsSnsCapaVideoCompileTimelineErrBuilder

    fun getSnsSnsChatSearchMessageFragmentInfoBuilder(): ChatSearchMessageFragmentInfoBuilder? = snsSnsChatSearchMessageFragmentInfoBuilder

    fun getSnsSnsCommentAndroidErrorEventBuilder(): CommentAndroidErrorEventBuilder? = snsSnsCommentAndroidErrorEventBuilder

    /**
     * The name says DbErrorStatistic but the declared type is StatsBuilder, so a StatsBuilder is
     * what comes back here. Code that needs a specific builder class must go by the return type,
     * not by this function's name.
     */
    fun getSnsSnsDbErrorStatisticBuilder(): StatsBuilder? = snsSnsDbErrorStatisticBuilder

    fun getSnsSnsDoubleRowScrollBehaviorBuilder(): DoubleRowScrollBehaviorBuilder? = snsSnsDoubleRowScrollBehaviorBuilder

    fun getSnsSnsFollowFeedLocalCacheLoadStatusBuilder(): FollowFeedLocalCacheLoadStatusBuilder? = snsSnsFollowFeedLocalCacheLoadStatusBuilder

    fun getSnsSnsFollowFeedPreloadStatusBuilder(): FollowFeedPreloadStatusBuilder? = snsSnsFollowFeedPreloadStatusBuilder

    fun getSnsSnsFollowFeedStoryNetworkStatusBuilder(): FollowFeedStoryNetworkStatusBuilder? = snsSnsFollowFeedStoryNetworkStatusBuilder

    fun getSnsSnsFollowfeedFirstpageCostByUserBuilder(): FollowfeedFirstpageCostByUserBuilder? = snsSnsFollowfeedFirstpageCostByUserBuilder

    fun getSnsSnsFollowfeedNoteMediaStatusBuilder(): FollowfeedNoteMediaStatusBuilder? = snsSnsFollowfeedNoteMediaStatusBuilder

    fun getSnsSnsFollowfeedUserFirstScreenStatusBuilder(): FollowfeedUserFirstScreenStatusBuilder? = snsSnsFollowfeedUserFirstScreenStatusBuilder

    fun getSnsSnsFollowfeedUserInnerRefreshStatusBuilder(): FollowfeedUserInnerRefreshStatusBuilder? = snsSnsFollowfeedUserInnerRefreshStatusBuilder

    fun getSnsSnsGraffitiAiStyleHitCacheBuilder(): GraffitiAiStyleHitCacheBuilder? = snsSnsGraffitiAiStyleHitCacheBuilder

    fun getSnsSnsImGroupSquareAnalysisBuilder(): ImGroupSquareAnalysisBuilder? = snsSnsImGroupSquareAnalysisBuilder

    fun getSnsSnsImGroupchatUserImageErrorBuilder(): ImGroupchatUserImageErrorBuilder? = snsSnsImGroupchatUserImageErrorBuilder

    fun getSnsSnsIosLiveMemoryMonitorBuilder(): IosLiveMemoryMonitorBuilder? = snsSnsIosLiveMemoryMonitorBuilder

    fun getSnsSnsIosMessageThreadMonitorBuilder(): IosMessageThreadMonitorBuilder? = snsSnsIosMessageThreadMonitorBuilder

    fun getSnsSnsIosRnFmpFrameworkErrorBuilder(): IosRnFmpFrameworkErrorBuilder? = snsSnsIosRnFmpFrameworkErrorBuilder

    fun getSnsSnsLiveCoreRtcBuilder(): LiveCoreRtcBuilder? = snsSnsLiveCoreRtcBuilder

    fun getSnsSnsLiveDenoiseInfoBuilder(): LiveDenoiseInfoBuilder? = snsSnsLiveDenoiseInfoBuilder

    fun getSnsSnsLiveGameDisconnectApmBuilder(): LiveGameDisconnectApmBuilder? = snsSnsLiveGameDisconnectApmBuilder

    fun getSnsSnsLiveSlideDataBuilder(): LiveSlideDataBuilder? = snsSnsLiveSlideDataBuilder

    fun getSnsSnsMediaMessagePlaySuccessRateBuilder(): MediaMessagePlaySuccessRateBuilder? = snsSnsMediaMessagePlaySuccessRateBuilder

    fun getSnsSnsMpProcessStartBuilder(): MpProcessStartBuilder? = snsSnsMpProcessStartBuilder

    fun getSnsSnsMpSubPageLoadSpendBuilder(): MpSubPageLoadSpendBuilder? = snsSnsMpSubPageLoadSpendBuilder

    fun getSnsSnsMpUserChainErrorReportBuilder(): MpUserChainErrorReportBuilder? = snsSnsMpUserChainErrorReportBuilder

    fun getSnsSnsOnetapLoginRegisterBuilder(): OnetapLoginRegisterBuilder? = snsSnsOnetapLoginRegisterBuilder

    fun getSnsSnsProfileSearchNotesBuilder(): ProfileSearchNotesBuilder? = snsSnsProfileSearchNotesBuilder

    fun getSnsSnsSocialCardMessageReadRateBuilder(): SocialCardMessageReadRateBuilder? = snsSnsSocialCardMessageReadRateBuilder

    fun getSnsSnsSocialCardMessageRegisterRateBuilder(): SocialCardMessageRegisterRateBuilder? = snsSnsSocialCardMessageRegisterRateBuilder

    fun getSnsSnsSocialCardMessageStructTimeBuilder(): SocialCardMessageStructTimeBuilder? = snsSnsSocialCardMessageStructTimeBuilder

}
