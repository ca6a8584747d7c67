package com.lorvodex.smarttracking.core

import apm.FlsMatrixGoodsSearchGoodsCountApiBuilder
import apm.FlsMatrixGoodsSearchRecommendApiBuilder
import apm.FlsMatrixMallHomeApiBuilder
import apm.FlsMatrixMallHomeBottomBarApiBuilder
import apm.FlsMatrixMallHomeChannelApiBuilder
import apm.FlsMatrixMallHomeToolbarApiBuilder
import apm.FlsMatrixProfileCurationRenderBuilder
import apm.FlsSearchGoodsFirstRenderedTimingBuilder
import apm.FlsShareChatDataUpdateBuilder
import apm.FlsShopwidgetsPerformInDetailBuilder
import apm.FlsSurpriseBoxOpenBuilder
import apm.FollowFeedLoadNoMoreDataBuilder
import apm.HeyDetailShowTimeBuilder
import apm.HeyShootMemoryEventBuilder
import apm.HybridBridgeErrorNativeBuilder
import apm.HybridBridgeUsageBuilder
import apm.HybridCacheSizeBuilder
import apm.HybridCrossPlatformVcFpsBuilder
import apm.HybridCrossPlatformVcMemoryBuilder
import apm.HybridEmitBridgeErrorBuilder
import apm.HybridEmitBridgeUsageBuilder
import apm.HybridFetchFileBuilder
import apm.proto.HybridH5BuiltinMd5ErrorBuilder
import apm.proto.HybridH5CacheResourceStateBuilder
import apm.proto.HybridH5ContainerInitLostTimeBuilder
import apm.proto.HybridH5HostBuilder
import apm.proto.HybridH5InterceptRequestBuilder
import apm.proto.HybridH5InterceptResourceBuilder
import apm.proto.HybridH5NavigateNewPageBuilder
import apm.proto.HybridH5PageEventBuilder
import apm.proto.HybridH5PayBridgeBuilder
import apm.HybridH5ReceivedErrorBuilder
import apm.proto.HybridH5ThirdPartySchemeBuilder
import apm.proto.HybridH5WebviewBridgeUsageBuilder
import apm.proto.HybridH5WebviewInitCostTimeBuilder
import apm.proto.HybridH5WebviewLoadSourceCostTimeBuilder
import apm.proto.HybridH5WebviewRenderCrashBuilder
import apm.proto.HybridH5WebviewSsrTimeBuilder
import apm.proto.HybridH5WkwebviewInitLostTimeBuilder
import apm.proto.HybridIosRnImageLoadBuilder
import apm.proto.HybridIosRnImageLoadTimeSpendBuilder
import apm.proto.HybridRnBundleEventBuilder
import apm.proto.HybridRnBundleLoadErrorBuilder
import apm.proto.HybridRnContainerCostTimeBuilder
import apm.proto.HybridRnContainerExceptionBuilder
import apm.proto.HybridRnFmpCheckInBuilder
import apm.proto.HybridRnFontDownloadErrorBuilder
import apm.proto.HybridRnFontStateBuilder
import apm.HybridRnInitFontStateBuilder
import apm.HybridRnInstanceCacheBuilder
import apm.HybridRnInstanceCacheUsageBuilder
import apm.HybridRnLoadFontCostTimeBuilder
import apm.HybridRnLoadPageCostTimeBuilder
import apm.HybridRnOpenNetLinkBuilder
import apm.HybridRnPageEventBuilder
import apm.HybridRnPageFallbackBuilder
import apm.HybridRnPageNotFoundBuilder
import apm.HybridRnResourceCostTimeBuilder
import apm.HybridRnResourceErrorNativeBuilder
import apm.HybridRnUpdateBuilder
import apm.HybridSwanLaunchBuilder
import apm.HybridWebviewPageBuilder
import apm.ImageEditInfoBuilder
import apm.ImageEditStartBuilder
import apm.ImageLoadXErrnoBuilder
import apm.InfraAndroidAbtestSdkMonitorBuilder
import apm.InfraAndroidConfigSdkMonitorBuilder
import apm.InfraAndroidInfraStorageUsageReportBuilder
import apm.InfraAndroidMpPrefetchNumBuilder
import apm.InfraAndroidPullsdkCoverBuilder
import apm.InfraAndroidPullsdkErrorBuilder
import apm.InfraAndroidSystemLogBuilder
import apm.InfraAndroidTbsInitBuilder
import apm.InfraAntiSpamCaptchaBuilder
import apm.InfraAppGreyUpdateApmInfoBuilder
import apm.InfraAppThreadPoolApmInfoBuilder
import apm.InfraAppletPreloadWebviewInvalidBuilder
import apm.InfraApplicationOnCreateIntentBuilder
import apm.InfraBundlePreloadStatisticsBuilder
import apm.InfraCptsFpsSampleBuilder
import apm.InfraCptsLagMonitorBuilder
import apm.InfraDataPlatformTest2Builder
import apm.InfraDataPlatformTest3Builder
import apm.InfraDexOatResultBuilder
import apm.InfraDiskCacheApmInfoBuilder
import apm.InfraDiskSpaceStatBuilder
import apm.InfraH5ErrorDevTrackBuilder
import apm.InfraH5HotUpdateTimingBuilder
import apm.InfraInfraApplicationOnCreateBuilder
import apm.InfraInfraIosInfraSamplerateTestBuilder
import apm.InfraInfraIosLaunchCpuRateBuilder
import apm.InfraInfraIosRouterBuilder
import apm.InfraInfraLogDirInfoBuilder
import apm.InfraInfraMpOpenLinkBuilder
import apm.InfraInfraPreLoadExploreFeedBuilder
import apm.InfraInfraStorageAutoClearBuilder
import apm.InfraInfraStorageAutoClearDetailBuilder
import apm.InfraIosBlockSampleBuilder
import apm.InfraIosHeartbeatWrongStepBuilder
import apm.InfraIosInfraDiskTotalSizeReportBuilder
import apm.InfraIosInfraSamplerateBaseBuilder
import apm.proto.InfraIosInfraStorageUsageReportBuilder
import apm.proto.InfraIosLaunchItemDurationBuilder
import apm.proto.InfraIosMainBlockBuilder
import apm.proto.InfraIosReadSampleRateBuilder
import apm.proto.InfraIosSamplerateTestTwoBuilder
import apm.proto.InfraLastExitReasonBuilder
import apm.proto.InfraLaunchAppApmBuilder
import apm.proto.InfraLongTaskReportBuilder
import apm.proto.InfraLonglinkTaskTrackerBuilder
import apm.proto.InfraLottiePlayStatusBuilder
import apm.proto.InfraMgActionMonitorBuilder
import apm.proto.InfraMobileIpv4FirstBuilder
import apm.proto.InfraMobileNetworkToastBuilder
import apm.proto.InfraMobileSkynetImageAutoProbeBuilder
import apm.proto.InfraMpCommonCatchExceptionBuilder
import apm.proto.InfraMpDomainLookupCostTimeBuilder
import apm.proto.InfraMpGlobalPreloadBuilder
import apm.proto.InfraMpLaunchErrorPageBuilder
import apm.proto.InfraMpNetworkMetricsBuilder
import apm.proto.InfraMpPageLcpBuilder
import apm.proto.InfraMpPreloadConfigRequestBuilder
import apm.proto.InfraMpPreloadHitRequestBuilder
import apm.proto.InfraMpPreloadInterceptRequestBuilder
import apm.proto.InfraOomHprofDumpBuilder
import apm.InfraPageEndPointMonitorBuilder
import apm.proto.InfraPatchDldBuilder
import apm.proto.InfraPatchInitBuilder
import apm.proto.InfraPatchRequestBuilder
import apm.proto.InfraPatchStBuilder
import apm.proto.InfraPluginDiffBuilder
import apm.proto.InfraPluginDldBuilder
import apm.proto.InfraPluginInitBuilder
import apm.proto.InfraPluginInstallBuilder
import apm.proto.InfraPointDataTooLargeBuilder
import apm.proto.InfraPredownloadResourceRollbackBuilder
import apm.proto.InfraPreloadResUseBuilder
import apm.proto.InfraReactSsrRenderTrackerBuilder
import apm.proto.InfraRestrictAccessBuilder
import apm.proto.InfraRnCrashAnalysisLogBuilder
import apm.proto.InfraRnErrorReportBuilder
import apm.proto.InfraRnHotUpdateTimingBuilder
import apm.proto.InfraRnResourceStabilityBuilder
import apm.proto.InfraRsBootBuilder
import apm.proto.InfraRsInitBuilder
import apm.proto.InfraSecWebApiLoginfoBuilder
import apm.proto.InfraSnsMpHolisticBuilder
import apm.proto.InfraSnsSystemBackPressedOnMainContentBuilder
import apm.proto.InfraSubProcTrackExpBuilder
import apm.proto.InfraTextureInitializeStaticNumberBuilder
import apm.proto.InfraThreadPoolLongTaskInfoBuilder
import apm.proto.InfraTrackMonitorBuilder
import apm.proto.InfraTrackMonitorV2Builder
import apm.proto.InfraUbtExceptionTrackBuilder
import apm.proto.InfraUriCountBuilder
import apm.InfraUserNetworkAwarenessBuilder
import apm.InfraAppInfraAndroidDiskOptApmReportBuilder
import apm.InfraDevTest1Builder
import apm.InfraDevTest2Builder
import apm.InfraXylogInitInfoBuilder
import apm.IosAdvertAdsinfoTypeErrorBuilder
import apm.IosAliothScrollPerformanceBuilder
import apm.IosAsaErrorBuilder
import apm.IosBindPhoneAfterLoginAlertShowBuilder
import apm.IosCapaApiLocalCacheBuilder
import apm.IosCapaResourceHitCacheBuilder
import apm.IosCapaTopicRecommendHitRateBuilder
import apm.IosCoursePayApiNetworkBuilder
import apm.IosCoursePayBuilder
import apm.IosCrashSendSentryBuilder
import apm.IosCrnNetLogEventBuilder
import apm.IosCronetTcpAttemptBuilder
import apm.IosDiskCacheSizeBuilder
import apm.IosFingerprintUploadBuilder
import apm.IosIapEventLogBuilder
import apm.IosImMessageAckBuilder
import apm.IosImageSearchApmNetworkStatusBuilder
import apm.IosJlrouterPatternBuilder
import apm.IosLapRenderInfoBuilder
import apm.IosLapRenderInfoCapaBuilder
import apm.IosLapRenderInfoHeyBuilder
import apm.proto.IosLapRenderInfoNoteBuilder
import apm.proto.IosLaunchItemBuilder
import apm.proto.IosLaunchTransactionMetricsBuilder
import apm.proto.IosLazyDylibTrackerBuilder
import apm.proto.IosLiveAgoraPublishStatsBuilder
import apm.proto.IosLiveAgoraPushConnStateBuilder
import apm.proto.IosLiveAgoraPushLocalAudioStatsBuilder
import apm.proto.IosLiveAgoraPushLocalVideoStatsBuilder
import apm.proto.IosLiveBattleHotswitchBuilder
import apm.proto.IosLiveBeautyStatusBuilder
import apm.proto.IosLiveGiftAnimInfoBuilder
import apm.proto.IosLiveLinkApiInfoBuilder
import apm.proto.IosLiveMp4AnimRenderBuilder
import apm.proto.IosLiveNewBeautyPerformanceBuilder
import apm.proto.IosLivePaidCoursePublishBuilder
import apm.proto.IosLivePlayFirstFrameBuilder
import apm.proto.IosLivePlayLagStatsBuilder
import apm.proto.IosLivePlaySourceBuilder
import apm.proto.IosLiveResourceDownloadSuccessrateBuilder
import apm.proto.IosLiveRtcJoinChnlResBuilder
import apm.proto.IosLiveRtcMixInfoBuilder
import apm.proto.IosLiveShopApiNetworkBuilder
import apm.proto.IosLiveStartliveSuccessrateBuilder
import apm.proto.IosLiveTrtcPushQosBuilder
import apm.proto.IosLiveTrtcPushStatisticsBuilder
import apm.proto.IosLocationStatusApmBuilder
import apm.proto.IosMatrixApiPageTraceTimeConsumeBuilder
import apm.proto.IosMatrixCommonErrorBuilder
import apm.proto.IosMatrixExploreFeedScrollToEndBuilder
import apm.proto.IosMatrixExploreFeedStartPreloadingBuilder
import apm.proto.IosMatrixFollowusersFunctionTimeBuilder
import apm.proto.IosMatrixFollowusersLoadrequestBuilder
import apm.proto.IosMatrixLastvcBuilder
import apm.proto.IosMatrixMemoryPerformanceBuilder
import apm.proto.IosMatrixPagePerformanceBuilder
import apm.proto.IosMatrixRequestPerformanceBuilder
import apm.proto.IosMatrixRnInitializationEventBuilder
import apm.proto.IosMatrixScrollPerformanceBuilder
import apm.proto.IosMemoryThresholdBuilder
import apm.proto.IosMessageDatabufferRecordBuilder
import apm.proto.IosMessageTaskidBuilder
import apm.proto.IosMetricAppExitBuilder
import apm.proto.IosMetricCollectBuilder
import apm.proto.IosMetricFirstDrawBuilder
import apm.proto.IosMetricResponsivenessBuilder
import apm.proto.IosMetricResumeBuilder
import apm.proto.IosOldrouterPatternBuilder
import apm.proto.IosPfOutLineRurationPerformanceBuilder
import apm.proto.IosPfPolicySuccessRateBuilder
import apm.proto.IosPfRequestPerformanceBuilder
import apm.proto.PostNoteCoverUploadFailBuilder
import apm.proto.PostNoteCoverUploadStartBuilder
import apm.proto.PostNoteCoverUploadSuccessBuilder
import apm.proto.PushMessageAckBuilder
import apm.proto.RebootTypeBuilder
import apm.proto.ReportCrashToApmBuilder
import apm.proto.RootMonitorBuilder
import apm.proto.ShumeiEventBuilder
import apm.proto.SubtitleCancelBuilder
import apm.proto.SubtitleFailBuilder
import apm.proto.SubtitleStartBuilder
import apm.proto.SubtitleSuccessBuilder
import apm.proto.TinySignBuilder
import apm.proto.ToolAlbumAssetCoverLoadCancelBuilder
import apm.proto.ToolAlbumAssetCoverLoadFailBuilder
import apm.proto.ToolAlbumAssetCoverLoadStartBuilder
import apm.proto.ToolAlbumAssetCoverLoadSuccessBuilder
import apm.proto.ToolAlbumAssetSelectedDurationBuilder
import apm.proto.ToolAlbumAssetsFetchFailBuilder
import apm.proto.ToolAlbumAssetsFetchStartBuilder
import apm.proto.ToolAlbumAssetsFetchSuccessBuilder
import apm.proto.ToolAlbumIcloudCancelBuilder
import apm.proto.ToolAlbumIcloudFailBuilder
import apm.proto.ToolAlbumIcloudStartBuilder
import apm.proto.ToolAlbumIcloudSuccessBuilder
import apm.IosTrickleConnectionBuilder
import apm.IosTxCdnErrorBuilder
import apm.IosVcHangBuilder
import apm.IosVcMemoryBuilder
import apm.IosVideoDimThumbnailLoadBuilder
import apm.IosVideoPagePerformanceBuilder
import apm.IosVideoPerformanceBuilder
import apm.IosVideoRequestPerformanceBuilder
import apm.LinkmicHostAudienceBuilder
import apm.LiveConcurrentJoinRoomBuilder
import apm.LiveHostImAckBuilder
import apm.LiveIapFlowTimeCostBuilder
import apm.LiveJoinRoomBuilder
import apm.LivePlayDeeplinkSourceBuilder
import apm.LivePlayErrorBuilder
import apm.LivePlayLoopBuilder
import apm.LivePlayPreplayCostBuilder
import apm.LivePlayStatisticBuilder
import apm.LivePlayStopBuilder
import apm.LivePlayerSeiDelayBuilder
import apm.LivePushErrorBuilder
import apm.LivePushEventBuilder
import apm.LivePushLoopBuilder
import apm.LivePushWarnBuilder
import apm.LiveShoppingApmBuilder
import apm.LiveShoppingOnsaleListResponseBuilder
import apm.LiveWebviewRenderBuilder
import apm.LoadingAnimateDurationBuilder
import apm.proto.LocalResortEmptyPageInfoBuilder
import apm.proto.LocalResortEmptyPageInfoNewBuilder
import apm.proto.LocalResortInfoBuilder

/**
 * Holds one nullable builder slot per report type; each slot starts as null, so null means "not
 * set yet", not an empty builder. All slots are private vars, so only code inside this class can
 * fill, replace or clear them. A slot holds at most one builder, and assigning a new one replaces
 * the old one. Fields are sorted by field name in ASCII order: upper case sorts before lower case,
 * so livePlayStopBuilder comes before livePlayerSeiDelayBuilder. Keep that order when adding a
 * slot so it can be found by name.
 */
class ApmBuilder {
    /**
     * The types from here through hybridFetchFileBuilder are imported from the apm package. Later
     * blocks switch between apm and apm.proto. When adding or moving a slot, check which package
     * its type is imported from instead of going by its neighbours.
     */
    private var flsMatrixGoodsSearchGoodsCountApiBuilder: FlsMatrixGoodsSearchGoodsCountApiBuilder? = null
    private var flsMatrixGoodsSearchRecommendApiBuilder: FlsMatrixGoodsSearchRecommendApiBuilder? = null
    private var flsMatrixMallHomeApiBuilder: FlsMatrixMallHomeApiBuilder? = null
    private var flsMatrixMallHomeBottomBarApiBuilder: FlsMatrixMallHomeBottomBarApiBuilder? = null
    private var flsMatrixMallHomeChannelApiBuilder: FlsMatrixMallHomeChannelApiBuilder? = null
    private var flsMatrixMallHomeToolbarApiBuilder: FlsMatrixMallHomeToolbarApiBuilder? = null
    private var flsMatrixProfileCurationRenderBuilder: FlsMatrixProfileCurationRenderBuilder? = null
    private var flsSearchGoodsFirstRenderedTimingBuilder: FlsSearchGoodsFirstRenderedTimingBuilder? = null
    private var flsShareChatDataUpdateBuilder: FlsShareChatDataUpdateBuilder? = null
    private var flsShopwidgetsPerformInDetailBuilder: FlsShopwidgetsPerformInDetailBuilder? = null
    private var flsSurpriseBoxOpenBuilder: FlsSurpriseBoxOpenBuilder? = null
    private var followFeedLoadNoMoreDataBuilder: FollowFeedLoadNoMoreDataBuilder? = null
    private var heyDetailShowTimeBuilder: HeyDetailShowTimeBuilder? = null
    private var heyShootMemoryEventBuilder: HeyShootMemoryEventBuilder? = null
    private var hybridBridgeErrorNativeBuilder: HybridBridgeErrorNativeBuilder? = null
    private var hybridBridgeUsageBuilder: HybridBridgeUsageBuilder? = null
    private var hybridCacheSizeBuilder: HybridCacheSizeBuilder? = null
    private var hybridCrossPlatformVcFpsBuilder: HybridCrossPlatformVcFpsBuilder? = null
    private var hybridCrossPlatformVcMemoryBuilder: HybridCrossPlatformVcMemoryBuilder? = null
    private var hybridEmitBridgeErrorBuilder: HybridEmitBridgeErrorBuilder? = null
    private var hybridEmitBridgeUsageBuilder: HybridEmitBridgeUsageBuilder? = null
    private var hybridFetchFileBuilder: HybridFetchFileBuilder? = null
    /**
     * The types from here through hybridRnFontStateBuilder are imported from apm.proto, except
     * hybridH5ReceivedErrorBuilder.
     */
    private var hybridH5BuiltinMd5ErrorBuilder: HybridH5BuiltinMd5ErrorBuilder? = null
    private var hybridH5CacheResourceStateBuilder: HybridH5CacheResourceStateBuilder? = null
    private var hybridH5ContainerInitLostTimeBuilder: HybridH5ContainerInitLostTimeBuilder? = null
    private var hybridH5HostBuilder: HybridH5HostBuilder? = null
    private var hybridH5InterceptRequestBuilder: HybridH5InterceptRequestBuilder? = null
    private var hybridH5InterceptResourceBuilder: HybridH5InterceptResourceBuilder? = null
    private var hybridH5NavigateNewPageBuilder: HybridH5NavigateNewPageBuilder? = null
    private var hybridH5PageEventBuilder: HybridH5PageEventBuilder? = null
    private var hybridH5PayBridgeBuilder: HybridH5PayBridgeBuilder? = null
    /**
     * This type is imported from apm, not apm.proto like the slots on either side of it.
     */
    private var hybridH5ReceivedErrorBuilder: HybridH5ReceivedErrorBuilder? = null
    private var hybridH5ThirdPartySchemeBuilder: HybridH5ThirdPartySchemeBuilder? = null
    private var hybridH5WebviewBridgeUsageBuilder: HybridH5WebviewBridgeUsageBuilder? = null
    private var hybridH5WebviewInitCostTimeBuilder: HybridH5WebviewInitCostTimeBuilder? = null
    private var hybridH5WebviewLoadSourceCostTimeBuilder: HybridH5WebviewLoadSourceCostTimeBuilder? = null
    private var hybridH5WebviewRenderCrashBuilder: HybridH5WebviewRenderCrashBuilder? = null
    private var hybridH5WebviewSsrTimeBuilder: HybridH5WebviewSsrTimeBuilder? = null
    private var hybridH5WkwebviewInitLostTimeBuilder: HybridH5WkwebviewInitLostTimeBuilder? = null
    private var hybridIosRnImageLoadBuilder: HybridIosRnImageLoadBuilder? = null
    private var hybridIosRnImageLoadTimeSpendBuilder: HybridIosRnImageLoadTimeSpendBuilder? = null
    /**
     * This is a plain String, not a builder. It sits here only because of the alphabetical order.
     * It starts as null and nothing in this class gives it a default value.
     */
    private var hybridPlatform: String? = null
    private var hybridRnBundleEventBuilder: HybridRnBundleEventBuilder? = null
    private var hybridRnBundleLoadErrorBuilder: HybridRnBundleLoadErrorBuilder? = null
    private var hybridRnContainerCostTimeBuilder: HybridRnContainerCostTimeBuilder? = null
    private var hybridRnContainerExceptionBuilder: HybridRnContainerExceptionBuilder? = null
    private var hybridRnFmpCheckInBuilder: HybridRnFmpCheckInBuilder? = null
    private var hybridRnFontDownloadErrorBuilder: HybridRnFontDownloadErrorBuilder? = null
    private var hybridRnFontStateBuilder: HybridRnFontStateBuilder? = null
    /**
     * The types from here through infraIosInfraSamplerateBaseBuilder are imported from apm.
     */
    private var hybridRnInitFontStateBuilder: HybridRnInitFontStateBuilder? = null
    private var hybridRnInstanceCacheBuilder: HybridRnInstanceCacheBuilder? = null
    private var hybridRnInstanceCacheUsageBuilder: HybridRnInstanceCacheUsageBuilder? = null
    private var hybridRnLoadFontCostTimeBuilder: HybridRnLoadFontCostTimeBuilder? = null
    private var hybridRnLoadPageCostTimeBuilder: HybridRnLoadPageCostTimeBuilder? = null
    private var hybridRnOpenNetLinkBuilder: HybridRnOpenNetLinkBuilder? = null
    private var hybridRnPageEventBuilder: HybridRnPageEventBuilder? = null
    private var hybridRnPageFallbackBuilder: HybridRnPageFallbackBuilder? = null
    private var hybridRnPageNotFoundBuilder: HybridRnPageNotFoundBuilder? = null
    private var hybridRnResourceCostTimeBuilder: HybridRnResourceCostTimeBuilder? = null
    private var hybridRnResourceErrorNativeBuilder: HybridRnResourceErrorNativeBuilder? = null
    private var hybridRnUpdateBuilder: HybridRnUpdateBuilder? = null
    private var hybridSwanLaunchBuilder: HybridSwanLaunchBuilder? = null
    private var hybridWebviewPageBuilder: HybridWebviewPageBuilder? = null
    private var imageEditInfoBuilder: ImageEditInfoBuilder? = null
    private var imageEditStartBuilder: ImageEditStartBuilder? = null
    private var imageLoadXErrnoBuilder: ImageLoadXErrnoBuilder? = null
    private var infraAndroidAbtestSdkMonitorBuilder: InfraAndroidAbtestSdkMonitorBuilder? = null
    private var infraAndroidConfigSdkMonitorBuilder: InfraAndroidConfigSdkMonitorBuilder? = null
    private var infraAndroidInfraStorageUsageReportBuilder: InfraAndroidInfraStorageUsageReportBuilder? = null
    private var infraAndroidMpPrefetchNumBuilder: InfraAndroidMpPrefetchNumBuilder? = null
    private var infraAndroidPullsdkCoverBuilder: InfraAndroidPullsdkCoverBuilder? = null
    private var infraAndroidPullsdkErrorBuilder: InfraAndroidPullsdkErrorBuilder? = null
    private var infraAndroidSystemLogBuilder: InfraAndroidSystemLogBuilder? = null
    private var infraAndroidTbsInitBuilder: InfraAndroidTbsInitBuilder? = null
    private var infraAntiSpamCaptchaBuilder: InfraAntiSpamCaptchaBuilder? = null
    private var infraAppGreyUpdateApmInfoBuilder: InfraAppGreyUpdateApmInfoBuilder? = null
    private var infraAppThreadPoolApmInfoBuilder: InfraAppThreadPoolApmInfoBuilder? = null
    private var infraAppletPreloadWebviewInvalidBuilder: InfraAppletPreloadWebviewInvalidBuilder? = null
    private var infraApplicationOnCreateIntentBuilder: InfraApplicationOnCreateIntentBuilder? = null
    private var infraBundlePreloadStatisticsBuilder: InfraBundlePreloadStatisticsBuilder? = null
    private var infraCptsFpsSampleBuilder: InfraCptsFpsSampleBuilder? = null
    private var infraCptsLagMonitorBuilder: InfraCptsLagMonitorBuilder? = null
    private var infraDataPlatformTest2Builder: InfraDataPlatformTest2Builder? = null
    private var infraDataPlatformTest3Builder: InfraDataPlatformTest3Builder? = null
    private var infraDexOatResultBuilder: InfraDexOatResultBuilder? = null
    private var infraDiskCacheApmInfoBuilder: InfraDiskCacheApmInfoBuilder? = null
    private var infraDiskSpaceStatBuilder: InfraDiskSpaceStatBuilder? = null
    private var infraH5ErrorDevTrackBuilder: InfraH5ErrorDevTrackBuilder? = null
    private var infraH5HotUpdateTimingBuilder: InfraH5HotUpdateTimingBuilder? = null
    private var infraInfraApplicationOnCreateBuilder: InfraInfraApplicationOnCreateBuilder? = null
    private var infraInfraIosInfraSamplerateTestBuilder: InfraInfraIosInfraSamplerateTestBuilder? = null
    private var infraInfraIosLaunchCpuRateBuilder: InfraInfraIosLaunchCpuRateBuilder? = null
    private var infraInfraIosRouterBuilder: InfraInfraIosRouterBuilder? = null
    private var infraInfraLogDirInfoBuilder: InfraInfraLogDirInfoBuilder? = null
    private var infraInfraMpOpenLinkBuilder: InfraInfraMpOpenLinkBuilder? = null
    private var infraInfraPreLoadExploreFeedBuilder: InfraInfraPreLoadExploreFeedBuilder? = null
    private var infraInfraStorageAutoClearBuilder: InfraInfraStorageAutoClearBuilder? = null
    private var infraInfraStorageAutoClearDetailBuilder: InfraInfraStorageAutoClearDetailBuilder? = null
    private var infraIosBlockSampleBuilder: InfraIosBlockSampleBuilder? = null
    private var infraIosHeartbeatWrongStepBuilder: InfraIosHeartbeatWrongStepBuilder? = null
    private var infraIosInfraDiskTotalSizeReportBuilder: InfraIosInfraDiskTotalSizeReportBuilder? = null
    private var infraIosInfraSamplerateBaseBuilder: InfraIosInfraSamplerateBaseBuilder? = null
    /**
     * The types from here through infraUriCountBuilder are imported from apm.proto, except
     * infraPageEndPointMonitorBuilder.
     */
    private var infraIosInfraStorageUsageReportBuilder: InfraIosInfraStorageUsageReportBuilder? = null
    private var infraIosLaunchItemDurationBuilder: InfraIosLaunchItemDurationBuilder? = null
    private var infraIosMainBlockBuilder: InfraIosMainBlockBuilder? = null
    private var infraIosReadSampleRateBuilder: InfraIosReadSampleRateBuilder? = null
    private var infraIosSamplerateTestTwoBuilder: InfraIosSamplerateTestTwoBuilder? = null
    private var infraLastExitReasonBuilder: InfraLastExitReasonBuilder? = null
    private var infraLaunchAppApmBuilder: InfraLaunchAppApmBuilder? = null
    private var infraLongTaskReportBuilder: InfraLongTaskReportBuilder? = null
    private var infraLonglinkTaskTrackerBuilder: InfraLonglinkTaskTrackerBuilder? = null
    private var infraLottiePlayStatusBuilder: InfraLottiePlayStatusBuilder? = null
    private var infraMgActionMonitorBuilder: InfraMgActionMonitorBuilder? = null
    private var infraMobileIpv4FirstBuilder: InfraMobileIpv4FirstBuilder? = null
    private var infraMobileNetworkToastBuilder: InfraMobileNetworkToastBuilder? = null
    private var infraMobileSkynetImageAutoProbeBuilder: InfraMobileSkynetImageAutoProbeBuilder? = null
    private var infraMpCommonCatchExceptionBuilder: InfraMpCommonCatchExceptionBuilder? = null
    private var infraMpDomainLookupCostTimeBuilder: InfraMpDomainLookupCostTimeBuilder? = null
    private var infraMpGlobalPreloadBuilder: InfraMpGlobalPreloadBuilder? = null
    private var infraMpLaunchErrorPageBuilder: InfraMpLaunchErrorPageBuilder? = null
    private var infraMpNetworkMetricsBuilder: InfraMpNetworkMetricsBuilder? = null
    private var infraMpPageLcpBuilder: InfraMpPageLcpBuilder? = null
    private var infraMpPreloadConfigRequestBuilder: InfraMpPreloadConfigRequestBuilder? = null
    private var infraMpPreloadHitRequestBuilder: InfraMpPreloadHitRequestBuilder? = null
    private var infraMpPreloadInterceptRequestBuilder: InfraMpPreloadInterceptRequestBuilder? = null
    private var infraOomHprofDumpBuilder: InfraOomHprofDumpBuilder? = null
    /**
     * This type is imported from apm, not apm.proto like the slots on either side of it.
     */
    private var infraPageEndPointMonitorBuilder: InfraPageEndPointMonitorBuilder? = null
    private var infraPatchDldBuilder: InfraPatchDldBuilder? = null
    private var infraPatchInitBuilder: InfraPatchInitBuilder? = null
    private var infraPatchRequestBuilder: InfraPatchRequestBuilder? = null
    private var infraPatchStBuilder: InfraPatchStBuilder? = null
    private var infraPluginDiffBuilder: InfraPluginDiffBuilder? = null
    private var infraPluginDldBuilder: InfraPluginDldBuilder? = null
    private var infraPluginInitBuilder: InfraPluginInitBuilder? = null
    private var infraPluginInstallBuilder: InfraPluginInstallBuilder? = null
    private var infraPointDataTooLargeBuilder: InfraPointDataTooLargeBuilder? = null
    private var infraPredownloadResourceRollbackBuilder: InfraPredownloadResourceRollbackBuilder? = null
    private var infraPreloadResUseBuilder: InfraPreloadResUseBuilder? = null
    private var infraReactSsrRenderTrackerBuilder: InfraReactSsrRenderTrackerBuilder? = null
    private var infraRestrictAccessBuilder: InfraRestrictAccessBuilder? = null
    private var infraRnCrashAnalysisLogBuilder: InfraRnCrashAnalysisLogBuilder? = null
    private var infraRnErrorReportBuilder: InfraRnErrorReportBuilder? = null
    private var infraRnHotUpdateTimingBuilder: InfraRnHotUpdateTimingBuilder? = null
    private var infraRnResourceStabilityBuilder: InfraRnResourceStabilityBuilder? = null
    private var infraRsBootBuilder: InfraRsBootBuilder? = null
    private var infraRsInitBuilder: InfraRsInitBuilder? = null
    private var infraSecWebApiLoginfoBuilder: InfraSecWebApiLoginfoBuilder? = null
    private var infraSnsMpHolisticBuilder: InfraSnsMpHolisticBuilder? = null
    private var infraSnsSystemBackPressedOnMainContentBuilder: InfraSnsSystemBackPressedOnMainContentBuilder? = null
    private var infraSubProcTrackExpBuilder: InfraSubProcTrackExpBuilder? = null
    private var infraTextureInitializeStaticNumberBuilder: InfraTextureInitializeStaticNumberBuilder? = null
    private var infraThreadPoolLongTaskInfoBuilder: InfraThreadPoolLongTaskInfoBuilder? = null
    private var infraTrackMonitorBuilder: InfraTrackMonitorBuilder? = null
    private var infraTrackMonitorV2Builder: InfraTrackMonitorV2Builder? = null
    private var infraUbtExceptionTrackBuilder: InfraUbtExceptionTrackBuilder? = null
    private var infraUriCountBuilder: InfraUriCountBuilder? = null
    /**
     * The types from here through iosLapRenderInfoHeyBuilder are imported from apm.
     */
    private var infraUserNetworkAwarenessBuilder: InfraUserNetworkAwarenessBuilder? = null
    /**
     * The field name does not match its type name, so search by the type when looking for its
     * uses. Its place in the order follows the field name, not the type.
     */
    private var infraXhsInfraAndroidDiskOptApmReportBuilder: InfraAppInfraAndroidDiskOptApmReportBuilder? = null
    /**
     * The field name does not match its type name (InfraDevTest1Builder). Its place in the order
     * follows the field name.
     */
    private var infraXuliangTest1Builder: InfraDevTest1Builder? = null
    /**
     * The field name does not match its type name (InfraDevTest2Builder). Its place in the order
     * follows the field name.
     */
    private var infraXuliangTest2Builder: InfraDevTest2Builder? = null
    private var infraXylogInitInfoBuilder: InfraXylogInitInfoBuilder? = null
    private var iosAdvertAdsinfoTypeErrorBuilder: IosAdvertAdsinfoTypeErrorBuilder? = null
    private var iosAliothScrollPerformanceBuilder: IosAliothScrollPerformanceBuilder? = null
    private var iosAsaErrorBuilder: IosAsaErrorBuilder? = null
    private var iosBindPhoneAfterLoginAlertShowBuilder: IosBindPhoneAfterLoginAlertShowBuilder? = null
    private var iosCapaApiLocalCacheBuilder: IosCapaApiLocalCacheBuilder? = null
    private var iosCapaResourceHitCacheBuilder: IosCapaResourceHitCacheBuilder? = null
    private var iosCapaTopicRecommendHitRateBuilder: IosCapaTopicRecommendHitRateBuilder? = null
    private var iosCoursePayApiNetworkBuilder: IosCoursePayApiNetworkBuilder? = null
    private var iosCoursePayBuilder: IosCoursePayBuilder? = null
    private var iosCrashSendSentryBuilder: IosCrashSendSentryBuilder? = null
    private var iosCrnNetLogEventBuilder: IosCrnNetLogEventBuilder? = null
    private var iosCronetTcpAttemptBuilder: IosCronetTcpAttemptBuilder? = null
    private var iosDiskCacheSizeBuilder: IosDiskCacheSizeBuilder? = null
    private var iosFingerprintUploadBuilder: IosFingerprintUploadBuilder? = null
    private var iosIapEventLogBuilder: IosIapEventLogBuilder? = null
    private var iosImMessageAckBuilder: IosImMessageAckBuilder? = null
    private var iosImageSearchApmNetworkStatusBuilder: IosImageSearchApmNetworkStatusBuilder? = null
    private var iosJlrouterPatternBuilder: IosJlrouterPatternBuilder? = null
    private var iosLapRenderInfoBuilder: IosLapRenderInfoBuilder? = null
    private var iosLapRenderInfoCapaBuilder: IosLapRenderInfoCapaBuilder? = null
    private var iosLapRenderInfoHeyBuilder: IosLapRenderInfoHeyBuilder? = null
    /**
     * The types from here through iosToolAlbumIcloudSuccessBuilder are imported from apm.proto.
     */
    private var iosLapRenderInfoNoteBuilder: IosLapRenderInfoNoteBuilder? = null
    private var iosLaunchItemBuilder: IosLaunchItemBuilder? = null
    private var iosLaunchTransactionMetricsBuilder: IosLaunchTransactionMetricsBuilder? = null
    private var iosLazyDylibTrackerBuilder: IosLazyDylibTrackerBuilder? = null
    private var iosLiveAgoraPublishStatsBuilder: IosLiveAgoraPublishStatsBuilder? = null
    private var iosLiveAgoraPushConnStateBuilder: IosLiveAgoraPushConnStateBuilder? = null
    private var iosLiveAgoraPushLocalAudioStatsBuilder: IosLiveAgoraPushLocalAudioStatsBuilder? = null
    private var iosLiveAgoraPushLocalVideoStatsBuilder: IosLiveAgoraPushLocalVideoStatsBuilder? = null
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
    private var iosLiveResourceDownloadSuccessrateBuilder: IosLiveResourceDownloadSuccessrateBuilder? = null
    private var iosLiveRtcJoinChnlResBuilder: IosLiveRtcJoinChnlResBuilder? = null
    private var iosLiveRtcMixInfoBuilder: IosLiveRtcMixInfoBuilder? = null
    private var iosLiveShopApiNetworkBuilder: IosLiveShopApiNetworkBuilder? = null
    private var iosLiveStartliveSuccessrateBuilder: IosLiveStartliveSuccessrateBuilder? = null
    private var iosLiveTrtcPushQosBuilder: IosLiveTrtcPushQosBuilder? = null
    private var iosLiveTrtcPushStatisticsBuilder: IosLiveTrtcPushStatisticsBuilder? = null
    private var iosLocationStatusApmBuilder: IosLocationStatusApmBuilder? = null
    private var iosMatrixApiPageTraceTimeConsumeBuilder: IosMatrixApiPageTraceTimeConsumeBuilder? = null
    private var iosMatrixCommonErrorBuilder: IosMatrixCommonErrorBuilder? = null
    private var iosMatrixExploreFeedScrollToEndBuilder: IosMatrixExploreFeedScrollToEndBuilder? = null
    private var iosMatrixExploreFeedStartPreloadingBuilder: IosMatrixExploreFeedStartPreloadingBuilder? = null
    private var iosMatrixFollowusersFunctionTimeBuilder: IosMatrixFollowusersFunctionTimeBuilder? = null
    private var iosMatrixFollowusersLoadrequestBuilder: IosMatrixFollowusersLoadrequestBuilder? = null
    private var iosMatrixLastvcBuilder: IosMatrixLastvcBuilder? = null
    private var iosMatrixMemoryPerformanceBuilder: IosMatrixMemoryPerformanceBuilder? = null
    private var iosMatrixPagePerformanceBuilder: IosMatrixPagePerformanceBuilder? = null
    private var iosMatrixRequestPerformanceBuilder: IosMatrixRequestPerformanceBuilder? = null
    private var iosMatrixRnInitializationEventBuilder: IosMatrixRnInitializationEventBuilder? = null
    private var iosMatrixScrollPerformanceBuilder: IosMatrixScrollPerformanceBuilder? = null
    private var iosMemoryThresholdBuilder: IosMemoryThresholdBuilder? = null
    private var iosMessageDatabufferRecordBuilder: IosMessageDatabufferRecordBuilder? = null
    private var iosMessageTaskidBuilder: IosMessageTaskidBuilder? = null
    private var iosMetricAppExitBuilder: IosMetricAppExitBuilder? = null
    private var iosMetricCollectBuilder: IosMetricCollectBuilder? = null
    private var iosMetricFirstDrawBuilder: IosMetricFirstDrawBuilder? = null
    private var iosMetricResponsivenessBuilder: IosMetricResponsivenessBuilder? = null
    private var iosMetricResumeBuilder: IosMetricResumeBuilder? = null
    private var iosOldrouterPatternBuilder: IosOldrouterPatternBuilder? = null
    private var iosPfOutLineRurationPerformanceBuilder: IosPfOutLineRurationPerformanceBuilder? = null
    private var iosPfPolicySuccessRateBuilder: IosPfPolicySuccessRateBuilder? = null
    private var iosPfRequestPerformanceBuilder: IosPfRequestPerformanceBuilder? = null
    /**
     * From here through iosToolAlbumIcloudSuccessBuilder, the field names carry an ios prefix that
     * their type names lack. Their place in the order follows the prefixed field name, so a search
     * by type name alone will not match the field names.
     */
    private var iosPostNoteCoverUploadFailBuilder: PostNoteCoverUploadFailBuilder? = null
    private var iosPostNoteCoverUploadStartBuilder: PostNoteCoverUploadStartBuilder? = null
    private var iosPostNoteCoverUploadSuccessBuilder: PostNoteCoverUploadSuccessBuilder? = null
    private var iosPushMessageAckBuilder: PushMessageAckBuilder? = null
    private var iosRebootTypeBuilder: RebootTypeBuilder? = null
    private var iosReportCrashToApmBuilder: ReportCrashToApmBuilder? = null
    private var iosRootMonitorBuilder: RootMonitorBuilder? = null
    private var iosShumeiEventBuilder: ShumeiEventBuilder? = null
    private var iosSubtitleCancelBuilder: SubtitleCancelBuilder? = null
    private var iosSubtitleFailBuilder: SubtitleFailBuilder? = null
    private var iosSubtitleStartBuilder: SubtitleStartBuilder? = null
    private var iosSubtitleSuccessBuilder: SubtitleSuccessBuilder? = null
    private var iosTinySignBuilder: TinySignBuilder? = null
    private var iosToolAlbumAssetCoverLoadCancelBuilder: ToolAlbumAssetCoverLoadCancelBuilder? = null
    private var iosToolAlbumAssetCoverLoadFailBuilder: ToolAlbumAssetCoverLoadFailBuilder? = null
    private var iosToolAlbumAssetCoverLoadStartBuilder: ToolAlbumAssetCoverLoadStartBuilder? = null
    private var iosToolAlbumAssetCoverLoadSuccessBuilder: ToolAlbumAssetCoverLoadSuccessBuilder? = null
    private var iosToolAlbumAssetSelectedDurationBuilder: ToolAlbumAssetSelectedDurationBuilder? = null
    private var iosToolAlbumAssetsFetchFailBuilder: ToolAlbumAssetsFetchFailBuilder? = null
    private var iosToolAlbumAssetsFetchStartBuilder: ToolAlbumAssetsFetchStartBuilder? = null
    private var iosToolAlbumAssetsFetchSuccessBuilder: ToolAlbumAssetsFetchSuccessBuilder? = null
    private var iosToolAlbumIcloudCancelBuilder: ToolAlbumIcloudCancelBuilder? = null
    private var iosToolAlbumIcloudFailBuilder: ToolAlbumIcloudFailBuilder? = null
    private var iosToolAlbumIcloudStartBuilder: ToolAlbumIcloudStartBuilder? = null
    private var iosToolAlbumIcloudSuccessBuilder: ToolAlbumIcloudSuccessBuilder? = null
    /**
     * The types from here through loadingAnimateDurationBuilder are imported from apm.
     */
    private var iosTrickleConnectionBuilder: IosTrickleConnectionBuilder? = null
    private var iosTxCdnErrorBuilder: IosTxCdnErrorBuilder? = null
    private var iosVcHangBuilder: IosVcHangBuilder? = null
    private var iosVcMemoryBuilder: IosVcMemoryBuilder? = null
    private var iosVideoDimThumbnailLoadBuilder: IosVideoDimThumbnailLoadBuilder? = null
    private var iosVideoPagePerformanceBuilder: IosVideoPagePerformanceBuilder? = null
    private var iosVideoPerformanceBuilder: IosVideoPerformanceBuilder? = null
    private var iosVideoRequestPerformanceBuilder: IosVideoRequestPerformanceBuilder? = null
    private var linkmicHostAudienceBuilder: LinkmicHostAudienceBuilder? = null
    private var liveConcurrentJoinRoomBuilder: LiveConcurrentJoinRoomBuilder? = null
    private var liveHostImAckBuilder: LiveHostImAckBuilder? = null
    private var liveIapFlowTimeCostBuilder: LiveIapFlowTimeCostBuilder? = null
    private var liveJoinRoomBuilder: LiveJoinRoomBuilder? = null
    private var livePlayDeeplinkSourceBuilder: LivePlayDeeplinkSourceBuilder? = null
    private var livePlayErrorBuilder: LivePlayErrorBuilder? = null
    private var livePlayLoopBuilder: LivePlayLoopBuilder? = null
    private var livePlayPreplayCostBuilder: LivePlayPreplayCostBuilder? = null
    private var livePlayStatisticBuilder: LivePlayStatisticBuilder? = null
    private var livePlayStopBuilder: LivePlayStopBuilder? = null
    private var livePlayerSeiDelayBuilder: LivePlayerSeiDelayBuilder? = null
    private var livePushErrorBuilder: LivePushErrorBuilder? = null
    private var livePushEventBuilder: LivePushEventBuilder? = null
    private var livePushLoopBuilder: LivePushLoopBuilder? = null
    private var livePushWarnBuilder: LivePushWarnBuilder? = null
    private var liveShoppingApmBuilder: LiveShoppingApmBuilder? = null
    private var liveShoppingOnsaleListResponseBuilder: LiveShoppingOnsaleListResponseBuilder? = null
    private var liveWebviewRenderBuilder: LiveWebviewRenderBuilder? = null
    private var loadingAnimateDurationBuilder: LoadingAnimateDurationBuilder? = null
    /**
     * The last three slots take their types from apm.proto.
     */
    private var localResortEmptyPageInfoBuilder: LocalResortEmptyPageInfoBuilder? = null
    private var localResortEmptyPageInfoNewBuilder: LocalResortEmptyPageInfoNewBuilder? = null
    private var localResortInfoBuilder: LocalResortInfoBuilder? = null
}
